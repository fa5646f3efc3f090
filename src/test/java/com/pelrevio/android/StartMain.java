package com.pelrevio.android;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start command of README.md (not part of the test run): Main launched with the storage
 * permission granted and the content stand-in serving, its screen saved to target/main-screen.png.
 * Native graphics draw the picture; Robolectric has them for x86-64 Linux only.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartMain extends RunningApp {

	@Test
	public void showMainScreen() throws Exception {
		Main main = start();
		waitFor(() -> main.findViewById(R.id.mainactivity_gridview) instanceof GridView
				&& ((GridView) main.findViewById(R.id.mainactivity_gridview)).getChildCount() > 0);
		waitFor(() -> ((ImageView) main.findViewById(R.id.mainactivity_gridview_item_iv)).getDrawable() != null);
		// Picasso fades the thumbs in
		Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		View screen = main.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		File file = new File("target/main-screen.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Main's screen: " + file.getAbsolutePath());
	}
}
