/*
 * Statistics screen listing finished games from the pobednik table, with winner, date and a winner
 * image. onResume opens the database through DBHelper and binds the query to the list with a
 * SimpleCursorAdapter; its binder turns the stored staza_slike name into a drawable. Tapping a row
 * reads that game's player rows from full_info and fills a prepared dialog with names in their
 * color, move counts, pieces taken and lost, and piece images. Resetuj passes the database to the
 * helper's onUpgrade and restarts the activity.
 */
package vlad.and.soft.game;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.widget.SimpleCursorAdapter;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;

import vlad.and.soft.db.DBHelper;
import vlad.and.soft.igra.R;

public class Statistika extends Activity {

	Context context= this;
	DBHelper helper;
	Cursor cursor;
	Activity activity;
	/**
	 * Text colors indexed by the boja code derived from color names: 0 yellow (zuta), 1 green, 2
	 * red, 3 blue.
	 */
	String[] mColors = {"#FFFF00",// yellow
			"#00CC00", // green
			"#CC0000",// red
			"#336699"};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_statistika);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		item.getItemId();

		return super.onOptionsItemSelected(item);
	}

	@Override
	  protected void onStop()
	  {
	    // Closes the cursor that onResume opened. Each resume opens a new one and closes the old.
	    cursor.close();
	    super.onStop();
	    EasyTracker.getInstance(this).activityStop(this);

	  }

public void  Izlaz(View v){
	
	finish();
}
	
/**
 * Calls onUpgrade with the current version as both old and new, then finishes and restarts with
 * the same intent so onResume queries again. It needs helper, which onResume sets.
 */
