/*
 * Runs a 4x4 tap-and-count screen. onCreate sizes and places sixteen cells from the display size
 * through Rasklad, and onTouchEvent drops a randomly chosen spot image into whichever cell the
 * finger lands on. The first button calls stop_spot, which refuses to finish while any cell is
 * still empty and flashes those cells instead. Once every cell has at least one spot, input is
 * frozen, each cell's count is reduced to odd or even, and figura_out turns the four columns and
 * four rows into eight figure numbers. A chain of delayed Handler steps then animates the marks
 * into stacks, and the second button passes the eight numbers to a follow-up screen chosen by the
 * "act" extra.
 */
package ru.fenterel.swedeborg;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Queue;
import java.util.Random;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Per-cell state lives in parallel arrays indexed 0..15 in row-major order: index = 4 * row +
 * column, so cell i sits at mestoX[i % 4], mestoY[i / 4].
 */
public class Geomant2 extends AppCompatActivity {

    /**
     * Side length of one square cell in pixels, set in Rasklad to 0.225 of the display height.
     */
    float PERG_DIAMETR;
    private int RAM_SHIR;
    /**
     * Pixel sizes derived from the display in Rasklad; xSp and ySp carry the top-left of the next
     * spot from onTouchEvent into addNewSpot.
     */
    private float RAM_VIS, SPOT_DIAMETER, shir, vis, xSp, ySp, s_help;
    private ImageView[] pergament, ramka, part, part_dop;
    /**
     * Extra spots added for even cells at stop time, kept so the 800 ms step can fade them out.
     */
    private final Queue<ImageView> spot1 = new ConcurrentLinkedQueue<>();
    private int pos, act;
    /**
     * Spot images; each new spot picks one uniformly at random, so only the number of spots
     * matters, not which picture is shown.
     */
    private int[] img = {R.drawable.strokes_16, R.drawable.strokes_17, R.drawable.strokes_18, R.drawable.strokes_19, R.drawable.strokes_21, R.drawable.strokes_22, R.drawable.strokes_25, R.drawable.strokes_26, R.drawable.strokes_27, R.drawable.strokes_30};
    /**
     * Mark images: index 0 is used for even cells and index 1 for odd, matching fin_qty values 2
     * and 1.
     */
    private int[] parts = {R.drawable.chet, R.drawable.nechet};
    /**
     * Parity code per cell: 0 until a complete stop, then 1 for an odd tap count and 2 for an even
     * one.
     */
    private int[] fin_qty;
    private int[] itog = {R.drawable.geo_prost0, R.drawable.geo_prost0, R.drawable.geo_prost0, R.drawable.geo_prost0, R.drawable.geo_prost0, R.drawable.geo_prost0, R.drawable.geo_prost0, R.drawable.geo_prost0, R.drawable.geo_prost0, R.drawable.geo_prost0, R.drawable.geo_prost0, R.drawable.geo_prost0, R.drawable.geo_prost0, R.drawable.geo_prost0, R.drawable.geo_prost0, R.drawable.geo_prost0};
    private Button But_tolk, But_tolk2, help;
    private Rect mDisplaySize = new Rect();
    private LayoutInflater layoutInflater;
    private RelativeLayout relativeLayout;
    private TextView[] status_txt;
    /**
     * Left and top edges of the four columns and four rows; cells adjoin, so mestoX[c + 1] is also
     * the right edge of column c.
     */
    private float[] mestoX, mestoY;
    /**
     * Spot views placed in each cell, so stop_spot can move and fade a cell's spots together.
     */
    private Queue<ImageView>[] spots;
    private ImageView im_itog;
    private int[] ram = {R.id.ram0, R.id.ram1, R.id.ram2, R.id.ram3, R.id.ram4};
    private int[] pergam = {R.id.p1, R.id.p2, R.id.p3, R.id.p4, R.id.p5, R.id.p6, R.id.p7, R.id.p8, R.id.p9, R.id.p10, R.id.p11, R.id.p12, R.id.p13, R.id.p14, R.id.p15, R.id.p16};

