/*
 * Builds and shows the app's full-screen modal popups: history and retake warnings, timer
 * disabling, typo reports, info messages, backup, sharing, achievements, rating and theme choice.
 * Each method inflates its own layout into a focusable MATCH_PARENT PopupWindow and shows it
 * centred over an anchor view. If that show call throws, it tries once more after 200 ms on the
 * main looper. It then wires the buttons and finally calls awayClickerOnBackground, so a tap on
 * the dimmed area closes the popup. Several buttons save state through DataUtils, start another
 * activity and cast the context to a specific activity, so callers must pass a context of that
 * type.
 */
package com.quabeNia.psychotests.AdditionalHelpers;

import static android.content.ClipDescription.MIMETYPE_TEXT_PLAIN;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.ActivityNotFoundException;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.quabeNia.psychotests.History.HistoryActivity;
import com.quabeNia.psychotests.Home.Achivments.AchivmentsActivity;
import com.quabeNia.psychotests.MainActivity;
import com.quabeNia.psychotests.R;
import com.quabeNia.psychotests.TestingAndResults.QuestionActivity;
import com.quabeNia.psychotests.TestingAndResults.TestResultsActivity;
import com.quabeNia.psychotests.data.DataUtils;
import com.quabeNia.psychotests.data.database.Test;

import java.util.ArrayList;
import java.util.Arrays;

