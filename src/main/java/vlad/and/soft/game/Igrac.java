/*
 * Holds one player's state in plain fields with getters, setters and inc/dec helpers. These cover
 * a string set through setIme (empty by default), int counters, a tip value, a 44-entry int array
 * polja and a four-entry Polje array posibility. The arrays are handed out and replaced by
 * reference, so whoever holds the result of getPolja or getPosibility() shares them with this
 * object.
 */
package vlad.and.soft.game;

public class Igrac {

	private String ime;
	private int poteza;
	private int pojeo;
	private int pojeli;
	private int firstPlay;
	private int brojFigura;
	/**
	 * getPolje and setPolje index this directly, so i must be 0–43.
	 */
	private int polja[] = new int[44];
	private int tip;
	private boolean odigrao, igrac_na_redu;
	/**
	 * Entries start as null, and initPosibility(i) or setPosibility(i, ...) must fill slot i
	 * before getPosibility(i) is dereferenced, as Igra.onStop does.
	 */
	private Polje posibility[] = new Polje[4];

	public Igrac() {
		ime = "";
	}

	public String getIme() {
		return ime;
	}

	public void setIme(String ime) {
		this.ime = ime;
	}

	public int getPoteza() {
		return poteza;
	}

	public void setPoteza(int poteza) {
		this.poteza = poteza;
	}

	public void incPoteza() {
		poteza++;
	}

	public int getPojeo() {
		return pojeo;
	}

	public void setPojeo(int pojeo) {
		this.pojeo = pojeo;
	}

	public void incPojeo() {
		pojeo++;
	}

	public int getPojeli() {
		return pojeli;
	}

	public void setPojeli(int pojeli) {
		this.pojeli = pojeli;
	}

	public void incPojeli() {
		pojeli++;
	}

	public int getBrojFigura() {
		return brojFigura;
	}

	public void setBrojFigura(int brojFigura) {
		this.brojFigura = brojFigura;
	}

	public void incBrojFigura() {
		brojFigura++;
	}

	public void decBrojFigura() {
		brojFigura--;
	}

	public int getPolje(int i) {
		return polja[i];
	}

	public void setPolje(int i, int broj) {
		polja[i] = broj;
	}

	public int[] getPolja() {
		return polja;
	}

	public void setPolja(int[] polja) {
		this.polja = polja;
	}

	public int getTip() {
		return tip;
	}

	public void setTip(int tip) {
		this.tip = tip;
	}

	public int getFirstPlay() {
		return firstPlay;
	}

	public void setFirstPlay(int firstPlay) {
		this.firstPlay = firstPlay;
	}

	public void decFirstPlay() {
		this.firstPlay--;
	}

	public Polje[] getPosibility() {
		return posibility;
	}

	public void setPosibility(Polje[] posibility) {
		this.posibility = posibility;
	}

	public void initPosibility(int i) {
		posibility[i] = new Polje();
	}

	public Polje getPosibility(int i) {
		return posibility[i];
	}

	public void setPosibility(int i, Polje posibility1) {
		this.posibility[i] = posibility1;
	}
}
