/*
 * Covers the Stones screen reached from the menu's number button and the Numbers card spread it
 * leads to. The first test checks the corner pictures flying out, the three buttons appearing, and
 * what each button opens. The rest picks a stone, picks one cell of a 5 by 5 grid, and checks that
 * Tolk reads the revealed cross. number maps a card's face resource back to 0..99. cross runs the
 * whole path for one cell, so each test only names the cell.
 */
package ru.fenterel.swedeborg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import java.util.Arrays;
import java.util.TreeSet;

import org.junit.Test;
import org.robolectric.annotation.Config;

public class NumerologyTest extends ScreenTestBase {

    @Test
    public void cornersFlyOutThenTheButtonsOpenNumbersAndTheDominoes() {
        Stones stones = fromMenu(R.id.number, Stones.class);
        int[] buttons = {R.id.sw, R.id.seven, R.id.number};
        View[] c = {stones.findViewById(R.id.ugol1), stones.findViewById(R.id.ugol2), stones.findViewById(R.id.ugol3), stones.findViewById(R.id.ugol4)};
        // At 900 ms all four corners still share one spot right of x 0 and the buttons are hidden.
        // By 4000 ms the corners have spread out and the buttons show.
        idle(900);
        for (View v : c) assertTrue(v.getX() == c[0].getX() && v.getY() == c[0].getY() && v.getX() > 0);
        for (int id : buttons) assertEquals(View.INVISIBLE, stones.findViewById(id).getVisibility());
        idle(3100);
        for (int id : buttons) assertEquals(View.VISIBLE, stones.findViewById(id).getVisibility());
        float right = ((View) c[0].getParent()).getWidth() - c[1].getWidth();
        // ugol1 ends at the top left, ugol2 at the top, and ugol3 at the left edge, checked
        // together as one sum of 0. ugol2 and ugol4 sit on the right edge, and ugol3 and ugol4
        // share a row below ugol1's height.
        assertEquals(0f, c[0].getX() + c[0].getY() + c[1].getY() + c[2].getX(), 0f);
        assertTrue(Math.abs(c[1].getX() - right) < 1 && c[3].getX() == c[1].getX());
        assertTrue(c[2].getY() == c[3].getY() && c[2].getY() > c[0].getHeight());

        // sw opens Numbers with act 1, seven opens Domino1 with act 2, and number opens Domino2.
        click(stones, R.id.sw);
        assertEquals(1, next(stones, Numbers.class).getIntExtra("act", 0));
        click(stones, R.id.seven);
        assertEquals(2, next(stones, Domino1.class).getIntExtra("act", 0));
        click(stones, R.id.number);
        next(stones, Domino2.class);
    }

    /** The number 0..99 a card shows face up, or -1 for its back. */
    static int number(View card) {
        int res = picture(((ImageView) card).getDrawable());
        String name = card.getResources().getResourceEntryName(res);
        // For example, a face named num7_g gives 6. Any other entry name, such as a back, gives
        // -1.
        return name.matches("num\\d+_g") ? Integer.parseInt(name.replaceAll("\\D", "")) - 1 : -1;
    }

