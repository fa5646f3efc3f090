/*
 * Stand-in for the ad network's interstitial (the Audience Network SDK is not served): it makes
 * no network call and shows no real ad. loadAd has an ad ready at once, and show puts up a plain
 * full-screen dialog that says "Ad", which stays until it is closed or destroy is called.
 */
package com.facebook.ads;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

public class InterstitialAd {

	private final Context context;
	private final String placementId;
	private boolean loaded;
	private Dialog dialog;

	public InterstitialAd(Context context, String placementId) {
		this.context = context;
		this.placementId = placementId;
	}

	public void loadAd() {
		loaded = true;
	}

	public boolean isAdLoaded() {
		return loaded;
	}

	public boolean show() {
		if (!loaded) {
			return false;
		}
		loaded = false;
		TextView ad = new TextView(context);
		ad.setText("Ad");
		ad.setGravity(Gravity.CENTER);
		ad.setContentDescription(placementId);
		dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		dialog.setContentView(ad);
		dialog.show();
		return true;
	}

	public void destroy() {
		loaded = false;
		if (dialog != null) {
			dialog.dismiss();
		}
	}
}
