/*
 * Robolectric tests of the geomancy screens. Geo_start opens Geomant1 directly, and Geomant2
 * through Geo2_input with a question act 1..4. Geomant1 takes taps on four lines and shows a text
 * for their parities. Geomant2 takes spot counts on a 4×4 grid, derives eight figures and passes
 * them as nabor_figur to the Tolk_geo2 screen for its act. figures recomputes those eight figures
 * from the counts with FIGURE, so the tests check Geomant2's output and the texts for each pair.
 * An empty line or field must flash and hold the round until it is filled.
 */
package ru.fenterel.swedeborg;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeSet;

import org.junit.Test;
import org.robolectric.annotation.Config;

public class GeomancyTest extends ScreenTestBase {

    /** Geomant2's figure for a parity pattern (1 odd, 2 even), index = pattern read as bits, first field highest. */
    static final int[] FIGURE = {16, 13, 1, 15, 7, 2, 10, 12, 14, 6, 9, 8, 5, 3, 11, 4};
    static final int[] FIELDS = {R.id.p1, R.id.p2, R.id.p3, R.id.p4, R.id.p5, R.id.p6, R.id.p7, R.id.p8,
            R.id.p9, R.id.p10, R.id.p11, R.id.p12, R.id.p13, R.id.p14, R.id.p15, R.id.p16};
    static final int[] FRAMES = {R.id.ram0, R.id.ram1, R.id.ram2, R.id.ram3, R.id.ram4};
    static final int[] STATUS = {R.id.status1, R.id.status2, R.id.status3, R.id.status4};

    /** Taps line {@code line} (1..4) of Geomant1 between the bottoms of the frames around it. */
    static void tapLine(Geomant1 g, int line, int times) {
        View above = g.findViewById(FRAMES[line - 1]), below = g.findViewById(FRAMES[line]);
        // y is midway between the two frames' tops plus one frame height, i.e. between their
        // bottoms; x is half a frame width.
        float y = (above.getY() + below.getY()) / 2 + below.getHeight();
        for (int k = 0; k < times; k++) touch(g, below.getWidth() / 2f, y);
    }

    static Geomant1 geomant1() {
        Geo_start start = fromMenu(R.id.geomant, Geo_start.class);
        click(start, R.id.geo1);
        Intent intent = next(start, Geomant1.class);
        assertEquals(1, intent.getIntExtra("act", 0));
        Geomant1 g = start(Geomant1.class, intent);
        idle(100);  // first frame: the screen is laid out
        return g;
    }

    static Geomant2 geomant2(Intent intent) {
        Geomant2 g = start(Geomant2.class, intent);
        idle(100);
        return g;
    }

    /** Drops counts[i] spots in field i, ends the round and lets its steps run. */
    static void round(Geomant2 g, int[] counts) {
        for (int i = 0; i < 16; i++) {
            // Each touch on field i drops one spot, so field i ends with counts[i] spots.
            for (int k = 0; k < counts[i]; k++) touch(g, g.findViewById(FIELDS[i]));
        }
        click(g, R.id.Button1);
    }

    /** The eight figures the grid gives: columns top to bottom, then rows left to right. */
    static int[] figures(int[] counts) {
        int[] f = new int[8];
        for (int j = 0; j < 4; j++) {
            for (int k = 0; k < 4; k++) {
                // (count+1)%2 is 0 for odd and 1 for even and is shifted in as the next lower bit.
                // Column j reads fields j, j+4, j+8, j+12; row j reads fields 4j..4j+3. Counts
                // 1,2,1,1 give bits 0,1,0,0, pattern 4, and FIGURE[4] is 7.
                f[j] = 2 * f[j] + (counts[4 * k + j] + 1) % 2;
                f[4 + j] = 2 * f[4 + j] + (counts[4 * j + k] + 1) % 2;
            }
        }
        for (int j = 0; j < 8; j++) f[j] = FIGURE[f[j]];
        return f;
    }

    /** Geomant2's Button2 once it has appeared, and the figures it passes on. */
    static Intent interpretation(Geomant2 g, Class<?> cls) {
        assertEquals(View.INVISIBLE, g.findViewById(R.id.Button2).getVisibility());
        // Button2 appears only after the round's timed steps, so it is hidden first and shown
        // after 3100 ms.
        idle(3100);
        assertEquals(View.VISIBLE, g.findViewById(R.id.Button2).getVisibility());
        click(g, R.id.Button2);
        return next(g, cls);
    }

    @Test
    public void geomancyMenuOpensSimpleAndFullGeomancy() {
        Geo_start start = fromMenu(R.id.geomant, Geo_start.class);
        click(start, R.id.geo1);
        assertEquals(1, next(start, Geomant1.class).getIntExtra("act", 0));
        click(start, R.id.geo2);
        assertEquals(2, next(start, Geo2_input.class).getIntExtra("act", 0));
    }

