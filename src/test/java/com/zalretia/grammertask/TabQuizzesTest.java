/*
 * Runs each Quizzes page and the timed quiz through MainActivity, answering by looking up the
 * shown question in the question bank. It checks the results screen and the history row the app
 * saves. page opens a page the way the drawer does, answer reads the right option number from the
 * database, and last reads the newest row through the app's own DatabaseHandler. Time is moved
 * with Screens.idleFor, so per-question timers, pauses and the quiz clock run without real
 * waiting.
 */
package com.zalretia.grammertask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.SeekBar;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.database.DatabaseHandler;
import com.entity.HistroryEntity;
import com.quarevex.MoreAppsActivity;
import com.quarevex.FirstFragment;
import com.quarevex.StartQuizFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Job 10 and the quiz screens of job 12: the drawer's Quizzes pages, StartQuizFragment and TabActivity1. */
@RunWith(RobolectricTestRunner.class)
public class TabQuizzesTest {
    private static final int[] OPTIONS = {R.id.exam_rdbn_option1, R.id.exam_rdbn_option2,
            R.id.exam_rdbn_option3, R.id.exam_rdbn_option4};
    private static final int[] TILES = {R.id.txt_ans1_mainlayout, R.id.txt_ans2_mainlayout,
            R.id.txt_ans3_mainlayout, R.id.txt_ans4_mainlayout};

    @Test
    public void randomQuizScoresAndSaves() throws Exception {
        MainActivity main = page(0);
        for (int q = 0; q < 10; q++) {
            if (q < 7) {
                // Only the first seven questions get an answer, always the right one; the rest are
                // skipped or time out, so Correct and Total Attempt are both 7 and the saved
                // result is 7/10, 70 percent.
                Screens.click(main, OPTIONS[answer(main, R.id.exam_tv_question, R.id.exam_rdbn_option1) - 1]);
            }
            // No next button is clicked on the last question, so the results that Screens.next
            // reads come from the timer alone.
            if (q == 9) {
                Screens.idleFor(10500); // the last question runs out of time
            } else {
                Screens.click(main, R.id.exam_imv_nextn);
            }
        }
        List<String> score = Screens.texts(Screens.next(main).getWindow().getDecorView());
        assertTrue(score.contains("Correct: 7"));
        assertTrue(score.contains("Total Attempt: 7"));
        HistroryEntity saved = last(main);
        assertEquals("7/10", saved.getResult());
        assertEquals("70", saved.getResultpercentage());
    }

    @Test
    public void tapQuizScoresAndSaves() throws Exception {
        MainActivity main = page(4);
        for (int q = 0; q < 10; q++) {
            int right = answer(main, R.id.txt_ques_mainlayout, R.id.txt_ans1_mainlayout);
            // right - 1 picks the right tile, and right % 4 picks the next one round, with 4
            // wrapping to the first. From the seventh question on, every answer is wrong: 6
            // correct and 4 wrong.
            Screens.click(main, TILES[q < 6 ? right - 1 : right % 4]);
            Screens.idleFor(1000);
        }
        assertEquals("6", ((TextView) main.findViewById(R.id.btn_correct)).getText().toString());
        List<String> score = Screens.texts(Screens.next(main).getWindow().getDecorView());
        assertTrue(score.contains("Correct: 6"));
        assertTrue(score.contains("Wrong: 4"));
        HistroryEntity saved = last(main);
        // All ten were answered, so the saved result is 10/10, while the percentage, 60.0, counts
        // only the right ones.
        assertEquals("10/10", saved.getResult());
        assertEquals("60.0", saved.getResultpercentage());
    }

    /** Leaving the Quizzes screen within a second of the last tap quiz answer opens no results. */
    @Test
    public void tapQuizLeftRightAfterTheLastAnswer() throws Exception {
        MainActivity main = page(4);
        for (int q = 0; q < 10; q++) {
            // Each wait comes before the click, so the last answer's pause has not run out when
            // the screen is left.
            Screens.idleFor(1000);
            Screens.click(main, TILES[answer(main, R.id.txt_ques_mainlayout, R.id.txt_ans1_mainlayout) - 1]);
        }
        main.gotoFragment(new FirstFragment()); // as the drawer's Home item does
        // A second passes after leaving, enough for the step pending after the last answer; it
        // must start no results screen.
        Screens.idleFor(1000);
        assertNull(Screens.nextIntent(main));
    }

