/*
 * Draws layered background textures that shift with device tilt. The calls must come in order:
 * load builds one layer per saved entry, loadScreenSize stores the screen size, and scale finds
 * each layer's texture width, shares the largest as the drawing size, and resets the tilt state.
 * Then each draw call updates the tilt offset and renders the layers in list order, so later
 * entries are painted over earlier ones. scale needs at least one layer, since it starts from the
 * first entry.
 */
package com.pelrevio.android.lwp.function.background;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.pelrevio.android.lwp.function.save.SaveSG;

import java.util.ArrayList;
import java.util.List;

public class Background {
	
	private List<Backgrounds> backgroundsList;
	private float move, moveX, moveY;
	private int maxMoveX, maxMoveY;
	private int textureSize;
	private SpriteBatch spriteBatch;
	private int mWidth, mHeight;
	private float accelerometerX, accelerometerY;
	private boolean accelerometerLoaded;
	/**
	 * Seconds to wait after a reset before the baseline accelerometer reading is taken.
	 */
	private float accelerometerTimeToStart = 0.3f;
	private float accelerometerLoadTime;
	
	public Background() {
		spriteBatch = new SpriteBatch();
		backgroundsList = new ArrayList<Backgrounds>();
	}
	
	public void load() {
		final String[][] stringArrayBackground = SaveSG.getStringArrayBackground();
		for (int i = 0; i < stringArrayBackground.length; i++) {
			// each entry: image path, horizontal move factor, vertical move factor
			Backgrounds backgrounds = new Backgrounds(stringArrayBackground[i][0], stringArrayBackground[i][1], stringArrayBackground[i][2]);
			backgroundsList.add(backgrounds);
		}
	}
	
	public void loadScreenSize(int mWidth, int mHeight) {	
		this.mWidth = mWidth;
		this.mHeight = mHeight;
	}
	
	public void scale() {
		for (int i = 0; i < backgroundsList.size(); i++) {
			backgroundsList.get(i).scaleImages(mWidth, mHeight);
		}
		// Largest layer width wins, e.g. widths 1024 and 2048 give 2048 for every layer.
		int textureSize = backgroundsList.get(0).getTextureSize();
		for (int i = 0; i < backgroundsList.size(); i++) {
			if (textureSize < backgroundsList.get(i).getTextureSize()) {
				textureSize = backgroundsList.get(i).getTextureSize();
			}
		}
		this.textureSize = textureSize;
		Backgrounds.loadTextureSize(textureSize);
		// Scaling also resets tilt, so the layers start centered again.
		loadAccelerometer();
	}
	
	public void loadAccelerometer() {
		// Until 0.3 seconds of frames have passed, updateAccelerometer only adds up time.
		accelerometerLoaded = false;
		accelerometerLoadTime = 0.0f;
		move = 0.05f;
		moveX = 0;
		moveY = 0;
		Backgrounds.loadDeviceAngle();
	}
	
	/**
	 * The readings taken here are the neutral tilt; later movement is measured against them.
	 */
	private void setAccelerometerBasic() {
		accelerometerX = Gdx.input.getAccelerometerX();
		accelerometerY = Gdx.input.getAccelerometerY();
		if (SaveSG.isTablet()) {
			setMaxMoveTablet();
		} else {
			setMaxMovePhone();
		}
	}
	
	private void setMaxMovePhone() {
		int deviceAngle = Gdx.input.getRotation();
		if (deviceAngle == 0 || deviceAngle == 180) {
			// Half of the texture's overhang past the screen, e.g. texture 2048 on a 1080 by 1920
			// screen gives maxMoveX 484 and maxMoveY 64.
			maxMoveX = (textureSize - mWidth) / 2;
			maxMoveY = (textureSize - mHeight) / 2;
		} else if (deviceAngle == 90 || deviceAngle == 270) {
			// At 90 or 270 degrees, the screen sides that bound each axis are swapped.
			maxMoveX = (textureSize - mHeight) / 2;
			maxMoveY = (textureSize - mWidth) / 2;
		} else {
			maxMoveX = (textureSize - mWidth) / 2;
			maxMoveY = (textureSize - mHeight) / 2;
		}
	}
	
	private void setMaxMoveTablet() {
		int deviceAngle = Gdx.input.getRotation();
		// On a tablet, the width and height mapping is the reverse of the phone case for each
		// rotation.
		if (deviceAngle == 0 || deviceAngle == 180) {
			maxMoveX = (textureSize - mHeight) / 2;
			maxMoveY = (textureSize - mWidth) / 2;
		} else if (deviceAngle == 90 || deviceAngle == 270) {
			maxMoveX = (textureSize - mWidth) / 2;
			maxMoveY = (textureSize - mHeight) / 2;
		} else {
			maxMoveX = (textureSize - mHeight) / 2;
			maxMoveY = (textureSize - mWidth) / 2;
		}
	}
	
	public void draw(Camera camera) {
		update();
		render(camera);
	}

	private void update() {
		updateAccelerometer();
	}

	private void updateAccelerometer() {
		if (accelerometerLoaded) {
			// Example: move 0.05 and a tilt of 2 from baseline give temp 0.1, so with maxMoveX 484
			// the offset grows by 6.05; the baseline also moves 0.1 toward the reading, so the
			// drift slows down and stops.
			float x = Gdx.input.getAccelerometerX() - accelerometerX;
			float temp =  move * x;
			moveX += (maxMoveX * temp / 8);
			if (moveX > maxMoveX) {
				moveX = maxMoveX;
			} else if (moveX < -maxMoveX) {
				moveX = -maxMoveX;
			} else {
				accelerometerX += temp;
			}

			float y = Gdx.input.getAccelerometerY() - accelerometerY;
			temp = move * y;
			moveY += (maxMoveY * temp / 8);
			if (moveY > maxMoveY) {
				moveY = maxMoveY;
			} else if (moveY < -maxMoveY) {
				moveY = -maxMoveY;
			} else {
				accelerometerY += temp;
			}
		} else {
			accelerometerLoadTime += Gdx.graphics.getDeltaTime();
			if (accelerometerLoadTime >= accelerometerTimeToStart) {
				setAccelerometerBasic();
				accelerometerLoaded = true;
			}
		}	
	}
	
	private void render(Camera camera) {
		spriteBatch.begin();
		for (int i = 0; i < backgroundsList.size(); i++) {
			backgroundsList.get(i).draw(spriteBatch, moveX, moveY);
		}
		spriteBatch.end();
		// Set after end, the matrix takes effect at the next begin, so each frame draws with the
		// camera matrix from the frame before.
		spriteBatch.setProjectionMatrix(camera.combined);
	}
}
