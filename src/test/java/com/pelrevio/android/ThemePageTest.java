/*
 * Drives a theme's page in Main against the served sample content: opening it from the NewFragment
 * grid, what it shows before a download, leaving it by its own back button or the system back,
 * sharing, a download that saves the theme's files and changes the buttons, and downloads that
 * fail with an error toast. The tests wait on conditions, not fixed delays, because the grid, the
 * thumbs and the downloads arrive asynchronously.
 */
package com.pelrevio.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrevio.android.main.downloaded.MainDownloadedGridViewSG;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ThemePageTest extends RunningApp {

	/**
	 * Waits for the NewFragment grid to exist before tapping it, then for the page's second
	 * button, which shows that the page is up.
	 */
	private Main openNewTheme(int position) throws Exception {
		Main main = start();
		waitFor(() -> grid(main, "NewFragment") != null);
		tap(grid(main, "NewFragment"), position);
		waitFor(() -> main.findViewById(R.id.mainactivity_layoutpage_tv2) != null);
		return main;
	}

	private static TextView button(Main main, int id) {
		return (TextView) main.findViewById(id);
	}

	@Test
	public void themePageShowsNameThumbAndDownloadAndBackReturns() throws Exception {
		Main main = openNewTheme(0);
		assertEquals("Dusk", button(main, R.id.mainactivity_layoutpage_name).getText().toString());
		// Before a download only one button shows, and it reads Download; the first button appears
		// only once the theme is downloaded.
		assertEquals(View.GONE, button(main, R.id.mainactivity_layoutpage_tv1).getVisibility());
		assertEquals("Download", button(main, R.id.mainactivity_layoutpage_tv2).getText().toString());
		assertEquals(View.GONE, main.findViewById(R.id.mainactivity_top).getVisibility());
		waitFor(() -> ((ImageView) main.findViewById(R.id.mainactivity_layoutpage_iv)).getDrawable() != null);

		main.findViewById(R.id.mainactivity_layoutpage_back).performClick();
		assertNotNull(main.findViewById(R.id.mainactivity_viewpager_vp));
		assertEquals(View.VISIBLE, main.findViewById(R.id.mainactivity_top).getVisibility());

		tap(grid(main, "NewFragment"), 1);
		waitFor(() -> main.findViewById(R.id.mainactivity_layoutpage_name) != null);
		assertEquals("Forest", button(main, R.id.mainactivity_layoutpage_name).getText().toString());
		// System back from the page returns to the pager without finishing; a second back, from
		// the pager, finishes Main.
		main.onBackPressed();
		assertNotNull(main.findViewById(R.id.mainactivity_viewpager_vp));
		assertFalse(main.isFinishing());
		main.onBackPressed();
		assertTrue(main.isFinishing());
	}

	@Test
	public void shareButtonSharesTheAppAsTheMenuDoes() throws Exception {
		Main main = openNewTheme(0);
		main.findViewById(R.id.mainactivity_layoutpage_share).performClick();
		assertSharesTheApp(Shadows.shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void downloadFetchesTheThemeAndTurnsThePage() throws Exception {
		Main main = openNewTheme(0);
		button(main, R.id.mainactivity_layoutpage_tv2).performClick();
		// The download runs in the background and the Done toast marks its end, so the files are
		// checked only after it appears.
		waitFor(() -> "Done".equals(latestToast()));
		File folder = new File(themes(), "1");
		for (String image : new String[] {"back.jpg", "middle.png", "front.png", "thumb.jpg", "big_thumb.jpg"}) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// Only the header is decoded, so a positive width shows that each file is a readable
			// image without loading its pixels.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(new File(folder, image).getPath(), options);
			assertTrue(image, options.outWidth > 0);
		}
		assertTrue(new File(folder, "info.json").isFile());
		waitFor(() -> button(main, R.id.mainactivity_layoutpage_tv1).getVisibility() == View.VISIBLE);
		assertEquals("Uninstall", button(main, R.id.mainactivity_layoutpage_tv1).getText().toString());
		assertEquals("Set Wallpaper", button(main, R.id.mainactivity_layoutpage_tv2).getText().toString());

		main.onBackPressed();
		waitFor(() -> grid(main, "DownloadsFragment") != null);
		// Back from the page lands on the pager, where the downloads grid lists the new theme at
		// position 1.
		assertEquals("Dusk", ((MainDownloadedGridViewSG) grid(main, "DownloadsFragment").getItemAtPosition(1)).getLayoutName());
	}

	/** Downloads a theme that the server doesn't list, from its page; the download fails. */
	private Main downloadFails(int id) throws Exception {
		Main main = start();
		Main.openLayout(main, id, "Unlisted", false);
		waitFor(() -> main.findViewById(R.id.mainactivity_layoutpage_tv2) != null);
		button(main, R.id.mainactivity_layoutpage_tv2).performClick();
		waitFor(() -> "Error, try again later".equals(latestToast()));
		return main;
	}

	@Test
	public void downloadOfAThemeTheServerLacksFails() throws Exception {
		// The server holds nothing for 99, so the request gets a 404 and the button keeps reading
		// Download.
		Main main = downloadFails(99);
		assertEquals("Download", button(main, R.id.mainactivity_layoutpage_tv2).getText().toString());
	}

	@Test
	public void imageNamesThatLeaveTheFolderAreNotFetched() throws Exception {
		// Theme 3's info.json is saved, yet its image names lead out of its folder, and nothing is
		// written into folder 2.
		downloadFails(3);
		assertTrue(new File(themes(), "3/info.json").isFile());
		assertFalse(new File(themes(), "2/back.jpg").exists());
	}
}
