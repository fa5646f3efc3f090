package com.pelrevio.android.lwp;

import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidLiveWallpaperService;
import com.pelrevio.android.lwp.function.save.SaveSet;

public class LwpStart extends AndroidLiveWallpaperService implements LwpMain.LwpMainCallback {

	@Override
	public void onCreateApplication() {
		// Runs before the libGDX setup below.
		new SaveSet(this).getLayoutNormal();
		super.onCreateApplication();
		AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
		cfg.useWakelock = false;
		cfg.useAccelerometer = true;
		cfg.useCompass = true;
		cfg.useGyroscope = true;
		// Touches on the home screen are not passed to the wallpaper.
		cfg.getTouchEventsForLiveWallpaper = false;
		LwpMain lwpMain = new LwpMain();
		// The callback is static, so registering it through this instance also covers the separate
		// instance passed to initialize.
		lwpMain.setCallback(this);
		initialize(new LwpMain(), cfg);
	}
	
	@Override
	public void openSettings() {
		
	}
	
	@Override
	public void loadSettings() {
		
	}
}
