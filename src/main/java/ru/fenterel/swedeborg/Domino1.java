/*
 * Runs a domino reading screen with 27 face-down tiles. After a short delay the tiles, which start
 * above the top edge at random x, fall one by one toward the bottom with a random tilt. A device
 * shake or a tap on the status text then lays them out upright in a 9-by-3 grid. The player taps
 * five tiles, whose shuffled domino indexes are collected in icart. The remaining tiles then fly
 * to the top centre and vanish, the chosen ones show their face animation, and Button1 opens Tolk
 * with the picks. Every timed step is posted on handler1, and the shaken and finished flags make
 * the grid layout and the ending each run only once.
 */
package ru.fenterel.swedeborg;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.Random;
import java.util.concurrent.ConcurrentLinkedQueue;

public class Domino1  extends AppCompatActivity {

    /**
     * Name of the preferences file; onResume reads the sound setting from it under the key below.
     */
    private String APP_PREFERENCES = "mysettings";
    private SharedPreferences mSettings;
    private String APP_PREFERENCES_ZVUK = "zvuk";
    /**
     * Frame animations currently set as each tile's background, filled by onShake and konec; the
     * casts there need those drawables to be animation lists.
     */
    private AnimationDrawable[] mAnimEmpt;
    /**
     * Screen width and, below, height in pixels, taken from mDisplaySize in onCreate.
     */
    private int shir;
    /**
     * Tile height, 5/4 of the tile width SPOT_DIAMETER_W; with a 1080 px wide screen the width is
     * 108 and the height 135.
     */
    private float SPOT_DIAMETER;
    private ImageView[] card;

    /**
     * Slot x positions for the nine grid columns and y positions for the three rows, filled in
     * Rasklad.
     */
    private float[] mestoX;
    private float[] mestoY;
    private float[] mestoX_card;

    private int vis;
    private Button but1;
    private Button help;
    private Animation Anim_txt;
    /**
     * Sound flag; tile sounds play only when it equals 1.
     */
    private int zvuk;

    private static final String TAG = Domino1.class.getSimpleName();

    private SoundPool soundPool;
    private Map<Integer, Integer> soundMap;
    /**
     * Music stream volume index read once in onCreate and passed as both channel volumes to every
     * play call.
     */
    private int volume;

    /**
     * At most 4 sounds play at once in the pool; the quality and priority values go straight to
     * the SoundPool constructor and play calls.
     */
    private static final int MAX_STREAMS = 4;
    private static final int SOUND_QUALITY = 100;
    private static final int SOUND_PRIORITY = 1;

    /**
     * Keys of soundMap; the play calls also pass MISS_SOUND_ID itself as the sound id.
     */
    private static final int HIT_SOUND_ID = 1;
    private static final int MISS_SOUND_ID = 2;

    private float SPOT_DIAMETER_W;
    /**
     * True for a tile between the ACTION_DOWN that hit it and the next ACTION_UP.
     */
    private boolean[] drag;
    private boolean[][] mesto;
    /**
     * Set when a tile is picked; konec keeps picked tiles on screen and sweeps the others away.
     */
    private boolean[] stop;
    /**
     * Set on the same pick as stop; checking it on release keeps one tile from being picked twice.
     */
    private boolean[] stopanim;
    /**
     * Index of the tile hit by the last ACTION_DOWN, starting at 0; the next ACTION_UP acts on
     * this tile.
     */
    private int j;

    /**
     * mCardAr[i] is the domino index into imgR and imgKadr that tile view i stands for, a shuffled
     * permutation of 0..26.
     */
    private int[] mCardAr;   //порядок карт
    private int[] img; //изображения карт

    private float xSp, ySp;
    /**
     * Point the unpicked tiles gather at in konec; OverAnimate sets it to the top centre before
     * konec can run.
     */
    private float centr_x, centr_y;
    /**
     * Scratch values for tile placement, recomputed on every OverAnimate or OverAnimate_old call.
     */
    private double han_alf;
    private float han_dlin;
    private double han_xx, han_yy;
    private float han_imv;
    private float r;
    private int han_ugol;

    /**
     * Per tile, the negated tilt given during the drop.
     */
    private int[] ugol;
    private TextView status;
    private TextView status2;

