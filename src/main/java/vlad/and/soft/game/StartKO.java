package vlad.and.soft.game;

/**
 * Pixel position of a piece's start slot.
 */
public class StartKO extends Koordinate {
}
