/*
 * Offers four buttons, each of which loads an interstitial ad, sets the ad flag and opens Geomant2
 * with an "act" extra of 1 to 4 matching the button. When this screen resumes, the flag makes
 * onResume call show() once and then clear it. onCreate initializes the Mobile Ads SDK, creates
 * the interstitial with its unit id and gives the four buttons one asset font.
 */
package ru.fenterel.swedeborg;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class Geo2_input extends AppCompatActivity {
    private String TAG = Geo2_input.class.getSimpleName();
    /**
     * One interstitial serves every button; each click issues a new loadAd request on it.
     */
    InterstitialAd mInterstitialAd2;
    /**
     * Set by a button click and consumed by the next onResume.
     */
    private boolean ad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_geo2_input);

        // Runs before any loadAd call, since those happen only in onClick.
        MobileAds.initialize(this, "YOUR_ADMOB_APP_ID");

        mInterstitialAd2 = new InterstitialAd(this);


        mInterstitialAd2.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID_2");
        

        Button A=findViewById(R.id.but1);
        Button B=findViewById(R.id.but2);
        Button C=findViewById(R.id.but3);
        Button D=findViewById(R.id.but4);

        Typeface font1 = Typeface.createFromAsset(getAssets(), getString(R.string.font1));
        A.setTypeface(font1);
        B.setTypeface(font1);
        C.setTypeface(font1);
        D.setTypeface(font1);
    }

    public void onClick(View view) {
        // act starts at 0, but each handled case overwrites it, so Geomant2 only receives 1 to 4
        // from here.
        int act=0;
        switch (view.getId()) {
            case R.id.but1: {
                act=1;
                // loadAd is asynchronous and startActivity follows at once, so the ad is requested
                // while Geomant2 opens and show() is deferred to onResume.
                mInterstitialAd2.loadAd(new AdRequest.Builder().build());
                // onResume clears it once it has called show(), so the ad is shown once.
                ad=true;
                Intent intent = new Intent(Geo2_input.this, Geomant2.class);
                intent.putExtra("act", act);
                startActivity(intent);
                break;
            }
            case R.id.but2: {
                act=2;
                mInterstitialAd2.loadAd(new AdRequest.Builder().build());
                ad=true;
                Intent intent = new Intent(Geo2_input.this, Geomant2.class);
                intent.putExtra("act", act);
                startActivity(intent);
                break;
            }
            case R.id.but3: {
                act=3;
                mInterstitialAd2.loadAd(new AdRequest.Builder().build());
                ad=true;
                Intent intent = new Intent(Geo2_input.this, Geomant2.class);
                intent.putExtra("act", act);
                startActivity(intent);
                break;
            }

            case R.id.but4: {
                act=4;
                mInterstitialAd2.loadAd(new AdRequest.Builder().build());
                ad=true;
                Intent intent = new Intent(Geo2_input.this, Geomant2.class);
                intent.putExtra("act", act);
                startActivity(intent);
                break;
            }

            default:
                break;
        }
    }
    @Override
    public void onResume() {
        super.onResume();

        // onResume also runs on first creation, but ad is false then, so show() is only tried
        // after a button has launched Geomant2.
        if(ad)
        {
            mInterstitialAd2.show();
            ad=false;
        }
    }
}
