/*
 * Runs a timed sequence of nine cards and then lets the player pick one card per row. In onCreate
 * the cards are stacked face up, and Rasklad lays them on a 3×3 grid of frames and flips them face
 * down. GameOver then fans the cards around a circle, and shuffleCards deals them into random
 * frames, recording each card's frame in new_pos. Each pick in onTouchEvent flips the chosen card,
 * hides the other two in its row and counts its image group. After the third row, konec picks one
 * of ten title/text pairs from the counts. The stages are chained by handler1 posts and animation
 * listeners; the touch flag opens and closes picking, and sounds play only when zvuk is 1 and
 * soundPool is still set.
 */
package ru.fenterel.swedeborg;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.Random;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Per-card state lives in parallel arrays indexed by card number 0–8. That is the same index used
 * for card and tv and for the grid slot Rasklad first lays the card in; ramka and ram are indexed
 * by frame.
 */
public class Desire extends AppCompatActivity {

    private static final String TAG = Desire.class.getSimpleName();

    private String[] Answer;
    private LayoutInflater layoutInflater;
    /**
     * stop[k] becomes true once card k is picked or hidden beside a pick; ACTION_DOWN skips such
     * cards, so each row yields only one pick.
     */
    private boolean[] stop;

    private TextView txt_tolk, txt_pred, txt_title, status, help_txt;
    private Button help, but1;
    private String status_str;

    /**
     * Sound setting: 1 plays sounds and 2 mutes them; 0 appears only before onResume has read the
     * preference, which turns 0 into 1.
     */
    private int zvuk;
    private Button muz;
    private ObjectAnimator animation1, animation2, animation3;
    private float delta,xSp,ySp,centr_x, centr_y;
    private float han_dlin, han_ugol, han_imv, r;
    private double han_alf, han_xx, han_yy;
    /**
     * j is the card grabbed on ACTION_DOWN; ACTION_UP, the delayed row runnable and the flip
     * listener all read it later, so it must stay fixed until touch is set true again.
     */
    private int shir, vis, ind_anim, j, main_card, Ymax;

    private RelativeLayout mLayout;
    private ImageView star;

    private ImageView[] card, ramka;
    /**
     * mCardAr[k] is the face image index of card k, a shuffled permutation of 0–8; values 0–2, 3–5
     * and 6–8 select the lic_korona, lic_shit and lic_mec images of imgR.
     */
    private int[] mCardAr, mCardAr_old, tolk_rok, tolk_loos, tolk_sam, tolk;
    /**
     * img is filled from imgR in onCreate; rub[0] is the back image every card shows after its
     * first flip.
     */
    private int[] img, rub = {R.drawable.des5};
    private int[] ram = {R.id.ram0, R.id.ram1, R.id.ram2, R.id.ram3, R.id.ram4, R.id.ram5, R.id.ram6, R.id.ram7,
            R.id.ram8};
    /**
     * ram[k] and tv[k] are the view ids of frame k and card k; Rasklad places index k in row k/3,
     * column k%3.
     */
    private int[] tv = {R.id.k0, R.id.k1, R.id.k2, R.id.k3, R.id.k4, R.id.k5, R.id.k6, R.id.k7, R.id.k8};
    /**
     * Row 0 holds a card index and row 1 the frame that card was shuffled into. shuffleCards fills
     * row 1 with a permutation of 0–8, so every frame holds exactly one card.
     */
    private int[][] new_pos;
    private boolean[] drag, open, stopanim,rotate;

    private int act;
    private float[] ugol, mestoX, mestoY, mestoX_card, mestoY_card, dragX, dragY;
    private boolean[][] mesto;
    private boolean lb_pos = false, rb_pos = false, tb_pos = false, bb_pos = false;



    private Handler handler1 = new Handler();

    private SharedPreferences mSettings;
    /**
     * The ViewPropertyAnimator listeners add their animator on start and remove it on end, so the
     * queue holds those still running; a concurrent queue tolerates the adds and removes from
     * separate callbacks.
     */
    private final Queue<Animator> animators = new ConcurrentLinkedQueue<>();
    private boolean ttt=false;

    private int qty_mest=0;
    /**
     * Gates onTouchEvent: it is set true when a shuffle or row-hide animation ends, and false
     * while a pick is being resolved and after the third row.
     */
    private boolean touch=false;
    /**
     * Counts of picked cards per image group; konec expects the three counts to sum to 3.
     */
    private int qty_coron = 0;
    private int qty_mec = 0;
    private int qty_shit = 0;

    private float SPOT_DIAMETER, SPOT_DIAMETER_W, RAMKA_H, RAMKA_W;
    /**
     * Order matters: a card's group is read from its index here, three entries per group, and the
     * range tests in onTouchEvent depend on that layout.
     */
    private int imgR[] = {R.drawable.lic_korona, R.drawable.lic_korona, R.drawable.lic_korona,
                          R.drawable.lic_shit, R.drawable.lic_shit, R.drawable.lic_shit,
                          R.drawable.lic_mec, R.drawable.lic_mec, R.drawable.lic_mec  };






