/*
 * Robolectric tests of the card sections. Cards picks a section, Set picks the querent card and
 * controls MyService, and Swed, Seven and Card_alba deal their spreads and pass them to their
 * result screens. querent drives the path from the menu through Cards and Set to an open reading
 * screen and checks the act it receives. Each reading test touches the deck until the spread is
 * complete, then matches the dealt cards against text arrays indexed by card. fromMenu, click,
 * next, open, start, touch, card and text are inherited helpers.
 */
package ru.fenterel.swedeborg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

public class CardsTest extends ScreenTestBase {

    /** Set as Cards opens it for a section, and the screen its querent card {@code id} opens. */
    static Activity querent(int section, int id, Class<? extends Activity> reading, int act) {
        Cards cards = fromMenu(R.id.sw, Cards.class);
        // section is 1-based: 1 is geo1, 2 is geo2 and 3 is card3, the same act that Cards passes
        // to Set, as the next test checks.
        click(cards, new int[]{R.id.geo1, R.id.geo2, R.id.card3}[section - 1]);
        // Set is fully qualified because java.util.Set is imported for the HashSet checks.
        ru.fenterel.swedeborg.Set set = open(cards, ru.fenterel.swedeborg.Set.class);
        click(set, id);
        Intent intent = next(set, reading);
        // For a reading screen, act is the querent card index, for example 6 for isp in section 1.
        assertEquals(act, intent.getIntExtra("act", 0));
        return start(reading, intent);
    }

    @Test
    public void cardSectionsOpenSetWithTheirAct() {
        Cards cards = fromMenu(R.id.sw, Cards.class);
        int[] buttons = {R.id.geo1, R.id.geo2, R.id.card3};
        for (int k = 0; k < buttons.length; k++) {
            click(cards, buttons[k]);
            assertEquals(k + 1, next(cards, ru.fenterel.swedeborg.Set.class).getIntExtra("act", 0));
        }
    }

