package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' AdListener, which is not served: the callbacks of an interstitial
 * ad's load.
 */
public abstract class AdListener {

	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}
}