    /**
     * Position in this array is the tile index used by card, drag, stop and mCardAr.
     */
    private int[] tv = new int[]{ //области карт
            R.id.k0, R.id.k1, R.id.k2, R.id.k3, R.id.k4,
            R.id.k5, R.id.k6, R.id.k7, R.id.k8, R.id.k9,
            R.id.k10, R.id.k11, R.id.k12, R.id.k13, R.id.k14,
            R.id.k15, R.id.k16, R.id.k17, R.id.k18,
            R.id.k19, R.id.k20, R.id.k21, R.id.k22,
            R.id.k23, R.id.k24, R.id.k25, R.id.k26

    };

    private int[] imgR = new int[]{ //набор карт
            R.drawable.domino1_6_6, R.drawable.domino1_5_6, R.drawable.domino1_6_4, R.drawable.domino1_3_6
            , R.drawable.domino1_2_6, R.drawable.domino1_6_1, R.drawable.domino1_0_6
            , R.drawable.domino1_5_5, R.drawable.domino1_5_4, R.drawable.domino1_3_5, R.drawable.domino1_2_5
            , R.drawable.domino1_5_1, R.drawable.domino1_0_5
            , R.drawable.domino1_4_4, R.drawable.domino1_3_4, R.drawable.domino1_2_4, R.drawable.domino1_4_1, R.drawable.domino1_0_4
            , R.drawable.domino1_3_3, R.drawable.domino1_3_2, R.drawable.domino1_3_1, R.drawable.domino1_0_3
            , R.drawable.domino1_2_2, R.drawable.domino1_2_1, R.drawable.domino1_0_2
            , R.drawable.domino1_1_1, R.drawable.domino1_0_1
    };

    /**
     * Parallel to imgR: entry i is the face animation for the same domino as imgR[i], shown by
     * konec for picked tiles.
     */
    private int[] imgKadr=new int[]{ //кадры
            R.drawable.kadr_domino_66, R.drawable.kadr_domino_56, R.drawable.kadr_domino_64, R.drawable.kadr_domino_36
            , R.drawable.kadr_domino_26, R.drawable.kadr_domino_61, R.drawable.kadr_domino_06
            , R.drawable.kadr_domino_55, R.drawable.kadr_domino_54, R.drawable.kadr_domino_35, R.drawable.kadr_domino_25
            , R.drawable.kadr_domino_51, R.drawable.kadr_domino_05
            , R.drawable.kadr_domino_44, R.drawable.kadr_domino_34, R.drawable.kadr_domino_24, R.drawable.kadr_domino_41, R.drawable.kadr_domino_04
            , R.drawable.kadr_domino_33, R.drawable.kadr_domino_32, R.drawable.kadr_domino_31, R.drawable.kadr_domino_03
            , R.drawable.kadr_domino_22, R.drawable.kadr_domino_21, R.drawable.kadr_domino_02
            , R.drawable.kadr_domino_11, R.drawable.kadr_domino_01
    };

    private Rect mDisplaySize = new Rect();
    /**
     * Created with the activity on the main thread, so every posted runnable runs there; onDestroy
     * clears its queue.
     */
    private Handler handler1=new Handler();

    /**
     * Animators currently running: each tile animation adds itself on start and removes itself on
     * end.
     */
    private final Queue<Animator> animators = new ConcurrentLinkedQueue<Animator>();

    /**
     * rub[0] is the face-down back for all tiles; rub[1] to rub[5] mark the first to fifth pick,
     * so rub needs one more entry than icart.
     */
    private int[] rub= new int[]{  //звезды
            R.drawable.dom10,R.drawable.dom7_love,R.drawable.dom7_fam,R.drawable.dom7_frand,
            R.drawable.dom7_kar,R.drawable.dom7_all


    };
    /**
     * Number of tiles picked so far, 0 to 5; it is also the next free slot in icart.
     */
    private int qty_mest=0;
    /**
     * Picked domino indexes in pick order, sent to Tolk; unfilled entries stay 0.
     */
    private int[] icart=new int[5];
    private boolean shaken=false; //расклад уже сделан
    private boolean finished=false; //итог уже показан

