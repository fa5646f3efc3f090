/*
 * Sizes a grid from the display metrics. The column count is the width divided by 180 dp in
 * pixels, rounded down, with a floor of two. The item width splits the width evenly across those
 * columns.
 */
package com.pelrevio.android.main.other;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * Grid sizes from the screen: a column for every 180 dp of width, two at least.
 */
public class GridViewColumns {

	private static final int COLUMN_DP = 180;
	private static final int MIN_COLUMNS = 2;

	public static float getSingleDpiPixels(Activity activity) {
		return activity.getResources().getDisplayMetrics().density;
	}

	public static int getColumnsCount(Activity activity) {
		DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
		// For example, 1080 px at density 3 gives 1080 / 540 = 2 columns, and at density 2 gives
		// 1080 / 360 = 3.
		int columns = (int) (displayMetrics.widthPixels / (COLUMN_DP * displayMetrics.density));
		return Math.max(MIN_COLUMNS, columns);
	}

	public static int getGridItemWidth(Activity activity) {
		return activity.getResources().getDisplayMetrics().widthPixels / getColumnsCount(activity);
	}
}
