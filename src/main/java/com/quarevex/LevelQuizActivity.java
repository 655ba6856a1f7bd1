/*
 * Runs a timed multiple-choice quiz for one level, loading that level's block of question rows
 * from the local database on a background task and showing them one at a time. Each question gets
 * a countdown from BroadcastService, whose broadcasts drive the timer text and move on to the next
 * question when time runs out. The user's picks are kept in lsAnswers as codes 1 to 4, with 0
 * meaning unanswered. Moving past the last question builds the answer and score lists, opens
 * ShowEndQuizActivity, saves a history row and, on a good enough score, records the level as
 * passed. onResume resets all answers and reloads the questions, so the quiz restarts whenever the
 * screen returns to the front.
 */
package com.quarevex;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.SQLException;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.PersistableBundle;
import android.speech.tts.TextToSpeech;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.database.DatabaseHandler;
import com.zalretia.grammertask.R;
import com.entity.RandomEntity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.utils.BroadcastService;
import com.utils.PrefrenceValue;

import java.io.IOException;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * Hosts the quiz screen and is its own listener for the navigation arrows, the option radio
 * buttons and text-to-speech start-up.
 */
public class LevelQuizActivity extends AppCompatActivity implements  View.OnClickListener,
        CompoundButton.OnCheckedChangeListener ,TextToSpeech.OnInitListener{
    public static String TAG = LevelQuizActivity.class.getName();
    /**
     * Message codes for mHandler; the background loader sends them so that dialog handling and the
     * first question run on the UI thread.
     */
    private final int SHOW_PROG_DIALOG = 0;
    private final int HIDE_PROG_DIALOG = 1;
    private final static int LOAD_QUESTION_SUCCESS = 2;
    /**
     * Kept so loadQuestions can tell whether a load is still running and avoid starting a second
     * one.
     */
    private AsyncLoadQuestions asyncLoadQuestions;
    private String progress_dialog_msg = "";
    private ImageView imvBack;
    private ImageView imvNext;
    private Button start;
    private TextView tvQuestion, tvMark, exam_tv_timer;
    private RadioGroup rdGroup;
    private RadioButton rdbtnOption1, rdbtnOption2, rdbtnOption3, rdbtnOption4;
    private RelativeLayout view11, view22;
    Intent in;
    Typeface monst;
    AdView adView;
    TextView txtfrag1count;
    int fragmentstatus = 0;
    PrefrenceValue pref;
    private int currentQuestion = 0;
    /**
     * One slot per question index, sized to 20 in onCreate and onResume: 0 for no answer,
     * otherwise the chosen option number 1 to 4.
     */
    private ArrayList<Integer> lsAnswers;
    /**
     * Countdown length in milliseconds; SetQuestion sets it to 30 seconds and the timeout handlers
     * subtract the remaining seconds from it.
     */
    private long starttime = 10 * 1000;
    private TextToSpeech tts;
    /**
     * Number of questions whose stored answer code equals the row's answer, recounted from zero in
     * PrepareEndquizData.
     */
    int correctcountd = 0;
    private ImageView imgsoundonoff;
    private WebView quesImage;
    private CountDownTimer countDownTimer;
    ArrayList<String> question;
    ArrayList<String> correctans;
    ArrayList<String> sellectanslist;
    ArrayList<String> correctanstext;
    ArrayList<String> sellectanslisttext;
DatabaseHandler databaseHandler;

    int seconds = 0;
    int minutes = 0;
    int hours = 0;
    int secs = 0;
    PrefrenceValue prvalue;
    /**
     * level comes from the launching intent; startindex and endindex bound the inclusive range of
     * rows that getLevelwiseQuestion loads.
     */
    int level;int startindex;int endindex;
    /**
     * Questions for the current level, filled on the background thread and read by SetQuestion and
     * the end-of-quiz methods.
     */
    ArrayList<RandomEntity> entitylist;
    /**
     * Sets up the toolbar, ad, text-to-speech and views, computes the level's row range and starts
     * the first question load.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_tab_1);
        monst = Typeface.createFromAsset(getAssets(), "MontserratRegular.ttf");

        adView = (AdView) findViewById(R.id.adViewnnf1);
        AdRequest adRequest = new AdRequest.Builder().build();
        pref = new PrefrenceValue();
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_tab1);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        adView.loadAd(adRequest);
        in=getIntent();

        // Defaults to level 1 when the intent carries no "pos" extra.
        level=in.getIntExtra("pos",1);
        getSupportActionBar().setTitle("Level "+ level);

        // Each level covers 20 questions, numbered after the first 1600 entries
        startindex=(level-1)*20+1600+1;
        // With the inclusive end, level 3 gives startindex (3-1)*20+1600+1 = 1641 and endindex
        // 1660, twenty rows.
        endindex=startindex+20-1;
        Log.d("AA","HH "+startindex+"  "+endindex);

        // The activity is passed as the init listener, so onInit picks the speech language once
        // the engine is ready.
        tts = new TextToSpeech(this, this);
        tts.setSpeechRate(1f);
        tts.setPitch(1.0f);
        initView();
        lsAnswers = new ArrayList<>();
        // Pre-fills 20 zeros so lsAnswers.set(currentQuestion, ...) has a slot to overwrite for
        // each question index.
        for (int i = 0; i < 20; i++){
            lsAnswers.add(0);
        }
        imvBack.setEnabled(true);
        imvNext.setEnabled(true);
        prvalue = new PrefrenceValue();

        // The stored sound preference is "1" for on; any other value shows the off icon.
        if (prvalue.getsoundvalue(LevelQuizActivity.this).equals("1")) {
            imgsoundonoff.setBackgroundResource(R.drawable.soundon);
        } else {
            imgsoundonoff.setBackgroundResource(R.drawable.soundoff);
        }
        // Each tap flips the stored preference between "1" and "0" and swaps the icon to match.
        imgsoundonoff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (prvalue.getsoundvalue(LevelQuizActivity.this).equals("1")) {
                    imgsoundonoff.setBackgroundResource(R.drawable.soundoff);
                    prvalue.savesoundvalue(LevelQuizActivity.this, "0");
                } else {
                    imgsoundonoff.setBackgroundResource(R.drawable.soundon);
                    prvalue.savesoundvalue(LevelQuizActivity.this, "1");

                }
            }
        });
        // The first question appears only after the background load finishes and mHandler calls
        // SetQuestion.
        loadQuestions();
    }
 /**
  * Binds the quiz views, applies the Montserrat typeface and registers this activity as click and
  * check listener.
  */
 private void initView() {
        start = (Button) findViewById(R.id.startnew);
        imvBack = (ImageView) findViewById(R.id.exam_imv_back);
        imvNext = (ImageView) findViewById(R.id.exam_imv_nextn);
        view11 = (RelativeLayout) findViewById(R.id.view11);
        view22 = (RelativeLayout) findViewById(R.id.view22);
        view22.setVisibility(View.VISIBLE);
        tvQuestion = (TextView) findViewById(R.id.exam_tv_question);
        txtfrag1count= (TextView) findViewById(R.id.txtfrag1count);
        quesImage = (WebView) findViewById(R.id.quesImage);
        exam_tv_timer = (TextView) findViewById(R.id.txttimer);
        exam_tv_timer.setVisibility(View.VISIBLE);
        ImageView imgreloadquestion= (ImageView) findViewById(R.id.imgreloadquestion);
        imgsoundonoff = (ImageView) findViewById(R.id.imgsoundonoff);
        // The sound toggle and reload icons are hidden on this screen.
        imgsoundonoff.setVisibility(View.GONE);
        imgreloadquestion.setVisibility(View.GONE);
        tvMark = (TextView) findViewById(R.id.exam_tv_mark);
        rdGroup = (RadioGroup) findViewById(R.id.exam_rdg_radio_group);
        rdbtnOption1 = (RadioButton) findViewById(R.id.exam_rdbn_option1);
        rdbtnOption2 = (RadioButton) findViewById(R.id.exam_rdbn_option2);
        rdbtnOption3 = (RadioButton) findViewById(R.id.exam_rdbn_option3);
        rdbtnOption4 = (RadioButton) findViewById(R.id.exam_rdbn_option4);
        tvQuestion.setTypeface(monst);
        rdbtnOption1.setTypeface(monst);
        rdbtnOption2.setTypeface(monst);
        rdbtnOption3.setTypeface(monst);
        rdbtnOption4.setTypeface(monst);
        exam_tv_timer.setTypeface(monst);
        txtfrag1count.setTypeface(monst);
        tvQuestion.setTypeface(monst);
        imvBack.setOnClickListener(this);
        imvNext.setOnClickListener(this);
        rdbtnOption1.setOnCheckedChangeListener(this);
        rdbtnOption2.setOnCheckedChangeListener(this);
        rdbtnOption3.setOnCheckedChangeListener(this);
        rdbtnOption4.setOnCheckedChangeListener(this);
    }

    /**
     * Starts a fresh AsyncLoadQuestions unless one is still running, since an AsyncTask instance
     * can be executed only once.
     */
    private void loadQuestions() {
        if (asyncLoadQuestions == null || asyncLoadQuestions.getStatus() != AsyncTask.Status.RUNNING) {
            asyncLoadQuestions = new AsyncLoadQuestions();
            asyncLoadQuestions.execute();
        }
    }

    private void showProgDialog() {
    }

    private void hideProgDialog() {
    }

    /**
     * Back and next change the question index, stop the running countdown service and call
     * SetQuestion, which starts a new countdown and handles an index out of range.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.exam_imv_back:
                // Going back from the first question gives -1, which SetQuestion moves back to 0.
                currentQuestion--;
                stopService(new Intent(this, BroadcastService.class));
                SetQuestion();
                break;
            case R.id.exam_imv_nextn:
                currentQuestion++;

                stopService(new Intent(this, BroadcastService.class));
                SetQuestion();
                break;
        }
    }


    /**
     * Records the option number for the current question when a radio button becomes checked.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        switch (buttonView.getId()){
            case R.id.exam_rdbn_option1:
                Log.d("QuizLog","exam_rdbn_option1");
                // The clearCheck in SetQuestion reports isChecked false, which leaves the stored
                // answer unchanged.
                if (isChecked){
                    lsAnswers.set(currentQuestion, 1);
                }
                break;
            case R.id.exam_rdbn_option2:
                Log.d("QuizLog","exam_rdbn_option2");
                if (isChecked){
                    lsAnswers.set(currentQuestion, 2);
                }
                break;
            case R.id.exam_rdbn_option3:
                Log.d("QuizLog","exam_rdbn_option3");
                if (isChecked){
                    lsAnswers.set(currentQuestion, 3);
                }
                break;
            case R.id.exam_rdbn_option4:
                Log.d("QuizLog","exam_rdbn_option4");
                if (isChecked){
                    lsAnswers.set(currentQuestion, 4);
                }
                break;

        }
    }

    /**
     * Starts a new countdown, then shows the question at currentQuestion, or ends the quiz when
     * the index has run past the last question.
     */
    private void SetQuestion() {
        // Restart the per-question countdown service (30 seconds)
        starttime = 30 * 1000;
        Intent intent = new Intent(this, BroadcastService.class);
        intent.putExtra("starttime", starttime);
        intent.putExtra("interval", 1000L);
        // The start time and interval are also saved in preferences, where BroadcastService can
        // read them.
        PrefrenceValue.saveStartTime(this, starttime);
        PrefrenceValue.saveInterval(this, 1000L);
        startService(intent);

        // Index -1 from the back arrow is moved to 0 and nothing else is redrawn.
        if (currentQuestion < 0) {
            currentQuestion = 0;
        } else if (currentQuestion >= entitylist.size()) {
            imvNext.setEnabled(false);
            try {
                countDownTimer.cancel();
            } catch (Exception e) {
                e.printStackTrace();
            }
            imvBack.setEnabled(false);
            imvNext.setEnabled(false);
            currentQuestion = entitylist.size() - 1;
            try {
                countDownTimer.cancel();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Leads on to ShowEndQuizAlert and SaveHistry, which finishes the activity.
            PrepareEndquizData();

        } else {
            // Shows a 1-based counter, for example index 4 of 20 shows "5/20".
            txtfrag1count.setText((currentQuestion + 1) + "/" + entitylist.size());
            String question = entitylist.get(currentQuestion).getQuestion();
            prvalue.getsoundvalue(LevelQuizActivity.this);
            // A fixed marker in the stored text is replaced by the system line separator, so one
            // database field can hold several lines.
            tvQuestion.setText((question.replace("yssupkcuf", System.getProperty("line.separator"))));
            rdbtnOption1.setText(entitylist.get(currentQuestion).getOption1().replace("yssupkcuf", System.getProperty("line.separator")).trim());
            rdbtnOption2.setText(entitylist.get(currentQuestion).getOption2().replace("yssupkcuf", System.getProperty("line.separator")).trim());
            rdbtnOption3.setText(entitylist.get(currentQuestion).getOption3().replace("yssupkcuf", System.getProperty("line.separator")).trim());
            rdbtnOption4.setText(entitylist.get(currentQuestion).getOption4().replace("yssupkcuf", System.getProperty("line.separator")).trim());
            // Clears the shown selection for the new question; the earlier choice stays in
            // lsAnswers.
            rdGroup.clearCheck();
        }
    }

    /**
     * Builds the parallel per-question lists passed to the results screen and counts correct and
     * attempted answers.
     */
    private void PrepareEndquizData() {
        question = new ArrayList<String>();
        question.clear();
        correctans = new ArrayList<String>();
        correctans.clear();
        sellectanslist = new ArrayList<String>();
        sellectanslist.clear();
        // The score is recounted from zero each time the quiz ends.
        correctcountd = 0;
        for (int i = 0; i < entitylist.size(); i++) {
            question.add(entitylist.get(i).getQuestion());
            correctans.add(entitylist.get(i).getAnswer());
            String correctans = entitylist.get(i).getAnswer();
            // A stored answer of "2" matches a selection of option 2; an unanswered 0 never
            // matches an answer of 1 to 4.
            String sellectans = "" + String.valueOf(lsAnswers.get(i));
            if (correctans.equals(sellectans)) {
                correctcountd++;
            }
        }
        // sellectanscount gets one entry per answered question, so its size is the attempted
        // count, for example 14 of 20.
        sellectanscount.clear();
        for (int i = 0; i < lsAnswers.size(); i++) {
            sellectanslist.add("" + String.valueOf(lsAnswers.get(i)));
            int ans = lsAnswers.get(i);
            if (ans >= 1) {
                sellectanscount.add(1);
            }
        }
        correctanstext = new ArrayList<String>();
        correctanstext.clear();
        for (int i = 0; i < correctans.size(); i++) {
            // The answer field must parse as an integer, otherwise parseInt throws; any value
            // other than 1, 2 or 3 takes option 4's text.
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

        sellectanslisttext = new ArrayList<String>();
        sellectanslisttext.clear();
        for (int i = 0; i < lsAnswers.size(); i++) {
            int index = lsAnswers.get(i);
            Log.d("value", "AA " + index);
            if (index == 1)
                sellectanslisttext.add(entitylist.get(i).getOption1());
            else if (index == 2) {
                sellectanslisttext.add(entitylist.get(i).getOption2());
            } else if (index == 3) {
                sellectanslisttext.add(entitylist.get(i).getOption3());
            } else if (index == 4) {
                sellectanslisttext.add(entitylist.get(i).getOption4());
            } else {
                // Unanswered questions get this text in place of an option.
                sellectanslisttext.add("You have not attempt");
            }

        }
        // The answer codes are written again in place, so the list keeps one entry per question.
        for (int i = 0; i < lsAnswers.size(); i++) {
            sellectanslist.set(i, "" + String.valueOf(lsAnswers.get(i)));
        }
        ShowEndQuizAlert();
    }


    /**
     * Saves one history row with the question ids, chosen codes and correct answers as
     * comma-joined strings, then closes the activity.
     */
    private void SaveHistry() {
        // The first entry starts each string and later ones add a comma, for example ids
        // "1641,1642" and selections "2,0".
        String id = "", sellectedans = "", correctans = "";
        for (int i = 0; i < entitylist.size(); i++) {
            if (i == 0) {
                id = "" + (String.valueOf(entitylist.get(i).getId()));
                sellectedans = "" + String.valueOf(lsAnswers.get(i));
                correctans = "" + (entitylist.get(i).getAnswer());
            } else {
                id = id + "," + (String.valueOf(entitylist.get(i).getId()));
                sellectedans = sellectedans + "," + String.valueOf(lsAnswers.get(i));
                correctans = correctans + "," + (entitylist.get(i).getAnswer());
            }

        }
        // Date and time in the device's default locale format.
        String mydate = DateFormat.getDateTimeInstance().format(Calendar.getInstance().getTime());
        try {
            databaseHandler.opendatabase();
        } catch (SQLException sqle) {

            throw sqle;
        }
        // Scores against a fixed 20 questions, so 9 correct gives 900/20f = 45.0.
        float percentage = ((correctcountd * 100) / 20f);
        String percent = "" + percentage;
        // Stored as attempted over 20, for example "14/20".
        String selctvrstotal = sellectanscount.size() + "/" + "20";
        // Passing above 40% unlocks the next level
        if (percentage> 40){
            PrefrenceValue pref = new PrefrenceValue();
            pref.savelevel(LevelQuizActivity.this, level);



        }
        databaseHandler.SaveHistry(id, sellectedans, mydate, selctvrstotal, percent, correctans, correctcountd);
        // Closes the quiz after the results screen has been started.
        finish();
    }

    /**
     * Switches text-to-speech to US English once the engine reports it is ready, logging when that
     * language cannot be used.
     */
    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            int result = tts.setLanguage(Locale.US);
            if (result == TextToSpeech.LANG_MISSING_DATA
                    || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                Log.e("TTS", "This Language is not supported");
            }
        } else {
            Log.e("TTS", "Initilization Failed!");
        }

    }

    /**
     * QUEUE_FLUSH drops anything still being spoken before reading the given text.
     */
    private void speakOut(String question) {

        tts.speak(question, TextToSpeech.QUEUE_FLUSH, null);
    }

    /**
     * Holds a 1 for each answered question; only its size is used, as the attempted count.
     */
    ArrayList<Integer> sellectanscount = new ArrayList<>();

    /**
     * Passes the result lists and counts to ShowEndQuizActivity, then saves the history row.
     */
    private void ShowEndQuizAlert() {
        Intent in = new Intent(LevelQuizActivity.this, ShowEndQuizActivity.class);
        in.putStringArrayListExtra("questionlist", question);
        in.putStringArrayListExtra("correctanslist", correctans);
        in.putStringArrayListExtra("sellectanslist", sellectanslist);
        in.putStringArrayListExtra("correctanstext", correctanstext);
        in.putStringArrayListExtra("sellectanslisttext", sellectanslisttext);
        in.putExtra("correctcountd", correctcountd);
        in.putExtra("sellectanscountsize", sellectanscount.size());
        startActivity(in);
        // Runs after startActivity so the results screen is already launched when SaveHistry calls
        // finish.
        SaveHistry();


    }


    /**
     * Registers the countdown receiver and restarts the quiz from the first question with all
     * answers cleared.
     */
    @Override
    public void onResume() {
        if (adView != null) {
            adView.resume();
        }
        // Listens for the countdown broadcast action; onPause removes this registration.
        registerReceiver(br, new IntentFilter("com.app.gkquiz.countdown_br"));

        super.onResume();

        try
        {
            currentQuestion = 0;
            sellectanscount.clear();
            imvBack.setEnabled(true);
            imvNext.setEnabled(true);
            lsAnswers = new ArrayList<>();
            for (int i = 0; i < 20; i++) {
                lsAnswers.add(0);
            }
            // Stores 0 as the end-exam value while a fresh attempt starts.
            pref.saveEndExamValue(LevelQuizActivity.this, 0);

            // Loads the questions again; loadQuestions skips this if a load is still running.
            loadQuestions();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }


    }

    /**
     * Pauses the ad and stops handling countdown broadcasts while the screen is not in front.
     */
    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        unregisterReceiver(br);
        super.onPause();
    }


    /**
     * Asks for confirmation before ending the quiz early; "Yes" scores the current answers and
     * ends the quiz, "Cancel" only closes the dialog.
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
                        PrepareEndquizData();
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
     * Inflates the shared menu and hides every item on this screen.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        menu.findItem(R.id.menu_1).setVisible(false).
                setEnabled(true).setTitle("Rate Us");
        menu.findItem(R.id.menu_2).setVisible(false).
                setEnabled(true).setTitle("Share");
        menu.findItem(R.id.menu_3).setVisible(false).
                setEnabled(true).setTitle("Font Size");
        menu.findItem(R.id.menu_4).setVisible(false).
                setEnabled(true).setTitle("Font Style");
        menu.findItem(R.id.menu_4).setVisible(false).
                setEnabled(true).setTitle("Font Style");
        menu.findItem(R.id.menu_5).setVisible(false).
                setEnabled(true).setTitle("Font Style");
        menu.findItem(R.id.action_settings).setVisible(false).
                setEnabled(true).setTitle("Save").setIcon(R.drawable.ic_action_done);


        return true;
    }

    /**
     * The toolbar's up arrow asks for confirmation through ShowEndDialog instead of leaving at
     * once.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            ShowEndDialog();
        }
        if (menuItem.getItemId() == R.id.action_settings) {

        }
        return super.onOptionsItemSelected(menuItem);
    }


    /**
     * Loads the level's questions off the UI thread, then tells mHandler to show the first
     * question.
     */
    class AsyncLoadQuestions extends AsyncTask<String, Void, Void> {

        @Override
        protected Void doInBackground(String... params) {

            progress_dialog_msg = "loading";
            // The request is posted to mHandler, so the dialog method runs on the UI thread, not
            // on the worker.
            mHandler.sendEmptyMessage(SHOW_PROG_DIALOG);
            try {
                // createdatabase must run before opendatabase; an IOException is rethrown as an
                // Error.
                databaseHandler = new DatabaseHandler(LevelQuizActivity.this);
                databaseHandler.createdatabase();
            } catch (IOException e) {
                throw new Error("Unable to create database");
            }

            try {
                databaseHandler.opendatabase();
            } catch (SQLException sqle) {

                throw sqle;
            }
            Log.d("RR_fragmentstatus0","fragmentstatus"+fragmentstatus);
            // Loads the rows from startindex to endindex into entitylist for SetQuestion.
            entitylist = databaseHandler.getLevelwiseQuestion(startindex,endindex);

            Log.d("QuizLog","lsExanmEntities"+ entitylist.size());

            return null;
        }

        /**
         * Runs on the UI thread once loading is done: first hide the dialog, then show the first
         * question.
         */
        @Override
        protected void onPostExecute(Void result) {
            mHandler.sendEmptyMessage(HIDE_PROG_DIALOG);
            mHandler.sendEmptyMessage(LOAD_QUESTION_SUCCESS);
        }
    }

    /**
     * Created while the activity is being built on the main thread, so its callbacks run there and
     * can update views.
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
                    try {
                        // The loaded questions are already in entitylist, so the database is
                        // closed and any error from closing is ignored.
                        databaseHandler.close();
                    } catch (Exception e) {
                    }

                    SetQuestion();
                    break;
                default:
                    break;
            }
            return false;
        }
    });


    /**
     * Removes the receiver in case it is still registered; the error thrown when it was already
     * removed in onPause is ignored.
     */
    @Override
    public void onStop() {
        try {
            unregisterReceiver(br);

        } catch (Exception e) {

        }

        super.onStop();
    }

    /**
     * Releases text-to-speech and the ad, then stops the countdown service so it does not keep
     * running after the screen is gone.
     */
    @Override
    public void onDestroy() {

        if (tts != null) {
            tts.stop();
            tts.shutdown();
        }
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();

        stopService(new Intent(this, BroadcastService.class));

        try {
            countDownTimer.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }






    /**
     * In-activity countdown that shows the remaining time as hh:mm:ss and moves to the next
     * question when it finishes.
     */
    public class MyCountDownTimer extends CountDownTimer {

        public MyCountDownTimer(long starttime, long interval) {

            super(starttime, interval);


        }

        @Override
        public void onFinish() {

            exam_tv_timer.setText("00:00");


            // Turns the last shown remaining time back into seconds; the elapsed time is starttime
            // in seconds minus that, for example 30 - 12 = 18.
            int total = (hours * 3600) + (minutes * 60) + seconds;

            Log.d("sedssfsggsg", total + "");
            // Splits elapsed seconds into hours, minutes and seconds for the log only; 18 gives 0,
            // 0 and 18.
            long hh = (starttime / 1000) - total;

            long hour = hh / 3600;

            long minu = (hh % 3600) / 60;

            long sec = (hh % 3600) % 60;
            Log.d("timeeeeee", hour + ":" + String.format("%02d", minu) + ":" + String.format("%3d", sec));


            // A timeout counts like pressing next: the question keeps whatever answer was stored.
            currentQuestion++;
            SetQuestion();
        }

        /**
         * Shows the remaining time; 29500 ms gives 29 whole seconds and "00:00:29".
         */
        @Override
        public void onTick(long millisUntilFinished) {

            secs = (int) (millisUntilFinished / 1000);
            hours = secs / (60 * 60);
            minutes = (secs % (60 * 60)) / 60;
            seconds = (secs % (60 * 60)) % 60;


            exam_tv_timer.setText(String.format("%02d", (hours)) + ":" + String.format("%02d", +minutes) + ":"
                    + String.format("%02d", +seconds));


        }

        public void resume() {
        }
    }

    /**
     * Sends each countdown broadcast to updateGUI, printing any exception so one bad broadcast
     * does not crash the screen.
     */
    BroadcastReceiver br = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                LevelQuizActivity.this.updateGUI(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {

        super.onSaveInstanceState(outState, outPersistentState);

    }

    // Handles countdown broadcasts: "ontick" updates the timer, anything else moves to the next question
    public void updateGUI(Intent intent) {

        // The intent must carry a "type" extra, otherwise equals is called on null and the
        // receiver prints the exception; a missing "countdown" value counts as 10000 ms.
        if (intent.getStringExtra("type").equals("ontick")) {
            secs = (int) (intent.getLongExtra("countdown", 10000) / 1000);
            hours = secs / (60 * 60);
            minutes = (secs % (60 * 60)) / 60;
            seconds = (secs % (60 * 60)) % 60;


            exam_tv_timer.setText(String.format("%02d", (hours)) + ":" + String.format("%02d", +minutes) + ":"
                    + String.format("%02d", +seconds));


        } else {

            exam_tv_timer.setText("00:00");

            // Rebuilds the elapsed time from the last tick in the same way as
            // MyCountDownTimer.onFinish, for logging.
            int total = (hours * 3600) + (minutes * 60) + seconds;

            Log.d("sedssfsggsg", total + "");
            long hh = (starttime / 1000) - total;

            long hour = hh / 3600;

            long minu = (hh % 3600) / 60;

            long sec = (hh % 3600) % 60;
            Log.d("timeeeeee", hour + ":" + String.format("%02d", minu) + ":" + String.format("%3d", sec));


            // Moves to the next question and stops the finished service; SetQuestion then starts a
            // new one or ends the quiz after the last question.
            currentQuestion++;
            stopService(new Intent(this, BroadcastService.class));
            try {
                SetQuestion();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
