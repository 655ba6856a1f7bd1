/*
 * Drives Study in three ways and checks each screen against the question bank, read straight from
 * the app's database copy. Each test opens a topic and answers by clicking either the option
 * number the bank stores as right or another one. It waits a second for the screen's pause after
 * each answer. It then compares the scoreboard texts and the newest history row with counts
 * derived from the same chapter query. The helpers share the OPTIONS table, which maps an answer
 * number to its option view.
 */
package com.zalretia.grammertask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.activity.Study1Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Job 6: Study, from the drawer and from the Home tile, through a topic's questions to the scoreboard. */
@RunWith(RobolectricTestRunner.class)
public class StudyTest {

    /** Drawer's Study -> "Articles" (chapter 3): every question is that chapter's, half answered right. */
    @Test
    public void drawerTopicAnsweredToScoreboard() {
        MainActivity main = Screens.start(MainActivity.class, null);
        // Drawer row 4 is Study, and position 2 of its topic list is chapter 3, "Articles"; a
        // row's texts are its question count, then its title.
        clickRow(main, com.mikepenz.materialdrawer.R.id.material_drawer_recycler_view, 4);
        RecyclerView list = main.findViewById(R.id.recycler_view);
        assertEquals(27, list.getAdapter().getItemCount());
        List<String> row = Screens.texts(list.getChildAt(2));
        assertEquals("Articles", row.get(1));
        List<String[]> chapter = chapter(main, 3);
        assertEquals(String.valueOf(chapter.size()), row.get(0));

        clickRow(main, R.id.recycler_view, 2);
        Activity exam = Screens.next(main);
        for (int i = 0; i < chapter.size(); i++) {
            assertEquals(chapter.get(i)[0], text(exam, R.id.txt_ques_mainlayout));
            int answer = Integer.parseInt(chapter.get(i)[1]);
            // Even steps click the stored answer and odd steps click answer % 4 + 1, which is
            // always another option: 4 wraps to 1 and 1 becomes 2.
            Screens.click(exam, OPTIONS[i % 2 == 0 ? answer : answer % 4 + 1]);
            // Lets the pause after an answer run out, so the next question is shown before it is
            // read.
            Screens.idleFor(1000);
            if (i == 1) {
                assertEquals("1", text(exam, R.id.btn_correct));
                assertEquals("1", text(exam, R.id.btn_wrong));
                // The score shows answered over total, here 2 after the second answer.
                assertEquals("2/" + chapter.size(), text(exam, R.id.btn_score));
            }
        }
        // Answers at i = 0, 2, 4 and so on are right, so a chapter of 5 gives 3 right, which is (5
        // + 1) / 2.
        int right = (chapter.size() + 1) / 2;
        List<String> board = Screens.texts(Screens.next(exam).getWindow().getDecorView());
        assertTrue(board.toString(), board.containsAll(List.of("Total Question: " + chapter.size(),
                "Total Attempt: " + chapter.size(), "Correct: " + right, "Wrong: " + (chapter.size() - right))));
        // The history row holds attempted/total, then the correct count; for example "5/5 3" for
        // five questions.
        assertEquals(chapter.size() + "/" + chapter.size() + " " + right, lastHistory(main));
    }

    /** Home tile -> Study1Activity -> "Noun and the number" (chapter 2): two answers, then End Exam. */
    @Test
    public void tileTopicEndedEarlyFromMenu() {
        MainActivity main = Screens.start(MainActivity.class, null);
        // Tile position 2 is Study, the third of the Home tiles.
        clickRow(main, R.id.recycler_first, 2);
        Activity study = Screens.next(main);
        assertTrue(study instanceof Study1Activity);
        List<String[]> chapter = chapter(main, 2);
        assertEquals(List.of(String.valueOf(chapter.size()), "Noun and the number"),
                Screens.texts(((RecyclerView) study.findViewById(R.id.recycler_view)).getChildAt(1)));

        clickRow(study, R.id.recycler_view, 1);
        Activity exam = Screens.next(study);
        assertEquals(chapter.get(0)[0], text(exam, R.id.txt_ques_mainlayout));
        Screens.click(exam, OPTIONS[Integer.parseInt(chapter.get(0)[1])]);
        Screens.idleFor(1000);
        Screens.click(exam, OPTIONS[Integer.parseInt(chapter.get(1)[1]) % 4 + 1]);
        Screens.idleFor(1000);
        // After one right and one wrong answer, the third question is on screen when the exam is
        // ended.
        assertEquals(chapter.get(2)[0], text(exam, R.id.txt_ques_mainlayout));

        Screens.click(exam, R.id.prep_fab1);
        Dialog end = ShadowDialog.getLatestDialog();
        end.findViewById(R.id.btn_one_ok).performClick();
        List<String> board = Screens.texts(Screens.next(exam).getWindow().getDecorView());
        assertTrue(board.toString(), board.containsAll(List.of("Total Question: " + chapter.size(),
                "Total Attempt: 2", "Correct: 1", "Wrong: 1", String.valueOf(chapter.size() - 2))));
        assertTrue(exam.isFinishing());
        assertEquals("2/" + chapter.size() + " 1", lastHistory(main));
    }

