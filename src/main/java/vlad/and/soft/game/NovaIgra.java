/*
 * Start screen for a new game with four seats, each marked in maska as off (1), computer (2) or
 * player (4). Check updates a seat's mask value and its name field from the tapped button. Kreni
 * refuses to start when every seat is off. Otherwise, if an interstitial ad has loaded and has not
 * just been shown, Kreni shows the ad first. When the ad closes, onResume presses Kreni again.
 * That second press reads the names, fills in defaults and starts Igra with the names and the
 * mask. On any other resume, onResume builds and loads a new interstitial.
 */
package vlad.and.soft.game;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Debug;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.text.DecimalFormat;

import vlad.and.soft.igra.R;

public class NovaIgra extends Activity {
	//interstitial reclamni
	  private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
	    private static final String LOG_TAG = "InterstitialSample";

	    /**
	     * Created and loaded in onResume on each resume that is not a return from an ad, and read
	     * by Kreni.
	     */
	    private InterstitialAd interstitialAd;
	//---
	int maska[] = new int[4];

	/*
	 * Opis maske: maska[0]= igrac 1 maska[1]= igrac 2 maska[2]= igrac 3
	 * maska[3]= igrac 4 1- to turn it off 2- to make it computer 4- to make it
	 * player
	 */

	Context context = this;

	/**
	 * True only between showing the interstitial in Kreni and the Kreni press that onResume
	 * simulates on return; that press sees true, skips the ad and starts the game.
	 */
	boolean AD_presented= false;

	/**
	 * Logs native heap and Java runtime memory in megabytes, dividing byte counts by 1048576 with
	 * exactly two decimals, so 5242880 bytes prints as 5.00MB. Kreni calls it before and after
	 * launching the game.
	 */
	public static void logHeap() {
		Double allocated = Debug.getNativeHeapAllocatedSize() / 1048576.0;
		Double available = Debug.getNativeHeapSize() / 1048576.0;
		Double free = Debug.getNativeHeapFreeSize() / 1048576.0;
		DecimalFormat df = new DecimalFormat();
		df.setMaximumFractionDigits(2);
		df.setMinimumFractionDigits(2);

		Log.d("tag", "debug. =================================");
		Log.d("tag", "debug.heap native: allocated " + df.format(allocated) + "MB of "
		+ df.format(available) + "MB (" + df.format(free) + "MB free)");
		Log.d("tag", "debug.memory: allocated: " + df.format(Runtime
				.getRuntime().totalMemory() / 1048576.0) + "MB of "
				+ df.format(Runtime.getRuntime().maxMemory() / 1048576.0)
				+ "MB (" + df.format(Runtime.getRuntime().freeMemory() / 1048576.0)
				+ "MB free)");
		}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_nova_igra);
		((TextView)this.findViewById(R.id.igrac1)).setText(getResources().getString(R.string.igrac1));
	((TextView)this.findViewById(R.id.igrac2)).setText(getResources().getString(R.string.kompjuter2));
	((TextView)this.findViewById(R.id.igrac3)).setText(getResources().getString(R.string.kompjuter3));
	((TextView)this.findViewById(R.id.igrac4)).setText(getResources().getString(R.string.kompjuter4));

	// Defaults match the labels set above: seat 1 a player (4), seats 2 to 4 computer (2); Check
	// changes them later.
	maska[0] = 4;
	maska[1] = 2;
	maska[2] = 2;
	maska[3] = 2;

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

/**
 * Start handler. When all four seats are off (1), it only shows an error dialog. Otherwise, if an
 * interstitial is loaded, the first press just shows the ad; the real start happens in the press
 * that onResume simulates on return.
 */
