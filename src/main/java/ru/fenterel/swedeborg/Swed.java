/*
 * Deals a nine-frame reading. The querent card passed as "act" sits in the centre frame, eight
 * cards from a shuffled deck fill the other frames in order, and Button1 hands all nine indices to
 * Tolk. The static img_r, koloda and onTouch are also called by Seven and Card_alba to show cards,
 * build their decks and hit-test their deck views. tolk_rok, mCardAr and qty_mest carry the state,
 * and each deck touch advances qty_mest until eight cards are out.
 */
package ru.fenterel.swedeborg;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Section 1 reading. The querent card ("act") lies face up in the centre of a 3×3 grid; each touch
 * on the face-down deck deals the next card into the next empty frame: top row (positions 1–3),
 * left and right of the querent (4–5), bottom row (6–8). Button1 then opens Tolk with act 1.
 */
public class Swed extends AppCompatActivity {

    /**
     * The app's 36 cards; a card index 0..35 picks its picture.
     */
    static final int[] img_r = new int[]{
            R.drawable.cards1, R.drawable.cards2, R.drawable.cards3, R.drawable.cards4, R.drawable.cards5, R.drawable.cards6,
            R.drawable.cards7, R.drawable.cards8, R.drawable.cards9, R.drawable.cards10, R.drawable.cards11, R.drawable.cards12,
            R.drawable.cards13, R.drawable.cards14, R.drawable.cards15, R.drawable.cards16, R.drawable.cards17, R.drawable.cards18,
            R.drawable.cards19, R.drawable.cards20, R.drawable.cards21, R.drawable.cards22, R.drawable.cards23, R.drawable.cards24,
            R.drawable.cards25, R.drawable.cards26, R.drawable.cards27, R.drawable.cards28, R.drawable.cards29, R.drawable.cards30,
            R.drawable.cards31, R.drawable.cards32, R.drawable.cards33, R.drawable.cards34, R.drawable.cards35, R.drawable.cards36};

    private int[] ram = {R.id.ram0, R.id.ram1, R.id.ram2, R.id.ram3, R.id.ram4, R.id.ram5, R.id.ram6, R.id.ram7,
            R.id.ram8};
    /**
     * Maps deal order to frame index and skips 4 so the centre keeps the querent card; for
     * example, the fourth card dealt (qty_mest 3) goes to frame 5.
     */
    private int[] poz = {0, 1, 2, 3, 5, 6, 7, 8}; //рамки по порядку раскладки, 4 - центр

    private ImageView koloda;
    /**
     * Frame views are indexed like ram, so ramka[4] is the centre.
     */
    private ImageView[] ramka = new ImageView[9];
    private Button but1;
    private int[] mCardAr;
    /**
     * Slot 0 is set once in onCreate; slots 1..8 fill as cards are dealt.
     */
    private int[] tolk_rok = new int[9]; //0 - карта гадающего, 1..8 - разложенные карты
    private int qty_mest = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_swed);

        tolk_rok[0] = getIntent().getIntExtra("act", 0);
        koloda = findViewById(R.id.koloda);
        but1 = findViewById(R.id.Button1);
        for (int k = 0; k < ramka.length; k++) {
            ramka[k] = findViewById(ram[k]);
        }
        ramka[4].setImageResource(img_r[tolk_rok[0]]);
        mCardAr = koloda(tolk_rok[0]);
    }

    /**
     * The other 35 cards, shuffled.
     */
    static int[] koloda(int act) {
        // Has one slot fewer than img_r because the querent card is left out; with act 6 it holds
        // 0..5 and 7..35 before the shuffle.
        int[] ar = new int[img_r.length - 1];
        for (int k = 0, n = 0; k < img_r.length; k++) {
            // n advances only for kept cards, so the array fills without gaps. act must be 0..35,
            // otherwise no card is skipped and the 36th write runs past the end of ar.
            if (k != act) ar[n++] = k;
        }
        Desire.shuffleArray(ar);
        return ar;
    }

    /**
     * An inclusive box test of the touch point against the view's getX/getY and its size. getX and
     * getY are measured relative to the view's parent.
     */
    static boolean onTouch(View v, MotionEvent event) {
        float x_s = event.getX();
        float y_s = event.getY();
        return x_s >= v.getX() && x_s <= v.getX() + v.getWidth() &&
                y_s >= v.getY() && y_s <= v.getY() + v.getHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN && qty_mest < poz.length && onTouch(koloda, event)) {
            // Slot 0 holds the querent card, so deal n goes to tolk_rok[n+1].
            tolk_rok[qty_mest + 1] = mCardAr[qty_mest];
            ramka[poz[qty_mest]].setImageResource(img_r[mCardAr[qty_mest]]);
            qty_mest++;
            // Button1 shows only once all eight cards are out, so Tolk gets a full tolk_rok.
            if (qty_mest == poz.length) but1.setVisibility(View.VISIBLE);
        }
        return true;
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Button1: {
                Intent intent = new Intent(this, Tolk.class);
                intent.putExtra("act", 1);
                intent.putExtra("tolk_rok", tolk_rok);
                startActivity(intent);
                break;
            }
            // Opens Help with act 1 and passes no cards.
            case R.id.Button2: {
                Intent intent = new Intent(this, Help.class);
                intent.putExtra("act", 1);
                startActivity(intent);
                break;
            }
        }
    }
}
