/*
 * Draws and runs a four-player board game inside an ImageView: four pieces per player are drawn at
 * the rectangles in dst, the current player's offered landing squares are outlined, and player
 * names are written beside their start slots. setSize or adjustWidth must run first, because
 * setBoard derives tile_size, the start slots, the piece rectangles and each player's 44-field
 * path in values from the width, and every other method indexes those arrays. A roll enters
 * through Postavi, which works out each piece's landing field and target rectangle. The move is
 * then committed by OdigrajPotez, reached from a drag or tap in onTouch or from the computer's
 * choice in AI_Move. OdigrajPotez updates field occupancy, knocks out opponents through Remove,
 * checks for a win in KrajIgre (which stores results through DBHelper) and hands over the turn
 * through Odigraj, with igrac_na_redu, odigrao, BACEN_BROJ and COMPUTER as the state these methods
 * share.
 */
package vlad.and.soft.game;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.text.Html;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

import vlad.and.soft.db.DBHelper;
import vlad.and.soft.igra.R;

/**
 * Piece state is split between this view (screen rectangles in dst, the drag selection, the turn
 * index) and the Igrac objects (occupied fields, offered moves, counters); both must be updated
 * together whenever a piece moves.
 */
public class Tabla extends ImageView implements Serializable, View.OnTouchListener {
	
	private static final long serialVersionUID = 3L;
	/**
	 * Last die value given to Postavi. OdigrajPotez subtracts it from a piece's advanced field to
	 * find the field the piece left and to roll back the pieces that were not chosen; Odigraj and
	 * Postavi treat a 6 as keeping the turn.
	 */
	private int BACEN_BROJ;
	/**
	 * Chooses how AI_Move delays the computer roll: true plays the shaking sound and rolls when it
	 * ends, false waits 800 ms in an AsyncTask. Set through setSound.
	 */
	public boolean ZVUK;

	/**
	 * Once KrajIgre sets it, Postavi and OdigrajPotez return without doing anything, so nothing
	 * moves while the result dialog is shown.
	 */
	public boolean GAME_OVER = false;					// Da li je igra zavrsena
	/**
	 * True while a move is applied on the computer's behalf, or while a human tap is replayed as
	 * one. Postavi checks it so that a roll made during a computer turn does not start another
	 * AI_Move.
	 */
	public boolean COMPUTER = false;
	/**
	 * Players by index 0 to 3, in the same order as boje, the bitmap arrays and the dst rows. The
	 * entries are not created here; setBoard and onDraw dereference them, so they must exist
	 * before the first layout call.
	 */
	Igrac igrac[] = new Igrac[4];
	/**
	 * Modulus for turn rotation and for reaching the opponent seated j places after the current
	 * player.
	 */
	private int BR_IGRACA = 4;
	/**
	 * Colour names in player order; KrajIgre uses them as drawable resource names and stores them
	 * in the database, prefixed with win_ for the winner.
	 */
	String boje[] = { "zuta", "zelena", "crvena", "plava" };
	/**
	 * Grid cell, in tile units on an 11 by 11 grid, of every field along each player's own path:
	 * indices 0 to 39 are the shared ring counted from that player's entry field, and 40 to 43 are
	 * the player's home column. Rows 1 to 3 are row 0 rotated by 10, 20 and 30 fields.
	 */
	Koordinate values[][] = new Koordinate[4][44];
	/**
	 * Four copies of each colour's piece image, one per piece, drawn in onDraw at
	 * dst[colour][piece].
	 */
	private Bitmap zuti[], zeleni[], crveni[], plavi[];
	/**
	 * Paints passed to drawBitmap in onDraw, indexed colour * 4 + piece.
	 */
	private Paint paint[] = new Paint[16];
	/**
	 * Index of the player whose turn it is; advanced in Odigraj and Postavi, skipping players
	 * whose igra.maska entry is 1.
	 */
	private int igrac_na_redu = 0;
	/**
	 * Postavi clears it when a roll needs a move. It is set again when a move is committed, a
	 * piece is knocked out, or no move is possible. AI_Move only picks a piece while it is false.
	 */
	private boolean odigrao = true;
	/**
	 * Player and piece index of the piece being dragged, or of the computer's chosen piece; -1
	 * means none. OdigrajPotez resets both after every attempt.
	 */
	private int sel1 = -1, sel2 = -1;
	/**
	 * Screen rectangle of every piece as [player][piece]; onDraw draws from it and onTouch
	 * hit-tests and drags it.
	 */
	Rect dst[][] = new Rect[4][4];
	/**
	 * Top-left corners of each player's four start slots, used to park pieces and to place the
	 * player names.
	 */
	private StartKO start[][] = new StartKO[4][4];
	/**
	 * Board width in pixels; tile_size is one eleventh of it.
	 */
	int size;
	int tile_size;
	private ImageView iv;
	Dialog dialog;
	Button dugme;
	/**
	 * Rectangle the picked piece had at ACTION_DOWN; it is restored when the drop lands outside
	 * the offered target, and it is used to tell a tap on the piece from a drag.
	 */
	private Rect old;
	/**
	 * Set by setSize; supplies maska, the resource package name, the dice image, messages and the
	 * shake sensor controls.
	 */
	private Igra igra;
	/**
	 * AsyncTask that delays the silent computer roll; CancelTask stops it.
	 */
	AsyncTask task;
	MediaPlayer mp;
	MediaPlayer mp2;
	boolean mpRealased;

	/**
	 * Konstruktor za <code>Tabla</code> koji iz resource-a preuzima figure
	 */
	public Tabla(Context context) {
		// Loads four copies of each colour's piece image, one Bitmap per piece. All three
		// constructors do the same, so the view is ready whether it is built in code or inflated
		// from a layout; keep them in step.
		super(context);
		zuti = new Bitmap[] { showImage(R.drawable.zuta),
				showImage(R.drawable.zuta), showImage(R.drawable.zuta),
				showImage(R.drawable.zuta), };
		zeleni = new Bitmap[] { showImage(R.drawable.zelena),
				showImage(R.drawable.zelena), showImage(R.drawable.zelena),
				showImage(R.drawable.zelena), };
		crveni = new Bitmap[] { showImage(R.drawable.crvena),
				showImage(R.drawable.crvena), showImage(R.drawable.crvena),
				showImage(R.drawable.crvena), };
		plavi = new Bitmap[] { showImage(R.drawable.plava),
				showImage(R.drawable.plava), showImage(R.drawable.plava),
				showImage(R.drawable.plava), };
		mpRealased = true;
	}

	/**
	 * Konstruktor za <code>Tabla</code> koji iz resource-a preuzima <code>Bitmap</code> slike figura.
	 * 
	 * @param context
	 * @param attrs
	 */
	public Tabla(Context context, AttributeSet attrs) {
		super(context, attrs);
		zuti = new Bitmap[] { showImage(R.drawable.zuta),
				showImage(R.drawable.zuta), showImage(R.drawable.zuta),
				showImage(R.drawable.zuta), };
		zeleni = new Bitmap[] { showImage(R.drawable.zelena),
				showImage(R.drawable.zelena), showImage(R.drawable.zelena),
				showImage(R.drawable.zelena), };
		crveni = new Bitmap[] { showImage(R.drawable.crvena),
				showImage(R.drawable.crvena), showImage(R.drawable.crvena),
				showImage(R.drawable.crvena), };
		plavi = new Bitmap[] { showImage(R.drawable.plava),
				showImage(R.drawable.plava), showImage(R.drawable.plava),
				showImage(R.drawable.plava), };
		mpRealased = true;
	}

	/**
	 * Konstruktor za <code>Tabla</code> koji iz resource-a preuzima <code>Bitmap</code> slike figura.
	 * 
	 * @param context
	 * @param attrs
	 * @param defStyle
	 */
	public Tabla(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		zuti = new Bitmap[] { showImage(R.drawable.zuta),
				showImage(R.drawable.zuta), showImage(R.drawable.zuta),
				showImage(R.drawable.zuta), };
		zeleni = new Bitmap[] { showImage(R.drawable.zelena),
				showImage(R.drawable.zelena), showImage(R.drawable.zelena),
				showImage(R.drawable.zelena), };
		crveni = new Bitmap[] { showImage(R.drawable.crvena),
				showImage(R.drawable.crvena), showImage(R.drawable.crvena),
				showImage(R.drawable.crvena), };
		plavi = new Bitmap[] { showImage(R.drawable.plava),
				showImage(R.drawable.plava), showImage(R.drawable.plava),
				showImage(R.drawable.plava), };
		mpRealased = true;
	}

