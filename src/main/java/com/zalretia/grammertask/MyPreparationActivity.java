/*
 * Runs a multiple-choice grammar quiz on questions loaded from a local database for the chapters
 * and question count passed in the launching intent, then hands the results to ShowEndQuizActivity
 * and stores a history record. AsyncLoadQuestions queries the database off the main thread and
 * reports back through mHandler, which hides the progress dialog and calls goToQuestion to show
 * the question at index. Each option's click listener scores the first tap, colours the chosen and
 * correct options, advances index and uses startHandler to show the next question one second
 * later. When index passes the last question, or the user confirms ending from a dialog,
 * PrepareEndquizData builds the result lists and SaveHistry writes the record and finishes the
 * activity. The score tallies, index, lsAnswers and sellectanswerlist are shared by all these
 * steps, and the reload button resets them together.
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

/**
 * Activity state lives in fields so the loader, handlers, click listeners and end-of-quiz code all
 * read the same values. Apart from AsyncLoadQuestions.doInBackground, all of this code runs on the
 * main thread.
 */
public class MyPreparationActivity extends AppCompatActivity {
    public static String TAG = TabFragment5.class.getName();
    /**
     * Together with SHOW_PROG_DIALOG and HIDE_PROG_DIALOG (0 and 1), this is one of the three what
     * codes mHandler switches on, so the three values must stay distinct.
     */
    private static final int LOAD_QUESTION_SUCCESS = 2;
    Animation left_to_right, right_to_left;
    private ImageView imgfrag5reload;
    private Button btn_correct, btn_wrong, btn_score;
    /**
     * Runs the one-second delayed next-question steps posted by startHandler. It is kept apart
     * from mHandler so the reload button can drop those posts with removeCallbacksAndMessages
     * without losing any loader messages.
     */
    private Handler h = new Handler();
    /**
     * Chosen option number for each loaded question, 1 to 4, with 0 meaning not answered. Each
     * load rebuilds it at full size, and PrepareEndquizData reads it to count attempts.
     */
    private ArrayList<Integer> lsAnswers;
    TextView txt_ques_mainlayout;
    TextView txt_ans1_mainlayout, txt_ans2_mainlayout, txt_ans3_mainlayout, txt_ans4_mainlayout;
    /**
     * Position in entitylist of the question being shown. An option click advances it at once, a
     * second before goToQuestion shows the next question, and goToQuestion treats index >= size as
     * the end of the quiz.
     */
    int index = 0;
    ArrayList<TextView> listtext = new ArrayList<>();
    /**
     * Number of questions the last load returned; it is the denominator of the score text and of
     * the saved percentage.
     */
    int count;
    private ProgressDialog progress_dialog;
    private String progress_dialog_msg = "";
    /**
     * Questions from the last load; null until the first doInBackground has run.
     */
    ArrayList<RandomEntity> entitylist;
    DatabaseHandler databaseHandler;
    /**
     * Read only by the loader's log lines.
     */
    int fragmentstatus = 0;
    /**
     * Clicks on the current question's options. goToQuestion resets it to 0, so only the click
     * that raises it to 1 is scored and later taps on the same question are ignored.
     */
    int allreadyclickflag = 0;
    private FloatingActionButton fab1, fab2, fab3;
    private FloatingActionMenu menuRed;
    Typeface monst;
    PrefrenceValue pvalue;
    private AsyncLoadQuestions asyncLoadQuestions;
    private final int SHOW_PROG_DIALOG = 0, HIDE_PROG_DIALOG = 1;
    AdView adView;
    Dialog dialog;
    /**
     * Running tallies for the current quiz, shown on btn_correct and btn_wrong; their sum is the
     * attempted count in the score text.
     */
    int correctanscount = 0, wronganscount = 0;
    /**
     * Number of answered questions, counted by PrepareEndquizData from lsAnswers; SaveHistry
     * relies on that count, so it must run afterwards.
     */
    int attemptcount = 0;
    /**
     * Chosen option numbers as strings, in the order the questions were answered; position i pairs
     * with question i because questions are answered in sequence.
     */
    ArrayList<String> sellectanswerlist = new ArrayList<>();
    /**
     * Chapter selection from the intent, passed unchanged to the database query.
     */
    ArrayList<String> listquest;
    /**
     * Number of questions requested; 20 when the intent has no count extra.
     */
    int question_count;

    @SuppressLint("HandlerLeak")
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

