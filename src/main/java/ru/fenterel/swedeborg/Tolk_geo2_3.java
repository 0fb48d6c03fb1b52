/*
 * Renders eight figure numbers from the launching intent as images, and turns each consecutive
 * pair into one of four text lines taken from the period string array. onCreate inflates the
 * layout, starts an interstitial ad, sets an asset font on every text view through setFont, and
 * then fills the images and lines.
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

public class Tolk_geo2_3 extends AppCompatActivity {

    private String[] Tolk1,  Answer_near, Answer_top, Answer_bot, Answer_numbers;

    /**
     * Position equals figure number, with g1 repeated in slots 0 and 1, so a value of 5 selects
     * g5.
     */
    private int[] fig =new int[]{R.drawable.g1, R.drawable.g1,
            R.drawable.g2,R.drawable.g3,R.drawable.g4,R.drawable.g5,
            R.drawable.g6,R.drawable.g7,R.drawable.g8,R.drawable.g9,
            R.drawable.g10,R.drawable.g11,R.drawable.g12,R.drawable.g13,
            R.drawable.g14,R.drawable.g15,R.drawable.g16};

    /**
     * Eight image views in pair order. Because the image loop runs over the intent array's length,
     * that array can hold no more than eight entries.
     */
    private int[] img = new int[]{R.id.t11, R.id.t12,R.id.t21,R.id.t22,R.id.t31,R.id.t32,R.id.t41,R.id.t42};

    private int[] tolk_str = new int[] {R.id.str1,R.id.str2,R.id.str3,R.id.str4};
    private int act;

    InterstitialAd mInterstitialAd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tolk_geo2_3);

        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-3940256099942544/1033173712");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        // Shows the interstitial the moment it loads, without waiting for any user step.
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
        // No null check here. Exactly eight values are needed, and each must be 1 or more because
        // text lookups subtract 1.
        int[] nabor=i.getIntArrayExtra("nabor_figur");
        act = i.getIntExtra("act",0);

        String[] period=getResources().getStringArray(R.array.geomant2_period);
        getResources().getStringArray(R.array.geomant2_itog);

        TextView[] geomant_tolk = new TextView[nabor.length];
        ImageView[] tolk_img = new ImageView[nabor.length];

        for(int k=0; k<nabor.length;k++) {
            tolk_img[k] = findViewById(img[k]);
            tolk_img[k].setImageDrawable(getResources().getDrawable(fig[nabor[k]]));
        }

        // each text line interprets one pair of figures
        for(int l=0; l<tolk_str.length;l++){
            geomant_tolk[l]=findViewById(tolk_str[l]);
            // For line l the figures are 2l and 2l+1. Equal figures {7,7} print period[6] once,
            // and different ones {7,2} print period[6], a newline, then period[1].
            if (nabor[2*l]==nabor[2*l+1]) {
                geomant_tolk[l].setText(period[nabor[2*l]-1]);
            } else {
                geomant_tolk[l].setText(period[nabor[2*l]-1] + "\n" + period[nabor[2*l+1]-1]);
            }
        }

    }

    //типографика
    public void setFont(ViewGroup group, Typeface font) {
        int count = group.getChildCount();
        View v;
        for(int i = 0; i < count; i++) {
            // Recursive descent: TextView instances take the font, nested ViewGroups are searched
            // the same way, and other views are skipped.
            v = group.getChildAt(i);
            if(v instanceof TextView)
                ((TextView)v).setTypeface(font);
            else if(v instanceof ViewGroup)
                setFont((ViewGroup)v, font);
        }
    }

    /**
     * Defers to the superclass and adds nothing of its own.
     */
    @Override
    public void onPause() {
        super.onPause();
    }
}
