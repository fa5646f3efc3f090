package com.pelrevio.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;

import com.pelrevio.android.download.main.DownloadMainSG;
import com.pelrevio.android.lwp.function.save.SaveSet;
import com.pelrevio.android.main.MainViewPager;
import com.pelrevio.android.main.downloaded.MainDownloaded;
import com.pelrevio.android.main.neww.MainNew;
import com.pelrevio.android.other.FolderFunctions;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import standin.ContentServer;

/**
 * The app as its user runs it: storage permission granted, the content stand-in serving, and the
 * app's static state as a fresh process has it.
 */
public abstract class RunningApp {

	protected HttpServer server;
	protected ActivityController<Main> controller;

	@Before
	public void freshProcess() throws Exception {
		ReflectionHelpers.setStaticField(Main.class, "active", false);
		ReflectionHelpers.setStaticField(Main.class, "whatIsOpen", 0);
		ReflectionHelpers.setStaticField(Main.class, "facebookAdsNetwork", null);
		ReflectionHelpers.setStaticField(FolderFunctions.class, "bitmapWidth", 0);
		ReflectionHelpers.setStaticField(FolderFunctions.class, "bitmapHeight", 0);
		ReflectionHelpers.setStaticField(MainNew.class, "asyncDone", false);
		ReflectionHelpers.setStaticField(MainNew.class, "asyncWorking", false);
		ReflectionHelpers.setStaticField(MainDownloaded.class, "asyncDone", false);
		ReflectionHelpers.setStaticField(MainDownloaded.class, "asyncWorking", false);
		ReflectionHelpers.setStaticField(DownloadMainSG.class, "downloadMainSGDetailsList", null);
		ReflectionHelpers.setStaticField(MainViewPager.class, "CURRENT_FRAGMENT", 0);
		ReflectionHelpers.setStaticField(SaveSet.class, "isAsyncDone", false);
		// a missing or broken image decodes to null, as on a device, not to an invented bitmap
		ShadowBitmapFactory.setAllowInvalidImageData(false);
		Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		server = ContentServer.start(RuntimeEnvironment.getApplication().getString(R.string.strings_ip));
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	/** Main, started as the launcher starts the app. */
	protected Main start() {
		Context context = RuntimeEnvironment.getApplication();
		controller = Robolectric.buildActivity(Main.class, context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())).setup();
		return controller.get();
	}

	/** <external storage>/Android/data/<package>/<string_theme_folder> */
	protected static File themes() {
		Context context = RuntimeEnvironment.getApplication();
		return new File(Environment.getExternalStorageDirectory(), "Android/data/" + context.getPackageName() + "/" + context.getString(R.string.string_theme_folder));
	}

	/** Puts a theme of the content stand-in into the themes folder, as a download does, less the files named. */
	protected static File install(String id, String... leftOut) throws IOException {
		File folder = new File(themes(), id);
		folder.mkdirs();
		for (File file : new File(ContentServer.CONTENT, "lwp/" + id).listFiles()) {
			if (!Arrays.asList(leftOut).contains(file.getName())) Files.copy(file.toPath(), new File(folder, file.getName()).toPath());
		}
		return folder;
	}

	/** The view of the newest pager page of that fragment class (NewFragment, DownloadsFragment). */
	protected static View page(Main main, String fragment) {
		View view = null;
		for (Fragment f : main.getSupportFragmentManager().getFragments()) {
			if (f.getClass().getSimpleName().equals(fragment) && f.getView() != null) view = f.getView();
		}
		return view;
	}

	/** That page's grid, once it is loaded. */
	protected static GridView grid(Main main, String fragment) {
		View view = page(main, fragment);
		return view instanceof GridView ? (GridView) view : null;
	}

	/** Taps a grid cell as the user does, once it is laid out. */
	protected static void tap(GridView grid, int position) throws InterruptedException {
		waitFor(() -> grid.getChildCount() > position);
		grid.performItemClick(grid.getChildAt(position), position, grid.getItemIdAtPosition(position));
	}

	/** The app's share: a chooser over ACTION_SEND text with the app's store link. */
	protected static void assertSharesTheApp(Intent chooser) {
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Share app", chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("https://play.google.com/store/apps/details?id=com.pelrevio.android"));
	}

	protected static String latestToast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** Runs the main looper, as the app's background tasks post to it, until the condition holds. */
	protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 200; i++) {
			Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			if (condition.getAsBoolean()) return;
			Thread.sleep(50);
		}
		fail("timed out; latest toast: " + latestToast());
	}
}