                // The query has finished, so the handler the loader opened is closed. A failure to
                // close is ignored so the first question still shows, and SaveHistry reopens the
                // database before writing.
                case LOAD_QUESTION_SUCCESS:
                    try {
                        databaseHandler.close();
                    } catch (Exception e) {
                    }
                    goToQuestion();
                    break;


                default:
                    break;
            }

            // Returning false lets the Handler's own handleMessage run as well; that method is not
            // overridden here.
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_tab_5);
        left_to_right = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.left_to_right);
        right_to_left = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.right_to_left);
        // The up arrow enabled below is handled in onOptionsItemSelected, which asks before
        // leaving.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_prep);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("English  Grammar");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        adView = (AdView) findViewById(R.id.adViewnnf5);
        AdRequest adRequest = new AdRequest.Builder().build();
        pvalue = new PrefrenceValue();
        adView.loadAd(adRequest);
        // Loaded once from assets and applied to the question, option and counter views below.
        monst = Typeface.createFromAsset(getAssets(), "MontserratRegular.ttf");
        Intent in = getIntent();
        // The list and count extras decide which questions the loader asks for.
        listquest = in.getStringArrayListExtra("list");
        question_count = in.getIntExtra("count", 20);
        InitFloatMenu();
        // The load starts before the views below are looked up. This works because onPostExecute
        // and mHandler both run on the main thread, so they cannot reach goToQuestion until
        // onCreate has returned.
        loadQuestions();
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

        // Index 0 is a placeholder so that answer numbers 1..4 map directly to the option views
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
            public void onClick(View v) {
                // Drops a pending next-question step, which would otherwise end the quiz on the
                // emptied list, and resets counters and answers before reloading so the new set
                // starts with a clean score. entitylist is still null until the first load has run.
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
            public void onClick(View view) {
            }
        });

    }

    private void loadQuestions() {
        // An AsyncTask can be executed only once, so each load gets a new instance; while one is
        // still running, a new request is ignored and that load's results stand.
        if (asyncLoadQuestions == null || (asyncLoadQuestions.getStatus() != AsyncTask.Status.RUNNING)) {
            asyncLoadQuestions = new AsyncLoadQuestions();
            asyncLoadQuestions.execute();
        }
    }

    class AsyncLoadQuestions extends AsyncTask<String, Void, Void> {

        @Override
        protected Void doInBackground(String... params) {

            // The message is set before SHOW_PROG_DIALOG is sent because showProgDialog reads this
            // field when the main thread handles the message.
            progress_dialog_msg = "loading";
            mHandler.sendEmptyMessage(SHOW_PROG_DIALOG);


            try {
                // An IOException from createdatabase is rethrown as an unchecked Error that this
                // task does not catch, so onPostExecute is not reached.
                databaseHandler = new DatabaseHandler(MyPreparationActivity.this);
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

            // Creates and opens a second DatabaseHandler, replacing the one opened just above,
            // which is closed first; later queries use this one.
            databaseHandler.close();
            initDataBase();
            Log.d("RR_fragmentstatus0", "fragmentstatus" + fragmentstatus);

            entitylist = new ArrayList<RandomEntity>();
            // The empty list created just above is replaced by the query result. count and
            // lsAnswers are sized from it, so a 15-question result gives count 15 and fifteen
            // zeros in lsAnswers.
            entitylist = databaseHandler.getSelectedChapterQuestion(listquest, question_count);

            count = entitylist.size();
            Log.d("Trong", "lsExanmEntities" + entitylist.size());

            lsAnswers = new ArrayList<Integer>();
            for (int i = 0; i < count; i++) {
                lsAnswers.add(0);
            }

            Log.d("Trong", "lsExanmEntities" + entitylist.size());

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Both steps go through mHandler's queue in this order, so the dialog is hidden before
            // the first question is drawn.
            mHandler.sendEmptyMessage(HIDE_PROG_DIALOG);
            mHandler.sendEmptyMessage(LOAD_QUESTION_SUCCESS);
        }
    }

    private void showProgDialog() {
        // Each show builds a new dialog. The user cannot cancel it, so only hideProgDialog removes
        // it.
        progress_dialog = null;

        progress_dialog = new ProgressDialog(this);
        progress_dialog.setMessage(progress_dialog_msg);
        progress_dialog.setCancelable(false);
        progress_dialog.show();
    }

    private void hideProgDialog() {
        // Guarded so that a hide before any show, or after the dialog is gone, does nothing.
        if (progress_dialog != null && progress_dialog.isShowing())
            progress_dialog.dismiss();
    }


    protected void goToQuestion() {
        // Resets the click counter so the options of the question about to be shown accept one
        // scoring tap.
        allreadyclickflag = 0;
        btn_wrong.setText("" + wronganscount);
        btn_correct.setText("" + correctanscount);
        // The score text is attempted over total: 3 correct and 2 wrong out of 20 gives "5/20".
        int totalattempt = wronganscount + correctanscount;
        btn_score.setText(totalattempt + "/" + count);
        // Past the last question the options are disabled and the end-of-quiz path runs. This also
        // happens at once when the load returned no questions, since index 0 >= size 0.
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
            // Backgrounds and colours are reset because the previous answer left one option green
            // and possibly another red.
            txt_ans1_mainlayout.setBackgroundResource(R.drawable.layout_answer2);
            txt_ans2_mainlayout.setBackgroundResource(R.drawable.layout_answer2);
            txt_ans3_mainlayout.setBackgroundResource(R.drawable.layout_answer2);
            txt_ans4_mainlayout.setBackgroundResource(R.drawable.layout_answer2);
            txt_ans1_mainlayout.setTextColor(getResources().getColor(R.color.White3));
            txt_ans2_mainlayout.setTextColor(getResources().getColor(R.color.White3));
            txt_ans3_mainlayout.setTextColor(getResources().getColor(R.color.White3));
            txt_ans4_mainlayout.setTextColor(getResources().getColor(R.color.White3));
            String question = entitylist.get(index).getQuestion();
            int chapter = Integer.parseInt(entitylist.get(index).getChapterNo());

            // A fixed marker in the stored question text is replaced with the platform line
            // separator, so each occurrence becomes a line break on screen.
            String final_questions = question.replace("yssupkcuf", System.getProperty("line.separator"));
            switch (chapter) {
                // Chapter 13 (one word substitution) questions are shown with an extra
                // instruction line; chapter numbers are parsed as integers, so a non-numeric
                // chapter throws.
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

            // Options 1 and 3 slide in from one side and options 2 and 4 from the other.
            txt_ans1_mainlayout.startAnimation(left_to_right);
            txt_ans3_mainlayout.startAnimation(left_to_right);
            txt_ans2_mainlayout.startAnimation(right_to_left);
            txt_ans4_mainlayout.startAnimation(right_to_left);


            // Listeners are set again for each question; they read index and entitylist when
            // tapped, not when set.
            txt_ans1_mainlayout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    // The first tap since goToQuestion raises the counter to 1 and is scored; any
                    // later tap raises it further and is ignored.
                    allreadyclickflag++;
                    if (allreadyclickflag <= 1) {
                        sellectanswerlist.add("1");
                        String answer = entitylist.get(index).getAnswer();
                        // The stored answer is compared as a string, so it must be exactly "1" to
                        // "4". On a wrong choice it is parsed to pick the option to mark green
                        // from listtext, where 1 to 4 map to the four views.
                        if (answer.equals("1")) {
                            lsAnswers.set(index, 1);
                            correctanscount++;
                            txt_ans1_mainlayout.setBackgroundResource(R.drawable.layout_green);
                            txt_ans1_mainlayout.setTextColor(getResources().getColor(R.color.White));
                        } else {
                            lsAnswers.set(index, 1);
                            wronganscount++;
                            listtext.get(Integer.parseInt(answer)).setBackgroundResource(R.drawable.layout_green);
                            listtext.get(Integer.parseInt(answer)).setTextColor(getResources().getColor(R.color.White));
                            txt_ans1_mainlayout.setTextColor(getResources().getColor(R.color.White));
                            txt_ans1_mainlayout.setBackgroundResource(R.drawable.layout_red);
                        }

                        // index moves on before the delay, so for that second it already names the
                        // next question. The chosen number goes into lsAnswers whether the choice
                        // was right or wrong.
                        index++;
                        // The other options are disabled so the highlight stays until the next
                        // question is shown. The tapped option stays enabled, but the counter
                        // ignores further taps on it.
                        txt_ans2_mainlayout.setEnabled(false);
                        txt_ans3_mainlayout.setEnabled(false);
                        txt_ans4_mainlayout.setEnabled(false);
                        // Shows the next question, or the end of the quiz, one second later.
                        startHandler();
                    }

                }
            });

            // Same steps as the first option's listener, with 2 as the recorded choice.
            txt_ans2_mainlayout.setOnClickListener(new View.OnClickListener() {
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
                            listtext.get(Integer.parseInt(answer)).setBackgroundResource(R.drawable.layout_green);
                            listtext.get(Integer.parseInt(answer)).setTextColor(getResources().getColor(R.color.White));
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

            // Same steps as the first option's listener, with 3 as the recorded choice.
            txt_ans3_mainlayout.setOnClickListener(new View.OnClickListener() {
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
                            listtext.get(Integer.parseInt(answer)).setBackgroundResource(R.drawable.layout_green);
                            listtext.get(Integer.parseInt(answer)).setTextColor(getResources().getColor(R.color.White));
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

            // Same steps as the first option's listener, with 4 as the recorded choice.
            txt_ans4_mainlayout.setOnClickListener(new View.OnClickListener() {
                @SuppressLint("ResourceAsColor")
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
                            listtext.get(Integer.parseInt(answer)).setBackgroundResource(R.drawable.layout_green);
                            listtext.get(Integer.parseInt(answer)).setTextColor(getResources().getColor(R.color.White));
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
     * Builds per-question lists, all in entitylist order, for ShowEndQuizActivity, then saves the
     * history record.
     */
    private void PrepareEndquizData(int correctCount, int total) {
        ArrayList<String> question = new ArrayList<>();
        question.clear();
        ArrayList<String> correctans = new ArrayList<>();
        correctans.clear();
        ArrayList<String> sellectanslist = new ArrayList<>();
        sellectanslist.clear();
        // Counts questions that have a recorded choice; because answers are taken in sequence,
        // these are the first attemptcount questions.
        for (int i = 0; i < lsAnswers.size(); i++) {
            if (lsAnswers.get(i) >= 1) {
                attemptcount++;
            }
        }
        for (int i = 0; i < entitylist.size(); i++) {
            question.add(entitylist.get(i).getQuestion());
            correctans.add(entitylist.get(i).getAnswer());
        }
        // Selected numbers for the answered questions, then "0" for the rest: five questions with
        // the first three answered 2, 4 and 1 give [2, 4, 1, 0, 0].
        for (int i = 0; i < lsAnswers.size(); i++) {
            if (i < attemptcount) {
                sellectanslist.add("" + sellectanswerlist.get(i));
            } else {
                sellectanslist.add("" + "0");
            }
        }

        ArrayList<String> correctanstext = new ArrayList<>();
        correctanstext.clear();
        // Maps each answer number to its option text. Any number other than 1 to 3 takes option 4,
        // and a non-numeric answer throws.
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

        // Chosen option text for each question. Unanswered questions, and any recorded number
        // outside 1 to 4, get a fixed not-attempted message.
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

        // The correct count and attempt count travel as separate extras next to the lists.
        // ShowEndQuizActivity is started before SaveHistry finishes this activity.
        Intent in = new Intent(MyPreparationActivity.this, ShowEndQuizActivity.class);
        in.putStringArrayListExtra("questionlist", question);
        in.putStringArrayListExtra("correctanslist", correctans);
        in.putStringArrayListExtra("sellectanslist", sellectanslist);
        in.putStringArrayListExtra("correctanstext", correctanstext);
        in.putStringArrayListExtra("sellectanslisttext", sellectanslisttext);
        in.putExtra("correctcountd", correctCount);
        in.putExtra("sellectanscountsize", attemptcount);
        startActivity(in);
        // Must come after the attempt count above, which SaveHistry uses to decide which positions
        // have a selection.
        SaveHistry();

    }

    /**
     * Joins ids, selected numbers and correct answers into comma-separated strings in question
     * order. It then stores them with the date, score and percentage and finishes the activity.
     */
    private void SaveHistry() {

        String id = "";
        String sellectedans = "";
        String correctans = "";
        // For example, ids 7, 9 and 12 with the first two answered 2 and 3 give "7,9,12" and
        // "2,3,0". The first element is written without a leading comma.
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
                    sellectedans = sellectedans + "," + "0";
                }
                correctans = correctans + "," + entitylist.get(i).getAnswer();

            }
        }

        // Date and time text in the device's default locale format.
        String mydate = DateFormat.getDateTimeInstance().format(Calendar.getInstance().getTime());

        try {
            // The loader's handler was closed after loading, so it is reopened before writing.
            databaseHandler.opendatabase();
        } catch (SQLException sqle) {
            throw sqle;
        }
        // Float division: 7 correct out of 20 gives 35.0, stored as "35.0". With count 0 the
        // result is NaN rather than an exception.
        float percentage = (float) (correctanscount * 100) / count;
        String percent = "" + percentage;
        // Attempted over total, for example "5/20".
        String selctvrstotal = attemptcount + "/" + count;

        databaseHandler.SaveHistry(id, sellectedans, mydate, selctvrstotal, percent, correctans, correctanscount);


        // Finishes this activity after the record is written, leaving ShowEndQuizActivity on top.
        finish();
    }

    /**
     * Each call posts to h, on the main thread, so a reload can drop it; it does nothing once the
     * quiz has been ended or left meanwhile.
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
     * Called at the last question and by the confirm buttons of the end dialogs, so results are
     * always shown and saved together.
     */
    private void ShowEndQuizAlert() {
        PrepareEndquizData(correctanscount, count);
    }


    @Override
    public void onResume() {
        super.onResume();

        // The AdView follows the activity lifecycle: it is resumed here, paused before
        // super.onPause and destroyed before super.onDestroy.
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


    /**
     * Opens a grid with one numbered cell per loaded question; tapping a cell jumps to that
     * question.
     */
    protected void ShowCounterDialog() {
        dialog = new Dialog(this);
        dialog.getWindow();

        dialog.setTitle("Go to Sms");
        dialog.setContentView(R.layout.counter_dialog);
        dialog.setCancelable(true);
        dialog.show();

        GridView gridalldialog = (GridView) dialog.findViewById(R.id.gridalldialog);
        CounterSmsAdapter adp = new CounterSmsAdapter(this,
                entitylist.size(), lsAnswers);
        gridalldialog.setAdapter(adp);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.main, menu);

        // Every listed item is hidden, so none of them shows in the toolbar; returning true still
        // lets the menu be created.
        menu.findItem(R.id.menu_1).setVisible(false).setEnabled(true).setTitle("Rate Us");
        menu.findItem(R.id.menu_2).setVisible(false).setEnabled(true).setTitle("Share");
        menu.findItem(R.id.menu_3).setVisible(false).setEnabled(true).setTitle("Font Size");
        menu.findItem(R.id.menu_4).setVisible(false).setEnabled(true).setTitle("Font Style");
        menu.findItem(R.id.menu_4).setVisible(false).setEnabled(true).setTitle("Font Style");
        menu.findItem(R.id.menu_5).setVisible(false).setEnabled(true).setTitle("Font Style");
        menu.findItem(R.id.action_settings).setVisible(false).setEnabled(true).setTitle("Save").setIcon(R.drawable.ic_action_done);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {

        // The toolbar's up arrow shows the same dialog as the back key, and the call still falls
        // through to super.
        if (menuItem.getItemId() == android.R.id.home) {
            ShowAlertDialog();
        }
        if (menuItem.getItemId() == R.id.action_settings) {
        }

        return super.onOptionsItemSelected(menuItem);
    }


    private void ShowEndDialog() {

        // Confirmation dialog: Yes ends the quiz through ShowEndQuizAlert, and Cancel only closes
        // the dialog.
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

    private void InitFloatMenu() {
        menuRed = (FloatingActionMenu) findViewById(R.id.prep_menu_red);
        fab1 = (FloatingActionButton) findViewById(R.id.prep_fab1);
        fab2 = (FloatingActionButton) findViewById(R.id.prep_fab2);
        fab3 = (FloatingActionButton) findViewById(R.id.prep_fab3);

        fab1.setLabelText("End Exam");
        fab2.setLabelText("Report Question/Answer");
        fab3.setLabelText("Add Notes");
        // creating fab animation objects
        fab1.setShowAnimation(AnimationUtils.loadAnimation(this, R.anim.scale_up));
        fab1.setHideAnimation(AnimationUtils.loadAnimation(this, R.anim.scale_down));

        // Touching outside the open menu closes it.
        menuRed.setClosedOnTouchOutside(true);
        menuRed.setOnMenuButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toast shows only when the tap is closing an open menu, because isOpened is
                // read before toggle.
                if (menuRed.isOpened()) {
                    Toast.makeText(MyPreparationActivity.this, "This" + menuRed.getMenuButtonLabelText(), Toast.LENGTH_SHORT).show();

                }
                menuRed.toggle(true);
            }
        });

        fab1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each action first closes the menu, with animation, and then runs.
                menuRed.toggle(true);
                ShowAlertDialog();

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
                startActivity(new Intent(MyPreparationActivity.this, AddNotesActivity.class));
            }
        });


    }


    /**
     * Reports the question on screen; after an answer index already points at the next question,
     * so the one answered is index - 1. Before the load there is nothing to report.
     */
    private void Report() {

        int shown = allreadyclickflag > 0 ? index - 1 : index;
        if (entitylist == null || shown >= entitylist.size()) return;
        String msg = entitylist.get(shown).getId() + ". " + entitylist.get(shown).getQuestion();


        // ACTION_SEND with the message/rfc822 type and a chooser lets the user pick an email app.
        // The body is the question id, a dot and the question text.
        Intent email = new Intent(Intent.ACTION_SEND);
        email.putExtra(Intent.EXTRA_EMAIL, new String[]{"reports@grammarquiz.example"});
        email.putExtra(Intent.EXTRA_SUBJECT, "Question/Answer Report");
        email.putExtra(Intent.EXTRA_TEXT, "" + msg);
        email.setType("message/rfc822");
        startActivity(Intent.createChooser(email, "Choose an Email client :"));
    }


    /**
     * Replaces databaseHandler with a new, opened one. An IOException from createdatabase becomes
     * an unchecked Error, and an SQLException from opening is rethrown.
     */
    private void initDataBase() {
        try {
            databaseHandler = new DatabaseHandler(MyPreparationActivity.this);
            databaseHandler.createdatabase();
        } catch (IOException e) {
            throw new Error("Unable to create database");
        }

        try {
            databaseHandler.opendatabase();
        } catch (SQLException sqle) {
            throw sqle;
        }


    }

    /**
     * Non-cancelable dialog with three exits: OK ends the quiz and saves results, Cancel returns
     * to the quiz, and Exit finishes the activity without results or history.
     */
    public void ShowAlertDialog() {
        final Dialog dialog = new Dialog(MyPreparationActivity.this);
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


        Button btn_one_exit = (Button) dialog.findViewById(R.id.btn_one_exit);
        btn_one_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                MyPreparationActivity.this.finish();
            }
        });

        dialog.show();

    }

    @Override
    public void onBackPressed() {
        ShowAlertDialog();
    }

    // -------------------------------
    // Adapter for Counter Dialog
    // ___________________________
    public class CounterSmsAdapter extends BaseAdapter {


        ViewHolder holder;
        LayoutInflater mLayoutInflator = null;
        Activity mActivity;
        int listcount;
        ArrayList<Integer> slectedlist;
        Typeface monst1;


        /**
         * listcount2 sets the number of grid cells; the answer list is stored as the same list
         * object passed in.
         */
        public CounterSmsAdapter(Activity activity, int listcount2,
                                 ArrayList<Integer> lsAnswers) {
            mActivity = activity;
            listcount = listcount2;
            slectedlist = lsAnswers;
            // The font is loaded from assets again for each adapter.
            monst1 = Typeface.createFromAsset(mActivity.getAssets(), "MontserratRegular.ttf");
            mLayoutInflator = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        }

        @Override
        public int getCount() {
            return listcount;
        }

        @Override
        public Object getItem(int position) {
            // Cells need no data object; getView labels them by position alone.
            return null;

        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @SuppressLint("ResourceAsColor")
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A fresh item view is always inflated; convertView is not recycled
            View view = null;

            if (view == null) {
                view = mLayoutInflator.inflate(R.layout.grid_count_item, null);
                holder = new ViewHolder();
                holder.layout_cover = (LinearLayout) view.findViewById(R.id.layoutgridcountcover);

                holder.textVsecitem = (TextView) view.findViewById(R.id.griditemtext);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }


            holder.textVsecitem.setTypeface(monst1);

            // Cells are numbered from 1, so position 0 shows 1.
            holder.textVsecitem.setText("" + (position + 1));


            holder.layout_cover.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    // Dismisses the field dialog, the one opened in ShowCounterDialog.
                    dialog.dismiss();
                    // Jumping sets index directly and redraws that question through goToQuestion,
                    // which also resets the click counter.
                    index = position;
                    btn_score.setText((position + 1) + "/" + count);
                    goToQuestion();
                }
            });


            return view;

        }

        /**
         * Holds a cell's views and is stored as that view's tag.
         */
        private class ViewHolder {


            LinearLayout layout_cover;
            TextView textVsecitem;


        }


    }


}
