/*
 * Parses the layout index: a JSON object whose "layouts" array holds entries with a "name" string
 * and an integer "id". Each id is stored as that layout's folder number. Entries keep their array
 * order, and callers read them either as parallel arrays or one index at a time through size,
 * getLayoutName and getLayoutFolder.
 */
package com.pelrevio.android.download.json;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonMainReader {

	private List<JsonMainReaderLayout> jsonMainReaderLayoutList = new ArrayList<JsonMainReaderLayout>();	
	
	public JsonMainReader(String wwwContent){
		parse(wwwContent);
	}
	
	
	private void parse(String wwwContent) {
		JSONObject jsonObject;
		JSONArray jsonArray;
		JSONObject jsonObjectLayout;
		int i;
		
		// On a JSONException the stack trace is printed and the entries read before the error are
		// kept; a missing "layouts" array leaves the list empty.
		try {
			jsonObject = new JSONObject(wwwContent);
			jsonArray = jsonObject.getJSONArray("layouts");
			for (i = 0; i < jsonArray.length(); i++) {

				jsonObjectLayout = jsonArray.getJSONObject(i);
				String layoutName = jsonObjectLayout.getString("name");
				// getInt throws a JSONException if "id" can't be read as a number, which ends
				// parsing at this entry.
				int layoutFolder = jsonObjectLayout.getInt("id");
				
				JsonMainReaderLayout jsonMainReaderLayout = new JsonMainReaderLayout(layoutName, layoutFolder);
				jsonMainReaderLayoutList.add(jsonMainReaderLayout);
			}

			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	
	public String[] getLayoutsNames(){

		int layoutSize = jsonMainReaderLayoutList.size();
		String[] layoutNames = new String[layoutSize];
		for (int i = 0; i < layoutSize; i++) {
			JsonMainReaderLayout jsonMainReaderLayout  = jsonMainReaderLayoutList.get(i);
			layoutNames[i] = jsonMainReaderLayout.getLayoutName();
		}
		
		return layoutNames;
	}
	
	/**
	 * Index i matches index i of getLayoutsNames.
	 */
	public int[] getLayoutsFolders(){

		int layoutSize = jsonMainReaderLayoutList.size();
		int[] layoutFolders = new int[layoutSize];
		for (int i = 0; i < layoutSize; i++) {
			JsonMainReaderLayout jsonMainReaderLayout  = jsonMainReaderLayoutList.get(i);
			layoutFolders[i] = jsonMainReaderLayout.getLayoutFolder();
		}
		
		return layoutFolders;
	}
	
	public int size(){
		return jsonMainReaderLayoutList.size(); 
	}
	
	/**
	 * i must be from 0 to size() - 1; otherwise the list throws IndexOutOfBoundsException.
	 */
	public String getLayoutName(int i){
		return jsonMainReaderLayoutList.get(i).getLayoutName();		
	}

	public int getLayoutFolder(int i){
		return jsonMainReaderLayoutList.get(i).getLayoutFolder();		
	}
	
	/**
	 * Holds the name and folder number of one "layouts" entry.
	 */
	class JsonMainReaderLayout{
		
		private String layoutName;
		private int layoutFolder;
		
		public JsonMainReaderLayout(String name, int folder){
			layoutName = name;
			layoutFolder = folder;
		}

		public String getLayoutName() {
			return layoutName;
		}

		public void setLayoutName(String layoutName) {
			this.layoutName = layoutName;
		}

		public int getLayoutFolder() {
			return layoutFolder;
		}

		public void setLayoutFolder(int layoutFolder) {
			this.layoutFolder = layoutFolder;
		}
		
	}
	
}
