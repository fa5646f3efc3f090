/*
 * Builds placeholder views in code: a plain view filled with the black colour resource, and a
 * FrameLayout that holds a default ProgressBar.
 */
package com.pelrevio.android.main.other;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.pelrevio.android.R;

/**
 * Placeholder views shown while a page loads.
 */
public class LayoutsClass {

	public static View returnBlackScreen(Activity activity) {
		View view = new View(activity);
		view.setBackgroundColor(ContextCompat.getColor(activity, R.color.black));
		return view;
	}

	public static View returnProgressBar(Activity activity) {
		FrameLayout frameLayout = new FrameLayout(activity);
		// WRAP_CONTENT with CENTER gravity keeps the spinner at its natural size, in the middle of
		// whatever space the frame is given.
		frameLayout.addView(new ProgressBar(activity), new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		return frameLayout;
	}
}
