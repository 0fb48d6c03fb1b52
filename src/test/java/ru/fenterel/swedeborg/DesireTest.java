/*
 * Robolectric tests of the Desire screen. It lays nine face-down cards in three rows of frames,
 * turns up one picked card per row, then shows a text chosen by how many crowns, shields and
 * swords came up. onePerRow finds a card in each row once the shuffle has run. The first test
 * reads the faces as dealt; the second forces each of the ten mixes by rewriting the private
 * mCardAr through reflection before the picks.
 */
package ru.fenterel.swedeborg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import java.lang.reflect.Field;

import org.junit.Test;

public class DesireTest extends ScreenTestBase {

    static final int[] CARDS = {R.id.k0, R.id.k1, R.id.k2, R.id.k3, R.id.k4, R.id.k5, R.id.k6, R.id.k7, R.id.k8};

    /** For each row of frames, the index of a face-down card lying in it once the shuffle is over. */
    static int[] onePerRow(Desire desire) {
        int[] picks = new int[3];
        int[] rows = {R.id.ram0, R.id.ram3, R.id.ram6};
        for (int r = 0; r < 3; r++) {
            View frame = desire.findViewById(rows[r]);
            picks[r] = -1;
            for (int k = 0; k < CARDS.length; k++) {
                ImageView c = desire.findViewById(CARDS[k]);
                // A card counts as lying in the row when its top is in the frame's upper half; if
                // several qualify, the last one wins.
                if (c.getY() >= frame.getY() && c.getY() < frame.getY() + frame.getHeight() / 2f) picks[r] = k;
            }
            assertTrue("a card in row " + r, picks[r] >= 0);
            // Before any pick, every card found this way shows des5.
            assertEquals(R.drawable.des5, picture(desire, CARDS[picks[r]]));
        }
        return picks;
    }

    @Test
    public void onePickPerRowGivesTheTextForTheCrownsShieldsAndSwords() {
        Desire desire = fromMenu(R.id.seven, Desire.class);
        assertEquals(View.INVISIBLE, desire.findViewById(R.id.tolk).getVisibility());
        // Waits out the shuffle before positions are read.
        idle(8000);

        int crowns = 0, shields = 0, swords = 0;
        for (int k : onePerRow(desire)) {
            touch(desire, desire.findViewById(CARDS[k]));
            idle(3500);
            int face = picture(desire, CARDS[k]);
            if (face == R.drawable.lic_korona) crowns++;
            if (face == R.drawable.lic_shit) shields++;
            if (face == R.drawable.lic_mec) swords++;
        }
        assertEquals(3, crowns + shields + swords);
        idle(1000);

        // Same order as the desire texts: for example, two crowns and one shield give 1, and one
        // of each falls through to 9.
        int result = crowns == 3 ? 0 : crowns == 2 ? (shields == 1 ? 1 : 2)
                : shields == 3 ? 3 : shields == 2 ? (crowns == 1 ? 4 : 5)
                : swords == 3 ? 6 : swords == 2 ? (crowns == 1 ? 7 : 8) : 9;
        assertEquals(View.VISIBLE, desire.findViewById(R.id.tolk).getVisibility());
        assertEquals(array(R.array.desire_t)[result], text(desire, R.id.tolk));
        assertEquals(array(R.array.desire)[result], text(desire, R.id.tolk_item));
    }

    @Test
    public void eachMixOfCrownsShieldsAndSwordsHasItsOwnText() throws Exception {
        // Faces 0-2 are crowns, 3-5 shields, 6-8 swords; the mixes in the order of the desire texts.
        int[][] mixes = {{0, 0, 0}, {0, 0, 3}, {0, 0, 6}, {3, 3, 3}, {3, 3, 0}, {3, 3, 6},
                {6, 6, 6}, {6, 6, 0}, {6, 6, 3}, {0, 3, 6}};
        Field dealt = Desire.class.getDeclaredField("mCardAr");
        dealt.setAccessible(true);
        for (int m = 0; m < mixes.length; m++) {
            Desire desire = start(Desire.class, new Intent().putExtra("act", 2));
            idle(8000);
            int[] picks = onePerRow(desire);
            int[] faces = (int[]) dealt.get(desire);
            for (int r = 0; r < 3; r++) {
                // Faces are offset by row, so three crowns ask for faces 0, 1 and 2 and the same
                // face is never asked for twice.
                int face = mixes[m][r] + r;
                for (int k = 0; k < faces.length; k++) {
                    // faces is the activity's own array, so swapping the wanted face into the
                    // picked card's slot changes what that card turns up as, and the array stays a
                    // permutation.
                    if (faces[k] == face) { faces[k] = faces[picks[r]]; faces[picks[r]] = face; break; }
                }
                touch(desire, desire.findViewById(CARDS[picks[r]]));
                idle(3500);
            }
            idle(1000);
            assertEquals(array(R.array.desire_t)[m], text(desire, R.id.tolk));
            assertEquals(array(R.array.desire)[m], text(desire, R.id.tolk_item));
        }
    }
}
