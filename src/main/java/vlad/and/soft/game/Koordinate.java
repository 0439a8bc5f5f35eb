package vlad.and.soft.game;

/**
 * Grid cell (or pixel point) of the board: x is the column, y the row.
 */
public class Koordinate {

	private int x, y;

	public int getX() {
		return x;
	}

	public void setX(int x) {
		this.x = x;
	}

	public int getY() {
		return y;
	}

	public void setY(int y) {
		this.y = y;
	}
}
