package com.pelrevio.android.other;

import android.app.Activity;

import com.facebook.ads.InterstitialAd;

/**
 * Facebook Audience Network interstitial. The ad is loaded when the app starts and again after
 * each show, so the next call to show has one ready.
 */
public class FAN {

	private static final String PLACEMENT_ID = "interstitial";

	private InterstitialAd interstitialAd;

	public FAN(Activity activity) {
		interstitialAd = new InterstitialAd(activity, PLACEMENT_ID);
		interstitialAd.loadAd();
	}

	public void show() {
		if (interstitialAd.isAdLoaded()) {
			interstitialAd.show();
		}
		interstitialAd.loadAd();
	}

	public void onDestroy() {
		interstitialAd.destroy();
	}
}
