/*
 * Downloads one layout's files from the server into a local folder on external storage, both paths
 * built from string resources plus the layout id. The constructor builds both paths and then runs
 * init at once, so creating the object does all the network work on the calling thread. init
 * creates the local folder and fetches info.json, stores it as text, asks JsonLayoutReader for the
 * layer image names, then downloads each of those images and two thumbnails. Every image name
 * passes a canonical-path check first, so only files that resolve inside the local layout folder
 * are written. If info.json cannot be fetched, only the empty folder is left.
 */
package com.pelrevio.android.download.layout;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.pelrevio.android.R;
import com.pelrevio.android.download.json.JsonLayoutReader;
import com.pelrevio.android.other.FolderFunctions;
import com.pelrevio.android.other.HttpConnection;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class DownloadLayout {
	
	private String httpFolder, layoutsFolder;
	
	public DownloadLayout(Context context, int layoutId) {
		final String IP = context.getString(R.string.strings_ip);
		final String FOLDER = context.getString(R.string.strings_ip_folder);
		// Ends with a slash so file names can be appended directly, e.g. layout 5 gives
		// ".../FOLDER/5/" and then ".../FOLDER/5/thumb.jpg".
		httpFolder = "http://" + IP + "/" + FOLDER + "/" + layoutId + "/";
		final String THEME_FOLDER = context.getString(R.string.string_theme_folder);
		layoutsFolder = Environment.getExternalStorageDirectory() + "/Android/data/" + context.getPackageName()
						+ "/" + THEME_FOLDER + "/" + layoutId +  "/";
		init();
	}
	
	private void init() {
		FolderFunctions.createDirectory(layoutsFolder);
		String json = HttpConnection.get(httpFolder + "info.json");
		// A null answer skips every download, but the directory created above stays.
		if (json != null) {
		downloadJson("info.json", json);
		JsonLayoutReader jsonLayoutReader = new JsonLayoutReader(json);
		final String[] layerImages = jsonLayoutReader.getLayerImages();
			for (int i = 0; i < layerImages.length; i++) {
				downloadImage(layerImages[i]);
			}
		downloadImage("thumb.jpg");
		downloadImage("big_thumb.jpg");
		}
	}
	
	private void downloadImage(String imageName) {
		// Names that fail the folder check are skipped silently, and the loop in init carries on
		// with the next name.
		if (!isInsideLayoutsFolder(imageName)) {
			return;
		}
		String imageUrl = httpFolder + imageName;
		try {
			URL url = new URL(imageUrl);
			URLConnection conn = url.openConnection();
			try (InputStream in = conn.getInputStream()) {
				Bitmap bitmap = BitmapFactory.decodeStream(in);
				FolderFunctions.createBitmapFile(layoutsFolder, imageName, bitmap);
			}
		} catch (IOException e) {
			// A failed image is only logged; the other images still download.
			e.printStackTrace();
		}
	}
	
	private boolean isInsideLayoutsFolder(String name) {
		if (name == null) {
			return false;
		}
		try {
			String base = new File(layoutsFolder).getCanonicalPath();
			String target = new File(layoutsFolder, name).getCanonicalPath();
			// The separator is appended so a sibling folder such as ".../5x" cannot pass as inside
			// ".../5"; a name like "../6/a.png" resolves to ".../6/a.png" and is rejected.
			return target.startsWith(base + File.separator);
		} catch (IOException e) {
			return false;
		}
	}
	
	private void downloadJson(String name, String content) {
		FolderFunctions.createTextFile(layoutsFolder, name, content);
	}
}