    private int[] status = {R.id.status1, R.id.status2, R.id.status3, R.id.status4, R.id.status5, R.id.status6, R.id.status7, R.id.status8, R.id.status9, R.id.status10, R.id.status11, R.id.status12, R.id.status13, R.id.status14, R.id.status15, R.id.status16};
    private int[] k0 = {R.id.k0, R.id.k1, R.id.k2, R.id.k3, R.id.k4, R.id.k5, R.id.k6, R.id.k7, R.id.k8, R.id.k9, R.id.k10, R.id.k11, R.id.k12, R.id.k13, R.id.k14, R.id.k15};
    private int[] kk0 = {R.id.kk0, R.id.kk1, R.id.kk2, R.id.kk3, R.id.kk4, R.id.kk5, R.id.kk6, R.id.kk7, R.id.kk8, R.id.kk9, R.id.kk10, R.id.kk11, R.id.kk12, R.id.kk13, R.id.kk14, R.id.kk15};
    /**
     * Number of spots each cell has received from taps.
     */
    private int[] is_qty;
    private TextView Level;
    /**
     * Created together with the activity, so every delayed step posted below runs on the UI thread
     * and may change views.
     */
    private Handler handler1 = new Handler();
    /**
     * Entries 0-3 come from the columns and 4-7 from the rows; all stay 0 until a stop with no
     * empty cell.
     */
    private int[] figura = {0, 0, 0, 0, 0, 0, 0, 0};
    /**
     * Becomes true only after a stop with no empty cell; from then on onTouchEvent adds no spots.
     */
    private boolean Game_stop = false;
    private String TAG = Geomant2.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_geomant2);

        Intent intent = getIntent();

        // Chooses the follow-up screen in onClick; a missing extra gives 0, which matches no case
        // there.
        act = intent.getIntExtra("act", 0);

        relativeLayout = findViewById(R.id.relativeLayout);

        Typeface font = Typeface.createFromAsset(getAssets(), getString(R.string.font9));
        Typeface font1 = Typeface.createFromAsset(getAssets(), getString(R.string.font1));

        // The per-cell arrays are sized from the status id list, so they share the sixteen-cell
        // indexing of the id arrays.
        status_txt = new TextView[status.length];
        is_qty = new int[status.length];
        fin_qty = new int[status.length];

        for (int i = 0; i < status.length; i++) {
            status_txt[i] = findViewById(status[i]);
            status_txt[i].setTypeface(font);
            // Count labels stay hidden until a complete stop fills them in.
            status_txt[i].setVisibility(View.INVISIBLE);
            is_qty[i] = 0;
            fin_qty[i] = 0;
        }

        Level = findViewById(R.id.level);
        Level.setTypeface(font);
        Level.setText(getString(R.string.geo1_row_top));

        But_tolk = findViewById(R.id.Button1);
        But_tolk2 = findViewById(R.id.Button2);
        But_tolk.setTypeface(font1);
        But_tolk2.setTypeface(font1);

        layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The display rectangle must be read before Rasklad, which derives every size from its
        // right and bottom edges.
        getWindowManager().getDefaultDisplay().getRectSize(mDisplaySize);

        // These arrays must exist before Rasklad runs, since it fills them.
        pergament = new ImageView[pergam.length];
        part = new ImageView[pergam.length];
        part_dop = new ImageView[pergam.length];
        spots = new ConcurrentLinkedQueue[pergam.length];
        mestoX = new float[4];
        mestoY = new float[4];

        Rasklad();

    }

    /**
     * Sizes and places all views from the display size. For a 2000 x 1000 display: SPOT_DIAMETER
     * 40, RAM_VIS 100, PERG_DIAMETR 225 and offset 100, so the column and row edges are 98, 323,
     * 548 and 773, and the grid ends at 998, just inside the height.
     */
    private void Rasklad() {
        shir = mDisplaySize.right;
        vis = mDisplaySize.bottom;

        // The help button is a square one fifteenth of the width, placed against the right edge.
        s_help = shir / 15f;
        help = findViewById(R.id.help);
        help.setLayoutParams(new RelativeLayout.LayoutParams((int) s_help, (int) s_help));

        help.setX(shir - s_help);

        SPOT_DIAMETER = (shir / 50);
        // Mark views are two and a half spots wide and high.
        RAM_VIS = 5 * SPOT_DIAMETER / 2;


        // Four cells plus a margin of a tenth of the height fill the full height.
        PERG_DIAMETR = (vis - (vis / 10)) / 4;


        float smesh = (vis / 10);

        for (int i = 0; i < pergam.length; i++) {
            pergament[i] = findViewById(pergam[i]);
            pergament[i].setLayoutParams(new RelativeLayout.LayoutParams((int) PERG_DIAMETR, (int) PERG_DIAMETR));
            pergament[i].setBackgroundResource(R.drawable.perg0);


            part[i] = findViewById(k0[i]);
            part[i].setLayoutParams(new RelativeLayout.LayoutParams((int) RAM_VIS, (int) RAM_VIS));

            // Marks start transparent; the 800 ms step of stop_spot sets their image and fades
            // them in.
            part[i].setAlpha(0);

            part_dop[i] = findViewById(kk0[i]);
            part_dop[i].setLayoutParams(new RelativeLayout.LayoutParams((int) RAM_VIS, (int) RAM_VIS));
            part_dop[i].setAlpha(0);

            spots[i] = new ConcurrentLinkedQueue<>();
        }

        for (int i = 0; i < 4; i++) {
            // Rows and columns use the same offsets, so each cell is square and the grid hugs the
            // left side, leaving the rest of the width for the button.
            mestoX[i] = smesh - 2 + (i * PERG_DIAMETR);

            mestoY[i] = smesh - 2 + (i * PERG_DIAMETR);


        }
        for (int i = 0; i < 4; i++) {
            // Each count label sits a third of the way into its cell; label i + 4 * row belongs to
            // the cell with the same index.
            status_txt[i].setX(mestoX[i] + (PERG_DIAMETR / 3));
            status_txt[i].setY(mestoY[0] + (PERG_DIAMETR / 3));

            status_txt[i + 4].setX(mestoX[i] + (PERG_DIAMETR / 3));
            status_txt[i + 8].setX(mestoX[i] + (PERG_DIAMETR / 3));
            status_txt[i + 12].setX(mestoX[i] + (PERG_DIAMETR / 3));

            status_txt[i + 4].setY(mestoY[1] + (PERG_DIAMETR / 3));
            status_txt[i + 8].setY(mestoY[2] + (PERG_DIAMETR / 3));
            status_txt[i + 12].setY(mestoY[3] + (PERG_DIAMETR / 3));


        }
        pergament[0].setX(mestoX[0]);
        pergament[4].setX(mestoX[0]);
        pergament[8].setX(mestoX[0]);
        pergament[12].setX(mestoX[0]);

        pergament[1].setX(mestoX[1]);
        pergament[5].setX(mestoX[1]);
        pergament[9].setX(mestoX[1]);
        pergament[13].setX(mestoX[1]);

        pergament[2].setX(mestoX[2]);
        pergament[6].setX(mestoX[2]);
        pergament[10].setX(mestoX[2]);
        pergament[14].setX(mestoX[2]);

        pergament[3].setX(mestoX[3]);
        pergament[7].setX(mestoX[3]);
        pergament[11].setX(mestoX[3]);
        pergament[15].setX(mestoX[3]);

        // The button width is what remains right of the grid minus a quarter-cell margin on each
        // side, and the height keeps a 3.82 to 1 ratio. Example: 2000 - 773 - 337.5 gives 889.5
        // wide and about 232 high, placed at x 1054.25, which leaves 56.25 on the right.
        float but_shir = (shir - mestoX[3] - (3 * PERG_DIAMETR / 2));

        But_tolk.setLayoutParams(new RelativeLayout.LayoutParams((int) but_shir, (int) (but_shir / 3.82f)));

        But_tolk.setX(mestoX[3] + PERG_DIAMETR + (PERG_DIAMETR / 4));
        // The button's top sits half a cell above the third row.
        But_tolk.setY(mestoY[2] - PERG_DIAMETR / 2);

        for (int i = 0; i < 4; i++) {
            pergament[i].setY(mestoY[0]);
        }

        for (int i = 4; i < 8; i++) {
            pergament[i].setY(mestoY[1]);
        }

        for (int i = 8; i < 12; i++) {
            pergament[i].setY(mestoY[2]);
        }

        for (int i = 12; i < 16; i++) {
            pergament[i].setY(mestoY[3]);
        }

        im_itog = findViewById(R.id.kk);

        // The result image is parked at the bottom edge and kept hidden.
        im_itog.setY(vis - (RAM_VIS / 2) - (SPOT_DIAMETER / 2));
        im_itog.setVisibility(View.INVISIBLE);

        help.setLayoutParams(new RelativeLayout.LayoutParams((int) s_help, (int) s_help));
    }


    /**
     * Adds one spot at (xSp, ySp), so the caller must set those fields first. Num_pergam is
     * 1-based and is shifted down to index the per-cell arrays. The view is inflated without a
     * parent and then added to the root layout with its own spot-sized params.
     */
    public void addNewSpot(int Num_pergam) {
        ImageView spot = (ImageView) layoutInflater.inflate(R.layout.untouched, null);
        spot.setLayoutParams(new RelativeLayout.LayoutParams((int) SPOT_DIAMETER, (int) SPOT_DIAMETER));

        int imgIndex = (new Random()).nextInt(img.length);

        spot.setImageResource(img[imgIndex]);
        spot.setX(xSp);
        spot.setY(ySp);
        relativeLayout.addView(spot);
        // The count and the queue grow together, and stop_spot uses both for the same cell.
        is_qty[Num_pergam - 1]++;
        spots[Num_pergam - 1].add(spot);
    }

    /**
     * Reports whether the event point lies within the display rectangle, edges included; it adds
     * no spot.
     */
    public boolean onTouch(MotionEvent event) {

        float x1, y1;

        x1 = event.getX();
        y1 = event.getY();

        return x1 >= 0 && x1 <= shir && y1 >= 0 && y1 <= vis;
    }

    /**
     * Game_stop is set first and then cleared by any cell with no spots, so it stays true only
     * when all sixteen counts are positive.
     */
    public void stop_spot() {
        Game_stop = true;

        for (int i = 0; i < is_qty.length; i++) {
            if (is_qty[i] == 0) {
                Game_stop = false;
                // Empty cells switch to an animated background so the user sees which cells still
                // need a tap; an AnimationDrawable does not play until start is called.
                pergament[i].setBackgroundResource(R.drawable.kadr_pergament);
                AnimationDrawable turn_per = (AnimationDrawable) pergament[i].getBackground();
                turn_per.start();
            }
        }

        if (Game_stop == false) {
            // After 2100 ms every cell returns to the plain background and the heading text is
            // restored. Counts are kept, so the user can add taps and press again.
            handler1.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Level.setText(getString(R.string.geo1_row_top));

                    for (int i = 0; i < is_qty.length; i++) {
                        pergament[i].setBackgroundResource(R.drawable.perg0);
                    }
                }
            }, 2100);
        }

        // Reaching this branch means every count is at least 1.
        if (Game_stop) {
            But_tolk.setVisibility((View.INVISIBLE));

            for (int i = 0; i < pergament.length; i++) {

                status_txt[i].setText(Integer.toString(is_qty[i]));
                status_txt[i].setVisibility(View.VISIBLE);

                // An even count gets one extra spot to the right of the label, so the cell shows
                // two marks; an odd count shows one.
                if (is_qty[i] % 2 == 0) {
                    fin_qty[i] = 2;//четный результат

                    ImageView spot = (ImageView) layoutInflater.inflate(R.layout.untouched, null);
                    spot.setLayoutParams(new RelativeLayout.LayoutParams((int) SPOT_DIAMETER, (int) SPOT_DIAMETER));

                    int fin = (new Random()).nextInt(img.length);

                    spot.setImageResource(img[fin]);
                    spot.setX(status_txt[i].getX() + SPOT_DIAMETER / 2);
                    spot.setY(status_txt[i].getY() - PERG_DIAMETR / 4);
                    relativeLayout.addView(spot);
                    spot1.add(spot);
                }


                // Because every count here is positive, each cell ends with fin_qty 1 or 2, never
                // 0.
                if (is_qty[i] % 2 == 1) fin_qty[i] = 1;//нечетный результат

                // All of a cell's spots slide onto one point and pile into a single mark. For even
                // cells that pile sits one spot width left of the extra spot.
                for (ImageView spots_one : spots[i]) {

                    if (fin_qty[i] == 2)
                        spots_one.animate().x(status_txt[i].getX() - SPOT_DIAMETER / 2).y(status_txt[i].getY() - PERG_DIAMETR / 4).setDuration(1000);
                    else
                        spots_one.animate().x(status_txt[i].getX()).y(status_txt[i].getY() - PERG_DIAMETR / 4).setDuration(1000);
                }

                // Both mark views start at the same point, just left of and above the label, and
                // are still transparent.
                part[i].setX(status_txt[i].getX() - SPOT_DIAMETER + SPOT_DIAMETER / 4);
                part[i].setY(status_txt[i].getY() - PERG_DIAMETR / 4 - (SPOT_DIAMETER / 4));

                part_dop[i].setX(status_txt[i].getX() - SPOT_DIAMETER + SPOT_DIAMETER / 4);
                part_dop[i].setY(status_txt[i].getY() - PERG_DIAMETR / 4 - (SPOT_DIAMETER / 4));


                pergament[i].animate().alphaBy(1).alpha(0).setDuration(500);
            }

            // Columns are read top to bottom and rows left to right, and figura_out treats its
            // arguments as first to fourth line, so the argument order matters. Example: a column
            // with counts 3, 4, 5 and 5 gives parities 1, 2, 1 and 1, which yields figure 7.
            figura[0] = figura_out(0, 4, 8, 12);
            figura[1] = figura_out(1, 5, 9, 13);
            figura[2] = figura_out(2, 6, 10, 14);
            figura[3] = figura_out(3, 7, 11, 15);
            figura[4] = figura_out(0, 1, 2, 3);
            figura[5] = figura_out(4, 5, 6, 7);
            figura[6] = figura_out(8, 9, 10, 11);
            figura[7] = figura_out(12, 13, 14, 15);
            // At 800 ms: fades out the extra spots, the labels and all tap spots, gives both marks
            // of each cell the even or odd image, and fades them in.
            handler1.postDelayed(new Runnable() {
                @Override
                public void run() {
                    for (ImageView spot_fin : spot1) {
                        spot_fin.animate().alpha(0).setDuration(1000);
                    }

                    for (int i = 0; i < (pergament.length); i++) {
                        status_txt[i].animate().alpha(0).setDuration(1000);
                        if (fin_qty[i] == 2) {
                            part[i].setAlpha(0);
                            part[i].setBackgroundResource(parts[0]);
                            part_dop[i].setAlpha(0);
                            part_dop[i].setBackgroundResource(parts[0]);
                        } else {
                            part[i].setAlpha(0);
                            part[i].setBackgroundResource(parts[1]);
                            part_dop[i].setAlpha(0);
                            part_dop[i].setBackgroundResource(parts[1]);
                        }


                        // Alpha was reset to 0 just above, so each fade-in starts from fully
                        // transparent.
                        part[i].animate().alphaBy(0).alpha(1).setDuration(1000);
                        part_dop[i].animate().alphaBy(0).alpha(1).setDuration(1000);

                        for (ImageView spots_one : spots[i]) {
                            spots_one.animate().alpha(0).setDuration(1000);
                        }
                    }


                }
            }, 800);

            // At 1500 ms: drops every mark to one of four bottom lines half a mark height apart,
            // with row 0 topmost, and keeps its column x, so each column becomes a vertical stack.
            // Example: marks 100 px high on a 1000 px display give lines at 780, 830, 880 and 930.
            handler1.postDelayed(new Runnable() {
                @Override
                public void run() {

                    // Uses the laid-out height; a view not yet laid out reports 0, which would put
                    // all four lines at vis - 20.
                    int shag_1 = part[0].getHeight() / 2;

                    float y_4 = vis - shag_1 - 20;
                    float y_3 = y_4 - shag_1;
                    float y_2 = y_3 - shag_1;
                    float y_1 = y_2 - shag_1;

                    for (int i = 0; i < 4; i++) {
                        part[i].animate().y(y_1).setDuration(1000);
                        part_dop[i].animate().y(y_1).setDuration(1000);
                    }

                    for (int i = 4; i < 8; i++) {
                        part[i].animate().y(y_2).setDuration(1000);
                        part_dop[i].animate().y(y_2).setDuration(1000);
                    }

                    for (int i = 8; i < 12; i++) {
                        part[i].animate().y(y_3).setDuration(1000);
                        part_dop[i].animate().y(y_3).setDuration(1000);
                    }

                    for (int i = 12; i < 16; i++) {
                        part[i].animate().y(y_4).setDuration(1000);
                        part_dop[i].animate().y(y_4).setDuration(1000);
                    }


                }
            }, 1500);

            // At 2000 ms: restacks the copies so that row r stands vertically at column r's x near
            // the top, at 2, 3, 4 and 5 half-heights. With 50 px half-heights that is 100, 150,
            // 200 and 250. The bottom stacks then show the column figures and the top stacks the
            // row figures.
            handler1.postDelayed(new Runnable() {
                @Override
                public void run() {

                    int shag_2 = part[0].getHeight() / 2;

                    // These x values come from the first row's marks, one per column; the 1500 ms
                    // step only animates y, so they still hold the column positions.
                    float x_1 = part[0].getX();
                    float x_2 = part[1].getX();
                    float x_3 = part[2].getX();
                    float x_4 = part[3].getX();

                    float y1 = 2 * shag_2;
                    float y2 = y1 + shag_2;
                    float y3 = y2 + shag_2;
                    float y4 = y3 + shag_2;

                    // Despite the name, these are the four y positions of the stack, used in order
                    // for the four cells of a row.
                    float[] xx = {y1, y2, y3, y4};

                    for (int i = 0; i < 4; i++) {
                        part_dop[i].animate().x(x_1).y(xx[i]).setDuration(1000);
                    }

                    for (int i = 4; i < 8; i++) {
                        part_dop[i].animate().x(x_2).y(xx[i - 4]).setDuration(1000);
                    }

                    for (int i = 8; i < 12; i++) {
                        part_dop[i].animate().x(x_3).y(xx[i - 8]).setDuration(1000);
                    }

                    for (int i = 12; i < 16; i++) {
                        part_dop[i].animate().x(x_4).y(xx[i - 12]).setDuration(1000);
                    }


                }
            }, 2000);

            // At 3000 ms the second button appears, once the marks have had time to settle.
            handler1.postDelayed(new Runnable() {
                @Override
                public void run() {

                    But_tolk2.setVisibility(View.VISIBLE);

                }
            }, 3000);

        }
    }


    /**
     * Shifts the touch point by half a spot so the new spot is centred under the finger. Only
     * ACTION_DOWN adds spots, so dragging does not add more.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        float x = event.getX() - SPOT_DIAMETER / 2;
        float y = event.getY() - SPOT_DIAMETER / 2;

        if (event.getAction() == MotionEvent.ACTION_DOWN) {

            // Each test keeps the spot's top-left past the cell's start and the finger itself
            // before the next edge; in the last row and column the far edge is mestoY[3] or
            // mestoX[3] plus one cell. The ranges do not overlap, so a tap adds at most one spot,
            // and taps in the margins add none. Example: with 40 px spots, a tap at (150, 150)
            // gives (130, 130), which is past 98 with the finger before 323, so cell 1 gets the
            // spot.
            if (!Game_stop) {

                if (y > mestoY[0] && (y + SPOT_DIAMETER / 2) < mestoY[1] && x > mestoX[0] && (x + SPOT_DIAMETER / 2) < mestoX[1]) {
                    xSp = x;
                    ySp = y;
                    addNewSpot(1);

                }

                if (y > mestoY[0] && (y + SPOT_DIAMETER / 2) < mestoY[1] && x > mestoX[1] && (x + SPOT_DIAMETER / 2) < mestoX[2]) {
                    xSp = x;
                    ySp = y;
                    addNewSpot(2);

                }

                if (y > mestoY[0] && (y + SPOT_DIAMETER / 2) < mestoY[1] && x > mestoX[2] && (x + SPOT_DIAMETER / 2) < mestoX[3]) {
                    xSp = x;
                    ySp = y;
                    addNewSpot(3);

                }

                if (y > mestoY[0] && (y + SPOT_DIAMETER / 2) < mestoY[1] && x > mestoX[3] && (x + SPOT_DIAMETER / 2) < (mestoX[3] + PERG_DIAMETR)) {
                    xSp = x;
                    ySp = y;
                    addNewSpot(4);

                }

                if (y > mestoY[1] && (y + SPOT_DIAMETER / 2) < mestoY[2] && x > mestoX[0] && (x + SPOT_DIAMETER / 2) < mestoX[1]) {
                    xSp = x;
                    ySp = y;
                    addNewSpot(5);

                }

                if (y > mestoY[1] && (y + SPOT_DIAMETER / 2) < mestoY[2] && x > mestoX[1] && (x + SPOT_DIAMETER / 2) < mestoX[2]) {
                    xSp = x;
                    ySp = y;
                    addNewSpot(6);

                }

                if (y > mestoY[1] && (y + SPOT_DIAMETER / 2) < mestoY[2] && x > mestoX[2] && (x + SPOT_DIAMETER / 2) < mestoX[3]) {
                    xSp = x;
                    ySp = y;
                    addNewSpot(7);

                }

                if (y > mestoY[1] && (y + SPOT_DIAMETER / 2) < mestoY[2] && x > mestoX[3] && (x + SPOT_DIAMETER / 2) < (mestoX[3] + PERG_DIAMETR)) {
                    xSp = x;
                    ySp = y;
                    addNewSpot(8);

                }

                if (y > mestoY[2] && (y + SPOT_DIAMETER / 2) < mestoY[3] && x > mestoX[0] && (x + SPOT_DIAMETER / 2) < mestoX[1]) {
                    xSp = x;
                    ySp = y;
                    addNewSpot(9);

                }

                if (y > mestoY[2] && (y + SPOT_DIAMETER / 2) < mestoY[3] && x > mestoX[1] && (x + SPOT_DIAMETER / 2) < mestoX[2]) {
                    xSp = x;
                    ySp = y;
                    addNewSpot(10);

                }

                if (y > mestoY[2] && (y + SPOT_DIAMETER / 2) < mestoY[3] && x > mestoX[2] && (x + SPOT_DIAMETER / 2) < mestoX[3]) {
                    xSp = x;
                    ySp = y;
                    addNewSpot(11);

                }

                if (y > mestoY[2] && (y + SPOT_DIAMETER / 2) < mestoY[3] && x > mestoX[3] && (x + SPOT_DIAMETER / 2) < (mestoX[3] + PERG_DIAMETR)) {
                    xSp = x;
                    ySp = y;
                    addNewSpot(12);

                }

                if (y > mestoY[3] && (y + SPOT_DIAMETER / 2) < (mestoY[3] + PERG_DIAMETR) && x > mestoX[0] && (x + SPOT_DIAMETER / 2) < mestoX[1]) {
                    xSp = x;
                    ySp = y;
                    addNewSpot(13);

                }

                if (y > mestoY[3] && (y + SPOT_DIAMETER / 2) < (mestoY[3] + PERG_DIAMETR) && x > mestoX[1] && (x + SPOT_DIAMETER / 2) < mestoX[2]) {
                    xSp = x;
                    ySp = y;
                    addNewSpot(14);

                }

                if (y > mestoY[3] && (y + SPOT_DIAMETER / 2) < (mestoY[3] + PERG_DIAMETR) && x > mestoX[2] && (x + SPOT_DIAMETER / 2) < mestoX[3]) {
                    xSp = x;
                    ySp = y;
                    addNewSpot(15);

                }

                if (y > mestoY[3] && (y + SPOT_DIAMETER / 2) < (mestoY[3] + PERG_DIAMETR) && x > mestoX[3] && (x + SPOT_DIAMETER / 2) < (mestoX[3] + PERG_DIAMETR)) {
                    xSp = x;
                    ySp = y;
                    addNewSpot(16);

                }
            }
        }
        // Always consumes the event, including moves and taps after the stop.
        return true;
    }

    /**
     * Dispatches on the clicked view's id: the first button runs stop_spot, the second opens a
     * follow-up screen with the eight figure numbers, and help opens Help with act 4.
     */
    public void onClick(View v) {
        Intent toh;
        switch (v.getId()) {
            case R.id.Button1:
                stop_spot();

                break;
            case R.id.Button2:

                // Only act values 1 to 4 start a screen; any other value makes the click do
                // nothing.
                switch (act) {

                    case 1:

                        toh = new Intent(this, Tolk_geo2_1.class);
                        toh.putExtra("nabor_figur", figura);
                        startActivity(toh);
                        break;
                    case 2:
                        toh = new Intent(this, Tolk_geo2_2.class);
                        toh.putExtra("nabor_figur", figura);
                        startActivity(toh);
                        break;
                    case 3:
                        toh = new Intent(this, Tolk_geo2_3.class);
                        toh.putExtra("nabor_figur", figura);
                        startActivity(toh);
                        break;
                    case 4:
                        toh = new Intent(this, Tolk_geo2_4.class);
                        toh.putExtra("nabor_figur", figura);
                        startActivity(toh);
                        break;

                }

                break;

            case R.id.help:

                Intent toh1 = new Intent(this, Help.class);
                toh1.putExtra("act", 4);
                startActivity(toh1);

                break;
        }
    }

    // Maps the parity (1 odd, 2 even) of four fields to a figure number
    public int figura_out(int i1, int i2, int i3, int i4) {
        // Each of the sixteen odd and even patterns yields a different number from 1 to 16, so the
        // result identifies the pattern. For example, all odd gives 16 and all even gives 4. If
        // any argument still has fin_qty 0, no branch fully matches and 0 is returned.
        int fig = 0;
        // The nested tests read the four cells in argument order. Every leaf is a separate if, so
        // exactly one assignment runs when all four values are 1 or 2.
        if (fin_qty[i1] == 1) {
            if (fin_qty[i2] == 1) {
                if (fin_qty[i3] == 1) {
                    if (fin_qty[i4] == 1) {//1 odd
                        fig = 16;
                    }
                    if (fin_qty[i4] == 2) {//2 even
                        fig = 13;
                    }
                }
                if (fin_qty[i3] == 2) {
                    if (fin_qty[i4] == 1) {//1 odd
                        fig = 1;
                    }
                    if (fin_qty[i4] == 2) {//2 even
                        fig = 15;
                    }
                }
            }
            if (fin_qty[i2] == 2) {
                if (fin_qty[i3] == 1) {
                    if (fin_qty[i4] == 1)//1 odd
                        fig = 7;
                    if (fin_qty[i4] == 2) {//2 even
                        fig = 2;
                    }
                }
                if (fin_qty[i3] == 2) {
                    if (fin_qty[i4] == 1) {//1 odd
                        fig = 10;
                    }
                    if (fin_qty[i4] == 2) {//2 even
                        fig = 12;
                    }
                }
            }

        }
        // This half mirrors the one above for a first cell with an even count.
        if (fin_qty[i1] == 2) {
            if (fin_qty[i2] == 1) {
                if (fin_qty[i3] == 1) {
                    if (fin_qty[i4] == 1) {//1 odd
                        fig = 14;
                    }
                    if (fin_qty[i4] == 2) {//2 even
                        fig = 6;
                    }
                }
                if (fin_qty[i3] == 2) {
                    if (fin_qty[i4] == 1) {//1 odd
                        fig = 9;
                    }
                    if (fin_qty[i4] == 2) {//2 even
                        fig = 8;
                    }
                }
            }
            if (fin_qty[i2] == 2) {
                if (fin_qty[i3] == 1) {
                    if (fin_qty[i4] == 1)//1 odd
                        fig = 5;
                    if (fin_qty[i4] == 2) {//2 even
                        fig = 3;
                    }
                }
                if (fin_qty[i3] == 2) {
                    if (fin_qty[i4] == 1) {//1 odd
                        fig = 11;
                    }
                    if (fin_qty[i4] == 2) {//2 even
                        fig = 4;
                    }
                }
            }
        }
        return fig;
    }

}
