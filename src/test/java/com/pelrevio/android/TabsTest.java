/*
 * Checks that the two tabs follow the pager's page, whether the page changes by a tap on a tab
 * header or by setting the pager's item, and that the pager reopens on its page after a theme page
 * is left with back.
 */
package com.pelrevio.android;

import static org.junit.Assert.assertEquals;

import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TabsTest extends RunningApp {

	private static void assertTab(Main main, int text, int line, boolean chosen) {
		TextView tab = (TextView) main.findViewById(text);
		// A null typeface counts as not bold, so a tab that was never given one reads as unchosen.
		assertEquals(chosen, tab.getTypeface() != null && tab.getTypeface().getStyle() == Typeface.BOLD);
		// Pixel size divided by scaledDensity gives sp: at a scaledDensity of 3, a chosen tab's
		// 42px reads as 14.
		assertEquals(chosen ? 14 : 12, tab.getTextSize() / main.getResources().getDisplayMetrics().scaledDensity, 0.01);
		assertEquals(main.getColor(chosen ? R.color.pagerViewTextClicked : R.color.pagerViewTextNotClicked), tab.getCurrentTextColor());
		assertEquals(main.getColor(chosen ? R.color.underPagerViewLayer : R.color.black),
				((ColorDrawable) main.findViewById(line).getBackground()).getColor());
	}

	private static ViewPager pager(Main main) {
		return (ViewPager) main.findViewById(R.id.mainactivity_viewpager_vp);
	}

	@Test
	public void tappingOrSwipingChangesThePageAndTheTabsAndThePagerReopensThere() {
		Main main = start();
		main.findViewById(R.id.mainactivity_viewpager_l2).performClick();
		assertEquals(1, pager(main).getCurrentItem());
		assertTab(main, R.id.mainactivity_viewpager_tv2, R.id.mainactivity_viewpager_ll2, true);
		assertTab(main, R.id.mainactivity_viewpager_tv1, R.id.mainactivity_viewpager_ll1, false);

		pager(main).setCurrentItem(0);
		assertTab(main, R.id.mainactivity_viewpager_tv1, R.id.mainactivity_viewpager_ll1, true);
		assertTab(main, R.id.mainactivity_viewpager_tv2, R.id.mainactivity_viewpager_ll2, false);

		pager(main).setCurrentItem(1);
		// A theme page opened while the pager is on page 1 must not lose that position when it is
		// closed.
		Main.openLayout(main, 0, "Parallax", true);
		main.onBackPressed();
		assertEquals(1, pager(main).getCurrentItem());
		assertTab(main, R.id.mainactivity_viewpager_tv2, R.id.mainactivity_viewpager_ll2, true);
	}
}
