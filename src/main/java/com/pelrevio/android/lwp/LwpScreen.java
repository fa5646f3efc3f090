/*
 * Renders the live wallpaper's one view. The constructor builds the camera and loads the
 * Background. Each resize sets the camera to the new size, centres it on the origin, and passes
 * that size to the background before it rescales. Each frame clears the screen to opaque black and
 * draws the background through the camera.
 */
package com.pelrevio.android.lwp;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.pelrevio.android.lwp.function.background.Background;

/**
 * The wallpaper's only screen: the layers of SaveSG, drawn around the origin, where the camera
 * is centred.
 */
public class LwpScreen implements Screen {

	private OrthographicCamera camera;
	private Background background;

	public LwpScreen(LwpMain lwpMain) {
		camera = new OrthographicCamera();
		background = new Background();
		background.load();
	}

	@Override
	public void resize(int width, int height) {
		camera.setToOrtho(false, width, height);
		// setToOrtho puts the camera's position at half the width and height, so it is moved back
		// to the origin to centre the view on (0, 0).
		camera.position.set(0, 0, 0);
		camera.update();
		background.loadScreenSize(width, height);
		background.scale();
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		background.draw(camera);
	}

	@Override
	public void show() {}

	@Override
	public void pause() {}

	@Override
	public void resume() {}

	@Override
	public void hide() {}

	@Override
	public void dispose() {}
}
