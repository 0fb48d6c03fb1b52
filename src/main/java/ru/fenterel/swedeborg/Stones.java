/*
 * Animated start menu. Four corner images start stacked at the screen centre. One second after
 * creation, GameStart slides them out to the four corners; when the last slide starts, it plays a
 * sound once and reveals three buttons that lead to Numbers, Domino1 and Domino2. Each button
 * preloads its own interstitial and marks it pending, and onResume shows it on return. The sound
 * setting is shared with other screens through the "mysettings" preference "zvuk": onZvuk toggles
 * it between 1 and 2 and starts or stops the MyService background music, which the pause and leave
 * callbacks also stop.
 */
package ru.fenterel.swedeborg;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class Stones extends AppCompatActivity {

    private SharedPreferences.Editor editorL;

    /**
     * The four corner images; onCreate sizes and centres them, and GameStart moves them.
     */
    private ImageView ugol_1, ugol_2, ugol_3, ugol_4;
    private Rect mDisplaySize = new Rect();
    /**
     * shir and vis are the display width and height in pixels; volume is the music stream level
     * read once in onCreate and passed to soundPool.play.
     */
    private  int shir, launchCount, zvuk, volume;


    /**
     * Side length of each square corner image: one third of the display height.
     */
    private float katet;
    private  int vis;

    private Button but1, but2, but3, muz;
    /**
     * Maps the KEY_SOUND_ID constant to the id returned by soundPool.load.
     */
    private Map<Integer, Integer> soundMap;
    private static final int MAX_STREAMS = 4;
    private static final int KEY_SOUND_ID = 1;
    private static final int MISS_SOUND_ID = 2;

    private static final int SOUND_PRIORITY = 1;
    private static final int SOUND_QUALITY = 100;

    private SoundPool soundPool;

    final int DIALOG_RATE = 1;
    final int DIALOG_da = 2;
    final int DIALOG_net = 3;

    InterstitialAd mInterstitialAd1, mInterstitialAd2, mInterstitialAd3;
    private SharedPreferences mSettings;
    private String APP_PREFERENCES = "mysettings";
    private String APP_PREFERENCES_ZVUK = "zvuk";
    private String APP_PREFERENCES_COUNTER = "guessRows";
    /**
     * Pending-ad markers: onClick sets one of ad1 to ad3, and onResume shows that interstitial and
     * clears the marker.
     */
    private boolean ad = false;
    private boolean ad1 = false;
    private boolean ad2 = false;
    private boolean ad3 = false;

    /**
     * Corner animators that are currently running: each is added when it starts and removed when
     * it ends. The queue is concurrent because listener callbacks modify it.
     */
    private final Queue<Animator> animators = new ConcurrentLinkedQueue<>();
    /**
     * Runs the delayed GameStart; onDestroy clears its queue so GameStart cannot run after the
     * activity is gone.
     */
    private Handler handler1 = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_stones);

        // The custom font is applied only to the three menu buttons.
        Typeface MyFont = Typeface.createFromAsset(this.getAssets(), getString(R.string.font1));

        but1 = findViewById(R.id.sw);
        but1.setTypeface(MyFont);
        but2 = findViewById(R.id.seven);
        but2.setTypeface(MyFont);
        but3 = findViewById(R.id.number);
        but3.setTypeface(MyFont);

        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        mInterstitialAd1 = new InterstitialAd(this);
        mInterstitialAd2 = new InterstitialAd(this);
        mInterstitialAd3 = new InterstitialAd(this);
        mInterstitialAd1.setAdUnitId("ca-app-pub-0000000000000000/0000000004");
        mInterstitialAd2.setAdUnitId("ca-app-pub-0000000000000000/0000000005");
        mInterstitialAd3.setAdUnitId("ca-app-pub-0000000000000000/0000000006");
        // After an ad is closed it is reloaded at once, so the same InterstitialAd can be shown
        // again later.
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

        // инициализация SoundPool
        soundPool = new SoundPool(MAX_STREAMS, AudioManager.STREAM_MUSIC,
                SOUND_QUALITY);

        // The volume is sampled only here, so later changes to the system volume do not affect the
        // start-up sound.
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

        soundMap = new HashMap<>();
        // загружаем звуки
        soundMap.put(KEY_SOUND_ID, soundPool.load(this, R.raw.home19, SOUND_PRIORITY));


        ImageView fak1 =  findViewById(R.id.fak1);
        ImageView fak2 =  findViewById(R.id.fak2);

        // muz is the sound toggle; its background shows the on or off icon for the current zvuk
        // value.
        muz = findViewById(R.id.checkBox);

        Display display = getWindowManager().getDefaultDisplay();

        // getRectSize fills mDisplaySize from the origin, so right is the width and bottom is the
        // height.
        display.getRectSize(mDisplaySize);
        shir = mDisplaySize.right;
        vis = mDisplaySize.bottom;

        // vis/3 is integer division before the value becomes a float. For example, a height of
        // 1920 gives katet 640.
        katet = vis/3;

        ugol_1 = findViewById(R.id.ugol1);
        ugol_2 = findViewById(R.id.ugol2);
        ugol_3 = findViewById(R.id.ugol3);
        ugol_4 = findViewById(R.id.ugol4);

        ugol_1.setImageResource(R.drawable.ug1);
        ugol_2.setImageResource(R.drawable.ug1);
        ugol_3.setImageResource(R.drawable.ug1);
        ugol_4.setImageResource(R.drawable.ug1);

        // Same drawable, rotated so each corner faces its own corner of the screen; ugol_2 keeps 0
        // degrees.
        ugol_1.setRotation(270);
        ugol_3.setRotation(180);
        ugol_4.setRotation(90);

        // Each corner is made a katet x katet square and so scales with the screen height.
        ugol_1.setLayoutParams (new RelativeLayout.LayoutParams( (int)katet, (int)katet));
        ugol_2.setLayoutParams (new RelativeLayout.LayoutParams( (int)katet, (int)katet));
        ugol_3.setLayoutParams (new RelativeLayout.LayoutParams( (int)katet, (int)katet));
        ugol_4.setLayoutParams (new RelativeLayout.LayoutParams( (int)katet, (int)katet));
        // All four corners start centred on the screen. For a 1080 x 1920 screen with katet 640, x
        // = 540 - 320 = 220 and y = 960 - 320 = 640.
        ugol_1.setX(shir/2 - katet/2);
        ugol_2.setX(shir/2 - katet/2);
        ugol_3.setX(shir/2 - katet/2);
        ugol_4.setX(shir/2 - katet/2);
        ugol_1.setY(vis/2 - katet/2);
        ugol_2.setY(vis/2 - katet/2);
        ugol_3.setY(vis/2 - katet/2);
        ugol_4.setY(vis/2 - katet/2);

        // The one-second delay lets the screen appear with the corners centred before they slide
        // out.
        handler1.postDelayed(new Runnable() {
            public void run() {
                GameStart();
            }
        }, 1000);

        // Both torch backgrounds must be animation-list drawables for the casts below to succeed.
        fak1.setBackgroundResource(R.drawable.fak_left);
        fak2.setBackgroundResource(R.drawable.fak_right);

        AnimationDrawable fak1Anim = (AnimationDrawable) fak1.getBackground();
        AnimationDrawable fak2Anim = (AnimationDrawable) fak2.getBackground();

        fak1Anim.start();
        fak2Anim.start();


    }

    /**
     * Each branch preloads one interstitial and sets only its matching marker, then starts the
     * next screen.
     */
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.number: {

                // Number button: opens Domino2 with no extras, after stopping the music.
                mInterstitialAd3.loadAd(new AdRequest.Builder().build());
                ad1 = false;
                ad2 = false;
                ad3= true;
                stopService(new Intent(this, MyService.class));
                startActivity(new Intent(this, Domino2.class));
                break;
            }
            // Seven button: opens Domino1 with "act" 2.
            case R.id.seven: {

                mInterstitialAd2.loadAd(new AdRequest.Builder().build());
                ad1 = false;
                ad2= true;
                ad3= false;
                stopService(new Intent(this, MyService.class));
                Intent intent = new Intent(this, Domino1.class);
                intent.putExtra("act", 2);
                startActivity(intent);
                break;
            }
            // This branch opens Numbers with "act" 1 without calling stopService itself; onPause
            // stops the music when this screen is covered.
            case R.id.sw: {

                mInterstitialAd1.loadAd(new AdRequest.Builder().build());
                ad1= true;
                ad2= false;
                ad3= false;

                Intent intent1 = new Intent(this, Numbers.class);
                intent1.putExtra("act", 1);
                startActivity(intent1);

                break;
            }

        }
    }

    /**
     * Starts the four corner slides together, each lasting 2000 ms. In the 1080 x 1920 example,
     * the corners end at (0,0), (440,0), (0,1230) and (440,1230).
     */
    public void GameStart(){

        // Top-left target. The listener records the animator in animators while it runs.
        ugol_1.animate().x(0).y(0)
                .setDuration(2000)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                        animators.add(animation);

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        animators.remove(animation);

                    }
                });

        // Top-right target: x = shir - katet puts the image's right edge on the screen edge.
        ugol_2.animate().x(shir - katet).y(0)
                .setDuration(2000)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        animators.add(animation);

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        animators.remove(animation);

                    }});
        // The bottom targets use y = vis*2/3 - 50. With vis 1920 this gives 1280 - 50 = 1230, so
        // the image ends 50 px above the bottom edge.
        ugol_3.animate().x(0).y(vis*2/3 - 50)
                .setDuration(2000)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                        animators.add(animation);

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        animators.remove(animation);
                    }
                });
        // The sound and the button reveal are tied to the start of this last slide, so they begin
        // as the corners begin to move. By then onResume has normally set zvuk, and the soundPool
        // check skips playback after onDestroy.
        ugol_4.animate().x(shir-katet).y(vis*2/3 - 50)
                .setDuration(2000)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                        animators.add(animation);

                        // play song
                        if (zvuk == 1 && soundPool != null) {
                            // play sound with same right and left volume, with a priority of 1,
                            // zero repeats (play once), and a playback rate of 1f
                            soundPool.play(
                                    KEY_SOUND_ID, volume, volume, SOUND_PRIORITY, 0, 1f);
                        }

                        // The three buttons become visible and share one Animation instance, so
                        // they animate in together.
                        but1.setVisibility(View.VISIBLE);
                        Animation animation2 = AnimationUtils.loadAnimation(Stones.this, R.anim.slav);

                        but1.startAnimation(animation2);
                        but2.setVisibility(View.VISIBLE);

                        but2.startAnimation(animation2);
                        but3.setVisibility(View.VISIBLE);

                        but3.startAnimation(animation2);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        animators.remove(animation);

                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each marker is cleared right after its show, so an ad appears only on the first resume
        // after a tap.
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

        // If the key is absent, zvuk keeps its last value. A 0 becomes 1, so sound is on by
        // default; 2 keeps the music off and shows the off icon.
        if (mSettings.contains(APP_PREFERENCES_ZVUK)) {
            zvuk = mSettings.getInt(APP_PREFERENCES_ZVUK, 0);
        }
        if (zvuk == 0) {
            zvuk = 1;
        }
        if (zvuk == 1) {
            startService(new Intent(this, MyService.class));
        }
        if (zvuk == 1) {
            muz.setBackgroundResource(R.drawable.zvuk_on_50);
        }
        if (zvuk == 2) {
            muz.setBackgroundResource(R.drawable.zvuk_off_50);
        }
    }

    @Override
    public void onBackPressed () {
        // Stops the music and closes this screen directly, instead of running the default back
        // handling.
        stopService(new Intent(this, MyService.class));
        finish();

    }
    /**
     * Called when the user leaves with Home or a similar action; stops MyService so music does not
     * keep playing in the background.
     */
    protected void onUserLeaveHint() {

        stopService(new Intent(this, MyService.class));

    }
    // срабатывает при сворачивании программы
    @Override
    public void onPause() {
        // Stopping the music on every pause pairs with onResume, which starts it again when zvuk
        // is 1.
        super.onPause();

        stopService(new Intent(this, MyService.class));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing all callbacks cancels a GameStart that has not yet run if the activity closes
        // within the first second.
        handler1.removeCallbacksAndMessages(null);
        soundPool.release();
        // Setting soundPool to null makes the null check in GameStart's listener skip playback
        // after release.
        soundPool = null;
    }

    public void onZvuk(View view) {

        // Toggles between 1 (on) and 2 (off) and saves the new value, so this and other screens
        // read it in onResume. Any value other than 1 switches sound on.
        if(zvuk == 1){
            zvuk = 2;
            stopService(new Intent(this, MyService.class));
            muz.setBackgroundResource(R.drawable.zvuk_off_50);
                    editorL = mSettings.edit();
                    editorL.putInt(APP_PREFERENCES_ZVUK, zvuk);
                    editorL.apply();

        } else {
            zvuk = 1;
            muz.setBackgroundResource(R.drawable.zvuk_on_50);
            startService(new Intent(this, MyService.class));
            editorL = mSettings.edit();
            editorL.putInt(APP_PREFERENCES_ZVUK, zvuk);
            editorL.apply();
        }
    }
}
