package com.zalretia.grammertask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.database.DatabaseHandler;
import com.quarevex.LogoquizActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Job 11: the logo grid, a wrong and a right guess, the hint and the solved mark. */
@RunWith(RobolectricTestRunner.class)
public class LogoQuizTest {

    @Test
    public void wrongGuessVibratesRightGuessIsStoredAndMarked() throws Exception {
        Screens.inlineTasks();
        ActivityController<MainActivity> host = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = host.get();
        Screens.quizPage(main, 3);
        GridView grid = main.findViewById(R.id.gridlogoquiz);
        assertEquals(32, grid.getAdapter().getCount());

        grid.getChildAt(1).performClick();
        LogoquizActivity quiz = (LogoquizActivity) Screens.next(main);
        Screens.click(quiz, R.id.txthint);
        assertEquals("croatia", ShadowToast.getTextOfLatestToast());

        ((EditText) quiz.findViewById(R.id.edtenterlogo)).setText("Brazil");
        Screens.click(quiz, R.id.btnchecklogo);
        Vibrator vibrator = (Vibrator) quiz.getSystemService(Context.VIBRATOR_SERVICE);
        assertEquals(500, shadowOf(vibrator).getMilliseconds());
        assertEquals("0", success(main, 1));

        ((EditText) quiz.findViewById(R.id.edtenterlogo)).setText("Croa Tia");
        Screens.click(quiz, R.id.btnchecklogo);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(List.of("Congratulation You guess correct", "OK"), Screens.texts(dialog.getWindow().getDecorView()));
        assertEquals("1", success(main, 1));
        dialog.findViewById(R.id.btndialogokn).performClick();
        assertTrue(quiz.isFinishing());

        host.pause().resume();
        Screens.idle();
        grid = main.findViewById(R.id.gridlogoquiz);
        assertEquals(View.VISIBLE, grid.getChildAt(1).findViewById(R.id.imgdone).getVisibility());
        assertEquals(View.GONE, grid.getChildAt(0).findViewById(R.id.imgdone).getVisibility());
    }

    /** Back on the grid: it keeps its 32 logos while the reload runs, whose dialog goes with the screen. */
    @Test
    public void reloadKeepsTheGridAndItsDialogGoesWithTheScreen() {
        ActivityController<MainActivity> host = reloading();
        GridView grid = host.get().findViewById(R.id.gridlogoquiz);
        held.get(0).run(); // the worker reads the logos and asks for the dialog
        assertEquals(32, grid.getAdapter().getCount());
        shadowOf(Looper.getMainLooper()).runOneTask();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        host.pause().stop().destroy(); // the user leaves, or rotates, while it loads
        assertFalse(loading.isShowing());
        Screens.idle();
    }

    /** The reload's worker starts only after the user has left the screen. */
    @Test
    public void reloadRunsAfterTheScreenIsGone() {
        ActivityController<MainActivity> host = reloading();
        host.pause().stop().destroy();
        held.get(0).run();
        Screens.idle();
    }

    /** The reload's worker, held until the test runs it. */
    private List<Runnable> held;

    /** The logo tab shown, then the app left and resumed: its reload waits in held. */
    private ActivityController<MainActivity> reloading() {
        Screens.inlineTasks();
        ActivityController<MainActivity> host = Robolectric.buildActivity(MainActivity.class).setup();
        Screens.quizPage(host.get(), 3);
        held = Screens.holdTasks();
        host.pause().resume();
        assertEquals(1, held.size());
        return host;
    }

    private static String success(MainActivity main, int logo) throws Exception {
        return new DatabaseHandler(main).getAllLogo().get(logo).getSuccess();
    }
}
