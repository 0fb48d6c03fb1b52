package ru.fenterel.swedeborg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;

public class DesireTest extends JobBase {

    @Test
    public void onePickPerRowGivesTheTextForTheCrownsShieldsAndSwords() {
        MainActivity main = start(MainActivity.class, new Intent());
        idle(2500);
        click(main, R.id.seven);
        idle(3000);
        Desire desire = open(main, Desire.class);
        assertEquals(View.INVISIBLE, desire.findViewById(R.id.tolk).getVisibility());
        idle(8000);

        int[] cards = {R.id.k0, R.id.k1, R.id.k2, R.id.k3, R.id.k4, R.id.k5, R.id.k6, R.id.k7, R.id.k8};
        int crowns = 0, shields = 0, swords = 0;
        for (int row : new int[]{R.id.ram0, R.id.ram3, R.id.ram6}) {
            View frame = desire.findViewById(row);
            ImageView pick = null;
            for (int id : cards) {
                ImageView c = desire.findViewById(id);
                if (c.getY() >= frame.getY() && c.getY() < frame.getY() + frame.getHeight() / 2f) pick = c;
            }
            assertNotNull(pick);
            assertEquals(R.drawable.des5, picture(pick.getDrawable()));
            touch(desire, pick);
            idle(3500);
            int face = picture(pick.getDrawable());
            if (face == R.drawable.lic_korona) crowns++;
            if (face == R.drawable.lic_shit) shields++;
            if (face == R.drawable.lic_mec) swords++;
        }
        assertEquals(3, crowns + shields + swords);
        idle(1000);

        int result = crowns == 3 ? 0 : crowns == 2 ? (shields == 1 ? 1 : 2)
                : shields == 3 ? 3 : shields == 2 ? (crowns == 1 ? 4 : 5)
                : swords == 3 ? 6 : swords == 2 ? (crowns == 1 ? 7 : 8) : 9;
        assertEquals(View.VISIBLE, desire.findViewById(R.id.tolk).getVisibility());
        assertEquals(array(R.array.desire_t)[result], text(desire, R.id.tolk));
        assertEquals(array(R.array.desire)[result], text(desire, R.id.tolk_item));
    }
}
