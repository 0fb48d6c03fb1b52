/*
 * Checks that the help button on each of seven screens opens Help showing the text written for
 * that screen. Each row gives the screen class, the "act" extra it starts with, the button id and
 * the expected string. The loop starts the screen, clicks the button, opens the Help screen that
 * click started and compares its txtTolk1.
 */
package ru.fenterel.swedeborg;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;

public class HelpTest extends ScreenTestBase {

    @Test
    public void eachScreensHelpShowsItsOwnText() {
        // Geomant1 and Geomant2 share help_geo and use R.id.help instead of Button2. Domino2
        // starts with act 0.
        Object[][] screens = {
                {Swed.class, 6, R.id.Button2, R.string.help2},
                {Numbers.class, 1, R.id.Button2, R.string.help_num},
                {Desire.class, 2, R.id.Button2, R.string.help_desire},
                {Geomant1.class, 1, R.id.help, R.string.help_geo},
                {Geomant2.class, 1, R.id.help, R.string.help_geo},
                {Domino1.class, 2, R.id.Button2, R.string.help_domino_5},
                {Domino2.class, 0, R.id.Button2, R.string.help_domino_6},
        };
        for (Object[] s : screens) {
            @SuppressWarnings("unchecked") Class<? extends Activity> cls = (Class<? extends Activity>) s[0];
            Activity screen = start(cls, new Intent().putExtra("act", (int) s[1]));
            click(screen, (int) s[2]);
            Help help = open(screen, Help.class);
            // The class name is the assertion message, so a failure names the row that broke.
            assertEquals(cls.getSimpleName(), string((int) s[3]), text(help, R.id.txtTolk1));
        }
    }
}
