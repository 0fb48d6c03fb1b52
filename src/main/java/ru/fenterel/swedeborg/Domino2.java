/*
 * Runs a screen that deals a stack of 27 face-down tiles, fans them out around a centre point, and
 * lets the user drag tiles into six frames arranged as a triangle of one, two and three frames.
 * onCreate sizes everything from the display and shuffles which tile image belongs to which card
 * view. Rasklad places the frames and, after a delay, GameOver posts one OverAnimate call per card
 * to fan the stack out. Touch events then drag the picked card (shared index j), and
 * proverka_mesta snaps it into a free frame, recording its tile index in tolk_rok. After the sixth
 * placement konec sweeps the rest away and shows a button that opens Tolk with the recorded
 * indices.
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

public class Domino2 extends AppCompatActivity {

    /**
     * Name of the private preferences file that holds the sound setting; it is read in onResume
     * under the key below.
     */
    private String APP_PREFERENCES = "mysettings"; //имя файла настроек
    private String APP_PREFERENCES_ZVUK = "zvuk";
    private SharedPreferences mSettings;

    /**
     * Display width and height in pixels taken in onCreate. zvuk is the sound flag set in
     * onResume; both sounds play only when it equals 1.
     */
    private int shir, vis, zvuk;
    /**
     * All sizes derive from the screen width. For example, shir = 1080 gives SPOT_DIAMETER_W =
     * 108, SPOT_DIAMETER = 135, RAMKA_W = 108 and RAMKA_H = 162.
     */
    private float SPOT_DIAMETER_W, SPOT_DIAMETER,RAMKA_W,RAMKA_H,xSp,ySp, centr_x, centr_y, r, han_ugol, han_imv, han_dlin;
    private double han_xx, han_yy, han_alf;
    /**
     * Set on ACTION_DOWN and reused by the later MOVE and UP events of the same gesture. If a DOWN
     * touches no card, the value from the previous gesture stays.
     */
    private int j; // обрабатываемая карта
    /**
     * Counts cards revealed in frames. There are exactly six frame cells, so the count reaching 6
     * triggers konec.
     */
    private int qty_mest = 0; //кол-во заполненных мест
    /**
     * Guards konec so its sweep and button animation run only once.
     */
    private boolean finished = false; //итог уже показан
    private ImageView card[]; //карты
    /**
     * Index is the card view slot and value is the tile index. The value selects the imgKadr
     * animation and is what gets stored in tolk_rok.
     */
    private int[] mCardAr; // перемешанный порядок карт
    private TextView status;
    private AnimationDrawable mAnimEmpt[]; //анимация пустых кадров
    private Button but1,help;
    /**
     * Nine slots, but proverka_mesta writes only indices 0 to 5 (one per frame). Slots 6 to 8 stay
     * 0 when the array goes to Tolk.
     */
    private int[] tolk_rok;
    private Animation Anim_txt;
    /**
     * Per-row frame origins (mestoX, mestoY) used for hit tests, and the snapped card positions
     * (mestoX_card, mestoY_card), which sit slightly lower.
     */
    private float mestoX[], mestoY[],mestoX_card[], mestoY_card[]; // массив мест для фишек
    /**
     * Indexed [column][row]. Only cells (0,0), (0..1,1) and (0..2,2) are ever set, matching the
     * 1-2-3 frame triangle.
     */
    private boolean mesto[][];

    private int[] img; // картинки лицом рандомно
    /**
     * drag marks the card grabbed in the current gesture. rotate marks a card snapped into a
     * frame, which also excludes it from the konec sweep. stop stops a card following the finger.
     * stopanim marks that the face animation has started, so a card is counted only once.
     */
    private boolean[] drag, rotate, stop, stopanim ; // проверка тронули или нет, повернуты или нет, останавливали ли мы анимацию

    /**
     * Maps HIT_SOUND_ID and MISS_SOUND_ID to the sample ids returned by SoundPool.load in
     * onCreate.
     */
    private Map<Integer, Integer> soundMap;
    private SoundPool soundPool;
    private static final int SOUND_PRIORITY = 1;
    private static final int SOUND_QUALITY = 100;
    private static final int MAX_STREAMS = 4;
    private static final int HIT_SOUND_ID = 1;
    private static final int MISS_SOUND_ID = 2;
    private int volume;

    /**
     * Six frame views. Rasklad lays them out as one frame in row 0, two in row 1 and three in row
     * 2.
     */
    private int[] ram={R.id.ram0,R.id.ram1,R.id.ram2,R.id.ram3,R.id.ram4,R.id.ram5}; //расположение множителей-рамок
    private ImageView[] ramka;
    private int[] rub={R.drawable.dom7}; //рубашка
    /**
     * 27 card view ids. The array length must equal img.length because card[i] is filled from
     * tv[i].
     */
    private int[] tv={R.id.k0, R.id.k1, R.id.k2, R.id.k3, R.id.k4, R.id.k5, R.id.k6, R.id.k7, R.id.k8, R.id.k9, R.id.k10, R.id.k11, R.id.k12, R.id.k13, R.id.k14, R.id.k15, R.id.k16, R.id.k17, R.id.k18, R.id.k19, R.id.k20, R.id.k21, R.id.k22, R.id.k23, R.id.k24, R.id.k25, R.id.k26};//расположение на экране карт
    /**
     * 27 face images, copied into img. img.length sizes every per-card array in onCreate.
     */
    private int[] imgR = {R.drawable.domino1_6_6,R.drawable.domino1_5_6,R.drawable.domino1_6_4,R.drawable.domino1_3_6,R.drawable.domino1_2_6,R.drawable.domino1_6_1, R.drawable.domino1_0_6,R.drawable.domino1_5_5,R.drawable.domino1_5_4,R.drawable.domino1_3_5,R.drawable.domino1_2_5,R.drawable.domino1_5_1,R.drawable.domino1_0_5,R.drawable.domino1_4_4,R.drawable.domino1_3_4,R.drawable.domino1_2_4,R.drawable.domino1_4_1,R.drawable.domino1_0_4,R.drawable.domino1_3_3,R.drawable.domino1_3_2,R.drawable.domino1_3_1,R.drawable.domino1_0_3, R.drawable.domino1_2_2,R.drawable.domino1_2_1,R.drawable.domino1_0_2,R.drawable.domino1_1_1,R.drawable.domino1_0_1}; //лицевые картинки ресурсы
    /**
     * 27 reveal animations, selected by the shuffled tile index mCardAr[j] when a card is placed.
     */
    private int[] imgKadr = { R.drawable.kadr_domino_66, R.drawable.kadr_domino_56, R.drawable.kadr_domino_64,R.drawable.kadr_domino_36,R.drawable.kadr_domino_26,R.drawable.kadr_domino_61, R.drawable.kadr_domino_06,R.drawable.kadr_domino_55,R.drawable.kadr_domino_54,R.drawable.kadr_domino_35,R.drawable.kadr_domino_25,R.drawable.kadr_domino_51,R.drawable.kadr_domino_05,R.drawable.kadr_domino_44,R.drawable.kadr_domino_34,R.drawable.kadr_domino_24,R.drawable.kadr_domino_41,R.drawable.kadr_domino_04,R.drawable.kadr_domino_33,R.drawable.kadr_domino_32,R.drawable.kadr_domino_31,R.drawable.kadr_domino_03, R.drawable.kadr_domino_22,R.drawable.kadr_domino_21,R.drawable.kadr_domino_02,R.drawable.kadr_domino_11, R.drawable.kadr_domino_01}; //анимация лицевых изображений.

    private Rect mDisplaySize = new Rect(); //размер экрана
    private Handler handler1 = new Handler();
    /**
     * Running view animations: each listener adds its animator on start and removes it on end.
     */
    private final Queue<Animator> animators = new ConcurrentLinkedQueue<Animator>();

    /**
     * Builds the board in a fixed order: sizes, arrays and flags, the shuffle, view lookup, the
     * stacked deck and frames, sound loading, then Rasklad. The arrays must exist before Rasklad
     * and the posted callbacks use them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_domino2);

        status = findViewById(R.id.status);
        but1 = findViewById(R.id.Button1);
        help = findViewById(R.id.Button2);

        // The display rectangle starts at 0,0, so right and bottom are the width and height in
        // pixels.
        getWindowManager().getDefaultDisplay().getRectSize(mDisplaySize);
        shir = mDisplaySize.right;
        vis = mDisplaySize.bottom;
        status.setWidth(vis);

        // shir / 10 is integer division before widening to float. For example, 1085 / 10 gives
        // 108, not 108.5.
        SPOT_DIAMETER_W = shir / 10;
        SPOT_DIAMETER = 5 * SPOT_DIAMETER_W / 4;
        RAMKA_W=SPOT_DIAMETER_W;
        RAMKA_H=3*RAMKA_W/2;

        //Размеры карт в пикселях зависят от размеров экрана

        img = new int[imgR.length];
        for (int i = 0; i < img.length; i++) {
            img[i] = imgR[i];
        }

        mesto=new boolean[3][3];
        mestoX = new float[3];//координаты мест для карт
        mestoY = new float[3];
        mestoX_card = new float[3];//координаты мест для карт
        mestoY_card = new float[3];
        tolk_rok = new int[9]; //результат гадания

        // Starts with all frame cells free; proverka_mesta marks a cell true once a card is
        // snapped into it.
        for (int i = 0; i < 3; i++){
            for (int j = 0; j < 3; j++){
                mesto[i][j]=false; //массив заполнения мест
            }
        }

        mSettings = getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE); //настройки

        help.setWidth((int) SPOT_DIAMETER);

        mAnimEmpt = new AnimationDrawable[img.length];
        mCardAr  = new int[img.length];
        card = new ImageView[img.length];
        ramka= new ImageView[ram.length];
        drag = new boolean[img.length];
        rotate = new boolean[img.length];
        stop = new boolean[img.length];
        stopanim = new boolean[img.length];

        for (int i = 0; i < img.length; i++) {
            drag[i] = false;
            stop[i] = false; //сброс начальных значений драги, стопы
            stopanim[i] = false;
        }

        // Identity order 0..26 before shuffling, so every tile index appears exactly once after
        // shuffleArray.
        for (int i = 0; i < img.length; i++) {
            mCardAr[i] = i; //неперемешанно - так и карты расположены- одинтз за другом
        }

        shuffleArray(mCardAr); //перемешиваем массив

        for (int i = 0; i < card.length; i++) {
            card[i] = findViewById(tv[i]);
        }
        for (int i = 0; i < ramka.length; i++) {
            ramka[i] = findViewById(ram[i]);
        }

        xSp = shir - (SPOT_DIAMETER + 2 * img.length);
        ySp = 2 * img.length;
        // The deck origin is two thirds across the screen and slightly above the vertical middle;
        // OverAnimate and konec recompute the same centre.
        xSp = shir * 2 / 3;
        ySp = vis / 2 - 2 * SPOT_DIAMETER / 3;
        centr_x=xSp;
        centr_y=ySp;

        // Walks from the last card down, moving half a pixel right and down per card. Card 26
        // lands at origin + 0.5 and card 0 at origin + 13.5, so the stack shows a small diagonal
        // offset.
        for (int i = img.length - 1; i >= 0; i--) { //устанавливаем карты на поле
            xSp += 0.5;
            ySp += 0.5;

            card[i].setLayoutParams(new RelativeLayout.LayoutParams((int)SPOT_DIAMETER_W, (int)SPOT_DIAMETER)); //размеры
            // Every card starts showing the single back image until OverAnimate or a placement
            // replaces its background.
            card[i].setBackgroundResource(rub[0]); // начальный вид - рубашка
            card[i].setX(xSp); //координаты стартовые
            card[i].setY(ySp);
            card[i].setVisibility(View.VISIBLE); //делаем видимыми
        }
        for (int i = ramka.length - 1; i >= 0; i--) {
            ramka[i].setLayoutParams(new RelativeLayout.LayoutParams((int)RAMKA_W, (int)RAMKA_H)); //размеры
            ramka[i].setBackgroundResource(R.drawable.ram4); //задний фон

        }

        // Four streams from the music stream. The current music volume is read once here and
        // reused for every play call.
        soundPool = new SoundPool(MAX_STREAMS, AudioManager.STREAM_MUSIC, SOUND_QUALITY); //звуки
        AudioManager audio = (AudioManager)getSystemService(AUDIO_SERVICE);
        volume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        soundMap = new HashMap<Integer, Integer>();
        soundMap.put(HIT_SOUND_ID, soundPool.load(this, R.raw.magic, SOUND_PRIORITY));
        soundMap.put(MISS_SOUND_ID, soundPool.load(this, R.raw.flip, SOUND_PRIORITY));

        Rasklad(); //расклад

    }

    /**
     * Computes the frame and snap coordinates, applies fonts, places the six frames, then
     * schedules the fan-out one second later.
     */
    private void Rasklad(){

        Typeface myTypeface, myTypeface2, Beltsa, Styloh;


        myTypeface =  Typeface.createFromAsset(getAssets(), getString(R.string.font1)); //шрифты
        myTypeface2 =  Typeface.createFromAsset(getAssets(), getString(R.string.font2));
        Beltsa =  Typeface.createFromAsset(getAssets(), getString(R.string.font3));
        Styloh = Typeface.createFromAsset(getAssets(), getString(R.string.font6));

        // Column x = RAMKA_W/2 + RAMKA_W*i and row y = RAMKA_H/11 + RAMKA_H*i, with the snap y
        // lowered by RAMKA_H/12. With RAMKA_W = 108 and RAMKA_H = 162 this gives x = 54, 162, 270
        // and y ≈ 14.7, 176.7, 338.7; snapped y is 13.5 more.
        for (int i = 0; i <= 2; i++){
            mestoX[i] = RAMKA_W/2+ RAMKA_W*i;
            mestoX_card[i] = mestoX[i];
            mestoY[i] = RAMKA_H /11+ RAMKA_H *i;
            mestoY_card[i] = mestoY[i] + RAMKA_H /12;
        }

        but1.setTypeface(myTypeface);
        status.setTypeface(myTypeface);
        status.setTextSize(30);

        // Frame 0 alone in row 0 at column 0.
        for (int i = 0; i < 1; i++){
            ramka[i].setX(mestoX[i]);
            ramka[i].setY(mestoY[0]);
        }

        // Frames 1 and 2 in row 1 at columns 0 and 1.
        for (int i = 1; i <= 2; i++){
            ramka[i].setX(mestoX[i-1]);
            ramka[i].setY(mestoY[1]);
        }

        // Frames 3 to 5 in row 2 at columns 0 to 2. Frame 5 is therefore the rightmost and is used
        // by proverka_mesta to push cards aside.
        for (int i = 3; i <= 5; i++){
            ramka[i].setX(mestoX[i-3]);
            ramka[i].setY(mestoY[2]);
        }
        handler1.postDelayed(new Runnable() {
            @Override
            public void run() {
                GameOver();
            }
        }, 1000); //маленькая пауза перед началом анимации конца игры

    }

    /**
     * Posts one OverAnimate call per card index 0 to 26. Delays rise by 100 ms from index 4 (400
     * ms) to index 26 (2600 ms); indices 0 to 3 use 0, 200, 400 and 600 ms. Every callback is
     * cleared in onDestroy.
     */
    public void GameOver() { //метод конца игры

        handler1.postDelayed(new Runnable() {
            @Override
            public void run() {
                OverAnimate(0);
            }
        }, 0); //маленькая пауза перед началом анимации конца игры
        handler1.postDelayed(new Runnable() {
            @Override
            public void run() {
                OverAnimate(1);
            }
        }, 200); //маленькая пауза перед началом анимации конца игры
        handler1.postDelayed(new Runnable() {
            @Override
            public void run() {
                OverAnimate(2);
            }
        }, 400); //маленькая пауза перед началом анимации конца игры
        handler1.postDelayed(new Runnable() {
            @Override
            public void run() {
                OverAnimate(3);
            }
        }, 600); //маленькая пауза перед началом анимации конца игры
        // Index 4 runs at 400 ms and index 5 at 500 ms, both before index 3 at 600 ms.
        handler1.postDelayed(new Runnable() {
            @Override
            public void run() {
                OverAnimate(4);
            }
        }, 400); //маленькая пауза перед началом анимации конца игры
        handler1.postDelayed(new Runnable() {
            @Override
            public void run() {
                OverAnimate(5);
            }
        }, 500); //маленькая пауза перед началом анимации конца игры
        handler1.postDelayed(new Runnable() {
            @Override
            public void run() {
                OverAnimate(6);
            }
        }, 600); //маленькая пауза перед началом анимации конца игры
        handler1.postDelayed(new Runnable() {
            @Override
            public void run() {
                OverAnimate(7);
            }
        }, 700); //маленькая пауза перед началом анимации конца игры
        handler1.postDelayed(new Runnable() {
            @Override
            public void run() {
                OverAnimate(8);
            }
        }, 800); //маленькая пауза перед началом анимации конца игры
        handler1.postDelayed(new Runnable() {
            @Override
            public void run() {
                OverAnimate(9);
            }
        }, 900); //маленькая пауза перед началом анимации конца игры
        handler1.postDelayed(new Runnable() {
            @Override
            public void run() {
                OverAnimate(10);
            }
        }, 1000); //маленькая пауза перед началом анимации конца игры
        handler1.postDelayed(new Runnable() {
            @Override
            public void run() {
                OverAnimate(11);
            }
        }, 1100); //маленькая пауза перед началом анимации конца игры
        handler1.postDelayed(new Runnable() {
            @Override
            public void run() {
                OverAnimate(12);
            }
        }, 1200); //маленькая пауза перед началом анимации конца игры
        handler1.postDelayed(new Runnable() {
            @Override
            public void run() {
                OverAnimate(13);
            }
        }, 1300); //маленькая пауза перед началом анимации конца игры
        handler1.postDelayed(new Runnable() {
            @Override
            public void run() {
                OverAnimate(14);
            }
        }, 1400); //маленькая пауза перед началом анимации конца игры
        handler1.postDelayed(new Runnable() {
            @Override
            public void run() {
                OverAnimate(15);
            }
        }, 1500); //маленькая пауза перед началом анимации конца игры
        handler1.postDelayed(new Runnable() {
            @Override
            public void run() {
                OverAnimate(16);
            }
        }, 1600); //маленькая пауза перед началом анимации конца игры
        handler1.postDelayed(new Runnable() {
            @Override
            public void run() {
                OverAnimate(17);
            }
        }, 1700); //маленькая пауза перед началом анимации конца игры
        handler1.postDelayed(new Runnable() {
            @Override
            public void run() {
                OverAnimate(18);
            }
        }, 1800); //маленькая пауза перед началом анимации конца игры
        handler1.postDelayed(new Runnable() {
            @Override
            public void run() {
                OverAnimate(19);
            }
        }, 1900); //маленькая пауза перед началом анимации конца игры
        handler1.postDelayed(new Runnable() {
            @Override
            public void run() {
                OverAnimate(20);
            }
        }, 2000); //маленькая пауза перед началом анимации конца игры
        handler1.postDelayed(new Runnable() {
            @Override
            public void run() {
                OverAnimate(21);
            }
        }, 2100); //маленькая пауза перед началом анимации конца игры
        handler1.postDelayed(new Runnable() {
            @Override
            public void run() {
                OverAnimate(22);
            }
        }, 2200); //маленькая пауза перед началом анимации конца игры
        handler1.postDelayed(new Runnable() {
            @Override
            public void run() {
                OverAnimate(23);
            }
        }, 2300); //маленькая пауза перед началом анимации конца игры
        handler1.postDelayed(new Runnable() {
            @Override
            public void run() {
                OverAnimate(24);
            }
        }, 2400); //маленькая пауза перед началом анимации конца игры
        handler1.postDelayed(new Runnable() {
            @Override
            public void run() {
                OverAnimate(25);
            }
        }, 2500); //маленькая пауза перед началом анимации конца игры
        handler1.postDelayed(new Runnable() {
            @Override
            public void run() {
                OverAnimate(26);
            }
        }, 2600); //маленькая пауза перед началом анимации конца игры

    }

    /**
     * Moves card ind from the stack onto a ring around the deck centre, turns it, and when the
     * move ends swaps its background to the looping empty-frame animation. It also recentres but1
     * on each call.
     */
    public void OverAnimate(final int ind){

        han_alf = -0.23271056693257727;
        // 3 * vis / 8 is computed in int before becoming float. For vis = 1920 this gives han_dlin
        // = 720 and han_imv = 240.
        han_dlin = 3* vis/8;
        han_imv = han_dlin/3;
        han_ugol = 13;
        // Ring radius = r + han_imv/2. With SPOT_DIAMETER_W = 108 and vis = 1920 that is 162 + 120
        // = 282 pixels.
        r = 3*SPOT_DIAMETER_W/2;

        centr_x = shir * 2 / 3;
        centr_y = vis / 2 - 2 * SPOT_DIAMETER / 3;

        but1.setX(centr_x-but1.getWidth()/2); //положение на экране для кнопки "Ещё" (в центре)
        but1.setY(centr_y);

        // Each index advances the angle by han_alf radians. For ind = 1, cos ≈ 0.973 and sin ≈
        // -0.231, so the card's x is about centr_x + 274 and its y about centr_y - 65 (above the
        // centre, since screen y grows downward).
        han_xx = centr_x+(r+han_imv*1/2)*(Math.cos(han_alf*ind));
        han_yy = centr_y+(r+han_imv*1/2)*(Math.sin(han_alf*ind)); //расчёт координат мест окончательных для карт

        // rotationBy adds 90 - 13*ind degrees to the current angle. That is 90 for index 0 and
        // -248 for index 26.
        card[ind]
                .animate()
                .x((float) han_xx)
                .y((float) han_yy)
                .rotationBy(90-ind*han_ugol)
                .setDuration(1000)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animator) {

                        animators.add(animator);
                        if (zvuk == 1) {
                            if (soundPool != null) {
                                soundPool.play(MISS_SOUND_ID, volume, volume, SOUND_PRIORITY, 0, 1f);
                            } // поехали
                        }
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        animators.remove(animator);

                        // Only the background changes at the end; the card keeps its ring position
                        // and angle until dragged.
                        card[ind].setBackgroundResource(R.drawable.kadr_domino_empt2);
                        mAnimEmpt[ind] = (AnimationDrawable) card[ind].getBackground();
                        mAnimEmpt[ind].start();
                    }
                });

    }

    /**
     * Returns true when the event point lies inside v's rectangle, built from its current x/y
     * position and its width and height. Edges count as inside.
     */
    public boolean onTouch(View v, MotionEvent event) {

        float x = event.getX();
        float y = event.getY();

        if( (x >= v.getX() && x <= (v.getX() + v.getWidth())) && (y >= v.getY() && y <= (v.getY() + v.getHeight())) ) {
            return true;
        }
        return false;
    }

    /**
     * Drives dragging. DOWN picks a card, MOVE drags it unless it is locked, and UP tries to snap
     * it, counts a new placement, and ends the round at six. It always returns true.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        boolean rez=true;

        float x = event.getX();
        float y = event.getY();

        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN: //выбор карты

                // Stops at the first hit, so where cards overlap the lowest index wins.
                for (int i = 0; i < img.length; i++) {
                    if (onTouch(card[i], event)) { //логика касания и движения пальцем
                        drag[i] = true; //если тронули и двигаем
                        j = i;
                        break;
                    }
                }

                break;
            case MotionEvent.ACTION_MOVE:

                if (!stop[j] && drag[j]) {
                    // Offsets by the card size so the finger sits at the card's bottom-right
                    // corner while dragging.
                    card[j].setX(x - card[j].getWidth());//если тронули, то карта движется за пальцем
                    card[j].setY(y - card[j].getHeight());
                }

                break;

            case MotionEvent.ACTION_UP: //отпустили - дальше всё в функции проверка места

                // Runs only if a card was grabbed in this gesture. A locked card can still be
                // grabbed, but proverka_mesta then reports its own occupied cell, so it is not
                // counted again.
                if (drag[j]) {

                    if (proverka_mesta(card[j], j)) //если удалось найти свободное место
                    {
                        // stopanim keeps a card from adding to qty_mest or restarting its reveal
                        // more than once.
                        if (!stopanim[j]) //если он ещё не разблокирован  (для повторных действий)
                        {//запустили анимацию разблокировки
                            qty_mest=qty_mest+1; // увеличиваем кол-во заполненных мест
                            card[j].setBackgroundResource(imgKadr[mCardAr[j]]);
                            mAnimEmpt[j] = (AnimationDrawable) card[j].getBackground();
                            mAnimEmpt[j].start();

                            if (zvuk == 1) {
                                if (soundPool != null) {
                                    soundPool.play(HIT_SOUND_ID, volume, volume, SOUND_PRIORITY, 0, 1f);
                                } // поехали
                            }
                            // stop is also set here, so ACTION_MOVE no longer moves this card.
                            stopanim[j] = true;
                            stop[j] = true;
                        }

                    }

                    drag[j] = false; // все карты сброс движения

                }

                // Checked on every UP, including touches that hit no card. Until six frames are
                // filled the result button stays hidden.
                if (qty_mest == 6) {
                    konec();
                } else {
                    but1.setVisibility(View.INVISIBLE);
                }

                break;

        }
        return rez;
    }

    /**
     * Ends the round once. Unplaced cards glide to the centre for 1 s, then shrink to zero scale
     * while turning to 360 degrees over 2 s. At 3 s the button is centred and shown with its
     * animation.
     */
    public void konec() { //завершение разбора и переход в обычный режим
        if (finished) return;
        finished = true;

        for (int i=0;i<card.length;i++) { //поиск карт еще доступных для движения и возврат к центру
            // Only cards not snapped into a frame are swept; the six placed cards stay visible.
            if (!rotate[i]) {
                card[i].animate()
                        .x(centr_x)
                        .y(centr_y)
                        .setDuration(1000)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationStart(Animator animator) {
                                animators.add(animator);
                            }

                            @Override
                            public void onAnimationEnd(Animator animator) {
                                animators.remove(animator);
                            }
                        });
            }
        }
        // Posted 1000 ms later, matching the 1000 ms duration of the first move, so the shrink
        // starts as the glide finishes.
        handler1.postDelayed(new Runnable() {
            @Override
            public void run() {
                for (int i=0;i<card.length;i++) { //поиск карт еще доступных для движения и возврат в колоду
                    if (!rotate[i]) {
                        card[i].animate()
                                .x(centr_x)
                                .y(centr_y)
                                .scaleX(0.0F)
                                .scaleY(0.0F)
                                .rotation(360F)
                                .setDuration(2000)
                                .setListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationStart(Animator animator) {
                                        animators.add(animator);
                                    }

                                    @Override
                                    public void onAnimationEnd(Animator animator) {
                                        animators.remove(animator);
                                    }
                                });
                    }
                }
            }
        }, 1000); //маленькая пауза перед началом анимации конца игры

        // 3000 ms equals the 1000 ms glide plus the 2000 ms shrink, so the button appears after
        // the sweep.
        handler1.postDelayed(new Runnable() {
            @Override
            public void run() {
                but1.setX(centr_x-but1.getWidth()/2); //положение на экране для кнопки "Ещё" (в центре)
                but1.setY(centr_y);

                but1.setVisibility(View.VISIBLE);
                Anim_txt = AnimationUtils.loadAnimation(Domino2.this, R.anim.rec);
                but1.startAnimation(Anim_txt);
            }
        }, 3000);

    }

    /**
     * Fisher–Yates shuffle in place. For each i from the last index down to 1 it swaps ar[i] with
     * a random position in 0..i, so with 27 entries it makes 26 swaps.
     */
    static void shuffleArray(int[] ar)
    {
        Random rnd = new Random();
        for (int i = ar.length - 1; i > 0; i--)
        {
            int index = rnd.nextInt(i + 1);
            // Simple swap
            int a = ar[index];
            ar[index] = ar[i];
            ar[i] = a;
        }
    }

    /**
     * Button1 opens Tolk with mode 4 and the placement results; Button2 opens Help with mode 6.
     */
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.Button1:

                Intent tolk = new Intent(this, Tolk.class);
                tolk.putExtra("act", 4);
                // Slots 0 to 5 hold the tile indices of frames 0 to 5 and are filled only after
                // placements. Unfilled slots carry 0.
                tolk.putExtra("tolk_rok", tolk_rok);
                startActivity(tolk);
                break;

            case R.id.Button2:

                Intent help = new Intent(this, Help.class);
                help.putExtra("act", 6);
                startActivity(help);
                break;

        }
    }

    /**
     * Reloads the sound flag on every resume. An absent key or a stored 0 becomes 1, so sound is
     * on by default. Any other stored value, for example 2, is kept and mutes both sounds because
     * play checks for 1.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mSettings.contains(APP_PREFERENCES_ZVUK)) {
            zvuk = mSettings.getInt(APP_PREFERENCES_ZVUK, 0);
        }
        if (zvuk==0) {
            zvuk = 1;
        }
    }

    /**
     * Removing all pending callbacks stops queued OverAnimate and konec steps after teardown. The
     * pool is nulled after release, and every play call checks for null.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler1.removeCallbacksAndMessages(null);
        soundPool.release();
        soundPool = null;
    }

    /**
     * Tests the card's top-left corner against each frame cell and snaps it into the first
     * matching free cell, recording its tile index in tolk_rok. It returns true only if it
     * snapped. A card that fits no free cell and was never placed is pushed to the right of the
     * frames.
     */
    public boolean proverka_mesta(final ImageView card, int jj) { //проверка попадания в место на поле, :
        //card - ссылка на карту, jj - номер обрабатываемой карты

        boolean face_down;// true лежим лицами вниз
        face_down=false;

        // Row 0 has one cell. Tolerances are ±RAMKA_W/2 horizontally and ±RAMKA_H/3 vertically,
        // and the free-cell check is part of the condition, so an occupied cell just fails the
        // test.
        if (!face_down) { if ((card.getX() >= (mestoX[0]-RAMKA_W/2)) && (card.getX() <= (mestoX[0]+RAMKA_W/2)) && (card.getY() >= (mestoY[0]-RAMKA_H /3)) && (card.getY() <= (mestoY[0] +RAMKA_H /3)) && (!mesto[0][0])) {
            //появление нижней карты на 1 месте

            card.setX(mestoX_card[0]);
            card.setY(mestoY_card[0]);
            face_down=true;
            mesto[0][0]=true;
            rotate[jj] = true; // эта карта лежит как надо

            card.setRotation(0);//поворачивается как надо
            tolk_rok[0]=mCardAr[jj]; //заполняем массив, мы знаем что в этом месте лежит карта jj

        }
        }

        // Row 1, columns 0 and 1, with the same tolerances as row 0. After a snap the card's x
        // equals its column origin, which is a full RAMKA_W from the next column, so one drop
        // fills at most one cell.
        for (int i=1; i<3;i++){ if ((card.getX() >= (mestoX[i-1]-RAMKA_W/2)) && (card.getX() <= (mestoX[i-1]+RAMKA_W/2)) && (card.getY() >= (mestoY[1]-RAMKA_H /3)) && (card.getY() <= (mestoY[1] +RAMKA_H /3))) {

            if (mesto[i-1][1]==false){

                card.setX(mestoX_card[i-1]);
                card.setY(mestoY_card[1]);
                face_down=true;
                mesto[i-1][1]=true;
                rotate[jj] = true; // эта карта лежит как надо

                card.setRotation(0);
                switch (i)
                {
                    case 1: tolk_rok[1]=mCardAr[jj]; break;
                    case 2: tolk_rok[2]=mCardAr[jj]; break;
                }

            } else {
                // Dropping on an occupied row-1 cell reports no placement, unless the other column
                // matches and is free.
                face_down=false; // место уже занято
            }
        }}

        // Row 2 uses wider SPOT_DIAMETER tolerances: ±5·RAMKA_W/8 horizontally, so neighbouring
        // columns overlap by RAMKA_W/4. In the overlap the lower column is tried first.
        for (int i=3;i<6;i++) { if ((card.getX() >= (mestoX[i-3]-SPOT_DIAMETER/2)) && (card.getX() <= (mestoX[i-3]+SPOT_DIAMETER/2)) && (card.getY() >= (mestoY[2]-SPOT_DIAMETER/3)) && (card.getY() <= (mestoY[2] +SPOT_DIAMETER/3))) {

            if (mesto[i-3][2]==false){

                card.setX(mestoX_card[i-3]);
                card.setY(mestoY_card[2]);
                face_down=true;
                mesto[i-3][2]=true;
                rotate[jj] = true; // эта карта лежит как надо

                card.setRotation(0);
                switch (i)
                {
                    case 3: tolk_rok[3]=mCardAr[jj]; break;
                    case 4: tolk_rok[4]=mCardAr[jj]; break;
                    case 5: tolk_rok[5]=mCardAr[jj]; break;
                }

            } else {
                face_down=false; // место уже занято
            }
        }}

        // Only cards that were never placed get pushed aside. A locked card, whose rotate flag is
        // true, stays in its cell. The three tests use the position captured before any move; the
        // rows' vertical bands are RAMKA_H apart with ±RAMKA_H/3 tolerance, so at most one
        // applies.
        if (!face_down&&!rotate[jj]) // ДОРАБОТКА! плохой код проверки карт в рамках мест
        {
            float xx2 = card.getX();
            float yy2 = card.getY();

            if ((xx2 >= (mestoX[0]-RAMKA_W)) && (xx2 <= (mestoX[0]+RAMKA_W/2)) && (yy2 >= (mestoY[0]-RAMKA_H/3)) && (yy2 <= (mestoY[0] +RAMKA_H/3)))

            {

                    // Moves the card to 1.5·RAMKA_W right of frame 5, keeping its height. With
                    // RAMKA_W = 108, frame 5 sits at x = 270, so the card goes to x = 432.
                    card.setX(ramka[ramka.length-1].getX() + 3*RAMKA_W/2);
                    card.setY(card.getY());

                card.setRotation(0);
                }

            if ((xx2 >= (mestoX[0]-RAMKA_W)) && (xx2 <= (mestoX[1]+RAMKA_W/2)) && (yy2 >= (mestoY[1]-RAMKA_H/3)) && (yy2 <= (mestoY[1] +RAMKA_H/3)))
            {

                card.setX(ramka[ramka.length-1].getX() + 3*RAMKA_W/2);
                card.setY(card.getY());

                card.setRotation(0);
            }
            if ((xx2 >= (mestoX[0]-RAMKA_W)) && (xx2 <= (mestoX[2]+RAMKA_W/2)) && (yy2 >= (mestoY[2]-RAMKA_H/3)) && (yy2 <= (mestoY[2] +RAMKA_H/3)))
            {

                card.setX(ramka[ramka.length-1].getX() + 3*RAMKA_W/2);
                card.setY(card.getY());

                card.setRotation(0);
            }

        }

        return face_down;
    }

}
