/*
 * Opens the launcher and, through otvori, checks that each of three buttons starts its own screen
 * and that the exit button finishes the launcher.
 */
package vlad.and.soft.game;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import vlad.and.soft.igra.R;

public class MeniTest extends OsnovaTesta {

	@Test
	public void meniOtvaraNovuIgruStatistikuIPodesavanjaIZatvaraSe() {
		Meni meni = meni();
		otvori(meni, R.id.nova_igra, NovaIgra.class);
		otvori(meni, R.id.statistika, Statistika.class);
		otvori(meni, R.id.podesavanje, Podesavanje.class);
		meni.findViewById(R.id.izlaz).performClick();
		assertTrue(meni.isFinishing());
	}
}
