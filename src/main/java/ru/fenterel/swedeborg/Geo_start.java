/*
 * Start screen with two choices: geo1 loads an interstitial, sets the ad flag and opens Geomant1
 * with act 1, while geo2 opens Geo2_input with act 2 and no ad. onResume consumes the flag and
 * shows the ad once when the user comes back. A sound checkbox starts or stops MyService and
 * records the state under "zvuk" in the same "mysettings" preferences that Cards writes. Unlike
 * Cards, leaving this screen does not stop MyService.
 */
package ru.fenterel.swedeborg;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class Geo_start extends AppCompatActivity {
    InterstitialAd mInterstitialAd1;
    private boolean ad=false;
    private CheckBox muz;
    /**
     * 1 means sound on and 2 means off; it stays 0 until onZvuk sets it.
     */
    private int zvuk;
    private String APP_PREFERENCES_ZVUK="zvuk";
    private SharedPreferences mSettings;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_geo_start);
        muz = findViewById(R.id.checkBox);
        // The file name and key match Cards, so both screens write one shared sound setting.
        mSettings = getSharedPreferences("mysettings", MODE_PRIVATE);

        MobileAds.initialize(this, "YOUR_ADMOB_APP_ID");

        mInterstitialAd1 = new InterstitialAd(this);


        mInterstitialAd1.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID_1");




        Typeface font1 = Typeface.createFromAsset(getAssets(), getString(R.string.font1));
        Button But1=findViewById(R.id.geo1);
        Button But2=findViewById(R.id.geo2);

        But1.setTypeface(font1);
        But2.setTypeface(font1);

    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.geo1: {
                mInterstitialAd1.loadAd(new AdRequest.Builder().build());
                ad=true;
                Intent intent = new Intent(Geo_start.this, Geomant1.class);
                intent.putExtra("act", 1);
                startActivity(intent);
                break;
            }
            case R.id.geo2: {
                // Keeps onResume from calling show() when the user comes back from Geo2_input.
                ad=false;
                Intent intent = new Intent(Geo_start.this, Geo2_input.class);
                intent.putExtra("act", 2);
                startActivity(intent);
                break;
            }

            default:
                break;
        }
    }
    /**
     * Same toggle as in Cards: zvuk 1 turns sound off and saves 2, and any other value, the
     * initial 0 included, turns it on and saves 1.
     */
    public void onZvuk(View view) {
        if (zvuk ==1)
        {
            zvuk=2;
            stopService(new Intent(Geo_start.this, MyService.class));
            muz.setChecked(false);
            SharedPreferences.Editor editor = mSettings.edit();
            editor.putInt(APP_PREFERENCES_ZVUK, 2);
            editor.apply();

        }
        else{
            zvuk=1;
            muz.setChecked(true);
            startService(new Intent(Geo_start.this, MyService.class));
            SharedPreferences.Editor editor = mSettings.edit();
            editor.putInt(APP_PREFERENCES_ZVUK, 1);
            editor.apply();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // ad is true only after a geo1 click, so coming back from Geomant1 calls show() once and
        // the flag is reset.
        if(ad)
        {
            mInterstitialAd1.show();
            ad=false;
        }
    }

    @Override
    protected void onUserLeaveHint() {
    }
    @Override
    public void onBackPressed(){
        // finish() without super.onBackPressed closes the screen and leaves MyService as it is.
        finish();
    }
    @Override
    public void onPause() {
        super.onPause();
    }
}
