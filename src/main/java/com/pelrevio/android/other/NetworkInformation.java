/*
 * Answers whether the device is online, using the system ConnectivityManager of the context it was
 * given.
 */
package com.pelrevio.android.other;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkInformation {

	private Context context;

	public NetworkInformation(Context context) {
		this.context = context;
	}

	public boolean isConnected() {
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		// getActiveNetworkInfo returns null when there is no default network, so that case counts
		// as not connected.
		return networkInfo != null && networkInfo.isConnected();
	}
}
