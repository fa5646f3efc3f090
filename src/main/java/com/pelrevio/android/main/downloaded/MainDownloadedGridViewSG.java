/*
 * Read-only holder for one grid entry: its id, name and image, plus whether it comes from the
 * app's assets.
 */
package com.pelrevio.android.main.downloaded;

/**
 * One cell of the Downloaded grid: a bundled or a downloaded theme.
 */
public class MainDownloadedGridViewSG {

	private int layoutId;
	private String layoutName;
	private String layoutImage;
	/**
	 * In the tests, bundled theme 0 is listed with this true and installed theme folders with it
	 * false.
	 */
	private boolean fromAssets;

	public MainDownloadedGridViewSG(int layoutId, String layoutName, String layoutImage, boolean fromAssets) {
		this.layoutId = layoutId;
		this.layoutName = layoutName;
		this.layoutImage = layoutImage;
		this.fromAssets = fromAssets;
	}

	public int getLayoutId() {
		return layoutId;
	}

	public String getLayoutName() {
		return layoutName;
	}

	public String getLayoutImage() {
		return layoutImage;
	}

	public boolean isFromAssets() {
		return fromAssets;
	}
}
