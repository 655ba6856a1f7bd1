/*
 * Drives the timed exam through the screens under Robolectric. The first test picks a count,
 * answers, skips and checks the score screen, the review list and the saved history row. The next
 * two advance the clock around a reload of the question set and expect the countdown to restart,
 * so the first timer never ends the exam. The last holds the reload's loading work and taps Next
 * meanwhile, expecting the exam to wait for the new set. Screens helpers start screens, click
 * views, hand over the next started screen and move the clock.
 */
package com.zalretia.grammertask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.SeekBar;

import com.activity.Exam1Activity;
import com.activity.Histry1Activity;
import com.database.DatabaseHandler;
import com.entity.HistroryEntity;
import com.entity.RandomEntity;
import com.quarevex.ResultActivity;
import com.quarevex.ShowEndQuizActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Job 4: the timed exam from both starts, its scoreboard, review and history row. */
@RunWith(RobolectricTestRunner.class)
public class ExamTest {
    /**
     * Indexed by option number minus one, so OPTIONS[chosen - 1] is the button for option chosen.
     */
    private static final int[] OPTIONS = {R.id.act_exam_rdbn_option1, R.id.act_exam_rdbn_option2,
            R.id.act_exam_rdbn_option3, R.id.act_exam_rdbn_option4};