public void  Resetuj(View v){

	SQLiteDatabase db = helper.getWritableDatabase();
	helper.onUpgrade(db, DBHelper.DATABASE_VERSION, DBHelper.DATABASE_VERSION);
	Intent intent = getIntent();
	finish();
	startActivity(intent);
	
}

	@Override
	protected void onResume() {

		
		
		// One dialog per resume, reused by every row tap; each tap overwrites its texts before
		// showing it.
		final Dialog dialog = new Dialog(context);
		dialog.setContentView(R.layout.igraci_pun_info);


		helper = new DBHelper(this);
		SQLiteDatabase db = helper.getReadableDatabase();
		ListView list=(ListView)findViewById(R.id.listView1);

		// SimpleCursorAdapter needs the "_id" column in the projection. A resume without a stop
		// still holds the previous cursor.
		if (cursor != null)
			cursor.close();
		cursor = db.query("pobednik", new String[] { "_id","pobednik","datum","staza_slike" }, null,
				null, null, null, null);

		if (cursor != null) {
			cursor.moveToFirst();

		}

		String[] columns = new String[] {"_id","pobednik","datum","staza_slike" };

		// Matched to columns by position: _id to R.id.id, pobednik to ime, datum to datum,
		// staza_slike to slika_pobednika.
		int[] to = new int[] { R.id.id,R.id.ime,R.id.datum,R.id.slika_pobednika};

		SimpleCursorAdapter adapter=new SimpleCursorAdapter(this
				,R.layout.igraci_lista_statistika,cursor,columns,to );

		adapter.setViewBinder(
		new SimpleCursorAdapter.ViewBinder(){
			@Override
			public boolean setViewValue(
					View view,
					Cursor cursor,
					int columnIndex) {

				
				// Returning false lets the adapter bind every other column as plain text.
				boolean handled = false;
			
				// slika pobednika se ucitava po imenu drawable-a iz baze
				if (view.getId() == R.id.slika_pobednika)
				{
					ImageView IV = (ImageView) view;
					// The column holds a drawable name, which is looked up in this package's
					// resources to get the image id.
					int resID = getApplicationContext().getResources().getIdentifier(cursor.getString(columnIndex), "drawable", getApplicationContext().getPackageName());
					IV.setImageDrawable(getApplicationContext().getResources().getDrawable(resID));
					handled = true;
				}
				
				return handled;
				

			}

		});                            

		list.setAdapter(adapter);

		activity=this;

		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> listview, final View v, int position, long id) {

				
				// The adapter returns its cursor moved to the tapped row; index 2 is datum in the
				// list projection.
				Cursor cursor = (Cursor) listview.getItemAtPosition(position); 
				dialog.setTitle(Html.fromHtml("<font color='#00B2EE'><b>"+
						
						getResources().getString(R.string.datum)+
						
						"  </b></font> <font color='#FFFFFF'><b>"+cursor.getString(2) +"</font>"));

				String ID_Partije = cursor.getString(cursor.getColumnIndexOrThrow("_id"));
				// ovde se nalazi id partije
				int partija = Integer.parseInt(ID_Partije);

				DBHelper helper = new DBHelper(getApplicationContext());
				SQLiteDatabase db = helper.getWritableDatabase();


				// distinct pravi da se ne ponavljaju posebna imena
				Cursor mCursor = db.query(true,"full_info",
						new String[]{"id","ime","poteza","pojeo","pojeli","boja"},"id="+partija, null, null, null, null, null);

				if (mCursor != null) {
					mCursor.moveToFirst();
				}

				// Row i fills the dialog views ending in i; the first row fills ime1, poteza1,
				// pojeo1, pojeli1 and slika1.
				int i=1;//brojac
				while (mCursor.isAfterLast() == false) {

					int boja=0;
					//igraci
					int idKomponente =getResources().getIdentifier("ime"+i, "id", context.getPackageName());
					System.out.println("BROJ: "+ mColors[i-1] + ", IME: " +  mCursor.getString(1));
					String b =  mCursor.getString(5);
					// Plain and win_ prefixed names map to the same color; an unknown name leaves
					// boja at 0, yellow. Example: win_crvena gives 2, red.
					if (b.equals("zuta")||b.equals("win_zuta")) {
						boja = 0;
					} else if (b.equals("zelena")||b.equals("win_zelena")) {
						boja = 1;
					} else if (b.equals("crvena")||b.equals("win_crvena")) {
						boja = 2;
					} else if (b.equals("plava")||b.equals("win_plava")) {
						boja = 3;
					}
					((TextView)dialog.findViewById(idKomponente)).setText(
							Html.fromHtml(
									"<font color='" + mColors[boja] + "'>" +
											"<b>"+mCursor.getString(1) +"</b>"
											+ "</font>"));

					//poteze
					idKomponente =getResources().getIdentifier("poteza"+i, "id", context.getPackageName());
					((TextView)dialog.findViewById(idKomponente)).setText(mCursor.getString(2));

					//pojeo
					idKomponente =getResources().getIdentifier("pojeo"+i, "id", context.getPackageName());
					((TextView)dialog.findViewById(idKomponente)).setText(mCursor.getString(3));

					//pojeli
					idKomponente =getResources().getIdentifier("pojeli"+i, "id", context.getPackageName());
					((TextView)dialog.findViewById(idKomponente)).setText(mCursor.getString(4));

					//slike pijuna
					String boja1=mCursor.getString(5);
					// The raw color name, including any win_ prefix, is used as the drawable name
					// for the piece image.
					int idSlike = getResources().getIdentifier(boja1 , "drawable", context.getPackageName());

					idKomponente =getResources().getIdentifier("slika"+i, "id", context.getPackageName());
					((ImageView)dialog.findViewById(idKomponente)).setImageResource(idSlike);

					i++;

					mCursor.moveToNext();

				}

				mCursor.close();

				Button dugme = (Button) dialog.findViewById(R.id.dugmeOK);
				// if button is clicked, close the custom dialog
				dugme.setOnClickListener(new View.OnClickListener() { 
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});


				dialog.show();

				db.close();

			}
			});
		
			db.close();
			super.onResume();
		
	}
	
		@Override
		  protected void onStart()
		  {
		    super.onStart();
		    EasyTracker.getInstance(this).activityStart(this);


		  }


		
		}
