/*
 * Displays eight figure numbers from the launching intent as images and reads them in pairs into
 * four text lines. The first three lines come from the period string array, while the last pair
 * leads with the itog array. onCreate inflates the layout, starts an interstitial ad, applies an
 * asset font through setFont, and then fills the images and text.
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

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class Tolk_geo2_4 extends AppCompatActivity {

    private String[] Tolk1,  Answer_near, Answer_top, Answer_bot, Answer_numbers;

    /**
     * Figure number n selects gn; slot 0 duplicates g1, so numbering effectively starts at 1.
     */
    private int[] fig =new int[]{R.drawable.g1, R.drawable.g1,
            R.drawable.g2,R.drawable.g3,R.drawable.g4,R.drawable.g5,
            R.drawable.g6,R.drawable.g7,R.drawable.g8,R.drawable.g9,
            R.drawable.g10,R.drawable.g11,R.drawable.g12,R.drawable.g13,
            R.drawable.g14,R.drawable.g15,R.drawable.g16};

    /**
     * Image views in pair order. Since they number eight, the figure array must not be longer.
     */
    private int[] img = new int[]{R.id.t11, R.id.t12,R.id.t21,R.id.t22,R.id.t31,R.id.t32,R.id.t41,R.id.t42};

    private int[] tolk_str = new int[] {R.id.str1,R.id.str2,R.id.str3,R.id.str4};

    private int act;

    InterstitialAd mInterstitialAd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tolk_geo2_4);

        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-3940256099942544/1033173712");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        // The interstitial is shown as soon as loading completes.
        mInterstitialAd.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded() {
                mInterstitialAd.show();
            }});

        ScrollView linear = findViewById(R.id.mmm);
        Typeface mFont = Typeface.createFromAsset(getAssets(), getString(R.string.font6));
        setFont(linear, mFont);

        //текст получение
        Intent i = getIntent();
        // Used without a null check. Eight values are required, each at least 1, since both string
        // lookups subtract 1.
        int[] nabor=i.getIntArrayExtra("nabor_figur");
        act = i.getIntExtra("act",0);


        String[] period=getResources().getStringArray(R.array.geomant2_period);
        // Texts used only for the first figure of the final pair.
        String[] itog=getResources().getStringArray(R.array.geomant2_itog);

        TextView[] geomant_tolk = new TextView[nabor.length];
        ImageView[] tolk_img = new ImageView[nabor.length];

        for(int k=0; k<nabor.length;k++) {
            tolk_img[k] = findViewById(img[k]);
            tolk_img[k].setImageDrawable(getResources().getDrawable(fig[nabor[k]]));
        }

        // each text line but the last interprets one pair of figures
        for(int l=0; l<tolk_str.length-1;l++){
            geomant_tolk[l]=findViewById(tolk_str[l]);
            if (nabor[2*l]==nabor[2*l+1]) {
                geomant_tolk[l].setText(period[nabor[2*l]-1]);
            } else {
                geomant_tolk[l].setText(period[nabor[2*l]-1] + "\n" + period[nabor[2*l+1]-1]);
            }
        }

        // the last pair is read from the summary texts
        geomant_tolk[4]=findViewById(tolk_str[3]);
        // Equal figures {6,6} print itog[5] alone. Differing figures {6,2} print itog[5] followed
        // by period[1], so the second figure still reads from period.
        if (nabor[6]==nabor[7]) {
            geomant_tolk[4].setText(itog[nabor[6]-1]);
        } else {
            geomant_tolk[4].setText(itog[nabor[6]-1] + "\n" + period[nabor[7]-1]);
        }

    }

    //типографика
    public void setFont(ViewGroup group, Typeface font) {
        int count = group.getChildCount();
        View v;
        for(int i = 0; i < count; i++) {
            // Depth-first walk: TextViews take the font, containers are searched recursively, and
            // other views stay as they are.
            v = group.getChildAt(i);
            if(v instanceof TextView)
                ((TextView)v).setTypeface(font);
            else if(v instanceof ViewGroup)
                setFont((ViewGroup)v, font);
        }
    }

    /**
     * Delegates to the superclass only.
     */
    @Override
    public void onPause() {
        super.onPause();
    }
}
