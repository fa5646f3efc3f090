package com.pelrevio.android.other;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpConnection {

	/**
	 * Returns the body of a GET request, or null when the server can't be reached or doesn't
	 * answer 200.
	 */
	public static String get(String url) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			return AssetFunctions.readText(connection.getInputStream());
		} catch (IOException e) {
			return null;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
