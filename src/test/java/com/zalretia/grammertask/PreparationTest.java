/*
 * Covers topic practice: ticking topics on the picker, choosing a question count, answering in
 * MyPreparationActivity or PreparationActivity, and ending on ShowEndQuizActivity with a saved
 * history row. Most answer clicks are followed by a second of idle time so the screen can move to
 * the next question. Two tests act inside that pause to check reload and report. Right answers are
 * read from the activity's entitylist, so the test can pick a right or a wrong option without
 * parsing the options on screen. tick() binds its own view holder for a topic row and ticks its
 * checkbox through that.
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
import android.widget.SeekBar;
import android.widget.TextView;

import com.activity.Preparation1Activity;
import com.database.DatabaseHandler;
import com.entity.RandomEntity;
import com.quarevex.ShowEndQuizActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Job 5: practice on the topics chosen, from both starts. */
@RunWith(RobolectricTestRunner.class)
public class PreparationTest {
    /**
     * Answer views in option order; a 1-based answer n is OPTIONS[n - 1].
     */
    private static final int[] OPTIONS = {R.id.txt_ans1_mainlayout, R.id.txt_ans2_mainlayout,
            R.id.txt_ans3_mainlayout, R.id.txt_ans4_mainlayout};

    /** Drawer Preparation: tick Articles (chapter 3), 6 questions, 3 right, 1 wrong, then finish. */
    @Test
    public void practiceAsksOnlyTheTickedTopicAndScoresIt() throws Exception {
        MainActivity main = Screens.start(MainActivity.class, new Intent());
        RecyclerView drawer = main.findViewById(com.mikepenz.materialdrawer.R.id.material_drawer_recycler_view);
        // Drawer adapter position 3 opens the Preparation picker.
        drawer.findViewHolderForAdapterPosition(3).itemView.performClick();
        Screens.idle();
        // The database is opened directly to count chapter 3's questions, a number that both the
        // ticked row and the maximum label must show.
        DatabaseHandler db = new DatabaseHandler(main);
        db.opendatabase();
        String total = "" + db.getChapterQuestion(3).size();
        // The row shows the count in brackets, for example "(12)" for 12 questions.
        assertEquals("(" + total + ")", tick(main, 3, "Articles"));
        assertEquals(total, ((TextView) main.findViewById(R.id.textview_maxcount)).getText().toString());
        ((SeekBar) main.findViewById(R.id.seekBar)).setProgress(6);
        Screens.click(main, R.id.start_exam_btn);
        MyPreparationActivity prep = (MyPreparationActivity) Screens.next(main);
        List<String> asked = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            asked.add(text(prep, R.id.txt_ques_mainlayout));
            int right = Integer.parseInt(prep.entitylist.get(i).getAnswer());
            // The first three clicks take right - 1, the right option. The fourth takes right % 4,
            // which is never right - 1: answer 4 gives index 0, answer 1 gives index 1.
            Screens.click(prep, OPTIONS[i < 3 ? right - 1 : right % 4]);
            // One second of idle time lets the delayed move to the next question run.
            Screens.idleFor(1000);
        }
        // Three right and one wrong, and the score shows the four attempts out of the six
        // questions.
        assertEquals(Arrays.asList("3", "1", "4/6"), Arrays.asList(text(prep, R.id.btn_correct),
                text(prep, R.id.btn_wrong), text(prep, R.id.btn_score)));
        // prep_fab1 asks to finish; the dialog's OK button confirms and opens the score screen.
        Screens.click(prep, R.id.prep_fab1);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_one_ok).performClick();
        Activity score = Screens.next(prep);
        assertTrue(score instanceof ShowEndQuizActivity);
        List<String> shown = Screens.texts(score.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Total Question: 6", "Total Attempt: 4",
                "Correct: 3", "Wrong: 1", "Congratulations")));

        // The first history row holds the six question ids, comma-separated.
        String[] ids = db.getHistryAll().get(0).getQuestions().split(",");
        assertEquals(6, ids.length);
        for (int i = 0; i < ids.length; i++) {
            RandomEntity q = db.getId_Question(ids[i]).get(0);
            // Every saved id must belong to chapter 3, and the id is the failure message; the
            // first four must also match the questions shown, in order.
            assertEquals(ids[i], "3", q.getChapterNo());
            if (i < asked.size()) {
                assertEquals(q.getQuestion(), asked.get(i));
            }
        }
    }

    /** Home tile's screen: One word substitution (chapter 13) comes with its instruction; reload and report work. */
    @Test
    public void oneWordSubstitutionShowsItsInstruction() {
        // The Home tile's picker works without the drawer; row 13 is "One word substitution".
        Preparation1Activity pick = Screens.start(Preparation1Activity.class, new Intent());
        tick(pick, 13, "One word substitution");
        Screens.click(pick, R.id.start_exam_btn);
        MyPreparationActivity prep = (MyPreparationActivity) Screens.next(pick);
        // This chapter's instruction is shown at the start of the question text.
        assertTrue(text(prep, R.id.txt_ques_mainlayout).startsWith("Out of four alternatives"));
        Screens.click(prep, R.id.txt_ans1_mainlayout);
        Screens.idleFor(1000);
        // Reloading after one answer resets the score to 0 of the new set's size, and the set
        // stays in chapter 13.
        Screens.click(prep, R.id.imgfrag5reload);
        assertEquals("0/" + prep.entitylist.size(), text(prep, R.id.btn_score));
        assertEquals("13", prep.entitylist.get(0).getChapterNo());
        // prep_fab2 reports the shown question through a chooser, with text starting with the
        // question's id and ". ".
        Screens.click(prep, R.id.prep_fab2);
        Intent report = shadowOf(prep).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(report.getStringExtra(Intent.EXTRA_TEXT).startsWith(prep.entitylist.get(0).getId() + ". "));
    }

    /** Start with no topic ticked: no question to ask, so the scoreboard opens with none. */
    @Test
    public void startWithNoTopicTickedOpensAnEmptyScoreboard() {
        Preparation1Activity pick = Screens.start(Preparation1Activity.class, new Intent());
        Screens.click(pick, R.id.start_exam_btn);
        // With nothing ticked, the quiz screen opens and at once opens the scoreboard, so next is
        // followed twice.
        Activity score = Screens.next(Screens.next(pick));
        assertTrue(Screens.texts(score.getWindow().getDecorView()).contains("Total Question: 0"));
    }

    /** A reload in the pause after an answer drops the pending step: the new set starts, the quiz goes on. */
    @Test
    public void reloadInThePauseStartsTheNewSet() {
        Preparation1Activity pick = Screens.start(Preparation1Activity.class, new Intent());
        tick(pick, 3, "Articles");
        Screens.click(pick, R.id.start_exam_btn);
        MyPreparationActivity prep = (MyPreparationActivity) Screens.next(pick);
        Screens.click(prep, R.id.txt_ans1_mainlayout);
        // From here background tasks are held, so the reload's loading waits while the answer's
        // pending step runs out.
        List<Runnable> load = Screens.holdTasks();
        Screens.click(prep, R.id.imgfrag5reload);
        Screens.idleFor(1000);
        // The pending step must not finish the quiz during the pause, even though the old set is
        // being replaced.
        assertFalse(prep.isFinishing());
        // Running the held load now delivers the new set, and the quiz carries on with a score of
        // 0.
        load.forEach(Runnable::run);
        Screens.idleFor(1000);
        assertEquals("0/" + prep.entitylist.size(), text(prep, R.id.btn_score));
        // No score screen or other activity was started.
        assertNull(shadowOf(prep).getNextStartedActivity());
    }

    /** PreparationActivity: Report in the pause after the last answer names that question. */
    @Test
    public void reportInThePauseNamesTheAnsweredQuestion() {
        // PreparationActivity started with "count" 2 asks two questions.
        Intent in = new Intent(RuntimeEnvironment.getApplication(), PreparationActivity.class).putExtra("count", 2);
        PreparationActivity prep = (PreparationActivity) Screens.open(in);
        Screens.click(prep, R.id.txt_ans1_mainlayout);
        Screens.idleFor(1000);
        // The second answer is followed by Report with no idle between them, so the report falls
        // in the pause and must name question 2, entitylist index 1.
        Screens.click(prep, R.id.txt_ans1_mainlayout);
        Screens.click(prep, R.id.prep_fab2);
        Intent report = shadowOf(prep).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(report.getStringExtra(Intent.EXTRA_TEXT).startsWith(prep.entitylist.get(1).getId() + ". "));
    }

    /** Ticks a topic row as a user would and returns the count the row shows. */
    private static String tick(Activity screen, int row, String name) {
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        // A holder created and bound by hand works for any row, even one off screen, and clicking
        // its checkbox acts on the adapter's topic list.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(holder, row);
        assertEquals(name, text(holder.itemView, R.id.textView_name).trim());
        holder.itemView.findViewById(R.id.checkBox_selection).performClick();
        Screens.idle();
        // The count label is read after the tick and the idle, so it shows the row's value after
        // ticking.
        return text(holder.itemView, R.id.textView_count);
    }

    private static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    private static String text(android.view.View root, int id) {
        // Fails with a ClassCastException if the id is not a TextView, or a NullPointerException
        // if no view has it.
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
