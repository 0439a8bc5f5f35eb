/*
 * Drives Igra the way a user reaches it, through the launcher and NovaIgra, and checks throws by
 * tap and shake, moves by drag and tap, taking, turn order, the computer seat, pauses, a board
 * resize and a win stored in statistics. Pieces are placed with postavi and moved with prevuci.
 * Where sound is off or the computer plays, results reach the main looper from a background wait,
 * so sacekaj polls in real time.
 */
package vlad.and.soft.game;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import vlad.and.soft.igra.R;

public class IgraTest extends OsnovaTesta {

	static String poruka(Igra igra) {
		return ((TextView) igra.findViewById(R.id.message)).getText().toString();
	}

	/** A game whose first seat has a piece on field 5, so that any roll offers it a target. */
	static Igra igraSaFiguromNa5() throws InterruptedException {
		// igra() returns only after Igra's set-up threads have ended, so the board and its players
		// exist before the piece is placed.
		Igra igra = igra().get();
		spreman();
		postavi(igra.tabla, 0, 0, 5);
		return igra;
	}

	/**
	 * The target rectangle offered to seat 0's first piece after a throw; it is null while none is
	 * offered.
	 */
	static Rect cilj(Igra igra) {
		return igra.tabla.igrac[0].getPosibility(0).getDst();
	}

	@Test
	public void spremanDijalogPokreceIgruOdPrvogSedistaKojeNijeIskljuceno() throws Exception {
		// off1 turns seat 1 off and check_igrac2 makes seat 2 human, so the first seat left to
		// play is index 1.
		Igra igra = igra(R.id.off1, R.id.check_igrac2).get();
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertEquals(igra.getString(R.string.preskacem), poruka(igra).trim());
		assertFalse(igra.start);
		spreman();
		assertTrue(igra.start);
		assertEquals(1, igra.tabla.getIgracNaRedu());
	}

	@Test
	public void bacanjeDodiromKockeSaZvukom() throws Exception {
		Igra igra = igraSaFiguromNa5();
		ImageView kocka = igra.findViewById(R.id.kocka);
		kocka.performClick();
		// The only piece is on 5, so its target field minus 5 is the throw: a 4 offers field 9.
		int baceno = igra.tabla.igrac[0].getPosibility(0).getPoljeNaTabli() - 5;
		assertTrue(baceno >= 1 && baceno <= 6);
		// Die faces are consecutive drawable ids starting at k1, so a throw of 4 shows the id k1 +
		// 3.
		assertEquals(R.drawable.k1 + baceno - 1,
				shadowOf(((BitmapDrawable) kocka.getDrawable()).getBitmap()).getCreatedFromResId());
		assertNotNull(cilj(igra));
		// the board draws its pieces, the names and the offered target
		Tabla t = igra.tabla;
		// Drawing into a bitmap of the board's own size runs the drawing code with a target on
		// offer; the test passes as long as nothing is thrown.
		t.draw(new Canvas(Bitmap.createBitmap(t.getWidth(), t.getHeight(), Bitmap.Config.ARGB_8888)));
		assertFalse(igra.mp2Released);
		zvukTraje();
		assertTrue(igra.mp2Released);
	}

	@Test
	public void bacanjeDodiromKockeBezZvuka() throws Exception {
		Igra igra = igraSaFiguromNa5();
		igra.findViewById(R.id.zvuk).performClick();
		igra.findViewById(R.id.kocka).performClick();
		// Without sound the target is not offered at once; it comes from a background wait, which
		// sacekaj polls for in real time.
		assertNull(cilj(igra));
		sacekaj(() -> igra.mp2Released);
		assertNotNull(cilj(igra));
	}

	@Test
	public void muckanjeSaZvukomBacaKockuKadTelefonStane() throws Exception {
		Igra igra = igraSaFiguromNa5();
		// A reading of 15 passes the default threshold of 10 and starts the shake sound; the
		// target still waits after that sound ends, and only the later reading of 0, the phone at
		// rest, makes the throw.
		ocitavanja(15, 0);
		zvukTraje();
		assertNull(cilj(igra));
		ocitavanja(0);
		assertNotNull(cilj(igra));
	}

