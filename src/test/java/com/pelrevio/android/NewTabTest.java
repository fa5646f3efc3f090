/*
 * Checks the New tab, which lists themes fetched from the server at the strings_ip address. A
 * working connection fills the grid with two themes. No network, or a server that doesn't answer,
 * gives a toast and no grid. Showing the tab again after a failure must fetch again.
 */
package com.pelrevio.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.widget.GridView;

import com.pelrevio.android.main.neww.MainNewGridViewSG;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowConnectivityManager;

@RunWith(RobolectricTestRunner.class)
public class NewTabTest extends RunningApp {

	@Test
	public void newTabListsTheServersThemes() throws Exception {
		Main main = start();
		waitFor(() -> grid(main, "NewFragment") != null);
		GridView grid = grid(main, "NewFragment");
		assertEquals(2, grid.getCount());
		MainNewGridViewSG first = (MainNewGridViewSG) grid.getItemAtPosition(0);
		assertEquals("Dusk", first.getLayoutName());
		// The first entry's image address is built from strings_ip, theme id 1 and thumb.jpg under
		// lwp.
		assertEquals("http://" + main.getString(R.string.strings_ip) + "/lwp/1/thumb.jpg", first.getLayoutImage());
		assertEquals("Forest", ((MainNewGridViewSG) grid.getItemAtPosition(1)).getLayoutName());
	}

	@Test
	public void noConnectionToastsAndShowingTheTabAgainRetries() throws Exception {
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		ShadowConnectivityManager shadow = Shadows.shadowOf(connectivity);
		// The current network info is kept so it can be restored later in the test.
		android.net.NetworkInfo network = connectivity.getActiveNetworkInfo();
		// A null active network is what the app reads as offline.
		shadow.setActiveNetworkInfo(null);
		Main main = start();
		waitFor(() -> "You need internet connection".equals(latestToast()));
		assertNull(grid(main, "NewFragment"));

		shadow.setActiveNetworkInfo(network);
		ViewPager pager = (ViewPager) main.findViewById(R.id.mainactivity_viewpager_vp);
		// Moving to the other page and back shows the New page again, which must start a new fetch
		// now that the network is back.
		pager.setCurrentItem(1);
		pager.setCurrentItem(0);
		waitFor(() -> grid(main, "NewFragment") != null);
		assertEquals(2, grid(main, "NewFragment").getCount());
	}

	@Test
	public void serverDownToastsInsteadOfCrashing() throws Exception {
		// With the server stopped before start, the fetch fails while the device still reports a
		// connection, and the same toast is expected.
		server.stop(0);
		Main main = start();
		waitFor(() -> "You need internet connection".equals(latestToast()));
		assertNull(grid(main, "NewFragment"));
	}
}
