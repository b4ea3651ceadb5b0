// Stand-in for the User Messaging Platform (no consent server here): the listener told when a form is gone.
package com.google.android.ump;

public interface ConsentForm {

    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
