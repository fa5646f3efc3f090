/*
 * Checks the main screen as the launcher opens it. It expects the top bar with its menu button,
 * the bottom bar, a pager of two pages, and the New and Downloaded tab labels with New in bold.
 */
package com.pelrevio.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.Typeface;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainTest extends RunningApp {

	@Test
	public void startShowsTopBarPagerTabsAndUnderBar() {
		Main main = start();
		// The launch intent must resolve to Main itself.
		assertEquals(Main.class.getName(), main.getIntent().getComponent().getClassName());
		assertEquals(View.VISIBLE, main.findViewById(R.id.mainactivity_top).getVisibility());
		assertNotNull(main.findViewById(R.id.mainactivity_top_menu));
		assertEquals(View.VISIBLE, main.findViewById(R.id.mainactivity_under).getVisibility());
		ViewPager pager = (ViewPager) main.findViewById(R.id.mainactivity_viewpager_vp);
		assertEquals(2, pager.getAdapter().getCount());
		TextView tabNew = (TextView) main.findViewById(R.id.mainactivity_viewpager_tv1);
		TextView tabDownloaded = (TextView) main.findViewById(R.id.mainactivity_viewpager_tv2);
		assertEquals("New", tabNew.getText().toString());
		assertEquals("Downloaded", tabDownloaded.getText().toString());
		assertEquals(Typeface.BOLD, tabNew.getTypeface().getStyle());
		// An unselected tab may have no typeface set at all, and that counts as normal.
		assertEquals(Typeface.NORMAL, tabDownloaded.getTypeface() == null ? Typeface.NORMAL : tabDownloaded.getTypeface().getStyle());
	}
}
