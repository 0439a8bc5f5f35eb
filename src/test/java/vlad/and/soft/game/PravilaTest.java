/*
 * Plays fixed throws through promeniSliku on a fresh game to check when a piece may come out,
 * which targets are refused and when the turn passes.
 */
package vlad.and.soft.game;

import static org.junit.Assert.*;

import org.junit.Test;

import vlad.and.soft.igra.R;

/**
 * Rules that the moves rest on, with seats 1 and 3 human and seats 2 and 4 off.
 */
public class PravilaTest extends OsnovaTesta {

	Igra igra;
	Tabla t;

	/**
	 * Confirms the ready dialog, so each test begins on seat 0's turn.
	 */
	void nova() throws InterruptedException {
		igra = igra(R.id.off2, R.id.check_igrac3, R.id.off4).get();
		spreman();
		t = igra.tabla;
	}

	@Test
	public void sesticaIzvodiFiguruSamoKadJePrvoPoljeSlobodno() throws Exception {
		nova();
		postavi(t, 0, 0, 0);
		igra.promeniSliku(6);
		// Field 0 is taken by piece 0, so no second piece is offered to come out, while piece 0 is
		// offered 0 + 6 = 6.
		assertNull(t.igrac[0].getPosibility(1).getDst());
		assertEquals(6, t.igrac[0].getPosibility(0).getPoljeNaTabli());
		prevuci(t, t.dst[0][0], t.igrac[0].getPosibility(0).getDst());
		assertEquals(0, t.getIgracNaRedu());
		// After a 6 the turn stays, and field 0 is now free, so piece 1 may come out.
		igra.promeniSliku(6);
		assertNotNull(t.igrac[0].getPosibility(1).getDst());
	}

	@Test
	public void nemaPotezaPreko43NiNaSopstvenuFiguru() throws Exception {
		nova();
		postavi(t, 0, 0, 40);
		postavi(t, 0, 1, 4);
		postavi(t, 0, 2, 8);
		igra.promeniSliku(4);
		// 40 + 4 = 44 passes 43 and 4 + 4 lands on the piece on 8, so only 8 + 4 = 12 is offered.
		assertNull(t.igrac[0].getPosibility(0).getDst());
		assertNull(t.igrac[0].getPosibility(1).getDst());
		assertNotNull(t.igrac[0].getPosibility(2).getDst());
		assertFalse(t.Odigrao());
	}

	@Test
	public void potezIdeDaljePosleTriBacanjaBezFiguraIliKadJeSveBlokirano() throws Exception {
		nova();
		igra.promeniSliku(1);
		igra.promeniSliku(2);
		assertEquals(0, t.getIgracNaRedu());
		igra.promeniSliku(3);
		// After a third throw with no piece out the turn passes, skipping seat index 1, which is
		// off.
		assertEquals(2, t.getIgracNaRedu());
		assertEquals(3, t.igrac[0].getFirstPlay());

		postavi(t, 2, 0, 41);
		// 41 + 3 = 44 passes 43, so seat 3 has no move and the turn goes straight back to seat 0.
		igra.promeniSliku(3);
		assertEquals(0, t.getIgracNaRedu());
		assertEquals(1, t.igrac[2].getFirstPlay());
	}
}
