/*
 * Shows the stored answers of one finished test as a read-only list, one card per question, with
 * the same card layout the test screen uses. The constructor resolves the question, option and
 * correct-answer string arrays once from resource names. onBindViewHolder then builds each card:
 * counter and progress, correct answer, an input widget chosen by the question's input type, an
 * optional image, a hidden-question banner for one test, and a click handler. Depending on the
 * test's flag, the click handler either reopens the test at that question or shows a pop-up.
 * onAttachedToRecyclerView must run before a banner is tapped, because the banner scrolls the
 * stored list.
 */
package com.quabeNia.psychotests.History;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Typeface;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.l4digital.fastscroll.FastScroller;
import com.quabeNia.psychotests.AdditionalHelpers.PopUp;
import com.quabeNia.psychotests.R;
import com.quabeNia.psychotests.TestingAndResults.QuestionActivity;
import com.quabeNia.psychotests.TestingAndResults.SondyAndLusherPicturesAdapter;
import com.quabeNia.psychotests.data.DataUtils;
import com.quabeNia.psychotests.data.RecyclerItemClickListener;
import com.quabeNia.psychotests.data.database.Test;

import java.util.ArrayList;

/**
 * Adapter for the history list; as a FastScroller section indexer it supplies the label shown
 * beside the scroll thumb.
 */
