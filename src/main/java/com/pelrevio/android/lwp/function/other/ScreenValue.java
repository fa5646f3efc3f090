/*
 * Reads libGDX's graphics values to give the screen's physical diagonal in inches and its density
 * factor.
 */
package com.pelrevio.android.lwp.function.other;

import com.badlogic.gdx.Gdx;

public class ScreenValue {

    /* return screen size in inches
       example: 4 5 7 10 */
	public static float getInches() {
		// Each side is pixels over pixels per inch, joined by Pythagoras: 1080/400 = 2.7 and
		// 1920/400 = 4.8 give sqrt(7.29 + 23.04) ≈ 5.5.
		double x = Math.pow(Gdx.graphics.getWidth() / Gdx.graphics.getPpiX(), 2);
		double y = Math.pow(Gdx.graphics.getHeight() / Gdx.graphics.getPpiY(), 2);
		return (float) Math.sqrt(x + y);
	}

    public static float getDpi() {
        return Gdx.graphics.getDensity();
    }
}
