/*
 * Covers the storage permission request at first start. With the permission denied, Main asks for
 * it and shows none of its layout until it gets an answer. A refusal toasts and finishes the
 * activity; a grant toasts and sets up the main screen.
 */
package com.pelrevio.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class PermissionTest extends RunningApp {

	private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

	private Main startAndAnswer(boolean grant) {
		ShadowApplication application = Shadows.shadowOf(RuntimeEnvironment.getApplication());
		// RunningApp grants the permission before each test, so it is denied again here to force
		// the request.
		application.denyPermissions(STORAGE);
		Main main = start();
		ShadowActivity.PermissionsRequest request = Shadows.shadowOf(main).getLastRequestedPermission();
		assertArrayEquals(new String[] {STORAGE}, request.requestedPermissions);
		// There is no top bar yet, because the layout waits for the answer.
		assertNull(main.findViewById(R.id.mainactivity_top));
		// The permission is granted before the result is delivered, so it is already held when
		// Main handles the answer.
		if (grant) application.grantPermissions(STORAGE);
		main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
				new int[] {grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
		return main;
	}

	@Test
	public void refusedPermissionToastsAndFinishes() {
		Main main = startAndAnswer(false);
		assertEquals("You need storage permission", latestToast());
		assertTrue(main.isFinishing());
	}

	@Test
	public void grantedPermissionToastsAndSetsUpTheTabs() {
		Main main = startAndAnswer(true);
		assertEquals("Now you got permission", latestToast());
		assertFalse(main.isFinishing());
		// Idling the main looper runs the setup work posted after the grant, and only then is the
		// layout checked.
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		Main setUp = controller.get();
		assertEquals(View.VISIBLE, setUp.findViewById(R.id.mainactivity_top).getVisibility());
		// Back from the main screen finishes the activity.
		setUp.onBackPressed();
		assertTrue(setUp.isFinishing());
	}
}
