/*
 * Sensor listener that detects a shake from successive readings. A reading counts as a direction
 * change when the sum of its three axes differs from the stored sum by more than MIN_FORCE. Two
 * changes, each within 400 ms of the previous one and within 400 ms overall, call onShake and
 * reset the state; a longer gap resets instead. changeForce adjusts the threshold at any time.
 */
package vlad.and.soft.game;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

public class ShakeDetector implements SensorEventListener {
	private static final int MAX_TOTAL_DURATION_OF_SHAKE = 400;
	private static final int MIN_DIRECTION_CHANGE = 2;
	private static final int MAX_PAUSE_BETHWEEN_DIRECTION_CHANGE = 400;

	private long mFirstDirectionChangeTime = 0;
	private long mLastDirectionChangeTime;
	private int mDirectionChangeCount = 0;

	private float lastX = 0, lastY = 0, lastZ = 0;

	boolean SHAKING=false;
	int number=0;

	private int MIN_FORCE=10;

	public interface OnShakeListener {
		public void onShake();
	}

	private OnShakeListener mShakeListener;

	/**
	 * Sets the {@link OnShakeListener} that this detector notifies.
	 * 
	 * @param listener
	 *            listener the OnShakeListener to notify.
	 */
	public void setOnShakeListener(OnShakeListener listener) {
		mShakeListener = listener;
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public void onSensorChanged(SensorEvent se) {
		float x = se.values[0];
		float y = se.values[1];
		float z = se.values[2];
		// Compares axis sums, not a vector length: from the stored 0,0,0, a reading of 3,4,6 gives
		// 13, which is above the default of 10.
		float mAccel = ((Math.abs(x + y + z - lastX - lastY - lastZ)));// razlika
		// izmedju sadasnjeg i prethodnog ocitavanja



		long now = System.currentTimeMillis();

		if (mAccel > MIN_FORCE) {
			// direction change
			if (mFirstDirectionChangeTime == 0) {
				// first change
				mFirstDirectionChangeTime = now;
				mLastDirectionChangeTime = now;
			}

			// The first change sets both times to now, so its gap is 0 and it is always counted.
			long lastChangeWasAgo = now - mLastDirectionChangeTime;

			if (lastChangeWasAgo < MAX_PAUSE_BETHWEEN_DIRECTION_CHANGE) {
				SHAKING=true;
				mLastDirectionChangeTime = now;
				mDirectionChangeCount++;

				// store parameters for next comparison
				lastX = x;
				lastY = y;
				lastZ = z;

				// check if that's enough ?
				if (mDirectionChangeCount >= MIN_DIRECTION_CHANGE) {
					// check total duration
					long totalDuration = now - mFirstDirectionChangeTime;
					if (totalDuration < MAX_TOTAL_DURATION_OF_SHAKE) {
						if(mShakeListener!= null) {
							mShakeListener.onShake();
						}
						resetShakeParameters();
					}
				}
			} else {
				resetShakeParameters();
			}
		}
		// After a reset the last-change time is 0, so this holds on every later reading until the
		// next change; it clears SHAKING and also calls onShake.
		if(now - mLastDirectionChangeTime> MAX_TOTAL_DURATION_OF_SHAKE){
			SHAKING=false;
			if(mShakeListener!= null) {
				mShakeListener.onShake();
			}
		}
	}

	private void resetShakeParameters() {
		mFirstDirectionChangeTime = 0;
		mDirectionChangeCount = 0;
		mLastDirectionChangeTime = 0;
		lastX = 0;
		lastY = 0;
		lastZ = 0;
	}
	
	public void changeForce(int f){
		MIN_FORCE=f;
	}

}
