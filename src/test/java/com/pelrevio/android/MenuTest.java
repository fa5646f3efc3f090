/*
 * Drives the top-bar popup menu. For each test, a row is tapped in a freshly opened popup and the
 * activity it starts is checked. The rows covered are close, set wallpaper, share and rate, plus
 * rate's fallback to the web store page when nothing handles the market link.
 */
package com.pelrevio.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.PopupWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MenuTest extends RunningApp {

	/**
	 * The store address without its scheme, so the web form can be built by putting http in front
	 * of it.
	 */
	private static final String STORE = "://play.google.com/store/apps/details?id=com.pelrevio.android";

	private Main main;

	/**
	 * Opens the menu, checks the popup is showing, then clicks the row with that id. The popup is
	 * returned so callers can check whether the row closed it.
	 */
	private PopupWindow tapMenuRow(int row) {
		main.findViewById(R.id.mainactivity_top_menu).performClick();
		PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		popup.getContentView().findViewById(row).performClick();
		return popup;
	}

	@Test
	public void menuRowsCloseSetShareAndRate() {
		main = start();
		ShadowActivity shadow = Shadows.shadowOf(main);
		// The back row only dismisses the popup.
		assertFalse(tapMenuRow(R.id.mainactivity_menu_back).isShowing());

		assertFalse(tapMenuRow(R.id.mainactivity_menu_set).isShowing());
		// Set wallpaper closes the menu and opens the system's live wallpaper chooser.
		assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, shadow.getNextStartedActivity().getAction());

		tapMenuRow(R.id.mainactivity_menu_share);
		assertSharesTheApp(shadow.getNextStartedActivity());

		tapMenuRow(R.id.mainactivity_menu_rate);
		// Rate first tries a link with the market scheme.
		assertEquals(Uri.parse("market://details?id=com.pelrevio.android"), shadow.getNextStartedActivity().getData());
	}

	@Test
	public void rateOpensTheWebStorePageWhereNoAppTakesTheMarketLink() {
		main = start();
		// checkActivities makes startActivity fail for intents that no activity resolves. The
		// market link is therefore refused, and only the registered browser answers the http form.
		Shadows.shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "browser";
		browser.activityInfo.name = "Browser";
		Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("http" + STORE)), browser);
		tapMenuRow(R.id.mainactivity_menu_rate);
		assertEquals(Uri.parse("http" + STORE), Shadows.shadowOf(main).getNextStartedActivity().getData());
	}
}
