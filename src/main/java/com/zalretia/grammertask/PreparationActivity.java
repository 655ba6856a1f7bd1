/*
 * Runs a multiple-choice quiz. A background task loads a random set of questions from the local
 * database. They are shown one at a time, and each first tap is scored. After each answer there is
 * a one-second pause before the next question. When the list runs out, the questions, correct
 * answers and chosen answers go to a results screen, and a history row is saved. Control runs
 * onCreate, loadQuestions, AsyncLoadQuestions, mHandler, goToQuestion, an answer listener,
 * startHandler and back to goToQuestion. The shared state those steps rely on is index,
 * entitylist, lsAnswers, sellectanswerlist, the two counters and allreadyclickflag.
 */
package com.zalretia.grammertask;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.SQLException;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.database.DatabaseHandler;
import com.entity.RandomEntity;
import com.quarevex.ShowEndQuizActivity;
import com.quarevex.TabFragment5;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.utils.PrefrenceValue;

import java.io.IOException;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class PreparationActivity extends AppCompatActivity {
    public static String TAG = TabFragment5.class.getName();

    Typeface monst;


    /**
     * Created in the instance initializer below, on the thread that builds the activity. Its
     * messages, including those sent from doInBackground, are therefore handled on the UI thread.
     */
    Handler mHandler;
    /**
     * The message codes handled by mHandler, together with LOAD_QUESTION_SUCCESS below. All three
     * must stay distinct, because handleMessage switches on them.
     */
    private final int SHOW_PROG_DIALOG = 0;
    private final int HIDE_PROG_DIALOG = 1;

    AdView adView;
    PrefrenceValue pvalue;

    /**
     * Position in entitylist of the question being answered. A tap advances it at once, before the
     * pause, so during the pause it already points at the next question.
     */
    int index = 0;
    ArrayList<TextView> listtext = new ArrayList<>();

    private ProgressDialog progress_dialog;
    /**
     * Written by the background task just before it asks mHandler to show the dialog, so the
     * dialog picks up the current text.
     */
    private String progress_dialog_msg = "";

    private Button btn_correct, btn_wrong, btn_score;
    /**
     * Holds one slot per requested question: 0 while unanswered, otherwise the option number 1 to
     * 4 that was tapped. It records what was chosen, not whether it was right.
     */
    private ArrayList<Integer> lsAnswers;
    private FloatingActionMenu menuRed;
    private FloatingActionButton fab1, fab2, fab3;
    TextView txt_ques_mainlayout, txt_ans1_mainlayout, txt_ans2_mainlayout, txt_ans3_mainlayout, txt_ans4_mainlayout;
    /**
     * Filled in by PrepareEndquizData by adding to its current value. That method and SaveHistry
     * both use it to split answered questions from unanswered ones.
     */
    int attemptcount = 0;
    /**
     * Number of questions asked for. It sizes lsAnswers and is the denominator of the score and
     * the percentage, even if the database returns fewer rows.
     */
    int count;
    private ImageView imgfrag5reload;
    int fragmentstatus = 0;
    DatabaseHandler databaseHandler;
    Animation left_to_right, right_to_left;
    /**
     * Counts taps on the current question. Only the tap that raises it to 1 is scored.
     * goToQuestion and the reload button set it back to 0.
     */
    int allreadyclickflag = 0;

    ArrayList<RandomEntity> entitylist;
    int correctanscount = 0, wronganscount = 0;
    private static final int LOAD_QUESTION_SUCCESS = 2;
    private AsyncLoadQuestions asyncLoadQuestions;

    /**
     * Option numbers as the strings "1" to "4", in the order they were tapped. Questions are
     * answered strictly in order, so entry i belongs to question i.
     */
    ArrayList<String> sellectanswerlist = new ArrayList<>();

    /**
     * Kept in a field so that a cell click inside CounterSmsAdapter can dismiss the grid dialog.
     */
    Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_tab_5);

        //----Animation----//
        left_to_right = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.left_to_right);
        right_to_left = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.right_to_left);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_prep);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("General Knowledge");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        adView = (AdView) findViewById(R.id.adViewnnf5);
        AdRequest adRequest = new AdRequest.Builder().build();

        pvalue = new PrefrenceValue();
        adView.loadAd(adRequest);
        monst = Typeface.createFromAsset(getAssets(), "MontserratRegular.ttf");
        // Falls back to 20 when the starting intent carries no "count" extra.
        count = getIntent().getIntExtra("count", 20);
        InitFloatMenu();
        lsAnswers = new ArrayList<Integer>();


        // Example: with count 20 this makes twenty zero slots, so lsAnswers.set(index, ...) is in
        // range for index 0 to 19.
        for (int i = 0; i < count; i++)
            lsAnswers.add(0);

        sellectanswerlist.clear();


        txt_ques_mainlayout = (TextView) findViewById(R.id.txt_ques_mainlayout);
        txt_ans1_mainlayout = (TextView) findViewById(R.id.txt_ans1_mainlayout);
        txt_ans2_mainlayout = (TextView) findViewById(R.id.txt_ans2_mainlayout);
        txt_ans3_mainlayout = (TextView) findViewById(R.id.txt_ans3_mainlayout);
        txt_ans4_mainlayout = (TextView) findViewById(R.id.txt_ans4_mainlayout);

        btn_correct = (Button) findViewById(R.id.btn_correct);
        btn_wrong = (Button) findViewById(R.id.btn_wrong);
        imgfrag5reload = (ImageView) findViewById(R.id.imgfrag5reload);


        btn_score = (Button) findViewById(R.id.btn_score);


        // slot 0 is a filler so that answer numbers 1-4 index their views directly
        listtext.add(txt_ans1_mainlayout);
        listtext.add(txt_ans1_mainlayout);
        listtext.add(txt_ans2_mainlayout);
        listtext.add(txt_ans3_mainlayout);
        listtext.add(txt_ans4_mainlayout);


        txt_ques_mainlayout.setTypeface(monst);
        txt_ans1_mainlayout.setTypeface(monst);
        txt_ans2_mainlayout.setTypeface(monst);
        txt_ans3_mainlayout.setTypeface(monst);
        txt_ans4_mainlayout.setTypeface(monst);

        btn_correct.setTypeface(monst);
        btn_wrong.setTypeface(monst);

        // Reload puts back every counter and list the quiz reads, drops a pending next-question
        // step, which would otherwise end the quiz on the emptied list, then fetches a new random
        // set. entitylist is still null until the first load has run.
        imgfrag5reload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                h.removeCallbacksAndMessages(null);
                correctanscount = 0;
                wronganscount = 0;
                allreadyclickflag = 0;
                index = 0;
                if (entitylist != null) entitylist.clear();
                sellectanswerlist.clear();
                for (int i = 0; i < lsAnswers.size(); i++)
                    lsAnswers.set(i, 0);
                loadQuestions();
            }
        });

        // First load. The reload button repeats this call after putting back the quiz state.
        loadQuestions();

        InitAction();
    }

    private void InitAction() {
        btn_score.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    /**
     * A new task is only started when none is running, so taps on reload during a load are
     * ignored. A new AsyncLoadQuestions is built each time because an AsyncTask instance can be
     * executed only once.
     */
    private void loadQuestions() {

        if (asyncLoadQuestions == null || asyncLoadQuestions.getStatus() != AsyncTask.Status.RUNNING) {
            asyncLoadQuestions = new AsyncLoadQuestions();
            asyncLoadQuestions.execute();
        }
    }

    /**
     * The dialog cannot be cancelled, so the user waits for the load to finish. Each call replaces
     * the reference, so hideProgDialog acts on the newest dialog.
     */
    private void showProgDialog() {
        progress_dialog = null;
        progress_dialog = new ProgressDialog(PreparationActivity.this);
        progress_dialog.setMessage(progress_dialog_msg);
        progress_dialog.setCancelable(false);
        progress_dialog.show();
    }

    private void hideProgDialog() {
        if (progress_dialog != null && progress_dialog.isShowing())
            progress_dialog.dismiss();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Every item looked up from R.menu.main is hidden, so the toolbar shows only its Up arrow.
        // The titles and the icon set here only matter if an item is made visible.
        getMenuInflater().inflate(R.menu.main, menu);

        menu.findItem(R.id.menu_1)
                .setVisible(false)
                .setEnabled(true)
                .setTitle("Rate Us");

        menu.findItem(R.id.menu_2)
                .setVisible(false)
                .setEnabled(true)
                .setTitle("Share");

        menu.findItem(R.id.menu_3)
                .setVisible(false)
                .setEnabled(true)
                .setTitle("Font Size");

        menu.findItem(R.id.menu_4)
                .setVisible(false)
                .setEnabled(true)
                .setTitle("Font Style");

        menu.findItem(R.id.menu_4)
                .setVisible(false)
                .setEnabled(true)
                .setTitle("Font Style");

        menu.findItem(R.id.menu_5)
                .setVisible(false)
                .setEnabled(true)
                .setTitle("Font Style");

        menu.findItem(R.id.action_settings)
                .setVisible(false)
                .setEnabled(true)
                .setTitle("Save")
                .setIcon(R.drawable.ic_action_done);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The Up arrow does not just leave the screen. It asks whether to end the quiz, and ending
        // goes on to the results screen.
        if (menuItem.getItemId() == android.R.id.home) {

            ShowEndDialog();

        }

        if (menuItem.getItemId() == R.id.action_settings) {
        }

        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Carries only the delayed next-question runnables, kept apart from mHandler. The reload
     * button's removeCallbacksAndMessages(null) can then drop a pending step without touching load
     * messages.
     */
    private Handler h = new Handler();

    /**
     * A confirmation prompt. "Yes" goes to ShowEndQuizAlert, which builds the results, saves
     * history and finishes this activity. "Cancel" just closes the prompt.
     */
    private void ShowEndDialog() {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this)
                .title("Alert")
                .theme(Theme.LIGHT)
                .content("Are You Sure want to End?")
                .buttonRippleColorRes(R.color.red2)
                .positiveText("Yes")
                .negativeText("Cancel")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                        ShowEndQuizAlert();
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                });
        MaterialDialog dialog = builder.build();
        dialog.show();

    }

    /**
     * Does the database work off the UI thread: it copies or creates the database, opens it and
     * fetches count random questions into entitylist. Showing the dialog and going to the first
     * question are passed to mHandler as messages.
     */
    class AsyncLoadQuestions extends AsyncTask<String, Void, Void> {

        @Override
        protected Void doInBackground(String... params) {
            progress_dialog_msg = "loading";
            // doInBackground is not on the UI thread, so the dialog is shown through a message
            // rather than called directly.
            mHandler.sendEmptyMessage(SHOW_PROG_DIALOG);


            try {

                databaseHandler = new DatabaseHandler(PreparationActivity.this);
                // A failure to create the database is rethrown as an Error, so the load stops
                // instead of going on to query.
                databaseHandler.createdatabase();

            } catch (IOException ioe) {

                throw new Error("Unable to create database");

            }

            try {
                databaseHandler.opendatabase();

            } catch (SQLException sqle) {

                throw sqle;

            }

            Log.d("RR_fragmentstatus0", "fragmentstatus" + fragmentstatus);

            // Replaces entitylist with a new list. The list may hold fewer than count rows, and
            // goToQuestion ends the quiz by the size of this list.
            entitylist = databaseHandler.getRandomQuestion(count);
            Log.d("Trong", "lsExanmEntities" + entitylist.size());

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Both messages go onto one queue in this order, so the progress dialog is hidden
            // before the first question is drawn.
            mHandler.sendEmptyMessage(HIDE_PROG_DIALOG);
            mHandler.sendEmptyMessage(LOAD_QUESTION_SUCCESS);
        }
    }

    /**
     * Refreshes the counters and either ends the quiz or shows the question at index. It is called
     * after a load, after each pause, and after a jump from the grid. The answer views get fresh
     * listeners each time, and those listeners read index and entitylist when tapped.
     */
    protected void goToQuestion() {

        allreadyclickflag = 0;

        btn_wrong.setText("" + wronganscount);
        btn_correct.setText("" + correctanscount);

        int totalattempt = wronganscount + correctanscount;
        // Example: 3 correct and 2 wrong with count 20 shows "5/20".
        btn_score.setText(totalattempt + "/" + count);

        // Example: with 20 loaded questions, the tap on the last one leaves index at 20. The next
        // call disables the options and goes to the results.
        if (index >= entitylist.size()) {


            txt_ans1_mainlayout.setEnabled(false);
            txt_ans2_mainlayout.setEnabled(false);
            txt_ans3_mainlayout.setEnabled(false);
            txt_ans4_mainlayout.setEnabled(false);

            ShowEndQuizAlert();
        } else {

            txt_ans1_mainlayout.setEnabled(true);
            txt_ans2_mainlayout.setEnabled(true);
            txt_ans3_mainlayout.setEnabled(true);
            txt_ans4_mainlayout.setEnabled(true);

            // Clears the green, red and white feedback the previous question may have left on any
            // option.
            txt_ans1_mainlayout.setBackgroundResource(R.drawable.layout_answer);
            txt_ans2_mainlayout.setBackgroundResource(R.drawable.layout_answer);
            txt_ans3_mainlayout.setBackgroundResource(R.drawable.layout_answer);
            txt_ans4_mainlayout.setBackgroundResource(R.drawable.layout_answer);

            txt_ans1_mainlayout.setTextColor(getResources().getColor(R.color.colorAccent));
            txt_ans2_mainlayout.setTextColor(getResources().getColor(R.color.colorAccent));
            txt_ans3_mainlayout.setTextColor(getResources().getColor(R.color.colorAccent));
            txt_ans4_mainlayout.setTextColor(getResources().getColor(R.color.colorAccent));

            txt_ques_mainlayout.setText(entitylist.get(index).getQuestion() + "");

            txt_ans1_mainlayout.setText(entitylist.get(index).getOption1() + "");
            txt_ans2_mainlayout.setText(entitylist.get(index).getOption2() + "");
            txt_ans3_mainlayout.setText(entitylist.get(index).getOption3() + "");
            txt_ans4_mainlayout.setText(entitylist.get(index).getOption4() + "");

            // Options 1 and 3 slide in from one side, and options 2 and 4 from the other.
            txt_ans1_mainlayout.startAnimation(left_to_right);
            txt_ans3_mainlayout.startAnimation(left_to_right);
            txt_ans2_mainlayout.startAnimation(right_to_left);
            txt_ans4_mainlayout.startAnimation(right_to_left);


            txt_ans1_mainlayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Incremented before the check. A second tap during the pause makes it 2 and
                    // is ignored, so one question cannot be scored twice.
                    allreadyclickflag++;
                    if (allreadyclickflag <= 1) {

                        sellectanswerlist.add("1");

                        // The stored answer is the option number as a string. Example: answer "3"
                        // when option 1 was tapped counts as wrong, and listtext.get(3) turns
                        // option 3 green.
                        String answer = entitylist.get(index).getAnswer();
                        if (answer.equals("1")) {
                            lsAnswers.set(index, 1);
                            correctanscount++;
                            txt_ans1_mainlayout.setBackgroundResource(R.drawable.layout_green);
                        } else {

                            lsAnswers.set(index, 1);
                            wronganscount++;
                            listtext.get(Integer.parseInt(answer)).setBackgroundResource(R.drawable.layout_green);
                            txt_ans1_mainlayout.setTextColor(getResources().getColor(R.color.White));
                            txt_ans1_mainlayout.setBackgroundResource(R.drawable.layout_red);
                        }

                        // Advanced before the delayed step, so goToQuestion will show the next
                        // question and Report treats index - 1 as the one on screen.
                        index++;
                        // The other options are disabled so the feedback stays put during the
                        // pause. goToQuestion enables them again.
                        txt_ans2_mainlayout.setEnabled(false);
                        txt_ans3_mainlayout.setEnabled(false);
                        txt_ans4_mainlayout.setEnabled(false);
                        startHandler();
                    }
                }
            });
            // Same scoring as option 1, with option 2's number recorded and checked.
            txt_ans2_mainlayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    allreadyclickflag++;
                    if (allreadyclickflag <= 1) {
                        sellectanswerlist.add("2");
                        String answer = entitylist.get(index).getAnswer();

                        if (answer.equals("2")) {
                            lsAnswers.set(index, 2);
                            correctanscount++;
                            txt_ans2_mainlayout.setBackgroundResource(R.drawable.layout_green);
                        } else {

                            lsAnswers.set(index, 2);
                            wronganscount++;
                            listtext.get(Integer.parseInt(answer)).setBackgroundResource(R.drawable.layout_green);
                            txt_ans2_mainlayout.setTextColor(getResources().getColor(R.color.White));
                            txt_ans2_mainlayout.setBackgroundResource(R.drawable.layout_red);
                        }
                        index++;

                        txt_ans1_mainlayout.setEnabled(false);
                        txt_ans3_mainlayout.setEnabled(false);
                        txt_ans4_mainlayout.setEnabled(false);
                        startHandler();
                    }
                }
            });
            // Same scoring as option 1, with option 3's number recorded and checked.
            txt_ans3_mainlayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    allreadyclickflag++;
                    if (allreadyclickflag <= 1) {
                        sellectanswerlist.add("3");
                        String answer = entitylist.get(index).getAnswer();

                        if (answer.equals("3")) {
                            lsAnswers.set(index, 3);
                            correctanscount++;
                            txt_ans3_mainlayout.setBackgroundResource(R.drawable.layout_green);
                        } else {
                            lsAnswers.set(index, 3);
                            wronganscount++;
                            listtext.get(Integer.parseInt(answer)).setBackgroundResource(R.drawable.layout_green);
                            txt_ans3_mainlayout.setTextColor(getResources().getColor(R.color.White));
                            txt_ans3_mainlayout.setBackgroundResource(R.drawable.layout_red);
                        }
                        index++;

                        txt_ans1_mainlayout.setEnabled(false);
                        txt_ans2_mainlayout.setEnabled(false);
                        txt_ans4_mainlayout.setEnabled(false);
                        startHandler();
                    }
                }
            });
            // Same scoring as option 1, with option 4's number recorded and checked.
            txt_ans4_mainlayout.setOnClickListener(new View.OnClickListener() {
                @Override
                @SuppressLint("ResourceAsColor")
                public void onClick(View v) {
                    allreadyclickflag++;
                    if (allreadyclickflag <= 1) {
                        sellectanswerlist.add("4");
                        String answer = entitylist.get(index).getAnswer();

                        if (answer.equals("4")) {
                            lsAnswers.set(index, 4);
                            correctanscount++;
                            txt_ans4_mainlayout.setBackgroundResource(R.drawable.layout_green);
                        } else {

                            lsAnswers.set(index, 4);
                            wronganscount++;
                            listtext.get(Integer.parseInt(answer)).setBackgroundResource(R.drawable.layout_green);
                            txt_ans4_mainlayout.setTextColor(getResources().getColor(R.color.White));
                            txt_ans4_mainlayout.setBackgroundResource(R.drawable.layout_red);
                        }
                        index++;

                        txt_ans1_mainlayout.setEnabled(false);
                        txt_ans2_mainlayout.setEnabled(false);
                        txt_ans3_mainlayout.setEnabled(false);
                        startHandler();
                    }
                }
            });
        }
    }

    /**
     * Builds parallel lists, one entry per question, and passes them to ShowEndQuizActivity. The
     * lists are question text, correct option number, chosen option number, correct option text
     * and chosen option text. It then saves the history, which finishes this activity.
     */
    private void PrepareEndquizData(int correctCount, int total) {

        ArrayList<String> question = new ArrayList<>();
        question.clear();
        ArrayList<String> correctans = new ArrayList<>();
        correctans.clear();
        ArrayList<String> sellectanslist = new ArrayList<>();
        sellectanslist.clear();

        // Counts answered slots, meaning the non-zero ones. Answers are given in order, so the
        // first attemptcount questions are exactly the answered ones.
        for (int i = 0; i < lsAnswers.size(); i++) {
            if (lsAnswers.get(i) >= 1) {
                attemptcount++;
            }
        }
        for (int i = 0; i < entitylist.size(); i++) {
            question.add(entitylist.get(i).getQuestion());
            correctans.add(entitylist.get(i).getAnswer());

        }
        // Example: 20 slots with 7 answered takes the first 7 entries of sellectanswerlist and
        // fills the other 13 with "0".
        for (int i = 0; i < lsAnswers.size(); i++) {

            if (i < attemptcount) {
                sellectanslist.add("" + sellectanswerlist.get(i));
            } else {
                sellectanslist.add("0");
            }
        }

        ArrayList<String> correctanstext = new ArrayList<>();
        correctanstext.clear();

        // Turns each correct option number into its text. Any value other than 1, 2 or 3 takes
        // option 4.
        for (int i = 0; i < correctans.size(); i++) {

            int index = Integer.parseInt(correctans.get(i));
            Log.d("value", "AA " + index);
            if (index == 1) {
                correctanstext.add(entitylist.get(i).getOption1());
            } else if (index == 2) {
                correctanstext.add(entitylist.get(i).getOption2());
            } else if (index == 3) {
                correctanstext.add(entitylist.get(i).getOption3());
            } else {
                correctanstext.add(entitylist.get(i).getOption4());
            }
        }

        ArrayList<String> sellectanslisttext = new ArrayList<>();
        sellectanslisttext.clear();
        // Turns each chosen option number into its text. Unanswered questions get the "You have
        // not attempt" text instead.
        for (int i = 0; i < lsAnswers.size(); i++) {

            if (i < attemptcount) {
                int index = Integer.parseInt(sellectanswerlist.get(i));
                Log.d("value", "AA " + index);
                if (index == 1) {
                    sellectanslisttext.add(entitylist.get(i).getOption1());
                } else if (index == 2) {
                    sellectanslisttext.add(entitylist.get(i).getOption2());
                } else if (index == 3) {
                    sellectanslisttext.add(entitylist.get(i).getOption3());
                } else if (index == 4) {
                    sellectanslisttext.add(entitylist.get(i).getOption4());
                } else {
                    sellectanslisttext.add("You have not attempt");
                }
            } else {
                sellectanslisttext.add("You have not attempt");
            }
        }

        // The extra keys here are the names the results screen reads these lists and counts under.
        Intent in = new Intent(this, ShowEndQuizActivity.class);
        in.putStringArrayListExtra("questionlist", question);
        in.putStringArrayListExtra("correctanslist", correctans);
        in.putStringArrayListExtra("sellectanslist", sellectanslist);
        in.putStringArrayListExtra("correctanstext", correctanstext);
        in.putStringArrayListExtra("sellectanslisttext", sellectanslisttext);
        in.putExtra("correctcountd", correctCount);
        in.putExtra("sellectanscountsize", attemptcount);
        startActivity(in);

        // Called after startActivity. SaveHistry ends with finish(), so going back from the
        // results screen does not return to this quiz.
        SaveHistry();

    }

    /**
     * Saves one history row holding comma-joined, position-aligned strings. Example: ids 12, 5 and
     * 40 with two answers "2" and "4" give id "12,5,40" and sellectedans "2,4,0", with correctans
     * listing each stored answer in the same order.
     */
    private void SaveHistry() {

        String id = "", sellectedans = "", correctans = "";
        for (int i = 0; i < entitylist.size(); i++) {
            if (i == 0) {
                id = entitylist.get(i).getId() + "";
                if (i < attemptcount) {
                    sellectedans = "" + sellectanswerlist.get(i);
                } else {
                    sellectedans = "0";
                }
                correctans = entitylist.get(i).getAnswer() + "";
            } else {
                id = id + "," + entitylist.get(i).getId();
                if (i < attemptcount) {
                    sellectedans = sellectedans + "," + sellectanswerlist.get(i);
                } else {
                    sellectedans = sellectedans + "," + 0;
                }
                correctans = correctans + "," + entitylist.get(i).getAnswer();
            }
        }
        // The date and time are formatted in the device's default style and locale.
        DateFormat dateFormat = DateFormat.getDateTimeInstance();
        String mydate = dateFormat.format(Calendar.getInstance().getTime());

        try {

            // The database is opened again here because the LOAD_QUESTION_SUCCESS handling closed
            // it after the load.
            databaseHandler.opendatabase();

        } catch (SQLException sqle) {

            throw sqle;

        }

        // The percentage is taken over count, not over attempted questions. Example: 7 correct
        // with count 20 gives 35.0, stored as the string "35.0".
        float percentage = (float) (correctanscount * 100) / count;

        String percent = percentage + "";
        // Attempted over requested. Example: 9 answered with count 20 gives "9/20".
        String selctvrstotal = attemptcount + "/" + count;
        databaseHandler.SaveHistry(id, sellectedans, mydate, selctvrstotal, percent, correctans, correctanscount);

        finish();

    }

    /**
     * The one-second delay keeps the green and red feedback on screen before the next question, or
     * the results, replace it. It is posted to h, so a reload can drop it, and it does nothing once
     * the quiz has been ended or left meanwhile.
     */
    protected void startHandler() {
        h.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (!isFinishing()) goToQuestion();
            }

        }, 1000);

    }

    /**
     * Shows no alert. It passes the running correct count and count straight on to building the
     * results.
     */
    private void ShowEndQuizAlert() {
        PrepareEndquizData(correctanscount, count);
    }

    @Override
    public void onResume() {
        super.onResume();
        // These lifecycle methods forward to the banner so it pauses, resumes and is released
        // along with the activity.
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    {
        // An instance initializer, so mHandler exists before onCreate starts the first load that
        // posts to it.
        mHandler = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {

                switch (msg.what) {

                    case SHOW_PROG_DIALOG:

                        showProgDialog();
                        break;

                    case HIDE_PROG_DIALOG:

                        hideProgDialog();
                        break;

                    case LOAD_QUESTION_SUCCESS:

                        // The loaded questions are already in entitylist, so the database is
                        // closed here. Any exception from closing is ignored so the first question
                        // still shows.
                        try {
                            databaseHandler.close();
                        } catch (Exception e) {
                        }
                        goToQuestion();
                        break;
                }
                // Returning false lets the Handler's own handleMessage run as well. For a plain
                // Handler that does nothing further.
                return false;
            }
        });
    }

    /**
     * Opens a grid with one numbered cell per loaded question. Tapping a cell moves the quiz to
     * that question.
     */
    protected void ShowCounterDialog() {

        dialog = new Dialog(PreparationActivity.this);
        dialog.getWindow();
        dialog.setTitle("Go to Sms");
        dialog.setContentView(R.layout.counter_dialog);
        dialog.setCancelable(true);
        dialog.show();

        GridView gridalldialog = (GridView) dialog.findViewById(R.id.gridalldialog);

        // It is given the live lsAnswers list itself, not a copy.
        CounterSmsAdapter adp = new CounterSmsAdapter(PreparationActivity.this, entitylist.size(), lsAnswers);

        gridalldialog.setAdapter(adp);
    }

    /**
     * Grid adapter whose cells are labelled 1 to listcount. A cell click closes the dialog and
     * calls goToQuestion with index set to that cell's position.
     */
    public class CounterSmsAdapter extends BaseAdapter {

        ViewHolder holder;
        LayoutInflater mLayoutInflator = null;
        Activity mActivity;
        int listcount;
        ArrayList<Integer> slectedlist;
        Typeface monst1;

        public CounterSmsAdapter(Activity activity, int count, ArrayList<Integer> list) {

            mActivity = activity;
            listcount = count;
            slectedlist = list;

            monst1 = Typeface.createFromAsset(mActivity.getAssets(),
                    "MontserratRegular.ttf");

            mLayoutInflator = (LayoutInflater) mActivity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        }

        @Override
        public int getCount() {
            return listcount;
        }

        /**
         * The grid only uses positions, so no item object is returned.
         */
        @Override
        public Object getItem(int arg0) {

            return null;
        }

        @Override
        public long getItemId(int position) {

            return position;
        }

        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {


            // v starts as null, so every call inflates a fresh cell and builds a new holder.
            View v = null;

            if (v == null) {

                v = mLayoutInflator.inflate(R.layout.grid_count_item, null);

                holder = new ViewHolder();

                holder.layout_cover = (LinearLayout) v
                        .findViewById(R.id.layoutgridcountcover);

                holder.textVsecitem = (TextView) v
                        .findViewById(R.id.griditemtext);

                v.setTag(holder);
            } else {

                holder = (ViewHolder) v.getTag();
            }

            holder.textVsecitem.setTypeface(monst1);

            // Labels are 1-based. Position 0 shows "1".
            holder.textVsecitem.setText((position + 1) + "");

            holder.layout_cover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    dialog.dismiss();

                    // Example: tapping the cell labelled "5" sets index to 4, and goToQuestion
                    // then shows the fifth question.
                    index = position;

                    btn_score.setText((position + 1) + "/" + count);

                    goToQuestion();

                }
            });

            return v;

        }

        private class ViewHolder {

            TextView textVsecitem;
            LinearLayout layout_cover;

        }
    }

    /**
     * Sets up the floating menu. End Exam opens the end prompt, Report Question/Answer sends a
     * mail about the question on screen, and Add Notes opens the notes screen.
     */
    private void InitFloatMenu() {
        menuRed = (FloatingActionMenu) findViewById(R.id.prep_menu_red);

        fab1 = (FloatingActionButton) findViewById(R.id.prep_fab1);
        fab2 = (FloatingActionButton) findViewById(R.id.prep_fab2);
        fab3 = (FloatingActionButton) findViewById(R.id.prep_fab3);

        fab1.setLabelText("End Exam");
        fab2.setLabelText("Report Question/Answer");
        fab3.setLabelText("Add Notes");


        fab1.setShowAnimation(AnimationUtils.loadAnimation(PreparationActivity.this, R.anim.scale_up));
        fab1.setHideAnimation(AnimationUtils.loadAnimation(PreparationActivity.this, R.anim.scale_down));

        // A touch outside the open menu closes it.
        menuRed.setClosedOnTouchOutside(true);
        menuRed.setOnMenuButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The toast appears only when the menu is open before this tap, meaning when the
                // tap is about to close it.
                if (menuRed.isOpened()) {
                    Toast.makeText(PreparationActivity.this, "This" + menuRed.getMenuButtonLabelText(), Toast.LENGTH_SHORT).show();
                }


                menuRed.toggle(true);
            }
        });
        // Each button closes the menu before acting, so it is not left open over the next screen.
        fab1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                menuRed.toggle(true);
                ShowEndDialog();
            }
        });
        fab2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuRed.toggle(true);

                Report();
            }
        });

        fab3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuRed.toggle(true);
                startActivity(new Intent(PreparationActivity.this, AddNotesActivity.class));
            }
        });

    }

    /**
     * Reports the question on screen, sending its id and text in an email. During the pause after
     * an answer index already points at the next question, so the one answered is index - 1.
     * Before the questions are loaded there is nothing to report.
     */
    private void Report() {
        int shown = allreadyclickflag > 0 ? index - 1 : index;
        if (entitylist == null || shown >= entitylist.size()) return;
        final String msg = entitylist.get(shown).getId() + ". " + entitylist.get(shown).getQuestion();
        Intent email = new Intent(Intent.ACTION_SEND);
        email.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@quizmail.example"});
        email.putExtra(Intent.EXTRA_SUBJECT, "Question/Answer Report");
        email.putExtra(Intent.EXTRA_TEXT, msg + "");
        // The "message/rfc822" type limits the chooser to apps that handle email.
        email.setType("message/rfc822");

        startActivity(Intent.createChooser(email, "Choose an Email client :"));
    }
}