public void Kreni(View v) {
	// v dugme koje je kliknuto
	
	logHeap();

	/******************
	 * ako su iskljuceni svi igraci ne moze da se krene sa
	 * igranjem!!!
	 *****************/

	if (maska[0] == 1 && maska[1] == 1 && maska[2] == 1 && maska[3] == 1) {

		AlertDialog.Builder greska = new AlertDialog.Builder(context);
		greska.setTitle(getResources().getString(R.string.greska_naslov));
		greska.setMessage(getResources().getString(R.string.greska_tekst));
		greska.setPositiveButton("OK",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,
							int which) {
					}
				});
		greska.setIcon(R.drawable.icon);
		greska.show();
	}
	
	else 
	{
		
		
		if(interstitialAd.isLoaded() && AD_presented==false)
		{
				AD_presented = true;   
				interstitialAd.show();
			
		} 
		else
		{       
				// Cleared before launching, so coming back from the game loads a new ad instead of
				// starting again.
				AD_presented = false; 
				

				// dovlacenje imena
				String i1 = ((EditText) findViewById(R.id.igrac1)).getText().toString();
				String i2 = ((EditText) findViewById(R.id.igrac2)).getText().toString();
				String i3 = ((EditText) findViewById(R.id.igrac3)).getText().toString();
				String i4 = ((EditText) findViewById(R.id.igrac4)).getText().toString();


				// Empty name fields get default computer names whatever the seat's mask value is.
				if(i1.equals("")) i1="KOMPJUTER1";
				if(i2.equals("")) i2="KOMPJUTER2";
				if(i3.equals("")) i3="KOMPJUTER3";
				if(i4.equals("")) i4="KOMPJUTER4";

				Intent i = new Intent(NovaIgra.this, Igra.class);

				i.putExtra("igrac1", i1);
				i.putExtra("igrac2", i2);
				i.putExtra("igrac3", i3);
				i.putExtra("igrac4", i4);
				// The whole mask array is passed on, so the game gets each seat's off, computer or
				// player code.
				i.putExtra("maska", maska);

				startActivity(i);

				logHeap();
		}
	}
	}

/**
 * Handler for the twelve seat buttons. The seat index comes from the last character of the
 * resource entry name: check_kompjuter3 ends in '3', giving m = 2, so each id name must end in a
 * digit from 1 to 4. Field igrac(m+1) gets a label and is enabled only for a human player.
 */
public void Check(View v) {
	String name = this.getResources().getResourceEntryName(v.getId());
	// oznaka igraca iz poslednje cifre id-a kliknutog dugmeta,
	// m od [0]-[3], igrac1->m=0
	int m = Integer.parseInt(name.charAt(name.length() - 1) + "") - 1;
	int aktivirajID;

	switch (v.getId()) {
	case R.id.check_kompjuter1:
	case R.id.check_kompjuter2:
	case R.id.check_kompjuter3:
	case R.id.check_kompjuter4:
		maska[m] = 2;
		aktivirajID=getResources().getIdentifier("igrac"+(m+1), "id", context.getPackageName());
		((EditText)findViewById(aktivirajID)).setText(getResources().getString(R.string.kompjuter)+(m+1));
		((EditText)findViewById(aktivirajID)).setEnabled(false);
		break;
	case R.id.check_igrac1:
	case R.id.check_igrac2:
	case R.id.check_igrac3:
	case R.id.check_igrac4:
		maska[m] = 4;
		aktivirajID=getResources().getIdentifier("igrac"+(m+1), "id", context.getPackageName());
		((EditText)findViewById(aktivirajID)).setText(getResources().getString(R.string.igrac)+(m+1));
		((EditText)findViewById(aktivirajID)).setEnabled(true);
		break;
	case R.id.off1:
	case R.id.off2:
	case R.id.off3:
	case R.id.off4:
		maska[m] = 1;
		aktivirajID=getResources().getIdentifier("igrac"+(m+1), "id", context.getPackageName());
		((EditText)findViewById(aktivirajID)).setText(getResources().getString(R.string.iskljucen));
		((EditText)findViewById(aktivirajID)).setEnabled(false);
		break;

	}

}

@Override
protected void onStart()
{
	super.onStart();
	EasyTracker.getInstance(this).activityStart(this);


}
@Override
protected void onStop()
{
	super.onStop();
	EasyTracker.getInstance(this).activityStop(this);

}

public void Izlaz(View v) {
	finish();
}

 

@Override
   

protected void onResume() {
      
	// True here means the interstitial was just closed; pressing Kreni again runs its else branch
	// and starts the game.
	if(AD_presented ==true)
	{
		// povratak sa reklame, nastavi sa pokretanjem igre
		this.findViewById(R.id.Kreni).performClick();
	}
	else
	{
		System.out.println("ONCReate");
		
	       // Runs on first start and on return from the game alike, building and loading a new
	       // interstitial; its listener callbacks do nothing.
	       interstitialAd = new InterstitialAd(this);
	       interstitialAd.setAdUnitId(AD_UNIT_ID);
	       interstitialAd.setAdListener(new AdListener() {
			@Override
	        public void onAdLoaded() {
	        }
	  @Override
	  public void onAdFailedToLoad(int errorCode) {
	        }
	       
	    });
	 
	AdRequest adRequest = new AdRequest.Builder().build();
	interstitialAd.loadAd(adRequest);

	}
	
	
	super.onResume();
	}
}
