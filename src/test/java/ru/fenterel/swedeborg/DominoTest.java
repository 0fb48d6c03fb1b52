/*
 * Robolectric tests of the two domino screens opened from Stones. Domino1 lays out its 27 pieces
 * when shaken and takes five picks; Domino2 takes six pieces dragged into frames. Both send the
 * faces on to Tolk. A piece's face is read back from its background's resource name and mapped
 * through PIECES to a text index, so the expected texts come from the arrays Tolk shows. A fake
 * accelerometer gives the shake, drag sends raw touch events, and idle lets timed steps run.
 */
package ru.fenterel.swedeborg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.SoundPool;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

public class DominoTest extends ScreenTestBase {

    /** Pieces (frame pictures kadr_domino_NN) in the order of the domino9 / domino6_1 texts. */
    static final List<String> PIECES = Arrays.asList(
            "66 56 64 36 26 61 06 55 54 35 25 51 05 44 34 24 41 04 33 32 31 03 22 21 02 11 01".split(" "));

    static View piece(Activity a, int k) {
        // Piece views are looked up by the names k0..k26.
        return a.findViewById(a.getResources().getIdentifier("k" + k, "id", a.getPackageName()));
    }

    /** The text index of the face a piece shows, or -1. */
    static int face(View piece) {
        String name = piece.getResources().getResourceEntryName(picture(piece.getBackground()));
        // The 12-character prefix kadr_domino_ is cut off and the rest looked up, so
        // kadr_domino_55 gives 7 while kadr_domino_empt2 gives -1.
        return name.startsWith("kadr_domino_") ? PIECES.indexOf(name.substring(12)) : -1;
    }

    static <T extends Activity> T fromStones(int button, Class<T> cls) {
        Stones stones = fromMenu(R.id.number, Stones.class);
        // Lets Stones' timed start run before the button is clicked.
        idle(4000);
        click(stones, button);
        return open(stones, cls);
    }

    @Test
    public void aShakeLaysThePiecesOutAndFivePicksGoToTolk() {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        // Adds a fake accelerometer to the sensor manager before Domino1 is started.
        shadowOf(sensors).addSensor(accelerometer);
        Domino1 domino = fromStones(R.id.seven, Domino1.class);
        idle(5000);
        // Before the shake, all 27 pieces share one y, below the top edge.
        for (int k = 0; k < 27; k++) assertEquals(piece(domino, 0).getY(), piece(domino, k).getY(), 0f);
        assertTrue(piece(domino, 0).getY() > 0);
        assertEquals(View.VISIBLE, domino.findViewById(R.id.status).getVisibility());

        shake(sensors, accelerometer);
        idle(1800);
        assertEquals(View.VISIBLE, domino.findViewById(R.id.status2).getVisibility());
        for (int k = 1; k < 27; k++) {
            View p = piece(domino, k), before = piece(domino, k - 1);
            // After the shake the pieces form rows of nine. Within a row x grows at the same y,
            // and each index divisible by 9 starts a lower row at piece 0's x.
            if (k % 9 > 0) assertTrue(p.getX() > before.getX() && p.getY() == before.getY());
            else assertTrue(p.getY() > before.getY() && p.getX() == piece(domino, 0).getX());
            assertEquals(0f, p.getRotation(), 0.01f);
        }

        int[] picks = {4, 9, 13, 22, 26};
        int[] marks = {R.drawable.dom7_love, R.drawable.dom7_fam, R.drawable.dom7_frand, R.drawable.dom7_kar, R.drawable.dom7_all};
        for (int n = 0; n < 5; n++) {
            assertEquals(View.INVISIBLE, domino.findViewById(R.id.Button1).getVisibility());
            touch(domino, piece(domino, picks[n]));
            // The nth pick shows the nth dom7 mark picture.
            assertEquals(marks[n], picture(piece(domino, picks[n]).getBackground()));
        }
        idle(3100);
        assertEquals(View.VISIBLE, domino.findViewById(R.id.Button1).getVisibility());
        // Once five pieces are picked, piece 0 has scaleX 0.
        assertEquals(0f, piece(domino, 0).getScaleX(), 0f);
        shake(sensors, accelerometer);  // a later shake leaves the reading as it is
        idle(1800);
        assertEquals(View.INVISIBLE, domino.findViewById(R.id.status2).getVisibility());

        click(domino, R.id.Button1);
        Intent intent = next(domino, Tolk.class);
        assertEquals(3, intent.getIntExtra("act", 0));
        Tolk tolk = start(Tolk.class, intent);
        int[] texts = {R.id.txtTolk1, R.id.txtTolk2, R.id.txtTolk3, R.id.txtTolk4, R.id.txtTolk5};
        // Each of Tolk's five texts is the domino9 entry for the face under the matching pick.
        for (int n = 0; n < 5; n++) assertEquals(array(R.array.domino9)[face(piece(domino, picks[n]))], text(tolk, texts[n]));
    }