    private SoundPool soundPool;
    /**
     * Maps HIT_SOUND_ID and MISS_SOUND_ID to the ids returned by SoundPool.load.
     */
    private Map<Integer, Integer> soundMap;
    /**
     * Music stream volume, read once in onCreate and passed as both channel volumes to every play
     * call.
     */
    private int volume;

    private int han_i;
    private static final int MAX_STREAMS = 4; // сколько может быть звуков одновременно
    private static final int HIT_SOUND_ID = 1;
    private static final int MISS_SOUND_ID = 2;
    private static final int DISAPPEAR_SOUND_ID = 3;
    private static final int GLASS_SOUND_ID = 4;
    private static final int SOUND_PRIORITY = 1;
    private static final int SOUND_QUALITY = 100;

    private String APP_PREFERENCES = "mysettings";
    private String APP_PREFERENCES_ZVUK = "zvuk";
    private Animation Anim_txt;
    private Rect mDisplaySize = new Rect();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_desire);

        //инициализация рекламы
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");

        mLayout = findViewById(R.id.relativeLayout);
        layoutInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        txt_title=findViewById(R.id.tolk);
        txt_tolk=findViewById(R.id.tolk_item);
        txt_pred=findViewById(R.id.tolk_pred);
        help=findViewById(R.id.Button2);
        muz = findViewById(R.id.checkBox);

        // getRectSize sets the rect to (0, 0, width, height), so right and bottom below are the
        // display width and height in pixels.
        getWindowManager().getDefaultDisplay().getRectSize(mDisplaySize);

        shir = mDisplaySize.right; //вычисление значений размеров экрана и все диаметры как функции от получившейся ширины
        vis = mDisplaySize.bottom;

        // shir/2/4 is integer division before the float store: a 1080 px width gives 540/4 = 135
        // for RAMKA_W.
        RAMKA_W=shir/2/4; //ширина рамки: половина экрана на 4
        // Frames keep a 33:41 aspect; with RAMKA_W 135 this gives RAMKA_H ≈ 167.7, and
        // SPOT_DIAMETER, 32/41 of that, ≈ 130.9.
        RAMKA_H=RAMKA_W*41/33;
        SPOT_DIAMETER=RAMKA_H*32/41; //высота карты
        // Card width is 24/33 of the frame (≈ 98.2 for 135), and delta ≈ 18.4 is half the spare
        // width. The spare height (RAMKA_H − SPOT_DIAMETER)/2 also equals RAMKA_W·9/66, so adding
        // delta to both x and y centres a card in its frame.
        float SD=RAMKA_W*24/33;
        SPOT_DIAMETER_W=SD;
        delta=(RAMKA_W-SD)/2;

        Ymax = 4;

        // An element-by-element copy, so later writes to img would not change imgR.
        img = new int[imgR.length];
        for (int k = 0; k < img.length; k++) {img[k]=imgR[k];}//передача массива картинок
        mesto = new boolean[3][3]; // массив размещения предметов на поле 3х3
        mestoX=new float[3]; //Х,У координаты ячеек рамки
        mestoY=new float[3];
        mestoX_card = new float[3];
        mestoY_card = new float[3];
        tolk_rok = new int[9];
        new_pos = new int[2][9]; //массив, прямо указывающий их расположение до и после перемешивания

        for (int k = 0; k < 3; k++) {
            for (int l = 0; l < 3; l++) {
                mesto[k][l] = false; //описываем матричку расположения предметов на поле 3х3
            }
        }


        Answer = getResources().getStringArray(R.array.swed);


        mSettings = getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);

        help.setWidth((int)SPOT_DIAMETER);

        // Filled with 0–8 below and then shuffled; card k reveals img[mCardAr[k]] when it is
        // picked.
        mCardAr = new int[img.length]; //индексы карт, заполненные по порядку, затем перемешиваются
        ugol = new float[img.length]; //угол, на который была повернута карта при раскладке, чтобы потом повернуть обратно
        card = new ImageView[img.length]; //массив вьюх карточек
        ramka = new ImageView[9]; //массив вьюх рамок
        drag = new boolean[img.length]; //для запоминания состояния--взяли ли карту
        rotate = new boolean[img.length];

        stop = new boolean[img.length]; //для запоминания состояния-перестала ли карта двигаться
        stopanim = new boolean[img.length];
        open = new boolean[9];

        for (int k = 0; k < img.length; k++) {  //заполнение всех переменных-флагов
            drag[k] = false; //не тащим и не останавливаем
            stop[k] = false;
            open[k] = true;
            stopanim[k] = false;
            ugol[k]=0;
        }
        for (int k = 0; k < img.length; k++) {mCardAr[k] = k;}

        shuffleArray(mCardAr);

        for (int k = 0; k < card.length; k++) {
            card[k] = findViewById(tv[k]);
        }
        for (int k = 0; k < ramka.length; k++) {
            ramka[k] = findViewById(ram[k]);
        }

        xSp = shir-(SPOT_DIAMETER+img.length*2);
        ySp = img.length*2;

        // Start point of the face-up stack before Rasklad moves the cards; shir*2/3 is integer
        // arithmetic.
        centr_x=shir*2/3;
        centr_y=vis/2-2*SPOT_DIAMETER/3;
        xSp=centr_x;
        ySp=centr_y;

        // Going from card 8 down to 0 and adding 0.5 first staggers the stack by half a pixel per
        // card: card 8 sits at +0.5, card 0 at +4.5. Each card shows imgR[k] here, not its
        // shuffled face.
        for (int k = img.length-1; k >= 0; k--) {
            xSp+=0.5;
            ySp+=0.5;
            card[k].setLayoutParams(new RelativeLayout.LayoutParams((int)SPOT_DIAMETER_W, (int)SPOT_DIAMETER));
            card[k].setImageResource(imgR[k]);
            card[k].setX(xSp);
            card[k].setY(ySp);
            card[k].setVisibility(View.VISIBLE);
        }

        for (int k = ramka.length-1; k >= 0; k--) {

            // Frames get their size here; Rasklad gives them their grid positions.
            ramka[k].setLayoutParams(new RelativeLayout.LayoutParams((int)RAMKA_W, (int)RAMKA_H));
            ramka[k].setImageResource(R.drawable.lic_ram);

        }

        // создание SoundPool и загрузка звуков

        soundPool = new SoundPool(MAX_STREAMS, AudioManager.STREAM_MUSIC, SOUND_QUALITY);
        AudioManager manager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        volume = manager.getStreamVolume(AudioManager.STREAM_MUSIC);
        soundMap = new HashMap<Integer, Integer>();

        // SoundPool.load is asynchronous, so a play call made before loading finishes produces no
        // sound.
        soundMap.put(HIT_SOUND_ID, soundPool.load(this, R.raw.magic, SOUND_PRIORITY));//привязываем звуки к ИД
        soundMap.put(MISS_SOUND_ID, soundPool.load(this, R.raw.flip, SOUND_PRIORITY));

        // Starts the timed chain: the flip at 200 ms, then GameOver at 2200 ms, which shuffles
        // 1900 ms later.
        Rasklad();
    }


    ///////////раскладка всех карт на поле в нужные координаты
    ///////////и переворот их рубашкой вверх

    private void Rasklad() {

        Typeface tff = Typeface.createFromAsset(getAssets(), getString(R.string.font8));
        Typeface ttf = Typeface.createFromAsset(getAssets(), getString(R.string.font6));

        // Frame origins: mestoX[k] = RAMKA_W·(k+1)+5 leaves one frame width of margin on the left,
        // giving 140, 275 and 410 with RAMKA_W 135. mestoY[k] starts at RAMKA_H/12+5, about 19,
        // followed by about 187 and 354.
        for (int k = 0; k <= 2; k++) {
            mestoX[k]=RAMKA_W+RAMKA_W*k+5;
            mestoY[k]=RAMKA_H/12+RAMKA_H*k+5;
        }
        txt_title.setTypeface(tff);
        txt_tolk.setTypeface(ttf);
        txt_pred.setTypeface(ttf);
        // Text width is the screen less three card widths, e.g. 1080 − 3·98 = 786 px.
        txt_tolk.setWidth(shir-(int)SPOT_DIAMETER_W*3);
        txt_title.setTextSize(50);

        // Card k goes to frame k, inset by delta; shuffleCards later moves the cards to other
        // frames.
        for (int k=0;k<=2;k++) {  // первый ряд
            ramka[k].setX(mestoX[k]);
            ramka[k].setY(mestoY[0]);
            card[k].setX(mestoX[k]+delta);
            card[k].setY(mestoY[0]+delta);
        }
        for (int k=3;k<=5;k++) {  // второй ряд
            ramka[k].setX(mestoX[k-3]);
            ramka[k].setY(mestoY[1]);
            card[k].setX(mestoX[k-3]+delta);
            card[k].setY(mestoY[1]+delta);
        }
        for (int k=6;k<=8;k++) {  // третий ряд
            ramka[k].setX(mestoX[k-6]);
            ramka[k].setY(mestoY[2]);
            card[k].setX(mestoX[k-6]+delta);
            card[k].setY(mestoY[2]+delta);
        }

        // After 200 ms each card turns 180° about its vertical axis over 2000 ms. The update
        // listener swaps in the back image once half the animation has run, when the card is
        // edge-on, so the image change is not seen. animation1 is reassigned for each card and
        // ends up holding card 8's animator.
        handler1.postDelayed(new Runnable() {
            @Override
            public void run() {
                animation1 = ObjectAnimator.ofFloat(card[0], "rotationY", 0, 180);
                animation1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        if (animation.getAnimatedFraction() >= 0.5) {
                            card[0].setImageResource(rub[0]);
                        }
                    }
                });
                animation1.setDuration(2000);
                animation1.setInterpolator(new AccelerateDecelerateInterpolator());
                animation1.start();

                animation1 = ObjectAnimator.ofFloat(card[1], "rotationY", 0, 180);
                animation1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        if (animation.getAnimatedFraction() >= 0.5) {
                            card[1].setImageResource(rub[0]);
                        }
                    }
                });
                animation1.setDuration(2000);
                animation1.setInterpolator(new AccelerateDecelerateInterpolator());
                animation1.start();

                animation1 = ObjectAnimator.ofFloat(card[2], "rotationY", 0, 180);
                animation1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        if (animation.getAnimatedFraction() >= 0.5) {
                            card[2].setImageResource(rub[0]);
                        }
                    }
                });
                animation1.setDuration(2000);
                animation1.setInterpolator(new AccelerateDecelerateInterpolator());
                animation1.start();

                animation1 = ObjectAnimator.ofFloat(card[3], "rotationY", 0, 180);
                animation1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        if (animation.getAnimatedFraction() >= 0.5) {
                            card[3].setImageResource(rub[0]);
                        }
                    }
                });
                animation1.setDuration(2000);
                animation1.setInterpolator(new AccelerateDecelerateInterpolator());
                animation1.start();

                animation1 = ObjectAnimator.ofFloat(card[4], "rotationY", 0, 180);
                animation1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        if (animation.getAnimatedFraction() >= 0.5) {
                            card[4].setImageResource(rub[0]);
                        }
                    }
                });
                animation1.setDuration(2000);
                animation1.setInterpolator(new AccelerateDecelerateInterpolator());
                animation1.start();

                animation1 = ObjectAnimator.ofFloat(card[5], "rotationY", 0, 180);
                animation1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        if (animation.getAnimatedFraction() >= 0.5) {
                            card[5].setImageResource(rub[0]);
                        }
                    }
                });
                animation1.setDuration(2000);
                animation1.setInterpolator(new AccelerateDecelerateInterpolator());
                animation1.start();

                animation1 = ObjectAnimator.ofFloat(card[6], "rotationY", 0, 180);
                animation1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        if (animation.getAnimatedFraction() >= 0.5) {
                            card[6].setImageResource(rub[0]);
                        }
                    }
                });
                animation1.setDuration(2000);
                animation1.setInterpolator(new AccelerateDecelerateInterpolator());
                animation1.start();

                animation1 = ObjectAnimator.ofFloat(card[7], "rotationY", 0, 180);
                animation1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        if (animation.getAnimatedFraction() >= 0.5) {
                            card[7].setImageResource(rub[0]);
                        }
                    }
                });
                animation1.setDuration(2000);
                animation1.setInterpolator(new AccelerateDecelerateInterpolator());
                animation1.start();

                animation1 = ObjectAnimator.ofFloat(card[8], "rotationY", 0, 180);
                animation1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        if (animation.getAnimatedFraction() >= 0.5) {
                            card[8].setImageResource(rub[0]);
                        }
                    }
                });
                animation1.setDuration(2000);
                animation1.setInterpolator(new AccelerateDecelerateInterpolator());
                animation1.start();

            }
        }, 200);



        // 2200 ms is the 200 ms delay plus the 2000 ms flip, so the fan starts once every card is
        // face down.
        handler1.postDelayed(new Runnable() {
            @Override
            public void run() {
                GameOver();
            }
        }, 2200);



    }


    ////////отправить наши карты в полет

    public void GameOver(){

        // The delays are 0, 200, 400, 600, 400, 500, 600, 700 and 800 ms for cards 0 to 8. Cards 2
        // and 4 therefore start together, as do cards 3 and 6.
        handler1.postDelayed(new Runnable() {
            @Override
            public void run() {
                OverAnimate(0);
            }
        }, 0);
        handler1.postDelayed(new Runnable() {
            @Override
            public void run() {
                OverAnimate(1);
            }
        }, 200);
        handler1.postDelayed(new Runnable() {
            @Override
            public void run() {
                OverAnimate(2);
            }
        }, 400);
        handler1.postDelayed(new Runnable() {
            @Override
            public void run() {
                OverAnimate(3);
            }
        }, 600);
        handler1.postDelayed(new Runnable() {
            @Override
            public void run() {
                OverAnimate(4);
            }
        }, 400);
        handler1.postDelayed(new Runnable() {
            @Override
            public void run() {
                OverAnimate(5);
            }
        }, 500);
        handler1.postDelayed(new Runnable() {
            @Override
            public void run() {
                OverAnimate(6);
            }
        }, 600);
        handler1.postDelayed(new Runnable() {
            @Override
            public void run() {
                OverAnimate(7);
            }
        }, 700);
        handler1.postDelayed(new Runnable() {
            @Override
            public void run() {
                OverAnimate(8);
            }
        }, 800);


        //////////////////////////////////перемешивать
        handler1.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 1900 ms is later than the last fan move (800 ms start + 1000 ms), so
                // shuffleCards starts from settled fan positions and angles.
                shuffleCards();
            }
        }, 1900);
    }




    /**
     * Places card k on a circle around the middle column and turns it by 40°·k, so nine cards at
     * 40° steps cover the full 360°. The angle is kept in ugol[k] so shuffleCards can turn the card
     * back by the same amount.
     */
    public void OverAnimate(int k){
        // карта k уходит веером вокруг центра, поворачиваясь на 40 градусов за шаг
        han_alf = -40* Math.PI / 180;
        // vis*3/8 is integer arithmetic, and the circle radius ends up as han_imv/2 = vis/16, e.g.
        // 120 px for a 1920 px height.
        han_dlin=vis*3/8;
        han_imv=han_dlin/3;
        han_ugol=40;
        r=0;
        // The centre is the middle column's card x, at the same y the initial stack used.
        centr_x=mestoX[1]+delta;
        centr_y=vis/2-2*SPOT_DIAMETER/3;
        ind_anim=k;

        // The angle is −40°·k, and screen y grows downward. With radius 120, card 0 lands at
        // (centre+120, centre), and card 2 at −80° lands about 21 px right of and 118 px above the
        // centre.
        han_xx = centr_x +  han_imv * 1.0f/2 * Math.cos(-40* Math.PI / 180*ind_anim);
        han_yy = centr_y +  (r + han_imv * 1.0f / 2) * Math.sin(han_alf*ind_anim);
        ugol[ind_anim]= han_ugol*ind_anim;

        // rotationBy is relative: the end angle is the card's current rotation plus ugol[k].
        // shuffleCards undoes it with rotationBy(-ugol[k]) rather than with an absolute angle.
        card[ind_anim].animate().x((float) han_xx).y((float) han_yy).rotationBy(ugol[ind_anim]).setDuration(1000).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // A sound plays at the start of each card's move, only when zvuk is 1 and
                // onDestroy has not released the pool.
                animators.add(animation);
                if ((zvuk == 1) && (soundPool != null))//если включен звук, то понеслась
                {
                    soundPool.play(MISS_SOUND_ID, volume, volume, SOUND_PRIORITY, 0, 1f);
                }
            }
            @Override
            public void onAnimationEnd(Animator animation) {
                animators.remove(animation);

            }
        });

    }


    //////////перемешаем все карты

    public void shuffleCards() {

        Random random = new Random();

        // items holds the frames not yet taken; drawing from it without replacement gives every
        // card a distinct frame.
        ArrayList<Integer> items = new ArrayList<Integer>();

        for (int k = 0; k < card.length; k++) { //свободные рамки
            items.add(k);
        }
        for (int k = 0; k < card.length; k++) { //достаем и заполняем массив с новой позицией
            int number = random.nextInt(items.size());
            new_pos[0][k] = k;
            // Row 0 always holds k, so new_pos[1][k] is simply card k's frame; the touch handler
            // still searches row 0 for the card.
            new_pos[1][k] = items.get(number);
            Log.d(TAG, "new new_pos[" + k + "] =" + new_pos[0][k] + "-" + new_pos[1][k]);
            // The target is the frame's current position plus delta, the same centring Rasklad
            // uses, and rotationBy(−ugol[k]) cancels the 40°·k turn from OverAnimate.
            card[k].animate().x(ramka[items.get(number)].getX() + delta)
                    .y(ramka[items.get(number)].getY() + delta)
                    .rotationBy(-ugol[k]).setDuration(1000).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    animators.add(animation);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    animators.remove(animation);
                    // Every card's end sets touch true, so picking opens when the first of the
                    // nine moves finishes; all start together and last 1000 ms.
                    touch = true;
                    if ((zvuk == 1) && (soundPool != null))//если включен звук, то понеслась
                    {
                        soundPool.play(MISS_SOUND_ID, volume, volume, SOUND_PRIORITY, 0, 1f);
                    }
                }
            });
            // With an int argument, remove(int) removes by position, which is what is needed here;
            // an Integer argument would select the Object overload and remove by value.
            items.remove(number);
        }

        // txt_pred sits right of the grid at mestoX[2] + 1.5·RAMKA_W (612.5 with the 135 px
        // example). Its width is half the screen less one card, and its y is half a card above the
        // middle row.
        txt_pred.setX(mestoX[2]+3*RAMKA_W/2);
        txt_pred.setWidth(shir/2-(int)SPOT_DIAMETER_W);
        Anim_txt = AnimationUtils.loadAnimation(this, R.anim.rec);
        txt_pred.setY(mestoY[1]- SPOT_DIAMETER/2);

        txt_pred.setVisibility(View.VISIBLE);
        txt_pred.startAnimation(Anim_txt);

    }

    ////////////выбор карты касанием: карта открывается,
    ////////////две другие карты её ряда убираются

    public boolean onTouch(View v, MotionEvent event) {
        // получаем контроль по совпадению координат касания с координатами нужного View
        float x_s = event.getX();
        // The hit test uses the unrotated box from getX/getY plus width and height, with inclusive
        // edges; rotation left by the flips is not taken into account.
        float y_s = event.getY();

        return x_s >= v.getX() && x_s <= v.getX() + v.getWidth() &&
                y_s >= v.getY() && y_s <= v.getY() + v.getHeight();
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Activity.onTouchEvent only receives touches no view consumed. When touch is false the
        // switch is skipped, but true is still returned.
        if (touch)

            switch (event.getAction()) {
                ///////////В момент нажатия
                case MotionEvent.ACTION_DOWN:
                    // The first card in index order that is not stopped and contains the point is
                    // grabbed, so overlapping cards resolve to the lower index. A DOWN that hits
                    // no card leaves j unchanged.
                    for (int k = 0; k < img.length; k++) { //цикл для определения по какой карточке нажал

                        if (!stop[k] && onTouch(card[k], event)) {
                            drag[k] = true;
                            j = k; //назначаем номер
                            Log.d(TAG, "new j= " + j);

                            // захват карты запускаем звездочку
                            star = (ImageView) layoutInflater.inflate(R.layout.untouched, null);
                            star.setLayoutParams(new RelativeLayout.LayoutParams((int)SPOT_DIAMETER_W, (int)SPOT_DIAMETER));
                            star.setBackgroundResource(R.drawable.star1);
                            star.setX(card[j].getX());
                            star.setY(card[j].getY());
                            mLayout.addView(star);
                            break;
                        }
                    }
                    // Returning true for DOWN keeps the UP of the same gesture coming to this
                    // handler.
                    return true;

                ////////////В момент отпускания
                case MotionEvent.ACTION_UP:
                    // UP does no hit test, so lifting the finger anywhere picks the card grabbed
                    // on DOWN. After a pick drag[j] is false and stop[j] true, so an UP after a
                    // missed DOWN does nothing. The same holds before the first grab, when j is 0
                    // and drag[0] is false.
                    if (!stop[j] && (drag[j])) {
                        stop[j] = true;
                        // Closing touch holds off new grabs, so j stays fixed until the
                        // neighbours' hide animation ends.
                        touch=false;
                        // kadr_des must resolve to an AnimationDrawable, or the cast on the next
                        // line throws ClassCastException.
                        star.setBackgroundResource(R.drawable.kadr_des);
                        ((AnimationDrawable) star.getBackground()).start();

                        // Groups by face index in imgR order: 0–2 lic_korona, 3–5 lic_shit, 6–8
                        // lic_mec. The three tests are mutually exclusive, so each pick adds
                        // exactly one count.
                        if ((mCardAr[j]<=2)) {
                            qty_coron++;
                        };
                        if ((2<mCardAr[j])&&(mCardAr[j]<= 5)) {
                            qty_shit++;
                        };
                        if (5<mCardAr[j]) {
                            qty_mec++;
                        };
                        Log.d(TAG, "mCardAr[j]= " + mCardAr[j]);
                        // Built now but started only inside the 700 ms runnable; it turns card j
                        // and shows img[mCardAr[j]] from the halfway point, while the card is
                        // edge-on.
                        animation1 = ObjectAnimator.ofFloat(card[j], "rotationY", 0, 180);
                        animation1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                if (animation.getAnimatedFraction() >= 0.5) {
                                    card[j].setImageResource(img[mCardAr[j]]);
                                }
                            }
                        });
                        animation1.setDuration(2000);
                        animation1.setInterpolator(new AccelerateDecelerateInterpolator());
                        // The star animation plays over the card for 700 ms; then the star is
                        // removed and the row is resolved.
                        handler1.postDelayed(new Runnable() {

                            public void run() {
                                mLayout.removeView(star);
                                // Both stay −1 only if no frame matches; because new_pos[1] is a
                                // permutation of 0–8, both are always found.
                                int find0 = -1;
                                int find1 = -1;
                                int find2;
                                int k = 0;
                                // находим рамку выбранной карты и две другие карты её ряда
                                for (k = 0; k < card.length; k++) {
                                    if (new_pos[0][k] == j ) {
                                        find2 = new_pos[1][k];
                                        k = card.length + 1;
                                        switch (find2) {
                                            case 0: {
                                                for (k = 0; k < card.length; k++) {
                                                    if (new_pos[1][k] == 1) {
                                                        find0 = new_pos[0][k];
                                                        k = card.length + 1;
                                                    }
                                                }
                                                for (k = 0; k < card.length; k++) {
                                                    if (new_pos[1][k] == 2) {
                                                        find1 = new_pos[0][k];
                                                        k = card.length + 1;
                                                    }
                                                }
                                                break;
                                            }
                                            case 1: {
                                                for (k = 0; k < card.length; k++) {
                                                    if (new_pos[1][k] == 0) {
                                                        find0 = new_pos[0][k];
                                                        k = card.length + 1;
                                                    }
                                                }
                                                for (k = 0; k < card.length; k++) {
                                                    if (new_pos[1][k] == 2) {
                                                        find1 = new_pos[0][k];
                                                        k = card.length + 1;
                                                    }
                                                }
                                                break;
                                            }
                                            case 2: {
                                                for (k = 0; k < card.length; k++) {
                                                    if (new_pos[1][k] == 0) {
                                                        find0 = new_pos[0][k];
                                                        k = card.length + 1;
                                                    }
                                                }
                                                for (k = 0; k < card.length; k++) {
                                                    if (new_pos[1][k] == 1) {
                                                        find1 = new_pos[0][k];
                                                        k = card.length + 1;
                                                    }
                                                }
                                                break;
                                            }
                                            case 3: {
                                                for (k = 0; k < card.length; k++) {
                                                    if (new_pos[1][k] == 4) {
                                                        find0 = new_pos[0][k];
                                                        k = card.length + 1;
                                                    }
                                                }
                                                for (k = 0; k < card.length; k++) {
                                                    if (new_pos[1][k] == 5) {
                                                        find1 = new_pos[0][k];
                                                        k = card.length + 1;
                                                    }
                                                }
                                                break;
                                            }
                                            case 4: {
                                                for (k = 0; k < card.length; k++) {
                                                    if (new_pos[1][k] == 3) {
                                                        find0 = new_pos[0][k];
                                                        k = card.length + 1;
                                                    }
                                                }
                                                for (k = 0; k < card.length; k++) {
                                                    if (new_pos[1][k] == 5) {
                                                        find1 = new_pos[0][k];
                                                        k = card.length + 1;
                                                    }
                                                }
                                                break;
                                            }
                                            case 5: {
                                                for (k = 0; k < card.length; k++) {
                                                    if (new_pos[1][k] == 3) {
                                                        find0 = new_pos[0][k];
                                                        k = card.length + 1;
                                                    }
                                                }
                                                for (k = 0; k < card.length; k++) {
                                                    if (new_pos[1][k] == 4) {
                                                        find1 = new_pos[0][k];
                                                        k = card.length + 1;
                                                    }
                                                }
                                                break;
                                            }
                                            case 6: {
                                                for (k = 0; k < card.length; k++) {
                                                    if (new_pos[1][k] == 7) {
                                                        find0 = new_pos[0][k];
                                                        k = card.length + 1;
                                                    }
                                                }
                                                for (k = 0; k < card.length; k++) {
                                                    if (new_pos[1][k] == 8) {
                                                        find1 = new_pos[0][k];
                                                        k = card.length + 1;
                                                    }
                                                }
                                                break;
                                            }
                                            case 7: {
                                                for (k = 0; k < card.length; k++) {
                                                    if (new_pos[1][k] == 6) {
                                                        find0 = new_pos[0][k];
                                                        k = card.length + 1;
                                                    }
                                                }
                                                for (k = 0; k < card.length; k++) {
                                                    if (new_pos[1][k] == 8) {
                                                        find1 = new_pos[0][k];
                                                        k = card.length + 1;
                                                    }
                                                }
                                                break;
                                            }
                                            case 8: {
                                                for (k = 0; k < card.length; k++) {
                                                    if (new_pos[1][k] == 6) {
                                                        find0 = new_pos[0][k];
                                                        k = card.length + 1;
                                                    }
                                                }
                                                for (k = 0; k < card.length; k++) {
                                                    if (new_pos[1][k] == 7) {
                                                        find1 = new_pos[0][k];
                                                        k = card.length + 1;
                                                    }
                                                }
                                                break;
                                            }
                                        }
                                    }
                                }
                                    // Both neighbours slide down half a card and turn to rotationX
                                    // 90, edge-on, over 2000 ms. find0 gets no new listener, so
                                    // the listener shuffleCards set on its ViewPropertyAnimator
                                    // stays in effect. When its move ends, touch is therefore set
                                    // true and the flip sound may play.
                                    card[find0].animate().y(card[find0].getY() + SPOT_DIAMETER / 2).rotationX(90).setDuration(2000);
                                    // Marking both neighbours stopped makes ACTION_DOWN skip them,
                                    // so the row cannot give a second pick.
                                    stop[find0] = true;

                                    card[find1].animate().y(card[find1].getY() + SPOT_DIAMETER / 2).rotationX(90).setDuration(2000).setListener(new AnimatorListenerAdapter() {
                                        @Override
                                        public void onAnimationStart(Animator animation) {
                                        }

                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            animators.remove(animation);
                                            touch=true;
                                            // Only find1's listener counts the row. The third
                                            // count removes txt_pred, closes touch for good and
                                            // shows the result.
                                            qty_mest++; //число рядов, в которых карта уже выбрана
                                            Log.d(TAG, "qty_mest = " + qty_mest);
                                            if (qty_mest==3) {
                                                txt_pred.setText(null);
                                                mLayout.removeView(txt_pred);
                                                touch=false;

                                                konec();
                                            };
                                        }
                                    });

                                    stop[find1] = true;
                                    // Card j's flip starts together with the neighbours' hide,
                                    // both lasting 2000 ms.
                                    animation1.start();
                                    if ((zvuk == 1) && (soundPool != null)) {
                                        soundPool.play(HIT_SOUND_ID, volume, volume, SOUND_PRIORITY, 0, 1f);
                                    }
                                }


                        }, 700);


                            // These run immediately, 700 ms before the posted runnable; stop[j]
                            // was already set above.
                            stopanim[j] = true;
                            stop[j] = true;
                            drag[j] = false;



                    }
            }





        return true;
    }





    //////вывод итогов


