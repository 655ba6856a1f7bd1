/*
 * Drives the level list and the timed level quiz through Robolectric. It checks that a locked
 * level refuses to start, that a timeout or an answer moves the question counter on, that a
 * finished quiz stores a history row with its score, and that the next level unlocks only after a
 * passing run. The quiz's countdown runs in BroadcastService, which the test builds and destroys
 * by hand in services(). So services() has to follow every step that can make the quiz start or
 * stop its timer, and the timer field carries the one running service from call to call.
 */
package com.zalretia.grammertask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.database.DatabaseHandler;
import com.entity.HistroryEntity;
import com.quarevex.LevelQuizActivity;
import com.quarevex.TabFragment2;
import com.utils.BroadcastService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Job 9: the level list with its locks, the level quiz with the countdown service, unlocking. */
@RunWith(RobolectricTestRunner.class)
public class LevelsTest {
    /**
     * Radio button ids in option order, so a 1-based answer n from the bank maps to OPTIONS[n -
     * 1]; for example, answer "3" clicks OPTIONS[2].
     */
    private static final int[] OPTIONS = {R.id.exam_rdbn_option1, R.id.exam_rdbn_option2,
            R.id.exam_rdbn_option3, R.id.exam_rdbn_option4};
    /**
     * The countdown service the test is running for the open quiz, or null when none runs; only
     * services() sets or clears it.
     */
    private ServiceController<BroadcastService> timer;

