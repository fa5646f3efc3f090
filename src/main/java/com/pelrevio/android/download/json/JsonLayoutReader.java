/*
 * Parses one layout description: a JSON object with a "name" string and an "images" array whose
 * entries each hold "img" and "move" strings. Parsing runs once in the constructor and keeps one
 * layer per entry, in array order. The two array getters are parallel, so index i of the images
 * and index i of the moves come from the same entry.
 */
package com.pelrevio.android.download.json;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonLayoutReader {

	private String layoutName;
	private List<JsonLayoutReaderLayer> jsonLayoutReaderLayerList = new ArrayList<JsonLayoutReaderLayer>();	

	public JsonLayoutReader(String wwwContent){
		parse(wwwContent);
	}
	
	
	private void parse(String wwwContent) {
		JSONObject jsonObject;
		JSONArray jsonArray;
		JSONObject jsonObjectLayer;
		int i;
		
		// A JSONException only prints a stack trace. Layers read before the failing entry stay in
		// the list, and if "name" is missing, layoutName stays null and no layers are read.
		try {
			jsonObject = new JSONObject(wwwContent);
			this.layoutName = jsonObject.getString("name");
			
			jsonArray = jsonObject.getJSONArray("images");
			for (i = 0; i < jsonArray.length(); i++) {

				jsonObjectLayer = jsonArray.getJSONObject(i);
				String layoutImage = jsonObjectLayer.getString("img");
				String layoutMove = jsonObjectLayer.getString("move");
				
				JsonLayoutReaderLayer jsonLayoutReaderLayer = new JsonLayoutReaderLayer(layoutImage, layoutMove);
				jsonLayoutReaderLayerList.add(jsonLayoutReaderLayer);
			}
			
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}	
	
	public String getLayoutName(){
		return layoutName;
	}
		
	/**
	 * Builds a new array on each call, sized to the number of layers, which is zero if nothing was
	 * parsed.
	 */
	public String[] getLayerImages(){
		int layerSize = jsonLayoutReaderLayerList.size();
		String[] layerImages = new String[layerSize];
		for (int i = 0; i < layerSize; i++) {
			JsonLayoutReaderLayer jsonLayoutReaderLayer  = jsonLayoutReaderLayerList.get(i);
			layerImages[i] = jsonLayoutReaderLayer.getLayoutImage();
		}
		return layerImages;
	}
	
	public String[] getLayerMoves(){
		int layerSize = jsonLayoutReaderLayerList.size();
		String[] layerMove = new String[layerSize];
		for (int i = 0; i < layerSize; i++) {
			JsonLayoutReaderLayer jsonLayoutReaderLayer  = jsonLayoutReaderLayerList.get(i);
			layerMove[i] = jsonLayoutReaderLayer.getLayoutMove();
		}
		return layerMove;
	}
	
	
	/**
	 * Holds the img and move strings of one "images" entry.
	 */
	class JsonLayoutReaderLayer{
	
		private String layoutImage;
		private String layoutMove;
		
		public JsonLayoutReaderLayer(String layoutImage, String layoutMove){
			this.layoutImage = layoutImage;
			this.layoutMove = layoutMove;
		}

		public String getLayoutImage() {
			return layoutImage;
		}

		public void setLayoutImage(String layoutImage) {
			this.layoutImage = layoutImage;
		}

		public String getLayoutMove() {
			return layoutMove;
		}

		public void setLayoutMove(String layoutMove) {
			this.layoutMove = layoutMove;
		}
		
		
	}
	
}
