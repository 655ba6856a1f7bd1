/*
 * Exercises MainActivity's navigation drawer, account header, Back handling, recreation, Home
 * tiles and toolbar menu, then the database export and two secondary screens. Most checks click a
 * control and then read either the toolbar title and the fragment in frame_container, or the next
 * intent the activity started. chosen() unwraps share and mail intents, which arrive wrapped in an
 * ACTION_CHOOSER. TITLES and SCREENS are parallel arrays indexed by drawer position minus one. The
 * export tests rely on external storage, real in one test and pointed at a missing directory in
 * the other.
 */
package com.zalretia.grammertask;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;

import com.quarevex.ExamFirstFragment;
import com.quarevex.FirstFragment;
import com.quarevex.NotesFragment;
import com.quarevex.PreparationFirstFragment;
import com.quarevex.StudyFragment;
import com.quarevex.TabFragment3;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/** Jobs 2, 3, 12 and 13: the drawer, the header, Back, a recreate, the Home tiles, the export. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * Titles of drawer items 1 to 6 in order; SCREENS holds the fragment class each one shows, at
     * the same index.
     */
    private static final String[] TITLES = {"Home", "Exam", "Preparation", "Study", "History", "Notes"};
    private static final Class<?>[] SCREENS = {FirstFragment.class, ExamFirstFragment.class,
            PreparationFirstFragment.class, StudyFragment.class, TabFragment3.class, NotesFragment.class};

    @Test
    public void drawerItemsShowTheirScreensAndStartTheirIntents() {
        MainActivity main = Screens.start(MainActivity.class, null);
        // Drawer positions are 1-based here, so position i + 1 must show TITLES[i]; for example,
        // position 3 shows "Preparation" with PreparationFirstFragment.
        for (int i = 0; i < TITLES.length; i++) {
            Screens.drawerItem(main, i + 1);
            assertEquals(TITLES[i], main.getSupportActionBar().getTitle());
            assertEquals(SCREENS[i], main.getSupportFragmentManager().findFragmentById(R.id.frame_container).getClass());
        }
        // Items 7 to 9 start intents instead of screens: a view intent, a plain-text share, and a
        // mail with exactly one recipient.
        Screens.drawerItem(main, 7);
        assertEquals(Intent.ACTION_VIEW, Screens.nextIntent(main).getAction());
        Screens.drawerItem(main, 8);
        assertEquals("text/plain", chosen(main).getType());
        Screens.drawerItem(main, 9);
        Intent mail = chosen(main);
        assertEquals("message/rfc822", mail.getType());
        assertEquals(1, mail.getStringArrayExtra(Intent.EXTRA_EMAIL).length);

        // Tapping the account header opens the developer page on the app store; only the URI path
        // is checked.
        Screens.click(main, R.id.material_drawer_account_header_current);
        Uri store = Screens.nextIntent(main).getData();
        assertEquals("/store/apps/developer", store.getPath());
    }

    @Test
    public void backClosesTheOpenDrawerFirst() {
        MainActivity main = Screens.start(MainActivity.class, null);
        DrawerLayout layout = main.findViewById(R.id.material_drawer_layout);
        // The first Back only closes the open drawer and leaves the activity running, and the
        // second finishes it; settle lets the drawer's close animation end before its state is
        // read.
        Screens.openDrawer(main);
        assertTrue(layout.isDrawerOpen(Gravity.START));
        main.onBackPressed();
        Screens.settle(main);
        assertFalse(layout.isDrawerOpen(Gravity.START));
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    /** A recreate keeps the shown screen instead of replacing it while it still loads. */
    @Test
    public void recreateKeepsTheShownScreen() {
        // Tasks run inline so each screen has loaded before the activity is recreated.
        Screens.inlineTasks();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Positions 3 to 5 are Preparation, Study and History, and after each recreate the frame
        // must still hold that same fragment class.
        for (int position = 3; position <= 5; position++) {
            Screens.drawerItem(controller.get(), position);
            controller.recreate();
            Screens.idle();
            assertEquals(SCREENS[position - 1],
                    controller.get().getSupportFragmentManager().findFragmentById(R.id.frame_container).getClass());
        }
    }

    @Test
    public void homeTilesAndMenuRateAndShare() {
        MainActivity main = Screens.start(MainActivity.class, null);
        RecyclerView tiles = main.findViewById(R.id.recycler_first);
        // The click goes to lnCover inside the tile at adapter positions 4 and 5, which must be
        // laid out for findViewHolderForAdapterPosition to return a holder.
        tiles.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.lnCover).performClick();
        assertEquals(Intent.ACTION_VIEW, Screens.nextIntent(main).getAction());
        tiles.findViewHolderForAdapterPosition(5).itemView.findViewById(R.id.lnCover).performClick();
        assertEquals("text/plain", chosen(main).getType());
        // The toolbar menu mirrors the two tiles: menu_1 opens a view intent and menu_2 a share
        // chooser.
        shadowOf(main).clickMenuItem(R.id.menu_1);
        assertEquals(Intent.ACTION_VIEW, Screens.nextIntent(main).getAction());
        shadowOf(main).clickMenuItem(R.id.menu_2);
        assertEquals(Intent.ACTION_SEND, chosen(main).getAction());
    }

    @Test
    public void exportCopiesTheQuestionsAndOffersThemByMail() {
        MainActivity main = Screens.start(MainActivity.class, null);
        Screens.drawerItem(main, 4); // Study opens the database
        MainActivity.exportDatabse(main);
        Intent mail = chosen(main);
        // The export writes the copy to the root of external storage under the database's file
        // name and attaches that file's URI to the mail.
        File copy = new File(Environment.getExternalStorageDirectory(), "zalretia.sqlite");
        assertEquals(Uri.fromFile(copy), mail.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals(1, mail.getStringArrayExtra(Intent.EXTRA_EMAIL).length);
        // The copy is opened as a real database and must hold at least 1800 questions in dbnew, so
        // the full bank was copied and not an empty file.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(copy.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        try (Cursor c = db.rawQuery("SELECT COUNT(*) FROM dbnew", null)) {
            c.moveToFirst();
            assertTrue(c.getInt(0) >= 1800);
        } finally {
            db.close();
        }
    }

    @Test
    public void exportWithoutWritableStorageSaysSoAndMailsNothing() {
        MainActivity main = Screens.start(MainActivity.class, null);
        // With external storage pointed at a directory that does not exist the copy cannot be
        // written, so only the failure toast appears and no intent is started.
        ShadowEnvironment.setExternalStorageDirectory(Paths.get("/no-such-storage"));
        MainActivity.exportDatabse(main);
        assertNull(Screens.nextIntent(main));
        assertEquals("The database could not be exported", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void historyDetailAndOptionMenuWhenTheHostStartsThem() {
        Intent in = new Intent(RuntimeEnvironment.getApplication(), HistoryDetailActivity.class);
        // The five lists run in parallel, one entry per question: the question, the right and the
        // chosen option numbers, and both answers' texts. Q2 was answered "cow" where "dog" was
        // right, and both texts must be on screen.
        in.putStringArrayListExtra("questionlist", list("Q1", "Q2"));
        in.putStringArrayListExtra("correctanslist", list("1", "2"));
        in.putStringArrayListExtra("sellectanslist", list("1", "3"));
        in.putStringArrayListExtra("correctanstext", list("cat", "dog"));
        in.putStringArrayListExtra("sellectanslisttext", list("cat", "cow"));
        HistoryDetailActivity review = Screens.start(HistoryDetailActivity.class, in);
        List<String> shown = Screens.texts(review.findViewById(R.id.resultlist));
        assertTrue(shown.containsAll(List.of("Q1", "Q2", "cow", "dog")));

        OptionMenuActivity menu = Screens.start(OptionMenuActivity.class, null);
        // OptionMenuActivity hosts OptionMenuFragment in the same frame container id and puts
        // menu_1 on its own toolbar.
        assertTrue(menu.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof OptionMenuFragment);
        assertEquals("Menu 1", ((Toolbar) menu.findViewById(R.id.toolbar)).getMenu().findItem(R.id.menu_1).getTitle());
        shadowOf(menu).clickMenuItem(R.id.action_settings);
        // One settings click raises two toasts, so showedToast finds the earlier one while
        // getTextOfLatestToast reads the later.
        assertTrue(ShadowToast.showedToast("Menu Setting Clicked")); // the screen's, then the fragment's
        assertEquals("Menu Settings Clicked", ShadowToast.getTextOfLatestToast());
    }

    private static Intent chosen(MainActivity main) {
        // Fails the test unless the last started intent is a chooser, then returns the intent it
        // wraps.
        Intent chooser = Screens.nextIntent(main);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    private static ArrayList<String> list(String... values) {
        // List.of gives an immutable list, and copying it into an ArrayList gives the type that
        // putStringArrayListExtra needs.
        return new ArrayList<>(List.of(values));
    }
}
