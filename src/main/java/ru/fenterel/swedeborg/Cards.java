/*
 * Shows a menu with three buttons that open Set with an "act" extra of 1, 2 or 3. It also has a
 * sound checkbox that starts or stops MyService and saves the choice under "zvuk" in the
 * "mysettings" preferences. onCreate sizes four corner images to a third of the screen height and
 * pins them to the screen corners. MyService is stopped on back, on pause, on a user leave hint,
 * and before Set is opened from two of the buttons.
 */
package ru.fenterel.swedeborg;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

public class Cards extends AppCompatActivity {
    private Button But1, But2, But3, But4;
    private ImageView ugol_1, ugol_2, ugol_3, ugol_4;
    /**
     * shir and vis hold the display width and height in pixels, read once in onCreate; katet is
     * the side of each square corner image.
     */
    private int shir, vis;
    private float katet;
    private boolean ad=false;
    private Rect mDisplaySize = new Rect();
    /**
     * 1 means sound on and 2 means off; it starts at 0 and only onZvuk assigns it.
     */
    private int zvuk;
    private String APP_PREFERENCES_COUNTER="guessRows";
    private String APP_PREFERENCES_ZVUK="zvuk";
    private String APP_PREFERENCES="mysettings";
    private SharedPreferences mSettings;
    private CheckBox muz;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cards);
        muz = findViewById(R.id.checkBox);
        mSettings = getSharedPreferences(APP_PREFERENCES, MODE_PRIVATE);

        Typeface font1 = Typeface.createFromAsset(getAssets(), getString(R.string.font1));

        But1=findViewById(R.id.geo1);
        But1.setTypeface(font1);

        But2=findViewById(R.id.geo2);
        But2.setTypeface(font1);

        But3=findViewById(R.id.card3);
        But3.setTypeface(font1);

        But4=findViewById(R.id.card4);
        But4.setTypeface(font1);

        Display display = getWindowManager().getDefaultDisplay();
        display.getRectSize(mDisplaySize);
        shir= mDisplaySize.right;
        vis= mDisplaySize.bottom;
        // vis/3 is integer division done before the float assignment, so a 1920-pixel height gives
        // 640 and a 1000-pixel height gives 333, not 333.33.
        katet=vis/3;

//======================УГОЛКИ===================================================================
        ugol_1=findViewById(R.id.ugol1);
        ugol_2=findViewById(R.id.ugol2);
        ugol_3=findViewById(R.id.ugol3);
        ugol_4=findViewById(R.id.ugol4);

        ugol_1.setImageResource(R.drawable.ug1);
        ugol_2.setImageResource(R.drawable.ug1);
        ugol_3.setImageResource(R.drawable.ug1);
        ugol_4.setImageResource(R.drawable.ug1);

        // All four corners use the same drawable, so these rotations (ugol_2 stays at 0) make each
        // corner show it at a different angle.
        ugol_1.setRotation(270);
        ugol_3.setRotation(180);
        ugol_4.setRotation(90);

//======================РАЗМЕРЫ УГОЛКОВ===================================================================
        ugol_1.setLayoutParams(new RelativeLayout.LayoutParams((int)katet, (int)katet));
        ugol_2.setLayoutParams(new RelativeLayout.LayoutParams((int)katet, (int)katet));
        ugol_3.setLayoutParams(new RelativeLayout.LayoutParams((int)katet, (int)katet));
        ugol_4.setLayoutParams(new RelativeLayout.LayoutParams((int)katet, (int)katet));

//======================РАСПОЛОЖЕНИЕ===================================================================
        ugol_1.setX(0);
        // Subtracting katet keeps the right-hand squares fully on screen: with a 1080-pixel width
        // and katet 640, x is 440.
        ugol_2.setX(shir-katet);
        ugol_3.setX(0);
        ugol_4.setX(shir-katet);

        ugol_1.setY(0);
        ugol_2.setY(0);
        ugol_3.setY(vis-katet);
        ugol_4.setY(vis-katet);


    }

    /**
     * geo1 opens Set with act 1 and leaves MyService running; geo2 and card3 stop it first and
     * pass 2 and 3; any other id, card4 included, falls to default and does nothing.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.geo1: {
                Intent intent = new Intent(Cards.this, Set.class);
                intent.putExtra("act", 1);
                startActivity(intent);
                break;
            }
            case R.id.geo2: {
                stopService(new Intent(Cards.this, MyService.class));
                Intent intent = new Intent(Cards.this, Set.class);
                intent.putExtra("act", 2);
                startActivity(intent);
                break;
            }
            case R.id.card3: {
                stopService(new Intent(Cards.this, MyService.class));
                Intent intent = new Intent(Cards.this, Set.class);
                intent.putExtra("act", 3);
                startActivity(intent);
                break;
            }

            default:
                break;
        }
    }
    /**
     * Flips the sound state: when zvuk is 1 it stops MyService, unchecks the box and saves 2. Any
     * other value, the initial 0 included, checks the box, starts MyService and saves 1. apply()
     * writes the preference asynchronously.
     */
    public void onZvuk(View view) {
        if (zvuk ==1)
        {
            zvuk=2;
            stopService(new Intent(Cards.this, MyService.class));
            muz.setChecked(false);
            SharedPreferences.Editor editor = mSettings.edit();
            editor.putInt(APP_PREFERENCES_ZVUK, 2);
            editor.apply();

        }
        else{
            zvuk=1;
            muz.setChecked(true);
            startService(new Intent(Cards.this, MyService.class));
            SharedPreferences.Editor editor = mSettings.edit();
            editor.putInt(APP_PREFERENCES_ZVUK, 1);
            editor.apply();
        }
    }

    @Override
    public void onBackPressed(){
        // super.onBackPressed is not called, so finish() alone closes the screen after MyService
        // is stopped.
        stopService(new Intent(Cards.this, MyService.class));
        finish();

    }

    @Override
    protected void onUserLeaveHint() {
        // onPause below also stops the service, so leaving through Home issues the stop twice,
        // which has no further effect.
        stopService(new Intent(Cards.this, MyService.class));
    }

    @Override
    public void onPause() {
        super.onPause();
        stopService(new Intent(Cards.this, MyService.class));
    }

}