    /** Home tile Exam, 10 questions: 4 right, 3 wrong, 3 skipped. */
    @Test
    public void examFromHomeTileIsScoredReviewedAndSaved() throws Exception {
        MainActivity main = Screens.start(MainActivity.class, new Intent());
        RecyclerView tiles = main.findViewById(R.id.recycler_first);
        tiles.findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity pick = Screens.next(main);
        assertTrue(pick instanceof Exam1Activity);
        ((SeekBar) pick.findViewById(R.id.seekBar_total)).setProgress(0);
        Screens.click(pick, R.id.button2_startquiz);
        ExamSecondActivity exam = (ExamSecondActivity) Screens.next(pick);
        assertEquals(10, exam.entitylist.size());
        StringBuilder answers = new StringBuilder();
        for (int i = 0; i < 10; i++) {
            assertTrue(Screens.texts(exam.findViewById(R.id.act_view11)).contains((i + 1) + "/10"));
            int right = Integer.parseInt(exam.entitylist.get(i).getAnswer().trim());
            // Questions 1 to 4 get the right option. Questions 5 to 7 get the option after it,
            // wrapping 4 to 1, so right 2 picks 3 and right 4 picks 1. Questions 8 to 10 get 0 and
            // are skipped.
            int chosen = i < 4 ? right : i < 7 ? right % 4 + 1 : 0;
            if (chosen > 0) {
                Screens.click(exam, OPTIONS[chosen - 1]);
            }
            if (i == 0) { // Next and Back keep the choice
                Screens.click(exam, R.id.act_exam_imv_nextn);
                Screens.click(exam, R.id.act_exam_imv_back);
                assertTrue(((RadioButton) exam.findViewById(OPTIONS[chosen - 1])).isChecked());
            }
            // Builds the comma list the history row must store, with 0 for a skipped question.
            answers.append(i == 0 ? "" : ",").append(chosen);
            Screens.click(exam, R.id.act_exam_imv_nextn);
        }
        Activity score = Screens.next(exam);
        assertTrue(score instanceof ShowEndQuizActivity);
        List<String> shown = Screens.texts(score.getWindow().getDecorView());
        // 7 attempted means 4 right plus 3 wrong, and at 4 right of 10 the screen shows "Sorry".
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Total Question: 10", "Total Attempt: 7",
                "Correct: 4", "Wrong: 3", "Sorry")));
        assertEquals("3", Screens.texts(score.findViewById(R.id.skipped_count)).get(0));

        Screens.click(score, R.id.btndialogok);
        Activity review = Screens.next(score);
        assertTrue(review instanceof ResultActivity);
        ListView rows = review.findViewById(R.id.resultlist);
        assertEquals(10, rows.getAdapter().getCount());
        RandomEntity wrong = exam.entitylist.get(4);
        // Row 4 is the first wrong answer, so it must show both the right option and the chosen
        // one, answer % 4 + 1.
        List<String> row = Screens.texts(rows.getAdapter().getView(4, null, rows));
        assertTrue(row.toString(), row.contains(wrong.getQuestion()));
        assertTrue(row.toString(), row.contains(option(wrong, Integer.parseInt(wrong.getAnswer()))));
        assertTrue(row.toString(), row.contains(option(wrong, Integer.parseInt(wrong.getAnswer()) % 4 + 1)));
        // Row 9 was skipped, so it shows the not-attempted text.
        assertTrue(Screens.texts(rows.getAdapter().getView(9, null, rows)).contains("You have not attempt"));

        DatabaseHandler db = new DatabaseHandler(main);
        db.opendatabase();
        List<HistroryEntity> history = db.getHistryAll();
        assertEquals(1, history.size());
        HistroryEntity saved = history.get(0);
        assertEquals(answers.toString(), saved.getSellectans());
        // The result is attempted over total, 7/10. The percentage counts only right answers, 4 of
        // 10 giving 40.0.
        assertEquals("7/10", saved.getResult());
        assertEquals("40.0", saved.getResultpercentage());
        assertEquals("4", saved.getCorrectanscount());
        // questions is a comma list of ids in exam order, so its first entry is the first question
        // shown.
        assertEquals(exam.entitylist.get(0).getId(), saved.getQuestions().split(",")[0]);
        Activity list = Screens.start(Histry1Activity.class, new Intent());
        assertEquals(1, ((ListView) list.findViewById(R.id.listhistry)).getAdapter().getCount());
    }

    /** Drawer Exam with 15 questions; a reload must drop the first countdown, not end the exam. */
    @Test
    public void reloadRestartsTheCountdown() {
        MainActivity main = Screens.start(MainActivity.class, new Intent());
        RecyclerView drawer = main.findViewById(com.mikepenz.materialdrawer.R.id.material_drawer_recycler_view);
        // Drawer item 2 shows the exam picker inside MainActivity itself, so its seek bar and
        // start button are found on main.
        drawer.findViewHolderForAdapterPosition(2).itemView.performClick();
        Screens.idle();
        ((SeekBar) main.findViewById(R.id.seekBar_total)).setProgress(5);
        Screens.click(main, R.id.button2_startquiz);
        ExamSecondActivity exam = (ExamSecondActivity) Screens.next(main);
        assertEquals(15, exam.entitylist.size());
        // The tests expect one minute per question, so 15 questions give 900 s. The reload comes
        // at 300 s, and 700 s later, at 1000 s, only the first timer would have ended.
        Screens.idleFor(300_000);
        Screens.click(exam, R.id.act_imgreloadquestion);
        Screens.idleFor(700_000); // past the first timer's 15 minutes
        assertNull(shadowOf(exam).peekNextStartedActivity());
        assertFalse(exam.isFinishing());
        // 950 s after the reload, the new 900 s timer has run out, so the toast and the score
        // screen must follow.
        Screens.idleFor(250_000); // past the new timer's end
        assertEquals("End Time", ShadowToast.getTextOfLatestToast());
        assertTrue(Screens.next(exam) instanceof ShowEndQuizActivity);
    }

    /** ExamStartActivity takes its chapters from "list" and its size from "count". */
    @Test
    public void examStartUsesChaptersAndCount() {
        // Chapters go in as strings under "list" and the size as an int under "count".
        Intent in = new Intent(RuntimeEnvironment.getApplication(), ExamStartActivity.class)
                .putStringArrayListExtra("list", new ArrayList<>(Arrays.asList("5", "9")))
                .putExtra("count", 6);
        ExamStartActivity exam = (ExamStartActivity) Screens.open(in);
        assertEquals(6, exam.entitylist.size());
        for (RandomEntity e : exam.entitylist) {
            assertTrue(e.getChapterNo(), Arrays.asList("5", "9").contains(e.getChapterNo()));
        }
        assertTrue(Screens.texts(exam.findViewById(R.id.act_view11)).contains("1/6"));
        Screens.click(exam, R.id.act_exam_rdbn_option1);
        Screens.click(exam, R.id.act_exam_imv_nextn);
        assertTrue(Screens.texts(exam.findViewById(R.id.act_view11)).contains("2/6"));
        assertNull(shadowOf(exam).peekNextStartedActivity());
        Screens.idleFor(4 * 60000);
        Screens.click(exam, R.id.act_imgreloadquestion); // a new set restarts the 6 minutes
        // Eight minutes have passed since the start, but only four since the reload, so the
        // restarted 6-minute timer still has two to run.
        Screens.idleFor(4 * 60000);
        assertNull(shadowOf(exam).peekNextStartedActivity());
        assertFalse(exam.isFinishing());
    }

    /** Next tapped while a reload is still loading waits for the new set instead of ending the exam. */
    @Test
    public void nextWhileReloadingKeepsTheExam() {
        ExamSecondActivity exam = Screens.start(ExamSecondActivity.class, new Intent().putExtra("count", 10));
        // The held tasks keep the reload from finishing until they are run by hand below.
        List<Runnable> load = Screens.holdTasks();
        Screens.click(exam, R.id.act_imgreloadquestion);
        Screens.tap(exam, R.id.act_exam_imv_nextn);
        assertNull(shadowOf(exam).peekNextStartedActivity());
        assertFalse(exam.isFinishing());
        load.forEach(Runnable::run);
        Screens.idle();
        // Once the new set has loaded, Next moves on to question 2 of 10.
        Screens.tap(exam, R.id.act_exam_imv_nextn);
        assertTrue(Screens.texts(exam.findViewById(R.id.act_view11)).contains("2/10"));
    }

    /**
     * Maps option number 1 to 3 to its text; any other number yields option4.
     */
    private static String option(RandomEntity e, int n) {
        return n == 1 ? e.getOption1() : n == 2 ? e.getOption2() : n == 3 ? e.getOption3() : e.getOption4();
    }
}
