/*
 * Builds one row per achievement into a plain LinearLayout, reading whether each was reached from
 * the flag DataUtils keeps for it. The three resource arrays are walked together by index, and
 * index i stands for achievement number i + 1, the numbering TestResultsActivity uses when it
 * marks one shown.
 */
package com.quabeNia.psychotests.Home.Achivments;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.quabeNia.psychotests.R;
import com.quabeNia.psychotests.data.DataUtils;

/**
 * Shows the five achievements. A reached one (its flag saved by DataUtils) has a full picture and
 * the "on" mark, one not reached yet a faded picture and the "off" mark.
 */
public class AchivmentsActivity extends AppCompatActivity {
    /**
     * These arrays are parallel: entry i of each belongs to the same achievement, so they must
     * keep the same length and order, since the loop is bounded by NAMES alone.
     */
    private static final int[] NAMES = {R.string.pop1_name, R.string.pop2_name, R.string.pop3_name, R.string.pop4_name, R.string.pop5_name};
    private static final int[] DESCRIPTIONS = {R.string.pop1_desc, R.string.pop2_desc, R.string.pop3_desc, R.string.pop4_desc, R.string.pop5_desc};
    private static final int[] IMAGES = {R.drawable.a1, R.drawable.a2, R.drawable.a3, R.drawable.a4, R.drawable.a5};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(DataUtils.getStyleForTheme(DataUtils.getTheme(this)));
        super.onCreate(savedInstanceState);
        DataUtils.fixTopBar(this);
        setContentView(R.layout.activity_achivments);
        setTitle(R.string.home_2);

        LinearLayout list = findViewById(R.id.achivments_list);
        for (int i = 0; i < NAMES.length; i++) {
            // Inflated against the list but not attached, so the row gets the list's layout params
            // and is added once, at the end of the loop.
            View row = getLayoutInflater().inflate(R.layout.achivment_item_layout, list, false);
            // Achievements are numbered from 1, so index 0 reads the flag of achievement 1.
            boolean reached = DataUtils.loadAchivmentWasShown(i + 1, this);

            ((TextView) row.findViewById(R.id.achivment_name)).setText(NAMES[i]);
            ((TextView) row.findViewById(R.id.achivment_description)).setText(DESCRIPTIONS[i]);
            ImageView image = row.findViewById(R.id.achivment_image);
            image.setImageResource(IMAGES[i]);
            // A reached achievement shows its picture at full opacity, one not reached yet at 30
            // percent.
            image.setAlpha(reached ? 1f : 0.3f);
            ((ImageView) row.findViewById(R.id.achivment_state))
                    .setImageResource(reached ? R.drawable.ic_achivment_on : R.drawable.ic_achivment_off);
            list.addView(row);
        }
    }
}
