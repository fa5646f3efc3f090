/*
 * Keeps the downloadable layouts, each a name and a numeric folder, in a static list filled from a
 * JsonMainReader. Readers anywhere use the static getters by index. Each construction replaces the
 * list with a new one, so entries from an earlier parse are dropped rather than merged.
 */
package com.pelrevio.android.download.main;

import com.pelrevio.android.download.json.JsonMainReader;

import java.util.ArrayList;
import java.util.List;

public class DownloadMainSG {
	
	private static List<DownloadMainSGDetails> downloadMainSGDetailsList;
	
	public DownloadMainSG(JsonMainReader jsonMainReader) {
		// The list is replaced before parsing, so while parsing runs the count reflects only the
		// entries added so far.
		downloadMainSGDetailsList = new ArrayList<DownloadMainSGDetails>();
		parse(jsonMainReader);
	}
	
	public static int getDownloadMainSGListCount() {
		// Returns 0 before any construction, for example when DownloadMain got no server answer;
		// the index getters below need a built list and an id from 0 to count minus one.
		return downloadMainSGDetailsList != null ? downloadMainSGDetailsList.size() : 0;
	}
	
	public static DownloadMainSGDetails returnDownloadMainSGDetails(int id) {
		return downloadMainSGDetailsList.get(id);
	}
	
	public static String returnDownloadMainSGDetailsName(int id) {
		return downloadMainSGDetailsList.get(id).getName();
	}
	
	public static int returnDownloadMainSGDetailsFolder(int id) {
		return downloadMainSGDetailsList.get(id).getFolder();
	}
	
	private void parse(JsonMainReader jsonMainReader) {
		for (int i = 0; i < jsonMainReader.size(); i++) {
			
			String layoutName = jsonMainReader.getLayoutName(i);
			// Entries keep reader order, so the index used by the getters matches position i in
			// the JSON reader.
			int layoutFolder = jsonMainReader.getLayoutFolder(i);

			DownloadMainSGDetails downloadMainSGDetails = new DownloadMainSGDetails(layoutName, layoutFolder);
			downloadMainSGDetailsList.add(downloadMainSGDetails);
		}
	}

	class DownloadMainSGDetails {
		
		private String name;
		private int folder;
		
		public DownloadMainSGDetails(String name, int folder) {
			this.name = name;
			this.folder = folder;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public int getFolder() {
			return folder;
		}

		public void setFolder(int folder) {
			this.folder = folder;
		}
		
	}
}
