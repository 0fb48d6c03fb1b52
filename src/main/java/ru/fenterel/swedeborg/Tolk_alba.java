/*
 * Shows card images and the text read for them on the activity_tolk_alba screen. onCreate styles
 * the TextViews with setFont and sets the ugol images. When "act" is 1, it uses the Intent arrays
 * "tolk_rok" (card indices) and "ugol" (rotations in degrees) twice: first to set and rotate one
 * ImageView per card, then to build four text rows of two entries each. Rows one to three take
 * text from alba or alba_minus depending on each card's rotation; row four uses alba_sovet.
 */
package ru.fenterel.swedeborg;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class Tolk_alba extends AppCompatActivity {
    private String Answer_plus[];
    private String Answer_minus[];
    private String Answer_sovet[];
    private String Answer_numbers[];
    private String Tolk1[];

    private int act;
    private String TAG = Tolk_alba.class.getSimpleName();

    /**
     * img has eight view ids, so tolk_rok may hold at most eight entries. img_r has 36 drawables,
     * so each tolk_rok value must be in 0 to 35.
     */
    private int img[] = new int[]{R.id.t11, R.id.t12, R.id.t21, R.id.t22, R.id.t31, R.id.t32, R.id.t41, R.id.t42};
    private int img_r[] = new int[]{
            R.drawable.cards1, R.drawable.cards2, R.drawable.cards3, R.drawable.cards4, R.drawable.cards5, R.drawable.cards6,
            R.drawable.cards7, R.drawable.cards8, R.drawable.cards9, R.drawable.cards10, R.drawable.cards11, R.drawable.cards12,
            R.drawable.cards13, R.drawable.cards14, R.drawable.cards15, R.drawable.cards16, R.drawable.cards17, R.drawable.cards18,
            R.drawable.cards19, R.drawable.cards20, R.drawable.cards21, R.drawable.cards22, R.drawable.cards23, R.drawable.cards24,
            R.drawable.cards25, R.drawable.cards26, R.drawable.cards27, R.drawable.cards28, R.drawable.cards29, R.drawable.cards30,
            R.drawable.cards31, R.drawable.cards32, R.drawable.cards33, R.drawable.cards34, R.drawable.cards35, R.drawable.cards36};

    private int[] txt = new int[]{R.id.txtTolk1, R.id.txtTolk2, R.id.txtTolk3, R.id.txtTolk4};
    /**
     * Entries per text row. With 2, 2, 2, 2, row i reads positions 2i and 2i+1, so the text loop
     * needs tolk_rok and ugol of at least eight elements, whatever tolk_rok.length is.
     */
    private int img_card[] = new int[]{2, 2, 2, 2}; //количество карт на каждой аркане


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tolk_alba);

        ScrollView mmmView = findViewById(R.id.mmm);
        Typeface font6 = Typeface.createFromAsset(getAssets(), getString(R.string.font6));
        setFont(mmmView, font6);


        ImageView ugol1 = findViewById(R.id.ugol1);
        ImageView ugol2 = findViewById(R.id.ugol2);
        ImageView ugol3 = findViewById(R.id.ugol3);
        ImageView ugol4 = findViewById(R.id.ugol4);
        ugol1.setImageResource(R.drawable.ugol_tolk2);
        ugol2.setImageResource(R.drawable.ugol_tolk);
        ugol3.setImageResource(R.drawable.ugol_tolk);
        ugol4.setImageResource(R.drawable.ugol_tolk2);
        ugol3.setRotation(180);
        ugol4.setRotation(180);
        Intent intent = getIntent();

        act = intent.getIntExtra("act", 0); //режим работы
        if (act == 1) {
            TextView[] Tolk1 = new TextView[8];

            Answer_plus = getResources().getStringArray(R.array.alba);//массивы с ответами на карты на будущее
            Answer_minus = getResources().getStringArray(R.array.alba_minus);
            Answer_sovet = getResources().getStringArray(R.array.alba_sovet);

            int[] tolk_rok = intent.getIntArrayExtra("tolk_rok");
            int[] ugol = intent.getIntArrayExtra("ugol");

            // ugol is indexed in step with tolk_rok, so it must be at least as long.
            ImageView[] ztyag = new ImageView[tolk_rok.length];
            for (int i = 0; i < tolk_rok.length; i++) {
                ztyag[i] = findViewById(img[i]);
                ztyag[i].setImageDrawable(getResources().getDrawable(img_r[tolk_rok[i]]));
                ztyag[i].setRotation(ugol[i]);
            }
            int k = 0;
            for (int i = 0; i < 4; i++) {
                Tolk1[i] = findViewById(txt[i]);
                String str;
                str="";
                for (int j = 0; j < img_card[i]; j++) {
                    if (i != 3) {
                        // A rotation of exactly 0 selects alba. Any other value, such as 180,
                        // selects alba_minus for the same card index.
                        if (ugol[k+j] == 0) {
                            str = str +  Answer_plus[tolk_rok[k+j]] + "\n";
                        } else {
                            str = str + Answer_minus[tolk_rok[k+j]] + "\n";
                        }
                    }
                    else { //это совет
                        // Row four ignores the rotation and always reads alba_sovet.
                        str=str+Answer_sovet[tolk_rok[k+j]] + "\n";
                    }
                }
                Tolk1[i].setText(str);
                // k is the running offset into both arrays. Because each row consumes img_card[i]
                // entries, rows start at 0, 2, 4 and 6.
                k=k+img_card[i];
            }





        }
    }

    public void setFont(ViewGroup v, Typeface font) {
        int vgcount = v.getChildCount();
        for (int p = 0; p < vgcount; p++) {
            View inView = v.getChildAt(p);
            if (inView instanceof TextView)
                ((TextView) inView).setTypeface(font);
            else if (inView instanceof ViewGroup)
                setFont((ViewGroup) inView, font);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
