package com.zalretia.grammertask;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Test helper: starts screens as Android would, follows the ones they open, reads what they show. */
public final class Screens {
    private Screens() {
    }

    /** Runs AsyncTasks on the calling thread, so a screen's loading is done when its call returns. */
    public static void inlineTasks() {
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
    }

    /** Holds the AsyncTasks started from now on, as a slow database would; run them to finish the loads. */
    public static List<Runnable> holdTasks() {
        List<Runnable> held = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        return held;
    }

    public static <T extends Activity> T start(Class<T> cls, Intent intent) {
        inlineTasks();
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        return activity;
    }

    /** The screen that the app asked Android to open last, or null when it opened none. */
    public static Intent nextIntent(Activity from) {
        idle();
        return shadowOf(from).getNextStartedActivity();
    }

    /** Starts the screen that the app asked Android to open next. */
    public static Activity next(Activity from) {
        Intent intent = nextIntent(from);
        if (intent == null || intent.getComponent() == null) {
            throw new AssertionError("no screen was opened from " + from.getClass().getSimpleName());
        }
        return open(intent);
    }

    /** Starts the activity that an explicit intent names, with that intent. */
    @SuppressWarnings("unchecked")
    public static Activity open(Intent intent) {
        try {
            return start((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets time pass on the main thread, running the timers due in it. */
    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        if (view == null) {
            throw new AssertionError("no view " + activity.getResources().getResourceEntryName(id));
        }
        view.performClick();
        idle();
    }

    /** Touches the view as a finger would: unlike performClick, a disabled view ignores it. */
    public static void tap(Activity activity, int id) {
        View view = activity.findViewById(id);
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
    }

    /** Taps the toolbar's drawer button and lets the drawer slide until it is open. */
    public static void openDrawer(Activity main) {
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        settle(main);
    }

    /** The drawer moves only while it is drawn, so draw frames as time passes. */
    public static void settle(Activity main) {
        View root = main.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        for (int frame = 0; frame < 50; frame++) {
            idleFor(16);
            root.draw(canvas);
        }
    }

    /** Opens the drawer and taps its item at position (counted from 1, as the app counts them). */
    public static void drawerItem(Activity main, int position) {
        openDrawer(main);
        RecyclerView drawer = main.findViewById(R.id.material_drawer_recycler_view);
        drawer.scrollToPosition(position);
        idle();
        drawer.findViewHolderForAdapterPosition(position).itemView.performClick();
        settle(main);
    }

    /** The drawer's Quizzes item, then one of its pages (0 random quiz to 5 info), as a swipe would. */
    public static void quizPage(Activity main, int page) {
        drawerItem(main, 10);
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(page, false);
        idle();
    }

    /** The texts of the shown TextViews (buttons included) under root, in layout order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            String text = ((TextView) view).getText().toString().trim();
            if (!text.isEmpty()) {
                out.add(text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** Draws the activity's window into a PNG file. */
    public static void png(Activity activity, File file) throws IOException {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