    /** "Articles": Report in the pause after an answer names that question; a reload then drops the pending step. */
    @Test
    public void reportAndReloadInThePause() {
        Intent in = new Intent(RuntimeEnvironment.getApplication(), StudyExamActivity.class).putExtra("positionk", 3);
        StudyExamActivity exam = Screens.start(StudyExamActivity.class, in);
        String first = chapter(exam, 3).get(0)[0];
        Screens.click(exam, OPTIONS[1]);
        Screens.click(exam, R.id.prep_fab2);
        // The report opens a chooser, so the intent carrying the text sits in its EXTRA_INTENT.
        // getNextStartedActivity also removes it, so the final null check sees only later starts.
        Intent report = shadowOf(exam).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(report.getStringExtra(Intent.EXTRA_TEXT).endsWith(". " + first));
        // Held tasks keep the reload's database load from finishing, so the second of waiting
        // shows what the answer's pending step does while no questions are loaded.
        List<Runnable> load = Screens.holdTasks();
        Screens.click(exam, R.id.imgfrag5reload);
        Screens.idleFor(1000);
        assertFalse(exam.isFinishing());
        // Running the held load now shows chapter 3 again from its first question, and no
        // scoreboard may have been opened.
        load.forEach(Runnable::run);
        Screens.idleFor(1000);
        assertEquals(first, text(exam, R.id.txt_ques_mainlayout));
        assertNull(shadowOf(exam).getNextStartedActivity());
    }

    /**
     * Index 0 is unused, so a stored answer number from 1 to 4 indexes its option view directly.
     */
    private static final int[] OPTIONS = {0, R.id.txt_ans1_mainlayout, R.id.txt_ans2_mainlayout,
            R.id.txt_ans3_mainlayout, R.id.txt_ans4_mainlayout};

    private static void clickRow(Activity activity, int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        // The row must already be laid out; for a position off screen
        // findViewHolderForAdapterPosition gives null and this line fails.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        Screens.idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The app's copy of the database asset: the largest file in its databases folder. */
    static SQLiteDatabase db(Activity activity) {
        File copy = null;
        for (File f : activity.getDatabasePath("zalretia.sqlite").getParentFile().listFiles()) {
            if (copy == null || f.length() > copy.length()) {
                copy = f;
            }
        }
        return SQLiteDatabase.openDatabase(copy.getPath(), null, SQLiteDatabase.OPEN_READONLY);
    }

    /** The chapter's questions and answers, as the database holds them. */
    private static List<String[]> chapter(Activity activity, int chapter) {
        List<String[]> out = new ArrayList<>();
        // Without ORDER BY, the rows come in the query's order, which the tests expect the exam
        // screen to follow question by question.
        try (SQLiteDatabase db = db(activity);
             Cursor c = db.rawQuery("SELECT question, answer FROM dbnew WHERE chapter = ?",
                     new String[]{String.valueOf(chapter)})) {
            while (c.moveToNext()) {
                out.add(new String[]{c.getString(0), c.getString(1)});
            }
        }
        return out;
    }

    /** The saved attempt's result and correct count. */
    private static String lastHistory(Activity activity) {
        // Newest first by id, so the first row is the attempt just saved; on an empty table
        // getString fails.
        try (SQLiteDatabase db = db(activity);
             Cursor c = db.rawQuery("SELECT extra1, extra3 FROM history ORDER BY id DESC", null)) {
            c.moveToFirst();
            return c.getString(0) + " " + c.getString(1);
        }
    }
}