    /**
     * Konverzija u <code>Bitmap</code> da bi kasnije bila iscrtana po <code>Canvas</code>-u.
     * 
     * @param resource		Trazeni resource
     * @return				Vraca slike u formatu <code>Bitmap</code>
     */
    public Bitmap showImage (int resource) {

        BitmapFactory.Options bfOptions=new BitmapFactory.Options();
        bfOptions.inDither=false;                     //Disable Dithering mode
        bfOptions.inPurgeable=true;                   //Tell to gc that whether it needs free memory, the Bitmap can be cleared
        bfOptions.inInputShareable=true;              //Which kind of reference will be used to recover the Bitmap data after being clear, when it will be used in the future
        bfOptions.inTempStorage=new byte[32 * 1024];
        
        // Every call decodes a new Bitmap, so the sixteen pieces hold separate images even when
        // they share a colour.
        return BitmapFactory.decodeResource(getResources(),resource,bfOptions);
    }
    
    /**
     * Isrtava shadow ivicu crne boje oko slike koja je selektovana.
     * 
     * @param src
     * @return
     */
	public Bitmap highlightImage(Bitmap src) {

	    // create new bitmap, which will be painted and becomes result image
	    Bitmap bmOut = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);

	    // setup canvas for painting
	    Canvas canvas = new Canvas(bmOut);

	    // setup default color
	    canvas.drawColor(0, PorterDuff.Mode.CLEAR);

	    // create a blur paint for capturing alpha
	    Paint ptBlur = new Paint();
	    // A 5 px normal blur on the alpha channel widens the piece's outline, so the black copy
	    // drawn beneath the image shows as a shadow around its edge.
	    ptBlur.setMaskFilter(new BlurMaskFilter(5, BlurMaskFilter.Blur.NORMAL));

	    // extractAlpha writes here the offset at which the blurred alpha must be drawn relative to
	    // src, because the blur makes it larger than src.
	    int[] offsetXY = new int[2];
	    // capture alpha into a bitmap
	    Bitmap bmAlpha = src.extractAlpha(ptBlur, offsetXY);

	    // create a color paint
	    Paint ptAlphaColor = new Paint();
	    ptAlphaColor.setColor(Color.BLACK);

	    // paint color for captured alpha region (bitmap)
	    canvas.drawBitmap(bmAlpha, offsetXY[0], offsetXY[1], ptAlphaColor);

	    // free memory
	    bmAlpha.recycle();

	    // paint the image source
	    canvas.drawBitmap(src, 0, 0, null);

