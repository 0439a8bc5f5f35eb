package vlad.and.soft.game;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import vlad.and.soft.igra.R;

/**
 * Settings that Igra reads from the default SharedPreferences: "FORCE" (int, default 10, the shake
 * threshold) and "ZVUK" (boolean, default true, sound).
 */
public class Podesavanje extends Activity {

	SharedPreferences settings;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_podesavanje);

		settings = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		((EditText) findViewById(R.id.sila)).setText("" + settings.getInt("FORCE", 10));
		((CheckBox) findViewById(R.id.zvuk_ukljucen)).setChecked(settings.getBoolean("ZVUK", true));
	}

	public void Sacuvaj(View v) {
		String sila = ((EditText) findViewById(R.id.sila)).getText().toString();
		SharedPreferences.Editor editor = settings.edit();
		// An empty field keeps the saved threshold.
		if (!sila.equals(""))
			editor.putInt("FORCE", Integer.parseInt(sila));
		editor.putBoolean("ZVUK", ((CheckBox) findViewById(R.id.zvuk_ukljucen)).isChecked());
		editor.commit();
		finish();
	}
}
