/*
 * Checks that NovaIgra turns its seat buttons and name fields into the intent extras that start
 * Igra, and that a game with every seat off is refused with an error dialog.
 */
package vlad.and.soft.game;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import vlad.and.soft.igra.R;

public class NovaIgraTest extends OsnovaTesta {

	@Test
	public void sedistaIImenaIduUIgru() {
		NovaIgra nova = otvori(meni(), R.id.nova_igra, NovaIgra.class).get();
		EditText ime1 = nova.findViewById(R.id.igrac1), ime3 = nova.findViewById(R.id.igrac3);
		ime1.setText("ana");
		// Making seat 3 human enables its name field and fills it with a default name.
		nova.findViewById(R.id.check_igrac3).performClick();
		assertTrue(ime3.isEnabled());
		assertEquals("IGRAC3", ime3.getText().toString());
		// An emptied name is replaced in the intent by the computer name for that seat.
		ime3.setText("");
		nova.findViewById(R.id.off4).performClick();
		assertFalse(((EditText) nova.findViewById(R.id.igrac4)).isEnabled());

		Igra igra = otvori(nova, R.id.Kreni, Igra.class).get();
		Intent i = igra.getIntent();
		assertEquals("ana", i.getStringExtra("igrac1"));
		// Seat 2 was not touched and starts as a computer.
		assertEquals("KOMPJUTER2", i.getStringExtra("igrac2"));
		assertEquals("KOMPJUTER3", i.getStringExtra("igrac3"));
		assertEquals("ISKLJUCEN", i.getStringExtra("igrac4"));
		// Each seat's kind is encoded: 4 for the two humans, 2 for the computer on seat 2 and 1
		// for the seat that is off.
		assertArrayEquals(new int[] { 4, 2, 4, 1 }, i.getIntArrayExtra("maska"));
		assertEquals("KOMPJUTER3", igra.tabla.igrac[2].getIme());

		nova.findViewById(R.id.izlaz).performClick();
		assertTrue(nova.isFinishing());
	}

	@Test
	public void sviIskljuceniDajuGreskuUmestoIgre() {
		NovaIgra nova = otvori(meni(), R.id.nova_igra, NovaIgra.class).get();
		for (int id : new int[] { R.id.off1, R.id.off2, R.id.off3, R.id.off4 })
			nova.findViewById(id).performClick();
		nova.findViewById(R.id.Kreni).performClick();
		// No Igra is started; the error dialog is shown instead.
		assertNull(shadowOf(nova).getNextStartedActivity());
		assertEquals(nova.getString(R.string.greska_naslov),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
	}
}
