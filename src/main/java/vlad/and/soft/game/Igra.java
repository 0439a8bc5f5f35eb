/*
 * Runs the game screen as an Activity. onCreate reads four player names and an int array maska
 * from the launching Intent, fills the four Igrac slots of the Tabla view, and then sets up the
 * die image, shake detector, start dialog and sound setting. A roll draws a random face from 1 to
 * 6, shows its image and hands the number to tabla.Postavi. It starts either from the Roll click
 * handler or from the shake listener, which ends by clicking the die view. The flags start,
 * mp2Released, BACI and MUCKANJE and the detector's number counter are shared by the click path,
 * the shake listener and the media completion callbacks, and they decide when a new roll may
 * begin.
 */
package vlad.and.soft.game;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Debug;
import android.preference.PreferenceManager;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;

import java.text.DecimalFormat;
import java.util.Random;

import vlad.and.soft.igra.R;

public class Igra extends Activity {

	Tabla tabla;
	boolean start = false;
	private SensorManager mSensorManager;
	private ShakeDetector mShakeDetector;
	private MediaPlayer mp1;
	private MediaPlayer mp2;
	final Context context = this;
	/**
	 * Left, top, right and bottom of each of the current player's four Posibility destination
	 * rectangles, saved in onStop and put back in onResume; -1 in the first cell marks a slot that
	 * had none.
	 */
	int[][] RectS = new int[4][4];
	/**
	 * Per-slot type, indexed 0–3 like tabla.igrac. Value 4 allows Roll and shake rolls, 2 leads to
	 * AI_Move at start and on resume, and 1 is passed over at start and shows the preskacem
	 * message.
	 */
	int[] maska;
	/**
	 * Mirrors ZVUK as 1 or 0; ChangeSound toggles on this value.
	 */
	int zvuk = 1;
	ImageView kocka;
	boolean rotation = false;
	/**
	 * Set in onPause, so onResume can tell it is returning and re-issue AI_Move on a mask-2 turn.
	 */
	boolean podesavanje_povratak;
	/**
	 * True only when onStop saved at least one non-null rectangle; onResume restores them and
	 * clears the flag.
	 */
	boolean RECT_SAVED = false;
	boolean SHAKE = false;
	boolean ZVUK = true;
	boolean BACI = false;
	/**
	 * Raised by the menu key on a mask-2 turn, consumed by ProveriZahtevZaOpcijama and cleared by
	 * Roll.
	 */
	boolean OPCIJE = false;
	/**
	 * False while a roll's sound or delay is still pending; Roll refuses to start another until
	 * this is set back.
	 */
	boolean mp2Released = true;
	int MENU_BR = 0;
	
	/**
	 * Last SHAKING value the shake listener saw; a change from true to false ends a shake and
	 * leads to a roll.
	 */
	boolean MUCKANJE;
	boolean MENU_ON;
	
	protected static final String TABLA_KEY = "com.example.PMU.TABLA";
	
	/**
	 * Logs native heap and Java runtime memory in megabytes with exactly two decimals; for example
	 * 3145728 bytes gives 3145728 / 1048576.0 = 3.0, printed as 3.00.
	 */
	public static void logHeap() {
		
		// 1048576 bytes is one MiB.
		Double allocated = Debug.getNativeHeapAllocatedSize() / 1048576.0;
		Double available = Debug.getNativeHeapSize() / 1048576.0;
		Double free = Debug.getNativeHeapFreeSize() / 1048576.0;
		DecimalFormat df = new DecimalFormat();
		df.setMaximumFractionDigits(2);
		df.setMinimumFractionDigits(2);

		Log.d("tag", "debug. =================================");
		Log.d("tag", "debug.heap native: allocated " + df.format(allocated)
				+ "MB of " + df.format(available) + "MB ("
				+ df.format(free) + "MB free)");
		Log.d("tag", "debug.memory: allocated: "
				+ df.format(Runtime.getRuntime().totalMemory() / 1048576.0)
				+ "MB of " + df.format(Runtime.getRuntime().maxMemory() / 1048576.0)
				+ "MB (" + df.format(Runtime.getRuntime().freeMemory() / 1048576.0)
				+ "MB free)");

	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_igra);
		
