/*
 * Saves a threshold of 5 and sound off through Podesavanje, then checks that a new game reads both
 * from the default preferences and that the sound icon turns sound back on.
 */
package vlad.and.soft.game;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import org.junit.Test;

import vlad.and.soft.igra.R;

public class PodesavanjeTest extends OsnovaTesta {

	@Test
	public void podesavanjaSeCuvajuINovaIgraIhPrimenjuje() throws Exception {
		Podesavanje p = otvori(meni(), R.id.podesavanje, Podesavanje.class).get();
		EditText sila = p.findViewById(R.id.sila);
		CheckBox zvuk = p.findViewById(R.id.zvuk_ukljucen);
		// Fresh preferences show the defaults: threshold 10 and sound on.
		assertEquals("10", sila.getText().toString());
		assertTrue(zvuk.isChecked());
		sila.setText("5");
		zvuk.setChecked(false);
		p.findViewById(R.id.sacuvaj).performClick();
		assertTrue(p.isFinishing());
		SharedPreferences s = PreferenceManager.getDefaultSharedPreferences(p);
		assertEquals(5, s.getInt("FORCE", 10));
		assertFalse(s.getBoolean("ZVUK", true));

		Igra igra = igra().get();
		spreman();
		assertFalse(igra.tabla.ZVUK);
		ImageView ikona = igra.findViewById(R.id.zvuk);
		assertEquals(R.drawable.sound_off, shadowOf(ikona.getDrawable()).getCreatedFromResId());

		// A shake of 7 passes the saved threshold of 5 (not the default 10) and rolls without sound.
		ocitavanja(7, 0);
		sacekaj(() -> igra.tabla.igrac[0].getFirstPlay() < 3);
		// sacekaj gives up after 100 polls without failing, so the condition is asserted once more
		// here.
		assertTrue(igra.tabla.igrac[0].getFirstPlay() < 3);

		// The icon toggles the board's ZVUK flag and swaps its drawable to match.
		ikona.performClick();
		assertTrue(igra.tabla.ZVUK);
		assertEquals(R.drawable.sound_on, shadowOf(ikona.getDrawable()).getCreatedFromResId());
	}
}