public class PopUp {
    /**
     * Makes the popup close on a tap outside its card. The layout must have a view with id
     * shadowed_background whose first child is the card. Setting a null click listener still marks
     * the card as clickable, so taps inside the card are consumed there and do not reach the
     * background's dismiss listener. Outside-touchable plus focusable also lets touches outside
     * the window and the back key dismiss it.
     */
    public static  void awayClickerOnBackground(View popup, PopupWindow popupWindow) {
        ViewGroup background = popup.findViewById(R.id.shadowed_background);
        background.setOnClickListener((v)-> popupWindow.dismiss());
        ViewGroup card = (ViewGroup) background.getChildAt(0);
        card.setOnClickListener(null);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);

    }


    /**
     * Asks the user to reopen an earlier question of the test from the history screen and drops
     * every answer after it. The context must be a HistoryActivity, because the confirm button
     * casts it to one. The last three views, together with mainLayout, become the shared elements
     * of the scene transition to the question screen.
     */
    public static void historyRedactingNotAllowed(
            Context context,
            Test currentTest,
            int targetPosition,
            View mainLayout,
            View textViewQuestionsCounterTransition,
            View textViewQuestionTransition,
            View questionProgressBarTransition
    ){
        // The work is posted to mainLayout, so it runs on that view's UI thread after the calls
        // already queued there, such as a pending layout pass, instead of inside the caller's
        // frame.
        mainLayout.post(()->{
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The PopupWindow is created with focusable true, so it takes key and touch focus from
            // the activity while it is open.
            View view = inflater.inflate(R.layout.pop_up_layout_history_redacting_not_allowed, null);
            PopupWindow popup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            popup.setElevation(16.0f);
            popup.setAnimationStyle(android.R.style.Animation_Dialog);
            // If showing fails, for example because the anchor is not yet attached to a window,
            // the same popup is shown again after 200 ms. The buttons below are wired straight
            // away in both cases, since they belong to the inflated view rather than to the
            // window.
            try {
                popup.showAtLocation(mainLayout, Gravity.CENTER, 0, 0);
            }catch (Exception e){

                new Handler(Looper.getMainLooper()).postDelayed(
                        new Runnable() {
                            @Override
                            public void run() {
                                popup.showAtLocation(mainLayout, Gravity.CENTER, 0, 0);
                            }
                        }, 200);}


            Button buttonSecond = view.findViewById(R.id.buttonClose);
            Button buttonFirst = view.findViewById(R.id.buttonOpenQuestion);

            buttonSecond.setOnClickListener((v)->{
                popup.dismiss();
            });

            // Confirming moves the test back to targetPosition, clears the later answers, saves,
            // opens the question screen and marks the history screen to finish.
            buttonFirst.setOnClickListener((v)->{
                popup.dismiss();

                currentTest.setTestPosition(targetPosition);


                Intent switcher = new Intent(context, QuestionActivity.class);
                // The extra key is "testName", but here it carries currentTest.testNameResID,
                // whereas the retake popup passes a plain name string under the same key.
                switcher.putExtra("testName", currentTest.testNameResID);


                //После того как сделали получили правильный тест, необходимо удалить все
                //последующие результаты. Т.к. ранее могли проходить тест вперед и по пути
                //набрать других значений


                for (int i = currentTest.testPosition + 1 ; i < currentTest.getTestQuestionsCount(); i++){
                    // The loop bound comes from getTestQuestionsCount, not from the array length.
                    // If testChosenAnswers is null, each iteration prints a stack trace and goes
                    // on, so the save still happens. For example, with testPosition 2 and 5
                    // questions, indices 3 and 4 are set to -1.
                    try{
                        currentTest.testChosenAnswers[i] = -1;
                    }catch (NullPointerException e){
                        e.printStackTrace();
                    }
                }

                // Saving happens before the next activity starts, so the stored test already holds
                // the new position and the cleared answers when the activity is launched.
                DataUtils.saveData(currentTest, context);

                // makeSceneTransitionAnimation needs an Activity, so the context cast fails for
                // any non-Activity context. The transition names must match those used in the
                // started activity's layout for the shared elements to animate.
                ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation((Activity) context,
                        Pair.create(mainLayout, "mainViewTransitionNew"),
                        Pair.create(questionProgressBarTransition, "questionProgressBarTransitionNew"),
                        Pair.create(textViewQuestionsCounterTransition, "questionCounterTransitionNew"),
                        Pair.create(textViewQuestionTransition, "questionTransitionNew"));
                // A saved user setting chooses between starting with the shared-element bundle and
                // a plain start. In both cases shoudFinish is then set on the HistoryActivity.
                if (DataUtils.loadTransitionAnimations(context))
                    context.startActivity(switcher, options.toBundle());
                else
                    context.startActivity(switcher);

                ((HistoryActivity)context).shoudFinish=true;
            });

            //закрывание при нажатии на фон
            awayClickerOnBackground(view, popup);
        });
    }

    //идет запрос на запуск теста сначала
    public static void warningBeforeStartingTestAgain(
            Context context,
            Test test,
            View mainLayout,
            String testName,
            ConstraintLayout layout,
            Button buttonForward
    ){
        // Reuses the history-redacting layout with its message and first button text replaced, so
        // the retake warning has the same close and confirm buttons. The context must be a
        // TestResultsActivity, and layout and buttonForward are the shared elements for the
        // transition.
        mainLayout.post(()->{
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.pop_up_layout_history_redacting_not_allowed, null);
            PopupWindow popup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            popup.setElevation(16.0f);
            popup.setAnimationStyle(android.R.style.Animation_Dialog);
            try {
                popup.showAtLocation(mainLayout, Gravity.CENTER, 0, 0);
            }catch (Exception e){

                new Handler(Looper.getMainLooper()).postDelayed(
                        new Runnable() {
                            @Override
                            public void run() {
                                popup.showAtLocation(mainLayout, Gravity.CENTER, 0, 0);
                            }
                        }, 200);}


            // The message and the first button's label are overwritten after inflating. The title
            // comes unchanged from the layout.
            TextView textView = view.findViewById(R.id.message);
            textView.setText(context.getString(R.string.popup_warningBeforeTestRetake));

            Button buttonSecond = view.findViewById(R.id.buttonClose);
            Button buttonFirst = view.findViewById(R.id.buttonOpenQuestion);
            buttonFirst.setText(context.getString(R.string.pass_again_clear));


            //возвращаемся назад в результаты теста
            buttonSecond.setOnClickListener((v)->{
                popup.dismiss();
            });

            // A retake resets the position to 0, turns history editing off, fills every chosen
            // answer with -1 and, when present, every text answer with an empty string. Only then
            // does it save and start the question screen.
            buttonFirst.setOnClickListener((v)->{
                popup.dismiss();

                //стираем все ответы и данные по тесту
                test.setTestPosition(0);
                test.testHistoryRedactingAllowed = false;
                Arrays.fill(test.testChosenAnswers, -1);
                // Tests without free-text answers have a null testTextAnswears, so the fill is
                // guarded. testChosenAnswers has no such guard and must not be null.
                if (test.testTextAnswears!=null)
                    Arrays.fill(test.testTextAnswears, "");

                DataUtils.saveData(test, context);

                //запускаем тест заново
                Intent intent = new Intent(context, QuestionActivity.class);
                intent.putExtra("testName", testName);

                ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation((Activity) context,
                        Pair.create(layout, "mainViewTransitionNew"),
                        Pair.create(buttonForward, "redButtonForwardTransitionNew"));
                // Same choice as in the history popup: the shared-element bundle is used only when
                // DataUtils reports that transition animations are on. Either way, shouldFinish on
                // the calling TestResultsActivity is set afterwards.
                if (DataUtils.loadTransitionAnimations(context))
                    context.startActivity(intent, options.toBundle());
                else context.startActivity(intent);

                //помечаем TestResultsActivity для закрытия
                ((TestResultsActivity)context).shouldFinish=true;

            });

            //закрывание при нажатии на фон
            awayClickerOnBackground(view, popup);
        });
    }
    /**
     * Offers to turn off the question timer. Disabling calls back into the QuestionActivity before
     * dismissing, and the other button only closes the popup, leaving the timer running.
     */
    public static void timeDisabler(QuestionActivity questionActivity, View mainLayout){
        mainLayout.post(()->{
            LayoutInflater inflater = (LayoutInflater) questionActivity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.pop_up_layout_disable_timer, null);
            PopupWindow popup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            popup.setElevation(16.0f);
            popup.setAnimationStyle(android.R.style.Animation_Dialog);
            try {
                popup.showAtLocation(mainLayout, Gravity.CENTER, 0, 0);
            }catch (Exception e){
                new Handler(Looper.getMainLooper()).postDelayed(
                        new Runnable() {
                            @Override
                            public void run() {
                                popup.showAtLocation(mainLayout, Gravity.CENTER, 0, 0);
                            }
                        }, 200);}


            // The title and message are set from string resources in code, overriding whatever
            // text the layout holds.
            TextView textViewTitle = view.findViewById(R.id.title);
            textViewTitle.setText(questionActivity.getString(R.string.timerPopup_title));
            TextView textView = view.findViewById(R.id.message);
            textView.setText(questionActivity.getString(R.string.timerPopup_text));

            Button buttonSecond = view.findViewById(R.id.buttonContinueWithTimer);

            buttonSecond.setOnClickListener((v)->{
                popup.dismiss();
            });

            Button buttonFirst = view.findViewById(R.id.buttonDisableTimer);
            buttonFirst.setOnClickListener((v)->{
                questionActivity.disableTimerRightNow();
                popup.dismiss();
            });

            //закрывание при нажатии на фон
            awayClickerOnBackground(view, popup);
        });
    }
    /**
     * Collects a typo report from the user and passes it to DataUtils.sendEmailToDeveloper. The
     * description is shown above the input field, and dopText is appended to the user's text as
     * extra context.
     */
    public static void reportTypo(View view, Context context, String dopText, String description){
        view.post(()->{
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View popupView = inflater.inflate(R.layout.pop_up_layout_report_typo, null);
            PopupWindow popup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            popup.setElevation(16.0f);
            popup.setAnimationStyle(android.R.style.Animation_Dialog);
            try {
                popup.showAtLocation(view, Gravity.CENTER, 0, 0);
            }catch (Exception e){

                new Handler(Looper.getMainLooper()).postDelayed(
                        new Runnable() {
                            @Override
                            public void run() {
                                popup.showAtLocation(view, Gravity.CENTER, 0, 0);
                            }
                        }, 200);}

            TextView textViewDescription = popupView.findViewById(R.id.description);
            textViewDescription.setText(description);
            Button cancel = popupView.findViewById(R.id.buttonCancel);
            cancel.setOnClickListener(v -> {
                popup.dismiss();
            });
            EditText editText = popupView.findViewById(R.id.editText);

            // The clipboard is read once, when the popup is built. Text copied later while the
            // popup is open is not picked up by the long-press paste below.
            ClipboardManager clipboardManager = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
            String pasteData = "";

            final String finalPasteData;
            // Any failure while reading the clipboard is swallowed, and pasteData stays empty.
            // This also covers a first item whose getText returns null, since toString on it
            // throws inside the try.
            try {
                // Если в буфере обмена иные данные, то вернется пустая строка.
                if (clipboardManager.hasPrimaryClip() &&
                        clipboardManager.getPrimaryClipDescription().hasMimeType(MIMETYPE_TEXT_PLAIN)) {
                    pasteData = clipboardManager.getPrimaryClip().getItemAt(0).getText().toString();
                }
            }catch (Exception e){}
            // The lambda below needs an effectively final value, so the result is copied into
            // finalPasteData after the try.
            finalPasteData = pasteData;
            // A long press replaces the whole field with the clipboard snapshot when that snapshot
            // is not empty. Returning true consumes the long click, so the field's default
            // long-press handling does not run.
            editText.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (!finalPasteData.isEmpty())
                        editText.setText(finalPasteData);
                    return true;
                }
            });


            Button send = popupView.findViewById(R.id.buttonSubmit);
            // The body is report_4, the user's text, three newlines and dopText, in that order,
            // and report_5 is passed as the third argument. For example, user text "abc" with
            // dopText "Q5" gives report_4 + "abc\n\n\nQ5".
            send.setOnClickListener((v)->{
                if (!editText.getText().toString().isEmpty()){
                    DataUtils.sendEmailToDeveloper(
                            context,
                            context.getString(R.string.report_4)+editText.getText().toString() + "\n\n\n"+dopText,
                            context.getString(R.string.report_5)
                    );
                    popup.dismiss();
                }
                else {
                    Toast.makeText(context, R.string.report_6, Toast.LENGTH_SHORT).show();
                    popup.dismiss();
                }
            });
            //закрывание при нажатии на фон
            awayClickerOnBackground(popupView, popup);
        });
    }
    /**
     * Shows a title, a main text and an optional second text with a single OK button. Unlike the
     * posted variants, it runs right away on the caller's thread, so it must be called on the UI
     * thread.
     */
    public static void showPopupSimpleInfo(View view, Context context, String title, String textFirst, String textSecond){
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.pop_up_layout_simple_info, null);
        PopupWindow popup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popup.setElevation(16.0f);
        popup.setAnimationStyle(android.R.style.Animation_Dialog);
        try {
            popup.showAtLocation(view, Gravity.CENTER, 0, 0);
        }catch (Exception e){

            new Handler(Looper.getMainLooper()).postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {
                            popup.showAtLocation(view, Gravity.CENTER, 0, 0);
                        }
                    }, 200);}

        TextView textViewTitle = popupView.findViewById(R.id.achivment_name);
        TextView textViewFirst = popupView.findViewById(R.id.achivment_description);
        TextView textViewSecond = popupView.findViewById(R.id.mini_message);
        Button buttonOk = popupView.findViewById(R.id.buttonOk);


        textViewTitle.setText(title);
        textViewFirst.setText(textFirst);
        // An empty textSecond hides the third text view with GONE, which also removes its space
        // from the layout. textSecond must not be null, because equals is called on it.
        if (textSecond.equals(""))
            textViewSecond.setVisibility(View.GONE);
        else textViewSecond.setText(textSecond);


        buttonOk.setOnClickListener((v)->{
            popup.dismiss();
        });

        //закрывание при нажатии на фон
        awayClickerOnBackground(popupView, popup);
    }
    /**
     * Shows the backup popup for a fragment, taking the context from the fragment, so the fragment
     * must be attached. The storage permission request starts as soon as the popup is shown,
     * before either button is pressed.
     */
    public static void showPopupBackup(View view, Fragment fragment, ArrayList<Test> tests){
        Context context = fragment.getContext();
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.pop_up_layout_backup_db, null);
        PopupWindow popup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popup.setElevation(16.0f);
        popup.setAnimationStyle(android.R.style.Animation_Dialog);
        try {
            popup.showAtLocation(view, Gravity.CENTER, 0, 0);
        }catch (Exception e){

            new Handler(Looper.getMainLooper()).postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {
                            popup.showAtLocation(view, Gravity.CENTER, 0, 0);
                        }
                    }, 200);}
        Backup.askForStoragePermissions(fragment.getActivity());

        Button buttonBackup = popupView.findViewById(R.id.buttonBackup);
        Button buttonRestore = popupView.findViewById(R.id.buttonRestore);
        Button cancel = popupView.findViewById(R.id.buttonCancel);

        //сохранить файл
        buttonBackup.setOnClickListener((v)->{
            Backup.saveTestsToFile(tests, context);
        });

        //восстановить данные
        buttonRestore.setOnClickListener((v)->{
            // The fragment itself, not the context, is handed to the file picker starter, so the
            // picker is launched through that fragment.
            Backup.startAFilePicker(fragment);
        });

        cancel.setOnClickListener((v1)->{
            popup.dismiss();
        });

        //закрывание при нажатии на фон
        awayClickerOnBackground(popupView, popup);
    }
    /**
     * Lets the user share a store link as plain text, with one button for each platform. The share
     * intents start without a chooser wrapper, and the popup stays open after sharing.
     */
    public static void showPopupShare(View view, Context context){
        //открываем
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.pop_up_layout_share, null);
        PopupWindow popup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popup.setElevation(16.0f);
        popup.setAnimationStyle(android.R.style.Animation_Dialog);
        try {
            popup.showAtLocation(view, Gravity.CENTER, 0, 0);
        }catch (Exception e){

            new Handler(Looper.getMainLooper()).postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {
                            popup.showAtLocation(view, Gravity.CENTER, 0, 0);
                        }
                    }, 200);}

        Button buttonAndroid = popupView.findViewById(R.id.buttonAndroid);
        Button buttonIOS = popupView.findViewById(R.id.buttonIOS);
        Button cancel = popupView.findViewById(R.id.buttonCancel);


        // An ACTION_SEND intent with type text/plain and the link in EXTRA_TEXT lets any app that
        // accepts plain text receive the link.
        buttonAndroid.setOnClickListener((v1)->{
            //делимся ссылкой на Google Play
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            String shareBody = "https://play.google.com/store/apps/details?id=com.quabeNia.psychotests";
            sharingIntent.putExtra(Intent.EXTRA_TEXT ,shareBody);
            sharingIntent.setType("text/plain");
            context.startActivity(sharingIntent);
        });

        buttonIOS.setOnClickListener((v1)->{
            //делимся ссылкой на App Store
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            String shareBody = "https://apps.apple.com/app/id1586363320";
            sharingIntent.putExtra(Intent.EXTRA_TEXT ,shareBody);
            sharingIntent.setType("text/plain");
            context.startActivity(sharingIntent);
        });

        cancel.setOnClickListener((v1)->{
            popup.dismiss();
        });

        //закрывание при нажатии на фон
        awayClickerOnBackground(popupView, popup);
    }
    /**
     * Same layout and text rules as showPopupSimpleInfo, but the OK button shows the next question
     * number and runs the caller's listener. futureNumberOfQuestion is taken as zero-based, so 4
     * gives a label ending in 5.
     */
    public static void showPopupForMKBTest(View view, Context context, String title, String textFirst, String textSecond, View.OnClickListener onClickListener, int futureNumberOfQuestion){
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.pop_up_layout_simple_info, null);
        PopupWindow popup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popup.setElevation(16.0f);
        popup.setAnimationStyle(android.R.style.Animation_Dialog);
        try {
            popup.showAtLocation(view, Gravity.CENTER, 0, 0);
        }catch (Exception e){

            new Handler(Looper.getMainLooper()).postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {
                            popup.showAtLocation(view, Gravity.CENTER, 0, 0);
                        }
                    }, 200);}

        TextView textViewTitle = popupView.findViewById(R.id.achivment_name);
        TextView textViewFirst = popupView.findViewById(R.id.achivment_description);
        TextView textViewSecond = popupView.findViewById(R.id.mini_message);
        Button buttonOk = popupView.findViewById(R.id.buttonOk);

        textViewTitle.setText(title);
        textViewFirst.setText(textFirst);
        if (textSecond.equals(""))
            textViewSecond.setVisibility(View.GONE);
        else textViewSecond.setText(textSecond);
        buttonOk.setText(context.getString(R.string.MKB_pop_text_4)+(futureNumberOfQuestion+1));
        // The listener set here is replaced by the one set right after, because a view holds only
        // one click listener. The click therefore runs the caller's listener, passing buttonOk as
        // the view, and then dismisses.
        buttonOk.setOnClickListener(onClickListener);

        buttonOk.setOnClickListener((v)->{
            onClickListener.onClick(buttonOk);
            popup.dismiss();
        });

        //закрывание при нажатии на фон
        awayClickerOnBackground(popupView, popup);
    }
    /**
     * Shows the unlocked achievement with the given number, posted to the anchor view's thread.
     * Its second button dismisses the popup and opens the achievements screen.
     */
    public static void showPopupAchievment(View view, Context context, final int achivmentNum){
        view.post(()->{
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View popupView = inflater.inflate(R.layout.pop_up_layout_achievments, null);
            PopupWindow popup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            popup.setElevation(16.0f);

            popup.setAnimationStyle(android.R.style.Animation_Dialog);
            try {
                popup.showAtLocation(view, Gravity.CENTER, 0, 0);
            }catch (Exception e){

                new Handler(Looper.getMainLooper()).postDelayed(
                        new Runnable() {
                            @Override
                            public void run() {
                                popup.showAtLocation(view, Gravity.CENTER, 0, 0);
                            }
                        }, 200);}

            //отсюда берем кнопки
            Button buttonClose = popupView.findViewById(R.id.buttonClose);
            Button buttonOpenAll = popupView.findViewById(R.id.buttonOpenAllAchievments);


            //отсюда берем текст
            TextView name = popupView.findViewById(R.id.achivment_name);
            TextView description = popupView.findViewById(R.id.achivment_description);
            ImageView imageView = popupView.findViewById(R.id.achivment_image);



            // Dismissing before startActivity closes the popup window before the new screen opens,
            // so the window does not stay over the old activity.
            buttonOpenAll.setOnClickListener((v1)->{
                popup.dismiss();
                Intent intent = new Intent(context, AchivmentsActivity.class);
                context.startActivity(intent);
            });

            // Only numbers 1 to 5 set the name, description and image. Any other value leaves the
            // layout's default texts and image in place without any error.
            switch (achivmentNum) {
                case 1: {
                    name.setText(R.string.pop1_name);
                    description.setText(R.string.pop1_desc);
                    imageView.setImageResource(R.drawable.a1);
                    break;
                }
                case 2: {
                    name.setText(R.string.pop2_name);
                    description.setText(R.string.pop2_desc);
                    imageView.setImageResource(R.drawable.a2);
                    break;
                }
                case 3: {
                    name.setText(R.string.pop3_name);
                    description.setText(R.string.pop3_desc);
                    imageView.setImageResource(R.drawable.a3);
                    break;
                }
                case 4: {
                    name.setText(R.string.pop4_name);
                    description.setText(R.string.pop4_desc);
                    imageView.setImageResource(R.drawable.a4);
                    break;
                }
                case 5: {
                    name.setText(R.string.pop5_name);
                    description.setText(R.string.pop5_desc);
                    imageView.setImageResource(R.drawable.a5);
                    break;
                }
            }


            //обрабатываем нажатие на кнопку закртыть
            buttonClose.setOnClickListener((v)->{

                popup.dismiss();
            });




            //закрывание при нажатии на фон
            awayClickerOnBackground(popupView, popup);
        });
    }
    /**
     * Asks for a store rating. Both buttons record achievement 0 as shown through
     * saveAchivmentWasShown, while a background tap closes the popup without recording it.
     */
    public static void showPopup0Rate(View view, Context context){
        //открываем
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.pop_up_layout_rate, null);
        PopupWindow popup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popup.setElevation(16.0f);
        popup.setAnimationStyle(android.R.style.Animation_Dialog);
        try {
            popup.showAtLocation(view, Gravity.CENTER, 0, 0);
        }catch (Exception e){

            new Handler(Looper.getMainLooper()).postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {
                            popup.showAtLocation(view, Gravity.CENTER, 0, 0);
                        }
                    }, 200);}

        Button cancel = popupView.findViewById(R.id.buttonCancel);
        Button ok = popupView.findViewById(R.id.buttonOk);

        //отменяем не даем оценку приложению и больше не показываем
        cancel.setOnClickListener((v1)->{
            DataUtils.saveAchivmentWasShown(0, context);
            popup.dismiss();
        });

        //открываем гугл плей
        ok.setOnClickListener((v)->{
            DataUtils.saveAchivmentWasShown(0, context);

            //перенаправляем на гугл плей, для того, чтобы пользователь поставил оценку
            final Uri uri = Uri.parse("market://details?id=" + context.getPackageName());

            // NO_HISTORY keeps the store screen out of the back stack once the user leaves it.
            // MULTIPLE_TASK together with NEW_DOCUMENT opens it as a separate task instead of on
            // top of this app's task.
            final Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            goToMarket.addFlags(
                    Intent.FLAG_ACTIVITY_NO_HISTORY |
                            Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                            Intent.FLAG_ACTIVITY_NEW_DOCUMENT);

            try {
                context.startActivity(goToMarket);
            } catch (ActivityNotFoundException e) {
                context.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName())));
            }
            popup.dismiss();
        });

        ImageView one = popupView.findViewById(R.id.imageView1);
        ImageView two = popupView.findViewById(R.id.imageView2);
        ImageView three = popupView.findViewById(R.id.imageView3);
        ImageView four = popupView.findViewById(R.id.imageView4);
        ImageView five = popupView.findViewById(R.id.imageView5);

        // Each star sets itself and every star before it to the on image and the rest to off. For
        // example, tapping the third star gives on, on, on, off, off. The chosen count is not read
        // anywhere in this method, and OK behaves the same whatever is picked.
        one.setOnClickListener((v)->{
            //звездочки
            one.setImageResource(R.drawable.ic_achivment_on);
            two.setImageResource(R.drawable.ic_achivment_off);
            three.setImageResource(R.drawable.ic_achivment_off);
            four.setImageResource(R.drawable.ic_achivment_off);
            five.setImageResource(R.drawable.ic_achivment_off);
        });

        two.setOnClickListener((v)->{
            //звездочки
            one.setImageResource(R.drawable.ic_achivment_on);
            two.setImageResource(R.drawable.ic_achivment_on);
            three.setImageResource(R.drawable.ic_achivment_off);
            four.setImageResource(R.drawable.ic_achivment_off);
            five.setImageResource(R.drawable.ic_achivment_off);
        });

        three.setOnClickListener((v)->{
            //звездочки
            one.setImageResource(R.drawable.ic_achivment_on);
            two.setImageResource(R.drawable.ic_achivment_on);
            three.setImageResource(R.drawable.ic_achivment_on);
            four.setImageResource(R.drawable.ic_achivment_off);
            five.setImageResource(R.drawable.ic_achivment_off);
        });

        four.setOnClickListener((v)->{
            //звездочки
            one.setImageResource(R.drawable.ic_achivment_on);
            two.setImageResource(R.drawable.ic_achivment_on);
            three.setImageResource(R.drawable.ic_achivment_on);
            four.setImageResource(R.drawable.ic_achivment_on);
            five.setImageResource(R.drawable.ic_achivment_off);
        });

        five.setOnClickListener((v)->{
            //звездочки
            one.setImageResource(R.drawable.ic_achivment_on);
            two.setImageResource(R.drawable.ic_achivment_on);
            three.setImageResource(R.drawable.ic_achivment_on);
            four.setImageResource(R.drawable.ic_achivment_on);
            five.setImageResource(R.drawable.ic_achivment_on);
        });

        //закрывание при нажатии на фон
        awayClickerOnBackground(popupView, popup);
    }
    //выбор темы приложения
    public static void showPopupThemeChooser(View view, int scollPosition, Context context){
        //если тема была изменена, то реклама показана не будет
        boolean[] shouldShowAd = {true};

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.pop_up_layout_theme_chooser, null);
        PopupWindow popup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popup.setElevation(16.0f);
        popup.setAnimationStyle(android.R.style.Animation_Dialog);
        try {
            popup.showAtLocation(view, Gravity.CENTER, 0, 0);
        }catch (Exception e){

            new Handler(Looper.getMainLooper()).postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {
                            popup.showAtLocation(view, Gravity.CENTER, 0, 0);
                        }
                    }, 200);}

        // Here the background dismiss is wired before the buttons, unlike in the other popups.
        // This changes nothing, since each listener is independent.
        awayClickerOnBackground(popupView, popup);

        Button cancel = popupView.findViewById(R.id.buttonCancel);
        Button ok = popupView.findViewById(R.id.buttonOk);

        //закрываем без смены темы
        cancel.setOnClickListener((v1)->{
            popup.dismiss();
        });
        //рамки вариантов тем, по порядку номеров тем
        ArrayList<FrameLayout> listOfFrames = new ArrayList<>();
        listOfFrames.add(popupView.findViewById(R.id.l_d_frame));
        listOfFrames.add(popupView.findViewById(R.id.d_d_frame));
        listOfFrames.add(popupView.findViewById(R.id.l_g_frame));
        listOfFrames.add(popupView.findViewById(R.id.d_g_frame));
        listOfFrames.add(popupView.findViewById(R.id.l_green_frame));
        listOfFrames.add(popupView.findViewById(R.id.d_green_frame));
        listOfFrames.add(popupView.findViewById(R.id.l_blue_frame));
        listOfFrames.add(popupView.findViewById(R.id.d_blue_frame));
        listOfFrames.add(popupView.findViewById(R.id.l_yellow_frame));
        listOfFrames.add(popupView.findViewById(R.id.d_yellow_frame));
        listOfFrames.add(popupView.findViewById(R.id.l_purple_frame));
        listOfFrames.add(popupView.findViewById(R.id.d_purple_frame));


        // The tag string "selected" is the only record of the current choice. A click clears the
        // background and tag of all twelve frames, then marks the clicked frame, so at most one
        // frame is ever selected.
        View.OnClickListener onClickListener = new View.OnClickListener(){
            @Override
            public void onClick(View v1) {
                for (FrameLayout l : listOfFrames) {
                    l.setBackground(ContextCompat.getDrawable(context, android.R.color.transparent));
                    l.setTag("");
                }

                v1.setBackground(ContextCompat.getDrawable(context, R.drawable.rg_background));
                v1.setTag("selected");
            }
        };

        //выбираем текущую тему
        int theme = DataUtils.getTheme(context);
        int currentNumber = 1;

        for (FrameLayout l : listOfFrames) {
            l.setOnClickListener(onClickListener);
            l.setTag("");


            if (theme==currentNumber) {
                l.setBackground(ContextCompat.getDrawable(context, R.drawable.rg_background));
                l.setTag("selected");
            }

            currentNumber++;
        }




        //обрабатываем нажатие на кнопку применения темы
        ok.setOnClickListener((v)->{
            // номер выбранной темы
            int selectedTheme = 0;
            int pos = 1;
            for (FrameLayout l : listOfFrames) {
                if (l.getTag().equals("selected")){
                    selectedTheme=pos;
                    System.out.println("Selected item = " + pos);
                    break;
                }
                pos++;
            }

            int currentTheme = DataUtils.getTheme(context);

            System.out.println("currentTheme = " + currentTheme);
            System.out.println("selectedTheme = " + selectedTheme);

            // Picking the theme already in use only closes the popup. A different theme is saved,
            // the activity is restarted and the ad flag is cleared.
            if (selectedTheme!=0){
                //получили выбранну тему.
                if (currentTheme!=selectedTheme){
                    //изменим ее на другу и перезапустим MainActivity
                    shouldShowAd[0]=false;
                    popup.dismiss();
                    // The new theme is saved first, and the style to apply is then looked up from
                    // the saved value through getTheme. saveShowFragmentHomeAndScrollPos stores
                    // that the home fragment should open again at scollPosition once the activity
                    // restarts.
                    DataUtils.saveTheme(context, selectedTheme);
                    ((Activity)context).setTheme(DataUtils.getStyleForTheme(DataUtils.getTheme(context)));
                    //сохраняем, что нам надо сразу перейти на MainFragment.
                    DataUtils.saveShowFragmentHomeAndScrollPos(context, true, scollPosition);
                    // A fresh MainActivity is started and this one is finished, each followed by a
                    // fade transition, so the new theme is applied to a newly created activity.
                    Intent intent = new Intent(context, MainActivity.class);
                    context.startActivity(intent);
                    ((Activity) context).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    ((Activity) context).finish();
                    ((Activity) context).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
                else {
                    popup.dismiss();
                }
            }
        });

        // Every close, whether by cancel, OK with the same theme or a background tap, passes
        // through here. The context must be a MainActivity because adView is reached through that
        // cast. The ad view is hidden when ads are blocked or achievement 3 was shown; otherwise
        // it is made visible again.
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //возвращаем рекламу, если тема не менялась
                if (shouldShowAd[0]){
                    if (DataUtils.loadIsAdsBlocked(context)){
                        ((MainActivity)context).adView.setVisibility(View.GONE);
                    }
                    else if (DataUtils.loadAchivmentWasShown(3, context)){
                        ((MainActivity)context).adView.setVisibility(View.GONE);
                    }
                    else {
                        ((MainActivity) context).adView.setVisibility(View.VISIBLE);
                    }
                }

            }
        });


    }
}