    @Test
    public void setOpensTheReadingOfItsSectionWithTheQuerentCard() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        Class<?>[] readings = {Swed.class, Seven.class, Card_alba.class};
        // The expected card per section for the isp pair and the amaz pair. k/2 maps the four ids,
        // two per card, onto these: 0,0,1,1.
        int[][] acts = {{6, 8}, {6, 8}, {34, 35}};
        for (int section = 1; section <= 3; section++) {
            Intent intent = new Intent().putExtra("act", section);
            ru.fenterel.swedeborg.Set set = start(ru.fenterel.swedeborg.Set.class, intent);
            // Opening Set starts MyService, and each click below stops it before the reading
            // screen is started.
            assertEquals(MyService.class.getName(), app.getNextStartedService().getComponent().getClassName());
            int[] ids = {R.id.isp, R.id.isp_txt, R.id.amaz, R.id.amaz_txt};
            for (int k = 0; k < ids.length; k++) {
                click(set, ids[k]);
                assertEquals(MyService.class.getName(), app.getNextStoppedService().getComponent().getClassName());
                assertEquals(acts[section - 1][k / 2], next(set, readings[section - 1]).getIntExtra("act", 0));
            }
        }
        // In section 3 the isp view itself shows card 34, the index it passes on.
        assertEquals(34, card(start(ru.fenterel.swedeborg.Set.class, new Intent().putExtra("act", 3)), R.id.isp));
        // With zvuk stored as 2, Set starts no service, as the null check below shows.
        MainMenuTest.prefs().edit().putInt("zvuk", 2).commit();
        app.clearStartedServices();
        start(ru.fenterel.swedeborg.Set.class, new Intent().putExtra("act", 1));
        assertNull(app.getNextStartedService());
    }

    @Test
    public void swedDealsEightCardsAroundTheQuerentIntoTolk() {
        Swed swed = (Swed) querent(1, R.id.isp, Swed.class, 6);
        assertEquals(6, card(swed, R.id.ram4));
        View deck = swed.findViewById(R.id.koloda);
        // Frames in Swed's deal order; ram4 is left out because it holds the querent card.
        int[] frames = {R.id.ram0, R.id.ram1, R.id.ram2, R.id.ram3, R.id.ram5, R.id.ram6, R.id.ram7, R.id.ram8};
        int[] dealt = new int[8];
        for (int k = 0; k < 8; k++) {
            assertEquals(View.INVISIBLE, swed.findViewById(R.id.Button1).getVisibility());
            touch(swed, deck);
            dealt[k] = card(swed, frames[k]);
        }
        // A ninth touch must change nothing; the loop below checks that every frame still holds
        // its card.
        touch(swed, deck);
        Set<Integer> seen = new HashSet<>();
        for (int k = 0; k < 8; k++) {
            assertEquals(dealt[k], card(swed, frames[k]));
            assertNotEquals(6, dealt[k]);
            // seen.add returns false on a repeat, so the eight cards must be distinct.
            assertTrue(seen.add(dealt[k]));
        }
        assertEquals(6, card(swed, R.id.ram4));
        assertEquals(View.VISIBLE, swed.findViewById(R.id.Button1).getVisibility());

        click(swed, R.id.Button1);
        Tolk tolk = open(swed, Tolk.class);
        String[] top = array(R.array.swed_tolk_top), near = array(R.array.swed_tolk_near), bot = array(R.array.swed_tolk_bot);
        // Tolk groups the cards by row: deals 0–2 top, 3–4 beside the querent, 5–7 bottom. Each
        // line is that row's text for the card index, followed by a newline.
        assertEquals(top[dealt[0]] + "\n" + top[dealt[1]] + "\n" + top[dealt[2]] + "\n", text(tolk, R.id.txtTolk1));
        assertEquals(near[dealt[3]] + "\n" + near[dealt[4]] + "\n", text(tolk, R.id.txtTolk2));
        assertEquals(bot[dealt[5]] + "\n" + bot[dealt[6]] + "\n" + bot[dealt[7]] + "\n", text(tolk, R.id.txtTolk3));
    }

    @Test
    public void sevenTurnsSevenCardsAndShowsTheirTexts() {
        Seven seven = (Seven) querent(2, R.id.amaz, Seven.class, 8);
        assertEquals(8, card(seven, R.id.ram0));
        int[] places = {R.id.ram1, R.id.ram2, R.id.ram3, R.id.ram4, R.id.ram5, R.id.ram6, R.id.ram7};
        String[] swed = array(R.array.swed);
        String reading = "";
        for (int place : places) {
            assertEquals(View.INVISIBLE, seven.findViewById(R.id.tolk_item).getVisibility());
            touch(seven, seven.findViewById(R.id.koloda));
            int c = card(seven, place);
            assertNotEquals(8, c);
            reading = reading + swed[c] + "\n";
        }
        assertEquals(View.VISIBLE, seven.findViewById(R.id.tolk_item).getVisibility());
        assertEquals(reading, text(seven, R.id.tolk_item));
        // A touch after the seventh card leaves the reading text unchanged.
        touch(seven, seven.findViewById(R.id.koloda));
        assertEquals(reading, text(seven, R.id.tolk_item));
    }

    @Test
    public void albaDealsEightCardsUprightOrReversedIntoTolkAlba() {
        Card_alba alba = (Card_alba) querent(3, R.id.isp, Card_alba.class, 34);
        assertEquals(34, card(alba, R.id.ram0));
        int[] places = {R.id.ram1, R.id.ram2, R.id.ram3, R.id.ram4, R.id.ram5, R.id.ram6, R.id.ram7, R.id.ram8};
        int[] dealt = new int[8];
        float[] turned = new float[8];
        // Nine touches: the ninth, after the eighth card is out, is ignored.
        for (int k = 0; k < 9; k++) {
            touch(alba, alba.findViewById(R.id.koloda));
        }
        for (int k = 0; k < 8; k++) {
            dealt[k] = card(alba, places[k]);
            turned[k] = alba.findViewById(places[k]).getRotation();
            assertTrue(turned[k] == 0 || turned[k] == 180);
        }
        click(alba, R.id.Button1);
        Tolk_alba tolk = open(alba, Tolk_alba.class);
        int[] slots = {R.id.t11, R.id.t12, R.id.t21, R.id.t22, R.id.t31, R.id.t32, R.id.t41, R.id.t42};
        int[] blocks = {R.id.txtTolk1, R.id.txtTolk2, R.id.txtTolk3, R.id.txtTolk4};
        String[] plus = array(R.array.alba), minus = array(R.array.alba_minus), advice = array(R.array.alba_sovet);
        for (int k = 0; k < 8; k++) {
            assertEquals(dealt[k], card(tolk, slots[k]));
            // Tolk_alba must repeat each card's rotation exactly.
            assertEquals(turned[k], tolk.findViewById(slots[k]).getRotation(), 0f);
        }
        for (int p = 0; p < 4; p++) {
            String expected = "";
            for (int k = 2 * p; k < 2 * p + 2; k++) {
                // Each block covers one pair. In pairs 1–3 an angle of 0 takes the alba text and
                // 180 the alba_minus text, while pair 4 takes alba_sovet whatever the angle; for
                // example, block 2 is built from dealt[4] and dealt[5].
                expected += (p == 3 ? advice : turned[k] == 0 ? plus : minus)[dealt[k]] + "\n";
            }
            assertEquals(expected, text(tolk, blocks[p]));
        }
    }

    @Test
    public void cardsAndGeoStartSwitchesRunTheSectionMusicAndStoreZvuk() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // The same switch checks run on the Cards screen and on Geo_start.
        for (Activity screen : new Activity[]{fromMenu(R.id.sw, Cards.class), start(Geo_start.class, new Intent())}) {
            app.clearStartedServices();
            click(screen, R.id.checkBox);
            // Checking stores zvuk 1 and starts MyService; unchecking stores 2 and stops it.
            assertEquals(1, MainMenuTest.prefs().getInt("zvuk", 0));
            assertTrue(((CheckBox) screen.findViewById(R.id.checkBox)).isChecked());
            assertEquals(MyService.class.getName(), app.getNextStartedService().getComponent().getClassName());
            click(screen, R.id.checkBox);
            assertEquals(2, MainMenuTest.prefs().getInt("zvuk", 0));
            assertEquals(false, ((CheckBox) screen.findViewById(R.id.checkBox)).isChecked());
            assertEquals(MyService.class.getName(), app.getNextStoppedService().getComponent().getClassName());
        }
    }
}