	@Test
	public void potezPrevlacenjemPaDodiromIPotezIdeSledecemUkljucenom() throws Exception {
		Igra igra = igra(R.id.off2, R.id.check_igrac3, R.id.off4).get();
		spreman();
		Tabla t = igra.tabla;
		// promeniSliku sets a fixed throw, here 6, in place of a random one.
		igra.promeniSliku(6);
		// dst[0][0] is the start slot of seat 0's first piece; dragging it onto the offered target
		// brings the piece out.
		prevuci(t, t.dst[0][0], cilj(igra));
		assertEquals(1, t.igrac[0].getPolje(0));
		assertEquals(0, t.igrac[0].getPosibility(0).getPoljeNaTabli());
		// a 6 gives another throw
		assertEquals(0, t.getIgracNaRedu());

		igra.promeniSliku(3);
		// Down, move and up on one rectangle act as a tap, which moves the piece by the throw of 3
		// with no target to aim at.
		prevuci(t, t.dst[0][0], t.dst[0][0]);
		assertEquals(0, t.igrac[0].getPolje(0));
		assertEquals(1, t.igrac[0].getPolje(3));
		assertEquals(2, t.igrac[0].getPoteza());
		// seat 2 is off: seat 3 plays
		assertEquals(2, t.getIgracNaRedu());
		assertTrue(poruka(igra).contains("IGRAC3"));
	}

	@Test
	public void pojedenaFiguraSeVracaNaStart() throws Exception {
		Igra igra = igra(R.id.off2, R.id.check_igrac3, R.id.off4).get();
		spreman();
		Tabla t = igra.tabla;
		postavi(t, 0, 0, 5);
		// seat 3's field 30 is seat 1's field 10
		postavi(t, 2, 1, 30);
		igra.promeniSliku(5);
		prevuci(t, t.dst[0][0], cilj(igra));
		assertEquals(1, t.igrac[0].getPojeo());
		assertEquals(1, t.igrac[2].getPojeli());
		assertEquals(-1, t.igrac[2].getPosibility(1).getPoljeNaTabli());
		assertEquals(0, t.igrac[2].getPolje(30));
		assertEquals(0, t.igrac[2].getBrojFigura());
	}

	/** Nothing to take ahead of the computer's first piece, and a piece on each of the six fields ahead of its second. */
	static Igra kompjuterPredPojedanjem() throws InterruptedException {
		Igra igra = igra(R.id.check_kompjuter1, R.id.check_igrac2, R.id.check_igrac3, R.id.off4).get();
		Tabla t = igra.tabla;
		// seat 2's fields 1 to 4 and seat 3's 35 and 36 are the computer's 11 to 16
		postavi(t, 0, 0, 20);
		// Piece 0 on 20 has nothing of another seat in the six fields ahead, while piece 1 on 10
		// has a piece on each of 11 to 16.
		postavi(t, 0, 1, 10);
		for (int f = 1; f <= 4; f++)
			postavi(t, 1, f - 1, f);
		postavi(t, 2, 0, 35);
		postavi(t, 2, 1, 36);
		return igra;
	}

	@Test
	public void kompjuterBiraPojedanjeIVracaPotezCoveku() throws Exception {
		Tabla t = kompjuterPredPojedanjem().tabla;
		spreman();
		zvukTraje();
		int polje = t.igrac[0].getPosibility(1).getPoljeNaTabli();
		// Any throw from 10 lands on 11 to 16, so taking is chosen over moving the piece on 20.
		assertTrue(polje >= 11 && polje <= 16);
		assertEquals(20, t.igrac[0].getPosibility(0).getPoljeNaTabli());
		assertEquals(1, t.igrac[0].getPojeo());

		sacekaj(() -> t.getIgracNaRedu() != 0);
		assertEquals(1, t.getIgracNaRedu());
		assertFalse(t.COMPUTER);
		assertTrue(t.Odigrao());
	}

