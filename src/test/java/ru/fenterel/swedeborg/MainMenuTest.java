/*
 * Drives MainActivity against the paused frame clock of ScreenTestBase. The tests cover its
 * grow-in animation and what each menu button opens, the drifting clouds, the sound switch with
 * its music service, and the rating dialog. Each test starts the menu itself and advances time
 * with idle. It then reads the screens and services started or stopped, and the "mysettings"
 * preferences. The clouds and prefs helpers are static so other tests can use them.
 */
package ru.fenterel.swedeborg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

public class MainMenuTest extends ScreenTestBase {

    @Test
    public void menuGrowsInAndEachButtonOpensItsScreen() throws Exception {
        // Turning first makes the layout measure in the manifest's orientation, which the position
        // checks below read.
        turnAsManifestSays(MainActivity.class);
        MainActivity main = start(MainActivity.class, new Intent());
        // Just after setup sw is still fully transparent while the stars animation already runs.
        // At 400 ms seven is still at alpha 0, so the buttons appear one after another, and by
        // 3400 ms all four should be full size and opaque.
        assertEquals(0f, main.findViewById(R.id.sw).getAlpha(), 0f);
        assertTrue(((AnimationDrawable) main.findViewById(R.id.stars).getBackground()).isRunning());
        idle(400);
        assertEquals(0f, main.findViewById(R.id.seven).getAlpha(), 0f);
        idle(3000);
        int[] buttons = {R.id.sw, R.id.seven, R.id.number, R.id.geomant};
        for (int id : buttons) {
            View button = main.findViewById(id);
            assertEquals(1f, button.getAlpha(), 0f);
            assertEquals(1f, button.getScaleX(), 0f);
            // The centre of this button; the inner loop fails if it lies inside another button's
            // bounds, so no button hides another's middle.
            float x = button.getX() + button.getWidth() / 2f, y = button.getY() + button.getHeight() / 2f;
            for (int other : buttons) {
                View o = main.findViewById(other);
                boolean covered = x >= o.getX() && x < o.getX() + o.getWidth() && y >= o.getY() && y < o.getY() + o.getHeight();
                assertFalse(text(main, id) + " covered", other != id && covered);
            }
        }
        // geomant lines up under seven by sharing its left edge.
        assertEquals(main.findViewById(R.id.geomant).getX(), main.findViewById(R.id.seven).getX(), 0f);

        click(main, R.id.sw);
        // The click starts Cards only after a delay: nothing has started at 500 ms, and by 3000 ms
        // Cards has started with act 1.
        idle(500);
        assertNull(shadowOf(main).getNextStartedActivity());
        idle(2500);
        assertEquals(1, next(main, Cards.class).getIntExtra("act", 0));
        click(main, R.id.seven);
        idle(3000);
        assertEquals(2, next(main, Desire.class).getIntExtra("act", 0));
        click(main, R.id.number);
        idle(3000);
        next(main, Stones.class);
        click(main, R.id.geomant);
        idle(3000);
        next(main, Geo_start.class);
    }

    @Test
    public void cloudsDriftWhileTheMenuIsShownAndGoOnPause() throws InterruptedException {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        RelativeLayout root = controller.get().findViewById(R.id.relativeLayout);
        // Real time and looper time both pass before the clouds are counted.
        Thread.sleep(300);
        idle(1000);
        List<ImageView> clouds = clouds(root);
        // After about a second exactly one cloud exists. Twenty seconds later its translationX has
        // grown above 0, so it drifts right.
        assertEquals(1, clouds.size());
        idle(20000);
        assertTrue(clouds.get(0).getTranslationX() > 0);

        // Pausing removes every cloud at once, and none comes back while paused, even after six
        // more seconds.
        controller.pause();
        assertEquals(0, clouds(root).size());
        Thread.sleep(300);
        idle(6000);
        assertEquals(0, clouds(root).size());
    }

