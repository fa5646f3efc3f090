/*
 * Tests the Downloaded tab: which themes its grid lists, and uninstalling an installed theme from
 * its page. Each test copies theme folders into the themes directory first. It then opens the tab
 * and runs the main looper until DownloadsFragment's grid has loaded.
 */
package com.pelrevio.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.pelrevio.android.main.downloaded.MainDownloadedGridViewSG;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class DownloadedTest extends RunningApp {

	private static GridView downloaded(Main main) throws InterruptedException {
		// Clicking the second tab control switches the pager. The grid exists only once loading
		// has finished on the main looper.
		main.findViewById(R.id.mainactivity_viewpager_l2).performClick();
		waitFor(() -> grid(main, "DownloadsFragment") != null);
		return grid(main, "DownloadsFragment");
	}

	private static String name(GridView grid, int position) {
		return ((MainDownloadedGridViewSG) grid.getItemAtPosition(position)).getLayoutName();
	}

	@Test
	public void listsBundledThemesAndAcceptedDownloadedFolders() throws Exception {
		install("1");
		// Theme 2 is installed without front.png and is expected to be left out, so only the
		// bundled Parallax and folder 1's Dusk are listed.
		install("2", "front.png");
		GridView grid = downloaded(start());
		assertEquals(2, grid.getCount());
		assertEquals("Parallax", name(grid, 0));
		assertEquals("Dusk", name(grid, 1));
	}

	@Test
	public void uninstallDeletesTheThemeAndTurnsThePageBackToDownload() throws Exception {
		File folder = install("1");
		Main main = start();
		// Position 1 is installed theme 1, which follows the bundled theme at position 0.
		tap(downloaded(main), 1);
		waitFor(() -> main.findViewById(R.id.mainactivity_layoutpage_tv1) != null);
		TextView uninstall = (TextView) main.findViewById(R.id.mainactivity_layoutpage_tv1);
		assertEquals("Uninstall", uninstall.getText().toString());
		uninstall.performClick();
		assertEquals("Deleted", latestToast());
		assertFalse(folder.exists());
		// After deletion the page hides Uninstall, and its other button reads Download again.
		waitFor(() -> uninstall.getVisibility() == View.GONE);
		assertEquals("Download", ((TextView) main.findViewById(R.id.mainactivity_layoutpage_tv2)).getText().toString());

		main.onBackPressed();
		// Reopening the tab must reload the list, which now holds only the bundled theme.
		GridView grid = downloaded(main);
		assertEquals(1, grid.getCount());
		assertEquals("Parallax", name(grid, 0));
	}
}
