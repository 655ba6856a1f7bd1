/*
 * Walks notes from the drawer's Notes list through adding with colours and size, editing, sharing
 * and deleting, then checks both the stored rows and the rendered list. Each add or edit screen is
 * opened from an intent the list started and closed through its menu or a button. back() then
 * feeds its result to the list, which reloads. notes() reads the database directly, so stored
 * values are compared with what the list shows. Text colour and background are stored as decimal
 * strings of the signed colour int. Two more tests cover adding from NotesActivity and saving from
 * AddNewFragment inside MainActivity.
 */
package com.zalretia.grammertask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.database.DatabaseHandler;
import com.entity.NotesEntity;
import com.larswerkman.holocolorpicker.ColorPicker;
import com.quarevex.AddNewFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Job 8: the drawer's Notes list, adding with colours and size, editing, deleting, sharing. */
@RunWith(RobolectricTestRunner.class)
public class NotesTest {

    @Test
    public void addTwoEditOneDeleteTheOther() throws Exception {
        MainActivity main = Screens.start(MainActivity.class, null);
        RecyclerView drawer = main.findViewById(R.id.material_drawer_recycler_view);
        // Drawer adapter position 6 is the Notes entry, and idling lets the fragment transaction
        // finish before the title is read.
        drawer.findViewHolderForAdapterPosition(6).itemView.performClick();
        Screens.idle();
        assertEquals("Notes", main.getSupportActionBar().getTitle());

        // The arguments are colour seek-bar progress, size seek-bar progress and a background
        // ARGB; the sizes stored below are 25 for progress 10 and 15 for progress 0, so the stored
        // size is progress plus 15.
        add(main, "Buy milk", 255, 10, 0xFF00FF00);  // red text, size 25, green background
        add(main, "Call home", 510, 0, 0xFF0000FF); // yellow text, size 15, blue background
        List<NotesEntity> notes = notes(main);
        assertEquals(2, notes.size());
        // As signed ints, 0xFFFF0000 is -65536 and 0xFF00FF00 is -16711936, the same red text and
        // green background the first list row shows below.
        assertEquals(row("Buy milk", "25", "-65536", "-16711936"), row(notes.get(0)));
        assertEquals(row("Call home", "15", "-256", "-16776961"), row(notes.get(1)));
        // The list shows each note's date id as a row above its text, so rows alternate date and
        // note, in insertion order.
        assertEquals(List.of(notes.get(0).getDateid(), "Buy milk", notes.get(1).getDateid(), "Call home"),
                rows(main));
        TextView first = ((RecyclerView) main.findViewById(R.id.recycle_note)).getChildAt(0).findViewById(R.id.textView_note);
        assertEquals(0xFFFF0000, first.getCurrentTextColor());
        assertEquals(0xFF00FF00, ((ColorDrawable) first.getBackground()).getColor());

        // Tapping a row starts the edit screen for a result; the intent is kept so that result can
        // be delivered back to the list.
        Intent in = tap(main, 0);
        Activity edit = Screens.open(in);
        EditText text = edit.findViewById(R.id.editText_notes);
        assertEquals("Buy milk", text.getText().toString());
        assertEquals(0xFFFF0000, text.getCurrentTextColor());
        text.setText("Buy oat milk");
        // note_fab01 shares the edited text, which arrives wrapped in a chooser.
        edit.findViewById(R.id.note_fab01).performClick();
        Intent share = shadowOf(edit).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Buy oat milk", share.getStringExtra(Intent.EXTRA_TEXT));
        // The settings menu item saves and closes the screen; the check below shows the edit kept
        // the note's size and colours.
        shadowOf(edit).clickMenuItem(R.id.action_settings);
        assertTrue(edit.isFinishing());
        back(main, in);
        assertEquals(row("Buy oat milk", "25", "-65536", "-16711936"), row(notes(main).get(0)));
        assertEquals("Buy oat milk", rows(main).get(1));

        in = tap(main, 1);
        // note_fab1 deletes the second note and closes the screen, leaving only the edited one.
        Activity delete = Screens.open(in);
        Screens.click(delete, R.id.note_fab1);
        assertTrue(delete.isFinishing());
        back(main, in);
        notes = notes(main);
        assertEquals(1, notes.size());
        assertEquals(List.of(notes.get(0).getDateid(), "Buy oat milk"), rows(main));
    }