    /**
     * Collects the ImageView children of root drawn from cloud1 or cloud2. picture gives 0 for a
     * missing drawable, so empty ImageViews are skipped.
     */
    static List<ImageView> clouds(RelativeLayout root) {
        List<ImageView> clouds = new ArrayList<>();
        for (int k = 0; k < root.getChildCount(); k++) {
            View v = root.getChildAt(k);
            if (v instanceof ImageView) {
                int p = picture(((ImageView) v).getDrawable());
                if (p == R.drawable.cloud1 || p == R.drawable.cloud2) clouds.add((ImageView) v);
            }
        }
        return clouds;
    }

    @Test
    public void soundSwitchStoresZvukAndRunsTheMenuMusic() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        MainActivity main = start(MainActivity.class, new Intent());
        // Launching the menu starts MyService_main and shows the sound-on icon.
        assertEquals(MyService_main.class.getName(), app.getNextStartedService().getComponent().getClassName());
        assertEquals(R.drawable.zvuk_on_50, picture(main.findViewById(R.id.checkBox).getBackground()));

        // One click turns sound off: zvuk becomes 2, the service is stopped and the icon switches
        // to zvuk_off_50.
        click(main, R.id.checkBox);
        assertEquals(2, prefs().getInt("zvuk", 0));
        assertEquals(MyService_main.class.getName(), app.getNextStoppedService().getComponent().getClassName());
        assertEquals(R.drawable.zvuk_off_50, picture(main.findViewById(R.id.checkBox).getBackground()));
        // While zvuk is 2, a fresh menu starts no service.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertNull(app.getNextStartedService());

        // A second click sets zvuk back to 1 and starts the service again.
        click(main, R.id.checkBox);
        assertEquals(1, prefs().getInt("zvuk", 0));
        assertEquals(MyService_main.class.getName(), app.getNextStartedService().getComponent().getClassName());

        // Started on its own, the service plays its player looping. destroy stops it and leaves
        // the shadow player in END, so it has been released.
        ServiceController<MyService_main> music = Robolectric.buildService(MyService_main.class).create().startCommand(0, 1);
        assertTrue(music.get().player.isLooping());
        assertTrue(music.get().player.isPlaying());
        music.destroy();
        assertFalse(music.get().player.isPlaying());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(music.get().player).getState());
    }

    @Test
    public void fifthLaunchAsksForARatingAndLeadsToTheStorePage() {
        // With guessRows at 3 before launch no dialog shows. Each loop pass stores 4 first, and
        // then the di1 question appears.
        prefs().edit().putInt("guessRows", 3).commit();
        start(MainActivity.class, new Intent());
        assertNull(ShadowDialog.getLatestDialog());

        // Both answers lead to a second dialog: di4 after yes, di6 after no. That dialog's
        // positive button then opens this package's store page through ACTION_VIEW.
        for (int answer : new int[]{AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE}) {
            prefs().edit().putInt("guessRows", 4).commit();
            MainActivity main = start(MainActivity.class, new Intent());
            AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals(string(R.string.di1), shadowOf(ask).getMessage().toString());
            ask.getButton(answer).performClick();
            idle(100);
            AlertDialog reply = (AlertDialog) ShadowDialog.getLatestDialog();
            String expected = string(answer == AlertDialog.BUTTON_POSITIVE ? R.string.di4 : R.string.di6);
            assertEquals(expected, shadowOf(reply).getMessage().toString());
            reply.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            idle(100);
            Intent store = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            assertEquals("market://details?id=ru.fenterel.swedeborg", store.getDataString());
        }
        // After reset clears the last dialog, a launch following the two answered ones asks
        // nothing.
        ShadowDialog.reset();
        start(MainActivity.class, new Intent());
        assertNull(ShadowDialog.getLatestDialog());
    }

    /**
     * The preferences file where the tests read zvuk and set guessRows.
     */
    static android.content.SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("mysettings", Context.MODE_PRIVATE);
    }
}
