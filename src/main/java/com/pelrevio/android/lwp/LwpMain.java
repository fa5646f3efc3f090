/*
 * libGDX game used as the live wallpaper; on create it shows an LwpScreen and it ignores every
 * wallpaper listener event. The callback is static so the static openSettings and loadSettings can
 * reach the service from any code; both do nothing until setCallback has run.
 */
package com.pelrevio.android.lwp;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.backends.android.AndroidWallpaperListener;

public class LwpMain extends Game implements AndroidWallpaperListener {

	private static LwpMainCallback callback;
	
	@Override
	public void create () {
		setScreen(new LwpScreen(this));
	}
	
	@Override
	public void previewStateChange(boolean isPreview) {}

	@Override
	public void offsetChange(float xOffset, float yOffset, float xOffsetStep,
			float yOffsetStep, int xPixelOffset, int yPixelOffset) {}

	@Override
	public void iconDropped(int x, int y) {}
	
	public void setCallback(LwpMainCallback callback) {
		LwpMain.callback = callback;
	}
	
	public interface LwpMainCallback {
		public void openSettings();
		public void loadSettings();
	}
	
	public static void openSettings() {
		if (callback != null) {
			callback.openSettings();
		}
	}

	public static void loadSettings() {
		if (callback != null) {
			callback.loadSettings();
		}
	}
}
