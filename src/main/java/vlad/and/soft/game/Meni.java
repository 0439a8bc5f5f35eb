/*
 * Launcher screen: each public handler gets the clicked view and starts NovaIgra, Statistika or
 * Podesavanje with an explicit Intent, and the last one finishes the launcher.
 */
package vlad.and.soft.game;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import vlad.and.soft.igra.R;

/**
 * Launcher: opens a new game, the statistics or the settings, and exits.
 */
public class Meni extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_meni);
	}

	/**
	 * The launcher is not finished here, so going back returns to it.
	 */
	public void NovaIgra(View v) {
		startActivity(new Intent(this, NovaIgra.class));
	}

	public void Statistika(View v) {
		startActivity(new Intent(this, Statistika.class));
	}

	public void Podesavanje(View v) {
		startActivity(new Intent(this, Podesavanje.class));
	}

	public void Izlaz(View v) {
		finish();
	}
}
