/*
 * Paint subclass declaring Serializable so Serializable classes such as Polje can hold it.
 */
package vlad.and.soft.game;

import android.graphics.Paint;

import java.io.Serializable;

public class PaintS extends Paint implements Serializable
{

	private static final long serialVersionUID = 4916526266837626852L;

}