    @Test
    public void simpleGeomancyShowsTheFigureOfTheFourLines() {
        Geomant1 g = geomant1();
        assertEquals(string(R.string.geo1_row_top), text(g, R.id.level));
        int[] taps = {1, 2, 1, 1};  // odd, even, odd, odd: pos 12
        for (int line = 1; line <= 4; line++) tapLine(g, line, taps[line - 1]);
        click(g, R.id.Button1);
        assertEquals(View.INVISIBLE, g.findViewById(R.id.Button1).getVisibility());
        for (int line = 0; line < 4; line++) {
            // Each status line shows geo1_row1 followed by that line's tap count.
            assertEquals(string(R.string.geo1_row1) + taps[line], text(g, STATUS[line]));
        }
        idle(2100);
        assertEquals(array(R.array.geo_prost_top)[12], text(g, R.id.level));
        assertEquals(array(R.array.geo_prost)[12], text(g, R.id.status1));
    }

    @Test
    public void geomant1EmptyLineFlashesAndAsksAgainThenTheRoundStillWorks() {
        Geomant1 g = geomant1();
        tapLine(g, 1, 2);
        tapLine(g, 2, 1);
        tapLine(g, 3, 1);
        click(g, R.id.Button1);
        Drawable flash = g.findViewById(R.id.ram3).getBackground();
        assertTrue(flash instanceof AnimationDrawable && ((AnimationDrawable) flash).isRunning());
        assertEquals(R.drawable.kadr_ver, picture(flash));
        assertEquals(string(R.string.geo1_row2), text(g, R.id.level));
        assertEquals(string(R.string.geo1_row4), text(g, R.id.status4));
        assertEquals("", text(g, R.id.status1));
        // After about two seconds the flash and prompts clear and Button1 returns, so the round
        // can still be finished.
        idle(2200);
        assertFalse(g.findViewById(R.id.ram3).getBackground() instanceof AnimationDrawable);
        assertEquals(string(R.string.geo1_row_top), text(g, R.id.level));
        assertEquals("", text(g, R.id.status4));
        assertEquals(View.VISIBLE, g.findViewById(R.id.Button1).getVisibility());

        tapLine(g, 4, 2);  // even, odd, odd, even: pos 4
        click(g, R.id.Button1);
        idle(2100);
        assertEquals(array(R.array.geo_prost_top)[4], text(g, R.id.level));
        assertEquals(array(R.array.geo_prost)[4], text(g, R.id.status1));
    }

    @Test
    public void geomancyQuestionsOpenGeomant2WithTheirAct() {
        Geo_start start = fromMenu(R.id.geomant, Geo_start.class);
        click(start, R.id.geo2);
        Geo2_input input = open(start, Geo2_input.class);
        int[] buttons = {R.id.but1, R.id.but2, R.id.but3, R.id.but4};
        for (int k = 0; k < 4; k++) {
            click(input, buttons[k]);
            assertEquals(k + 1, next(input, Geomant2.class).getIntExtra("act", 0));
        }
    }

    /**
     * Runs in a 640×360 dp landscape configuration, like the other Geomant2 tests here.
     */
    @Test
    @Config(qualifiers = "w640dp-h360dp-land")
    public void fullGeomancyShowsTheEightFiguresAndTheirTextsByAct() {
        Geo_start start = fromMenu(R.id.geomant, Geo_start.class);
        click(start, R.id.geo2);
        Geo2_input input = open(start, Geo2_input.class);
        int[] buttons = {R.id.but1, R.id.but2, R.id.but3, R.id.but4};
        Class<?>[] results = {Tolk_geo2_1.class, Tolk_geo2_2.class, Tolk_geo2_3.class, Tolk_geo2_4.class};
        // c: pairs 1 and 4 equal figures; a: no pair equal.
        int[] c = {1, 1, 2, 1, 2, 2, 1, 2, 1, 1, 2, 2, 1, 1, 2, 2};
        int[] a = {2, 2, 1, 2, 1, 2, 2, 2, 2, 2, 2, 1, 1, 2, 1, 1};
        int[] slots = {R.id.t11, R.id.t12, R.id.t21, R.id.t22, R.id.t31, R.id.t32, R.id.t41, R.id.t42};
        int[] lines = {R.id.str1, R.id.str2, R.id.str3, R.id.str4};
        String[] period = array(R.array.geomant2_period), itog = array(R.array.geomant2_itog);
        for (int act = 1; act <= 4; act++) {
            click(input, buttons[act - 1]);
            Geomant2 g = geomant2(next(input, Geomant2.class));
            // Odd acts use grid c and even acts grid a, so both the one-line form of a pair text
            // (equal figures) and the two-line form are checked.
            int[] counts = act % 2 == 1 ? c : a;
            round(g, counts);
            Intent intent = interpretation(g, results[act - 1]);
            int[] f = figures(counts);
            assertArrayEquals(f, intent.getIntArrayExtra("nabor_figur"));
            Activity tolk = start(results[act - 1].asSubclass(Activity.class), intent);
            for (int k = 0; k < 8; k++) {
                // Each slot shows the drawable named g followed by its figure number.
                assertEquals(g.getResources().getIdentifier("g" + f[k], "drawable", g.getPackageName()),
                        picture(tolk, slots[k]));
            }
            for (int p = 0; p < 4; p++) {
                // In question 4 only, the fourth pair's first line comes from geomant2_itog
                // instead of geomant2_period.
                String[] first = act == 4 && p == 3 ? itog : period;
                // Figures are 1-based and texts 0-based. An equal pair shows a single line; an
                // unequal pair shows the first figure's text and the second's period text on
                // separate lines.
                String expected = f[2 * p] == f[2 * p + 1] ? first[f[2 * p] - 1]
                        : first[f[2 * p] - 1] + "\n" + period[f[2 * p + 1] - 1];
                assertEquals("act " + act + " pair " + (p + 1), expected, text(tolk, lines[p]));
            }
        }
    }

