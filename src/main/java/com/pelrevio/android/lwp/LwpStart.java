/*
 * Live wallpaper service that starts the libGDX wallpaper. It reads the saved layout through
 * SaveSet before the base setup, then turns on the accelerometer, compass and gyroscope and turns
 * off the wake lock and wallpaper touch events. It registers itself as the game's callback and
 * then initializes the game.
 */
package com.pelrevio.android.lwp;

import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidLiveWallpaperService;
import com.pelrevio.android.lwp.function.save.SaveSet;

public class LwpStart extends AndroidLiveWallpaperService implements LwpMain.LwpMainCallback {

	@Override
	public void onCreateApplication() {
		// Runs before super.onCreateApplication and before the game exists, so the saved layout is
		// read ahead of any rendering.
		new SaveSet(this).getLayoutNormal();
		super.onCreateApplication();
		AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
		cfg.useWakelock = false;
		cfg.useAccelerometer = true;
		cfg.useCompass = true;
		cfg.useGyroscope = true;
		cfg.getTouchEventsForLiveWallpaper = false;
		LwpMain lwpMain = new LwpMain();
		// Set before initialize, so the callback is already in place when the game starts.
		lwpMain.setCallback(this);
		initialize(lwpMain, cfg);
	}
	
	@Override
	public void openSettings() {
		
	}
	
	@Override
	public void loadSettings() {
		
	}
}
