package com.zalretia.grammertask;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start (README): opens the manifest's launcher activity under Robolectric as Android would,
 * follows each screen it opens (pressing the intro's button as a user would) and shows each one:
 * its texts on standard output and a PNG in target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    private int shown;

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity screen = Screens.open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        show(screen);
        while (true) {
            Intent next = Screens.nextIntent(screen);
            View intro = screen.findViewById(R.id.btn_intro_start);
            if (next == null && intro != null) {
                intro.performClick();
                next = Screens.nextIntent(screen);
            }
            if (next == null) {
                break;
            }
            screen = Screens.open(next);
            show(screen);
        }
    }

    private void show(Activity screen) throws Exception {
        String name = screen.getClass().getSimpleName();
        File png = new File("target/screens", String.format("%02d-%s.png", ++shown, name));
        Screens.png(screen, png);
        System.out.println("== " + name + " (" + png + ")");
        for (String text : Screens.texts(screen.getWindow().getDecorView())) {
            System.out.println("   " + text.replace('\n', ' '));
        }
    }
}