    @Test
    @Config(qualifiers = "w640dp-h360dp-land")
    public void figuraOutMapsTheSixteenParityPatternsOneToOne() {
        // Between them the two grids' rows and columns hold all sixteen patterns.
        int[][] grids = {{2, 2, 1, 2, 1, 2, 2, 2, 2, 2, 2, 1, 1, 2, 1, 1},
                {1, 1, 1, 2, 2, 1, 1, 1, 1, 1, 2, 1, 2, 1, 2, 2}};
        Map<Integer, Integer> seen = new HashMap<>();
        for (int[] counts : grids) {
            Geomant2 g = geomant2(new Intent().putExtra("act", 1));
            round(g, counts);
            int[] got = interpretation(g, Tolk_geo2_1.class).getIntArrayExtra("nabor_figur");
            for (int k = 0; k < 8; k++) {
                int pattern = 0;
                for (int m = 0; m < 4; m++) {
                    // Same bit order as figures: k below 4 walks column k, otherwise row k-4.
                    pattern = 2 * pattern + (counts[k < 4 ? 4 * m + k : 4 * (k - 4) + m] + 1) % 2;
                }
                assertEquals("pattern " + pattern, FIGURE[pattern], got[k]);
                seen.put(pattern, got[k]);
            }
        }
        // Sixteen distinct patterns mapped to sixteen distinct figures from 1 to 16 shows that
        // FIGURE pairs each pattern with its own figure.
        assertEquals(16, seen.size());
        TreeSet<Integer> figures = new TreeSet<>(seen.values());
        assertEquals(16, figures.size());
        assertEquals(1, (int) figures.first());
        assertEquals(16, (int) figures.last());
    }

    @Test
    @Config(qualifiers = "w640dp-h360dp-land")
    public void geomant2EmptyFieldFlashesAndButton2StaysHidden() {
        Geomant2 g = geomant2(new Intent().putExtra("act", 2));
        int[] counts = new int[16];
        Arrays.fill(counts, 1);
        // Field p6 (index 5) is left without spots.
        counts[5] = 0;
        round(g, counts);
        Drawable flash = g.findViewById(R.id.p6).getBackground();
        assertTrue(flash instanceof AnimationDrawable && ((AnimationDrawable) flash).isRunning());
        assertEquals(R.drawable.kadr_pergament, picture(flash));
        // Only the empty field flashes kadr_pergament; p5, which got a spot, keeps perg0.
        assertEquals(R.drawable.perg0, picture(g.findViewById(R.id.p5).getBackground()));
        assertEquals(View.INVISIBLE, g.findViewById(R.id.status1).getVisibility());
        idle(3100);
        // The round does not complete: status1 stayed hidden and Button2 never appears.
        assertEquals(View.INVISIBLE, g.findViewById(R.id.Button2).getVisibility());
        assertEquals(R.drawable.perg0, picture(g.findViewById(R.id.p6).getBackground()));

        // One spot on p6 and a second press of Button1 complete the round, and status6 shows 1.
        touch(g, g.findViewById(R.id.p6));
        click(g, R.id.Button1);
        assertEquals("1", text(g, R.id.status6));
        interpretation(g, Tolk_geo2_2.class);
    }
}
