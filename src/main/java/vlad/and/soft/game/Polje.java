/*
 * Serializable record for one board field: its position index, a source index, an active flag and
 * a translucent black fill paint. It also holds a destination rectangle that is transient and so
 * left out of serialization.
 */
package vlad.and.soft.game;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import java.io.Serializable;

public class Polje implements Serializable{
	
	private static final long serialVersionUID = 1L;
	public boolean aktivna=false;
	private PaintS paint;
	private int poljeNaTabli,srcPoljeNaTabli;
	private transient Rect dst;
	public Paint getPaint() {

		return paint;
	}
	/**
	 * Overwrites whatever the caller set: black fill at alpha 50 of 255.
	 */
	public void setPaint(PaintS paint) {
		
		this.paint = paint;
		this.paint.setColor(Color.BLACK);
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setAlpha(50);
	}
	
	
	public int getPoljeNaTabli() {
		return poljeNaTabli;
	}
	public void setPoljeNaTabli(int poljeNaTabli) {
		this.poljeNaTabli = poljeNaTabli;
	}
	
	
	public Rect getDst() {
		return dst;
	}
	public void setDst(Rect dst) {
		this.dst = dst;
	}
	
	
	public int getSrcPoljeNaTabli() {
		return srcPoljeNaTabli;
	}
	public void setSrcPoljeNaTabli(int srcPoljeNaTabli) {
		this.srcPoljeNaTabli = srcPoljeNaTabli;
	}
	
	
	}