    /** NotesActivity reloads its list when the add screen (request code 2) returns. */
    @Test
    public void notesActivityListsANoteAddedFromIt() throws Exception {
        // NotesActivity is given a "date" extra; java.sql.Date.toString formats today as
        // yyyy-mm-dd.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), NotesActivity.class)
                .putExtra("date", new java.sql.Date(System.currentTimeMillis()).toString());
        NotesActivity list = Screens.start(NotesActivity.class, start);
        Screens.click(list, R.id.addnote_fab1);
        Intent in = Screens.nextIntent(list);
        Activity add = Screens.open(in);
        ((EditText) add.findViewById(R.id.editText_notes)).setText("From the list");
        // Back alone saves the typed note here; no menu click is made.
        add.onBackPressed();
        shadowOf(list).receiveResult(in, Activity.RESULT_CANCELED, null);
        Screens.idle();
        // Index 1, because index 0 is the date row above the note.
        assertEquals("From the list", rows(list).get(1));
    }

    @Test
    public void addNewFragmentSavesFromTheMainScreen() throws Exception {
        MainActivity main = Screens.start(MainActivity.class, null);
        // AddNewFragment is swapped into MainActivity, whose settings menu item then saves the
        // note from it.
        main.gotoFragment(new AddNewFragment());
        Screens.idle();
        ((EditText) main.findViewById(R.id.editText_notes)).setText("In the fragment");
        shadowOf(main).clickMenuItem(R.id.action_settings);
        // With no colour or size picked, the stored row holds size 18, text colour -10771035 and
        // background "0".
        assertEquals(row("In the fragment", "18", "-10771035", "0"), row(notes(main).get(0)));
    }

    /** Adds a note through the list's floating menu, picking text colour, size and background. */
    private static void add(MainActivity main, String note, int colour, int size, int background) {
        Screens.click(main, R.id.addnote_fab1);
        Intent in = Screens.nextIntent(main);
        AddNotesActivity add = (AddNotesActivity) Screens.open(in);
        ((EditText) add.findViewById(R.id.editText_notes)).setText(note);
        // note_fab3 opens the popup holding the text-colour and text-size seek bars, and note_fab2
        // opens the one with the background picker; the test reaches both popups through the
        // activity's fields.
        Screens.click(add, R.id.note_fab3);
        ((SeekBar) add.mPopupWindow1.getContentView().findViewById(R.id.seekBar)).setProgress(colour);
        ((SeekBar) add.mPopupWindow1.getContentView().findViewById(R.id.seekBar2_txtsize)).setProgress(size);
        Screens.click(add, R.id.note_fab2);
        ((ColorPicker) add.mPopupWindow2.getContentView().findViewById(R.id.bg_picker)).setColor(background);
        // Saving finishes the add screen; back() then lets the list reload, and the title check
        // shows the Notes list is in front again.
        shadowOf(add).clickMenuItem(R.id.action_settings);
        assertTrue(add.isFinishing());
        back(main, in);
        assertEquals("Notes", main.getSupportActionBar().getTitle());
    }

    private static Intent tap(MainActivity main, int row) {
        RecyclerView list = main.findViewById(R.id.recycle_note);
        // findViewHolderForAdapterPosition returns null for rows not laid out, so only rows on
        // screen can be tapped.
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        return Screens.nextIntent(main);
    }

    private static void back(MainActivity main, Intent started) {
        // Every screen is answered with RESULT_CANCELED, and the lists still show the saved
        // changes afterwards.
        shadowOf(main).receiveResult(started, Activity.RESULT_CANCELED, null);
        Screens.idle();
    }

    private static List<String> rows(Activity activity) {
        return Screens.texts(activity.findViewById(R.id.recycle_note));
    }

    private static List<NotesEntity> notes(Activity activity) throws Exception {
        return new DatabaseHandler(activity).getNotesAll();
    }

    private static List<String> row(NotesEntity n) {
        // Puts the fields in a fixed order, note, size, text colour, background, so stored rows
        // compare as plain lists.
        return row(n.getNote(), n.getTextsize(), n.getTextcolor(), n.getBackground());
    }

    private static List<String> row(String... values) {
        return new ArrayList<>(List.of(values));
    }
}
