/*
 * Checks that a tap on a picture in the history screen's nested picture list opens
 * QuestionActivity and sets the test back to position 0. It stores the test as finished with
 * history editing allowed and opens HistoryActivity for it. Then it sends a raw down and up touch
 * to the inner RecyclerView.
 */
package com.quabeNia.psychotests.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.quabeNia.psychotests.History.HistoryActivity;
import com.quabeNia.psychotests.R;
import com.quabeNia.psychotests.TestingAndResults.QuestionActivity;
import com.quabeNia.psychotests.data.database.Test;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class RecyclerItemClickListenerTest {

    /**
     * Sends one touch at (x, y) in the view's own coordinates, with equal down and event times,
     * then recycles the event.
     */
    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @org.junit.Test
    public void aTapOnAHistoryPictureReopensItsQuestion() {
        Context context = ApplicationProvider.getApplicationContext();
        ArrayList<Test> tests = DataUtils.loadData(context);
        Test sondy = DataUtils.getTestFromTestName("sondy_name", tests, context);
        // A position equal to the question count marks the test as passed, and history editing is
        // switched on so the history screen lets the tap act.
        sondy.testPosition = sondy.getTestQuestionsCount();
        sondy.testHistoryRedactingAllowed = true;
        DataUtils.saveData(sondy, context);

        HistoryActivity activity = Robolectric.buildActivity(HistoryActivity.class,
                new Intent(context, HistoryActivity.class).putExtra("testName", "sondy_name")).setup().get();
        RecyclerView history = activity.findViewById(R.id.history_recycler);
        // Row 0 of the history list holds this test's pictures; the third child of its inner list
        // is the one tapped.
        RecyclerView pictures = history.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.imagesRecyclerView);
        View picture = pictures.getChildAt(2);
        float x = picture.getLeft() + picture.getWidth() / 2f;
        float y = picture.getTop() + picture.getHeight() / 2f;
        // A down and then an up at the same point with no time between them form a single tap.
        touch(pictures, MotionEvent.ACTION_DOWN, x, y);
        touch(pictures, MotionEvent.ACTION_UP, x, y);

        Intent started = Shadows.shadowOf(activity).getNextStartedActivity();
        assertNotNull("a picture tap started nothing", started);
        assertEquals(QuestionActivity.class.getName(), started.getComponent().getClassName());
        // Reloading shows the tap also saved the test back at position 0.
        assertEquals(0, DataUtils.getTestFromTestName("sondy_name", DataUtils.loadData(context), context).testPosition);
    }
}
