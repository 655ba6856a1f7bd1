package com.zalretia.grammertask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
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

    private static String success(MainActivity main, int logo) throws Exception {
        return new DatabaseHandler(main).getAllLogo().get(logo).getSuccess();
    }
}
