/*
 * Tests the history list as opened from the drawer and from the home tile. Two attempts are
 * written straight through DatabaseHandler.SaveHistry. Then a delete with confirm or cancel is
 * checked, along with the score preview of an attempt and the one-question view with its next and
 * previous buttons. The history and dbnew tables are read directly to confirm what each screen
 * shows.
 */
package com.zalretia.grammertask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.activity.Histry1Activity;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.database.DatabaseHandler;
import com.zalretia.SingleResultActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Job 7: History, from the drawer and from the Home tile: delete, preview, one question. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {
    /**
     * These strings are the title shown on each history row and the values the dates helper reads
     * back from the table.
     */
    private static final String FIRST = "Jan 5, 2024, 10:00:00 AM";
    private static final String SECOND = "Jan 6, 2024, 11:30:00 AM";

    /** Two attempts saved as the quiz screens save them. */
    private static void saveTwo(Activity activity) throws Exception {
        DatabaseHandler db = new DatabaseHandler(activity);
        db.createdatabase();
        db.opendatabase();
        // The second string lists chosen options with 0 for skipped, and the sixth lists the right
        // ones. Here 8 of 10 are attempted and the first five match, giving a correct count of 5.
        db.SaveHistry("1,2,3,4,5,6,7,8,9,10", "2,1,3,4,1,1,1,2,0,0", FIRST, "8/10", "50.0",
                "2,1,3,4,1,2,3,1,4,2", 5);
        // Chosen 2,2,2,1,0 against right 2,1,2,1,3 gives 4 attempted, and positions 1, 3 and 4
        // match. That makes 3 right and 1 wrong, as the preview asserts below.
        db.SaveHistry("11,12,10,2,3", "2,2,2,1,0", SECOND, "4/5", "60.0", "2,1,2,1,3", 3);
        db.close();
    }

    @Test
    public void drawerDeleteOneThenPreviewTheOther() throws Exception {
        MainActivity main = Screens.start(MainActivity.class, null);
        saveTwo(main);
        RecyclerView drawer = main.findViewById(com.mikepenz.materialdrawer.R.id.material_drawer_recycler_view);
        drawer.findViewHolderForAdapterPosition(5).itemView.performClick();
        Screens.idle();
        ListView list = main.findViewById(R.id.listhistry);
        // Each row shows its Delete label and then its datetime, in save order.
        assertEquals(List.of("Delete", FIRST, "Delete", SECOND), Screens.texts(list));

        list.getChildAt(0).findViewById(R.id.txt_histry_delete).performClick();
        MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("Are You Sure want to Delete?", confirm.getContentView().getText().toString());
        // Confirming removes the first attempt from both the list and the table.
        confirm.getActionButton(DialogAction.POSITIVE).performClick();
        Screens.idle();
        assertEquals(List.of("Delete", SECOND), Screens.texts(list));
        assertEquals(List.of(SECOND), dates(main));

        list.getChildAt(0).findViewById(R.id.rl_histry_cover).performClick();
        Activity preview = Screens.next(main);
        // The remaining second attempt scores 3 of 4 attempted, so the preview shows
        // "Congratulations".
        assertTrue(Screens.texts(preview.getWindow().getDecorView()).containsAll(List.of(
                "Congratulations", "Total Attempt: 4", "Correct: 3", "Wrong: 1")));
        RecyclerView grid = preview.findViewById(R.id.card_recycler_view);
        assertEquals(5, grid.getAdapter().getItemCount());
        // Cell 1 shows its one-based number 2 and the letter B for chosen option 2.
        assertEquals(List.of("2", "B"), Screens.texts(grid.getChildAt(1)));

        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        Activity single = Screens.next(preview);
        assertTrue(single instanceof SingleResultActivity);
        // Cell 1 is question id 12. Its right option 1 is green, the chosen option 2 is red and
        // option 3 keeps the plain background.
        assertEquals("2", text(single, R.id.textViewiddd));
        assertEquals(question(main, 12), text(single, R.id.dl_txt_ques_mainlayout));
        assertEquals(R.drawable.layout_green, background(single, R.id.dl_txt_ans1_mainlayout));
        assertEquals(R.drawable.layout_red, background(single, R.id.dl_txt_ans2_mainlayout));
        assertEquals(R.drawable.layout_answer2, background(single, R.id.dl_txt_ans3_mainlayout));
        Screens.click(single, R.id.imageView_next5);
        // Next moves to question id 10, a three-choice question whose right option is 2, so option
        // 1 stays plain.
        assertEquals(question(main, 10), text(single, R.id.dl_txt_ques_mainlayout));
        assertEquals("No Fill", text(single, R.id.dl_txt_ans4_mainlayout)); // a three-choice question
        assertEquals(R.drawable.layout_answer2, background(single, R.id.dl_txt_ans1_mainlayout));
        Screens.click(single, R.id.imageView_previous5);
        // Two steps back from the third question reach the first, number 1 and question id 11.
        Screens.click(single, R.id.imageView_previous5);
        assertEquals("1", text(single, R.id.textViewiddd));
        assertEquals(question(main, 11), text(single, R.id.dl_txt_ques_mainlayout));
    }

    @Test
    public void tileCancelKeepsAndYesDeletes() throws Exception {
        MainActivity main = Screens.start(MainActivity.class, null);
        saveTwo(main);
        ((RecyclerView) main.findViewById(R.id.recycler_first)).findViewHolderForAdapterPosition(3)
                .itemView.performClick();
        Activity history = Screens.next(main);
        assertTrue(history instanceof Histry1Activity);
        ListView list = history.findViewById(R.id.listhistry);

        list.getChildAt(1).findViewById(R.id.txt_histry_delete).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.NEGATIVE).performClick();
        Screens.idle();
        // Cancel leaves both attempts in the table and both rows in the list.
        assertEquals(List.of(FIRST, SECOND), dates(main));
        assertEquals(2, list.getChildCount());

        list.getChildAt(1).findViewById(R.id.txt_histry_delete).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        Screens.idle();
        // Row 1 held the second attempt, so only the first remains.
        assertEquals(List.of("Delete", FIRST), Screens.texts(list));
        assertEquals(List.of(FIRST), dates(main));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int background(Activity activity, int id) {
        View view = activity.findViewById(id);
        // Returns the drawable resource the background came from, for comparison with R.drawable
        // ids.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    private static List<String> dates(Activity activity) {
        List<String> out = new ArrayList<>();
        try (SQLiteDatabase db = StudyTest.db(activity);
             Cursor c = db.rawQuery("SELECT datetime FROM history ORDER BY id", null)) {
            while (c.moveToNext()) {
                out.add(c.getString(0));
            }
        }
        return out;
    }

    /**
     * Returns the dbnew question text for an id, so the single-question screen can be compared
     * with the stored row.
     */
    private static String question(Activity activity, int id) {
        try (SQLiteDatabase db = StudyTest.db(activity);
             Cursor c = db.rawQuery("SELECT question FROM dbnew WHERE id = ?", new String[]{String.valueOf(id)})) {
            c.moveToFirst();
            return c.getString(0);
        }
    }
}