public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.QuestionsViewHolder> implements FastScroller.SectionIndexer {

    /**
     * Must be an Activity: the constructor casts it to get the inflater, and the edit click casts
     * it to Activity and to HistoryActivity.
     */
    private Context context;
    private LayoutInflater inflater;
    /**
     * Read by every bind; it is changed only by the edit click, which stores the tapped position
     * and saves the test.
     */
    public Test currentTest;
    /**
     * Null until the adapter is attached; only the hidden-question banner's click uses it, to
     * scroll to another question.
     */
    private RecyclerView mRecyclerView;

    //test data in arrays
    private String[] correctAnswears;
    /**
     * One option set per entry, looked up by question position, so any question that shows options
     * needs an entry at its own index.
     */
    private String[][] answearOptions;
    private String[] testQuestions;

    /**
     * One pool shared by every nested picture grid, so picture item views can be reused from card
     * to card instead of each grid inflating its own.
     */
    private RecyclerView.RecycledViewPool viewPool
            = new RecyclerView.RecycledViewPool();

    /**
     * Reads every array up front so binding only indexes into memory. The option-names array must
     * not be null, because its length sizes answearOptions, while a null correct-answers name just
     * leaves correctAnswears null, which hides that row on every card.
     */
    HistoryAdapter(Context context, Test currentTest) {
        this.currentTest = currentTest;
        inflater = ((Activity) context).getLayoutInflater();
        this.context = context;

        // Optional: when the name is absent the field stays null, and onBindViewHolder takes that
        // as "no correct answers".
        if (currentTest.correctAnswearsResID != null) {
            correctAnswears = DataUtils.getArrayByIdName(context, currentTest.correctAnswearsResID);
        }

        // Keeps the same order as the names, so answearOptions[i] belongs to the i-th name, which
        // the bind methods read as question i.
        answearOptions = new String[currentTest.testAnswerOptionsNamesResID.length][];
        int index = 0;
        for (String answearOptionsName : currentTest.testAnswerOptionsNamesResID) {
            answearOptions[index] = DataUtils.getArrayByIdName(context, answearOptionsName);
            ++index;
        }

        // The question count comes from currentTest, not from this array, so the array must have
        // at least getItemCount() entries or binding the last cards fails.
        testQuestions = DataUtils.getArrayByIdName(context, currentTest.testQuestionsResID);
    }

    @NonNull
    @Override
    public QuestionsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the item view itself.
        View view = inflater.inflate(R.layout.question_layout_for_recycler_in_history, parent, false);
        return new QuestionsViewHolder(view, this);
    }


    /**
     * Lint's API-level check is turned off for this method, which builds scene-transition options.
     */
    @SuppressLint("NewApi")
    @Override
    public void onBindViewHolder(@NonNull final HistoryAdapter.QuestionsViewHolder holder, final int position) {

        // The bar is zero-based and the counter one-based: with 10 questions, position 3 shows
        // progress 3 of 10 and the text "4 / 10".
        holder.questionProgressBar.setMax(getItemCount());
        holder.questionProgressBar.setProgress(position);
        holder.questionsCounter.setText(Integer.toString(position + 1) + " / " + Integer.toString(getItemCount()));
        holder.questionText.setText(testQuestions[position]);

        //initialize correct answear
        if (correctAnswears != null) {
            // Every visibility here is set again on each bind, because a recycled holder keeps
            // whatever the previous question left.
            holder.correctAnswear.setVisibility(View.VISIBLE);
            // A null or empty entry hides the row, so a test can give correct answers for only
            // some questions.
            if (correctAnswears[position] != null && !correctAnswears[position].equals("")) {
                holder.correctAnswear.setText(correctAnswears[position]);
            } else holder.correctAnswear.setVisibility(View.GONE);
        } else {
            holder.correctAnswear.setVisibility(View.GONE);
        }


        // The text field and the picture grid start hidden, and the question text shown, so that
        // only the text input types (2 and 3) show the field and only type 4 the grid in place of
        // the text. A type value not listed in the switch leaves the other inputs as they were.
        holder.questionTextAnswear.setVisibility(View.GONE);
        holder.imagesRecycler.setVisibility(View.GONE);
        holder.questionText.setVisibility(View.VISIBLE);
        // With no type array, or no type for this question, the question falls back to radio
        // buttons.
        if (currentTest.typesOfInput == null) {
            initRadioInput(position, answearOptions, holder.questionRadioGroup);
        } else if (currentTest.typesOfInput[position] == null) {
            initRadioInput(position, answearOptions, holder.questionRadioGroup);
        } else {
            switch (currentTest.typesOfInput[position]) {
                // Hides all three inputs; only the question text and image remain.
                case Test.INPUT_TYPE_NO_INPUT:
                    holder.questionRadioGroup.setVisibility(View.GONE);
                    holder.questionTextAnswear.setVisibility(View.GONE);
                    holder.imagesRecycler.setVisibility(View.GONE);
                    break;
                // Radio questions rebuild the group's buttons from this question's options.
                case Test.INPUT_TYPE_RADIO:
                    holder.questionTextAnswear.setVisibility(View.GONE);
                    initRadioInput(position, answearOptions, holder.questionRadioGroup);
                    break;
                // Both text types share one read-only field filled with the stored text answer.
                case Test.INPUT_TYPE_TEXT:
                case Test.INPUT_TYPE_TEXT_NUM:
                    holder.questionRadioGroup.setVisibility(View.GONE);
                    initTextInput(position, holder.questionTextAnswear);
                    break;
                // The picture grid replaces the question text; initPicturesRecycler may still hide
                // the grid for tests it does not handle.
                case Test.INPUT_TYPE_8_PICTURES_RECYCLER:
                    holder.questionRadioGroup.setVisibility(View.GONE);
                    holder.questionText.setVisibility(View.GONE);
                    init8picturesRecycler(currentTest, position, answearOptions, holder.imagesRecycler, context);
                    // A tap on a picture is forwarded to the card's own click, so the
                    // edit-or-pop-up listener set at the end of this bind runs for picture taps
                    // too.
                    holder.imagesRecycler.addOnItemTouchListener(new RecyclerItemClickListener(context, holder.imagesRecycler, new RecyclerItemClickListener.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            holder.itemView.performClick();
                        }

                        @Override
                        public void onLongItemClick(View view, int position) {

                        }
                    }));
                    break;
                // Checkbox questions read their ticks from the stored text answer, not from
                // testChosenAnswers.
                case Test.INPUT_TYPE_CHECKBOX:
                    holder.questionTextAnswear.setVisibility(View.GONE);
                    initCheckBoxInput(position, answearOptions, holder.questionRadioGroup);
                    break;
                case Test.INPUT_TYPE_CHECKBOX_SPECIAL:
                    holder.questionTextAnswear.setVisibility(View.GONE);
                    initCheckBoxInput_Special(position, answearOptions, holder.questionRadioGroup);
                    break;
            }
        }

        //init image
        initImage(currentTest, position, holder.questionImage, context);

        //INIT IS HIDDEN
        FrameLayout wrapper = holder.questionIsHiddenFrame;
        // Cleared first, because a recycled holder may still carry the scroll listener of another
        // question.
        wrapper.setOnClickListener(null);
        // Only the test with this name ID uses the banner, and its text answer for every position
        // must be non-null, because contains() is called on it.
        if (currentTest.testNameResID.equals("MKB_name")) {
            String instruction = currentTest.testTextAnswears[position];
            // "_h" marks the question as hidden. "_h_" means no source question is named, so a
            // generic title is picked by the question number. Any other "_h" must be followed by
            // digits and then "_", naming the question that hid this one.
            if (instruction.contains("_h")) {
                wrapper.setVisibility(View.VISIBLE);
                if (instruction.contains("_h_")) {
                    // position + 1 is the 1-based question number; the listed numbers get their
                    // own titles and the rest share one.
                    if (position + 1 == 137 || position + 1 == 138) {
                        holder.hiddenQuestionTextTitle.setText(context.getString(R.string.MKB_hidden_title_137138));
                    } else if (position + 1 == 96 || position + 1 == 97) {
                        holder.hiddenQuestionTextTitle.setText(context.getString(R.string.MKB_hidden_title_9697));
                    } else if (position + 1 == 46 || position + 1 == 47 || position + 1 == 48
                            || position + 1 == 49 || position + 1 == 50 || position + 1 == 51
                            || position + 1 == 52 || position + 1 == 53 || position + 1 == 54) {
                        holder.hiddenQuestionTextTitle.setText(context.getString(R.string.MKB_hidden_title_46_54));
                    } else if (position + 1 == 70 || position + 1 == 71) {
                        holder.hiddenQuestionTextTitle.setText(context.getString(R.string.MKB_hidden_title_7071));
                    } else
                        holder.hiddenQuestionTextTitle.setText(context.getString(R.string.MKB_hidden_title_else));
                } else {
                    // Takes the text between "_h" and the next underscore. For example, "_h12_"
                    // gives "12", so the title ends in " 12". With no underscore after the digits,
                    // indexOf returns -1 and substring throws.
                    String questionThatHiddenThisQuestion = instruction.substring(instruction.indexOf("_h") + 2, instruction.indexOf("_", instruction.indexOf("_h") + 2));
                    holder.hiddenQuestionTextTitle.setText(context.getString(R.string.MKB_hidden_title_specific) + " " + questionThatHiddenThisQuestion);

                    // parseInt throws unless the extracted text is a plain integer.
                    final int questionThatHiddenThisQuestionInt = Integer.parseInt(questionThatHiddenThisQuestion);
                    wrapper.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Turns the 1-based number back into a position: "12" scrolls to
                            // position 11. This needs mRecyclerView, which is set on attach.
                            mRecyclerView.smoothScrollToPosition(questionThatHiddenThisQuestionInt - 1);
                        }
                    });
                }
            } else {
                // Non-hidden questions clear the title and remove the banner, again because
                // holders are reused.
                holder.hiddenQuestionTextTitle.setText("");
                wrapper.setVisibility(View.GONE);
            }
        } else {
            holder.hiddenQuestionTextTitle.setText("");
            wrapper.setVisibility(View.GONE);
        }


        // Used when history editing is off: the tap opens a pop-up, which also gets the views the
        // edit path animates.
        View.OnClickListener disableEditingOnclickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The pop-up gets the test, the position and the same three views the edit path
                // animates.
                PopUp.historyRedactingNotAllowed(context, currentTest, position, holder.mainLayout, holder.questionsCounter, holder.questionText, holder.questionProgressBar);

            }
        };

        // Used when history editing is on. It stores the tapped position in the test and saves it
        // before starting QuestionActivity, so the saved test holds the question to reopen; the
        // activity is told which test by its name ID.
        View.OnClickListener enableEditingOnclickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentTest.setTestPosition(position);
                DataUtils.saveData(currentTest, context);
                Intent testEditingIntent = new Intent(context, QuestionActivity.class);
                testEditingIntent.putExtra("testName", currentTest.testNameResID);

                // The three views are paired with transition names for a shared-element animation
                // into the question screen. The options are always built, but they are only passed
                // when the transition setting is on.
                ActivityOptions options =
                        ActivityOptions.makeSceneTransitionAnimation((Activity) context,
                                Pair.create(holder.mainLayout, "mainViewTransitionNew"),
                                Pair.create(holder.questionProgressBar, "questionProgressBarTransitionNew"),
                                Pair.create(holder.questionText, "questionTransitionNew")
                        );
                // The user's setting decides whether the shared-element bundle is passed or a
                // plain start is used.
                if (DataUtils.loadTransitionAnimations(context)) {
                    context.startActivity(testEditingIntent, options.toBundle());
                } else {
                    context.startActivity(testEditingIntent);
                }
                ((HistoryActivity) context).shoudFinish = true;
            }
        };

        // The same listener goes on the card and on the grid and text field, because those child
        // views can take the tap themselves; without this, a tap on them would do nothing.
        if (currentTest.testHistoryRedactingAllowed) {
            holder.itemView.setOnClickListener(enableEditingOnclickListener);
            holder.imagesRecycler.setOnClickListener(enableEditingOnclickListener);
            holder.questionTextAnswear.setOnClickListener(enableEditingOnclickListener);
        } else {
            holder.itemView.setOnClickListener(disableEditingOnclickListener);
            holder.imagesRecycler.setOnClickListener(disableEditingOnclickListener);
            holder.questionTextAnswear.setOnClickListener(disableEditingOnclickListener);
        }

    }

    @Override
    public int getItemCount() {
        // The item count comes from the test object, and every per-question array above is indexed
        // by positions up to this count.
        return currentTest.getTestQuestionsCount();
    }

    @Override
    public long getItemId(int position) {
        // The item ID is simply the position.
        return position;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        // Kept so the hidden-question banner can scroll the list.
        mRecyclerView = recyclerView;
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public CharSequence getSectionText(int position) {
        // The scroll thumb shows the 1-based question number, matching the counter on the card.
        return Integer.toString(position + 1);
    }

    /**
     * Hides the image when the test has no image names, when this question's name is null or
     * empty, or when the name resolves to resource ID 0. Otherwise Glide loads the image and, in
     * the dark theme, only the listed tests get a colour filter.
     */
    private void initImage(Test currentTest, int questionPosition, ImageView questionImage, Context context) {
        if (currentTest.imagesResourcesIDs == null) {
            questionImage.setVisibility(View.GONE);

        } else {

            // The images array is indexed by question position, so it must cover every position
            // once it is non-null.
            String pictureName = currentTest.imagesResourcesIDs[questionPosition];

            if (pictureName == null || pictureName.equals("")) {
                questionImage.setVisibility(View.GONE);
            } else {
                int imageId = DataUtils.getImageByIdName(context, pictureName);
                if (imageId != 0) {
                    questionImage.setVisibility(View.VISIBLE);

                    // Glide first shows a copy at one tenth of the size, then the full image,
                    // fitted inside the view.
                    Glide.with(context).load(imageId).centerInside().thumbnail(0.1f).into(questionImage);

                    // Only these tests have their pictures inverted in the dark theme; other tests
                    // keep their original colours.
                    if (DataUtils.isThemeDark(context)
                            &&
                            (currentTest.testNameResID.equals("iq1_name")
                                    || currentTest.testNameResID.equals("iq2_name")
                                    || currentTest.testNameResID.equals("iq3_name")
                                    || currentTest.testNameResID.equals("iq4_name")
                                    || currentTest.testNameResID.equals("raven_name")
                                    || currentTest.testNameResID.equals("iqamt_name")
                                    || currentTest.testNameResID.equals("markert_name"))) {
                        // Inverts red, green and blue while keeping alpha: each channel becomes
                        // 255 minus itself, so white (255) turns black (0) and black turns white.
                        questionImage.setColorFilter(new ColorMatrixColorFilter(new float[]{
                                -1, 0, 0, 0, 255,
                                0, -1, 0, 0, 255,
                                0, 0, -1, 0, 255,
                                0, 0, 0, 1, 0}));
                    }
                } else {
                    questionImage.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Builds the read-only picture grid for the two tests it handles and hides it for any other
     * test. The pictures are drawables looked up by the option names, and getIdentifier gives 0
     * for a name it cannot find. The colors list collects a value for each earlier choice in the
     * same round, then ends with -1.
     */
    private void init8picturesRecycler(Test currentTest, int position, String[][] answearOptions, RecyclerView imagesRecycler, Context context) {
        if (!currentTest.testNameResID.equals("lusher_name")
                && !currentTest.testNameResID.equals("sondy_name")) {
            imagesRecycler.setVisibility(View.GONE);
            return;
        }

        // Rounds are four questions long: at position p with p % 4 equal to k (k from 1 to 3, up
        // to position 23), the k earlier answers are looked up, nearest first. For example,
        // position 6 adds the values for positions 5 and 4, then -1.
        if (currentTest.testNameResID.equals("sondy_name")) {
            ArrayList<Integer> vectorResIDs = new ArrayList<>();
            for (int index = 0; index < answearOptions[position].length; ++index) {
                String vectorName = answearOptions[position][index];
                int vectorResID = context.getResources().getIdentifier(vectorName, "drawable", context.getPackageName());
                vectorResIDs.add(vectorResID);
            }
            ArrayList<Integer> colors = new ArrayList<>();
            // Second question of a round: one earlier answer.
            if (position == 1 || position == 5 || position == 9 || position == 13 || position == 17 || position == 21) {
                int optionColor = DataUtils.findPositionOfOptionsPricesPrice(position, currentTest.testChosenAnswers[position - 1], currentTest.testAnswerOptionsPrices);
                colors.add(optionColor);
            }
            // Third question of a round: two earlier answers, nearest first.
            if (position == 2 || position == 6 || position == 10 || position == 14 || position == 18 || position == 22) {
                int optionColor = DataUtils.findPositionOfOptionsPricesPrice(position, currentTest.testChosenAnswers[position - 1], currentTest.testAnswerOptionsPrices);
                colors.add(optionColor);

                int optionColor2 = DataUtils.findPositionOfOptionsPricesPrice(position, currentTest.testChosenAnswers[position - 2], currentTest.testAnswerOptionsPrices);
                colors.add(optionColor2);
            }
            // Fourth question of a round: three earlier answers.
            if (position == 3 || position == 7 || position == 11 || position == 15 || position == 19 || position == 23) {
                int optionColor = DataUtils.findPositionOfOptionsPricesPrice(position, currentTest.testChosenAnswers[position - 1], currentTest.testAnswerOptionsPrices);
                colors.add(optionColor);

                int optionColor2 = DataUtils.findPositionOfOptionsPricesPrice(position, currentTest.testChosenAnswers[position - 2], currentTest.testAnswerOptionsPrices);
                colors.add(optionColor2);

                int optionColor3 = DataUtils.findPositionOfOptionsPricesPrice(position, currentTest.testChosenAnswers[position - 3], currentTest.testAnswerOptionsPrices);
                colors.add(optionColor3);
            }
            // Every list ends with -1, so a question with no earlier answers, such as position 0,
            // passes just [-1].
            colors.add(-1);

            // The grid adapter is made non-clickable, because taps are handled by the card.
            SondyAndLusherPicturesAdapter adapter = new SondyAndLusherPicturesAdapter(context, currentTest, position, vectorResIDs, colors);
            adapter.isClickable = false;
            // -1 in testChosenAnswers means "no answer", so in that case no picture is marked as
            // selected.
            if (currentTest.testChosenAnswers[position] != -1)
                adapter.setSelectedItem(currentTest.testChosenAnswers[position]);
            imagesRecycler.setAdapter(adapter);
            // Four columns, so eight options fill two rows. Prefetching eight items lets the whole
            // grid be laid out at once when it scrolls into view.
            GridLayoutManager layoutManager = new GridLayoutManager(imagesRecycler.getContext(), 4, RecyclerView.VERTICAL, false);
            layoutManager.setInitialPrefetchItemCount(8);
            // Set up the RecyclerView
            imagesRecycler.setLayoutManager(layoutManager);
            // Uses the adapter-wide pool so grids on different cards reuse picture views.
            imagesRecycler.setRecycledViewPool(viewPool);
            imagesRecycler.setVisibility(View.VISIBLE);
        }

        // Here a single round covers positions 0 to 8: position n (1 to 8) looks up all n earlier
        // answers, nearest first, and any other position gets only -1.
        if (currentTest.testNameResID.equals("lusher_name")) {

            ArrayList<Integer> vectorResIDs = new ArrayList<>();
            for (int index = 0; index < answearOptions[position].length; ++index) {
                String vectorName = answearOptions[position][index];
                int vectorResID = context.getResources().getIdentifier(vectorName, "drawable", context.getPackageName());
                vectorResIDs.add(vectorResID);
            }
            ArrayList<Integer> colors = new ArrayList<>();
            // Position 1: one earlier answer.
            if (position == 1) {
                int optionColor = DataUtils.findPositionOfOptionsPricesPrice(position, currentTest.testChosenAnswers[position - 1], currentTest.testAnswerOptionsPrices);
                colors.add(optionColor);
            }
            // Position 2: answers at 1 and 0.
            if (position == 2) {
                int optionColor = DataUtils.findPositionOfOptionsPricesPrice(position, currentTest.testChosenAnswers[position - 1], currentTest.testAnswerOptionsPrices);
                colors.add(optionColor);

                int optionColor2 = DataUtils.findPositionOfOptionsPricesPrice(position, currentTest.testChosenAnswers[position - 2], currentTest.testAnswerOptionsPrices);
                colors.add(optionColor2);
            }
            // Position 3: answers at 2, 1 and 0.
            if (position == 3) {
                int optionColor = DataUtils.findPositionOfOptionsPricesPrice(position, currentTest.testChosenAnswers[position - 1], currentTest.testAnswerOptionsPrices);
                colors.add(optionColor);

                int optionColor2 = DataUtils.findPositionOfOptionsPricesPrice(position, currentTest.testChosenAnswers[position - 2], currentTest.testAnswerOptionsPrices);
                colors.add(optionColor2);

                int optionColor3 = DataUtils.findPositionOfOptionsPricesPrice(position, currentTest.testChosenAnswers[position - 3], currentTest.testAnswerOptionsPrices);
                colors.add(optionColor3);
            }
            // Position 4: four earlier answers, nearest first.
            if (position == 4) {
                int optionColor = DataUtils.findPositionOfOptionsPricesPrice(position, currentTest.testChosenAnswers[position - 1], currentTest.testAnswerOptionsPrices);
                colors.add(optionColor);

                int optionColor2 = DataUtils.findPositionOfOptionsPricesPrice(position, currentTest.testChosenAnswers[position - 2], currentTest.testAnswerOptionsPrices);
                colors.add(optionColor2);

                int optionColor3 = DataUtils.findPositionOfOptionsPricesPrice(position, currentTest.testChosenAnswers[position - 3], currentTest.testAnswerOptionsPrices);
                colors.add(optionColor3);

                int optionColor4 = DataUtils.findPositionOfOptionsPricesPrice(position, currentTest.testChosenAnswers[position - 4], currentTest.testAnswerOptionsPrices);
                colors.add(optionColor4);
            }
            // Position 5: five earlier answers.
            if (position == 5) {
                int optionColor = DataUtils.findPositionOfOptionsPricesPrice(position, currentTest.testChosenAnswers[position - 1], currentTest.testAnswerOptionsPrices);
                colors.add(optionColor);

                int optionColor2 = DataUtils.findPositionOfOptionsPricesPrice(position, currentTest.testChosenAnswers[position - 2], currentTest.testAnswerOptionsPrices);
                colors.add(optionColor2);

                int optionColor3 = DataUtils.findPositionOfOptionsPricesPrice(position, currentTest.testChosenAnswers[position - 3], currentTest.testAnswerOptionsPrices);
                colors.add(optionColor3);

                int optionColor4 = DataUtils.findPositionOfOptionsPricesPrice(position, currentTest.testChosenAnswers[position - 4], currentTest.testAnswerOptionsPrices);
                colors.add(optionColor4);

                int optionColor5 = DataUtils.findPositionOfOptionsPricesPrice(position, currentTest.testChosenAnswers[position - 5], currentTest.testAnswerOptionsPrices);
                colors.add(optionColor5);
            }
            // Position 6: six earlier answers.
            if (position == 6) {
                int optionColor = DataUtils.findPositionOfOptionsPricesPrice(position, currentTest.testChosenAnswers[position - 1], currentTest.testAnswerOptionsPrices);
                colors.add(optionColor);

                int optionColor2 = DataUtils.findPositionOfOptionsPricesPrice(position, currentTest.testChosenAnswers[position - 2], currentTest.testAnswerOptionsPrices);
                colors.add(optionColor2);

                int optionColor3 = DataUtils.findPositionOfOptionsPricesPrice(position, currentTest.testChosenAnswers[position - 3], currentTest.testAnswerOptionsPrices);
                colors.add(optionColor3);

                int optionColor4 = DataUtils.findPositionOfOptionsPricesPrice(position, currentTest.testChosenAnswers[position - 4], currentTest.testAnswerOptionsPrices);
                colors.add(optionColor4);

                int optionColor5 = DataUtils.findPositionOfOptionsPricesPrice(position, currentTest.testChosenAnswers[position - 5], currentTest.testAnswerOptionsPrices);
                colors.add(optionColor5);

                int optionColor6 = DataUtils.findPositionOfOptionsPricesPrice(position, currentTest.testChosenAnswers[position - 6], currentTest.testAnswerOptionsPrices);
                colors.add(optionColor6);
            }
            // Position 7: seven earlier answers.
            if (position == 7) {
                int optionColor = DataUtils.findPositionOfOptionsPricesPrice(position, currentTest.testChosenAnswers[position - 1], currentTest.testAnswerOptionsPrices);
                colors.add(optionColor);

                int optionColor2 = DataUtils.findPositionOfOptionsPricesPrice(position, currentTest.testChosenAnswers[position - 2], currentTest.testAnswerOptionsPrices);
                colors.add(optionColor2);

                int optionColor3 = DataUtils.findPositionOfOptionsPricesPrice(position, currentTest.testChosenAnswers[position - 3], currentTest.testAnswerOptionsPrices);
                colors.add(optionColor3);

                int optionColor4 = DataUtils.findPositionOfOptionsPricesPrice(position, currentTest.testChosenAnswers[position - 4], currentTest.testAnswerOptionsPrices);
                colors.add(optionColor4);

                int optionColor5 = DataUtils.findPositionOfOptionsPricesPrice(position, currentTest.testChosenAnswers[position - 5], currentTest.testAnswerOptionsPrices);
                colors.add(optionColor5);

                int optionColor6 = DataUtils.findPositionOfOptionsPricesPrice(position, currentTest.testChosenAnswers[position - 6], currentTest.testAnswerOptionsPrices);
                colors.add(optionColor6);

                int optionColor7 = DataUtils.findPositionOfOptionsPricesPrice(position, currentTest.testChosenAnswers[position - 7], currentTest.testAnswerOptionsPrices);
                colors.add(optionColor7);
            }
            // Position 8: all eight earlier answers, from position 7 down to 0.
            if (position == 8) {
                int optionColor = DataUtils.findPositionOfOptionsPricesPrice(position, currentTest.testChosenAnswers[position - 1], currentTest.testAnswerOptionsPrices);
                colors.add(optionColor);

                int optionColor2 = DataUtils.findPositionOfOptionsPricesPrice(position, currentTest.testChosenAnswers[position - 2], currentTest.testAnswerOptionsPrices);
                colors.add(optionColor2);

                int optionColor3 = DataUtils.findPositionOfOptionsPricesPrice(position, currentTest.testChosenAnswers[position - 3], currentTest.testAnswerOptionsPrices);
                colors.add(optionColor3);

                int optionColor4 = DataUtils.findPositionOfOptionsPricesPrice(position, currentTest.testChosenAnswers[position - 4], currentTest.testAnswerOptionsPrices);
                colors.add(optionColor4);

                int optionColor5 = DataUtils.findPositionOfOptionsPricesPrice(position, currentTest.testChosenAnswers[position - 5], currentTest.testAnswerOptionsPrices);
                colors.add(optionColor5);

                int optionColor6 = DataUtils.findPositionOfOptionsPricesPrice(position, currentTest.testChosenAnswers[position - 6], currentTest.testAnswerOptionsPrices);
                colors.add(optionColor6);

                int optionColor7 = DataUtils.findPositionOfOptionsPricesPrice(position, currentTest.testChosenAnswers[position - 7], currentTest.testAnswerOptionsPrices);
                colors.add(optionColor7);

                int optionColor8 = DataUtils.findPositionOfOptionsPricesPrice(position, currentTest.testChosenAnswers[position - 8], currentTest.testAnswerOptionsPrices);
                colors.add(optionColor8);
            }

            // Ends with -1, as for the other test.
            colors.add(-1);

            SondyAndLusherPicturesAdapter adapter = new SondyAndLusherPicturesAdapter(context, currentTest, position, vectorResIDs, colors);
            // Shown for reading only; taps are handled by the card.
            adapter.isClickable = false;
            if (currentTest.testChosenAnswers[position] != -1)
                adapter.setSelectedItem(currentTest.testChosenAnswers[position]);
            imagesRecycler.setAdapter(adapter);
            // Same grid setup as for the other test: four columns, eight items prefetched.
            GridLayoutManager layoutManager = new GridLayoutManager(imagesRecycler.getContext(), 4, GridLayoutManager.VERTICAL, false);
            layoutManager.setInitialPrefetchItemCount(8);
            // Set up the RecyclerView
            imagesRecycler.setLayoutManager(layoutManager);
            imagesRecycler.setRecycledViewPool(viewPool);
            imagesRecycler.setVisibility(View.VISIBLE);
        }
    }

    //inits radioGroup with radioButtons.
    private void initRadioInput(int position, String[][] answearOptions, RadioGroup radioGroup) {
        // Shows the group and rebuilds it from scratch, because a recycled group still holds the
        // buttons of another question.
        radioGroup.setVisibility(View.VISIBLE);
        radioGroup.removeAllViews();
        radioGroup.clearCheck();

        // Each button's ID is the price of its option, so the price row must have at least as many
        // entries as there are options.
        int[] prices = currentTest.getTestAnswerOptionsPrices()[position];
        for (int index = 0; index < answearOptions[position].length; index++) {

            RadioButton radioButton = new RadioButton(context);
            // The 6 dp padding is converted to pixels for each side.
            radioButton.setPadding(DataUtils.dpToPx(context, 6),
                    DataUtils.dpToPx(context, 6),
                    DataUtils.dpToPx(context, 6),
                    DataUtils.dpToPx(context, 6));
            // The button tint and text colour come from theme attributes, so they follow the light
            // and dark themes.
            radioButton.setButtonTintList(
                    ColorStateList.valueOf(
                            DataUtils.getColor(R.attr.colorAccentCus, context)));
            radioButton.setText(answearOptions[position][index]);
            radioButton.setTextSize(20f);
            radioButton.setTextColor(DataUtils.getColor(R.attr.colorBlackCus, context));
            // Using the price as the ID lets the stored answer, which is a price, be matched
            // straight to a button.
            radioButton.setId(prices[index]);
            // Buttons are not clickable, so history cannot change an answer here.
            radioButton.setClickable(false);
            radioGroup.addView(radioButton);
        }

        // A stored -1 means the question was not answered, and no button is checked.
        int chosenAnswearPrice = currentTest.testChosenAnswers[position];
        if (chosenAnswearPrice != -1) {
            for (int index = 0; index < radioGroup.getChildCount(); ++index) {
                // The price is compared with each button's ID. If several options share a price,
                // every one of them is made bold.
                if (radioGroup.getChildAt(index).getId() == chosenAnswearPrice) {
                    radioGroup.check(radioGroup.getChildAt(index).getId());
                    ((RadioButton) (radioGroup.getChildAt(index))).setTypeface(null, Typeface.BOLD);
                }
            }
        }
    }

    //inits radioGroup with checkBoxes.
    private void initCheckBoxInput(int position, String[][] answearOptions, RadioGroup radioGroup) {
        // Reuses the radio group as a plain container for checkboxes and empties it, for the same
        // recycling reason as the radio input.
        radioGroup.setVisibility(View.VISIBLE);
        radioGroup.removeAllViews();
        radioGroup.clearCheck();

        // The stored text answer holds the ticked option numbers between underscores, and it must
        // be non-null.
        String testAnswear = currentTest.testTextAnswears[position];

        for (int index = 0; index < answearOptions[position].length; index++) {

            CheckBox checkBox = new CheckBox(context);
            checkBox.setPadding(DataUtils.dpToPx(context, 6), DataUtils.dpToPx(context, 6),
                    DataUtils.dpToPx(context, 6), DataUtils.dpToPx(context, 6));
            checkBox.setButtonTintList(
                    ColorStateList.valueOf(
                            DataUtils.getColor(R.attr.colorAccentCus, context)));
            checkBox.setText(answearOptions[position][index]);
            checkBox.setTextSize(20f);
            checkBox.setTextColor(DataUtils.getColor(R.attr.colorBlackCus, context));
            // IDs are 1-based option numbers, matching the numbers in the stored answer.
            checkBox.setId(index + 1);
            checkBox.setClickable(false);
            radioGroup.addView(checkBox);

            // The underscores on both sides keep numbers apart. For example, "_1_3_" ticks options
            // 1 and 3, and "_11_" does not tick option 1.
            if (testAnswear.contains("_" + checkBox.getId() + "_")) {
                checkBox.setChecked(true);
                checkBox.setTypeface(null, Typeface.BOLD);
            }

        }
    }

    //inits radioGroup with checkBoxes; only the first option is shown unless option 1 was chosen.
    private void initCheckBoxInput_Special(int position, String[][] answearOptions, RadioGroup radioGroup) {
        // Same container handling as initCheckBoxInput.
        radioGroup.setVisibility(View.VISIBLE);
        radioGroup.removeAllViews();
        radioGroup.clearCheck();

        String testAnswear = currentTest.testTextAnswears[position];
        // All options are listed only when option 1 was ticked; otherwise only the first option is
        // shown, unticked.
        if (testAnswear.contains("_1_")) {
            // Same loop as initCheckBoxInput: IDs are 1-based and a box is ticked when "_id_"
            // occurs in the answer. For example, "_1_4_" ticks the first and fourth boxes.
            for (int index = 0; index < answearOptions[position].length; index++) {

                CheckBox checkBox = new CheckBox(context);
                checkBox.setPadding(DataUtils.dpToPx(context, 6), DataUtils.dpToPx(context, 6),
                        DataUtils.dpToPx(context, 6), DataUtils.dpToPx(context, 6));
                checkBox.setButtonTintList(
                        ColorStateList.valueOf(
                                DataUtils.getColor(R.attr.colorAccentCus, context)));
                checkBox.setText(answearOptions[position][index]);
                checkBox.setTextSize(20f);
                checkBox.setTextColor(DataUtils.getColor(R.attr.colorBlackCus, context));
                checkBox.setId(index + 1);
                checkBox.setClickable(false);
                radioGroup.addView(checkBox);

                if (testAnswear.contains("_" + checkBox.getId() + "_")) {
                    checkBox.setChecked(true);
                    checkBox.setTypeface(null, Typeface.BOLD);
                }

            }
        } else {

            // Builds just the first option with ID 1, unticked, because option 1 was not chosen.
            int index = 0;
            CheckBox checkBox = new CheckBox(context);
            checkBox.setPadding(DataUtils.dpToPx(context, 6), DataUtils.dpToPx(context, 6),
                    DataUtils.dpToPx(context, 6), DataUtils.dpToPx(context, 6));
            checkBox.setButtonTintList(
                    ColorStateList.valueOf(
                            DataUtils.getColor(R.attr.colorAccentCus, context)));
            checkBox.setText(answearOptions[position][index]);
            checkBox.setTextSize(20f);
            checkBox.setTextColor(DataUtils.getColor(R.attr.colorBlackCus, context));
            checkBox.setId(index + 1);
            checkBox.setClickable(false);
            radioGroup.addView(checkBox);
        }
    }

    //inits textAnswear with result.
    private void initTextInput(int position, EditText questionTextAnswear) {
        // Kept visible but not focusable, so the stored answer can be read but not typed over.
        questionTextAnswear.setVisibility(View.VISIBLE);
        questionTextAnswear.setFocusable(false);
        String chosenAnswear = currentTest.testTextAnswears[position];
        // A null or empty answer clears the field, so a recycled holder does not show another
        // question's text.
        if (chosenAnswear != null && !chosenAnswear.equals("")) {
            questionTextAnswear.setText(chosenAnswear);
        } else {
            questionTextAnswear.getText().clear();
        }
    }


    /**
     * Holds the views of one card, looked up once when the holder is created so that binds only
     * set their content.
     */
    public static class QuestionsViewHolder extends RecyclerView.ViewHolder {
        final ConstraintLayout mainLayout;
        final ConstraintLayout innerLayout;
        final RecyclerView imagesRecycler;
        final ProgressBar questionProgressBar;
        final TextView questionsCounter;
        final TextView questionText;
        final ImageView questionImage;
        final EditText questionTextAnswear;
        final RadioGroup questionRadioGroup;
        final FrameLayout questionIsHiddenFrame;
        final TextView hiddenQuestionTextTitle;
        final TextView correctAnswear;
        final HistoryAdapter mAdapter;

        public QuestionsViewHolder(View itemView, HistoryAdapter adapter) {
            super(itemView);
            // mainLayout, questionText and questionProgressBar are the views used for the
            // shared-element transition and are also passed to the pop-up.
            mainLayout = itemView.findViewById(R.id.view);
            innerLayout = itemView.findViewById(R.id.innerView);
            imagesRecycler = itemView.findViewById(R.id.imagesRecyclerView);
            questionProgressBar = itemView.findViewById(R.id.questionProgressBar);
            questionsCounter = itemView.findViewById(R.id.questionsCounter);
            questionText = itemView.findViewById(R.id.question_text_view);
            questionImage = itemView.findViewById(R.id.questionImageView);
            // The EditText used to show text answers; initTextInput makes it non-focusable.
            questionTextAnswear = itemView.findViewById(R.id.questionTextInsertion);
            // One RadioGroup serves as the container for radio buttons and for checkboxes,
            // depending on the input type.
            questionRadioGroup = itemView.findViewById(R.id.question_radio_group);
            correctAnswear = itemView.findViewById(R.id.correct);
            // The banner frame shown for hidden questions; its click may scroll to the question
            // that hid this one.
            questionIsHiddenFrame = itemView.findViewById(R.id.questionIsHiddenFrame);
            hiddenQuestionTextTitle = itemView.findViewById(R.id.hiddenQuestionTextTitle);
            // Keeps a reference to the adapter that created the holder.
            this.mAdapter = adapter;
        }
    }
}