		kocka = (ImageView) findViewById(R.id.kocka);
		// The die starts on face 1, decoded at a size picked from the screen.
		setKockaBitmapSize(R.drawable.k1);
		podesavanje_povratak = false;
		// The layout's imageView1 must be a Tabla, and its igrac array is filled next, before
		// names and types are set.
		tabla = (Tabla) findViewById(R.id.imageView1);
		for (int i = 0; i < 4; i++)
			tabla.igrac[i] = new Igrac();
	
		// Each of these extras and maska must be present, since toString and array indexing are
		// applied to the results directly.
		String igrac1 = getIntent().getExtras().get("igrac1").toString();
		String igrac2 = getIntent().getExtras().get("igrac2").toString();
		String igrac3 = getIntent().getExtras().get("igrac3").toString();
		String igrac4 = getIntent().getExtras().get("igrac4").toString();
		
		maska = getIntent().getExtras().getIntArray("maska");
		tabla.igrac[0].setIme(igrac1);
		tabla.igrac[1].setIme(igrac2);
		tabla.igrac[2].setIme(igrac3);
		tabla.igrac[3].setIme(igrac4);
		
		
		for (int i = 0; i < 4; ++i)
			tabla.igrac[i].setTip(maska[i]);		
		
		rotation = false;

	
		// Tabla gets the die view and acts as its own touch listener.
		tabla.postaviSliku((ImageView) findViewById(R.id.kocka));

		tabla.setOnTouchListener(tabla);

		start = false;

		initShakeDetector();

		AskToStart();

		PostaviPoruku("");
		
		tabla.setSize(this);
		
