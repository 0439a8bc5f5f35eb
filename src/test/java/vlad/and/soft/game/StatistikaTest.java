/*
 * Fills the statistics database directly with one finished game, then checks Statistika's list
 * row, the details dialog that a tap opens, and the reset that empties the tables and reopens the
 * screen.
 */
package vlad.and.soft.game;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import vlad.and.soft.db.DBHelper;
import vlad.and.soft.igra.R;

public class StatistikaTest extends OsnovaTesta {

	/** One game stored as Tabla.KrajIgre stores it: the winner, then a row a player. */
	static void sacuvajPartiju() {
		// DBHelper opens the same database that Statistika reads, so rows written here show up on
		// its list.
		SQLiteDatabase db = new DBHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
		ContentValues v = new ContentValues();
		v.put("pobednik", "MARKO");
		v.put("datum", "2026-12-01");
		v.put("staza_slike", "win_zelena");
		// The winner row's id keys the four player rows written below.
		long id = db.insert("pobednik", null, v);
		String[] boje = { "zuta", "win_zelena", "crvena", "plava" };
		for (int i = 0; i < 4; i++) {
			v = new ContentValues();
			v.put("id", "" + id);
			// Row 1 carries the winner's name; the other rows get computer names by seat number.
			v.put("ime", i == 1 ? "MARKO" : "KOMPJUTER" + (i + 1));
			// For seat i this stores 30 + i moves, i taken and 3 - i lost, so each number on the
			// details dialog points to exactly one row.
			v.put("poteza", 30 + i);
			v.put("pojeo", i);
			v.put("pojeli", 3 - i);
			v.put("boja", boje[i]);
			db.insert("full_info", null, v);
		}
		db.close();
	}

	@Test
	public void pobednikJeNaListiSaSlikomIDodirOtvaraDetalje() {
		sacuvajPartiju();
		Statistika s = otvori(meni(), R.id.statistika, Statistika.class).get();
		ListView lista = s.findViewById(R.id.listView1);
		assertEquals(1, lista.getAdapter().getCount());
		// getView builds the row as the list would show it, so its texts and image can be read
		// directly.
		View red = lista.getAdapter().getView(0, null, lista);
		assertEquals("MARKO", ((TextView) red.findViewById(R.id.ime)).getText().toString());
		assertEquals("2026-12-01", ((TextView) red.findViewById(R.id.datum)).getText().toString());
		// The image is looked up among the drawables by the stored staza_slike name.
		assertEquals(R.drawable.win_zelena,
				shadowOf(((ImageView) red.findViewById(R.id.slika_pobednika)).getDrawable()).getCreatedFromResId());

		shadowOf(lista).performItemClick(0);
		Dialog detalji = ShadowDialog.getLatestDialog();
		assertTrue(detalji.isShowing());
		assertEquals("MARKO", ((TextView) detalji.findViewById(R.id.ime2)).getText().toString());
		// Row 1 has 30 + 1 = 31 moves, and row 3 took 3 pieces.
		assertEquals("31", ((TextView) detalji.findViewById(R.id.poteza2)).getText().toString());
		assertEquals("3", ((TextView) detalji.findViewById(R.id.pojeo4)).getText().toString());
		// slika2 shows row 1's boja, which is the same name as the winner image stored here.
		assertEquals(R.drawable.win_zelena,
				shadowOf(((ImageView) detalji.findViewById(R.id.slika2)).getDrawable()).getCreatedFromResId());
		detalji.findViewById(R.id.dugmeOK).performClick();
		assertFalse(detalji.isShowing());
	}

	@Test
	public void resetujPrazniObeTabele() {
		sacuvajPartiju();
		Statistika s = otvori(meni(), R.id.statistika, Statistika.class).get();
		// Reset starts a new Statistika and finishes the old one, so the list is read again from
		// the emptied tables.
		Statistika nova = otvori(s, R.id.resetuj, Statistika.class).get();
		assertTrue(s.isFinishing());
		assertEquals(0, ((ListView) nova.findViewById(R.id.listView1)).getAdapter().getCount());
		SQLiteDatabase db = new DBHelper(nova).getReadableDatabase();
		assertEquals(0, db.query("full_info", null, null, null, null, null, null).getCount());
		nova.findViewById(R.id.izlaz).performClick();
		assertTrue(nova.isFinishing());
	}
}
