/*
 * Runs the live wallpaper service in the order the system starts it, then checks the layer quads
 * drawn in each frame. The tests cover where the layers start, how far an accelerometer tilt moves
 * each layer, and which axis moves on a turned phone and on a tablet. The theme is chosen through
 * the default preferences, which the wallpaper reads.
 */
package com.pelrevio.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.view.Surface;

import com.badlogic.gdx.backends.android.AndroidLiveWallpaperService;
import com.pelrevio.android.lwp.LwpStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.util.List;

import standin.GlStandIn;
import standin.GlStandIn.Quad;
import sun.misc.Unsafe;

@RunWith(RobolectricTestRunner.class)
public class LwpStartTest extends RunningApp {

	private SensorManager sensors;
	private Sensor accelerometer;

	/** Starts LwpStart on the saved theme as the wallpaper system does: service, engine, surface, then visible. */
	private GlStandIn startWallpaper(int layoutId, boolean fromAsset, int width, int height) throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// layoutID and asset are the keys the chosen theme is saved under. Here they pick either
		// an installed folder or a bundled theme.
		PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("layoutID", layoutId).putBoolean("asset", fromAsset).commit();
		sensors = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		// A shadow accelerometer is registered so the wallpaper finds one to listen to.
		accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		Shadows.shadowOf(sensors).addSensor(accelerometer);

		LwpStart service = Robolectric.setupService(LwpStart.class);
		WallpaperService.Engine engine = service.onCreateEngine();
		// the system attaches each engine to its own record of it, which says whether it is a preview
		Field unsafe = Unsafe.class.getDeclaredField("theUnsafe");
		unsafe.setAccessible(true);
		// allocateInstance builds the wrapper without running its constructor, so all its fields
		// keep their default values.
		ReflectionHelpers.setField(engine, "mIWallpaperEngine", ((Unsafe) unsafe.get(null)).allocateInstance(
				Class.forName("android.service.wallpaper.WallpaperService$IWallpaperEngineWrapper")));
		engine.onSurfaceCreated(engine.getSurfaceHolder());
		GlStandIn gl = new GlStandIn();
		gl.surface(width, height);
		((AndroidLiveWallpaperService.AndroidWallpaperEngine) engine).onResume();
		return gl;
	}

	/** Frames at rest past the 0.3 s start, then a held tilt of the device; returns the last frame. */
	private List<Quad> tilt(GlStandIn gl, float x, float y) throws InterruptedException {
		long start = System.nanoTime();
		// Frames are drawn every 40 ms for 0.4 s, which outlasts the 0.3 s start, so the tilt
		// arrives once the wallpaper is past it.
		while (System.nanoTime() - start < 400_000_000L) {
			gl.drawFrame();
			Thread.sleep(40);
		}
		Shadows.shadowOf(sensors).sendSensorEventToListeners(
				SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(new float[] {x, y, 9.8f}).build());
		// Several frames are drawn at the held tilt before the one that is measured.
		for (int i = 0; i < 5; i++) gl.drawFrame();
		return gl.drawFrame();
	}

	private static void assertAt(Quad layer, float x, float y) {
		// Positions are floats, so they are compared to within 0.01 px.
		assertEquals(x, layer.x, 0.01);
		assertEquals(y, layer.y, 0.01);
	}

	@Test
	public void startDrawsTheDownloadedThemesLayersCentredAtTheWidestSize() throws Exception {
		install("1");
		// Theme 1's layers are 512 px, so centred on the origin each one's corner sits at -256,
		// -256 on this 400 x 700 surface.
		List<Quad> frame = startWallpaper(1, false, 400, 700).drawFrame();
		assertEquals(3, frame.size());
		for (Quad layer : frame) assertAt(layer, -256, -256);
		// Neighbouring layers must use different textures, which shows each image was loaded on
		// its own.
		assertNotEquals(frame.get(0).texture, frame.get(1).texture);
		assertNotEquals(frame.get(1).texture, frame.get(2).texture);
	}

	@Test
	public void tiltMovesEachLayerByItsOwnFactorUpToTheOverhang() throws Exception {
		// bundled theme 0: 1024 px layers moving 0.9, 0.6, 0.3, -0.2; overhang (1024 - 600) / 2 = 212
		List<Quad> frame = tilt(startWallpaper(0, true, 600, 900), 100, 0);
		assertEquals(4, frame.size());
		// With x = 100 each layer moves by its factor times the full 212 px overhang. For example,
		// 0.9 × 212 = 190.8 puts the first layer at -321.2, and the -0.2 layer moves the other way
		// to -554.4. y stays at -512.
		assertAt(frame.get(0), -512 + 0.9f * 212, -512);
		assertAt(frame.get(1), -512 + 0.6f * 212, -512);
		assertAt(frame.get(3), -512 - 0.2f * 212, -512);
	}

	@Test
	@Config(qualifiers = "land")
	public void turnedDeviceMovesTheLayersAlongItsTurnedAxis() throws Exception {
		// With the display turned 90 degrees and a 900 x 600 surface, the same x tilt moves the
		// layers along y, by 212 = (1024 - 600) / 2.
		Shadows.shadowOf(ShadowDisplay.getDefaultDisplay()).setRotation(Surface.ROTATION_90);
		List<Quad> frame = tilt(startWallpaper(0, true, 900, 600), 100, 0);
		assertAt(frame.get(0), -512, -512 + 0.9f * 212);
		assertAt(frame.get(1), -512, -512 + 0.6f * 212);
	}

	@Test
	@Config(qualifiers = "sw600dp-w600dp-h960dp")
	public void tabletMovesTheLayersAlongItsOtherAxis() throws Exception {
		// tablet, not turned: the overhang is taken from the height, (1024 - 900) / 2 = 62
		List<Quad> frame = tilt(startWallpaper(0, true, 600, 900), 100, 0);
		// 0.9 × 62 = 55.8 puts the first layer at y = -456.2.
		assertAt(frame.get(0), -512, -512 + 0.9f * 62);
		assertAt(frame.get(1), -512, -512 + 0.6f * 62);
	}
}
