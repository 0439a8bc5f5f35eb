package vlad.and.soft.game;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;

import vlad.and.soft.igra.R;

/**
 * Starts the screens the way a user reaches them, from the launcher Meni, for the tests.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class OsnovaTesta {

	@Before
	public void pripremi() {
		// Each sound lasts 50 ms of the main looper's clock; the phone has an accelerometer.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(50, 0));
		shadowOf(senzori()).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
	}

	static SensorManager senzori() {
		return (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
	}

	static Meni meni() {
		return Robolectric.buildActivity(Meni.class).setup().get();
	}

	/** Clicks the view and starts the activity that the click asked for. */
	static <T extends Activity> ActivityController<T> otvori(Activity a, int id, Class<T> klasa) {
		a.findViewById(id).performClick();
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(klasa.getName(), i.getComponent().getClassName());
		return Robolectric.buildActivity(klasa, i).setup();
	}

	/** A new game from the launcher after the given seat buttons, once Igra's board set-up has ended. */
	static ActivityController<Igra> igra(int... dugmad) throws InterruptedException {
		NovaIgra nova = otvori(meni(), R.id.nova_igra, NovaIgra.class).get();
		for (int id : dugmad)
			nova.findViewById(id).performClick();
		ActivityController<Igra> c = otvori(nova, R.id.Kreni, Igra.class);
		for (Thread t : Thread.getAllStackTraces().keySet())
			if (t.getClass().getEnclosingClass() == Igra.class)
				t.join();
		idle();
		return c;
	}

	/** The ready dialog's OK. */
	static void spreman() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lets the sounds that are playing end. */
	static void zvukTraje() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
	}

	/** Waits in real time for a background wait of the game to hand its result to the main looper. */
	static void sacekaj(BooleanSupplier uslov) throws InterruptedException {
		for (int i = 0; i < 100 && !uslov.getAsBoolean(); i++) {
			Thread.sleep(50);
			zvukTraje();
		}
	}

	/** Puts piece figura of player igr on its field polje, as the moves would leave it. */
	static void postavi(Tabla t, int igr, int figura, int polje) {
		t.igrac[igr].getPosibility(figura).setPoljeNaTabli(polje);
		t.igrac[igr].getPosibility(figura).aktivna = true;
		t.igrac[igr].setPolje(polje, 1);
		t.igrac[igr].incBrojFigura();
		t.igrac[igr].setFirstPlay(1);
	}

	/** A finger goes down on od, moves to na and lifts there. */
	static void prevuci(Tabla t, Rect od, Rect na) {
		dodir(t, MotionEvent.ACTION_DOWN, od);
		dodir(t, MotionEvent.ACTION_MOVE, na);
		dodir(t, MotionEvent.ACTION_UP, na);
	}

	private static void dodir(Tabla t, int akcija, Rect r) {
		long sada = SystemClock.uptimeMillis();
		t.dispatchTouchEvent(MotionEvent.obtain(sada, sada, akcija, r.centerX(), r.centerY(), 0));
	}

	/** Accelerometer readings, one a value, along the z axis. */
	static void ocitavanja(float... z) {
		SensorManager s = senzori();
		Sensor a = s.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		for (float v : z)
			shadowOf(s).sendSensorEventToListeners(SensorEventBuilder.newBuilder(a, new float[] { 0, 0, v }).build());
	}
}
