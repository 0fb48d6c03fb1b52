/*
 * Lets the user tap spots onto four horizontal bands of the screen, then turns each band's spot
 * count into an even or odd figure and shows a text picked by that pattern. onCreate binds the
 * views and calls Rasklad, which lays out the frames, result images and labels from the display
 * size. Each press in onTouchEvent calls addNewSpot, which stores the spot in its band's queue and
 * raises that band's counter. A click on Button1 runs stop_spot, which refuses while any band is
 * empty and otherwise plays timed steps on handler1 at 0, 1000 and 2000 ms that read the counters,
 * queues and the shared pos field.
 */
package ru.fenterel.swedeborg;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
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

public class Geomant1 extends AppCompatActivity {
	/**
	 * Stroke images for spots; each new spot picks one of these ten at random.
	 */
	private int[] img = {R.drawable.strokes_16, R.drawable.strokes_17, R.drawable.strokes_18,
			R.drawable.strokes_19, R.drawable.strokes_21, R.drawable.strokes_22,
			R.drawable.strokes_25, R.drawable.strokes_26, R.drawable.strokes_27,
			R.drawable.strokes_30};
	/**
	 * Index 0 is shown for a band with an even count, index 1 for an odd count.
	 */
	private int[] parts = {R.drawable.chet, R.drawable.nechet};
	private int[] itog = {
			R.drawable.geo_prost0, R.drawable.geo_prost0, R.drawable.geo_prost0, R.drawable.geo_prost0,
			R.drawable.geo_prost0, R.drawable.geo_prost0, R.drawable.geo_prost0, R.drawable.geo_prost0,
			R.drawable.geo_prost0, R.drawable.geo_prost0, R.drawable.geo_prost0, R.drawable.geo_prost0,
			R.drawable.geo_prost0, R.drawable.geo_prost0, R.drawable.geo_prost0, R.drawable.geo_prost0,
	};