    @Test
    public void infoPageStoresTextSizeAndOpensMoreApps() {
        MainActivity main = page(5);
        Screens.click(main, R.id.btn_text_size);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((SeekBar) shadowOf(dialog).getView()).setProgress(9);
        // Slider position 9 is expected to be stored as text size 19 under "textsize" in the
        // "colors" preferences and shown on the page.
        assertEquals(19, main.getSharedPreferences("colors", 0).getInt("textsize", 0));
        assertEquals("size : 19", ((TextView) main.findViewById(R.id.txtview_text_size)).getText().toString());

        ShadowChoreographer.setPaused(true); // the tiles pulse for ever: draw frames only as time passes
        Screens.click(main, R.id.btnmoreapps);
        Activity more = Screens.next(main);
        assertTrue(more instanceof MoreAppsActivity);
        // This tile is expected to hand off a view intent rather than open a screen of the app.
        Screens.click(more, R.id.linear3and1);
        assertEquals(Intent.ACTION_VIEW, Screens.nextIntent(more).getAction());
    }

    @Test
    public void startQuizRunsTimedQuizOfChosenCount() throws Exception {
        MainActivity main = Screens.start(MainActivity.class, null);
        main.gotoFragment(new StartQuizFragment());
        Screens.idle();
        ((SeekBar) main.findViewById(R.id.seekBar_total)).setProgress(5);
        Screens.click(main, R.id.button2_startquiz);
        Activity quiz = Screens.next(main);
        assertEquals("1/15", ((TextView) quiz.findViewById(R.id.act_txtfrag1count)).getText().toString());
        Screens.idleFor(5 * 60000);
        Screens.click(quiz, R.id.act_imgreloadquestion); // a new set restarts the 15 minutes
        // After the reload only 11 minutes pass, less than 15, so no results screen opens and the
        // clock reads 00:03:59; without the reload, the 16 minutes in all would have passed the
        // limit.
        Screens.idleFor(11 * 60000);
        assertNull(Screens.nextIntent(quiz));
        assertEquals("00:03:59", ((TextView) quiz.findViewById(R.id.act_txttimer)).getText().toString());
        quiz.onBackPressed();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(Screens.texts(Screens.next(quiz).getWindow().getDecorView()).contains("Total Question: 15"));
        assertEquals("0/15", last(quiz).getResult());
    }

    private static MainActivity page(int page) {
        MainActivity main = Screens.start(MainActivity.class, null);
        Screens.quizPage(main, page);
        // The title confirms the drawer reached the Quizzes screen before any page is driven.
        assertEquals("Quizzes", main.getSupportActionBar().getTitle());
        return main;
    }

    /** The right option (1 to 4) of the shown question, as the question bank has it. */
    private static int answer(Activity screen, int question, int option1) {
        // Opened read-only and closed in finally. The question and first option texts together
        // pick the row; moveToFirst is unchecked, so a shown question missing from the bank makes
        // getString fail.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(
                screen.getDatabasePath("zalretia.sqlite").getPath() + "zalretia.sqlite", null, SQLiteDatabase.OPEN_READONLY);
        try (Cursor c = db.rawQuery("SELECT answer FROM dbnew WHERE question=? AND option1=?", new String[]{
                ((TextView) screen.findViewById(question)).getText().toString(),
                ((TextView) screen.findViewById(option1)).getText().toString()})) {
            c.moveToFirst();
            return Integer.parseInt(c.getString(0));
        } finally {
            db.close();
        }
    }

    private static HistroryEntity last(Activity activity) throws Exception {
        // Takes the list's last element as the newest row, so it relies on getHistryAll returning
        // oldest first; an empty history throws.
        List<HistroryEntity> rows = new DatabaseHandler(activity).getHistryAll();
        return rows.get(rows.size() - 1);
    }
}