    /** Picks a stone, then the card at (col, row) (row 0 on top): it and its neighbours make the cross and Tolk reads them. */
    static void cross(int col, int row) {
        Stones stones = fromMenu(R.id.number, Stones.class);
        // Stones' buttons are visible only after about four seconds, so the click waits for them.
        idle(4000);
        click(stones, R.id.sw);
        Numbers numbers = open(stones, Numbers.class);
        assertEquals(string(R.string.n_1), text(numbers, R.id.n_txt));
        idle(2200);
        View stone = numbers.findViewById(R.id.nn3);
        assertEquals(1f, stone.getAlpha(), 0f);
        touch(numbers, stone);
        touch(numbers, stone);  // again while it turns, before the cards are there
        idle(2100);
        // After 2100 ms the stone shows one of the oborot1..4 faces. Six seconds later it has slid
        // to x 0, nn1 has faded and the prompt reads n_2.
        String face = numbers.getResources().getResourceEntryName(picture(numbers, R.id.nn3));
        assertTrue(face, face.matches("oborot[1-4]_g"));
        idle(6000);
        assertEquals(0f, stone.getX(), 0f);
        assertEquals(0f, numbers.findViewById(R.id.nn1).getAlpha(), 0f);
        assertEquals(string(R.string.n_2), text(numbers, R.id.n_txt));

        // Cards n0..n24 are looked up by id name, and all must show the stone0 back. Their
        // positions must form exactly five distinct x values and five distinct y values.
        View[] cards = new View[25];
        TreeSet<Float> xs = new TreeSet<>(), ys = new TreeSet<>();
        for (int k = 0; k < 25; k++) {
            cards[k] = numbers.findViewById(numbers.getResources().getIdentifier("n" + k, "id", numbers.getPackageName()));
            assertEquals(R.drawable.stone0, picture(((ImageView) cards[k]).getDrawable()));
            xs.add(cards[k].getX());
            ys.add(cards[k].getY());
        }
        assertTrue(xs.size() == 5 && ys.size() == 5);
        View[][] grid = new View[5][5];
        // headSet counts strictly smaller values, so a card's column is the number of distinct x
        // values left of it and its row likewise; the third-smallest x gives column 2.
        for (View c : cards) grid[xs.headSet(c.getX()).size()][ys.headSet(c.getY()).size()] = c;
        View main = grid[col][row];
        // On an edge the neighbour is taken two cells the other way. For cross(0, 0): top is
        // grid[0][2], bot grid[0][1], left grid[2][0], right grid[1][0].
        View top = row > 0 ? grid[col][row - 1] : grid[col][row + 2];
        View bot = row < 4 ? grid[col][row + 1] : grid[col][row - 2];
        View left = col > 0 ? grid[col - 1][row] : grid[col + 2][row];
        View right = col < 4 ? grid[col + 1][row] : grid[col - 2][row];

        assertEquals(View.INVISIBLE, numbers.findViewById(R.id.Button1).getVisibility());
        touch(numbers, main);
        idle(2500);
        View[] shown = {main, top, bot, left, right};
        // Only the five cross cards are opaque and face up; every other card is at alpha 0 and
        // still shows its back.
        for (View c : cards) {
            boolean inCross = Arrays.asList(shown).contains(c);
            assertEquals(inCross ? 1f : 0f, c.getAlpha(), 0f);
            assertEquals(inCross, number(c) >= 0);
        }
        // Positions are read after the reveal, so even an edge pick, whose top came from two rows
        // below, now stands as a plus around main.
        assertTrue(top.getX() == main.getX() && bot.getX() == main.getX() && top.getY() < main.getY() && main.getY() < bot.getY());
        assertTrue(left.getY() == main.getY() && right.getY() == main.getY() && left.getX() < main.getX() && main.getX() < right.getX());
        assertEquals(View.VISIBLE, numbers.findViewById(R.id.Button1).getVisibility());

        click(numbers, R.id.Button1);
        // Tolk gets act 2. Its five texts follow the order main, top, bot, left, right, each being
        // the numbers entry at that card's number.
        Intent intent = next(numbers, Tolk.class);
        assertEquals(2, intent.getIntExtra("act", 0));
        Tolk tolk = start(Tolk.class, intent);
        int[] texts = {R.id.txtTolk1, R.id.txtTolk2, R.id.txtTolk3, R.id.txtTolk4, R.id.txtTolk5};
        assertEquals(string(R.string.n_t1), text(tolk, R.id.Tolk1));
        for (int k = 0; k < 5; k++) assertEquals(array(R.array.numbers)[number(shown[k])], text(tolk, texts[k]));
    }

    @Test
    @Config(qualifiers = "+land") // Numbers is landscape only
    public void aPickedCardRevealsTheCrossOfItsNeighboursIntoTolk() {
        // A centre cell, where all four neighbours are adjacent.
        cross(2, 2);
    }

    /** On an edge the missing neighbour is the card two cells the other way, so five cards show. */
    @Test
    @Config(qualifiers = "+land")
    public void cornerPicksTakeTheMissingNeighboursFromTheOtherSide() {
        // Opposite corners run both edge branches of each neighbour choice.
        cross(0, 0);
        cross(4, 4);
    }
}
