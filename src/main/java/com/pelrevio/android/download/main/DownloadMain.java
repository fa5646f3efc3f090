/*
 * Fetches the server's top-level info.json when constructed and hands it to DownloadMainSG, which
 * rebuilds the shared layout list. init must run before download because download reads the URL
 * that init builds.
 */
package com.pelrevio.android.download.main;

import android.content.Context;

import com.pelrevio.android.R;
import com.pelrevio.android.download.json.JsonMainReader;
import com.pelrevio.android.other.HttpConnection;

public class DownloadMain {
	
	private Context context;
	private String wwwLink;
	
	public DownloadMain(Context context) {
		this.context = context;
		init();
		download();
	}
	
	private void init() {
		final String IP = context.getString(R.string.strings_ip);
		final String FOLDER = context.getString(R.string.strings_ip_folder);
		wwwLink = "http://" + IP + "/" + FOLDER + "/info.json";
	}
	
	private void download() {
		String wwwContent = HttpConnection.get(wwwLink);
		// No answer from the server leaves the list empty, as no connection does.
		if (wwwContent == null) return;
		JsonMainReader jsonMainReader = new JsonMainReader(wwwContent);
		new DownloadMainSG(jsonMainReader);
	}

}
