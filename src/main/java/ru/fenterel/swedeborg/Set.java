/*
 * Lets the user pick one of two options, shown as images with captions, and opens the matching
 * screen. The caller's integer extra "act" becomes flag, and flag decides the target: 1 opens
 * Swed, 2 opens Seven, 3 opens Card_alba (and swaps both images). A tap preloads the interstitial
 * tied to that flag, marks it pending, stops the background MyService and starts the target. When
 * the user comes back, onResume shows the pending interstitial once and restarts MyService if the
 * saved sound setting is on.
 */
package ru.fenterel.swedeborg;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class Set extends AppCompatActivity {
    /**
     * flag is the caller's mode (1, 2 or 3 are handled); zvuk holds the sound setting, where 1
     * means on and 2 means off.
     */
    private int flag, zvuk;
    private String APP_PREFERENCES = "mysettings";
    private String APP_PREFERENCES_ZVUK = "zvuk";

    InterstitialAd mInterstitialAd1, mInterstitialAd2, mInterstitialAd3;
    private SharedPreferences mSettings;
    /**
     * Pending-ad markers: onClick sets exactly one of them before leaving, and onResume shows that
     * interstitial and clears the marker.
     */
    private boolean ad1 = false;
    private boolean ad2 = false;
    private boolean ad3 = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set);

        Intent i = getIntent();
        // With no "act" extra, flag stays 0, so none of the branches in onClick match and taps do
        // nothing.
        flag = i.getIntExtra("act", 0);

        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        mInterstitialAd1 = new InterstitialAd(this);
        mInterstitialAd2 = new InterstitialAd(this);
        mInterstitialAd3 = new InterstitialAd(this);
        mInterstitialAd1.setAdUnitId("ca-app-pub-0000000000000000/0000000001");
        mInterstitialAd2.setAdUnitId("ca-app-pub-0000000000000000/0000000002");
        mInterstitialAd3.setAdUnitId("ca-app-pub-0000000000000000/0000000003");
        // Each listener reloads its ad after the user closes it, so the same InterstitialAd can be
        // shown again on a later return.
        mInterstitialAd1.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                mInterstitialAd1.loadAd(new AdRequest.Builder().build());
            }
        });
        mInterstitialAd2.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                mInterstitialAd2.loadAd(new AdRequest.Builder().build());
            }
        });
        mInterstitialAd3.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                mInterstitialAd3.loadAd(new AdRequest.Builder().build());
            }
        });

        mSettings = getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);
        ImageView ugol1, ugol2, ugol3, ugol4;
        ugol1 = findViewById(R.id.ugol1);
        ugol2 = findViewById(R.id.ugol2);
        ugol3 = findViewById(R.id.ugol3);
        ugol4 = findViewById(R.id.ugol4);
        // One corner drawable is used for all four corners; the rotations of 0, 90, 270 and 180
        // degrees turn it to face each corner.
        ugol1.setImageResource(R.drawable.ugol_set);
        ugol2.setImageResource(R.drawable.ugol_set);
        ugol3.setImageResource(R.drawable.ugol_set);
        ugol4.setImageResource(R.drawable.ugol_set);
        ugol2.setRotation(90);
        ugol3.setRotation(270);
        ugol4.setRotation(180);

        ImageView isp, amaz;
        isp = findViewById(R.id.isp);
        amaz = findViewById(R.id.amaz);

        // Only mode 3 replaces the two choice images; modes 1 and 2 keep the images set in the
        // layout.
        if (flag == 3) {
            isp.setImageResource(R.drawable.cards35);
            amaz.setImageResource(R.drawable.cards36);
        }

        // The font is applied through setFont, which walks the whole layout tree from the root, so
        // nested text views get it too.
        Typeface myFont = Typeface.createFromAsset(this.getAssets(), getString(R.string.font2));
        ViewGroup vg = findViewById(R.id.activity_set);
        setFont(vg, myFont);

        ImageView load = findViewById(R.id.fakel);

        load.setBackgroundResource(R.drawable.kadr);
        // The cast works only if the kadr background is an animation-list drawable; any other
        // drawable type throws ClassCastException here.
        AnimationDrawable fakelAnimation = (AnimationDrawable) load.getBackground();
        fakelAnimation.start();


    }

    /**
     * The three if blocks test the same flag, so at most one switch runs per tap; an id outside
     * the listed cases, or a flag other than 1 to 3, does nothing.
     */
    public void onClick(View view) {
if (flag == 1)
        switch (view.getId()) {
            case R.id.isp_txt:
            // isp_txt falls through to isp, so tapping the caption acts the same as tapping the
            // image.
            case R.id.isp: {
                // The ad starts loading now and is shown from onResume when this screen returns;
                // stopping MyService first keeps its audio from playing over the next screen.
                mInterstitialAd1.loadAd(new AdRequest.Builder().build());
                ad1 = true;
                ad2 = false;
                ad3 = false;
                stopService(new Intent(this, MyService.class));
                Intent intent = new Intent(this, Swed.class);
                // Both targets get an "act" extra: 6 for the first choice and 8 for the second.
                intent.putExtra("act", 6);
                startActivity(intent);
                break;
            }
            case R.id.amaz: {
                mInterstitialAd1.loadAd(new AdRequest.Builder().build());
                ad1 = true;
                ad2 = false;
                ad3 = false;
                stopService(new Intent(this, MyService.class));
                Intent intent1 = new Intent(this, Swed.class);
                intent1.putExtra("act", 8);
                startActivity(intent1);
                break;
            }
            // amaz_txt repeats the amaz case instead of falling through, so both must be changed
            // together.
            case R.id.amaz_txt: {
                mInterstitialAd1.loadAd(new AdRequest.Builder().build());
                ad1 = true;
                ad2 = false;
                ad3 = false;
                stopService(new Intent(this, MyService.class));
                Intent intent1 = new Intent(this, Swed.class);
                intent1.putExtra("act", 8);
                startActivity(intent1);
                break;
            }
        }
       // Mode 2 mirrors mode 1 but opens Seven and uses the second interstitial.
       if (flag == 2)
            switch (view.getId()) {
                case R.id.isp_txt:
                case R.id.isp: {
                    mInterstitialAd2.loadAd(new AdRequest.Builder().build());
                    ad1 = false;
                    ad2 = true;
                    ad3 = false;
                    stopService(new Intent(this, MyService.class));
                    Intent intent = new Intent(this, Seven.class);
                    intent.putExtra("act", 6);
                    startActivity(intent);
                    break;
                }
                case R.id.amaz: {
                    mInterstitialAd2.loadAd(new AdRequest.Builder().build());
                    ad1 = false;
                    ad2 = true;
                    ad3 = false;
                    stopService(new Intent(this, MyService.class));
                    Intent intent1 = new Intent(this, Seven.class);
                    intent1.putExtra("act", 8);
                    startActivity(intent1);
                    break;
                }
                case R.id.amaz_txt: {
                    mInterstitialAd2.loadAd(new AdRequest.Builder().build());
                    ad1 = false;
                    ad2 = true;
                    ad3 = false;
                    stopService(new Intent(this, MyService.class));
                    Intent intent1 = new Intent(this, Seven.class);
                    intent1.putExtra("act", 8);
                    startActivity(intent1);
                    break;
                }
            }
        // Mode 3 opens Card_alba with "act" 34 or 35 instead of 6 or 8, and uses the third
        // interstitial.
        if (flag == 3)
            switch (view.getId()) {
                case R.id.isp_txt:
                case R.id.isp: {
                    mInterstitialAd3.loadAd(new AdRequest.Builder().build());
                    ad1 = false;
                    ad2 = false;
                    ad3 = true;
                    stopService(new Intent(this, MyService.class));
                    Intent intent = new Intent(this, Card_alba.class);
                    intent.putExtra("act", 34);
                    startActivity(intent);
                    break;
                }
                case R.id.amaz: {
                    mInterstitialAd3.loadAd(new AdRequest.Builder().build());
                    ad1 = false;
                    ad2 = false;
                    ad3 = true;
                    stopService(new Intent(this, MyService.class));
                    Intent intent1 = new Intent(this, Card_alba.class);
                    intent1.putExtra("act", 35);
                    startActivity(intent1);
                    break;
                }
                case R.id.amaz_txt: {
                    mInterstitialAd3.loadAd(new AdRequest.Builder().build());
                    ad1 = false;
                    ad2 = false;
                    ad3 = true;
                    stopService(new Intent(this, MyService.class));
                    Intent intent1 = new Intent(this, Card_alba.class);
                    intent1.putExtra("act", 35);
                    startActivity(intent1);
                    break;
                }
            }
    }
   // Шрифт для всех элементов, находящихся в контейнере.
    public void setFont(ViewGroup group, Typeface font) {
        // Recursive depth-first walk. Buttons and other TextView subclasses get the font, nested
        // groups are descended into, and any other view is skipped.
        int count = group.getChildCount();
        View v;
        for(int i = 0; i < count; i++) {
            v = group.getChildAt(i);
            if(v instanceof TextView)
                ((TextView)v).setTypeface(font);
            else if(v instanceof ViewGroup)
                setFont((ViewGroup)v, font);
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Each marker is cleared right after its show, so an ad appears only on the first resume
        // after the tap that set it.
        if (ad1) {
            mInterstitialAd1.show();
            ad1 = false;
        }
        if (ad2) {
            mInterstitialAd2.show();
            ad2 = false;
        }
        if (ad3) {
            mInterstitialAd3.show();
            ad3 = false;
        }
        // If the key is absent, zvuk keeps its last value. A 0 (never set) becomes 1, so sound is
        // on by default; a stored 2 leaves MyService stopped.
        if (mSettings.contains(APP_PREFERENCES_ZVUK)) {
            zvuk = mSettings.getInt(APP_PREFERENCES_ZVUK, 0);
        }
        if (zvuk == 0) {
            zvuk = 1;
        }
        if (zvuk == 1) {
            startService(new Intent(this, MyService.class));
        }
    }
    /**
     * Called when the user leaves with Home or a similar action; stopping MyService keeps music
     * from playing after the app goes to the background.
     */
    protected void onUserLeaveHint() {

        stopService(new Intent(this, MyService.class));

    }

}
