/*
 * Deals an eight-card alba spread around a face-up querent card and hands it to Tolk_alba. Each
 * touch inside the deck view deals the next card with a random upright or reversed angle and
 * records the card and its angle. After the eighth card Button1 appears, and onClick sends both
 * arrays with act 1.
 */
package ru.fenterel.swedeborg;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Random;

/**
 * Section 3 (alba) reading. The querent card ("act") lies face up; each touch on the face-down deck
 * deals the next card into the next of eight places (four pairs), upright (0) or reversed (180) at
 * random. Button1 then opens Tolk_alba with act 1.
 */
public class Card_alba extends AppCompatActivity {

    /**
     * Frames in deal order; its length of eight caps the deal and matches tolk_rok and ugol.
     */
    private int[] ram = {R.id.ram1, R.id.ram2, R.id.ram3, R.id.ram4, R.id.ram5, R.id.ram6, R.id.ram7, R.id.ram8};

    private ImageView koloda;
    private Button but1;
    private int[] mCardAr;
    private int[] tolk_rok = new int[8];
    private int[] ugol = new int[8]; //0 - прямо, 180 - перевернута
    /**
     * Cards dealt so far, 0..8. It indexes ram, mCardAr, tolk_rok and ugol alike, so the nth touch
     * puts deck card n into frame n.
     */
    private int qty_mest = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_alba);

        int act = getIntent().getIntExtra("act", 0);
        koloda = findViewById(R.id.koloda);
        but1 = findViewById(R.id.Button1);
        ((ImageView) findViewById(R.id.ram0)).setImageResource(Swed.img_r[act]);
        mCardAr = Swed.koloda(act);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch after the eighth card, or outside the deck, changes nothing, yet the event is
        // still consumed.
        if (event.getAction() == MotionEvent.ACTION_DOWN && qty_mest < ram.length && Swed.onTouch(koloda, event)) {
            tolk_rok[qty_mest] = mCardAr[qty_mest];
            // nextInt(2) gives 0 or 1, so the angle is 0 or 180 with equal odds.
            ugol[qty_mest] = new Random().nextInt(2) * 180;
            ImageView card = findViewById(ram[qty_mest]);
            card.setImageResource(Swed.img_r[tolk_rok[qty_mest]]);
            card.setRotation(ugol[qty_mest]);
            qty_mest++;
            if (qty_mest == ram.length) but1.setVisibility(View.VISIBLE);
        }
        return true;
    }

    public void onClick(View v) {
        if (v.getId() == R.id.Button1) {
            Intent intent = new Intent(this, Tolk_alba.class);
            intent.putExtra("act", 1);
            intent.putExtra("tolk_rok", tolk_rok);
            intent.putExtra("ugol", ugol);
            startActivity(intent);
        }
    }
}