    /** The phone at rest, then jerked. */
    static void shake(SensorManager sensors, Sensor accelerometer) {
        // A sample of 0 and then one of 20 on y, with 9.8 on z, gives a sudden jump between two
        // readings.
        for (float y : new float[]{0f, 20f}) {
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                    .setSensor(accelerometer).setValues(new float[]{0f, y, 9.8f}).build());
        }
    }

    /** A finger put on {@code piece}, moved so that the piece (which hangs up-left of it) covers {@code frame}, lifted. */
    static void drag(Activity a, View piece, View frame) {
        long t = SystemClock.uptimeMillis();
        // The finger's end point is one piece size past the frame's corner, so a piece hanging
        // that far up-left of the finger lands with its corner on the frame.
        float x = frame.getX() + piece.getWidth(), y = frame.getY() + piece.getHeight();
        a.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN,
                piece.getX() + piece.getWidth() / 2f, piece.getY() + piece.getHeight() / 2f, 0));
        a.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, y, 0));
        a.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
    }

    static boolean inFrame(View piece, View frame) {
        // Placed means the same x as the frame and a y strictly inside its upper half.
        return piece.getX() == frame.getX() && piece.getY() > frame.getY() && piece.getY() < frame.getY() + frame.getHeight() / 2f;
    }

    @Test
    public void sixPiecesDraggedIntoTheFramesGoToTolk() {
        Domino2 domino = fromStones(R.id.number, Domino2.class);
        idle(5000);
        // All 27 pieces start with kadr_domino_empt2, for which face gives -1.
        for (int k = 0; k < 27; k++) assertEquals(R.drawable.kadr_domino_empt2, picture(piece(domino, k).getBackground()));
        int[] frames = {R.id.ram0, R.id.ram1, R.id.ram2, R.id.ram3, R.id.ram4, R.id.ram5};
        int[] faces = new int[6];
        for (int n = 0; n < 6; n++) {
            assertEquals(View.INVISIBLE, domino.findViewById(R.id.Button1).getVisibility());
            drag(domino, piece(domino, n), domino.findViewById(frames[n]));
            assertTrue(inFrame(piece(domino, n), domino.findViewById(frames[n])));
            faces[n] = face(piece(domino, n));
        }
        idle(3100);
        assertEquals(View.VISIBLE, domino.findViewById(R.id.Button1).getVisibility());

        click(domino, R.id.Button1);
        Intent intent = next(domino, Tolk.class);
        assertEquals(4, intent.getIntExtra("act", 0));
        Tolk tolk = start(Tolk.class, intent);
        String[] t = array(R.array.domino6_1);
        assertEquals(t[faces[0]] + "\n", text(tolk, R.id.txtTolk1));
        // Tolk groups frame 1, frames 2–3 and frames 4–6 into three domino6_1 texts.
        assertEquals(t[faces[1]] + "\n" + t[faces[2]] + "\n", text(tolk, R.id.txtTolk2));
        assertEquals(t[faces[3]] + "\n" + t[faces[4]] + "\n" + t[faces[5]] + "\n", text(tolk, R.id.txtTolk3));
    }

    @Test
    public void aFilledFrameRefusesASecondPieceWhichStaysFreeToPlace() {
        Domino2 domino = start(Domino2.class, new Intent());
        idle(5000);
        View top = domino.findViewById(R.id.ram0), low = domino.findViewById(R.id.ram3), free = domino.findViewById(R.id.ram1);
        drag(domino, piece(domino, 0), top);
        drag(domino, piece(domino, 1), low);
        // Pieces 2 and 3 are dropped on frames already filled by pieces 0 and 1.
        drag(domino, piece(domino, 2), top);
        drag(domino, piece(domino, 3), low);
        assertTrue(inFrame(piece(domino, 0), top) && inFrame(piece(domino, 1), low));
        for (int k : new int[]{2, 3}) {
            assertTrue(!inFrame(piece(domino, k), top) && !inFrame(piece(domino, k), low));
            // A refused piece keeps its blank picture, so face reads -1.
            assertEquals(-1, face(piece(domino, k)));
        }
        drag(domino, piece(domino, 2), free);
        assertTrue(inFrame(piece(domino, 2), free) && face(piece(domino, 2)) >= 0);
    }

    @Test
    public void domino2PlaysItsFlipSoundUnlessZvukIsOff() throws Exception {
        Field pool = Domino2.class.getDeclaredField("soundPool");
        pool.setAccessible(true);
        // -1 clears the stored preferences; only zvuk 2 must silence the flip sound.
        for (int zvuk : new int[]{-1, 1, 2}) {
            if (zvuk < 0) MainMenuTest.prefs().edit().clear().commit();
            else MainMenuTest.prefs().edit().putInt("zvuk", zvuk).commit();
            Domino2 domino = start(Domino2.class, new Intent());
            idle(5000);
            // Reads Domino2's private soundPool by reflection and asks its shadow whether flip was
            // played.
            boolean played = shadowOf((SoundPool) pool.get(domino)).wasResourcePlayed(R.raw.flip);
            assertEquals("zvuk " + zvuk, zvuk != 2, played);
        }
    }
}
