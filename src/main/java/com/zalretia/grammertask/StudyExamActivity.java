/*
 * Runs a multiple-choice quiz over one chapter's questions, read from a database on a background
 * thread, and shows them one at a time. AsyncLoadQuestions fills entitylist, count and lsAnswers,
 * then posts messages to mHandler, which hides the progress dialog and calls goToQuestion on the
 * main thread. Each answer tap scores the choice, records it in sellectanswerlist and lsAnswers,
 * advances index and schedules the next goToQuestion one second later through startHandler. When
 * index passes the last question, goToQuestion calls ShowEndQuizAlert. That builds the result
 * lists for ShowEndQuizActivity, saves a history row and finishes this activity. The counters,
 * index, the tap flag and the answer lists are fields shared by the load, the tap handlers and the
 * end-of-quiz code.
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
import android.view.Window;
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

public class StudyExamActivity extends AppCompatActivity {

    /**
     * btn_correct and btn_wrong show the running correct and wrong counts, and btn_score shows
     * answered/total; goToQuestion rewrites all three.
     */
    private Button btn_correct, btn_score;
    private ImageView imgfrag5reload;
    /**
     * count is the number of loaded questions. index is the position of the question on screen,
     * and right after a tap it is the position of the next one.
     */
    int count, index;
    /**
     * Chosen option numbers "1" to "4", one per scored tap, in tap order; the end-of-quiz code
     * reads entry i as the choice for question i.
     */
    ArrayList<String> sellectanswerlist;
    /**
     * Filled in onCreate so that listtext.get(n) is the view of option n; a wrong tap uses it to
     * mark the correct option green.
     */
    ArrayList<TextView> listtext = new ArrayList<>();
    int fragmentstatus = 0;
    /**
     * One entry per loaded question: 0 until answered, then the tapped option number 1 to 4;
     * PrepareEndquizData counts the non-zero entries.
     */
    private ArrayList<Integer> lsAnswers;
    /**
     * Kept distinct from SHOW_PROG_DIALOG (0) and HIDE_PROG_DIALOG (1) because all three are
     * matched in the same switch in mHandler.
     */
    private static final int LOAD_QUESTION_SUCCESS = 2;
    /**
     * Written on the background thread just before SHOW_PROG_DIALOG is posted, so showProgDialog
     * reads the new text.
     */
    private String progress_dialog_msg = "";
    TextView txt_ques_mainlayout, txt_ans1_mainlayout, txt_ans2_mainlayout, txt_ans3_mainlayout, txt_ans4_mainlayout;
    private Button btn_wrong;
    private ProgressDialog progress_dialog;
    /**
     * Counts taps on the current question and is reset to 0 by goToQuestion. Only the tap that
     * makes it 1 is scored, so later taps before the next question only raise it. Report also uses
     * it to tell whether the shown question has been answered.
     */
    int allreadyclickflag = 0;
    /**
     * Incremented in PrepareEndquizData for each non-zero lsAnswers entry. It then decides which
     * positions take a choice from sellectanswerlist there and in SaveHistry.
     */
    int attemptcount = 0;
    private int currentQuestion = 0;
    int correctanscount = 0;
    int wronganscount = 0;
    /**
     * Holds only the delayed next-question steps, kept apart from mHandler so that a reload can
     * clear it without dropping dialog or load messages.
     */
    private Handler h = new Handler();
    PrefrenceValue pvalue;
    ArrayList<RandomEntity> entitylist;
    Animation left_to_right, right_to_left;
    Dialog dialog;
    /**
     * Kept so that loadQuestions can refuse to start a second load while one is still running.
     */
    private AsyncLoadQuestions asyncLoadQuestions;
    /**
     * A new handler is made on every load. It is closed once the questions are read and opened
     * again by SaveHistry before writing history.
     */
    DatabaseHandler databaseHandler;
    AdView adView;
    private FloatingActionButton fab1, fab2, fab3;
    private FloatingActionMenu menuRed;
    Typeface monst;
    /**
     * Chapter to load, taken from the "positionk" intent extra, or 1 when the extra is absent.
     */
    int ChapterNo;
    public static String TAG = TabFragment5.class.getName();
    private final int SHOW_PROG_DIALOG = 0, HIDE_PROG_DIALOG = 1;
    /**
     * Built in a field initializer while the activity is created on the main thread, so its
     * callback runs there. That lets doInBackground reach dialogs and views by sending messages
     * instead of touching them.
     */
    Handler mHandler = new Handler(new Handler.Callback() {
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
                    // The questions are already in entitylist, so the database is closed here; a
                    // failure to close is ignored so the first question is still shown.
                    try {
                        databaseHandler.close();
                    } catch (Exception e) {
                    }
                    goToQuestion();
                    break;
            }
            return false;
        }
    });

    /**
     * Wires the toolbar, ad, font, chapter number and floating menu, starts the question load,
     * then looks up and styles the question and answer views. The load's result reaches
     * goToQuestion only through mHandler on the main thread, so it cannot run before this method
     * returns and the views exist.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_tab_5);

        left_to_right = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.left_to_right);
        right_to_left = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.right_to_left);


        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_prep);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("General Knowledge");

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        adView = (AdView) findViewById(R.id.adViewnnf5);
        AdRequest adRequest = new AdRequest.Builder().build();
        pvalue = new PrefrenceValue();
        adView.loadAd(adRequest);
        monst = Typeface.createFromAsset(getAssets(), "MontserratRegular.ttf");
        // For example, an intent without the extra loads chapter 1.
        ChapterNo = getIntent().getIntExtra("positionk", 1);
        InitFloatMenu();
        // Started before the views are found; that works because the results are only used after
        // onCreate returns.
        loadQuestions();


        sellectanswerlist = new ArrayList<String>();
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

        // index 0 is a placeholder so that answer numbers 1..4 map directly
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


        imgfrag5reload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reload drops a pending next-question step, which would otherwise end the quiz on
                // the emptied list, and resets the counters and index and clears entitylist before
                // a fresh load; before the first load finishes entitylist is still null.
                h.removeCallbacksAndMessages(null);
                correctanscount = 0;
                wronganscount = 0;
                allreadyclickflag = 0;
                index = 0;
                if (entitylist != null) entitylist.clear();
                sellectanswerlist.clear();
                loadQuestions();
            }
        });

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
     * An AsyncTask instance can execute only once, so each load uses a new one. While a load is
     * RUNNING a second call does nothing, for example when reload is tapped twice quickly.
     */
    private void loadQuestions() {
        if (asyncLoadQuestions == null
                || asyncLoadQuestions.getStatus() != AsyncTask.Status.RUNNING) {
            asyncLoadQuestions = new AsyncLoadQuestions();
            asyncLoadQuestions.execute();
        }
    }

    /**
     * Makes a new dialog each time and stores it, so hideProgDialog dismisses the latest one. It
     * is not cancelable, so the user cannot close it while loading.
     */
    private void showProgDialog() {
        progress_dialog = null;
        progress_dialog = new ProgressDialog(this);
        progress_dialog.setMessage(progress_dialog_msg);
        progress_dialog.setCancelable(false);
        progress_dialog.show();
    }

    /**
     * Does nothing if no dialog was ever made or it is already closed, so HIDE_PROG_DIALOG can
     * arrive in any state.
     */
    private void hideProgDialog() {
        if (progress_dialog != null) {
            if (progress_dialog.isShowing()) {
                progress_dialog.dismiss();
            }
        }
    }

    /**
     * doInBackground runs on a worker thread and touches the UI only by posting to mHandler. It
     * creates and opens the database, reads the chapter into entitylist, sets count and fills
     * lsAnswers with zeros. onPostExecute runs on the main thread and posts HIDE before
     * LOAD_QUESTION_SUCCESS, which mHandler handles in that order, so the dialog closes before the
     * first question appears.
     */
    class AsyncLoadQuestions extends AsyncTask<String, Void, Void> {

        @Override
        protected Void doInBackground(final String... arg0) {
            progress_dialog_msg = "loading";
            mHandler.sendEmptyMessage(SHOW_PROG_DIALOG);

            // A failed database creation is turned into an Error that is not caught here, so the
            // load stops before entitylist is set.
            try {
                databaseHandler = new DatabaseHandler(StudyExamActivity.this);
                databaseHandler.createdatabase();

            } catch (IOException e) {
                throw new Error("Unable to create database");
            }

            try {
                databaseHandler.opendatabase();
            } catch (SQLException sqle) {
                throw sqle;
            }
            Log.d("RR_fragmentstatus0", "fragmentstatus" + fragmentstatus);
            entitylist = databaseHandler.getChapterQuestion(ChapterNo);
            // count is the total used in the "answered/total" text and as the divisor of the saved
            // percentage.
            count = entitylist.size();
            lsAnswers = new ArrayList<Integer>();
            // One zero per question marks every question unanswered; for example, 20 questions
            // give 20 zeros.
            for (int i = 0; i < count; i++) {
                lsAnswers.add(0);

            }
            Log.d("Trong", "lsExanmEntities" + entitylist.size());



            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            mHandler.sendEmptyMessage(HIDE_PROG_DIALOG);
            mHandler.sendEmptyMessage(LOAD_QUESTION_SUCCESS);

        }

    }


    /**
     * Shows the question at index, or ends the quiz once index is past the end. Each call resets
     * the tap flag and updates the counters. It returns the four options to the neutral background
     * and colour and enables them, sets the texts, starts the slide animations and installs new
     * tap listeners. For example, 3 correct and 2 wrong of 20 gives a score text of "5/20".
     */
    protected void goToQuestion() {
        allreadyclickflag = 0;

        btn_wrong.setText("" + wronganscount);
        btn_correct.setText("" + correctanscount);

        int totalattempt = wronganscount + correctanscount;
        btn_score.setText(totalattempt + "/" + count);


        // Checked before any entitylist.get(index), since index equals the size after the last
        // answer. A chapter with no questions ends at once on the first call.
        if (index >= entitylist.size()) {
            txt_ans1_mainlayout.setEnabled(false);
            txt_ans2_mainlayout.setEnabled(false);
            txt_ans3_mainlayout.setEnabled(false);
            txt_ans4_mainlayout.setEnabled(false);
            ShowEndQuizAlert();

        } else {
            // The previous tap left options green, red or disabled, so all four are reset before
            // showing new text.
            txt_ans1_mainlayout.setEnabled(true);
            txt_ans2_mainlayout.setEnabled(true);
            txt_ans3_mainlayout.setEnabled(true);
            txt_ans4_mainlayout.setEnabled(true);
            txt_ans1_mainlayout.setBackgroundResource(R.drawable.layout_answer2);
            txt_ans2_mainlayout.setBackgroundResource(R.drawable.layout_answer2);
            txt_ans3_mainlayout.setBackgroundResource(R.drawable.layout_answer2);
            txt_ans4_mainlayout.setBackgroundResource(R.drawable.layout_answer2);

            txt_ans1_mainlayout.setTextColor(getResources().getColor(R.color.White3));
            txt_ans2_mainlayout.setTextColor(getResources().getColor(R.color.White3));
            txt_ans3_mainlayout.setTextColor(getResources().getColor(R.color.White3));
            txt_ans4_mainlayout.setTextColor(getResources().getColor(R.color.White3));

            Log.d("QuestionId", "AA " + entitylist.get(index).getId());
            String question = entitylist.get(index).getQuestion();
            final int chapter = Integer.parseInt(entitylist.get(currentQuestion).getChapterNo());
            // A fixed token in the stored question text is replaced by the platform line
            // separator, so one stored string can span several lines.
            String final_questions = question.replace("yssupkcuf", System.getProperty("line.separator"));
            // Only chapter 13 gets an instruction prefix before the question; every other chapter
            // shows the text unchanged.
            switch (chapter) {
                case 13:
                    final_questions = "Out of four alternatives, choose the one which can be substituted for the given words/sentences: \n\n" + final_questions;
                    break;
                default:
                    break;
            }
            txt_ques_mainlayout.setText("" + final_questions);

            txt_ans1_mainlayout.setText("" + entitylist.get(index).getOption1());
            txt_ans2_mainlayout.setText("" + entitylist.get(index).getOption2());
            txt_ans3_mainlayout.setText("" + entitylist.get(index).getOption3());
            txt_ans4_mainlayout.setText("" + entitylist.get(index).getOption4());
            // Options 1 and 3 use one slide animation and options 2 and 4 the other.
            txt_ans1_mainlayout.startAnimation(left_to_right);
            txt_ans3_mainlayout.startAnimation(left_to_right);
            txt_ans2_mainlayout.startAnimation(right_to_left);
            txt_ans4_mainlayout.startAnimation(right_to_left);


            // The listener reads the field index at tap time, not when it was installed. It raises
            // allreadyclickflag and scores only the first tap, recording "1" and storing 1 in
            // lsAnswers whether right or wrong. A right answer turns this option green. A wrong
            // one turns it red and marks the correct option green through listtext. For example,
            // with answer "3", tapping option 1 adds one wrong answer, greens listtext.get(3) and
            // reds option 1.
            txt_ans1_mainlayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    allreadyclickflag++;
                    if (allreadyclickflag <= 1) {
                        sellectanswerlist.add("1");
                        String answer = entitylist.get(index).getAnswer();
                        if (answer.equals("1")) {
                            lsAnswers.set(index, 1);
                            correctanscount++;
                            txt_ans1_mainlayout.setBackgroundResource(R.drawable.layout_green);
                            txt_ans1_mainlayout.setTextColor(getResources().getColor(R.color.White));
                        } else {
                            lsAnswers.set(index, 1);
                            wronganscount++;
                            // The stored answer must parse as an integer from 0 to 4. A
                            // non-numeric answer throws NumberFormatException, and a number
                            // outside that range is out of bounds for listtext.
                            listtext.get(Integer.parseInt(answer)).
                                    setBackgroundResource(R.drawable.layout_green);
                            listtext.get(Integer.parseInt(answer)).
                                    setTextColor(getResources().getColor(R.color.White));
                            txt_ans1_mainlayout.setTextColor(getResources().getColor(R.color.White));
                            txt_ans1_mainlayout.setBackgroundResource(R.drawable.layout_red);
                        }

                        // index moves on at tap time, so the delayed goToQuestion finds the next
                        // question already selected. The other three options are disabled. The
                        // tapped one stays enabled, and further taps on it only raise
                        // allreadyclickflag past 1.
                        index++;
                        txt_ans2_mainlayout.setEnabled(false);
                        txt_ans3_mainlayout.setEnabled(false);
                        txt_ans4_mainlayout.setEnabled(false);
                        startHandler();
                    }
                }
            });

            // Same steps as option 1, recording "2" and storing 2 in lsAnswers.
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
                            txt_ans2_mainlayout.setTextColor(getResources().getColor(R.color.White));
                        } else {
                            lsAnswers.set(index, 2);
                            wronganscount++;
                            listtext.get(Integer.parseInt(answer)).
                                    setBackgroundResource(R.drawable.layout_green);
                            listtext.get(Integer.parseInt(answer)).
                                    setTextColor(getResources().getColor(R.color.White));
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

            // Same steps as option 1, recording "3" and storing 3 in lsAnswers.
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
                            txt_ans3_mainlayout.setTextColor(getResources().getColor(R.color.White));
                            txt_ans3_mainlayout.setBackgroundResource(R.drawable.layout_green);
                        } else {
                            lsAnswers.set(index, 3);
                            wronganscount++;
                            listtext.get(Integer.parseInt(answer)).
                                    setBackgroundResource(R.drawable.layout_green);
                            listtext.get(Integer.parseInt(answer)).
                                    setTextColor(getResources().getColor(R.color.White));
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

            // Same steps as option 1, recording "4" and storing 4 in lsAnswers.
            txt_ans4_mainlayout.setOnClickListener(new View.OnClickListener() {
                @SuppressLint("ResourceAsColor")
                @Override
                public void onClick(View v) {
                    allreadyclickflag++;
                    if (allreadyclickflag <= 1) {
                        sellectanswerlist.add("4");
                        String answer = entitylist.get(index).getAnswer();
                        if (answer.equals("4")) {
                            lsAnswers.set(index, 4);
                            correctanscount++;
                            txt_ans4_mainlayout.setTextColor(getResources().getColor(R.color.White));
                            txt_ans4_mainlayout.setBackgroundResource(R.drawable.layout_green);
                        } else {
                            lsAnswers.set(index, 4);
                            wronganscount++;
                            listtext.get(Integer.parseInt(answer)).
                                    setBackgroundResource(R.drawable.layout_green);
                            listtext.get(Integer.parseInt(answer)).
                                    setTextColor(getResources().getColor(R.color.White));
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
     * Builds parallel string lists indexed by question position and passes them to
     * ShowEndQuizActivity: question texts, correct answer numbers, chosen numbers, correct option
     * texts and chosen option texts. It then saves history. For example, with 5 questions where
     * the first two were answered "2" and "4", attemptcount is 2 and the chosen list is
     * "2","4","0","0","0".
     */
    private void PrepareEndquizData(int correctanscount, int total) {
        ArrayList<String> question = new ArrayList<String>();
        question.clear();
        ArrayList<String> correctans = new ArrayList<String>();
        correctans.clear();
        ArrayList<String> sellectanslist = new ArrayList<String>();
        sellectanslist.clear();

        // attemptcount is the number of answered questions, taken from the non-zero entries of
        // lsAnswers.
        for (int i = 0; i < lsAnswers.size(); i++) {
            if (lsAnswers.get(i) >= 1) {
                attemptcount++;
            }
        }
        // Question text and correct answer number for every loaded question, in load order.
        for (int i = 0; i < entitylist.size(); i++) {

            question.add(entitylist.get(i).getQuestion());
            correctans.add(entitylist.get(i).getAnswer());
        }

        // Positions below attemptcount take sellectanswerlist at the same position, which lines up
        // with the questions when they were answered in order from the first; later positions get
        // "0".
        for (int i = 0; i < lsAnswers.size(); i++) {
            if (i < attemptcount) {
                sellectanslist.add("" + sellectanswerlist.get(i));
            } else {
                sellectanslist.add("0");
            }


        }


        ArrayList<String> correctanstext = new ArrayList<String>();
        correctanstext.clear();
        // Correct numbers 1, 2 and 3 pick options 1 to 3, and any other number picks option 4. The
        // answer must parse as an integer or parseInt throws.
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

        ArrayList<String> sellectanslisttext = new ArrayList<String>();
        sellectanslisttext.clear();
        // Same position rule as the chosen numbers. A choice outside 1 to 4, or a position past
        // attemptcount, gets the text "You have not attempt".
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
        // All five lists have one entry per question. correctcountd carries the correct count and
        // sellectanscountsize carries attemptcount.
        Intent in = new Intent(StudyExamActivity.this, ShowEndQuizActivity.class);
        in.putStringArrayListExtra("questionlist", question);
        in.putStringArrayListExtra("correctanslist", correctans);
        in.putStringArrayListExtra("sellectanslist", sellectanslist);
        in.putStringArrayListExtra("correctanstext", correctanstext);
        in.putStringArrayListExtra("sellectanslisttext", sellectanslisttext);
        in.putExtra("correctcountd", correctanscount);

        in.putExtra("sellectanscountsize", attemptcount);

        // The result screen is started before SaveHistry runs. Because SaveHistry ends with
        // finish(), this activity closes under the result screen.
        startActivity(in);

        SaveHistry();
    }

    /**
     * Joins the question ids, chosen numbers and correct answers into comma-separated strings in
     * question order, with "0" for unanswered positions. It then writes them with the date,
     * "attempted/total", the percentage and the correct count. For example, ids 7, 9 and 12 with
     * only the first answered "3" give "7,9,12" and "3,0,0".
     */
    private void SaveHistry() {
        String id = "", sellectedans = "", correctans = "";
        for (int i = 0; i < entitylist.size(); i++) {
            if (i == 0) {
                id = "" + entitylist.get(i).getId();
                if (i < attemptcount) {
                    sellectedans = "" + sellectanswerlist.get(i);
                } else {
                    sellectedans = "0";
                }
                correctans = "" + entitylist.get(i).getAnswer();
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
        // Date and time text in the default locale's default format, taken when the quiz ends.
        String mydate = DateFormat.getDateTimeInstance().format(Calendar.getInstance().getTime());
        // The handler was closed after the load, so it is opened again before writing.
        try {
            databaseHandler.opendatabase();
        } catch (SQLException sqle) {
            throw sqle;
        }
        // Float division, for example 7 correct of 20 gives 35.0; with count 0 the result is NaN.
        float percentage = (float) (correctanscount * 100) / count;
        String percent = "" + percentage;
        // For example, 12 answered of 20 gives "12/20".
        String selctvrstotal = attemptcount + "/" + count;
        databaseHandler.SaveHistry(id, sellectedans, mydate, selctvrstotal, percent, correctans, correctanscount);
        finish();
    }


    /**
     * The one-second delay keeps the green and red marks from the tap visible before goToQuestion
     * resets them.
     */
    protected void startHandler() {
        // Each answered question schedules exactly one goToQuestion on h, so a reload can drop
        // it; it does nothing once the quiz has been ended or left meanwhile.
        h.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (!isFinishing()) goToQuestion();

            }
        }, 1000);
    }

    /**
     * Ends the quiz at once with the current counts, with no prompt of its own. It is reached from
     * goToQuestion after the last question and from the confirm buttons of the end dialogs.
     */
    private void ShowEndQuizAlert() {
        PrepareEndquizData(correctanscount, count);


    }


    /**
     * Resumes and pauses the banner with the activity, so it does not keep loading while the
     * screen is in the background.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    /**
     * The ad is paused before the superclass's onPause runs.
     */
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


    /**
     * Shows a grid with one numbered cell per question. The dialog is kept in the dialog field so
     * that a tapped cell in CounterSmsAdapter can dismiss it.
     */
    protected void ShowCounterDialog() {
        // custom dialog
        dialog = new Dialog(this);
        dialog.getWindow();
        dialog.setTitle("Go to Sms");
        dialog.setContentView(R.layout.counter_dialog);
        dialog.setCancelable(true);
        dialog.show();
        GridView gridalldialog = (GridView) dialog.findViewById(R.id.gridalldialog);
        // The grid length comes from entitylist, so this needs a finished load.
        CounterSmsAdapter adp = new CounterSmsAdapter(StudyExamActivity.this, entitylist.size(), lsAnswers);
        gridalldialog.setAdapter(adp);

    }

    /**
     * Every item is hidden, so none of them appears in the toolbar or overflow menu.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        menu.findItem(R.id.menu_1).setVisible(false).setEnabled(true).
                setTitle("Rate Us");
        menu.findItem(R.id.menu_2).setVisible(false).setEnabled(true).
                setTitle("Share");
        menu.findItem(R.id.menu_3).setVisible(false).setEnabled(true).
                setTitle("Font Size");
        menu.findItem(R.id.menu_4).setVisible(false).setEnabled(true).
                setTitle("Font Style");

        menu.findItem(R.id.menu_4).setVisible(false).setEnabled(true).
                setTitle("Font Style");
        menu.findItem(R.id.menu_5).setVisible(false).setEnabled(true).
                setTitle("Font Style");
        menu.findItem(R.id.action_settings).setVisible(false).setEnabled(true).
                setTitle("Save").
                setIcon(R.drawable.ic_action_done);
        return true;
    }


    /**
     * The up arrow goes through the same end dialog as the back key; the item is still passed on
     * to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int id = menuItem.getItemId();

        if (id == android.R.id.home) {
            ShowAlertDialog();
        }
        if (id == R.id.action_settings) {
        }

        return super.onOptionsItemSelected(menuItem);
    }

    private void ShowEndDialog() {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this)
                .title("Alert")
                .theme(Theme.LIGHT)
                .content("Are You Sure want to End?")
                .buttonRippleColorRes(R.color.red2)
                .positiveText("Yes").negativeText("Cancel")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                        ShowEndQuizAlert();

                    }
                }).onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();

                    }
                });
        MaterialDialog dialog = builder.build();
        dialog.show();
    }


    /**
     * Sets up the three floating buttons: end exam, report the current question and add notes.
     * Each button closes the menu before acting.
     */
    private void InitFloatMenu() {
        menuRed = (FloatingActionMenu) findViewById(R.id.prep_menu_red);
        fab1 = (FloatingActionButton) findViewById(R.id.prep_fab1);
        fab2 = (FloatingActionButton) findViewById(R.id.prep_fab2);
        fab3 = (FloatingActionButton) findViewById(R.id.prep_fab3);
        fab1.setLabelText("End Exam");
        fab2.setLabelText("Report Question/Answer");
        fab3.setLabelText("Add Notes");
        fab1.setShowAnimation(AnimationUtils.loadAnimation(this, R.anim.scale_up));
        fab1.setHideAnimation(AnimationUtils.loadAnimation(this, R.anim.scale_down));
        // A touch outside the open menu closes it.
        menuRed.setClosedOnTouchOutside(true);

        // When the menu is already open a toast shows its label. toggle(true) then opens or closes
        // it with animation.
        menuRed.setOnMenuButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (menuRed.isOpened()) {
                    Toast.makeText(StudyExamActivity.this, "This" + menuRed.getMenuButtonLabelText(), Toast.LENGTH_SHORT).show();
                }
                menuRed.toggle(true);
            }
        });

        // Goes through the same end dialog as back and up.
        fab1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                menuRed.toggle(true);
                ShowAlertDialog();
            }
        });

        // Report reads index and allreadyclickflag, so it reports the question currently shown.
        fab2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuRed.toggle(true);
                Report();
            }
        });
        // The notes screen opens on top, and this quiz stays in place underneath.
        fab3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuRed.toggle(true);
                startActivity(new Intent(StudyExamActivity.this, AddNotesActivity.class));

            }
        });

    }

    private void Report() {
        // Reports the question on screen: after an answer index already points at the next
        // question, so the one answered is index - 1. Before the load there is nothing to report.
        int shown = allreadyclickflag > 0 ? index - 1 : index;
        if (entitylist == null || shown >= entitylist.size()) return;
        String msg = entitylist.get(shown).getId() + ". "
                + entitylist.get(shown).getQuestion();
        // An ACTION_SEND intent typed message/rfc822, shown through a chooser so the user picks an
        // email app. The body is the question id and text.
        Intent email = new Intent(Intent.ACTION_SEND);
        email.putExtra(Intent.EXTRA_EMAIL, new String[]{"reports@quizapp.example"});
        email.putExtra(Intent.EXTRA_SUBJECT, "Question/Answer Report");
        email.putExtra(Intent.EXTRA_TEXT, "" + msg);
        email.setType("message/rfc822");
        startActivity(Intent.createChooser(email, "Choose an Email client :"));
    }

    /**
     * A dialog with no title that can only be closed by its buttons. OK ends the quiz and shows
     * results, Cancel returns to the quiz, and Exit finishes without results or saved history.
     */
    public void ShowAlertDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.custom_dialog);

        Button dialogButton = (Button) dialog.findViewById(R.id.btn_one_ok);
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                ShowEndQuizAlert();
            }
        });
        Button btn_one_cancel = (Button) dialog.findViewById(R.id.btn_one_cancel);
        // if button is clicked, close the custom dialog
        btn_one_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Exit calls finish() directly, so PrepareEndquizData and SaveHistry do not run.
        Button btn_one_exit = (Button) dialog.findViewById(R.id.btn_one_exit);
        btn_one_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });

        dialog.show();
    }


    /**
     * super is not called, so the back key never closes the activity directly and always goes
     * through ShowAlertDialog.
     */
    @Override
    public void onBackPressed() {
        ShowAlertDialog();
        return;
    }





    /**
     * Grid adapter with listcount cells labelled 1 to listcount. Tapping a cell closes the counter
     * dialog and jumps to that question by setting index.
     */
    public class CounterSmsAdapter extends BaseAdapter {

        LayoutInflater mLayoutInflator = null;
        Activity mActivity;
        ViewHolder holder;
        int listcount;
        ArrayList<Integer> slectedlist;
        Typeface monst1;

        public CounterSmsAdapter(
                Activity activity, int listcount1, ArrayList<Integer> slectedlist1) {
            mActivity = activity;
            this.listcount = listcount1;
            this.slectedlist = slectedlist1;
            monst1 = Typeface.createFromAsset(mActivity.getAssets(), "MontserratRegular.ttf");
            mLayoutInflator = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        /**
         * The grid size is fixed when the adapter is built and does not follow later changes to
         * entitylist.
         */
        public int getCount() {
            return listcount;
        }

        /**
         * Items carry no data, so callers work from the position alone.
         */
        public Object getItem(int arg0) {
            return null;
        }

        public long getItemId(int position) {
            return position;
        }

        private class ViewHolder {
            TextView textVsecitem;
            LinearLayout layout_cover;
        }


        public View getView(final int position, View convertView, ViewGroup parent) {

            View view = null;
            // The condition is always true, so every call inflates a new cell view and convertView
            // is not reused.
            if (0 == 0) {
                view = mLayoutInflator.inflate(R.layout.grid_count_item, null);
                holder = new ViewHolder();
                holder.layout_cover = (LinearLayout) view.findViewById(R.id.layoutgridcountcover);
                holder.textVsecitem = (TextView) view.findViewById(R.id.griditemtext);
                view.setTag(holder);

            } else {
                holder = (ViewHolder) view.getTag();

            }
            holder.textVsecitem.setTypeface(monst1);
            // Positions are 0-based and labels 1-based, so position 0 shows "1".
            holder.textVsecitem.setText("" + (position+1));
            holder.layout_cover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Relies on the dialog field set in ShowCounterDialog, which must have been
                    // shown before this grid exists.
                    dialog.dismiss();
                    // goToQuestion shows the question at the new index and then writes the
                    // answered/total text to btn_score again.
                    index = position;
                    btn_score.setText((position + 1) + "/" +count);
                    goToQuestion();


                }
            });

            return view;

        }

    }
}