    //Акселерометр
    private float accel; // current acceleration magnitude
    /**
     * Magnitude of the previous accelerometer sample, compared with accel to detect a jolt.
     */
    private float accelPrevious; // previous acceleration
    private SensorManager sensorManager;
    private static final int SHAKE_SENSITIVITY = 4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_domino1);

        // Инициализируем менеджер сенсоров
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        // Starts accelerometer updates here; onStop unregisters them and onResume registers again.
        sensorManager.registerListener(sensorListener, sensorManager
                .getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);

        // Both start at standard gravity, so the first sample from a device at rest gives a delta
        // near 0 instead of about 9.8, which would exceed the threshold and lay out the tiles at
        // once.
        accel = 9.80665f;
        accelPrevious = 9.80665f;

        status= findViewById(R.id.status);
        status2= findViewById(R.id.status2);
        but1=findViewById(R.id.Button1);
        help=findViewById(R.id.Button2);

        getWindowManager().getDefaultDisplay().getRectSize(mDisplaySize); //размер экрана

        // getRectSize reports the size with the origin at 0, so right and bottom are the width and
        // height.
        shir = mDisplaySize.right;
        vis= mDisplaySize.bottom;
        status.setWidth(shir);
        status2.setWidth(shir);
        // shir/10 is integer division done before the float conversion, so a 1085 px width gives
        // 108. A tenth of the screen lets nine columns fit with half a tile of margin on each
        // side.
        SPOT_DIAMETER_W= shir/10;
        SPOT_DIAMETER= SPOT_DIAMETER_W*5/4; //размер слота

        // img is a copy of imgR, and its length, 27, sizes every per-tile array below.
        img =new int[imgR.length];
        for (int i = 0; i <img.length; i++) {
            img[i]=imgR[i];
        }

        // One flag per grid slot, 9 columns by 3 rows, all cleared here.
        mesto = new boolean[9][3]; //инициализация слотов боя
        mestoX = new float[9]; //инициализация слотов х
        mestoY = new float[3]; //инициализация слотов у
        mestoX_card = new float[9];

        for (int i = 0; i <= 8; i++) {
            for (int j = 0; j <= 2; j++) {
                mesto[i][j] = false;
            }
        }

        mSettings = getSharedPreferences(APP_PREFERENCES, MODE_PRIVATE);

        help.setWidth((int)SPOT_DIAMETER);
        mAnimEmpt =new AnimationDrawable[img.length];
        mCardAr =new int[img.length];
        ugol =new int[img.length];
        card = new ImageView[img.length];
        //удерживалка для карт
        drag=new boolean[img.length];
        stop=new boolean[img.length];
        stopanim=new boolean[img.length];


        for (int i = 0; i < img.length; i++) {
            drag[i] = false;
            stop[i]=false;
            stopanim[i]=false;
        }

        // Fills 0..26 in order, then shuffles them, so each tile gets a distinct domino.
        for (int i = 0; i < img.length; i++) { //перемешка
            mCardAr[i] =i;
        }

        shuffleArray(mCardAr);

        // card.length equals img.length, so tv must hold at least that many view ids.
        for (int i = 0; i < card.length; i++) {
            card[i] = findViewById(tv[i]);

        }

        xSp=shir-(img.length*2+SPOT_DIAMETER);
        ySp=img.length*2;

        centr_x=shir*2/3;
        centr_y=vis/2- 2*SPOT_DIAMETER/3;
        // Each tile gets the back image and a position above the top edge at y = -2*SPOT_DIAMETER,
        // e.g. -270.
        for (int i = img.length-1; i >=0; i--) {
            // The cast applies before the multiplication. With SPOT_DIAMETER 135, (int)135*3/2 =
            // 202, so with width 1080 the call is nextInt(878), giving x from 0 to 877. A 108 px
            // tile then ends by 985, inside the screen.
            xSp= new Random().nextInt((shir- (int)SPOT_DIAMETER*3/2));
            ySp=-2*SPOT_DIAMETER;
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int)SPOT_DIAMETER_W, (int)SPOT_DIAMETER);
            card[i].setLayoutParams(layoutParams);
            card[i].setBackgroundResource(rub[0]);
            card[i].setX(xSp);
            card[i].setY(ySp);
            card[i].setVisibility(View.VISIBLE);
        }

        // Sound
        soundPool = new SoundPool(MAX_STREAMS, AudioManager.STREAM_MUSIC, SOUND_QUALITY);
        AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

        // ID, ID, priority
        soundMap = new HashMap<>();
        // Each load returns the pool's own sample id, which soundMap stores under the fixed keys.
        soundMap.put(HIT_SOUND_ID, soundPool.load(this, R.raw.magic, SOUND_PRIORITY)); //завязка
        soundMap.put(MISS_SOUND_ID, soundPool.load(this, R.raw.flip, SOUND_PRIORITY));//расклад



        // Starts the timed chain: Rasklad, then GameOver after 1 s, then one OverAnimate per tile.
        Rasklad();
    }



    /**
     * Fills the slot grid coordinates, sets the font and hint texts, and schedules the drop
     * sequence for 1 s later.
     */
    private void Rasklad() {
        // The font file path comes from the string resource font5 inside the app assets.
        Typeface typeface = Typeface.createFromAsset(getAssets(), getString(R.string.font5));


        //инициализация карт
        //по-горизонтали
        for (int i = 0; i <=8 ; i++) {
            // Column x is i*W + W/2; with W = 108 this gives 54, 162, … 918. The last tile ends at
            // 1026, leaving the same half-tile margin as on the left.
            mestoX[i] =i*SPOT_DIAMETER_W+ SPOT_DIAMETER_W/2;
            mestoX_card[i]=mestoX[i];
        }
        //по-вертикали
        for (int i = 0; i <=2 ; i++) {
            // Rows start one tile height down and are one tile height apart; with a height of 135
            // this gives 135, 270 and 405, so the rows touch.
            mestoY[i] =(i*SPOT_DIAMETER+SPOT_DIAMETER);
        }

        but1.setTypeface(typeface);

        status.setTypeface(typeface);
        status.setTextSize(25);
        status.setText(R.string.domino2);

        status2.setTypeface(typeface);
        status2.setTextSize(25);
        status2.setText(R.string.domino3);


        handler1.postDelayed(new Runnable() {
            public void run() {
                GameOver();

            }
        }, 1000);
    }

    /**
     * Posts OverAnimate for each of the 27 tiles on handler1. The delays are in milliseconds from
     * this call and run from 0 to 2600, mostly 100 ms apart. Because each drop lasts 1 s, several
     * tiles are falling at once.
     */
    public void GameOver(){
        handler1.postDelayed(new Runnable() {
            public void run() {
                OverAnimate(0);

            }
        }, 0);
        handler1.postDelayed(new Runnable() {
            public void run() {
                OverAnimate(1);
                }
        }, 200);

        handler1.postDelayed(new Runnable() {
            public void run() {
                OverAnimate(2);

            }
        }, 400);
        handler1.postDelayed(new Runnable() {
            public void run() {
                OverAnimate(3);

            }
        }, 600);
        handler1.postDelayed(new Runnable() {
            public void run() {
                OverAnimate(4);

            }
        }, 400);
        handler1.postDelayed(new Runnable() {
            public void run() {
                OverAnimate(5);

            }
        }, 500);
        handler1.postDelayed(new Runnable() {
            public void run() {
                OverAnimate(6);

            }
        }, 600);
        handler1.postDelayed(new Runnable() {
            public void run() {
                OverAnimate(7);

            }
        }, 700);
        handler1.postDelayed(new Runnable() {
            public void run() {
                OverAnimate(8);

            }
        }, 800);
        handler1.postDelayed(new Runnable() {
            public void run() {
                OverAnimate(9);

            }
        }, 900);
        handler1.postDelayed(new Runnable() {
            public void run() {
                OverAnimate(10);

            }
        }, 1000);
        handler1.postDelayed(new Runnable() {
            public void run() {
                OverAnimate(11);

            }
        }, 1100);
        handler1.postDelayed(new Runnable() {
            public void run() {
                OverAnimate(12);

            }
        }, 1200);
        handler1.postDelayed(new Runnable() {
            public void run() {
                OverAnimate(13);

            }
        }, 1300);
        handler1.postDelayed(new Runnable() {
            public void run() {
                OverAnimate(14);

            }
        }, 1400);
        handler1.postDelayed(new Runnable() {
            public void run() {
                OverAnimate(15);

            }
        }, 1500);
        handler1.postDelayed(new Runnable() {
            public void run() {
                OverAnimate(16);

            }
        }, 1600);
        handler1.postDelayed(new Runnable() {
            public void run() {
                OverAnimate(17);

            }
        }, 1700);
        handler1.postDelayed(new Runnable() {
            public void run() {
                OverAnimate(18);

            }
        }, 1800);
        handler1.postDelayed(new Runnable() {
            public void run() {
                OverAnimate(19);

            }
        }, 1900);
        handler1.postDelayed(new Runnable() {
            public void run() {
                OverAnimate(20);

            }
        }, 2000);
        handler1.postDelayed(new Runnable() {
            public void run() {
                OverAnimate(21);

            }
        }, 2100);
        handler1.postDelayed(new Runnable() {
            public void run() {
                OverAnimate(22);

            }
        }, 2200);
        handler1.postDelayed(new Runnable() {
            public void run() {
                OverAnimate(23);

            }
        }, 2300);
        handler1.postDelayed(new Runnable() {
            public void run() {
                OverAnimate(24);

            }
        }, 2400);
        handler1.postDelayed(new Runnable() {
            public void run() {
                OverAnimate(25);

            }
        }, 2500);
        handler1.postDelayed(new Runnable() {
            public void run() {
                OverAnimate(26);

            }
        }, 2600);
        handler1.postDelayed(new Runnable() {
            public void run() {
                // Shows the status text, which also acts as a tap target for onShake through
                // onClick, while the last tile is still falling.
                status.setVisibility(View.VISIBLE);
            }
        }, 2700);
    }


    /**
     * Places tile i on an arc. Because 180/-10 is integer division giving -18, han_alf is -PI/18,
     * or -10° per tile. The radius r + han_imv/2 is about 2W + vis/16, around (2/3 width, vis/2 -
     * 2D/3). For i = 3 the angle is -30°, so y = cy - R/2, and the tile turns by 90 - 30 = 60°.
     */
    public void OverAnimate_old(final int i) {
        han_alf=Math.PI/(180/-10);
        han_dlin=3*vis/8;
        han_imv=han_dlin/3;
        han_ugol=10;
        r=2*SPOT_DIAMETER_W;
        centr_x=shir*2/3;
        centr_y=vis/2- 2*SPOT_DIAMETER/3;
        han_xx=centr_x + (r + han_imv/2)*Math.cos(han_alf*(i));
        han_yy=centr_y + (r + han_imv/2)*Math.sin(han_alf*i);

        card[i]
                .animate()
                .x((float)han_xx)
                .y((float)han_yy)
                .rotationBy(90-han_ugol*i)
                .setDuration(1000)
                .setListener(new AnimatorListenerAdapter() {
                    public void onAnimationStart(Animator animation) {
                        animators.add(animation);
                        if (zvuk == 1) {
                            if (soundPool != null) {
                                soundPool.play(MISS_SOUND_ID, volume, volume, SOUND_PRIORITY, 0, 1.0f);
                            }
                        }
                    }

                    public void onAnimationEnd(Animator animation) {
                        animators.remove(animation);
                    }
                });

    }

    /**
     * Drops tile i to near the bottom with a random tilt. Only y and rotation animate, so x keeps
     * the random value from onCreate.
     */
    public void OverAnimate(int i) {
        han_alf = Math.PI / (180 / -10);
        han_dlin = 3 * vis / 8;
        han_imv = han_dlin / 3;
        // Math.random() is below 1, so the tilt is a whole number of degrees from 0 to 149.
        han_ugol=(int) (Math.random() * 150);
        // The negated random tilt is stored so that onShake's rotationBy(ugol[i]) brings the card
        // back upright. onShake runs once, so the turn is applied once.
        ugol[i]=-han_ugol;
        r=2*SPOT_DIAMETER_W;
        // Sets the gather point konec uses: horizontal centre, a quarter tile below the top edge.
        // Every call writes the same values.
        centr_x=shir/2;
        centr_y=SPOT_DIAMETER/4;
        // Centres but1 horizontally from its current measured width.
        but1.setX(shir/2-but1.getWidth()/2);
        // Tile top lands at vis - 1.5 tile heights, e.g. 1920 - 202.5 = 1717.5, so its bottom edge
        // sits half a tile above the screen bottom.
        han_yy=vis- 3*SPOT_DIAMETER/2;

        card[i]
                .animate()
                .y((float) han_yy)
                .rotationBy(han_ugol)
                .setDuration(1000)
                .setListener(new AnimatorListenerAdapter() {
                    // Plays the flip sound as each tile starts to fall, only when sound is on and
                    // the pool still exists; onDestroy sets soundPool to null.
                    public void onAnimationStart(Animator animation) {
                        animators.add(animation);
                        if (zvuk == 1) {
                            if (soundPool != null) {
                                soundPool.play(MISS_SOUND_ID, volume, volume, SOUND_PRIORITY, 0, 1.0f);
                            }
                        }
                    }

                    public void onAnimationEnd(Animator animation) {
                        animators.remove(animation);
                    }
                });

    }

    /**
     * Hit test used by onTouchEvent: true when the event point lies inside the view's rectangle
     * from getX/getY plus width and height, edges included.
     */
    public boolean onTouch(View view, MotionEvent event) {
        float x = event.getX(); //находит координаты касания
        float y = event.getY(); //находит координаты касания
        if ((x >= view.getX() && x <= view.getX() + view.getWidth()) && //обработка если событие произошло в области обектаы
                (y >= view.getY() && y <= view.getY() + view.getHeight())) {
            return true;
        }
        return false;
    }

    /**
     * The activity gets only touches that no view consumed. A press picks out a tile, and the
     * release turns it into a pick.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) { //организация отработки событий
            case MotionEvent.ACTION_DOWN: //ожидание нажатия на экран
                // Tiles are tested in index order, so where tiles overlap the lowest index wins.
                for (int i = 0; i < img.length; i++) { //ожидание нажатия на карту

                    if (onTouch(card[i], event)) { //onTouch- нажатие в зоне карты
                        drag[i] = true;
                        j = i;
                        return true;

                    }
                }
                // Returning true even for a press that misses every tile keeps the following
                // ACTION_UP coming to this method.
                return true;
            case MotionEvent.ACTION_UP: //ожидание отпускания
                // A release whose press missed every tile leaves drag[j] false here and picks
                // nothing.
                if (drag[j]) {
                    // Picks only a tile not picked before and only while fewer than five are
                    // recorded.
                    if (!stopanim[j] && qty_mest < icart.length) {
                        icart[qty_mest] = mCardAr[j];
                        qty_mest += 1;
                        // The background is chosen after the increment, so the first pick shows
                        // rub[1] and the fifth rub[5]. Example: a first pick of tile 7 with
                        // mCardAr[7] = 12 stores icart[0] = 12, sets qty_mest to 1 and shows
                        // rub[1].
                        card[j].setBackgroundResource(rub[qty_mest]);

                        stopanim[j] = true;

                        stop[j] = true;

                    }
                    drag[j] = false;

                }
                // qty_mest stays at 5, so this branch runs on every release from the fifth pick
                // on; konec acts only the first time.
                if (qty_mest==5) {
                    konec();
                }else{
                    // Until five tiles are picked, every release keeps the result button hidden.
                    but1.setVisibility(View.INVISIBLE);
                }
                break;
        }
        return true;
    }

    /**
     * Ends the reading once. Unpicked tiles move to the gather point for 1 s, then shrink away.
     * Picked tiles show their face, and the result button appears at 3 s.
     */
    public void konec(){
        if (finished) return;
        finished = true;
        // Only tiles never picked (stop false) fly to the gather point.
        for (int i = 0; i <card.length ; i++) {
            if (!stop[i]){

                card[i]
                        .animate()
                        .x(centr_x)
                        .y(centr_y)
                        .setDuration(1000)
                        .setListener(new AnimatorListenerAdapter() {
                            public void onAnimationStart(Animator animation) {
                                animators.add(animation);
                            }

                            public void onAnimationEnd(Animator animation) {
                                animators.remove(animation);
                            }
                        });
            }
        }

        // At 1 s, when the first move ends, unpicked tiles shrink to scale 0 while turning to an
        // absolute 360° over 2 s, so they are gone at 3 s.
        handler1.postDelayed(new Runnable() {
            public void run() {
                for (int i = 0; i <card.length; i++) {
                    if (!stop[i]) {
                        card[i].animate()
                                .x(centr_x)
                                .y(centr_y)
                                .scaleX(0)
                                .scaleY(0)
                                .rotation(360)
                                .setDuration(2000)
                                .setListener(new AnimatorListenerAdapter() {
                                    public void onAnimationStart(Animator animation) {
                                        animators.add(animation);
                                    }

                                    public void onAnimationEnd(Animator animation) {
                                        animators.remove(animation);
                                    }
                                });
                    }else {
                        // A picked tile shows the face animation of its own domino: the tile index
                        // goes through mCardAr into imgKadr.
                        card[i].setBackgroundResource(imgKadr[mCardAr[i]]);
                        mAnimEmpt[i]= (AnimationDrawable) card[i].getBackground();
                        mAnimEmpt[i].start();
                    }
                }
            }


        }, 1000);


        // At 3 s, once the sweep is over, the hint is hidden and but1 appears with the rec
        // animation.
        handler1.postDelayed(new Runnable() {
            public void run() {
                status2.setVisibility(View.INVISIBLE);
                but1.setVisibility(View.VISIBLE);
                Anim_txt = AnimationUtils.loadAnimation(Domino1.this, R.anim.rec);
                but1.startAnimation(Anim_txt);
            }
        }, 3000);

    }

    // функция, которая перемешает значения массив /*(загружаем масив для перемешивания)*/
    static void shuffleArray(int[] array) {
        // Fisher–Yates shuffle in place: from the last index down to 1, each slot swaps with a
        // random index from 0 to i inclusive. Example: [0,1,2] with picks 0 then 1 gives [2,1,0]
        // and then stays [2,1,0]. Arrays of length 0 or 1 are left unchanged.
        Random rnd = new Random();
        for (int i = array.length - 1; i > 0; i--) {
            int index = rnd.nextInt(i + 1);
            int a = array[index];
            array[index] = array[i];
            array[i] = a;
        }
    }

    /**
     * Click handler for the two buttons and the status text, told apart by view id.
     */
    public void onClick(View v) { //обработка нажатий кнопок
        final int id = v.getId();
        switch (id) {
            case R.id.Button1: {
                // Opens Tolk with act 3 and the picked domino indexes in pick order.
                Intent intent = new Intent(this, Tolk.class);
                intent.putExtra("act", 3);
                intent.putExtra("icart", icart);
                startActivity(intent);


                break;
            }
            // Tapping the status text lays out the grid, in the same way a shake does.
            case R.id.status: {
                onShake();
                break;
            }
            case R.id.Button2: {
                // Opens Help with act 5.
                Intent intent = new Intent(this, Help.class);
                intent.putExtra("act", 5);
                startActivity(intent);

                break;
            }



        }
    }

    /**
     * Treats a sudden rise in total acceleration as a shake.
     */
    private final SensorEventListener sensorListener = new SensorEventListener() {
        public void onSensorChanged(SensorEvent se) {
            float x = se.values[0];
            float y = se.values[1];
            float z = se.values[2];
            accelPrevious = accel;
            // Magnitude of the acceleration vector in m/s², gravity included. Example: resting at
            // 9.8 and then a jolt reading 14.5 gives a delta of 4.7, above the threshold of 4.
            accel = (float) Math.sqrt(x * x + y * y + z * z);
            float delta = accel - accelPrevious;
            // Only a rise in magnitude of more than 4 m/s² counts. Each sample over it calls
            // onShake, which lays the cards out only the first time.
            if (delta > SHAKE_SENSITIVITY) {
                 onShake();
            }
        }

        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops every pending runnable, so no scheduled step touches views or the sound pool after
        // destruction.
        handler1.removeCallbacksAndMessages(null);
        soundPool.release();
        // Nulling the pool makes the soundPool != null checks in animation listeners that still
        // fire skip playback.
        soundPool = null;
    }

    @Override
    protected void onStop() {
        // Stops accelerometer updates while the screen is not visible; onResume restarts them.
        sensorManager.unregisterListener(sensorListener);
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        sensorManager.registerListener(sensorListener, sensorManager
                .getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);

        // Reads the stored sound setting only if one exists; otherwise zvuk keeps its current
        // value.
        if (mSettings.contains(APP_PREFERENCES_ZVUK)) {
            // Получаем число из настроек
            zvuk = mSettings.getInt(APP_PREFERENCES_ZVUK, 0);

        }
        // A missing setting or a stored 0 both become 1. Sound plays only for 1, so any other
        // stored value leaves it silent.
        if (zvuk==0) {
            zvuk = 1;
        }
    }

    //Встряска правильное поведение
    public void onShake() {
        // Runs once, from a shake or a tap on the status text. Later calls return here.
        if (shaken) return;
        shaken = true;

        for (int i = 0; i <=8 ; i++) {

            // Tiles 0–8 go to row 0, 9–17 to row 1 and 18–26 to row 2, at column i mod 9. Example:
            // tile 13 lands at mestoX[4] = 486, mestoY[1] = 270. rotationBy(ugol[i]) cancels the
            // tilt added by OverAnimate.
            card[i]
                    .animate()
                    .x(mestoX[i])
                    .y(mestoY[0])
                    .rotationBy(ugol[i])
                    .setDuration(1000)
                    .setListener(new AnimatorListenerAdapter() {
                        public void onAnimationStart(Animator animation) {
                            animators.add(animation);
                            if (zvuk == 1) {
                                if (soundPool != null) {
                                    soundPool.play(MISS_SOUND_ID, volume, volume, SOUND_PRIORITY, 0, 1.0f);
                                }
                            }
                        }

                        public void onAnimationEnd(Animator animation) {
                            animators.remove(animation);
                        }
                    });

        }
        for (int i = 9; i <=17 ; i++) {

            card[i]
                    .animate()
                    .x(mestoX[i-9])
                    .y(mestoY[1])
                    .rotationBy(ugol[i])
                    .setDuration(1000)
                    .setListener(new AnimatorListenerAdapter() {
                        public void onAnimationStart(Animator animation) {
                            animators.add(animation);
                            if (zvuk == 1) {
                                if (soundPool != null) {
                                    soundPool.play(MISS_SOUND_ID, volume, volume, SOUND_PRIORITY, 0, 1.0f);
                                }
                            }
                        }

                        public void onAnimationEnd(Animator animation) {
                            animators.remove(animation);
                        }
                    });

        }

        for (int i = 18; i <=26 ; i++) {

            card[i]
                    .animate()
                    .x(mestoX[i-18])
                    .y(mestoY[2])
                    .rotationBy(ugol[i])
                    .setDuration(1000)
                    .setListener(new AnimatorListenerAdapter() {
                        public void onAnimationStart(Animator animation) {
                            animators.add(animation);
                            if (zvuk == 1) {
                                if (soundPool != null) {
                                    soundPool.play(MISS_SOUND_ID, volume, volume, SOUND_PRIORITY, 0, 1.0f);
                                }
                            }
                        }

                        public void onAnimationEnd(Animator animation) {
                            animators.remove(animation);
                        }
                    });

        }
        // At 1 s, when the moves end, every tile gets the kadr_domino_empt frame animation. The
        // cast needs it to be an animation list.
        handler1.postDelayed(new Runnable() {
            public void run() {
                for (int i = 0; i <27 ; i++) {
                    card[i].setBackgroundResource(R.drawable.kadr_domino_empt);
                    mAnimEmpt[i]= (AnimationDrawable) card[i].getBackground();
                    mAnimEmpt[i].start();
                }

            }
        }, 1000);


        // At 1.7 s the frames stop after about 700 ms, and the status text gives way to the pick
        // hint in status2.
        handler1.postDelayed(new Runnable() {
            public void run() {
                for (int i = 0; i <27 ; i++) {
                    mAnimEmpt[i].stop();
                }
                status.setVisibility(View.INVISIBLE);
                status2.setVisibility(View.VISIBLE);

            }
        }, 1700);

    }


}
