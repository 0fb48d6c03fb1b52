/*
 * Shows a menu of four square buttons placed around the screen centre from the display size, fades
 * them in, and on a press plays a shrink-and-grow animation before starting Cards, Desire, Stones
 * or Geo_start. Looping music runs in MyService_main: onResume starts it when the stored setting
 * allows, and pauses, leaving, back and three of the four transitions stop it. While the activity
 * is resumed, a Timer posts a message to mHandler every five seconds, and each message adds a
 * cloud that drifts across the screen. Preferences hold a launch counter that opens a rating
 * dialog chain on the fifth creation, plus the sound on/off choice.
 */
package ru.fenterel.swedeborg;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends AppCompatActivity {

	private RelativeLayout mRootLayout;
	private Handler handler1 = new Handler();

	/**
	 * Read from preferences in onCreate and incremented once per creation, so recreations such as
	 * a rotation also count.
	 */
	private int launchCount;
	/**
	 * Dialog ids for showDialog and onCreateDialog: DIALOG_RATE asks the first question, and its
	 * two answers lead to DIALOG_da or DIALOG_net.
	 */
	final int DIALOG_RATE = 1;
	final int DIALOG_da = 2;
	final int DIALOG_net = 3;

	private String APP_PREFERENCES = "mysettings";
	private String APP_PREFERENCES_ZVUK = "zvuk";			// 1 - вкл, 2 - выкл
	private String APP_PREFERENCES_COUNTER = "guessRows";	// Вывод окна рейтинга
	private boolean ad= false;
	/**
	 * Set only by the seven button, so the next onResume shows the interstitial once and then
	 * clears it.
	 */
	private boolean ad3 = false;
	private boolean ad4 = false;
	private boolean ad5 = false;
	private SharedPreferences mSettings;

	private Button but1;
	private Button but2;
	private Button but3;
	private Button but4;
	private Button muz;
	private int    shir;
	private int    vis;
	private float SPOT_DIAMETER;
	private Rect mDisplaySize = new Rect();
	/**
	 * Starts at 0, which onResume treats as 1, so music plays on a fresh install; onZvuk flips it
	 * and writes it back.
	 */
	private int zvuk;
	/**
	 * Display density; cloud size, start offset and travel extra are all 150 times this, i.e. 150
	 * dp in pixels.
	 */
	private float mScale;

	private Animation Anim_but1;
	private Animation Anim_but1_t;
	private Animation Anim_but2_t;
	private Animation Anim_but3_t;
	private Animation Anim_but4_t;

	InterstitialAd mInterstitialAd3;
	/**
	 * A new Timer is made in every onResume and cancelled in onPause, because a cancelled Timer
	 * cannot be scheduled again.
	 */
	private Timer mTimer;

	/**
	 * Pool a cloud image is picked from; each of the two images appears twice, so each has an even
	 * chance.
	 */
	private int[] CLOUDS = {R.drawable.cloud1, R.drawable.cloud2,R.drawable.cloud1,R.drawable.cloud2};
	/**
	 * Every cloud view added to mRootLayout is kept here so onPause can remove them.
	 */
	private ArrayList<View> mAllImageViews = new ArrayList<>();

	// По окончании анимации запускаем анимации всех кнопок
	Animation.AnimationListener Anim_txtListener = new Animation.AnimationListener() {
		@Override
		public void onAnimationEnd(Animation animation) {
			but1.startAnimation(Anim_but1_t);
			but2.startAnimation(Anim_but2_t);
			but3.startAnimation(Anim_but3_t);
			but4.startAnimation(Anim_but4_t);
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}

		@Override
		public void onAnimationStart(Animation animation) {
		}
	};

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		mRootLayout = findViewById(R.id.relativeLayout);

		// получить параметры
		Display d = getWindowManager().getDefaultDisplay();
		// получить прямоугольник
		d.getRectSize(mDisplaySize);

		// density
		DisplayMetrics dm = new DisplayMetrics();
		// density converts dp to pixels, e.g. 2.0 makes 150 dp into 300 px.
		d.getMetrics(dm);
		mScale = dm.density;

		// размер экрана
		shir = mDisplaySize.right;
		// getRectSize places the rectangle at the origin, so right and bottom are the screen width
		// and height in pixels.
		vis = mDisplaySize.bottom;  // вертикальный размер

		// Each button is a square half the screen height tall, e.g. vis 1080 gives 540 px; vis/2
		// is integer division before widening to float.
		SPOT_DIAMETER = vis/2;

		//Font
		Typeface custom_font = Typeface.createFromAsset(getAssets(), getString(R.string.font1));


		but1 = findViewById(R.id.sw);
		// A fresh RelativeLayout.LayoutParams carries no alignment rules, so the view becomes the
		// computed square and is positioned only by setX and setY.
		but1.setLayoutParams(new RelativeLayout.LayoutParams((int) SPOT_DIAMETER, (int) SPOT_DIAMETER));
		// Buttons 1 and 3 sit at the left and right edges, vertically centred; buttons 2 and 4 sit
		// centred at the top and bottom.
		but1.setX(0);
		// Vertically centred: 1080/2 - 540/2 = 270.
		but1.setY(vis / 2 - SPOT_DIAMETER/2);
		but1.setTypeface(custom_font);
		// Starts shrunk and transparent until GameStart grows it; this button starts at scale 0.1,
		// and the other three start at 0.
		but1.setScaleX(0.1f);
		but1.setScaleY(0.1f);
		but1.setAlpha(0f);


		but2 = findViewById(R.id.seven);
		but2.setLayoutParams(new RelativeLayout.LayoutParams((int) SPOT_DIAMETER, (int) SPOT_DIAMETER));
		// Horizontally centred, e.g. shir 1920 and diameter 540 give x = 1920/2 - 270 = 690.
		but2.setX(shir/2 - SPOT_DIAMETER/2);
		but2.setY(0f);
		but2.setTypeface(custom_font);
		but2.setScaleX(0f);
		but2.setScaleY(0f);
		but2.setAlpha(0f);


		// Нумерология
		but3 = findViewById(R.id.number);
		but3.setLayoutParams(new RelativeLayout.LayoutParams((int) SPOT_DIAMETER, (int) SPOT_DIAMETER));
		// Flush with the right edge, e.g. shir 1920 and diameter 540 give x = 1380.
		but3.setX(shir - SPOT_DIAMETER);
		but3.setY(vis / 2 - SPOT_DIAMETER/2);
		but3.setTypeface(custom_font);
		but3.setScaleX(0f);
		but3.setScaleY(0f);
		but3.setAlpha(0f);


		// Геоманты
		but4 = findViewById(R.id.geomant);
		but4.setLayoutParams(new RelativeLayout.LayoutParams((int) SPOT_DIAMETER, (int) SPOT_DIAMETER));
		but4.setX(shir/2 - SPOT_DIAMETER/2);
		// Sits above the bottom edge with a gap of a tenth of the diameter: 1080 - 594 = 486.
		but4.setY(vis - SPOT_DIAMETER*1.1f);
		but4.setTypeface(custom_font);
		but4.setScaleX(0f);
		but4.setScaleY(0f);
		but4.setAlpha(0f);



		// Инициализация рекламы
		MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");

		// Инициализация рекламы Межстраничная
		mInterstitialAd3 = new InterstitialAd(this);
		mInterstitialAd3.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		// After an ad is closed, a fresh one is requested so another is ready for a later show.
		mInterstitialAd3.setAdListener(new AdListener() {
			public void onAdClosed() {
				mInterstitialAd3.loadAd(new AdRequest.Builder().build());
			}
		});


		//Вывод рейтинга
		mSettings = getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);

		// проверяем, есть ли сохраненные настройки
		if (mSettings.contains(APP_PREFERENCES_COUNTER)) {
			launchCount = mSettings.getInt(APP_PREFERENCES_COUNTER, 0);
		}
		launchCount++;

		// Only the exact value 5 opens the dialog, so it appears once; later runs store 6, 7 and
		// so on.
		if (launchCount==5) showDialog(DIALOG_RATE);

		// apply writes to disk in the background, but the in-memory preferences already hold the
		// new count.
		SharedPreferences.Editor editor = mSettings.edit();
		editor.putInt(APP_PREFERENCES_COUNTER, launchCount);
		editor.apply();

		//Music
		soundPool = new SoundPool(MAX_STREAMS, AudioManager.STREAM_MUSIC, SOUND_QUALITY);

		// Загружаем звук из ресурсов в память
		// Maps KEY_SOUND_ID to the id returned by load; SoundPool loads asynchronously, so the
		// sample is not playable at once.
		this.soundMap = new HashMap<Integer, Integer>();
		this.soundMap.put(KEY_SOUND_ID,
				this.soundPool.load(this, R.raw.home19, SOUND_PRIORITY));



		//Background
		ImageView stars = findViewById(R.id.stars);
		ImageView fak2 = findViewById(R.id.fak2);

		// Кнопки музыки
		muz = findViewById(R.id.checkBox);

		stars.setBackgroundResource(R.drawable.kadr_fon_main);
		// The cast requires kadr_fon_main to be an animation-list drawable; any other drawable
		// type throws ClassCastException here.
		AnimationDrawable Anim = (AnimationDrawable) stars.getBackground();
		Anim.start();

		// Delays the fade-in by 500 ms; onDestroy removes this callback if the activity ends
		// first.
		handler1.postDelayed(new Runnable() {
			public void run() {
				GameStart();
			}
		}, 500);

	}

	/**
	 * Each case shrinks the pressed button to 0.8, grows it back to 1 over 700 ms, and starts the
	 * next screen only when that second animation ends, so the press is seen first.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.sw:
				but1.animate().scaleY(0.8f).scaleX(0.8f).setDuration(400).setListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationStart(Animator animation) {


					}

					@Override
					public void onAnimationEnd(Animator animation) {
						but1.animate().scaleY(1f).scaleX(1f).setDuration(700).setListener(new AnimatorListenerAdapter() {
							@Override
							public void onAnimationStart(Animator animation) {

							}

							@Override
							public void onAnimationEnd(Animator animation) {
								Intent intent = new Intent(MainActivity.this, Cards.class);
								// Extra act is 1 for Cards and 2 for Desire.
								intent.putExtra("act", 1); // передаем информацию
								startActivity(intent);

							}
						});
					}
				});
				break;
			case R.id.seven:
				// The ad starts loading before the 1400 ms press animation; the next onResume shows
				// it once.
				mInterstitialAd3.loadAd(new AdRequest.Builder().build());

				ad3=true;
				ad4=false;
				ad5=false;
				but2.animate().scaleY(0.8f).scaleX(0.8f).setDuration(700).setListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationStart(Animator animation) {


					}

					@Override
					public void onAnimationEnd(Animator animation) {
						but2.animate().scaleY(1f).scaleX(1f).setDuration(700).setListener(new AnimatorListenerAdapter() {
							@Override
							public void onAnimationStart(Animator animation) {

							}

							@Override
							public void onAnimationEnd(Animator animation) {
								// Music stops here before Desire, Stones and Geo_start start; in
								// the Cards case it keeps playing until onPause stops it.
								stopService(new Intent(MainActivity.this, MyService_main.class));

								Intent intent = new Intent(MainActivity.this, Desire.class);
								intent.putExtra("act", 2); // передаем информацию
								startActivity(intent);

							}
						});
					}
				});
				break;
			case R.id.number:
				but3.animate().scaleY(0.8f).scaleX(0.8f).setDuration(400).setListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationStart(Animator animation) {


					}

					@Override
					public void onAnimationEnd(Animator animation) {
						but3.animate().scaleY(1f).scaleX(1f).setDuration(700).setListener(new AnimatorListenerAdapter() {
							@Override
							public void onAnimationStart(Animator animation) {

							}

							@Override
							public void onAnimationEnd(Animator animation) {
								stopService(new Intent(MainActivity.this, MyService_main.class));

								Intent intent = new Intent(MainActivity.this, Stones.class);
								startActivity(intent);

							}
						});
					}
				});
				break;

			case R.id.geomant:
				but4.animate().scaleY(0.8f).scaleX(0.8f).setDuration(400).setListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationStart(Animator animation) {


					}

					@Override
					public void onAnimationEnd(Animator animation) {
						but4.animate().scaleY(1f).scaleX(1f).setDuration(700).setListener(new AnimatorListenerAdapter() {
							@Override
							public void onAnimationStart(Animator animation) {

							}

							@Override
							public void onAnimationEnd(Animator animation) {
								stopService(new Intent(MainActivity.this, MyService_main.class));

								Intent intent = new Intent(MainActivity.this, Geo_start.class);
								startActivity(intent);

							}
						});
					}
				});

				break;

			default:
				break;
		}
	};

	/**
	 * Runs 500 ms after onCreate; all four animations start together, last 2000 ms and end at full
	 * scale with alpha 1.
	 */
	public void GameStart(){
		but1.animate().scaleX(1f).scaleY(1f).alphaBy(0f).alpha(1f).setDuration(2000);
		but2.animate().scaleX(1f).scaleY(1f).alphaBy(0f).alpha(1f).setDuration(2000);
		but3.animate().scaleX(1f).scaleY(1f).alphaBy(0f).alpha(1f).setDuration(2000);
		but4.animate().scaleX(1f).scaleY(1f).alphaBy(0f).alpha(1f).setDuration(2000);

	}

	//Рейтинг
	DialogInterface.OnClickListener myClickListener = new DialogInterface.OnClickListener() {
		// Handles answers to the rating question: yes opens DIALOG_da and no opens DIALOG_net, and
		// both follow-ups then offer the store page.
		public void onClick(DialogInterface dialog, int which) {
			switch (which) {
				// положительная кнопка ДА
				case Dialog.BUTTON_POSITIVE:
					showDialog(DIALOG_da);
					break;
				// отрицательна кнопка НЕТ
				case Dialog.BUTTON_NEGATIVE:
					showDialog(DIALOG_net);
					break;
			}
		}
	};

	@Override
	protected Dialog onCreateDialog(int id) {

		// showDialog calls this only the first time an id is shown and reuses that dialog
		// afterwards; setCancelable(false) means only a button closes each dialog.
		if (id == DIALOG_RATE) {
			// заголовок
			AlertDialog.Builder adb = new AlertDialog.Builder(this);
			// заголовок
			adb.setTitle("");
			// сообщение
			adb.setMessage(getString(R.string.di1));
			// иконка
			adb.setIcon(android.R.drawable.ic_dialog_info);
			// кнопка положительного ответа
			adb.setPositiveButton(getString(R.string.di2), myClickListener);
			// кнопка отрицательного ответа
			adb.setNegativeButton(getString(R.string.di3), myClickListener);

			// создаем диалог
			adb.setCancelable(false);
			return adb.create();
		}

		if (id == DIALOG_da) {
			// заголовок
			AlertDialog.Builder adb = new AlertDialog.Builder(this);
			// заголовок
			adb.setTitle("");
			// сообщение
			adb.setMessage(getString(R.string.di4));
			// кнопка положительного ответа
			adb.setPositiveButton(getString(R.string.di5), myClickListenerRes);
			// создаем диалог
			adb.setCancelable(false);
			return adb.create();
		}
		if (id == DIALOG_net) {
			// заголовок
			AlertDialog.Builder adb = new AlertDialog.Builder(this);
			// сообщение
			adb.setMessage(getString(R.string.di6));
			// кнопка положительного ответа
			adb.setPositiveButton(getString(R.string.di7), myClickListenerRes);
			// создаем диалог
			adb.setCancelable(false);
			return adb.create();
		}
		// Other ids fall through to the Activity default, which returns null.
		return super.onCreateDialog(id);
	}

	DialogInterface.OnClickListener myClickListenerRes = new DialogInterface.OnClickListener() {
		// Both follow-up dialogs use this listener; only the positive button does anything,
		// opening the app's store listing through a market: URI.
		public void onClick(DialogInterface dialog, int which) {
			switch (which) {
				// положительная кнопка
				case Dialog.BUTTON_POSITIVE:
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse("market://details?id="+"ru.fenterel.swedeborg"));
					startActivity(intent);
					break;
			}
		}
	};


	@Override
	public void onResume() {
		super.onResume();

		// Shown only on the first return after the seven button, then cleared so later resumes
		// don't show it again.
		if(ad3){
			mInterstitialAd3.show();
			ad3=false;
		}

		// Clouds: ExeTimerTask posts one message to mHandler for each cloud
		mTimer = new Timer();
		// Delay 0 shows the first cloud at once, then one more every 5000 ms.
		mTimer.schedule(new ExeTimerTask(), 0, 5000);

		//background
		if (mSettings.contains(APP_PREFERENCES_ZVUK)) {
			zvuk = mSettings.getInt(APP_PREFERENCES_ZVUK, 0);
		}
		// 0 means no setting is stored yet and is treated as sound on.
		if (zvuk==0) {zvuk=1;}

		// Starts the music again on every resume while sound is on, because onPause always stops
		// it.
		if(zvuk==1){startService(new Intent(this, MyService_main.class));
		}
		if (zvuk==1) {
			muz.setBackgroundResource(R.drawable.zvuk_on_50);}
		if (zvuk==2) {
			muz.setBackgroundResource(R.drawable.zvuk_off_50);}
	}

	/**
	 * Stops both music services and then finishes the activity; super is not called.
	 */
	public void onBackPressed() {
		stopService(new Intent(this, MyService_main.class));
		stopService(new Intent(this, MyService.class));
		finish();
	}

	// Остановка музыки при нажатии домой
	@Override protected void onUserLeaveHint() {
		stopService(new Intent(this, MyService_main.class));

	}

	/**
	 * Toggles between 1 and 2, and any other value, including 0, switches to 1; the choice is
	 * saved so onResume restores it.
	 */
	public void onZvuk(View v) {
		if (zvuk==1) { zvuk=2;
			stopService(new Intent(this, MyService_main.class));
			muz.setBackgroundResource(R.drawable.zvuk_off_50);
			SharedPreferences.Editor editor = mSettings.edit();
			editor.putInt(APP_PREFERENCES_ZVUK, 2);  // Отключено 2
			editor.apply();}
		else {zvuk=1;
			muz.setBackgroundResource(R.drawable.zvuk_on_50);
			startService(new Intent(this, MyService_main.class));
			SharedPreferences.Editor editor = mSettings.edit();
			editor.putInt(APP_PREFERENCES_ZVUK, 1);  // Включено 1
			editor.apply();
		}
	}

	/**
	 * Runs on the Timer's own thread, so it only sends a message and leaves all view work to
	 * mHandler.
	 */
	private class ExeTimerTask extends TimerTask {

		@Override
		public void run() {
			mHandler.sendEmptyMessage(1);
		}
	};

	/**
	 * Built with the main thread's looper when the activity is constructed; every message adds one
	 * cloud, and the message code is not checked.
	 */
	private Handler mHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			// Выбираем случайное облако для анимации
			int cloudIndex = (new Random()).nextInt(CLOUDS.length);

			Drawable cloudDrawable = getResources().getDrawable(CLOUDS[cloudIndex]);
			// Inflated without a parent, so addView later gives it default RelativeLayout params,
			// which the cast below relies on.
			ImageView aniImageView = (ImageView) LayoutInflater.from(MainActivity.this).inflate(R.layout.ani_image_view, null);
			aniImageView.setImageDrawable(cloudDrawable);
			mRootLayout.addView(aniImageView);
			// Raises the cloud above the other children of the root layout.
			aniImageView.bringToFront();
			mAllImageViews.add(aniImageView);

			RelativeLayout.LayoutParams aniLayoutParams = (RelativeLayout.LayoutParams) aniImageView.getLayoutParams();
			int left = (int) (-1 * 150 * mScale); // изменяет начальное положение "выплывания" с
			int top = 0;					// левой стороны
			int right = 0;

			// A negative left margin of 150 dp starts the cloud just past the left edge, e.g.
			// density 2 gives -300 px.
			aniLayoutParams.setMargins(left, top, right, 0);
			aniLayoutParams.width = (int) (150 * mScale);
			aniLayoutParams.height = (int) (150 * mScale);

			startAnimation(aniImageView);
		}
	};

	/**
	 * Moves one cloud across the screen over 30 s at accelerating speed, after a random start
	 * delay of 0 to 999 ms.
	 */
	public void startAnimation(final ImageView aniView) {

		aniView.setPivotX(aniView.getWidth() / 2);
		aniView.setPivotY(aniView.getHeight() / 2);

		Random random = new Random();
		long startMills = random.nextInt(1000);

		// Runs from 0 to 1; on each frame, progress scales the horizontal travel.
		ValueAnimator vaCurrent = ValueAnimator.ofFloat(0f, 1f);
		vaCurrent.setDuration(30000);
		vaCurrent.setInterpolator(new AccelerateInterpolator());
		vaCurrent.setStartDelay(startMills);

		vaCurrent.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

			// One fixed height per cloud, in [0, 3/4 of screen height), e.g. 1080/4*3 = 810. The
			// integer division happens before the multiply.
			int movey = new Random().nextInt(mDisplaySize.bottom / 4 * 3); // по высоте экрана

			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float progress = (Float) animation.getAnimatedValue();

				// The vertical offset is fixed for each cloud but is set again on every frame.
				aniView.setTranslationY(movey);
				// Travel ends at screen width plus 150 dp, e.g. 1920 + 300 = 2220 px, so the cloud
				// leaves fully past the right edge.
				aniView.setTranslationX((mDisplaySize.right + 150 * mScale ) * progress);

			}
		});
		vaCurrent.start();

	}

	@Override
	public void onPause() {
		super.onPause();
		// Stops further ticks; onResume creates a new Timer.
		mTimer.cancel();

		// Takes the clouds off the layout so they don't stay on screen while the activity is
		// paused.
		for (View imageView : mAllImageViews) {

			mRootLayout.removeView(imageView); // really important
		}

		stopService(new Intent(this, MyService_main.class));

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops the pending GameStart call if the activity ends within the first 500 ms.
		handler1.removeCallbacksAndMessages(null);
		soundPool.release();
		soundPool = null;
	}


	//Music

	// Для поддержки воспроизведения нескольких звуков одновременно.
	private SoundPool soundPool;

	// ключ - SoundID (int)
	private Map<Integer, Integer> soundMap;

	// SoundID (int)
	private static final int KEY_SOUND_ID = 1;

	private static final int MAX_STREAMS = 4;

	// Качество звука
	private static final int SOUND_QUALITY = 100;

	// Приоритет 1.
	private static final int SOUND_PRIORITY = 1;



}