	@Test
	public void kompjuterBezZvukaBiraPojedanjePaVracaPotezCoveku() throws Exception {
		Igra igra = kompjuterPredPojedanjem();
		igra.findViewById(R.id.zvuk).performClick();
		spreman();
		Tabla t = igra.tabla;
		sacekaj(() -> t.getIgracNaRedu() != 0);
		assertEquals(1, t.getIgracNaRedu());
		assertEquals(1, t.igrac[0].getPojeo());
		assertFalse(t.COMPUTER);
	}

	@Test
	public void meniNaPotezuKompjuteraOtvaraPodesavanjaPaKompjuterNastavlja() throws Exception {
		ActivityController<Igra> c = igra(R.id.check_kompjuter1, R.id.check_igrac2, R.id.off3, R.id.off4);
		Igra igra = c.get();
		// MENU before the OK makes the settings open in place of the computer's throw; firstPlay
		// still at 3 shows that no throw was made.
		igra.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		spreman();
		Intent i = shadowOf(igra).getNextStartedActivity();
		assertEquals(Podesavanje.class.getName(), i.getComponent().getClassName());
		assertEquals(3, igra.tabla.igrac[0].getFirstPlay());

		c.pause().stop().restart().start().resume();
		zvukTraje();
		assertTrue(igra.tabla.igrac[0].getFirstPlay() < 3);
	}

	@Test
	public void ponudjeniCiljeviOstajuPrekoPauze() throws Exception {
		ActivityController<Igra> c = igra();
		Igra igra = c.get();
		spreman();
		Tabla t = igra.tabla;
		igra.promeniSliku(6);
		Rect cilj = new Rect(t.igrac[0].getPosibility(2).getDst());
		c.pause().stop().restart().start().resume();
		assertEquals(cilj, t.igrac[0].getPosibility(2).getDst());
		// a Polje with an offered target can be written out
		new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(t.igrac[0].getPosibility(2));
		prevuci(t, t.dst[0][2], cilj);
		assertEquals(0, t.igrac[0].getPosibility(2).getPoljeNaTabli());
	}

	@Test
	public void novaSirinaTableCuvaIgruIFiguruNaPoljuGdeStoji() throws Exception {
		Igra igra = igraSaFiguromNa5();
		Tabla t = igra.tabla;
		igra.promeniSliku(6);
		prevuci(t, t.dst[0][0], t.dst[0][0]);
		Rect na11 = new Rect(t.dst[0][0]);
		// adjustWidth with the current size recomputes the layout; the piece's rectangle, its
		// counts and the turn state must come through unchanged.
		t.adjustWidth(t.size);
		assertEquals(na11, t.dst[0][0]);
		assertNull(cilj(igra));
		assertEquals(1, t.igrac[0].getPolje(11));
		assertEquals(1, t.igrac[0].getBrojFigura());
		assertEquals(1, t.igrac[0].getPoteza());
		assertEquals(1, t.igrac[0].getFirstPlay());
	}

	@Test
	public void poslednjaFiguraUCiljuDajePobednikaKojiSeCuvaUStatistici() throws Exception {
		Igra igra = igra(R.id.off2, R.id.off3, R.id.off4).get();
		spreman();
		Tabla t = igra.tabla;
		for (int f = 0; f < 4; f++)
			postavi(t, 0, f, 39 + f);
		igra.promeniSliku(4);
		prevuci(t, t.dst[0][0], cilj(igra));
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		assertEquals("IGRAC1", ((TextView) d.findViewById(R.id.ime1)).getText().toString());
		assertEquals("1", ((TextView) d.findViewById(R.id.poteza1)).getText().toString());
		d.findViewById(R.id.dugmeOK).performClick();
		assertTrue(igra.isFinishing());

		Statistika s = otvori(meni(), R.id.statistika, Statistika.class).get();
		ListView lista = s.findViewById(R.id.listView1);
		assertEquals(1, lista.getAdapter().getCount());
		Cursor red = (Cursor) lista.getItemAtPosition(0);
		assertEquals("IGRAC1", red.getString(1));
		assertEquals("win_zuta", red.getString(3));
	}
}