	    // return out final image
	    return bmOut;
	}

	/**
	 * super.onDraw draws the ImageView's own drawable first, so pieces, targets and names lie on
	 * top of it. Drawing needs setBoard to have filled dst and start.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (canvas != null) {
			
			// Within each piece index the colours are drawn yellow, green, red, blue, so later
			// draws cover earlier ones where rectangles overlap, for example under a piece being
			// dragged.
			for (int i = 0; i < 4; i++) {
				canvas.drawBitmap(zuti[i], null, dst[0][i], paint[i]);
				canvas.drawBitmap(zeleni[i], null, dst[1][i], paint[i + 4]);
				canvas.drawBitmap(crveni[i], null, dst[2][i], paint[i + 8]);
				canvas.drawBitmap(plavi[i], null, dst[3][i], paint[i + 12]);
			}

			// Outlines each offered landing square of the current player. A piece with no legal
			// move this roll has a null dst and is skipped; the Paint comes from the offer itself,
			// a PaintS set in Postavi.
			if (igrac[igrac_na_redu].getPosibility(0) != null && igrac[igrac_na_redu].getPosibility(0).getDst() != null)
				canvas.drawRect(igrac[igrac_na_redu].getPosibility(0).getDst(), igrac[igrac_na_redu].getPosibility(0).getPaint());

			if (igrac[igrac_na_redu].getPosibility(1) != null && igrac[igrac_na_redu].getPosibility(1).getDst() != null)
				canvas.drawRect(igrac[igrac_na_redu].getPosibility(1).getDst(), igrac[igrac_na_redu].getPosibility(1).getPaint());

			if (igrac[igrac_na_redu].getPosibility(2) != null && igrac[igrac_na_redu].getPosibility(2).getDst() != null)
				canvas.drawRect(igrac[igrac_na_redu].getPosibility(2).getDst(), igrac[igrac_na_redu].getPosibility(2).getPaint());

			if (igrac[igrac_na_redu].getPosibility(3) != null && igrac[igrac_na_redu].getPosibility(3).getDst() != null)
				canvas.drawRect(igrac[igrac_na_redu].getPosibility(3).getDst(), igrac[igrac_na_redu].getPosibility(3).getPaint());

			// Text colours in player order, matching boje.
			int boja[] = { Color.YELLOW, Color.GREEN, Color.RED, Color.BLUE };
			// The textSizeCanvas dimension, already converted to pixels.
			int textSize = getResources().getDimensionPixelSize(R.dimen.textSizeCanvas);
			
			// Iscrtavanje imena igraca na ekranu u odgovarajucoj boji
			for (int i = 0; i < 4; i++) {
				Paint paintText = new Paint(Paint.ANTI_ALIAS_FLAG);
				paintText.setColor(boja[i]);
				paintText.setTextSize(textSize);
				paintText.setStrokeWidth(2);
		        paintText.setStyle(Paint.Style.FILL);
		        paintText.setShadowLayer(1f, 1f, 1f, Color.BLACK);
		        
		        // The name sits tile_size / 5 px above the first start slot, e.g. 8 px with 40 px
		        // tiles; the current player's name is prefixed with >>.
		        if (igrac_na_redu == i)
		        	canvas.drawText(">> " + igrac[i].getIme(), start[i][0].getX(), start[i][0].getY() - tile_size / 5, paintText);
		        else
		        	canvas.drawText(igrac[i].getIme(), start[i][0].getX(), start[i][0].getY() - tile_size / 5, paintText);

		        
		        // A second pass strokes the same text in black over the filled text as an outline,
		        // 3 px wide for the current player and 1 px for the others.
		        Paint paintTextOutline = new Paint(Paint.ANTI_ALIAS_FLAG);
		        paintTextOutline.setColor(Color.BLACK);
		        paintTextOutline.setTextSize(textSize);
		        if (igrac_na_redu == i)
		        	paintTextOutline.setStrokeWidth(3);
		        else
		        	paintTextOutline.setStrokeWidth(1);
		        paintTextOutline.setStyle(Paint.Style.STROKE);
		        
				if (igrac_na_redu == i)
					canvas.drawText(">> " + igrac[i].getIme(), start[i][0].getX(), start[i][0].getY() - tile_size / 5, paintTextOutline);
				else
					canvas.drawText(igrac[i].getIme(), start[i][0].getX(), start[i][0].getY() - tile_size / 5, paintTextOutline);
			}
		}
	}

	/**
	 * Prevlacenje figure igraca koji je na redu
	 */
	public boolean onTouch(View v, MotionEvent event) {
		
		// Figure se pomeraju dodirom samo kada je na redu igrac sa maskom 4
		boolean koji_igrac = (igra.maska[igrac_na_redu] == 4);
		
		// Touches during another player's turn return false, leaving the event unconsumed.
		if (koji_igrac) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Only the current player's four pieces are hit-tested, in index order, so where
				// rectangles overlap the lower index wins. A touch outside all four keeps the
				// previous selection, which is -1 after every OdigrajPotez.
				if (dst[igrac_na_redu][0].contains((int) event.getX(), (int) event.getY())) {
					sel1 = igrac_na_redu;
					sel2 = 0;
					old = dst[igrac_na_redu][0];
				} else if (dst[igrac_na_redu][1].contains((int) event.getX(),
						(int) event.getY())) {
					sel1 = igrac_na_redu;
					sel2 = 1;
					old = dst[igrac_na_redu][1];
				} else if (dst[igrac_na_redu][2].contains((int) event.getX(),
						(int) event.getY())) {
					sel1 = igrac_na_redu;
					sel2 = 2;
					old = dst[igrac_na_redu][2];
				} else if (dst[igrac_na_redu][3].contains((int) event.getX(),
						(int) event.getY())) {
					sel1 = igrac_na_redu;
					sel2 = 3;
					old = dst[igrac_na_redu][3];
				}
				break;

			case MotionEvent.ACTION_MOVE:
				// Dragging needs a piece picked at ACTION_DOWN. Its rectangle is re-centred on the
				// finger at every move, e.g. with 40 px tiles a finger at (100, 200) gives (80,
				// 180, 120, 220).
				if (sel1 >= 0 && sel2 >= 0) {
					dst[sel1][sel2] = new Rect((int) event.getX() - tile_size / 2,
							(int) event.getY() - tile_size / 2, (int) event.getX()
									+ tile_size / 2, (int) event.getY() + tile_size / 2);
					invalidate();
				}
				break;

			case MotionEvent.ACTION_UP:
				// Every lift goes to OdigrajPotez, which then snaps the piece back, commits the
				// move, or only reports that no piece is selected.
				OdigrajPotez((int) event.getX(), (int) event.getY(), false);
				break;
			default:
				break;
			}
			// Consuming the gesture keeps the MOVE and UP events arriving at this listener.
			return true;
		} else
			return false;
	}

	/**
	 * Metoda proverava da li je igra zavrsena ako pobednika ispisuje konacne rezultate u dijalogu
	 * i onda to unosi u bazu podataka
	 */
	public void KrajIgre() {
		// Kept in a final local so that the OK listener, which runs later, records the player who
		// finished.
		final int pobednik = igrac_na_redu;
		// A win means all four home fields 40 to 43 of the current player are occupied. This runs
		// after each committed move, so only the mover can have just won.
		if (igrac[igrac_na_redu].getPolje(40) == 1
				&& igrac[igrac_na_redu].getPolje(41) == 1
				&& igrac[igrac_na_redu].getPolje(42) == 1
				&& igrac[igrac_na_redu].getPolje(43) == 1) {
			GAME_OVER = true;
			
			// The dialog layout must contain views with the ids ime1 to ime4, poteza1 to poteza4,
			// pojeo1 to pojeo4, pojeli1 to pojeli4 and slika1 to slika4, which are looked up by
			// name below.
			dialog = new Dialog(getContext());
			dialog.setContentView(R.layout.igraci_pun_info);
			dialog.setTitle(Html
					.fromHtml("<font color='#00B2EE'><b>"
							+ getResources().getString(R.string.pobednik)
							+ "  </b></font> <font color='#FFFFFF'><b> "
							+ igrac[igrac_na_redu % BR_IGRACA].getIme() + " </font>"));

			// HTML colours for the names, in player order.
			String[] mColors = { "#FFFF00", "#00CC00", "#CC0000", "#336699" };

			// za svaki broj od 1 do 4
			for (int i = 1; i < 5; i++) {
				// ime komponente u kojoj prosledjujemo podatke
				String idImena = "ime" + i;
				// Ids are resolved by name at run time, so the loop index builds them, e.g. i = 2
				// gives ime2.
				int idKomponente = getResources().getIdentifier(idImena, "id",
						igra.getPackageName());
				((TextView) dialog.findViewById(idKomponente)).setText(Html
						.fromHtml("<font color='" + mColors[i - 1] + "'><b>"
								+ igrac[i - 1].getIme() + "</b></font>"));

				idImena = "poteza" + i;
				idKomponente = getResources().getIdentifier(idImena, "id",
						igra.getPackageName());
				((TextView) dialog.findViewById(idKomponente)).setText(""
						+ igrac[i - 1].getPoteza());

				idImena = "pojeo" + i;
				idKomponente = getResources().getIdentifier(idImena, "id",
						igra.getPackageName());
				((TextView) dialog.findViewById(idKomponente)).setText(""
						+ igrac[i - 1].getPojeo());

				idImena = "pojeli" + i;
				idKomponente = getResources().getIdentifier(idImena, "id",
						igra.getPackageName());
				((TextView) dialog.findViewById(idKomponente)).setText(""
						+ igrac[i - 1].getPojeli());

				// The drawable named after the colour, e.g. crvena for index 2.
				String boja = boje[i - 1];
				// slika figure u boji igraca
				int idSlike = getResources().getIdentifier(boja, "drawable",
						igra.getPackageName());
				idImena = "slika" + i;
				idKomponente = getResources().getIdentifier(idImena, "id",
						igra.getPackageName());
				((ImageView) dialog.findViewById(idKomponente))
						.setImageResource(idSlike);

			}
			dialog.setCancelable(false); // Ovako smo spreceni da zatvorimo
											// dialog pa ponovo jedan novi proces
											// igre
			dugme = (Button) dialog.findViewById(R.id.dugmeOK);
			// Results are written only when OK is pressed: first one pobednik row, then one
			// full_info row per player, linked to it by the row id.
			dugme.setOnClickListener(new View.OnClickListener() {
				public void onClick(View arg0) {
					// Pise time u bazu podataka informacije o igri
					SimpleDateFormat sdf = new SimpleDateFormat(
							"yyyy-MM-dd");
					// The date is stored as yyyy-MM-dd text.
					String date = sdf.format(new Date());

					DBHelper helper = new DBHelper(getContext());
					SQLiteDatabase db = helper.getWritableDatabase();
					ContentValues values = new ContentValues();

					values.put("pobednik",
							igrac[pobednik].getIme());
					values.put("datum", date);
					// staza_slike gets win_ plus the winner's colour, e.g. win_zelena for player
					// 1.
					values.put("staza_slike", "win_" + boje[pobednik]);

					// insert returns the new row id, or -1 on failure, and that value goes into
					// every full_info row.
					long id = db.insert("pobednik", null, values);

					db.close();

					// Each player row opens and closes its own database handle.
					for (int i = 0; i < 4; i++) {
						DBHelper helper1 = new DBHelper(getContext());
						db = helper1.getWritableDatabase();
						values = new ContentValues();

						values.put("id", ""
								+ id);
						values.put("ime",
								igrac[i].getIme());
						values.put("poteza",
								igrac[i].getPoteza());
						values.put("pojeo",
								igrac[i].getPojeo());
						values.put("pojeli",
								igrac[i].getPojeli());

						// Only the winner's colour carries the win_ prefix.
						if (i != pobednik)
							values.put("boja",
									boje[i]);
						else
							values.put("boja",
									"win_" + boje[i]);

						db.insert("full_info", null, values);
						db.close();
					}

					// Closes the dialog and finishes igra, which ends the game screen.
					dialog.dismiss();
					igra.finish();					
				}
			});
			dialog.show();
		}
	}

	/**
	 * Metoda pripremi koordinate za iscrtavanje figura prilikom vlacenja.
	 * 
	 * Ova metoda radi drugaciju analizu i to za koji igrac odigrava potez i po kojoj figuri
	 * 
	 * @param x
	 *            		X koordinata gde je index igraca
	 * @param y
	 *            		Y koordinata gde je index selektovane figure
	 * @param computer
	 *            		Da li odigrava kompjuter
	 */
	public void OdigrajPotez(int x, int y, boolean computer) {

		// Ignored once the game is over.
		if (!GAME_OVER) {

			boolean klik = false;

			// For computer moves x and y carry the player and piece indexes rather than
			// coordinates, and are copied into sel1 and sel2.
			if (computer) {
				sel1 = x;
				sel2 = y;
				COMPUTER = true;
			} else
				COMPUTER = false;

			// A human lift inside the picked piece's own starting rectangle old, while that piece
			// has an offered target, counts as a tap. It is played like a computer move so the
			// piece jumps to its target; klik remembers this so the flags are cleared afterwards.
			if (sel1 != -1 && sel2 != -1
					&& igrac[sel1].getPosibility(sel2).getDst() != null
					&& old != null && old.contains(x, y) && !computer) {
				klik = true;
				computer = true;
				COMPUTER = true;
			}

			// With no selection nothing moves and only a message is printed.
			if (sel1 != -1 && sel2 != -1) {
				// A piece with no offered target this roll goes back to where it was picked up.
				if (igrac[sel1].getPosibility(sel2).getDst() == null) {
					dst[sel1][sel2] = old;
				} else {
					// A human drop counts only inside the offered target rectangle; computer moves
					// and taps skip this test.
					if (igrac[sel1].getPosibility(sel2).getDst().contains(x, y)
							|| computer) {
						// Counts the move and zeroes the figure count, which the loop below
						// rebuilds.
						igrac[igrac_na_redu].incPoteza();
						igrac[igrac_na_redu].setBrojFigura(0);

						// Figura sa startne pozicije ulazi na prvo polje
						if (igrac[sel1].getPosibility(sel2).getPoljeNaTabli() == -1)
							igrac[sel1].getPosibility(sel2).setPoljeNaTabli(0);

						// Postavi already advanced the piece by the roll, so subtracting the roll
						// gives the field the piece left, which is then cleared. E.g. a piece on
						// field 5 with a 3 is now on 8, so field 5 is freed and 8 is marked. A
						// piece just brought in from start is on 0 and gives a negative value, so
						// nothing is cleared.
						if (igrac[sel1].getPosibility(sel2).getPoljeNaTabli() - BACEN_BROJ >= 0) {
							igrac[igrac_na_redu].setPolje(
							igrac[sel1].getPosibility(sel2).getPoljeNaTabli()
									- BACEN_BROJ, 0);
						}
						igrac[igrac_na_redu].setPolje(
								igrac[sel1].getPosibility(sel2).getPoljeNaTabli(), 1);

						// Marks the piece as in play; Postavi offers moves along the board only to
						// active pieces.
						igrac[sel1].getPosibility(sel2).aktivna = true;

						// Undoes the speculative advance Postavi made on every other piece. A
						// piece that Postavi left on its own field still finds 1 there and is
						// untouched, while an advanced one points at an empty field and is moved
						// back by the roll. The loop then clears all offers and recounts the
						// pieces on the board.
						for (int j = 0; j < 4; j++) {
							//Da li igrac ima uopste figura na tabli
							if (igrac[igrac_na_redu].getPosibility(j).getPoljeNaTabli() > -1) {
								if (j != sel2
										&& igrac[igrac_na_redu].getPolje(igrac[igrac_na_redu]
												.getPosibility(j).getPoljeNaTabli()) != 1)
									igrac[igrac_na_redu].getPosibility(j).setPoljeNaTabli(
											igrac[igrac_na_redu].getPosibility(j)
													.getPoljeNaTabli()
													- BACEN_BROJ);
							}

							igrac[igrac_na_redu].getPosibility(j).setDst(null);

							if (igrac[igrac_na_redu].getPosibility(j)
									.getPoljeNaTabli() > -1)
								igrac[igrac_na_redu].incBrojFigura();

							odigrao = true;
						}

						// Provera da li odigrana figura jede figuru drugog igraca
						for (int j = 1; j < 4; j++) {
							if (igrac[sel1].getPosibility(sel2).getPoljeNaTabli() <= 39
									&& igrac[igrac_na_redu]
											.getPolje(igrac[sel1].getPosibility(sel2)
													.getPoljeNaTabli()) == igrac[(igrac_na_redu + j) % BR_IGRACA]
											.getPolje((igrac[sel1].getPosibility(sel2)
													.getPoljeNaTabli() + (40 - 10 * j)) % 40)) {
								Remove((igrac_na_redu + j) % BR_IGRACA, (igrac[sel1]
										.getPosibility(sel2).getPoljeNaTabli() + (40 - 10 * j)) % 40);
							}
						}

						// Proveravam da li su sve figure na cilju
						KrajIgre();

						// Computer moves and taps put the piece on its field's grid cell: left =
						// (X + 1) * tile_size - 2 * (tile_size / 2), which is X * tile_size for
						// even tiles, e.g. X = 4 with 40 px tiles gives 160 to 200. A dragged
						// piece keeps the rectangle where it was dropped.
						if (computer) {
							// Figura se postavlja na polje na koje je odigrana
							int polje = igrac[sel1].getPosibility(sel2).getPoljeNaTabli();
							dst[sel1][sel2] = new Rect((values[igrac_na_redu][polje].getX() + 1)
									* tile_size - tile_size / 2 - tile_size / 2, (values[igrac_na_redu][polje]
									.getY() + 1)
									* tile_size - tile_size / 2 - tile_size / 2, (values[igrac_na_redu][polje]
									.getX() + 1)
									* tile_size - tile_size / 2 + tile_size / 2, (values[igrac_na_redu][polje]
									.getY() + 1)
									* tile_size - tile_size / 2 + tile_size / 2);
						}

						// Decides whether the same player rolls again or the turn passes.
						Odigraj(0);
					} else {
						// Dropped outside the target, the piece goes back to the rectangle it had
						// before the drag.
						dst[sel1][sel2] = old;
					}
				}
			} else {
				System.out.println("NIJE SELEKTOVANA FIGURA");
			}
			invalidate();

			// The selection is cleared on every path, so a later lift without a new ACTION_DOWN
			// selects nothing.
			sel1 = sel2 = -1;
			// After a tap the flags go back to human, so the check below can start the computer if
			// the turn has passed to it.
			if (klik) {
				COMPUTER = false;
				computer = false;
			}

			// After a human move, a computer player who is now on turn starts playing. Computer
			// moves skip this because AI_Move carries on by itself once OdigrajPotez returns.
			if (!computer && igra.maska[igrac_na_redu] == 2) {
				AI_Move();
			}
		}
	}

	/**
	 * Metoda rukuje sekvencama akcija posle odigranog poteza u zavisnosti da li je bila prva igra ili ne
	 * @param nemogucih
	 */
	public void Odigraj(int nemogucih) {
		// firstPlay counts the rolls left in this turn. A non-6 uses one, while a 6 leaves the
		// counter so the same player rolls again; a player with no pieces on the board is only
		// marked as having played.
		if (igrac[igrac_na_redu].getBrojFigura() == 0 && BACEN_BROJ != 6) {
			odigrao = true;
		} else if (BACEN_BROJ != 6)
			igrac[igrac_na_redu].decFirstPlay();

		// With no rolls left, the counter is refilled (three tries at a 6 if no piece is on the
		// board, otherwise one) and the turn moves to the next player whose maska is not 1. At
		// least one such player must exist or the loop never ends. E.g. player 3 moves on to
		// player 1 when player 0 is masked with 1.
		if (igrac[igrac_na_redu].getFirstPlay() == 0) {
			if (igrac[igrac_na_redu].getBrojFigura() == 0)
				igrac[igrac_na_redu].setFirstPlay(3);
			else
				igrac[igrac_na_redu].setFirstPlay(1);

			do {
				igrac_na_redu = (igrac_na_redu + 1) % BR_IGRACA;
			} while (igra.maska[igrac_na_redu] == 1);
			igra.PostaviPoruku("");
		}
	}

	/**
	 * Oduzima jednu figuru sa table i vraca je na startni polozaj sa
	 * pravilnim dst informacijama i adekvatnim promenama u objektima igraca.
	 * 
	 * @param igr
	 *            		Index igraca cija se figura izbacuje sa table
	 * @param polje
	 *            		Polje u kome trenutno sedi figura koja se izbacuje
	 */
	public void Remove(int igr, int polje) {
		// Index of the knocked-out piece, or -1 if none of igr's pieces stands on polje.
		int HIT = -1;
		boolean stop;

		// Takes the first of igr's pieces found on that field and credits the capture to both
		// players' counters.
		for (int j = 0; j < 4; j++) {
			stop = false;
			if (igrac[igr].getPosibility(j).getPoljeNaTabli() == polje) {
				igrac[igr].incPojeli();
				igrac[igrac_na_redu].incPojeo();
				HIT = j;
				stop = true;
			}
			if (stop) {
				break;
			}
		}

		// Frees the field, returns the piece to its start slot as inactive with no offer, and
		// takes one off igr's count.
		if (HIT != -1) {
			igrac[igr].getPosibility(HIT).setDst(null);
			igrac[igr].setPolje(polje, 0);
			igrac[igr].getPosibility(HIT).setPoljeNaTabli(-1);
			igrac[igr].getPosibility(HIT).aktivna = false;
			dst[igr][HIT] = new Rect(start[igr][HIT].getX(),
					start[igr][HIT].getY(), start[igr][HIT].getX() + tile_size,
					start[igr][HIT].getY() + tile_size);
			igrac[igr].decBrojFigura();

			// With no pieces left on the board, the victim again gets three tries at a 6.
			if (igrac[igr].getBrojFigura() == 0)
				igrac[igr].setFirstPlay(3);

		}
		// The redraw and odigrao are set even when no piece was found.
		invalidate(); // UPDATE OLD DST
		odigrao = true;
	}

	/**
	 * Prima velicinu table
	 */
	public void setSize(Igra game) {
		// Must come before any roll or draw: it stores igra and builds the board through setBoard.
		igra = game;
		// findViewById on a plain view can only return the view itself, so the board must carry
		// the id imageView1. Its width is 0 until layout has run.
		ImageView img = (ImageView) findViewById(R.id.imageView1);
		size = img.getWidth();
		setBoard();
	}

	/**
	 * Postavlja novu sirinu table
	 */
	public void adjustWidth(int width) {
		// Recomputes tiles and piece positions for the new width. Pieces on the board and their
		// offers are kept, because setBoard only resets players that have no pieces yet.
		size = width;
		setBoard();
	}

	/**
	 * Postavlja kockicu na prikladan broj. Naglasak je dat na broj 6.
	 * 
	 * @param rez
	 *            		Rezultat kockice
	 */
	public void Postavi(int rez) {

		// Rolls after the game ends are ignored.
		if (!GAME_OVER) {
			// Stored for OdigrajPotez and Odigraj, which read it when the move is committed.
			BACEN_BROJ = rez;
			int sledece_polje;

			// The game waits for a move until one is committed or found impossible.
			odigrao = false;

			int nemogucih_poteza = 0;

			// On a 6, when the entry field 0 is free and not all four pieces are on the board,
			// pieces in start are offered field 0 and board pieces are offered their normal move.
			// Any other roll, including a 6 with the entry blocked, takes the second branch.
			if (rez == 6
					&& igrac[igrac_na_redu].getPolje(0) != 1
					&& igrac[igrac_na_redu].getBrojFigura() < 4) {
				for (int j = 0; j < 4; j++) {
					// A piece in start is offered field 0, but its field stays -1 until
					// OdigrajPotez places it; setSrcPoljeNaTabli(-1) records that it comes from
					// start.
					if (igrac[igrac_na_redu].getPosibility(j).getPoljeNaTabli() == -1) {
						sledece_polje = 0;

						int x, y;
						// Target corner from the grid cell: landscape x = (int)(0.5X) + X(tile -
						// 1) and y = (int)(0.4Y) + Y(tile - 1); portrait x = (int)(1 + 1.7X) +
						// X(tile - 1) and y = (int)(1.6Y) + Y(tile - 1). E.g. X = 4 with 40 px
						// tiles gives 158 in landscape and 163 in portrait.
						if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) { 
							x = (int) (0.5 * values[igrac_na_redu][sledece_polje].getX())
									+ tile_size * values[igrac_na_redu][sledece_polje].getX()
									- values[igrac_na_redu][sledece_polje].getX();
							y = (int) (0.4 * values[igrac_na_redu][sledece_polje].getY())
									+ tile_size * values[igrac_na_redu][sledece_polje].getY()
									- values[igrac_na_redu][sledece_polje].getY();
						} else {
							x = (int) (1.0 + 1.7 * values[igrac_na_redu][sledece_polje].getX())
									+ tile_size * values[igrac_na_redu][sledece_polje].getX()
									- values[igrac_na_redu][sledece_polje].getX();
							y = (int) (1.6 * values[igrac_na_redu][sledece_polje].getY())
									+ tile_size * values[igrac_na_redu][sledece_polje].getY()
									- values[igrac_na_redu][sledece_polje].getY();
						}

						igrac[igrac_na_redu].getPosibility(j).setSrcPoljeNaTabli(-1);
						igrac[igrac_na_redu].getPosibility(j).setDst(new Rect(x, y,
								tile_size + x, tile_size + y));
						igrac[igrac_na_redu].getPosibility(j).setPaint(new PaintS());

					} else {
						// A board piece whose move stays within field 43 is offered only if it is
						// active and its own side does not hold the landing field. Its field is
						// advanced to the landing field at once, and OdigrajPotez undoes this for
						// the pieces not chosen.
						if (igrac[igrac_na_redu].getPosibility(j).getPoljeNaTabli()
								+ BACEN_BROJ <= 43) {
							if (igrac[igrac_na_redu].getPosibility(j)
									.getPoljeNaTabli() > -1
									&& igrac[igrac_na_redu].getPolje(igrac[igrac_na_redu]
											.getPosibility(j).getPoljeNaTabli()
											+ BACEN_BROJ) != 1
									&& igrac[igrac_na_redu].getPosibility(j).aktivna) {
								int old = igrac[igrac_na_redu].getPosibility(j)
										.getPoljeNaTabli();
								sledece_polje = old + rez;
								if (sledece_polje > 43)
									sledece_polje -= rez;

								int x, y;
								if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) { 
									x = (int) (0.5 * values[igrac_na_redu][sledece_polje].getX())
											+ tile_size * values[igrac_na_redu][sledece_polje].getX()
											- values[igrac_na_redu][sledece_polje].getX();
									y = (int) (0.4 * values[igrac_na_redu][sledece_polje].getY())
											+ tile_size * values[igrac_na_redu][sledece_polje].getY()
											- values[igrac_na_redu][sledece_polje].getY();
								} else {
									x = (int) (1.0 + 1.7 * values[igrac_na_redu][sledece_polje].getX())
											+ tile_size * values[igrac_na_redu][sledece_polje].getX()
											- values[igrac_na_redu][sledece_polje].getX();
									y = (int) (1.6 * values[igrac_na_redu][sledece_polje].getY())
											+ tile_size * values[igrac_na_redu][sledece_polje].getY()
											- values[igrac_na_redu][sledece_polje].getY();
								}
								igrac[igrac_na_redu].getPosibility(j).setSrcPoljeNaTabli(old);
								igrac[igrac_na_redu].getPosibility(j).setDst(new Rect(x, y,
										tile_size + x, tile_size + y));
								igrac[igrac_na_redu].getPosibility(j).setPaint(new PaintS());
								igrac[igrac_na_redu].getPosibility(j).setPoljeNaTabli(
										sledece_polje);

							} else {
								// Blocked by its own piece, the piece keeps its field and gets no
								// new offer.
								if (igrac[igrac_na_redu].getPosibility(j)
										.getPoljeNaTabli() > -1
										&& igrac[igrac_na_redu].getPolje(igrac[igrac_na_redu]
												.getPosibility(j).getPoljeNaTabli()
												+ BACEN_BROJ) != 0) {
									int old = igrac[igrac_na_redu].getPosibility(j)
											.getPoljeNaTabli();
									sledece_polje = old;
									igrac[igrac_na_redu].getPosibility(j)
											.setPoljeNaTabli(sledece_polje);
								}
							}
						}
					}
				}
				invalidate();
			} else {
				// Any other roll: pieces in start lose their offer, and board pieces are offered
				// their move as in the 6 branch.
				for (int j = 0; j < 4; j++) {
					if (!igrac[igrac_na_redu].getPosibility(j).aktivna) {
						igrac[igrac_na_redu].getPosibility(j).setDst(null);
					}
					// A move past field 43 is impossible, e.g. field 41 with a 4, and such pieces
					// count toward nemogucih_poteza.
					if (igrac[igrac_na_redu].getPosibility(j).getPoljeNaTabli()
							+ BACEN_BROJ <= 43) {
						int old = igrac[igrac_na_redu].getPosibility(j)
								.getPoljeNaTabli();
						// A start piece maps to 0 here, but the test below excludes it because its
						// field is still -1; start pieces are neither offered nor counted.
						if (old == -1)
							old = 0;
						if (igrac[igrac_na_redu].getPosibility(j).getPoljeNaTabli() > -1
								&& igrac[igrac_na_redu].getPolje(igrac[igrac_na_redu]
										.getPosibility(j).getPoljeNaTabli()
										+ BACEN_BROJ) != 1
								&& igrac[igrac_na_redu].getPosibility(j).aktivna) {
							sledece_polje = old + rez;

							int x, y;
							if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) { 
								x = (int) (0.5 * values[igrac_na_redu][sledece_polje].getX())
										+ tile_size * values[igrac_na_redu][sledece_polje].getX()
										- values[igrac_na_redu][sledece_polje].getX();
								y = (int) (0.4 * values[igrac_na_redu][sledece_polje].getY())
										+ tile_size * values[igrac_na_redu][sledece_polje].getY()
										- values[igrac_na_redu][sledece_polje].getY();
							} else {
								x = (int) (1.0 + 1.7 * values[igrac_na_redu][sledece_polje].getX())
										+ tile_size * values[igrac_na_redu][sledece_polje].getX()
										- values[igrac_na_redu][sledece_polje].getX();
								y = (int) (1.6 * values[igrac_na_redu][sledece_polje].getY())
										+ tile_size * values[igrac_na_redu][sledece_polje].getY()
										- values[igrac_na_redu][sledece_polje].getY();
							}

							igrac[igrac_na_redu].getPosibility(j).setSrcPoljeNaTabli(old);
							igrac[igrac_na_redu].getPosibility(j).setDst(new Rect(x, y,
									tile_size + x, tile_size + y));
							igrac[igrac_na_redu].getPosibility(j).setPaint(new PaintS());
							igrac[igrac_na_redu].getPosibility(j).setPoljeNaTabli(
									sledece_polje);
						} else if (igrac[igrac_na_redu].getPosibility(j).aktivna) {
							sledece_polje = old;
							igrac[igrac_na_redu].getPosibility(j).setPoljeNaTabli(sledece_polje);
							nemogucih_poteza++;
						}
					} else
						nemogucih_poteza++;
				}
				invalidate();
			}

			// If every piece on the board is stuck, the turn counts as played and the counter is
			// zeroed so the hand-over below runs.
			if (igrac[igrac_na_redu].getBrojFigura() == nemogucih_poteza
					&& igrac[igrac_na_redu].getBrojFigura() > 0) {
				odigrao = true;
				igrac[igrac_na_redu].setFirstPlay(0);
			}

			// A 6 always refills one roll, so the hand-over below cannot run on a 6. A non-6 with
			// nothing on the board uses one try, e.g. a fresh player at 3 who rolls 2, 4 and 1
			// reaches 0 and passes the turn.
			if (BACEN_BROJ == 6)
				igrac[igrac_na_redu].setFirstPlay(1);
			else if (BACEN_BROJ != 6 && igrac[igrac_na_redu].getBrojFigura() == 0) {
				igrac[igrac_na_redu].decFirstPlay();
				odigrao = true;
			}

			// Same hand-over as in Odigraj: refill to 3 or 1 and move on to the next player whose
			// maska is not 1.
			if (igrac[igrac_na_redu].getFirstPlay() == 0) {
				if (igrac[igrac_na_redu].getBrojFigura() == 0)
					igrac[igrac_na_redu].setFirstPlay(3);
				else
					igrac[igrac_na_redu].setFirstPlay(1);

				do {
					igrac_na_redu = (igrac_na_redu + 1) % BR_IGRACA;
				} while (igra.maska[igrac_na_redu] == 1);
				igra.PostaviPoruku("");
			}

			if (igra == null)
				System.out.println("IGRA NULL");
			if (igra.maska == null)
				System.out.println("MASKA NULL");

			// A computer player who is now on turn starts playing after igra.stopShakeSensor().
			// This is skipped while COMPUTER is set, which AI_Move does before its own roll.
			if (!COMPUTER && igra.maska[igrac_na_redu] == 2) {
				igra.stopShakeSensor();
				AI_Move();
			}
		}
	}

	/**
	 * Metoda resetuje celu tabelu i sve koordinate sto treba izracunati za rad table; igrace
	 * resetuje samo prvi put, dok jos nemaju figure.
	 */
	public void setBoard() {
		// The board is 11 by 11 tiles, e.g. width 440 gives 40 px tiles; integer division drops
		// any remainder.
		tile_size = size / 11;
		System.out.println("TIILE SIZE: "+tile_size);
		// Postavlja podrazumevane vrednosti igraca inicijalno
		for (int i = 0; i < 4; i++) {
			if (igrac[i].getPosibility(0) != null)
				continue;
			igrac[i].setBrojFigura(0);
			igrac[i].setFirstPlay(3);
			igrac[i].setPoteza(0);
			igrac[i].setPojeo(0);
			igrac[i].setPojeli(0);
		}

		// Postavljanje koordinata u prostoru
		start[0][0] = new StartKO();
		start[0][0].setX(getLeft() + tile_size / 2);
		start[0][0].setY(getTop() + tile_size / 2);
		start[0][1] = new StartKO();
		start[0][1].setX(getLeft() + tile_size * 4 / 2);
		start[0][1].setY(getTop() + tile_size / 2);
		start[0][2] = new StartKO();
		start[0][2].setX(getLeft() + tile_size / 2);
		start[0][2].setY(getTop() + tile_size * 2);
		start[0][3] = new StartKO();
		start[0][3].setX(getLeft() + tile_size * 4 / 2);
		start[0][3].setY(getTop() + tile_size * 2);
		start[1][0] = new StartKO();
		start[1][0].setX(getLeft() + tile_size * 29 / 4);
		start[1][0].setY(getTop() + tile_size / 2);
		start[1][1] = new StartKO();
		start[1][1].setX(getLeft() + tile_size * 36 / 4);
		start[1][1].setY(getTop() + tile_size / 2);
		start[1][2] = new StartKO();
		start[1][2].setX(getLeft() + tile_size * 29 / 4);
		start[1][2].setY(getTop() + tile_size * 2);
		start[1][3] = new StartKO();
		start[1][3].setX(getLeft() + tile_size * 36 / 4);
		start[1][3].setY(getTop() + tile_size * 2);
		start[2][0] = new StartKO();
		start[2][0].setX(getLeft() + tile_size * 29 / 4);
		start[2][0].setY(getTop() + tile_size * 30 / 4);
		start[2][1] = new StartKO();
		start[2][1].setX(getLeft() + tile_size * 36 / 4);
		start[2][1].setY(getTop() + tile_size * 30 / 4);
		start[2][2] = new StartKO();
		start[2][2].setX(getLeft() + tile_size * 29 / 4);
		start[2][2].setY(getTop() + tile_size * 36 / 4);
		start[2][3] = new StartKO();
		start[2][3].setX(getLeft() + tile_size * 36 / 4);
		start[2][3].setY(getTop() + tile_size * 36 / 4);
		start[3][0] = new StartKO();
		start[3][0].setX(getLeft() + tile_size / 2);
		start[3][0].setY(getTop() + tile_size * 30 / 4);
		start[3][1] = new StartKO();
		start[3][1].setX(getLeft() + tile_size * 4 / 2);
		start[3][1].setY(getTop() + tile_size * 30 / 4);
		start[3][2] = new StartKO();
		start[3][2].setX(getLeft() + tile_size / 2);
		start[3][2].setY(getTop() + tile_size * 36 / 4);
		start[3][3] = new StartKO();
		start[3][3].setX(getLeft() + tile_size * 4 / 2);
		start[3][3].setY(getTop() + tile_size * 36 / 4);

		// Pozicije figura na startnim poljima.
		dst[0][0] = new Rect(start[0][0].getX(), start[0][0].getY(),
				start[0][0].getX() + tile_size, start[0][0].getY() + tile_size);
		dst[0][1] = new Rect(start[0][1].getX(), start[0][1].getY(),
				start[0][1].getX() + tile_size, start[0][1].getY() + tile_size);
		dst[0][2] = new Rect(start[0][2].getX(), start[0][2].getY(),
				start[0][2].getX() + tile_size, start[0][2].getY() + tile_size);
		dst[0][3] = new Rect(start[0][3].getX(), start[0][3].getY(),
				start[0][3].getX() + tile_size, start[0][3].getY() + tile_size);
		dst[1][0] = new Rect(start[1][0].getX(), start[1][0].getY(),
				start[1][0].getX() + tile_size, start[1][0].getY() + tile_size);
		dst[1][1] = new Rect(start[1][1].getX(), start[1][1].getY(),
				start[1][1].getX() + tile_size, start[1][1].getY() + tile_size);
		dst[1][2] = new Rect(start[1][2].getX(), start[1][2].getY(),
				start[1][2].getX() + tile_size, start[1][2].getY() + tile_size);
		dst[1][3] = new Rect(start[1][3].getX(), start[1][3].getY(),
				start[1][3].getX() + tile_size, start[1][3].getY() + tile_size);
		dst[2][0] = new Rect(start[2][0].getX(), start[2][0].getY(),
				start[2][0].getX() + tile_size, start[2][0].getY() + tile_size);
		dst[2][1] = new Rect(start[2][1].getX(), start[2][1].getY(),
				start[2][1].getX() + tile_size, start[2][1].getY() + tile_size);
		dst[2][2] = new Rect(start[2][2].getX(), start[2][2].getY(),
				start[2][2].getX() + tile_size, start[2][2].getY() + tile_size);
		dst[2][3] = new Rect(start[2][3].getX(), start[2][3].getY(),
				start[2][3].getX() + tile_size, start[2][3].getY() + tile_size);
		dst[3][0] = new Rect(start[3][0].getX(), start[3][0].getY(),
				start[3][0].getX() + tile_size, start[3][0].getY() + tile_size);
		dst[3][1] = new Rect(start[3][1].getX(), start[3][1].getY(),
				start[3][1].getX() + tile_size, start[3][1].getY() + tile_size);
		dst[3][2] = new Rect(start[3][2].getX(), start[3][2].getY(),
				start[3][2].getX() + tile_size, start[3][2].getY() + tile_size);
		dst[3][3] = new Rect(start[3][3].getX(), start[3][3].getY(),
				start[3][3].getX() + tile_size, start[3][3].getY() + tile_size);

		for (Paint paint : this.paint) {
			paint = new Paint();
		}

		// Inicijalizacija pozicija na tabli za figure
		// Za prvog igraca

		values[0][0] = new Koordinate();
		values[0][0].setX(0);
		values[0][0].setY(4);
		values[0][1] = new Koordinate();
		values[0][1].setX(1);
		values[0][1].setY(4);
		values[0][2] = new Koordinate();
		values[0][2].setX(2);
		values[0][2].setY(4);
		values[0][3] = new Koordinate();
		values[0][3].setX(3);
		values[0][3].setY(4);
		values[0][4] = new Koordinate();
		values[0][4].setX(4);
		values[0][4].setY(4);
		values[0][5] = new Koordinate();
		values[0][5].setX(4);
		values[0][5].setY(3);
		values[0][6] = new Koordinate();
		values[0][6].setX(4);
		values[0][6].setY(2);
		values[0][7] = new Koordinate();
		values[0][7].setX(4);
		values[0][7].setY(1);
		values[0][8] = new Koordinate();
		values[0][8].setX(4);
		values[0][8].setY(0);
		values[0][9] = new Koordinate();
		values[0][9].setX(5);
		values[0][9].setY(0);
		values[0][10] = new Koordinate();
		values[0][10].setX(6);
		values[0][10].setY(0);
		values[0][11] = new Koordinate();
		values[0][11].setX(6);
		values[0][11].setY(1);
		values[0][12] = new Koordinate();
		values[0][12].setX(6);
		values[0][12].setY(2);
		values[0][13] = new Koordinate();
		values[0][13].setX(6);
		values[0][13].setY(3);
		values[0][14] = new Koordinate();
		values[0][14].setX(6);
		values[0][14].setY(4);
		values[0][15] = new Koordinate();
		values[0][15].setX(7);
		values[0][15].setY(4);
		values[0][16] = new Koordinate();
		values[0][16].setX(8);
		values[0][16].setY(4);
		values[0][17] = new Koordinate();
		values[0][17].setX(9);
		values[0][17].setY(4);
		values[0][18] = new Koordinate();
		values[0][18].setX(10);
		values[0][18].setY(4);
		values[0][19] = new Koordinate();
		values[0][19].setX(10);
		values[0][19].setY(5);
		values[0][20] = new Koordinate();
		values[0][20].setX(10);
		values[0][20].setY(6);
		values[0][21] = new Koordinate();
		values[0][21].setX(9);
		values[0][21].setY(6);
		values[0][22] = new Koordinate();
		values[0][22].setX(8);
		values[0][22].setY(6);
		values[0][23] = new Koordinate();
		values[0][23].setX(7);
		values[0][23].setY(6);
		values[0][24] = new Koordinate();
		values[0][24].setX(6);
		values[0][24].setY(6);
		values[0][25] = new Koordinate();
		values[0][25].setX(6);
		values[0][25].setY(7);
		values[0][26] = new Koordinate();
		values[0][26].setX(6);
		values[0][26].setY(8);
		values[0][27] = new Koordinate();
		values[0][27].setX(6);
		values[0][27].setY(9);
		values[0][28] = new Koordinate();
		values[0][28].setX(6);
		values[0][28].setY(10);
		values[0][29] = new Koordinate();
		values[0][29].setX(5);
		values[0][29].setY(10);
		values[0][30] = new Koordinate();
		values[0][30].setX(4);
		values[0][30].setY(10);
		values[0][31] = new Koordinate();
		values[0][31].setX(4);
		values[0][31].setY(9);
		values[0][32] = new Koordinate();
		values[0][32].setX(4);
		values[0][32].setY(8);
		values[0][33] = new Koordinate();
		values[0][33].setX(4);
		values[0][33].setY(7);
		values[0][34] = new Koordinate();
		values[0][34].setX(4);
		values[0][34].setY(6);
		values[0][35] = new Koordinate();
		values[0][35].setX(3);
		values[0][35].setY(6);
		values[0][36] = new Koordinate();
		values[0][36].setX(2);
		values[0][36].setY(6);
		values[0][37] = new Koordinate();
		values[0][37].setX(1);
		values[0][37].setY(6);
		values[0][38] = new Koordinate();
		values[0][38].setX(0);
		values[0][38].setY(6);
		values[0][39] = new Koordinate();
		values[0][39].setX(0);
		values[0][39].setY(5);
		values[0][40] = new Koordinate();
		values[0][40].setX(1);
		values[0][40].setY(5);
		values[0][41] = new Koordinate();
		values[0][41].setX(2);
		values[0][41].setY(5);
		values[0][42] = new Koordinate();
		values[0][42].setX(3);
		values[0][42].setY(5);
		values[0][43] = new Koordinate();
		values[0][43].setX(4);
		values[0][43].setY(5);

		// Player 1's ring field i is player 0's field i + 10, so its entry is (6,0); its home
		// column runs down from (5,1) to (5,4).
		for (int i = 0; i < 40; i++) {
			values[1][i] = new Koordinate();
			values[1][i].setX(values[0][(i + 10) % 40].getX());
			values[1][i].setY(values[0][(i + 10) % 40].getY());
		}
		values[1][40] = new Koordinate();
		values[1][40].setX(5);
		values[1][40].setY(1);
		values[1][41] = new Koordinate();
		values[1][41].setX(5);
		values[1][41].setY(2);
		values[1][42] = new Koordinate();
		values[1][42].setX(5);
		values[1][42].setY(3);
		values[1][43] = new Koordinate();
		values[1][43].setX(5);
		values[1][43].setY(4);

		// Player 2's ring is shifted a further 10 fields, so its entry is (10,6); its home runs
		// from (9,5) to (6,5).
		for (int i = 0; i < 40; i++) {
			values[2][i] = new Koordinate();
			values[2][i].setX(values[1][(i + 10) % 40].getX());
			values[2][i].setY(values[1][(i + 10) % 40].getY());
		}
		values[2][40] = new Koordinate();
		values[2][40].setX(9);
		values[2][40].setY(5);
		values[2][41] = new Koordinate();
		values[2][41].setX(8);
		values[2][41].setY(5);
		values[2][42] = new Koordinate();
		values[2][42].setX(7);
		values[2][42].setY(5);
		values[2][43] = new Koordinate();
		values[2][43].setX(6);
		values[2][43].setY(5);

		// Player 3's entry is (4,10), player 0's field 30; its home runs from (5,9) up to (5,6).
		for (int i = 0; i < 40; i++) {
			values[3][i] = new Koordinate();
			values[3][i].setX(values[2][(i + 10) % 40].getX());
			values[3][i].setY(values[2][(i + 10) % 40].getY());
		}
		values[3][40] = new Koordinate();
		values[3][40].setX(5);
		values[3][40].setY(9);
		values[3][41] = new Koordinate();
		values[3][41].setX(5);
		values[3][41].setY(8);
		values[3][42] = new Koordinate();
		values[3][42].setX(5);
		values[3][42].setY(7);
		values[3][43] = new Koordinate();
		values[3][43].setX(5);
		values[3][43].setY(6);

		// Init player and his tabelu igre.
		for (int i = 0; i < 4; i++) {
			if (igrac[i].getPosibility(0) == null)
				igrac[i].setPolja(new int[44]);
			//Od POSIBILITY i od SRC su napravljene globalni dst.
			for (int j = 0; j < 4; j++) {
				if (igrac[i].getPosibility(j) == null) {
					igrac[i].initPosibility(j);
					igrac[i].getPosibility(j).setPoljeNaTabli(-1);
				} else {
					if (igrac[i].getPosibility(j).getPoljeNaTabli() > -1) {
						int x, y;
						if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) { 
							x = (int) (0.5 * values[i][igrac[i].getPosibility(j).getPoljeNaTabli()]
									.getX())
									+ tile_size * values[i][igrac[i].getPosibility(j).getPoljeNaTabli()].getX()
									- values[i][igrac[i].getPosibility(j).getPoljeNaTabli()].getX();
							y = (int) (0.4 * values[i][igrac[i].getPosibility(j).getPoljeNaTabli()]
									.getY())
									+ tile_size* values[i][igrac[i].getPosibility(j).getPoljeNaTabli()].getY()
									- values[i][igrac[i].getPosibility(j).getPoljeNaTabli()].getY();
						} else {
							x = (int) (1.0 + 1.7 * values[i][igrac[i].getPosibility(j).getPoljeNaTabli()]
									.getX())
									+ tile_size * values[i][igrac[i].getPosibility(j).getPoljeNaTabli()].getX()
									- values[i][igrac[i].getPosibility(j).getPoljeNaTabli()].getX();
							y = (int) (1.6 * values[i][igrac[i].getPosibility(j).getPoljeNaTabli()]
									.getY())
									+ tile_size* values[i][igrac[i].getPosibility(j).getPoljeNaTabli()].getY()
									- values[i][igrac[i].getPosibility(j).getPoljeNaTabli()].getY();
						}

						// Offered target rectangles are rebuilt only for players whose getTip() is 4.
						if (igrac[i].getTip() == 4 && igrac[i].getPosibility(j).getDst() != null) {
							igrac[i].getPosibility(j).setDst(new Rect(x, y,
									tile_size + x, tile_size + y));
						}

						// Puts the piece on the field it stands on. While a target is offered, Postavi has
						// already written the landing field, so that is the field it was offered from
						// (getSrcPoljeNaTabli).
						int polje = igrac[i].getPosibility(j).getDst() != null ? igrac[i].getPosibility(j)
								.getSrcPoljeNaTabli() : igrac[i].getPosibility(j).getPoljeNaTabli();
						if (polje > -1) {
							// Same cell rectangle that OdigrajPotez uses for computer moves, X *
							// tile_size wide from the left on even tiles.
							dst[i][j] = new Rect(
									(values[i][polje].getX() + 1)
											* tile_size - tile_size / 2 - tile_size / 2,
									(values[i][polje].getY() + 1)
											* tile_size - tile_size / 2 - tile_size / 2,
									(values[i][polje].getX() + 1)
											* tile_size - tile_size / 2 + tile_size / 2,
									(values[i][polje].getY() + 1)
											* tile_size - tile_size / 2 + tile_size / 2);
						}
					}
				}
			}
		}
	}

	/**
	 * Potez racunara: baca kockicu i bira figuru po prioritetu.
	 */
	public void AI_Move() {

		System.out.println("Proveravam zahtev za opcijama...1 ");
		try {
			// Pauses 300 ms on the calling thread before anything else.
			Thread.sleep(300);
		} catch(InterruptedException e) {
			e.printStackTrace();
		}
		
		// No move is made while igra reports a pending options request, and the chain of computer
		// turns stops there.
		boolean b = igra.ProveriZahtevZaOpcijama();
		if (!b) {
			System.out.print("AI_Move - ");

			// Marks the computer's turn so that Postavi does not start a second AI_Move for this
			// roll.
			COMPUTER = true;
			if (!GAME_OVER) {

				// With sound, the roll happens when the shaking sound ends; without it, after an
				// 800 ms background wait. Both paths then run the same piece selection.
				if (ZVUK) {
					System.out.println("SA ZVUKOM");

					mp = MediaPlayer.create(getContext(), R.raw.dice_shaken);
					mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

						public void onCompletion(MediaPlayer mp) {
							mp.release();

							// Die value from 1 to 6.
							int rez = new Random().nextInt(6) + 1;
							// The roll goes to igra.promeniSliku. The selection below runs only
							// while odigrao is false, which Postavi leaves that way when a move is
							// needed.
							igra.promeniSliku(rez);

							// Landing sound, released when it ends.
							if (ZVUK) {
								mp2 = MediaPlayer.create(getContext(), R.raw.dice_on_board);
								mp2.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

									public void onCompletion(MediaPlayer mp) {
										mp.release();
									}
								});
								mp2.start();
							}

							// Picks among pieces with an offer: 5 if the landing field is a home
							// field 40 to 43, 4 if an opponent holds it, 3 for entering from
							// start, 2 otherwise. Each level is taken only by the first piece
							// reaching it, so ties go to the lowest index. Postavi already
							// advanced the fields, so these tests see the landing field.
							if (!odigrao) {
								int prioritet = 0;
								int selected_move = -1;
								for (int i = 0; i < 4; i++) {
									if (igrac[igrac_na_redu].getPosibility(i).getDst() != null) {
										if (igrac[igrac_na_redu].getPosibility(i).getPoljeNaTabli() > 39
												&& igrac[igrac_na_redu].getPosibility(i).getPoljeNaTabli() <= 43
												&& prioritet < 5) {
											selected_move = i;
											prioritet = 5;
										}

										if (igrac[igrac_na_redu].getPosibility(i).getPoljeNaTabli() > -1)
											for (int j = 1; j < 4; j++) {
												// Same ring mapping as the capture check in
												// OdigrajPotez, e.g. player 0 landing on 15 scores a
												// hit if player 1's field 5 is 1.
												if (igrac[(igrac_na_redu + j) % BR_IGRACA]
														.getPolje((igrac[igrac_na_redu].getPosibility(i)
																.getPoljeNaTabli() + (40 - 10 * j)) % 40) == 1
														&& prioritet < 4) {
													selected_move = i;
													prioritet = 4;
												}
											}

										if (igrac[igrac_na_redu].getPosibility(i).getPoljeNaTabli() == -1
												&& prioritet < 3) {
											selected_move = i;
											prioritet = 3;
										}

										if (prioritet < 2) {
											selected_move = i;
											prioritet = 2;
										}
									}
								}
								// Plays the chosen piece; x and y are indexes here.
								OdigrajPotez(igrac_na_redu, selected_move, true);
							}

							// Keeps playing while the turn stays with a computer player; otherwise
							// hands control back and restarts the shake sensor.
							if (igra.maska[igrac_na_redu] == 2)
								AI_Move();
							else {
								COMPUTER = false;
								igra.startShakeSensor();
							}
							mp.release();
						}
					});
					mp.start();
					mpRealased = false;
				} else {

					// Silent roll: doInBackground only sleeps 800 ms, and onPostExecute does the
					// roll and the move on the main thread.
					task = new AsyncTask<Void, Void, Void>() {
						@Override
						protected Void doInBackground(Void... params) {
							try {
								Thread.sleep(800);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							return null;
						}

						@Override
						protected void onPostExecute(Void result) {
							int rez = new Random().nextInt(6) + 1;
							igra.promeniSliku(rez);
							// Ovo je bacanje kockice za racunar --

							if (!odigrao) {
								int prioritet = 0;
								int selected_move = -1;
								for (int i = 0; i < 4; i++) {
									if (igrac[igrac_na_redu].getPosibility(i).getDst() != null) {
										if (igrac[igrac_na_redu].getPosibility(i).getPoljeNaTabli() > 39
												&& igrac[igrac_na_redu].getPosibility(i).getPoljeNaTabli() <= 43
												&& prioritet < 5) {
											selected_move = i;
											prioritet = 5;
										}

										if (igrac[igrac_na_redu].getPosibility(i).getPoljeNaTabli() > -1)
											for (int j = 1; j < 4; j++) {
												if (igrac[(igrac_na_redu + j) % BR_IGRACA]
														.getPolje((igrac[igrac_na_redu].getPosibility(i)
																.getPoljeNaTabli() + (40 - 10 * j)) % 40) == 1
														&& prioritet < 4) {
													selected_move = i;
													prioritet = 4;
												}
											}

										if (igrac[igrac_na_redu].getPosibility(i).getPoljeNaTabli() == -1
												&& prioritet < 3) {
											selected_move = i;
											prioritet = 3;
										}

										if (prioritet < 2) {
											selected_move = i;
											prioritet = 2;
										}
									}
								}
								OdigrajPotez(igrac_na_redu, selected_move, true);
							}
							if (igra.maska[igrac_na_redu] == 2)
								AI_Move();
							else {
								COMPUTER = false;
								igra.startShakeSensor();
							}
						}
					}.execute();
					mpRealased = false;
				}
			}
		}
	}

	/**
	 * Postavljanje trenutne slike kockice
	 * 
	 * @param image
	 *            		<code>ImageView</code> kockice
	 */
	public void postaviSliku(ImageView image) {
		iv = image;
	}

	/**
	 * Provera za imena
	 */
	public void CheckImena(TextView tv) {
		// Sets black text at 35 sp; only the view's styling changes, and its text is not checked.
		tv.setTextColor(Color.BLACK);
		tv.setTextSize(35);
	}

	/**
	 * Da li je figura odigrala
	 * 
	 * @return 
	 */
	public boolean Odigrao() {
		return odigrao;
	}

	/**
	 * Vraca igraca koji je na redu
	 * 
	 * @return	Index igraca
	 */
	public int getIgracNaRedu() {
		return igrac_na_redu;
	}

	/**
	 * No range check is made; the index must be 0 to 3, since it indexes igrac, maska and dst.
	 */
	public void setIgracNaRedu(int index) {
		igrac_na_redu = index;
	}

	/**
	 * Same value as Odigrao.
	 */
	public boolean getOdigrao() {
		return odigrao;
	}
	
	public void setSound(boolean sound) {
		ZVUK = sound;
	}
	
	/**
	 * Only a running task is cancelled. cancel(true) interrupts the 800 ms sleep, and a cancelled
	 * AsyncTask does not call onPostExecute, so no computer roll follows.
	 */
	public void CancelTask() {
		if (task != null) {
			if (task.getStatus() == AsyncTask.Status.RUNNING) {
				task.cancel(true);
			}
		}
	}

}
