/*
 * One background layer. It loads its texture through an AssetManager, either from internal assets
 * or from an absolute path as SaveSG says. It remembers its own texture width and draws itself as
 * a square of the shared size, centred on the origin and offset by the tilt offsets times its own
 * move factors. The shared size, half size and device rotation are static, so all layers use the
 * same values, which Background sets through loadTextureSize and loadDeviceAngle. Until
 * scaleImages sees the texture loaded, draw draws nothing.
 */
package com.pelrevio.android.lwp.function.background;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.resolvers.AbsoluteFileHandleResolver;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Disposable;
import com.pelrevio.android.lwp.function.save.SaveSG;

public class Backgrounds {

	private BackgroundsAssets backgroundsAssets;
	private String stringBackground;
	private Texture textureBackground;
	private float moveValueX, moveValueY;
	
	private static int textureSize;
	private static int textureSizeHalf;
	private static int deviceAngle;
	
	private int layerTextureSize;
	
	private boolean work;
	
	public Backgrounds(String background, String moveValueX, String moveValueY) {
		// Factors come as text from the saved settings; Float.parseFloat throws
		// NumberFormatException on a non-numeric value.
		this.moveValueX = Float.parseFloat(moveValueX);
		this.moveValueY = Float.parseFloat(moveValueY);
		loadImages(background);
	}
	
	private void loadImages(String background) {
		this.stringBackground = background;
		backgroundsAssets = new BackgroundsAssets();
		backgroundsAssets.load(stringBackground);
		// finishLoading blocks until the texture is loaded, so update in scaleImages normally
		// returns true right away.
		backgroundsAssets.manager.finishLoading();
	}
	
	/**
	 * Returns whether the texture was available; the same result sets work, which gates draw.
	 */
	public boolean scaleImages(int mWidth, int mHeight) {
		work = false;
		boolean loaded;
		if (backgroundsAssets.manager.update()) {
			textureBackground = backgroundsAssets.manager.get(stringBackground, Texture.class);
			// Only the width is read; the layer is drawn as a square of the shared size anyway.
			layerTextureSize = textureBackground.getWidth();
			work = true;
			loaded = true;
		} else {
			loaded = false;
		}
		return loaded;
	}
	
	public int getTextureSize() {
		return layerTextureSize;
	}
	
	public static void loadTextureSize(int textureSize) {
		Backgrounds.textureSize = textureSize;
		// Integer halving, e.g. 2049 gives 1024.
		Backgrounds.textureSizeHalf =  textureSize / 2;
	}
	
	public void draw(SpriteBatch spriteBatch, float moveX, float moveY) {
		if (work) {
			if (SaveSG.isTablet()) {
				drawTablet(spriteBatch, moveX, moveY);
			} else {
				drawPhone(spriteBatch, moveX, moveY);
			}
		}
	}
	
	private void drawPhone(SpriteBatch spriteBatch, float moveX, float moveY) {
		// A rotation other than 0, 90, 180 or 270 draws nothing.
		if (deviceAngle == 0) {
			// Example: size 2048, factor 0.5, moveX 100 gives x equal to -1024 + 50 = -974; layers
			// with larger factors move further, which gives the parallax.
			spriteBatch.draw(textureBackground, -textureSizeHalf + moveValueX * moveX, -textureSizeHalf + moveValueY * moveY, textureSize, textureSize);
		} else if (deviceAngle == 180) {
			spriteBatch.draw(textureBackground, -textureSizeHalf - moveValueX * moveX, -textureSizeHalf - moveValueY * moveY, textureSize, textureSize);
		} else if (deviceAngle == 90) {
			// At 90 degrees the screen's horizontal axis takes the negated Y offset and the
			// vertical axis takes the X offset.
			spriteBatch.draw(textureBackground, -textureSizeHalf - moveValueY * moveY, -textureSizeHalf + moveValueX * moveX, textureSize, textureSize);
		} else if (deviceAngle == 270) {
			spriteBatch.draw(textureBackground, -textureSizeHalf + moveValueY * moveY, -textureSizeHalf - moveValueX * moveX, textureSize, textureSize);
		}
	}
	
	private void drawTablet(SpriteBatch spriteBatch, float moveX, float moveY) {
		// The tablet mapping is the phone mapping shifted by 90 degrees: tablet 90 matches phone
		// 180, 270 matches 0, 180 matches 270 and 0 matches 90.
		if (deviceAngle == 90) {
			spriteBatch.draw(textureBackground, -textureSizeHalf - moveValueX * moveX, -textureSizeHalf - moveValueY * moveY, textureSize, textureSize);
		} else if (deviceAngle == 270) {
			spriteBatch.draw(textureBackground, -textureSizeHalf + moveValueX * moveX, -textureSizeHalf + moveValueY * moveY, textureSize, textureSize);
		} else if (deviceAngle == 180) {
			spriteBatch.draw(textureBackground, -textureSizeHalf + moveValueY * moveY, -textureSizeHalf - moveValueX * moveX, textureSize, textureSize);
		} else if (deviceAngle == 0) {
			spriteBatch.draw(textureBackground, -textureSizeHalf - moveValueY * moveY, -textureSizeHalf + moveValueX * moveX, textureSize, textureSize);
		}
	}
	
	public static void loadDeviceAngle() {
		// Read only when Background resets the accelerometer, so a later rotation is not noticed
		// until the next reset.
		deviceAngle = Gdx.input.getRotation();
	}
	
	public void dispose() {
		// Disposing the manager releases the texture that draw uses, so draw must not run after
		// this.
		backgroundsAssets.dispose();
	}

	private class BackgroundsAssets implements Disposable {

		public AssetManager manager;

		public void load(String fileName) {
			// The file name must be valid for the chosen source, internal assets or an absolute
			// path on external storage.
			if (SaveSG.isFromAsset()) {
				loadInternal(fileName);
			} else {
				loadExternal(fileName);
			}
		}

		private void loadExternal(String fileName) {
			// Resolves names as absolute filesystem paths instead of internal asset paths.
			manager = new AssetManager(new AbsoluteFileHandleResolver());
			manager.load(fileName, Texture.class);
		}

		private void loadInternal(String fileName) {
			manager = new AssetManager();
			manager.load(fileName, Texture.class);
		}

		@Override
		public void dispose() {
			manager.dispose();
		}
	}

}
