/*
 * Walks a fresh install from the splash through the intro to the main screen, checking what each
 * screen shows. It then starts the splash a second time in the same test to check that a later
 * start goes straight to the main screen. Screens.start, click and next idle the main looper after
 * each step, so every assertion sees the screen after its loads and posted work have run.
 */
package com.zalretia.grammertask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;

import com.activity.AppIntroActivity;
import com.activity.SplashActivity;
import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.mikepenz.materialdrawer.icons.MaterialDrawerFont;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class StartTest {

    @Test
    public void firstStartShowsTheIntroThenTheMainScreenAndLaterStartsSkipTheIntro() {
        // The splash must finish itself once it has chosen the next screen, which Screens.next
        // then starts from the recorded intent.
        Activity splash = Screens.start(SplashActivity.class, new Intent());
        assertTrue(splash.isFinishing());
        Activity intro = Screens.next(splash);
        assertEquals(AppIntroActivity.class, intro.getClass());

        Screens.click(intro, R.id.btn_intro_start);
        assertTrue(intro.isFinishing());
        Activity main = Screens.next(intro);
        assertEquals(MainActivity.class, main.getClass());
        View tiles = main.findViewById(R.id.recycler_first);
        assertEquals(Arrays.asList("Exam", "Preparation", "Study", "History", "Rate Us", "Share"), Screens.texts(tiles));
        DrawerLayout drawer = main.findViewById(com.mikepenz.materialdrawer.R.id.material_drawer_layout);
        // Opening without animation moves the drawer at once, so one idle is enough and no frames
        // need to be drawn, unlike Screens.openDrawer.
        drawer.openDrawer(Gravity.START, false);
        Screens.idle();
        List<String> shown = Screens.texts(main.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Home", "Notes", "Rate Us", "Share", "Feedback")));
        // The header's switch arrow and the profile list draw their icons from the libraries' fonts.
        assertNotNull(new MaterialDrawerFont().getTypeface(main));
        assertNotNull(new GoogleMaterial().getTypeface(main));

        // This second start comes after the intro was passed earlier in the same test, so it must
        // lead straight to MainActivity; if it opened nothing, nextIntent gives null and the
        // chained call fails.
        Activity again = Screens.start(SplashActivity.class, new Intent());
        assertEquals(MainActivity.class.getName(), Screens.nextIntent(again).getComponent().getClassName());
    }
}