    @Test
    public void passingLevelOneUnlocksLevelTwo() throws Exception {
        MainActivity main = levelList();
        // On a fresh list row 1 shows its lock, and clicking it only raises a toast, so no
        // activity is started.
        assertEquals(View.VISIBLE, lock(main, 1));
        row(main, 1).performClick();
        assertEquals("Please Clear Previous level", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        row(main, 0).performClick();
        // Level one is started for a result, and the request is kept so that receiveResult can
        // later answer that same request.
        ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
        Activity quiz = Screens.open(asked.intent);
        // The quiz asked for its timer while opening; services() builds that service so the
        // countdown actually ticks.
        services();
        assertEquals("1/20", text(quiz, R.id.txtfrag1count));
        assertEquals("00:00:30", text(quiz, R.id.txttimer));
        // 31 seconds of idle time takes the 30-second countdown past zero.
        Screens.idleFor(31000); // the first question runs out of time
        // The timeout makes the quiz stop its timer and start a new one, so services() destroys
        // the old service and builds a fresh one.
        services();
        assertEquals("2/20", text(quiz, R.id.txtfrag1count));
        // Questions 2 to 20 are answered right, 19 in all, which the score screen and the stored
        // history then report.
        for (int q = 1; q < 20; q++) {
            answer(quiz);
            Screens.click(quiz, R.id.exam_imv_nextn);
            services();
        }
        assertTrue(quiz.isFinishing());
        Activity score = Screens.next(quiz);
        assertTrue(Screens.texts(score.getWindow().getDecorView()).contains("Correct: 19"));
        HistroryEntity saved = last(quiz);
        // The stored row lists the asked question ids in order, and 19 of 20 gives "19/20" and
        // 95.0 percent.
        assertTrue(saved.getQuestions().startsWith("1601,1602,"));
        assertEquals("19/20", saved.getResult());
        assertEquals("95.0", saved.getResultpercentage());

        // The list is answered with RESULT_CANCELED here and in the 40 percent test, yet only this
        // one unlocks, so the lock follows the stored score and not the result code.
        shadowOf(main).receiveResult(asked.intent, Activity.RESULT_CANCELED, null);
        Screens.idle();
        assertEquals(View.GONE, lock(main, 1));
        row(main, 1).performClick();
        // Row 1 hands "pos" 2 to the quiz, one more than its row index.
        assertEquals(2, shadowOf(main).getNextStartedActivityForResult().intent.getIntExtra("pos", 0));
    }

    @Test
    public void endingAtFortyPercentKeepsTheNextLevelLocked() throws Exception {
        MainActivity main = levelList();
        row(main, 0).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
        Activity quiz = Screens.open(asked.intent);
        services();
        // Eight right answers out of 20 questions, then the quiz is ended early, which gives 40.0
        // percent.
        for (int q = 0; q < 8; q++) {
            answer(quiz);
            Screens.click(quiz, R.id.exam_imv_nextn);
            services();
        }
        // The Home button asks for confirmation in a MaterialDialog, and its positive button ends
        // the quiz and opens the score screen.
        shadowOf(quiz).clickMenuItem(android.R.id.home);
        MaterialDialog end = (MaterialDialog) ShadowDialog.getLatestDialog();
        end.getActionButton(DialogAction.POSITIVE).performClick();
        Screens.idle();
        assertTrue(Screens.texts(Screens.next(quiz).getWindow().getDecorView()).contains("Sorry"));
        assertEquals("40.0", last(quiz).getResultpercentage());
        shadowOf(main).receiveResult(asked.intent, Activity.RESULT_CANCELED, null);
        Screens.idle();
        // At 40 percent level 2's lock stays visible.
        assertEquals(View.VISIBLE, lock(main, 1));
    }

    @Test
    public void levelTileOpensItsLevel() {
        MainActivity main = Screens.start(MainActivity.class, null);
        // The level tiles live in TabFragment2, which is shown directly here rather than reached
        // through the drawer.
        main.gotoFragment(new TabFragment2());
        Screens.idle();
        Screens.click(main, R.id.rllevel3);
        Activity quiz = Screens.next(main);
        assertEquals("Level 3", ((LevelQuizActivity) quiz).getSupportActionBar().getTitle());
    }

    private MainActivity levelList() {
        // Quiz page 1 is the one that holds the level list.
        MainActivity main = Screens.start(MainActivity.class, null);
        Screens.quizPage(main, 1);
        return main;
    }

    private View row(Activity main, int position) {
        // getChildAt indexes laid-out children only, so this reaches only rows currently on
        // screen, such as the first two used here.
        return ((ListView) main.findViewById(R.id.levellistview)).getChildAt(position);
    }

    private int lock(Activity main, int position) {
        return row(main, position).findViewById(R.id.imgviewlocklevel).getVisibility();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Picks the right option of the shown question, as the question bank has it. */
    private void answer(Activity quiz) {
        // Opened read-only, so looking up answers never changes the bank the quiz reads from.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(
                quiz.getDatabasePath("zalretia.sqlite").getPath() + "zalretia.sqlite", null, SQLiteDatabase.OPEN_READONLY);
        // Matching the question text together with the first option picks the shown row; its
        // answer column holds the 1-based number of the right option.
        try (Cursor c = db.rawQuery("SELECT answer FROM dbnew WHERE question=? AND option1=?",
                new String[]{text(quiz, R.id.exam_tv_question), text(quiz, R.id.exam_rdbn_option1)})) {
            c.moveToFirst();
            // If no row matches, moveToFirst finds nothing and getString throws, which fails the
            // test.
            Screens.click(quiz, OPTIONS[Integer.parseInt(c.getString(0)) - 1]);
        } finally {
            db.close();
        }
    }

    private static HistroryEntity last(Activity activity) throws Exception {
        // The newest history row is the last one returned; an empty history makes get(-1) throw.
        List<HistroryEntity> rows = new DatabaseHandler(activity).getHistryAll();
        return rows.get(rows.size() - 1);
    }

    /** Plays Android's part for the countdown service: stops it and starts it as the screen asks. */
    private void services() {
        // Robolectric only records service start and stop requests on the application; nothing
        // runs until the test builds the service itself.
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        boolean stopped = false;
        // Drains every stop request; only whether any came matters.
        while (app.getNextStoppedService() != null) {
            stopped = true;
        }
        Intent started = null;
        // Keeps only the latest start request, since at most one countdown service runs at a time.
        for (Intent i = app.getNextStartedService(); i != null; i = app.getNextStartedService()) {
            started = i;
        }
        // Stops are handled before starts, so a stop and a restart in the same step destroy the
        // old service and build a new one.
        if (stopped && timer != null) {
            timer.destroy();
            timer = null;
        }
        if (started != null && timer == null) {
            // create() followed by startCommand() mirrors how Android brings up a started service,
            // with flags 0 and start id 1.
            timer = Robolectric.buildService(BroadcastService.class, started).create().startCommand(0, 1);
        }
    }
}
