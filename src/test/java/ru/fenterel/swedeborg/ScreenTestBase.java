package ru.fenterel.swedeborg;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;

/** What every test does: start screens as the app starts them, touch, wait and read. */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTestBase {

    @Before
    public void fakePlayerAndFrameClock() {
        // Animation frames run only as a test advances the clock, so timings read as on a device.
        ShadowChoreographer.setPaused(true);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    static <T extends Activity> T start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Turns the screen as the manifest entry of {@code cls} asks; Robolectric doesn't turn it by itself. */
    static void turnAsManifestSays(Class<? extends Activity> cls) throws PackageManager.NameNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        ActivityInfo info = app.getPackageManager().getActivityInfo(new ComponentName(app, cls), 0);
        if (info.screenOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            RuntimeEnvironment.setQualifiers("+land");
        }
    }

    /** The screen that {@code from} started last, checked to be {@code cls}. */
    static Intent next(Activity from, Class<?> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static <T extends Activity> T open(Activity from, Class<T> cls) {
        return start(cls, next(from, cls));
    }

    /** The screen that a main menu button opens, reached as a user reaches it from the launch. */
    static <T extends Activity> T fromMenu(int button, Class<T> cls) {
        MainActivity main = start(MainActivity.class, new Intent());
        idle(2500);
        click(main, button);
        idle(3000);
        return open(main, cls);
    }

    /** Lets {@code ms} pass in frame-sized steps, so that animations and delayed posts run in order. */
    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idle();
        for (long t = 0; t < ms; t += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(16, ms - t)));
        }
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    /** A finger put down and lifted at the middle of {@code v}, as the screen places it. */
    static void touch(Activity a, View v) {
        touch(a, v.getX() + v.getWidth() / 2f, v.getY() + v.getHeight() / 2f);
    }

    static void touch(Activity a, float x, float y) {
        long t = SystemClock.uptimeMillis();
        a.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        a.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String[] array(int id) {
        return RuntimeEnvironment.getApplication().getResources().getStringArray(id);
    }

    static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** The resource a picture was made from, or 0. */
    static int picture(Drawable d) {
        return d == null ? 0 : shadowOf(d).getCreatedFromResId();
    }

    static int picture(Activity a, int id) {
        return picture(((ImageView) a.findViewById(id)).getDrawable());
    }

    /** The card index 0..35 whose picture the view shows. */
    static int card(Activity a, int id) {
        int res = picture(a, id);
        for (int k = 0; k < Swed.img_r.length; k++) {
            if (Swed.img_r[k] == res) return k;
        }
        throw new AssertionError("no card shown in " + a.getResources().getResourceEntryName(id));
    }
}