	/**
	 * Screen width and height in pixels, copied from mDisplaySize in Rasklad; almost every size
	 * and position below is derived from them.
	 */
	private float shir, vis;
	private float SPOT_DIAMETER;
	private Rect mDisplaySize = new Rect();
	private RelativeLayout relativeLayout;
	/**
	 * Spots tapped into each band, in tap order; stop_spot animates, fades and then removes the
	 * views held here.
	 */
	private final Queue<ImageView> spots1 = new ConcurrentLinkedQueue<>();
	private final Queue<ImageView> spots2 = new ConcurrentLinkedQueue<>();
	private final Queue<ImageView> spots3 = new ConcurrentLinkedQueue<>();
	private final Queue<ImageView> spots4 = new ConcurrentLinkedQueue<>();
	private ImageView spot1, spot2, spot3, spot4;
	private LayoutInflater layoutInflater;
	private float s_help, RAM_VIS;
	private int RAM_SHIR;
	private int[] ram = {R.id.ram0, R.id.ram1, R.id.ram2, R.id.ram3, R.id.ram4};
	private ImageView[] ramka;
	private float Yraz_0, Yraz_1, Yraz_2, Yraz_3, Yraz_4;
	private TextView Status1, Status2, Status3, Status4, Level;
	private ImageView part_1, part_2, part_3, part_4, im_itog;
	private Button help, But_tolk;
	private float xSp, ySp, delta;
	/**
	 * Spot counter per band; Rasklad resets each to zero, addNewSpot increments it, and stop_spot
	 * reads it both for the empty check and for parity.
	 */
	private int is_1, is_2, is_3, is_4;
	private Handler handler1 = new Handler();
	/**
	 * Set once the result starts; onTouchEvent ignores presses after that.
	 */
	private boolean Game_stop = false;
	/**
	 * f1 to f4 hold each band's parity as 2 for even and 1 for odd; pos is the index from 0 to 15
	 * that the pattern selects in the answer arrays.
	 */
	private int f1, f2, f3, f4, pos;
	/**
	 * Both arrays are indexed by pos, so each needs at least 16 entries.
	 */
	private String[] Answer_prost, Answer_prost_top;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_geomant1);
		relativeLayout = findViewById(R.id.relativeLayout);
		Status1 = findViewById(R.id.status1);
		Status2 = findViewById(R.id.status2);
		Status3 = findViewById(R.id.status3);
		Status4 = findViewById(R.id.status4);
		Typeface St1 = Typeface.createFromAsset(getAssets(), getString(R.string.font9));
		Typeface St2 = Typeface.createFromAsset(getAssets(), getString(R.string.font1));
		Level = findViewById(R.id.level);
		Level.setTypeface(St1);
		Level.setText(getString(R.string.geo1_row_top));
		Status1.setTypeface(St1);
		Status2.setTypeface(St1);
		Status3.setTypeface(St1);
		Status4.setTypeface(St1);
		But_tolk = findViewById(R.id.Button1);
		But_tolk.setTypeface(St2);
		layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		// Fills mDisplaySize with the display size; Rasklad runs after this because it reads that
		// rectangle.
		getWindowManager().getDefaultDisplay().getRectSize(mDisplaySize);
		Answer_prost = getResources().getStringArray(R.array.geo_prost);
		Answer_prost_top = getResources().getStringArray(R.array.geo_prost_top);
		Rasklad();
	}


	/**
	 * Derives every size from the screen: with a 1080 by 1920 display, s_help is 72, SPOT_DIAMETER
	 * is 27, RAM_VIS is (1920 - 72) * 2 / 12 = 308, and each frame is 1080 wide by 108 high.
	 */
	private void Rasklad() {
		shir = mDisplaySize.right;
		vis = mDisplaySize.bottom;
		s_help = shir / 15;
		help = findViewById(R.id.help);
		help.setLayoutParams(new RelativeLayout.LayoutParams((int)s_help, (int)s_help));
		help.setX(shir - s_help);
		SPOT_DIAMETER = shir / 40;
		RAM_VIS = (vis - s_help) * 2 / 12;
		ramka = new ImageView[5];
		for(int i = 0; i < 5; i++){
			ramka[i] = findViewById(ram[i]);
			ramka[i].setLayoutParams(new RelativeLayout.LayoutParams((int)shir, (int)shir/10));
			ramka[i].setBackgroundResource(R.drawable.v21);
			ramka[i].setX(0);
		}
		// The first and last frames get their own backgrounds and are forced visible; the middle
		// three keep v21.
		ramka[0].setBackgroundResource(R.drawable.cep4);
		ramka[0].setVisibility(View.VISIBLE);
		ramka[4].setBackgroundResource(R.drawable.cep3);
		ramka[4].setVisibility(View.VISIBLE);
		Yraz_0 = s_help;
		Yraz_4 = vis - shir/5;
		// The shir/20 terms cancel, so delta is (Yraz_4 - Yraz_0) / 4; with the numbers above
		// Yraz_4 is 1920 - 216 = 1704 and delta is 408, which puts Yraz_1, Yraz_2 and Yraz_3 at
		// 480, 888 and 1296.
		delta = (Yraz_4 + shir/20 - (shir/20 + Yraz_0)) / 4;
		Yraz_1 = (Yraz_0 + delta);
		Yraz_2 = (Yraz_1 + delta);
		Yraz_3 = (Yraz_2 + delta);
		ramka[0].setY(Yraz_0);
		ramka[1].setY(Yraz_1);
		ramka[2].setY(Yraz_2);
		ramka[3].setY(Yraz_3);
		ramka[4].setY(Yraz_4);
		part_1 = findViewById(R.id.k0);
		part_2 = findViewById(R.id.k1);
		part_3 = findViewById(R.id.k2);
		part_4 = findViewById(R.id.k3);
		im_itog = findViewById(R.id.kk);
		part_1.setLayoutParams(new RelativeLayout.LayoutParams((int)RAM_VIS, (int)RAM_VIS));
		part_2.setLayoutParams(new RelativeLayout.LayoutParams((int)RAM_VIS, (int)RAM_VIS));
		part_3.setLayoutParams(new RelativeLayout.LayoutParams((int)RAM_VIS, (int)RAM_VIS));
		part_4.setLayoutParams(new RelativeLayout.LayoutParams((int)RAM_VIS, (int)RAM_VIS));
		im_itog.setLayoutParams(new RelativeLayout.LayoutParams((int)RAM_VIS, (int)RAM_VIS));
		part_1.setX(shir/2 - SPOT_DIAMETER);
		part_2.setX(shir/2 - SPOT_DIAMETER);
		part_3.setX(shir/2 - SPOT_DIAMETER);
		part_4.setX(shir/2 - SPOT_DIAMETER);
		im_itog.setX(shir/2 - SPOT_DIAMETER);
		// Each band's result image sits one delta below its upper frame, lifted by two thirds of a
		// spot; stop_spot later moves the band's spots to this height.
		part_1.setY(Yraz_0 + delta - SPOT_DIAMETER/3*2);
		part_2.setY(Yraz_1 + delta - SPOT_DIAMETER/3*2);
		part_3.setY(Yraz_2 + delta - SPOT_DIAMETER/3*2);
		part_4.setY(Yraz_3 + delta - SPOT_DIAMETER/3*2);
		// The result images stay hidden until the fade step of stop_spot reveals them.
		part_1.setVisibility(View.INVISIBLE);
		part_2.setVisibility(View.INVISIBLE);
		part_3.setVisibility(View.INVISIBLE);
		part_4.setVisibility(View.INVISIBLE);
		// im_itog is positioned near the bottom and is kept hidden here.
		im_itog.setY(vis - RAM_VIS/2 - SPOT_DIAMETER/2);
		im_itog.setVisibility(View.INVISIBLE);
		Status1.setY(Yraz_0 + delta);
		Status2.setY(Yraz_1 + delta);
		Status3.setY(Yraz_2 + delta);
		Status4.setY(Yraz_3 + delta);
		help.setLayoutParams(new RelativeLayout.LayoutParams((int)s_help, (int)s_help));
		// The counters start at zero, so stop_spot refuses to run until every band has at least
		// one spot.
		is_1 = 0;
		is_2 = 0;
		is_3 = 0;
		is_4 = 0;
	}


	/**
	 * Inflates a spot of SPOT_DIAMETER size at the position onTouchEvent left in xSp and ySp, then
	 * files it under band znak from 1 to 4; any other value still adds the view to the layout, but
	 * no queue or counter records it.
	 */
	public void addNewSpot(int znak) {
		ImageView image = (ImageView) layoutInflater.inflate(R.layout.untouched, null);
		image.setLayoutParams(new RelativeLayout.LayoutParams((int)SPOT_DIAMETER, (int)SPOT_DIAMETER));
		int i = new Random().nextInt(img.length);
		image.setImageResource(img[i]);
		image.setX(xSp);
		image.setY(ySp);
		switch (znak){
			case 1:
				spots1.add(image);
				is_1++;
				break;
			case 2:
				spots2.add(image);
				is_2++;
				break;
			case 3:
				spots3.add(image);
				is_3++;
				break;
			case 4:
				spots4.add(image);
				is_4++;
				break;
		}
		relativeLayout.addView(image);
	}


	/**
	 * Reports whether the event lies within the screen rectangle, edges included; it adds no spot.
	 */
	public boolean onTouch(MotionEvent event) {
		float tx = event.getX();
		float ty = event.getY();
		return tx >= 0 && tx <= shir && ty >= 0 && ty <= vis;
	}


	/**
	 * Either flags the empty bands and returns to the waiting state after 2100 ms, or finishes the
	 * reading in three timed steps.
	 */
	public void stop_spot() {
		if(is_1 == 0 || is_2 == 0 || is_3 == 0 || is_4 == 0)
		{
			Level.setText(getString(R.string.geo1_row2));
			// Each empty band gets the row4 message and a frame animation, and its own delayed
			// task restores the top text, clears the message and resets the frame; several empty
			// bands schedule several such tasks.
			if(is_1 == 0) {
				Status1.setText(getString(R.string.geo1_row4));
				ramka[1].setBackgroundResource(R.drawable.kadr_ver);
				((AnimationDrawable) ramka[1].getBackground()).start();
				handler1.postDelayed(new Runnable() {
					public void run() {
						Level.setText(getString(R.string.geo1_row_top));
						Status1.setText("");
						ramka[1].setBackgroundResource(R.drawable.v21);
					}//run
				}, 2100);
			}//if(is_1 == 0)
			if(is_2 == 0) {
				Status2.setText(getString(R.string.geo1_row4));
				ramka[2].setBackgroundResource(R.drawable.kadr_ver);
				((AnimationDrawable) ramka[2].getBackground()).start();
				handler1.postDelayed(new Runnable() {
					public void run() {
						Level.setText(getString(R.string.geo1_row_top));
						Status2.setText("");
						Status4.setText("");
						ramka[2].setBackgroundResource(R.drawable.v21);
					}//run
				}, 2100);
			}//if(is_2 == 0)
			if(is_3 == 0) {
				Status3.setText(getString(R.string.geo1_row4));
				ramka[3].setBackgroundResource(R.drawable.kadr_ver);
				((AnimationDrawable) ramka[3].getBackground()).start();
				handler1.postDelayed(new Runnable() {
					public void run() {
						Level.setText(getString(R.string.geo1_row_top));
						Status3.setText("");
						ramka[3].setBackgroundResource(R.drawable.v21);
					}//run
				}, 2100);
			}//if(is_3 == 0)
			if(is_4 == 0) {
				Status4.setText(getString(R.string.geo1_row4));
				ramka[3].setBackgroundResource(R.drawable.kadr_ver);
				((AnimationDrawable) ramka[3].getBackground()).start();
				handler1.postDelayed(new Runnable() {
					public void run() {
						Level.setText(getString(R.string.geo1_row_top));
						Status4.setText("");
						ramka[3].setBackgroundResource(R.drawable.v21);
					}//run
				}, 2100);
			}//if(is_4 == 0)
		}//ecли есть нулевые линии
		else
		{
			// Hiding the button and setting Game_stop keep stop_spot from being entered again and
			// block further presses, so the counters stay fixed while the delayed steps read them.
			But_tolk.setVisibility(View.INVISIBLE);
			Game_stop = true;
			Status1.setText(getString(R.string.geo1_row1) + is_1);
			Status1.animate().x(10).setDuration(1000);
			Status2.setText(getString(R.string.geo1_row1) + is_2);
			Status2.animate().x(10).setDuration(1000);
			Status3.setText(getString(R.string.geo1_row1) + is_3);
			Status3.animate().x(10).setDuration(1000);
			Status4.setText(getString(R.string.geo1_row1) + is_4);
			Status4.animate().x(10).setDuration(1000);
			// An even count gets one extra spot right of centre, so the band ends as a pair: four
			// taps give f1 = 2 and a spot at shir / 2 + SPOT_DIAMETER, while three taps give f1 =
			// 1 and no extra spot.
			if(is_1 % 2 == 0){
				f1 = 2;
				spot1 = (ImageView) layoutInflater.inflate(R.layout.untouched, null);
				spot1.setLayoutParams(new RelativeLayout.LayoutParams((int)SPOT_DIAMETER, (int)SPOT_DIAMETER));
				int i = new Random().nextInt(img.length);
				spot1.setImageResource(img[i]);
				spot1.setX(shir / 2 + SPOT_DIAMETER);
				spot1.setY(part_1.getY() + SPOT_DIAMETER/9*8);
				relativeLayout.addView(spot1);
			}//if четное количество на 1 линии
			if(is_1 % 2 == 1){f1 = 1;}
			if(is_2 % 2 == 0){
				f2 = 2;
				spot2 = (ImageView) layoutInflater.inflate(R.layout.untouched, null);
				spot2.setLayoutParams(new RelativeLayout.LayoutParams((int)SPOT_DIAMETER, (int)SPOT_DIAMETER));
				int i = new Random().nextInt(img.length);
				spot2.setImageResource(img[i]);
				spot2.setX(shir / 2 + SPOT_DIAMETER);
				spot2.setY(part_2.getY() + SPOT_DIAMETER/9*8);
				relativeLayout.addView(spot2);
			}//if четное количество на 2 линии
			if(is_2 % 2 == 1){f2 = 1;}
			if(is_3 % 2 == 0){
				f3 = 2;
				spot3 = (ImageView) layoutInflater.inflate(R.layout.untouched, null);
				spot3.setLayoutParams(new RelativeLayout.LayoutParams((int)SPOT_DIAMETER, (int)SPOT_DIAMETER));
				int i = new Random().nextInt(img.length);
				spot3.setImageResource(img[i]);
				spot3.setX(shir / 2 + SPOT_DIAMETER);
				spot3.setY(part_3.getY() + SPOT_DIAMETER/9*8);
				relativeLayout.addView(spot3);
			}//if четное количество на 3 линии
			if(is_3 % 2 == 1){f3 = 1;}
			if(is_4 % 2 == 0){
				f4 = 2;
				spot4 = (ImageView) layoutInflater.inflate(R.layout.untouched, null);
				spot4.setLayoutParams(new RelativeLayout.LayoutParams((int)SPOT_DIAMETER, (int)SPOT_DIAMETER));
				int i = new Random().nextInt(img.length);
				spot4.setImageResource(img[i]);
				spot4.setX(shir / 2 + SPOT_DIAMETER);
				spot4.setY(part_4.getY() + SPOT_DIAMETER/9*8);
				relativeLayout.addView(spot4);
			}//if четное количество на 4 линии
			if(is_4 % 2 == 1){f4 = 1;}
			// Band spots slide to the left slot at shir / 2 - SPOT_DIAMETER when the count is
			// even, beside the extra spot, or to shir / 2 when it is odd, all at the result
			// image's height.
			for (ImageView s : spots1) {
				if(f1 == 2) {
					s.animate().x(shir / 2 - SPOT_DIAMETER)
							.y(part_1.getY() + SPOT_DIAMETER / 9 * 8).setDuration(1000);
				}//if f1 == 2
				else {
					s.animate().x(shir / 2)
							.y(part_1.getY() + SPOT_DIAMETER / 9 * 8).setDuration(1000);
				} //else f1 == 2
			}//for spots1 - движение точек линии 1
			for (ImageView s : spots2) {
				if(f2 == 2) {
					s.animate().x(shir / 2 - SPOT_DIAMETER)
							.y(part_2.getY() + SPOT_DIAMETER / 9 * 8).setDuration(1000);
				}//if f2 == 2
				else {
					s.animate().x(shir / 2)
							.y(part_2.getY() + SPOT_DIAMETER / 9 * 8).setDuration(1000);
				} //else f2 == 2
			}//for spots2 - движение точек линии 2
			for (ImageView s : spots3) {
				if(f3 == 2) {
					s.animate().x(shir / 2 - SPOT_DIAMETER)
							.y(part_3.getY() + SPOT_DIAMETER / 9 * 8).setDuration(1000);
				}//if f3 == 2
				else {
					s.animate().x(shir / 2)
							.y(part_3.getY() + SPOT_DIAMETER / 9 * 8).setDuration(1000);
				} //else f3 == 2
			}//for spots3 - движение точек линии 3
			for (ImageView s : spots4) {
				if(f4 == 2) {
					s.animate().x(shir / 2 - SPOT_DIAMETER)
							.y(part_4.getY() + SPOT_DIAMETER / 9 * 8).setDuration(1000);
				}//if f4 == 2
				else {
					s.animate().x(shir / 2)
							.y(part_4.getY() + SPOT_DIAMETER / 9 * 8).setDuration(1000);
				} //else f4 == 2
			}//for spots4 - движение точек линии 4
			// After the one-second slide the extra spots and the band spots fade; every queue is
			// non-empty here, so the end listeners fire and show each band's result image with the
			// even or odd picture.
			handler1.postDelayed(new Runnable() {
				public void run() {
					if(f1 == 2) {
						spot1.animate().alpha(0).setDuration(1000);
					}
					if(f2 == 2) {
						spot2.animate().alpha(0).setDuration(1000);
					}
					if(f3 == 2) {
						spot3.animate().alpha(0).setDuration(1000);
					}
					if(f4 == 2) {
						spot4.animate().alpha(0).setDuration(1000);
					}
					for (final ImageView s : spots1) {
						s.animate().alpha(0).setDuration(1000).setListener(
								new AnimatorListenerAdapter() {
									@Override
									public void onAnimationEnd(Animator animation) {
										// Runs once per spot in the queue, and each run sets the
										// same image, so the repeats change nothing.
										if(f1 == 2) {
											part_1.setImageResource(parts[0]);
										}//if f1 == 2
										else {
											part_1.setImageResource(parts[1]);
										}//else
										part_1.setVisibility(View.VISIBLE);
									}//onAnimationEnd
								});//for spots1
					}//for spots1
					for (final ImageView s : spots2) {
						s.animate().alpha(0).setDuration(1000).setListener(new AnimatorListenerAdapter() {
							@Override
							public void onAnimationEnd(Animator animation) {
								if(f2 == 2) {
									part_2.setImageResource(parts[0]);
								}//if f2 == 2
								else {
									part_2.setImageResource(parts[1]);
								}//else
								part_2.setVisibility(View.VISIBLE);
							}
						});//for spots2
					}//for spots2
					for (final ImageView s : spots3) {
						s.animate().alpha(0).setDuration(1000).setListener(new AnimatorListenerAdapter() {
							@Override
							public void onAnimationEnd(Animator animation) {
								if(f3 == 2) {
									part_3.setImageResource(parts[0]);
								}//if f3 == 2
								else {
									part_3.setImageResource(parts[1]);
								}//else
								part_3.setVisibility(View.VISIBLE);
							}
						});//for spots3
					}//for spots3
					for (final ImageView s : spots4) {
						s.animate().alpha(0).setDuration(1000).setListener(new AnimatorListenerAdapter() {
							@Override
							public void onAnimationEnd(Animator animation) {
								if(f4 == 2) {
									part_4.setImageResource(parts[0]);
								}//if f4 == 2
								else {
									part_4.setImageResource(parts[1]);
								}//else
								part_4.setVisibility(View.VISIBLE);
							}
						});//for spots4
					}//for spots4
					// All five frames fade together with the spots.
					for(int k=0; k< 5;k++){ ramka[k].animate().alpha(0).setDuration(1000);}
					// The sixteen tests cover every combination of four values from 1 and 2, each
					// once, so exactly one of them sets pos; for example counts 4, 3, 5 and 7 give
					// f values 2, 1, 1, 1 and pos 2.
					if(f1 == 2 && f2 == 2 && f3 == 1 && f4 == 1){pos = 0;}
					if(f1 == 1 && f2 == 1 && f3 == 2 && f4 == 2){pos = 1;}
					if(f1 == 2 && f2 == 1 && f3 == 1 && f4 == 1){pos = 2;}
					if(f1 == 1 && f2 == 1 && f3 == 1 && f4 == 2){pos = 3;}
					if(f1 == 2 && f2 == 1 && f3 == 1 && f4 == 2){pos = 4;}
					if(f1 == 2 && f2 == 2 && f3 == 1 && f4 == 2){pos = 5;}
					if(f1 == 1 && f2 == 1 && f3 == 2 && f4 == 1){pos = 6;}
					if(f1 == 2 && f2 == 1 && f3 == 2 && f4 == 2){pos = 7;}
					if(f1 == 1 && f2 == 1 && f3 == 1 && f4 == 1){pos = 8;}
					if(f1 == 2 && f2 == 2 && f3 == 2 && f4 == 2){pos = 9;}
					if(f1 == 2 && f2 == 1 && f3 == 2 && f4 == 1){pos = 10;}
					if(f1 == 1 && f2 == 2 && f3 == 2 && f4 == 2){pos = 11;}
					if(f1 == 1 && f2 == 2 && f3 == 1 && f4 == 1){pos = 12;}
					if(f1 == 1 && f2 == 2 && f3 == 1 && f4 == 2){pos = 13;}
					if(f1 == 1 && f2 == 2 && f3 == 2 && f4 == 1){pos = 14;}
					if(f1 == 2 && f2 == 2 && f3 == 2 && f4 == 1){pos = 15;}
				}//run
			}, 1000);
			// Scheduled at 2000 ms so it runs after the 1000 ms task has set pos, which it reads
			// below.
			handler1.postDelayed(new Runnable() {
				public void run() {
					// The spot views leave the layout but stay in their queues.
					for (ImageView s : spots1) {relativeLayout.removeView(s);}//for spots1
					for (ImageView s : spots2) {relativeLayout.removeView(s);}//for spots2
					for (ImageView s : spots3) {relativeLayout.removeView(s);}//for spots3
					for (ImageView s : spots4) {relativeLayout.removeView(s);}//for spots4

					// Stacks the four result images near the bottom, each one four thirds of a
					// spot below the last; with SPOT_DIAMETER 27 and vis 1920 they land at 1677,
					// 1713, 1749 and 1785.
					float Y1 = vis - SPOT_DIAMETER*9;
					float Y2 = SPOT_DIAMETER + Y1 + SPOT_DIAMETER/3;
					float Y3 = SPOT_DIAMETER + Y2 + SPOT_DIAMETER/3;
					float Y4 = SPOT_DIAMETER + Y3 + SPOT_DIAMETER/3;
					part_1.animate().x(shir/2 - SPOT_DIAMETER/2).y(Y1).setDuration(1000);
					part_2.animate().x(shir/2 - SPOT_DIAMETER/2).y(Y2).setDuration(1000);
					part_3.animate().x(shir/2 - SPOT_DIAMETER/2).y(Y3).setDuration(1000);
					part_4.animate().x(shir/2 - SPOT_DIAMETER/2).y(Y4).setDuration(1000);
					Status1.animate().x(10).y(SPOT_DIAMETER * 3).setDuration(1000);
					// Level shows the top line for pos, while Status1 alone stays visible, moved
					// up and showing the long answer in the font6 typeface.
					Level.setText(Answer_prost_top[pos]);
					Typeface St = Typeface.createFromAsset(getAssets(), getString(R.string.font6));
					Status1.setTypeface(St);
					Status1.setText(Answer_prost[pos]);
					Status2.setVisibility(View.INVISIBLE);
					Status3.setVisibility(View.INVISIBLE);
					Status4.setVisibility(View.INVISIBLE);
				}//run
			}, 2000);
		}//иначе если все линии не нулевые
	}//stop_spot


	// при ручном управлении - создание точек
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float Y = event.getY();
		int action = event.getAction();
		// Only the initial press counts, so a drag or release adds nothing, and presses after the
		// result has started are ignored.
		if (action == MotionEvent.ACTION_DOWN && !Game_stop) {
			// The press height, raised by two spot diameters, is matched against bands that start
			// shir/20 below each frame top; on the sample screen a press strictly between y = 180
			// and y = 588 lands in band 1. The bands do not overlap, so a press adds at most one
			// spot.
			if(Y - SPOT_DIAMETER*2 > Yraz_0 + shir/20 && Y - SPOT_DIAMETER*2 < Yraz_1 + shir/20){
				// The spot is drawn one diameter left of and two diameters above the finger, the
				// same offset the band test uses.
				xSp = event.getX() - SPOT_DIAMETER;
				ySp = event.getY() - SPOT_DIAMETER*2;
				addNewSpot(1);
			}
			if(Y - SPOT_DIAMETER*2 > Yraz_1 + shir/20 && Y - SPOT_DIAMETER*2 < Yraz_2 + shir/20){
				xSp = event.getX() - SPOT_DIAMETER;
				ySp = event.getY() - SPOT_DIAMETER*2;
				addNewSpot(2);
			}
			if(Y - SPOT_DIAMETER*2 > Yraz_2 + shir/20 && Y - SPOT_DIAMETER*2 < Yraz_3 + shir/20){
				xSp = event.getX() - SPOT_DIAMETER;
				ySp = event.getY() - SPOT_DIAMETER*2;
				addNewSpot(3);
			}
			if(Y - SPOT_DIAMETER*2 > Yraz_3 + shir/20 && Y - SPOT_DIAMETER*2 < Yraz_4 + shir/20){
				xSp = event.getX() - SPOT_DIAMETER;
				ySp = event.getY() - SPOT_DIAMETER*2;
				addNewSpot(4);
			}
		}//if action == MotionEvent.ACTION_DOWN
		// Always consumes the event, whether or not a spot was added.
		return true;
	}//onTouchEvent


	/**
	 * Dispatches by view id: Button1 runs stop_spot and the help view opens Help.
	 */
	public void onClick(final View v) {
		switch (v.getId()) {
			case R.id.Button1:
				stop_spot();
				break;
			case R.id.help:
				Intent phelp = new Intent(this, Help.class);
				// Passes 4 under the key act to the Help activity.
				phelp.putExtra("act", 4);
				startActivity(phelp);
				break;
		}//switch
	}//onClick
}//Geomant1
