/*
 * Shows the pictures for one question of a Test in a RecyclerView and records which picture the
 * user picks. Each adapter position loads the drawable id at the same index of mPictures.
 * Positions listed in mPicturesToHide get a blank image, no highlight and no click handler.
 * Tapping a visible item stores its index in selectedPosition and the matching price from
 * testAnswerOptionsPrices[questionPos] in selectedItem, then rebinds every item so the highlight
 * moves. setSelectedItem restores a choice from a stored price, getSelectedItem reads the price
 * back, and isClickable can freeze the current choice.
 */
package com.quabeNia.psychotests.TestingAndResults;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.quabeNia.psychotests.R;
import com.quabeNia.psychotests.data.database.Test;

import java.util.ArrayList;

public class SondyAndLusherPicturesAdapter extends RecyclerView.Adapter<SondyAndLusherPicturesAdapter.TestsViewHolder> {
    private static final String TAG = SondyAndLusherPicturesAdapter.class.getSimpleName();
    private LayoutInflater inflater;
    Context context;
    /**
     * Drawable resource ids handed to Glide, one per adapter position; its size is also the item
     * count.
     */
    private ArrayList<Integer> mPictures;
    /**
     * Adapter positions, not resource ids: each entry is compared with the bound position after
     * unboxing.
     */
    private ArrayList<Integer> mPicturesToHide;
    Test mTest;
    int questionPos;


    /**
     * Shared "nothing chosen" marker for both the stored price and the stored index.
     */
    public static final int NON_SELECTED = -1;
    public int selectedItem = NON_SELECTED;
    public int selectedPosition = NON_SELECTED;
    /**
     * When false, taps are ignored, but setSelectedItem can still change the selection.
     */
    public boolean isClickable=true;

    /**
     * Finds the option index for a price by scanning the option prices of question questionPos,
     * and rebinds on every match. For example, with prices {0, 1, 2} and argument 2,
     * selectedPosition becomes 2. If several options share the price, the last match is kept. If
     * none matches, the previous selection stays.
     */
    public void setSelectedItem(int selectedItemPrice) {
        for(int i=0;i<mTest.testAnswerOptionsPrices[questionPos].length;i++){
            if(selectedItemPrice==mTest.getTestAnswerOptionsPrices()[questionPos][i]) {
                selectedPosition = i;
                selectedItem=selectedItemPrice;
                System.out.println("selectedItemNum= " + selectedPosition);
                System.out.println("selectedPrice= " + selectedItem);
                notifyDataSetChanged();
            }
        }

    }
    /**
     * questionPosition picks the row of testAnswerOptionsPrices used for both clicks and
     * setSelectedItem. The lists are stored as passed, not copied.
     */
    public SondyAndLusherPicturesAdapter(Context context, Test incomeTest, int questionPosition, ArrayList<Integer> imRes, ArrayList<Integer> picturesToHide) {
        inflater = LayoutInflater.from(context);
        this.mPictures = imRes;
        this.context = context;
        this.mPicturesToHide = picturesToHide;
        Log.i(TAG, "pictures to hide: " + mPicturesToHide);
        Log.i(TAG, "pictures: " + mPictures);
        this.mTest = incomeTest;
        this.questionPos = questionPosition;
    }

    @Override
    public TestsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        View view = inflater.inflate(R.layout.sondy_picture_item, parent, false);
        return new TestsViewHolder(view,this);
    }


    @Override
    public void onBindViewHolder(final TestsViewHolder holder, final int position) {
        Log.i(TAG, "Calling on bind viewholder");
        // The whole hide list is scanned without breaking early, so a position listed twice is
        // still hidden once.
        boolean hide = false;// handle boolean hide... if true, we not create this item
        for (Integer posToHide : mPicturesToHide) {
            if (position == posToHide) {
                Log.i(TAG, "Hiding pic num " + posToHide);
                hide = true;
            }
        }

        // setting empty picture and item and not clickable item
        if (hide) {
            // The click listener is cleared because holders are recycled, and a holder used before
            // for a visible position would otherwise keep its old listener.
            Glide.with(context).load(R.drawable.white_image).centerInside().thumbnail(0.1f).into(holder.sondyItemPicture);
            holder.sondyItemLayout.setBackgroundColor(Color.TRANSPARENT);
            holder.itemView.setOnClickListener(null);
        }
        if(!hide){
            Log.i(TAG, "setting image inside 8 pictures adapter. resID = " + mPictures.get(position));
            Glide.with(context).load(mPictures.get(position)).centerInside().thumbnail(0.1f).into(holder.sondyItemPicture);

            // The transparent branch is needed because a recycled holder may still carry the
            // selected drawable from another position.
            if (selectedPosition == position) {
                holder.sondyItemLayout.setBackgroundResource(R.drawable.sondy_selected_drawable);
            } else {
                holder.sondyItemLayout.setBackgroundColor(Color.TRANSPARENT);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isClickable) {
                        selectedPosition = holder.getAdapterPosition();
                        System.out.println("selectedItemNum= " + selectedPosition);
                        selectedItem = mTest.testAnswerOptionsPrices[questionPos][position];
                        System.out.println("selectedPrice= " + selectedItem);
                        // A full rebind is used so the old item loses its highlight and the new
                        // one gains it in the same pass.
                        notifyDataSetChanged();
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Hidden positions still count here; they stay as blank slots in the grid.
        return mPictures.size();
    }

    /**
     * Caches the item's layout and image views so each bind does not have to look them up again.
     */
    class TestsViewHolder extends RecyclerView.ViewHolder {
        final ConstraintLayout sondyItemLayout;
        final ImageView sondyItemPicture;
        final SondyAndLusherPicturesAdapter mAdapter;

        TestsViewHolder(View itemView, SondyAndLusherPicturesAdapter adapter) {
            super(itemView);
            sondyItemLayout = itemView.findViewById(R.id.sondyItemLayout);
            sondyItemPicture = itemView.findViewById(R.id.sondyItemPicture);
            this.mAdapter = adapter;
        }
    }

    /**
     * Returns the price, not the index, or -1 if nothing has been picked.
     */
    int getSelectedItem() {
        return selectedItem;
    }
}
