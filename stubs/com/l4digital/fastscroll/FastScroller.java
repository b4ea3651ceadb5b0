// Stand-in for the FastScroll library (not served): only the interface an adapter implements to label the
// scroll bubble.
package com.l4digital.fastscroll;

public interface FastScroller {

    interface SectionIndexer {
        CharSequence getSectionText(int position);
    }
}
