/*
 * Drives the history screen under Robolectric and checks that going back to an earlier question
 * rewinds the saved test. A stored test is given three answers at position 2, and the screen lists
 * its rows. The test taps the first row and confirms in the popup. It then checks both the rewound
 * stored data and the question screen that opens. The main looper is idled after each step so that
 * posted work runs before the next assertion.
 */
package com.quabeNia.psychotests.History;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.quabeNia.psychotests.R;
import com.quabeNia.psychotests.TestingAndResults.QuestionActivity;
import com.quabeNia.psychotests.data.DataUtils;
import com.quabeNia.psychotests.data.database.Test;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest {

    private final Context context = ApplicationProvider.getApplicationContext();

    /**
     * Reads the test back from what DataUtils saved, so assertions see the stored state rather
     * than the object this test changed.
     */
    private Test stored(String name) {
        return DataUtils.getTestFromTestName(name, DataUtils.loadData(context), context);
    }

    @org.junit.Test
    public void aTapOnAnEarlierQuestionRewindsTheTestAndReopensItThere() {
        Test comm = stored("comm_name");
        comm.testChosenAnswers = new int[]{2, 1, 2};
        // Answers {2, 1, 2} with position 2 give the history list three rows, as asserted below.
        comm.testPosition = 2;
        DataUtils.saveData(comm, context);

        Intent intent = new Intent(context, HistoryActivity.class).putExtra("testName", "comm_name");
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = history.findViewById(R.id.history_recycler);
        assertEquals(3, list.getAdapter().getItemCount());
        // The list opens at the current question; the earlier ones are above it.
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        RadioGroup second = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.question_radio_group);
        // The checked radio id equals the stored answer, here 1 for the second question.
        assertEquals(1, second.getCheckedRadioButtonId());

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow popup = shadowOf((Application) context).getLatestPopupWindow();
        // Confirming in the popup is what rewinds the test; tapping the row alone only opens the
        // popup.
        popup.getContentView().findViewById(R.id.buttonOpenQuestion).performClick();

        Test rewound = stored("comm_name");
        assertEquals(0, rewound.testPosition);
        // Rewinding to question 0 keeps that question's answer 2 and resets the later ones to -1,
        // so {2, 1, 2} becomes {2, -1, -1}.
        assertArrayEquals(new int[]{2, -1, -1}, rewound.testChosenAnswers);

        Intent next = shadowOf(history).getNextStartedActivity();
        assertEquals(QuestionActivity.class.getName(), next.getComponent().getClassName());
        QuestionActivity question = Robolectric.buildActivity(QuestionActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The question screen counts from 1, so position 0 shows "1 / 3", and the kept answer 2
        // comes back checked.
        assertEquals("1 / 3", ((TextView) question.findViewById(R.id.questionsCounter)).getText().toString());
        assertEquals(2, ((RadioGroup) question.findViewById(R.id.question_radio_group)).getCheckedRadioButtonId());
    }
}
