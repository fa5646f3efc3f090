/*
 * Checks how often the interstitial ad appears as theme pages are opened and closed, and that it
 * goes away with the activity.
 */
package com.pelrevio.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AdsTest extends RunningApp {

	/**
	 * One theme-page visit: opens bundled theme 0 and goes back.
	 */
	private static void openThemePage(Main main) {
		Main.openLayout(main, 0, "Parallax", true);
		main.onBackPressed();
	}

	@Test
	public void adOnTheFirstThemePageAndEveryThirdAfterReleasedOnDestroy() {
		Main main = start();
		openThemePage(main);
		assertEquals(1, ShadowDialog.getShownDialogs().size());
		openThemePage(main);
		openThemePage(main);
		assertEquals(1, ShadowDialog.getShownDialogs().size());
		openThemePage(main);
		// A second dialog is added only on the fourth visit, after one on the first visit and none
		// on the second and third.
		assertEquals(2, ShadowDialog.getShownDialogs().size());
		Dialog ad = ShadowDialog.getLatestDialog();
		assertTrue(ad.isShowing());
		// Destroying the activity must dismiss the ad dialog that is still showing.
		controller.pause().stop().destroy();
		assertFalse(ad.isShowing());
	}
}
