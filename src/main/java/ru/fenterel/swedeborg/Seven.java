package ru.fenterel.swedeborg;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Section 2 reading. The querent card ("act") lies face up; each touch on the face-down deck turns
 * the next card face up beside it, seven in all, and then the swed text of each card shows in order.
 */
public class Seven extends AppCompatActivity {

    private int[] ram = {R.id.ram1, R.id.ram2, R.id.ram3, R.id.ram4, R.id.ram5, R.id.ram6, R.id.ram7};

    private ImageView koloda;
    private TextView txt_tolk;
    private int[] mCardAr;
    private int qty_mest = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seven);

        int act = getIntent().getIntExtra("act", 0);
        koloda = findViewById(R.id.koloda);
        txt_tolk = findViewById(R.id.tolk_item);
        ((ImageView) findViewById(R.id.ram0)).setImageResource(Swed.img_r[act]);
        mCardAr = Swed.koloda(act);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN && qty_mest < ram.length && Swed.onTouch(koloda, event)) {
            ((ImageView) findViewById(ram[qty_mest])).setImageResource(Swed.img_r[mCardAr[qty_mest]]);
            qty_mest++;
            if (qty_mest == ram.length) konec();
        }
        return true;
    }

    //////вывод итогов
    public void konec() {
        String[] Answer = getResources().getStringArray(R.array.swed);
        String str = "";
        for (int k = 0; k < ram.length; k++) {
            str = str + Answer[mCardAr[k]] + "\n";
        }
        txt_tolk.setText(str);
        txt_tolk.setVisibility(View.VISIBLE);
    }
}
