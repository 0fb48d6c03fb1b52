/*
 * Runs a two-stage divination screen: four face-down stones fade in on a 2×2 layout, the user
 * flips one, then 25 face-down cards are dealt into a 5×5 grid and a tapped card with its four
 * neighbours is revealed and gathered into a cross. onTouchEvent steps through stone pick, stone
 * flip, card pick and card flip, in that order, using four boolean flags. Each stage's follow-up
 * is posted on handler1 after fixed delays. All positions derive from the screen size read in
 * onCreate. The picked indices feed both the flip animations and the extras sent to Tolk.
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
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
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

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class Numbers extends AppCompatActivity {
    private int i_an;
    /**
     * Every delayed step is posted here. onDestroy removes all pending callbacks and messages, so
     * steps still waiting at that point are dropped.
     */
    private Handler handler1 = new Handler();
    private ImageView[] card; //массив карт 5*5 гадание
    private int[] mCardAr; //перемешанный массив из 100 номеров картинок для карт 5*5
    /**
     * Holds 0..3 shuffled, so mCardSt[k] is both the imgOb index shown when stone k is flipped and
     * the value handed to Stone.
     */
    private int[] mCardSt; //массив с камнями
    private ObjectAnimator animation1;
    private Button but1;
    private int zvuk;
    /**
     * j first holds the picked stone's index and is later reused for the picked card's index. The
     * other four are set only in the card branch of onTouchEvent.
     */
    private int j_top,j_bot,j_l,j_r,j; //для перемещения карт по полю 5*5
    /**
     * Scratch target coordinates written just before each use in Rasklad and OverAnimate. Nothing
     * relies on their value between calls.
     */
    private double han_xx, han_yy;
    /**
     * View ids of the four stones, in the same index order as start[] and mCardSt.
     */
    private int [] st_art={R.id.nn1, R.id.nn2,R.id.nn3,R.id.nn4};
    private ImageView[] start; //вывод 4 камней гадания
    private int arh; //номер текущей картинки
    private TextView num_txt; //заголовок
    private float SPOT_DIAMETER_S; //масштаб для камней гадания
    private float SPOT_DIAMETER; //масштаб для карт 5*5
    private float[] mestoX_st; //для камней 4 - х,у расстановки на поле
    private float[] mestoY_st; //для камней 4 - х,у расстановки на поле
    private float[] mestoX; //для карт 5*5- х,у расстановки на поле
    private float[] mestoY; //для карт 5*5 - х,у расстановки на поле
    //массив с картинками открытых карт 5*5
    private int[] imgN = {R.drawable.num1_g, R.drawable.num2_g, R.drawable.num3_g,
            R.drawable.num4_g, R.drawable.num5_g, R.drawable.num6_g,
            R.drawable.num7_g, R.drawable.num8_g, R.drawable.num9_g,
            R.drawable.num10_g, R.drawable.num11_g, R.drawable.num12_g,
            R.drawable.num13_g, R.drawable.num14_g, R.drawable.num15_g,
            R.drawable.num16_g, R.drawable.num17_g, R.drawable.num18_g,
            R.drawable.num19_g, R.drawable.num20_g, R.drawable.num21_g,
            R.drawable.num22_g, R.drawable.num23_g, R.drawable.num24_g,
            R.drawable.num25_g, R.drawable.num26_g, R.drawable.num27_g,
            R.drawable.num28_g, R.drawable.num29_g, R.drawable.num30_g,
            R.drawable.num31_g, R.drawable.num32_g, R.drawable.num33_g,
            R.drawable.num34_g, R.drawable.num35_g, R.drawable.num36_g,
            R.drawable.num37_g, R.drawable.num38_g, R.drawable.num39_g,
            R.drawable.num40_g, R.drawable.num41_g, R.drawable.num42_g,
            R.drawable.num43_g, R.drawable.num44_g, R.drawable.num45_g,
            R.drawable.num46_g, R.drawable.num47_g, R.drawable.num48_g,
            R.drawable.num49_g, R.drawable.num50_g, R.drawable.num51_g,
            R.drawable.num52_g, R.drawable.num53_g, R.drawable.num54_g,
            R.drawable.num55_g, R.drawable.num56_g, R.drawable.num57_g,
            R.drawable.num58_g, R.drawable.num59_g, R.drawable.num60_g,
            R.drawable.num61_g, R.drawable.num62_g, R.drawable.num63_g,
            R.drawable.num64_g, R.drawable.num65_g, R.drawable.num66_g,
            R.drawable.num67_g, R.drawable.num68_g, R.drawable.num69_g,
            R.drawable.num70_g, R.drawable.num71_g, R.drawable.num72_g,
            R.drawable.num73_g, R.drawable.num74_g, R.drawable.num75_g,
            R.drawable.num76_g, R.drawable.num77_g, R.drawable.num78_g,
            R.drawable.num79_g, R.drawable.num80_g, R.drawable.num81_g,
            R.drawable.num82_g, R.drawable.num83_g, R.drawable.num84_g,
            R.drawable.num85_g, R.drawable.num86_g, R.drawable.num87_g,
            R.drawable.num88_g, R.drawable.num89_g, R.drawable.num90_g,
            R.drawable.num91_g, R.drawable.num92_g, R.drawable.num93_g,
            R.drawable.num94_g, R.drawable.num95_g, R.drawable.num96_g,
            R.drawable.num97_g, R.drawable.num98_g, R.drawable.num99_g,
            R.drawable.num100_g};

    //массив с картинками рубашек карт 5*5 и камней
    private int[] imgS={R.drawable.stone0,R.drawable.stone1,
            R.drawable.start};

    // идентификаторы карт 5*5 на экране
    private int[] tv1 = {R.id.n0, R.id.n1, R.id.n2, R.id.n3, R.id.n4,
            R.id.n5, R.id.n6, R.id.n7, R.id.n8, R.id.n9, R.id.n10, R.id.n11, R.id.n12,
            R.id.n13, R.id.n14, R.id.n15, R.id.n16, R.id.n17, R.id.n18, R.id.n19, R.id.n20,
            R.id.n21, R.id.n22, R.id.n23, R.id.n24};
    private int[] tv2 = {R.id.n25, R.id.n26, R.id.n27, R.id.n28, R.id.n29,
            R.id.n30, R.id.n31, R.id.n32, R.id.n33, R.id.n34, R.id.n35, R.id.n36, R.id.n37,
            R.id.n38, R.id.n39, R.id.n40, R.id.n41, R.id.n42, R.id.n43, R.id.n44, R.id.n45,
            R.id.n46, R.id.n47, R.id.n48, R.id.n49};
    private int[] tv3={R.id.n50, R.id.n51, R.id.n52, R.id.n53, R.id.n54,
            R.id.n55, R.id.n56, R.id.n57, R.id.n58, R.id.n59, R.id.n60, R.id.n61,
            R.id.n62, R.id.n63, R.id.n64, R.id.n65, R.id.n66, R.id.n67, R.id.n68,
            R.id.n69, R.id.n70, R.id.n71, R.id.n72, R.id.n73, R.id.n74};
    private int[] tv4={R.id.n75, R.id.n76, R.id.n77, R.id.n78, R.id.n79,
            R.id.n80, R.id.n81, R.id.n82, R.id.n83, R.id.n84, R.id.n85, R.id.n86,
            R.id.n87, R.id.n88, R.id.n89, R.id.n90, R.id.n91, R.id.n92, R.id.n93, R.id.n94,
            R.id.n95, R.id.n96, R.id.n97, R.id.n98, R.id.n99};

    //массив с картинками перевернутых камней гадания
    private int[] imgOb = {R.drawable.oborot1_g, R.drawable.oborot2_g,
            R.drawable.oborot3_g, R.drawable.oborot4_g};
    //размер поля вывода
    private Rect mDisplaySize = new Rect();
    private int shir, vis; //чтобы определить ширину, высоту экрана.
    /**
     * Stage flags set once and never cleared in this activity: dragS when a stone is touched,
     * dragS_up when its flip starts, dragN when a card is touched, dragN_up when the cards flip.
     * Together they make each stage run only once.
     */
    private boolean  dragS = false;
    private boolean  dragN = false;
    private boolean  dragS_up = false;
    private boolean  dragN_up = false;

    private SharedPreferences mSettings;
    /**
     * Stream volume read once in onCreate and passed unchanged as both channel volumes to
     * SoundPool.play.
     */
    private int volume;

    private SoundPool soundPool;
    //идентификаторы звуков
    private int HIT_SOUND_ID = 1;
    private int MISS_SOUND_ID = 2;
    private int ST_SOUND_ID = 3;
    private int GLASS_SOUND_ID = 4;
    private int SOUND_PRIORITY = 1;
    // SOUND_QUALITY - качество звучания
    private int SOUND_QUALITY = 100;
    // MAX_STREAMS - количество звуковых потоков, которые могут проигрываться одновременно
    private int MAX_STREAMS = 4;
    //имя хранилища настроек и ключ параметра звука
    private String APP_PREFERENCES = "mysettings";
    private String APP_PREFERENCES_ZVUK = "zvuk";
    //для звуков будет хранение ID звуков, которые в дальнейшем будем использовать
    private Map<Integer, Integer> soundMap;

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_numbers);
        Typeface font2 = Typeface.createFromAsset(getAssets(), getString(R.string.font2));
        but1 = findViewById(R.id.Button1);
        num_txt=findViewById(R.id.n_txt);
        num_txt.setTypeface(font2);
        num_txt.setText(getString(R.string.n_1));
        // getRectSize fills the rectangle with left and top at zero, so right and bottom below
        // serve as width and height in pixels.
        getWindowManager().getDefaultDisplay().getRectSize(mDisplaySize);
        mSettings = getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);
        shir = mDisplaySize.right;
        vis = mDisplaySize.bottom;

        // vis/3 and vis/6 are integer divisions done before conversion to float. For a 1920×1200
        // display, vis = 1200 gives 400 for stones and 200 for cards.
        SPOT_DIAMETER_S = vis/3;
        SPOT_DIAMETER = vis/6;

        // One slot per imgN image. Only the first 25 are ever shown, one per card view.
        mCardAr = new int[100];
        mCardSt = new int[4]; //массив c 4 числами (камни гадания)
        card= new ImageView[25]; //5*5 карты вытянутые
        start= new ImageView[4]; // 4 камня гадания

        mestoX= new float[5];
        mestoY= new float[5];
        // Two entries each, for the two columns and two rows of the 2×2 stone layout.
        mestoX_st= new float[2];
        mestoY_st= new float[2];

        // Each stone becomes a square of SPOT_DIAMETER_S showing imgS[2] and starts fully
        // transparent. Rasklad fades them in.
        for (int i=0;i<4;i++){
            start[i]=findViewById(st_art[i]);
            start[i].setLayoutParams(new RelativeLayout.LayoutParams((int)SPOT_DIAMETER_S, (int)SPOT_DIAMETER_S));
            start[i].setImageResource(imgS[2]);
            start[i].setAlpha(0.0f);
        }

        // Stone k will show face imgOb[mCardSt[k]], so the shuffle randomizes which face lies
        // under which stone.
        for (int i = 0; i< 4; i++) {
            mCardSt[i] = i ;
        }
        shuffleArray (mCardSt);

        soundPool = new SoundPool(MAX_STREAMS, AudioManager.STREAM_MUSIC, SOUND_QUALITY);
        AudioManager audioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
        //текущая громкость
        volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // Keys are the fixed ids 1 to 3. Values are the sample ids returned by SoundPool.load,
        // which loads asynchronously.
        soundMap = new HashMap<>();
        soundMap.put(HIT_SOUND_ID, soundPool.load(this,R.raw.magic, SOUND_PRIORITY));
        soundMap.put(MISS_SOUND_ID, soundPool.load(this,R.raw.skrip1, SOUND_PRIORITY));
        soundMap.put(ST_SOUND_ID, soundPool.load(this,R.raw.stone1, SOUND_PRIORITY));

        // Must run after shir, vis and both diameters are set, because every position it computes
        // derives from them.
        Rasklad();

}

    /**
     * Computes stone and card positions and places the stones. For a 1920×1200 display, stones of
     * 400 sit at x 560 and 960, y 170 and 600, leaving a 30-pixel gap between the rows. Cards of
     * 200 get columns 460, 660, 860, 1060, 1260 and rows 100, 300, 500, 700, 900, so the middle
     * column is centred on x 960.
     */
    private void Rasklad(){
        Typeface font1 = Typeface.createFromAsset(getAssets(), getString(R.string.font1));
        Typeface font2 = Typeface.createFromAsset(getAssets(), getString(R.string.font2));
        Typeface font3 = Typeface.createFromAsset(getAssets(), getString(R.string.font3));
        Typeface font6 = Typeface.createFromAsset(getAssets(), getString(R.string.font6));
        but1.setTypeface(font1);
        mestoX_st[0] = shir/2-SPOT_DIAMETER_S;
        mestoY_st[0] = vis/2-SPOT_DIAMETER_S-30.f;
        mestoX_st[1] = shir/2;
        mestoY_st[1] = vis/2;
        for (int i =0;(i<4);i++){
            // Stones 0 and 1 take the top row and stones 2 and 3 the bottom row. Each pair uses
            // columns mestoX_st[0] and mestoX_st[1].
            if ((i==0)||(i==1)){han_xx=mestoX_st[i];han_yy=mestoY_st[0];}
            if ((i==2)||(i==3)){han_xx=mestoX_st[i-2];han_yy=mestoY_st[1];}
            start[i].setX((float)han_xx);
            start[i].setY((float)han_yy);
        }
        //расстановка карт
        for (int i =0;(i<5);i++){
            // Row i begins half a card plus i whole cards from the top, so the five rows touch
            // with no gap.
            mestoY[i] = i*SPOT_DIAMETER+SPOT_DIAMETER/2;
        }
        // Column 2 is centred on the screen's horizontal middle. The others step one card width to
        // each side.
        mestoX[2] = shir/2-SPOT_DIAMETER/2;
        mestoX[1] = mestoX[2]-SPOT_DIAMETER;
        mestoX[0] = mestoX[1]-SPOT_DIAMETER;
        mestoX[3] = mestoX[2]+SPOT_DIAMETER;
        mestoX[4] = mestoX[3]+SPOT_DIAMETER;

        Animation myFadeInAnimation = AnimationUtils.loadAnimation(Numbers.this, R.anim.rec);
        num_txt.startAnimation(myFadeInAnimation);
        //появление 4 камней гадания
        handler1.postDelayed(new Runnable() {
            public void run() {
                for (int i = 0; i < 4; i++) {
                    start[i].animate().alphaBy(0.0f).alpha(1.0f).setDuration(1000);
                }
            }
        }, 1000);

    }

    /**
     * Deals the 25 cards by posting one OverAnimate call every 100 ms, from 0 to 2400 ms. Each
     * block of five indices, which OverAnimate maps to one row starting at the bottom, gets the
     * next five delay slots in mixed order. Rows therefore fill bottom to top while cards within a
     * row land out of sequence. The last post also replaces the title text, and since each move
     * lasts one second the deal finishes about 3.4 s after this call.
     */
    public void GameOver() {
        handler1.postDelayed(new Runnable() {
            public void run() {OverAnimate(0);}}, 300);
        handler1.postDelayed(new Runnable() {
            public void run() {OverAnimate(1);}}, 0);
        handler1.postDelayed(new Runnable() {
            public void run() {OverAnimate(2);}}, 100);
        handler1.postDelayed(new Runnable() {
            public void run() {OverAnimate(3);}}, 400);
        handler1.postDelayed(new Runnable() {
            public void run() {OverAnimate(4);}}, 200);

        handler1.postDelayed(new Runnable() {
            public void run() {OverAnimate(5);}}, 500);
        handler1.postDelayed(new Runnable() {
            public void run() {OverAnimate(6);}}, 800);
        handler1.postDelayed(new Runnable() {
            public void run() {OverAnimate(7);}}, 600);
        handler1.postDelayed(new Runnable() {
            public void run() {OverAnimate(8);}}, 700);
        handler1.postDelayed(new Runnable() {
            public void run() {OverAnimate(9);}}, 900);

        handler1.postDelayed(new Runnable() {
            public void run() {OverAnimate(10);}}, 1100);
        handler1.postDelayed(new Runnable() {
            public void run() {OverAnimate(11);}}, 1300);
        handler1.postDelayed(new Runnable() {
            public void run() {OverAnimate(12);}}, 1200);
        handler1.postDelayed(new Runnable() {
            public void run() {OverAnimate(13);}}, 1400);
        handler1.postDelayed(new Runnable() {
            public void run() {OverAnimate(14);}}, 1000);

        handler1.postDelayed(new Runnable() {
            public void run() {OverAnimate(15);}}, 1500);
        handler1.postDelayed(new Runnable() {
            public void run() {OverAnimate(16);}}, 1700);
        handler1.postDelayed(new Runnable() {
            public void run() {OverAnimate(17);}}, 1900);
        handler1.postDelayed(new Runnable() {
            public void run() {OverAnimate(18);}}, 1800);
        handler1.postDelayed(new Runnable() {
            public void run() {OverAnimate(19);}}, 1600);

        handler1.postDelayed(new Runnable() {
            public void run() {OverAnimate(20);}}, 2100);
        handler1.postDelayed(new Runnable() {
            public void run() {OverAnimate(21);}}, 2000);
        handler1.postDelayed(new Runnable() {
            public void run() {OverAnimate(22);}}, 2200);
        handler1.postDelayed(new Runnable() {
            public void run() {OverAnimate(23);}}, 2300);
        handler1.postDelayed(new Runnable() {
            public void run() {OverAnimate(24);
                Animation myFadeInAnimation = AnimationUtils.loadAnimation(Numbers.this, R.anim.rec);
                num_txt.startAnimation(myFadeInAnimation);
                num_txt.setTextSize(27);
                num_txt.setText(getString(R.string.n_2));

            }}, 2400);

    }

    //анимация раскладывания карт
    public void OverAnimate(int i_anim) {
        // Index i goes to column i % 5 and row mestoY[4 - i / 5], so index 0 lands bottom-left and
        // 24 top-right. For i = 7 the target is mestoX[2], mestoY[3].
        if (i_anim<=4) {
            han_xx=mestoX[i_anim];
            han_yy=mestoY[4];
        }
        if ((i_anim>=5)&&(i_anim<=9)) {
            han_xx=mestoX[i_anim-5];
            han_yy=mestoY[3];
        }
        if ((i_anim>=10)&&(i_anim<=14)) {
            han_xx=mestoX[i_anim-10];
            han_yy=mestoY[2];
        }
        if ((i_anim>=15)&&(i_anim<=19)) {
            han_xx=mestoX[i_anim-15];
            han_yy=mestoY[1];
        }
        if ((i_anim>=20)&&(i_anim<=24)) {
            han_xx=mestoX[i_anim-20];
            han_yy=mestoY[0];
        }
        // Stone has already put each card just above the screen in its own column, so this move
        // drops it straight down into its row.
        card[i_anim].animate().x((float) han_xx).y((float) han_yy).setDuration(1000)
                .setListener( new AnimatorListenerAdapter() {
                    @Override public void onAnimationStart(Animator animation) {
                    }
                    @Override public void onAnimationEnd(Animator animation) {
                    }
                });
    }

    /**
     * Hit test used by onTouchEvent: true when the event point lies inside the rectangle given by
     * the view's x, y, width and height, edges included. For a card at x 460, y 100 with size 200,
     * the point (560, 300) hits and (661, 150) misses.
     */
    public boolean onTouch(View v, MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        if (x >= v.getX() && x <= v.getX() + v.getWidth()
                && y >= v.getY() && y <= v.getY() + v.getHeight()) {
            return true;
        }
        return false;
    }

    /**
     * Always returns true, so every touch event is consumed. Only ACTION_DOWN and ACTION_UP are
     * acted on.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The first tap can only pick a stone. The break below stops card picking until
                // dragS is true, and cards are only tested once Stone has filled card[].
                if (dragS == false) {
                    for (int i = 0; i < 4; i++) {
                        if (onTouch(start[i], event)) {
                            j = i;
                            dragS = true;
                            break;
                        }
                    }
                    break;
                }
                // Neighbours are taken in index space, where i + 5 is the row above on screen
                // because OverAnimate puts indices 0..4 in the bottom row. At an edge, the missing
                // neighbour is replaced by one two steps inward, so all five indices stay distinct
                // and within 0..24. For i = 0: top 5, bottom 10, left 2, right 1. For i = 22: top
                // 12, bottom 17, left 21, right 23.
                if (dragN == false) {
                    for (int i = 0; i < 25; i++) {
                        if (card[i] != null && onTouch(card[i], event)) {
                            j = i;
                            j_top = i+5;
                            if ((j_top>24)) {j_top=i-10;}
                            j_bot = i-5;
                            if ((j_bot<0)) {j_bot=i+10;}
                            j_l = i-1;
                            if ((i==0)||(i==5)||(i==10)||(i==15)||(i==20)) {j_l=i+2;}
                            j_r = i+1;
                            if ((i==4)||(i==9)||(i==14)||(i==19)||(i==24)) {j_r=i-2;}
                            dragN = true;
                            break;
                        }
                    }
                    break;
                }
                break;

            case MotionEvent.ACTION_UP:
                // Runs on the first release after a stone was touched. The face is swapped once
                // the fraction passes 0.5, when the stone stands edge-on at 90 degrees, so the new
                // image shows through the second half of the turn. The listener keeps setting it
                // on every later frame.
                if ((dragS)&&(!dragS_up)){
                    Animation myFadeInAnimation = AnimationUtils.loadAnimation(Numbers.this, R.anim.rec_txt);
                    num_txt.startAnimation(myFadeInAnimation);
                    if (zvuk==1) {
                        if (soundPool != null) soundPool.play(MISS_SOUND_ID, volume, volume, SOUND_PRIORITY, 0, 1);}
                    animation1 = ObjectAnimator.ofFloat(start[j], "rotationY", 0.0f, 180f);
                    animation1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            if (animation.getAnimatedFraction() >= 0.5) {
                                arh = mCardSt[j];
                                start[j].setImageResource(imgOb[arh]);
                            }
                        }});
                    animation1.setDuration(2000);
                    animation1.setInterpolator(new AccelerateDecelerateInterpolator());
                    animation1.start();
                    // The 2000 ms delay matches the flip's duration. j still holds the stone index
                    // when this runs, because card picking needs card[], which only Stone fills.
                    handler1.postDelayed(new Runnable() {public void run() {Stone(mCardSt[j]);}}, 2000);
                    dragS_up = true;
                }
                // Runs on the first release after a card was touched and stops MyService1, which
                // Stone starts when sound is on. The five flips share the 1100 ms duration, and
                // animation1 ends up referring only to the last one. Each listener reads j and the
                // neighbour fields on every frame, which stays correct because dragN blocks any
                // further pick.
                if ((dragN)&&(!dragN_up)){
                    stopService(new Intent(this, MyService1.class));
                    animation1 = ObjectAnimator.ofFloat(card[j], "rotationY", 0.0f, 180f);
                    animation1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            if (animation.getAnimatedFraction() >= 0.5) {
                                // mCardAr holds only 0..99, one value per imgN entry, so this
                                // index is always within imgN.
                                arh = mCardAr[j];
                                card[j].setImageResource(imgN[arh]);
                            }
                        }});
                    animation1.setDuration(1100);
                    animation1.setInterpolator(new AccelerateDecelerateInterpolator());
                    animation1.start();
                    animation1 = ObjectAnimator.ofFloat(card[j_top], "rotationY", 0.0f, 180f);
                    animation1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            if (animation.getAnimatedFraction() >= 0.5) {
                                arh = mCardAr[j_top];
                                card[j_top].setImageResource(imgN[arh]);
                            }
                        }});
                    animation1.setDuration(1100);
                    animation1.setInterpolator(new AccelerateDecelerateInterpolator());
                    animation1.start();
                    animation1 = ObjectAnimator.ofFloat(card[j_bot], "rotationY", 0.0f, 180f);
                    animation1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            if (animation.getAnimatedFraction() >= 0.5) {
                                arh = mCardAr[j_bot];
                                card[j_bot].setImageResource(imgN[arh]);
                            }
                        }});
                    animation1.setDuration(1100);
                    animation1.setInterpolator(new AccelerateDecelerateInterpolator());
                    animation1.start();
                    animation1 = ObjectAnimator.ofFloat(card[j_l], "rotationY", 0.0f, 180f);
                    animation1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            if (animation.getAnimatedFraction() >= 0.5) {
                                arh = mCardAr[j_l];
                                card[j_l].setImageResource(imgN[arh]);
                            }
                        }});
                    animation1.setDuration(1100);
                    animation1.setInterpolator(new AccelerateDecelerateInterpolator());
                    animation1.start();
                    animation1 = ObjectAnimator.ofFloat(card[j_r], "rotationY", 0.0f, 180f);
                    animation1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            if (animation.getAnimatedFraction() >= 0.5) {
                                arh = mCardAr[j_r];
                                card[j_r].setImageResource(imgN[arh]);
                            }
                        }});
                    animation1.setDuration(1100);
                    animation1.setInterpolator(new AccelerateDecelerateInterpolator());
                    animation1.start();
                    dragN_up = true;
                    if (zvuk==1) {
                        // Loop 0: the sound plays once.
                        if (soundPool != null)  soundPool.play(HIT_SOUND_ID, volume, volume, SOUND_PRIORITY, 0, 1);
                    }
                    Animation myFadeInAnimation = AnimationUtils.loadAnimation(Numbers.this, R.anim.rec_txt);
                    num_txt.startAnimation(myFadeInAnimation);
                    // Starts as the flips end. The other 20 cards fade out and the five picked
                    // cards form a cross: the picked card at column 2, row 1, top neighbour above
                    // it in row 0, bottom neighbour below in row 2, and left and right neighbours
                    // in columns 1 and 3.
                    handler1.postDelayed(new Runnable() {
                        public void run() {
                            for (int i = 0; i < 25; i++) {
                                if ((i != j)&&(i != j_bot)&&(i != j_l)&&(i != j_top)&&(i != j_r)){
                                    card[i].animate().alphaBy(1.0f).alpha(0.0f).setDuration(1000);
                                }
                            }
                            card[j].animate().x(mestoX[2]).y(mestoY[1]).setDuration(1000).start();
                            card[j_bot].animate().x(mestoX[2]).y(mestoY[2]).setDuration(1000).start();
                            card[j_l].animate().x(mestoX[1]).y(mestoY[1]).setDuration(1000).start();
                            card[j_r].animate().x(mestoX[3]).y(mestoY[1]).setDuration(1000).start();
                            // All five moves start together and last one second, so this single
                            // listener is enough to reveal but1 once the cross is complete.
                            card[j_top].animate().x(mestoX[2]).y(mestoY[0]).setDuration(1000)
                                    .setListener( new Animator.AnimatorListener() {
                                        @Override public void onAnimationStart(Animator animation) {
                                        }
                                        @Override public void onAnimationEnd(Animator animation) {
                                            but1.setVisibility(View.VISIBLE); //показать кнопку
                                            Animation myFadeInAnimation = AnimationUtils.loadAnimation(Numbers.this, R.anim.rec);
                                            but1.startAnimation(myFadeInAnimation);
                                        }
                                        @Override public void onAnimationCancel(Animator animation) { }
                                        @Override public void onAnimationRepeat(Animator animation) { }
                                    });
                        }
                    }, 1100);

                }
                break;
        }
        return true;
    }
    //убрать остальные камни и разложить карты
    public void Stone(int ar){
        // Stops the stone flip if it is still running, since this call was scheduled for the
        // moment it ends. The picked stone then slides to the left edge, vertically centred, and
        // the others fade out. For vis = 1200 and stones of 400, it lands at y 400.
        animation1.cancel();

        int q=0;
        for (int i=0;i<4;i++){
            if (i==j){
                start[j].animate().x(0.f).y(vis/2-SPOT_DIAMETER_S/2).setDuration(1100);
            }
            else {
                start[i].animate().alphaBy(1.0f).alpha(0.0f).setDuration(1100);
            }
        }

        // card[] is first filled here, which is what opens card picking in onTouchEvent. Each view
        // gets the card size and the imgS[0] back.
        for (int i =0;i<card.length; i++){
            card[i]=findViewById(tv1[i]);
            card[i].setLayoutParams(new RelativeLayout.LayoutParams((int)SPOT_DIAMETER, (int)SPOT_DIAMETER));
            card[i].setImageResource(imgS[0]);
        }

        // All 100 numbers are shuffled, and card k later shows imgN[mCardAr[k]]. The 25 cards
        // therefore show 25 distinct images drawn at random from 100.
        for (int i = 0; i<=99; i++) {
            mCardAr[i] = i ;
        }
        shuffleArray (mCardAr);

        // q is the column i % 5. Every card is placed in its column one card height above the top
        // edge, from where OverAnimate drops it.
        for (int i =0;(i<25);i++){
            if (i < 5){q=i;}
            if ((i >= 5) && (i <= 9)){q=i-5;}
            if ((i >= 10) && (i <= 14)){q=i-10;}
            if ((i >= 15) && (i <= 19)){q=i-15;}
            if ((i >= 20) && (i <= 24)){q=i-20;}
            card[i].setX(mestoX[q]);
            card[i].setY(-SPOT_DIAMETER);
        }
        arh=ar;

        // MyService1 runs only when sound is on. It is stopped at the card flip or in onPause.
        if (zvuk==1) {
            startService(new Intent(this, MyService1.class));
        }
        // The deal begins one second after the stone moves start, while those 1100 ms moves are
        // just finishing.
        handler1.postDelayed(new Runnable() {
            public void run() {GameOver();}
        }, 1000);
    }

    /**
     * Button1 sends the five revealed card numbers, each 0..99, to Tolk under the keys main, top,
     * bot, left and right, with act 2. They are meaningful only after the card branch has set j
     * and its neighbours. Button2 opens Help with act 2.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.Button1:
                Intent intent = new Intent(this, Tolk.class);
                intent.putExtra("act", 2);
                intent.putExtra("top", mCardAr[j_top]); intent.putExtra("bot", mCardAr[j_bot]);
                intent.putExtra("left", mCardAr[j_l]); intent.putExtra("right", mCardAr[j_r]);
                intent.putExtra("main", mCardAr[j]);
                startActivity(intent);
                break;

            case R.id.Button2:
                Intent intent1 = new Intent(this, Help.class);
                intent1.putExtra("act", 2);
                startActivity(intent1);
                break;

        }
    }
    /**
     * Fisher–Yates shuffle in place: from the last index down to 1, each slot swaps with a random
     * index in 0..i, which gives every ordering the same chance. A length-4 array gets three
     * swaps. Arrays of length 0 or 1 are left unchanged.
     */
    static void shuffleArray(int[] ar)
    {
        Random rnd = new Random();
        for (int i = ar.length - 1; i > 0; i--)
        {
            int index = rnd.nextInt(i + 1);
            int a = ar[index];
            ar[index] = ar[i];
            ar[i] = a;
        }
    }

    @Override
    public void onResume()  {
        super.onResume();
        // A missing key and a stored 0 both end as zvuk = 1, so sound is on unless a different
        // non-zero value is stored. Any value other than 1 disables both the sound effects and
        // MyService1.
        if (mSettings.contains(APP_PREFERENCES_ZVUK)) {
            zvuk = mSettings.getInt(APP_PREFERENCES_ZVUK, 0);}
        if (zvuk==0) {zvuk=1;}
    }

// условия при уходе с экрана
    @Override
    public void onPause() {
        super.onPause();
        // Stops MyService1 on leaving the screen whenever the sound setting allows it to have been
        // started.
        if (zvuk==1) {
            stopService(new Intent(this, MyService1.class));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending delayed steps are dropped before the pool is released. soundPool is then nulled,
        // so the null-checked play calls skip it.
        handler1.removeCallbacksAndMessages(null);
        soundPool.release();
        soundPool = null;
    }

}
