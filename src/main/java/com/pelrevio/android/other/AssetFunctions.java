package com.pelrevio.android.other;

import android.app.Activity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class AssetFunctions {

	/**
	 * Returns the info.json text of an assets folder given with its trailing slash, or null when
	 * it can't be read.
	 */
	public static String returnTxtFile(String folder, Activity activity) {
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(activity.getAssets().open(folder + "info.json"), "UTF-8"));
			StringBuilder text = new StringBuilder();
			String line;
			while ((line = reader.readLine()) != null) {
				text.append(line).append('\n');
			}
			reader.close();
			return text.toString();
		} catch (IOException e) {
			return null;
		}
	}
}
