package com.pelrevio.android.other;

import android.app.Activity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class AssetFunctions {

	/**
	 * Returns the info.json text of an assets folder given with its trailing slash, or null when
	 * it can't be read.
	 */
	public static String returnTxtFile(String folder, Activity activity) {
		try {
			return readText(activity.getAssets().open(folder + "info.json"));
		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * Reads UTF-8 text to its end and closes the stream; every line, the last included, ends
	 * with '\n'. HttpConnection reads the server's answers with it too.
	 */
	static String readText(InputStream stream) throws IOException {
		BufferedReader reader = new BufferedReader(new InputStreamReader(stream, "UTF-8"));
		StringBuilder text = new StringBuilder();
		String line;
		while ((line = reader.readLine()) != null) {
			text.append(line).append('\n');
		}
		reader.close();
		return text.toString();
	}
}
