/*
 * Checks what choosing a theme as wallpaper stores. In default preferences that is the theme id
 * and asset flag. In SaveSG it is the layer list, each an image path with two factors, and the
 * background size. A saved folder that can't be used must make SaveSet fall back to bundled theme
 * 0 and leave the folder on disk.
 */
package com.pelrevio.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.GridView;

import com.pelrevio.android.lwp.LwpStart;
import com.pelrevio.android.lwp.function.save.SaveSG;
import com.pelrevio.android.lwp.function.save.SaveSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SetWallpaperTest extends RunningApp {

	/**
	 * The layers of bundled theme 0, each an asset path and two equal factors. These are the same
	 * 0.9, 0.6, 0.3 and -0.2 the wallpaper tilt test moves layers by.
	 */
	static final String[][] BUILT_IN = {
			{"themes/0/00.jpg", "0.9", "0.9"}, {"themes/0/01.png", "0.6", "0.6"},
			{"themes/0/02.png", "0.3", "0.3"}, {"themes/0/03.png", "-0.2", "-0.2"}};

	/** Opens the Downloaded grid's theme at that position and taps Set Wallpaper; returns what was started. */
	private Intent setWallpaper(int position) throws Exception {
		Main main = start();
		main.findViewById(R.id.mainactivity_viewpager_l2).performClick();
		// Each step waits on the main looper: first the grid loading, then the theme page
		// appearing, then the started activity.
		waitFor(() -> grid(main, "DownloadsFragment") != null);
		GridView grid = grid(main, "DownloadsFragment");
		tap(grid, position);
		waitFor(() -> main.findViewById(R.id.mainactivity_layoutpage_tv2) != null);
		main.findViewById(R.id.mainactivity_layoutpage_tv2).performClick();
		waitFor(() -> Shadows.shadowOf(main).peekNextStartedActivity() != null);
		Intent intent = Shadows.shadowOf(main).getNextStartedActivity();
		assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, intent.getAction());
		// The chooser intent must name this app's LwpStart service as the wallpaper to preview.
		assertEquals(new ComponentName(main, LwpStart.class), intent.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
		return intent;
	}

	private static SharedPreferences preferences() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	@Test
	public void setBundledThemeStoresItAndOpensThePreviewWithTheBuiltInLayers() throws Exception {
		setWallpaper(0);
		assertEquals(0, preferences().getInt("layoutID", -1));
		assertTrue(preferences().getBoolean("asset", false));
		assertTrue(SaveSG.isFromAsset());
		assertArrayEquals(BUILT_IN, SaveSG.getStringArrayBackground());
		// Bundled layers are 1024 px, the size that the wallpaper test's overhang is taken from.
		assertEquals(1024, SaveSG.getBackgroundSize());
	}

	@Test
	public void setDownloadedThemeReadsItsLayersAndLargestImageSide() throws Exception {
		// Layer paths are stored in absolute form under the installed folder, so the expected
		// values are built from its path plus a slash.
		String folder = install("1").getPath() + "/";
		setWallpaper(1);
		assertEquals(1, preferences().getInt("layoutID", -1));
		assertFalse(preferences().getBoolean("asset", true));
		assertEquals(1, SaveSG.getLayoutId());
		assertFalse(SaveSG.isFromAsset());
		assertArrayEquals(new String[][] {
				{folder + "back.jpg", "0.8", "0.8"}, {folder + "middle.png", "0.4", "0.4"}, {folder + "front.png", "-0.2", "-0.2"}},
				SaveSG.getStringArrayBackground());
		// 512 is the largest image side in theme 1, the same size the wallpaper test centres on.
		assertEquals(512, SaveSG.getBackgroundSize());
	}

	@Test
	public void unusableFolderFallsBackToTheBuiltInLayers() throws Exception {
		// Folder 2 lacks back.jpg, which makes it unusable as a theme.
		install("2", "back.jpg");
		preferences().edit().putInt("layoutID", 2).putBoolean("asset", false).commit();
		Context context = RuntimeEnvironment.getApplication();
		// getLayoutNormal reads the saved choice directly, without going through the UI.
		new SaveSet(context).getLayoutNormal();
		assertEquals(0, SaveSG.getLayoutId());
		assertTrue(SaveSG.isFromAsset());
		assertArrayEquals(BUILT_IN, SaveSG.getStringArrayBackground());
		assertTrue(new File(themes(), "2/info.json").isFile());
	}
}