		initSound();
		
	}
	
	/**
	 * Chooses the decode size from screen pixels. A height of 960 or more uses 150, exactly
	 * 240×320 uses 35, any other width under 330 uses 75, and everything else uses 200. For
	 * example, 480×800 fails the first three tests and decodes for 200×200. The bitmap replaces
	 * the image in kocka, so that field must already be set.
	 */
	public void setKockaBitmapSize(int resID) {
		DisplayMetrics display = getResources().getDisplayMetrics();
		
		int width = display.widthPixels;
		int height = display.heightPixels;
		
		if(height >= 960)
			kocka.setImageBitmap(decodeSampledBitmapFromResource(
					getResources(), resID, 150, 150));
		else
		if(width == 240 && height == 320) 
			kocka.setImageBitmap(decodeSampledBitmapFromResource(
				getResources(), resID, 35, 35));
		else if(width < 330)
			kocka.setImageBitmap(decodeSampledBitmapFromResource(
					getResources(), resID, 75, 75));
		else 
			kocka.setImageBitmap(decodeSampledBitmapFromResource(
					getResources(), resID, 200, 200));
	}

	/**
	 * Builds an HTML status line from the na_potezu string and the current slot's upper-cased name
	 * in that slot's own font colour. When that slot's mask is 1 the line is the preskacem string
	 * instead. dodatno is then appended after a space, and Html.fromHtml turns the font tags into
	 * coloured text.
	 */
	public void PostaviPoruku(String dodatno) {
		String message = this.getResources().getString(R.string.na_potezu) + "  ";

		if (maska[tabla.getIgracNaRedu()] != 1) {
			switch (tabla.getIgracNaRedu()) {
			case 0:
				message += " <font color=#ffcc00>"
						+ tabla.igrac[tabla.getIgracNaRedu()].getIme()
								.toUpperCase() + "</font>";
				break;

			case 1:
				message += " <font color=#088A29>"
						+ tabla.igrac[tabla.getIgracNaRedu()].getIme()
								.toUpperCase() + "</font>";
				break;

			case 2:
				message += " <font color=#cc0029>"
						+ tabla.igrac[tabla.getIgracNaRedu()].getIme()
								.toUpperCase() + "</font>";
				break;

			case 3:
				message += " <font color=#045FB4>"
						+ tabla.igrac[tabla.getIgracNaRedu()].getIme()
								.toUpperCase() + "</font>";
				break;

			}
		}
		else
			message = this.getResources().getString(R.string.preskacem);
		
		message += " " + dodatno;

		((TextView) findViewById(R.id.message)).setText(Html.fromHtml(message));
	}

	/**
	 * Adds no items; it calls tabla.setSize again when the framework asks for the menu, and
	 * returning true keeps the menu enabled.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		tabla.setSize(this);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		item.getItemId();
		return super.onOptionsItemSelected(item);
	}

	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	/**
	 * Asks Tabla for AI_Move with no mask check.
	 */
	public void Baci(View v) {
		tabla.AI_Move();
	}

	/**
	 * Uses zvuk as the current state to flip sound on or off, swaps the icon to match and passes
	 * the new ZVUK to Tabla.
	 */
	public void ChangeSound(View v) {
		Resources res = getResources();

		if (zvuk == 1) {
			ZVUK = false;
			zvuk = 0;
			Drawable drawable = res.getDrawable(R.drawable.sound_off);
			((ImageView) findViewById(R.id.zvuk)).setImageDrawable(drawable);
		}

		else {
			ZVUK = true;
			zvuk = 1;
			Drawable drawable = res.getDrawable(R.drawable.sound_on);
			((ImageView) findViewById(R.id.zvuk)).setImageDrawable(drawable);
		}
		
		tabla.setSound(ZVUK);

	}

	/**
	 * Rolls only when Tabla reports Odigrao, the current slot's mask is 4, no earlier roll is
	 * pending and the detector is not mid-shake. With sound on, the face is drawn at once and the
	 * sound's completion listener releases the player and allows rolling again. With sound off, an
	 * AsyncTask waits 500 ms off the UI thread, then draws the face, allows rolling and resets the
	 * status line on the UI thread.
	 */
	public void Roll(View v) {

		if (tabla.Odigrao() && maska[tabla.getIgracNaRedu()] == 4 && mp2Released && !mShakeDetector.SHAKING) {
			// A roll cancels any pending options request from the menu key.
			OPCIJE = false;
			// Cleared before the sound or delay starts, so another click in the meantime is
			// ignored.
			mp2Released = false;
			if(ZVUK == true){
				mp2 = MediaPlayer.create(this, R.raw.dice_on_board);
				mp2.start();
				mp2.setOnCompletionListener(new OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer mp) {
						mp.release();
						// Resetting the shake counter lets the next shake be handled.
						mShakeDetector.number = 0;
						mp2Released = true;
					}
				});
		
				Random r = new Random();
				// nextInt(6) gives 0–5, so rez is 1–6.
				int rez = r.nextInt(6) + 1;
				promeniSliku(rez);
			}
			else{
				new AsyncTask<Void, Void, Void>(){

					@Override
					protected Void doInBackground(Void... params) {
						try {
							Thread.sleep(500);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						return null;
					}
					
					protected void onPostExecute(Void result) {
						Random r = new Random();
						int rez = r.nextInt(6) + 1;
						promeniSliku(rez);
						mp2Released = true;
						mShakeDetector.number = 0;
						PostaviPoruku("");
					}
					
				}.execute();
			}
		}
	}
	
	/**
	 * Maps 1–6 to die images k1–k6, redraws the die at the size chosen by screen, and only then
	 * reports the value to Tabla through Postavi.
	 */
	public void promeniSliku(int rez) {
		int resID = 0;
			if (rez == 1) {
				resID = R.drawable.k1;
			}
			if (rez == 2) {
				resID = R.drawable.k2;
			}
			if (rez == 3) {
				resID = R.drawable.k3;
			}
			if (rez == 4) {
				resID = R.drawable.k4;
			}
			if (rez == 5) {
				resID = R.drawable.k5;
			}
			if (rez == 6) {
				resID = R.drawable.k6;
			
		}
		// setKockaBitmapSize writes into kocka, so the field is looked up again first.
		kocka = (ImageView) findViewById(R.id.kocka);
		setKockaBitmapSize(resID);
		
		tabla.Postavi(rez);
	}

	/**
	 * Decodes in two passes. The first sets inJustDecodeBounds so only outWidth and outHeight are
	 * read, and the second decodes with the sample size from calculateInSampleSize, so a large
	 * image is shrunk while it loads.
	 */
	public static Bitmap decodeSampledBitmapFromResource(Resources res, int resId,
			int reqWidth, int reqHeight) {
		
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
	    options.inPurgeable = true;
		BitmapFactory.decodeResource(res, resId, options);
		options.inSampleSize = calculateInSampleSize(options, reqWidth,
				reqHeight);
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeResource(res, resId, options);
	}

	/**
	 * Returns 1 when the image fits the request in both dimensions. Otherwise it doubles from 1
	 * while both halved dimensions, divided by the factor, still exceed the request.
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options,
			int reqWidth, int reqHeight) {
		
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

		if (height > reqHeight || width > reqWidth) {
			
			// Example: an 800×800 image asked for at 150×150 has halves of 400; 400/1 and 400/2
			// exceed 150, 400/4 = 100 does not, so the result is 4 and the image decodes at
			// 200×200.
			final int heightRatio = height / 2;
			final int widthRatio = width / 2;
			
			// Largest power of two that keeps both halved dimensions
			// above the requested size.
			while ((heightRatio / inSampleSize) > reqHeight
					&& (widthRatio / inSampleSize) > reqWidth) {
				inSampleSize *= 2;
			}
		
		}

		return inSampleSize;

	}

	public void AskToStart() {

		// Waits about 500 ms so the board view has been laid out, since getWidth returns 0 before
		// layout.
		Thread t = new Thread() {

			public void run() {
				try {
					sleep(500);
				} catch (Exception e) {
				
				}
				int width = findViewById(R.id.imageView1).getWidth();
				
				tabla.adjustWidth(width);
				
			
				if (rotation) {
				
					rotation = false;
				}
				// postInvalidate is needed because this runs on a background thread, not the UI
				// thread.
				tabla.postInvalidate();
				
			}
			
		};

		t.start();

		AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);

		alertDialog.setTitle(this.getResources().getString(R.string.s_poruka_spreman_naslov));

		alertDialog.setMessage(this.getResources().getString(R.string.s_poruka_spreman));

		// Not cancelable, so the dialog can only close through OK, which sets start.
		alertDialog.setCancelable(false);

		alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The shake listener ignores shakes until this is true.
						start = true;
						// Passes over leading mask-1 slots: with maska {1,1,4,2} it calls
						// setIgracNaRedu(1), then (2), and stops at slot 2.
						for (int i = 0; i < 4; ++i)
							if (maska[i] == 1)
								tabla.setIgracNaRedu(i + 1);
							else
								break;
						
						// Calls AI_Move once if a 2 comes before any 4; with {1,1,4,2} the 4 in
						// slot 2 ends the scan without an AI move.
						for (int i = 0; i < 4; i++) {
							if (maska[i] == 2) {
								tabla.AI_Move();
								break;
							}
							if (maska[i] == 4)
								break;
						}
					}
				});

		alertDialog.setIcon(R.drawable.icon);
		alertDialog.show();

	}

	/**
	 * Creates the detector with the FORCE preference (default 10) and installs the shake listener.
	 * The detector reaches the accelerometer only through startShakeSensor in onResume.
	 */
	public void initShakeDetector() {
		mSensorManager = (SensorManager)getSystemService(SENSOR_SERVICE);
		mShakeDetector = new ShakeDetector();
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		int force = settings.getInt("FORCE", 10);
		mShakeDetector.changeForce(force);
		mShakeDetector.setOnShakeListener(new ShakeDetector.OnShakeListener() {
			
			@Override
			public void onShake() {
				// number gates the listener: the body runs only at 0 or less and raises it at
				// once, so later callbacks are dropped until some path resets it to 0.
				if(mShakeDetector.number <= 0) {
					if(start){
						mShakeDetector.number++;
						// Shakes count only on a mask-4 turn after Tabla reports Odigrao;
						// otherwise the gate just reopens.
						if (maska[tabla.getIgracNaRedu()] == 4
								&& tabla.Odigrao()) {
							// Shaking was seen before and has now stopped, so clearing mp1 sends
							// the code below to the branch that clicks the die.
							if (MUCKANJE == true && mShakeDetector.SHAKING == false){
								MUCKANJE = mShakeDetector.SHAKING;
								mp1 = null;
								BACI = true;
							}
						
							else{
								// While shaking with sound on, a shaking clip is created here and
								// started below.
								MUCKANJE = mShakeDetector.SHAKING;
								if(mShakeDetector.SHAKING && ZVUK){
									mp1 = MediaPlayer.create(Igra.this, R.raw.dice_shaken_short);
								}
								else if(mShakeDetector.SHAKING && !ZVUK){
									// Without sound the status line shows the muckanje string in
									// place of a clip.
									PostaviPoruku(getResources().getString(R.string.muckanje));
									try {
										Thread.sleep(300);
									} catch (InterruptedException e) {
										e.printStackTrace();
									}
									// The gate reopens and the call returns unless BACI is set.
									mShakeDetector.number = 0;
									if(!BACI)
										return;
									else{
										mp1 = null;
									}
								}
								else {
									// This branch runs only when SHAKING is false, so here it just
									// reopens the gate.
									if(!mShakeDetector.SHAKING){
										mShakeDetector.number = 0;
									}
									else{
										findViewById(R.id.kocka).performClick();
										mShakeDetector.number = 0;
									}
									tabla.mpRealased = false;
									if(!BACI)
										return;
									else{
										if (mp1 != null)
											mp1.release();
										mp1 = null;
									}
								}
								
							}
							
							// A null mp1 means roll now: the flags are reset and a click on the
							// die view starts the roll. Otherwise the roll waits for the clip to
							// end.
							if (mp1 == null) {
								BACI = false;
								MUCKANJE = false;
								mShakeDetector.SHAKING = false;
								findViewById(R.id.kocka).performClick();
							} else {
								
								mp1.setOnCompletionListener(new OnCompletionListener() {
									
									@Override
									public void onCompletion(MediaPlayer mp) {
										
										// When the clip ends the gate reopens and the player is
										// released; the roll happens here only if BACI is set by
										// then.
										mShakeDetector.number = 0;
										mp.release();
										
										if(BACI){
											BACI = false;
											MUCKANJE = false;
											mShakeDetector.SHAKING = false;
											findViewById(R.id.kocka).performClick();
										}
									}
									
								});
								
								if(start)
									mp1.start();
								tabla.mpRealased = false;
							}

						} else {
							mShakeDetector.number = 0;
						}
					}
				}
			}
		});
	}

	/**
	 * Loads the ZVUK preference (default true) and passes it to Tabla; onCreate calls this last,
	 * once tabla is set up.
	 */
	public void initSound() {
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		ZVUK = settings.getBoolean("ZVUK", true);
		// The icon and ChangeSound's toggle follow the sound that applies.
		zvuk = ZVUK ? 1 : 0;
		((ImageView) findViewById(R.id.zvuk)).setImageResource(ZVUK ? R.drawable.sound_on : R.drawable.sound_off);
		tabla.setSound(ZVUK);
	}

	/**
	 * Releases Tabla's MediaPlayer if it is still held and sets mpRealased, so onStop does not
	 * release it again.
	 */
	@Override
	public void onBackPressed() {
		if(!tabla.mpRealased && tabla.mp != null){
			tabla.mp.release();
			tabla.mpRealased = true;
		}
		super.onBackPressed();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Pairs with the activityStop call in onStop.
		EasyTracker.getInstance(this).activityStart(this);
	}

	/**
	 * Restores each saved RectS entry that is not -1 into the current player's Posibility slots.
	 * It then reloads FORCE so a changed preference takes effect, registers the shake sensor, and
	 * calls AI_Move again on a mask-2 turn when returning from a pause.
	 */
	@Override
	protected void onResume() {
		super.onResume();

		if (RECT_SAVED) {
			for (int i = 0; i < 4; i++) {
				if (RectS[i][0] != -1)
					tabla.igrac[tabla.getIgracNaRedu()].getPosibility(i).setDst(
							new Rect(RectS[i][0], RectS[i][1], RectS[i][2],
									RectS[i][3]));

			}
			RECT_SAVED = false;
		}
		
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		int force = settings.getInt("FORCE", 10);
		mShakeDetector.changeForce(force);
		startShakeSensor();
		if(maska[tabla.getIgracNaRedu()] == 2 && podesavanje_povratak)
		{
			podesavanje_povratak = false;
			tabla.AI_Move();
		}
	}
	
	@Override
	protected void onPause(){
		// Lets onResume know the screen is coming back.
		podesavanje_povratak = true;
		stopShakeSensor();
		super.onStop();
	}
	
	public void startShakeSensor() {
		mSensorManager.registerListener(mShakeDetector, mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI );
	}
	
	public void stopShakeSensor() {  
		mSensorManager.unregisterListener(mShakeDetector);
	}

	/**
	 * Copies the current player's four Posibility rectangles into RectS and sets them to null in
	 * the Polje objects; a null rectangle is stored as four -1 values. It also releases Tabla's
	 * player unless that has already been done.
	 */
	@Override
	protected void onStop() {
		for (int i = 0; i < 4; i++) {
			Rect rect = tabla.igrac[tabla.getIgracNaRedu()].getPosibility(i)
					.getDst();
			tabla.igrac[tabla.getIgracNaRedu()].getPosibility(i).setDst(null);
			if (rect == null) {
				RectS[i][0] = -1;
				RectS[i][1] = -1;
				RectS[i][2] = -1;
				RectS[i][3] = -1;
			} else {
				RectS[i][0] = rect.left;
				RectS[i][1] = rect.top;
				RectS[i][2] = rect.right;
				RectS[i][3] = rect.bottom;
				RECT_SAVED = true;
			}
		}
		if(!tabla.mpRealased && tabla.mp != null){
			tabla.mp.release();
			tabla.mpRealased = true;
		}
		EasyTracker.getInstance(this).activityStop(this);
		super.onDestroy();
	}

	/**
	 * Cancels Tabla's task through CancelTask and drops the die and board references before the
	 * superclass call.
	 */
	@Override
	protected void onDestroy() {
		kocka = null;
		tabla.CancelTask();
		tabla = null;
		System.gc();
		super.onDestroy();
	}
	
	/**
	 * Consumes an options request: when OPCIJE is set it is cleared, Podesavanje is opened and
	 * true is returned; otherwise the result is false.
	 */
	public boolean ProveriZahtevZaOpcijama() {
		
		if (OPCIJE) {
			OPCIJE = false;
			Intent i = new Intent(this, Podesavanje.class);
			startActivity(i);
			return true;
		} else return false;
	}
	
	/**
	 * The menu key records an options request only on a mask-2 turn; the key event still goes on
	 * to the superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    switch ( keyCode )
	    {
	    case KeyEvent.KEYCODE_MENU:
	    	if(maska[tabla.getIgracNaRedu()] == 2)
	    		OPCIJE = true;
	        break;
	    default:
	        break;
	    }
	    return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onOptionsMenuClosed(Menu menu) {
		super.onOptionsMenuClosed(menu);
	}

}
