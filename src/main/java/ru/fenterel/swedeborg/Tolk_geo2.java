/*
 * Turns indices passed in the launching Intent into text on the activity_tolk_geo2 screen.
 * onCreate applies one asset typeface to the TextViews under the ScrollView through setFont and
 * sets the four ugol images. It then reads the int extra "act" and runs at most one of four
 * branches. Each branch loads string-array resources, takes index values from Intent extras, and
 * writes the selected strings into heading and body TextViews. The array fields are assigned there
 * and read by no other method.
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

public class Tolk_geo2 extends AppCompatActivity {
    private String Answer_near[];
    private String Answer_top[];
    private String Answer_bot[];
    private String Answer_numbers[];
    private String Answer_domino[];

    /**
     * 0 when the "act" extra is absent. No branch handles 0, so the views then keep their layout
     * text.
     */
    private int act;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tolk_geo2);

        ScrollView mmmView = findViewById(R.id.mmm);
        // Needs the inflated layout, so it must come after setContentView. The asset path is the
        // font6 string resource.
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
        // Turning only ugol3 and ugol4 by 180 degrees makes ugol4 show ugol1's drawable upside
        // down and ugol3 show ugol2's.
        ugol3.setRotation(180);
        ugol4.setRotation(180);
        Intent intent = getIntent();

        act = intent.getIntExtra("act", 0); //режим работы
        if (act == 1) {
            TextView Tolk1 = findViewById(R.id.txtTolk1);
            TextView Tolk2 = findViewById(R.id.Tolk2);
            TextView Tolk2_1 = findViewById(R.id.txtTolk2);
            TextView Tolk3 = findViewById(R.id.Tolk3);
            TextView Tolk3_1 = findViewById(R.id.txtTolk3);

            Answer_near = getResources().getStringArray(R.array.swed_tolk_near);//массивы с ответами на карты на будущее
            Answer_top = getResources().getStringArray(R.array.swed_tolk_top);
            Answer_bot = getResources().getStringArray(R.array.swed_tolk_bot);

            // Positions 1 to 8 are read and position 0 is skipped, so tolk_rok needs nine
            // elements. Values at 1–3, 4–5 and 6–8 index Answer_top, Answer_near and Answer_bot
            // respectively.
            int[] tolk_rok = intent.getIntArrayExtra("tolk_rok");//входной массив



            for (int i = 1; i <= 3; i++) {
                // Appends rather than replaces. For tolk_rok[1..3] = 4, 1, 3, txtTolk1 ends with
                // Answer_top[4], Answer_top[1] and Answer_top[3], each followed by a newline.
                Tolk1.setText(Tolk1.getText() + Answer_top[tolk_rok[i]] + "\n");
            }
            for (int i = 4; i <= 5; i++) {
                Tolk2_1.setText(Tolk2_1.getText() + Answer_near[tolk_rok[i]] + "\n");
            }
            for (int i = 6; i <= 8; i++) {
                Tolk3_1.setText(Tolk3_1.getText() + Answer_bot[tolk_rok[i]] + "\n");
            }
        }
        if (act == 2) { //нумерология
            TextView Tolk1 = findViewById(R.id.Tolk1);
            TextView Tolk1_1 = findViewById(R.id.txtTolk1);
            TextView Tolk2 = findViewById(R.id.Tolk2);
            TextView Tolk2_1 = findViewById(R.id.txtTolk2);
            TextView Tolk3 = findViewById(R.id.Tolk3);
            TextView Tolk3_1 = findViewById(R.id.txtTolk3);
            TextView Tolk4 = findViewById(R.id.Tolk4);
            TextView Tolk4_1 = findViewById(R.id.txtTolk4);
            TextView Tolk5 = findViewById(R.id.Tolk5);
            TextView Tolk5_1 = findViewById(R.id.txtTolk5);
            // Rows four and five are switched to visible only in acts 2 and 3, the modes that fill
            // five heading and body pairs.
            Tolk4.setVisibility(View.VISIBLE);
            Tolk4_1.setVisibility(View.VISIBLE);
            Tolk5.setVisibility(View.VISIBLE);
            Tolk5_1.setVisibility(View.VISIBLE);
            // Each missing extra gives 0 and so the first entry of numbers. Any value outside that
            // array's bounds throws.
            int a1 = intent.getIntExtra("top", 0);
            int a2 = intent.getIntExtra("bot", 0);
            int a3 = intent.getIntExtra("left", 0);
            int a4 = intent.getIntExtra("right", 0);
            int a5 = intent.getIntExtra("main", 0);
            Answer_numbers = getResources().getStringArray(R.array.numbers);
            Tolk1.setText(getString(R.string.n_t1));
            // The first row shows "main" under n_t1. The order then continues top, bot, left,
            // right under n_t2 to n_t5.
            Tolk1_1.setText(Answer_numbers[a5]);
            Tolk2.setText(getString(R.string.n_t2));
            Tolk2_1.setText(Answer_numbers[a1]);
            Tolk3.setText(getString(R.string.n_t3));
            Tolk3_1.setText(Answer_numbers[a2]);
            Tolk4.setText(getString(R.string.n_t4));
            Tolk4_1.setText(Answer_numbers[a3]);
            Tolk5.setText(getString(R.string.n_t5));
            Tolk5_1.setText(Answer_numbers[a4]);


        }
        if (act == 3) { //домино случайность
            Answer_domino = getResources().getStringArray(R.array.domino9);//массивы с ответами на карты на будущее
            TextView Tolk1 = findViewById(R.id.Tolk1);
            TextView Tolk1_1 = findViewById(R.id.txtTolk1);
            TextView Tolk2 = findViewById(R.id.Tolk2);
            TextView Tolk2_1 = findViewById(R.id.txtTolk2);
            TextView Tolk3 = findViewById(R.id.Tolk3);
            TextView Tolk3_1 = findViewById(R.id.txtTolk3);
            TextView Tolk4 = findViewById(R.id.Tolk4);
            TextView Tolk4_1 = findViewById(R.id.txtTolk4);
            TextView Tolk5 = findViewById(R.id.Tolk5);
            TextView Tolk5_1 = findViewById(R.id.txtTolk5);
            Tolk4.setVisibility(View.VISIBLE);
            Tolk4_1.setVisibility(View.VISIBLE);
            Tolk5.setVisibility(View.VISIBLE);
            Tolk5_1.setVisibility(View.VISIBLE);
            // The five indices come from the "nabor_figur" extra. Elements 0 to 4 pick domino9
            // entries for rows one to five in order, so the array needs five elements.
            int[] icart = intent.getIntArrayExtra("nabor_figur");

            Tolk1.setText(getString(R.string.domino4));
            Tolk1_1.setText(Answer_domino[icart[0]]);
            Tolk2.setText(getString(R.string.domino5));
            Tolk2_1.setText(Answer_domino[icart[1]]);
            Tolk3.setText(getString(R.string.domino6));
            Tolk3_1.setText(Answer_domino[icart[2]]);
            Tolk4.setText(getString(R.string.domino7));
            Tolk4_1.setText(Answer_domino[icart[3]]);
            Tolk5.setText(getString(R.string.domino8));
            Tolk5_1.setText(Answer_domino[icart[4]]);


        }
        if (act == 4) {// Домино карты
            TextView Tolk1 = findViewById(R.id.Tolk1);
            TextView Tolk2 = findViewById(R.id.Tolk2);
            TextView Tolk3 = findViewById(R.id.Tolk3);

            Tolk1.setText(getString(R.string.domino6_1));
            Tolk2.setText(getString(R.string.domino6_2));
            Tolk3.setText(getString(R.string.domino6_3));

            TextView Tolk1_1 = findViewById(R.id.txtTolk1);
            TextView Tolk2_1 = findViewById(R.id.txtTolk2);
            TextView Tolk3_1 = findViewById(R.id.txtTolk3);

            // The three fields hold the same domino6_1 array, so the rows differ only in which
            // tolk_rok positions feed them.
            Answer_near = getResources().getStringArray(R.array.domino6_1);//массивы с ответами на карты на будущее
            Answer_top = getResources().getStringArray(R.array.domino6_1);
            Answer_bot = getResources().getStringArray(R.array.domino6_1);

            // Positions 0 to 5 are read: one for the first row, two for the second and three for
            // the third. So six elements are needed.
            int[] tolk_rok = intent.getIntArrayExtra("tolk_rok");

            for (int i = 0; i <= 0; i++) {
                Tolk1_1.setText(Tolk1_1.getText() + Answer_top[tolk_rok[i]] + "\n");
            }
            for (int i = 1; i <= 2; i++) {
                Tolk2_1.setText(Tolk2_1.getText() + Answer_near[tolk_rok[i]] + "\n");
            }
            for (int i = 3; i <= 5; i++) {
                Tolk3_1.setText(Tolk3_1.getText() + Answer_bot[tolk_rok[i]] + "\n");
            }
        }


    }

    /**
     * Recurses depth first through the group's children. TextViews and their subclasses get the
     * typeface, nested ViewGroups are searched, and other views are skipped. The group passed in
     * is not itself checked.
     */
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