public void konec(){
    // desire_t holds the titles and desire the texts, read at the same index.
    String desire_t[] = getResources().getStringArray(R.array.desire_t);
    String desire[] = getResources().getStringArray(R.array.desire);
    // With three picks the counts form one of the ten ways to split 3 among three groups, and each
    // test below matches exactly one of them. For example, two lic_korona and one lic_mec select
    // index 2, and one of each selects 9. If the counts did not sum to 3, no test would match and
    // the texts would keep their old content.
    if (qty_coron==3) {
        txt_title.setText(desire_t[0]);
        txt_tolk.setText(desire[0]);
    };
    if ((qty_coron==2)&&(qty_shit==1)) {
        txt_title.setText(desire_t[1]);
        txt_tolk.setText(desire[1]);
    };
    if ((qty_coron==2)&&(qty_mec==1)) {
        txt_title.setText(desire_t[2]);
        txt_tolk.setText(desire[2]);
    };
    if (qty_shit==3) {
        txt_title.setText(desire_t[3]);
        txt_tolk.setText(desire[3]);
    };
    if ((qty_shit==2)&&(qty_coron==1)) {
        txt_title.setText(desire_t[4]);
        txt_tolk.setText(desire[4]);
    };

    if ((qty_shit==2)&&(qty_mec==1)) {
        txt_title.setText(desire_t[5]);
        txt_tolk.setText(desire[5]);
    };
    if (qty_mec==3) {
        txt_title.setText(desire_t[6]);
        txt_tolk.setText(desire[6]);
    };
    if ((qty_mec==2)&&(qty_coron==1)) {
        txt_title.setText(desire_t[7]);
        txt_tolk.setText(desire[7]);
    };
    if ((qty_mec==2)&&(qty_shit==1)) {
        txt_title.setText(desire_t[8]);
        txt_tolk.setText(desire[8]);
    };
    if ((qty_coron==1)&&(qty_mec==1)&&(qty_shit==1)) {
        txt_title.setText(desire_t[9]);
        txt_tolk.setText(desire[9]);
    };
    handler1.postDelayed(new Runnable() {
        @Override
        public void run() {

            // Every card and frame moves to the same x, folding the three columns into one at the
            // left edge, and the hidden neighbours stay edge-on. The cards' earlier listeners are
            // dropped, so the fold plays no sound and counts no row. Cards keep the delta offset so
            // they stay centred in their frames.
            for (int k=0;k<9;k++) {  // сдвигаем карты и рамки к левому краю

                card[k].animate().x(delta+16).setDuration(2000).setListener(null);
                ramka[k].animate().x(16).setDuration(2000);
            }
            // getWidth is read after the setText above and the 500 ms wait. The title is centred
            // at shir/2 − width/2 in integer pixels, on the top row's y.
            txt_title.setX(shir/2-txt_title.getWidth()/2);
            // txt_tolk starts 1.5 frame widths right of the folded frames, e.g. 16 + 202.5 = 218.5
            // px with RAMKA_W 135.
            txt_tolk.setX(16+3*RAMKA_W/2);
            txt_title.setY(mestoY[0]);
            txt_tolk.setWidth(shir-(int)SPOT_DIAMETER_W*3);

            txt_title.setVisibility(View.VISIBLE);
            // A single Animation object is started on both texts.
            Anim_txt = AnimationUtils.loadAnimation(Desire.this, R.anim.rec);
            txt_title.startAnimation(Anim_txt);
            txt_tolk.setY(mestoY[1]- SPOT_DIAMETER/2);

            txt_tolk.setVisibility(View.VISIBLE);

            txt_tolk.startAnimation(Anim_txt);

        }
    }, 500);

}

    // шафл массива
    static void shuffleArray(int[] ar) {
        Random rnd = new Random();
        // Fisher–Yates: each step swaps position i with a random index in 0..i, so every
        // permutation is equally likely; arrays of length 0 or 1 are left unchanged.
        for (int i = ar.length - 1; i > 0; i--) {
            int index = rnd.nextInt(i + 1);
            // Simple swap
            int a = ar[index];
            ar[index] = ar[i];
            ar[i] = a;
        }
    }

    ///////// Обработчик нажатий в приложении

    public void onClick(View v) {

        // Only Button2 is handled: it starts Help with the int extra act = 3, and any other view
        // is ignored.
        switch(v.getId()){
            case R.id.Button2:   // вызов справки
                Intent intent1 = new Intent(this, Help.class);
                intent1.putExtra("act", 3);
                startActivity(intent1);
                break;
            default:
                break;
        }
    }
    @Override
    public void onResume(){
        super.onResume();

        //читаем настройку звука

        if (mSettings.contains(APP_PREFERENCES_ZVUK)) {

            // zvuk keeps its earlier value when the key is absent.
            zvuk = mSettings.getInt(APP_PREFERENCES_ZVUK, 0);

        }
        // A missing or zero setting counts as on (1); 2 means off, and only 1 and 2 change the
        // button image.
        if (zvuk==0) {zvuk=1;}
        if (zvuk == 1) {muz.setBackgroundResource(R.drawable.zvuk_on_50);
        }
        if (zvuk == 2) {muz.setBackgroundResource(R.drawable.zvuk_off_50);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing every pending post keeps the timed chain and the delayed row resolution from
        // running after destruction. Setting soundPool to null makes the listeners' null checks
        // skip play for animations that still end.
        handler1.removeCallbacksAndMessages(null);
        soundPool.release();
        soundPool = null;
    }

    /**
     * Toggles between 1 and 2, and any value other than 1, including 0, becomes 1. apply() writes
     * the preference asynchronously, and onResume reads it back.
     */
    public void onZvuk(View v){
        if (zvuk == 1) {
            zvuk=2;
            muz.setBackgroundResource(R.drawable.zvuk_off_50);
            SharedPreferences.Editor editor = mSettings.edit();
            editor.putInt(APP_PREFERENCES_ZVUK, 2);
            editor.apply();

        } else {
            zvuk=1;
            muz.setBackgroundResource(R.drawable.zvuk_on_50);
            SharedPreferences.Editor editor = mSettings.edit();
            editor.putInt(APP_PREFERENCES_ZVUK, 1);
            editor.apply();
        }

    }

}
