/*
 * Builds the main screen: a two-page pager for new themes and downloaded themes, placed in the
 * activity's root layout, plus a popup menu behind the top menu icon. All state is static, so
 * onCreate must run before the popup, the reload methods or the tab handlers are used; it stores
 * the activity and fragment manager that the adapter and fragments read later. The adapter creates
 * one fragment per page, with views from MainNew and MainDownloaded, and keeps the latest instance
 * of each so reloadFragment can detach and reattach it to rebuild its view. ViewPagerChange,
 * created at the end of onCreate, links the tab headers to the pages and restyles them on every
 * page change. It records the page in CURRENT_FRAGMENT, so a later onCreate reopens on the same
 * page.
 */
package com.pelrevio.android.main;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelrevio.android.Main;
import com.pelrevio.android.R;
import com.pelrevio.android.download.main.DownloadMainSG;
import com.pelrevio.android.main.downloaded.MainDownloaded;
import com.pelrevio.android.main.neww.MainNew;
import com.pelrevio.android.main.other.GridViewColumns;

public class MainViewPager {

    /**
     * Page indices that match adapter positions 0 and 1; CURRENT_FRAGMENT outlives each onCreate
     * because it is static.
     */
    private static int FRAGMENT_NEW = 0;
    private static int FRAGMENT_DOWNLOADED = 1;
    private static int CURRENT_FRAGMENT = FRAGMENT_NEW;

    private static FragmentManager fm;
    private static Activity activity;
    private static FrameLayout rootView;
    private static LinearLayout viewPager;
    private static ImageView imageViewMenu;
    private static ViewPager mPager;
    private static ScreenSlideFragment screenSlideFragment;

    /**
     * Must agree with the cases in getItem, since getCount returns it and the pager asks only for
     * positions below it.
     */
    private static final int NUM_PAGES = 2;

    /**
     * The two fields are assigned first because loadImageViewMenu and everything after it read the
     * static activity.
     */
    public static void onCreate(FragmentManager fm, Activity activity){
        MainViewPager.activity = activity;
        MainViewPager.fm = fm;

        loadImageViewMenu();

        rootView = activity.findViewById(R.id.mainactivity_layout);
        viewPager = (LinearLayout) View.inflate(activity, R.layout.mainactivity_viewpager, null);
        // Clearing the root first means a repeated onCreate replaces the pager instead of stacking
        // a second one.
        rootView.removeAllViews();
        rootView.addView(viewPager);

        mPager = viewPager.findViewById(R.id.mainactivity_viewpager_vp);
        // Page gap is four times the GridViewColumns value, truncated to int; for example 2.75
        // gives 11 pixels.
        mPager.setPageMargin((int) (GridViewColumns.getSingleDpiPixels(activity) * 4));
        screenSlideFragment = new ScreenSlideFragment();
        mPager.setAdapter(screenSlideFragment);
        // Runs before ViewPagerChange adds its listener, so no onPageSelected fires here; init
        // styles the starting tab itself.
        mPager.setCurrentItem(CURRENT_FRAGMENT);

        // Constructed only for its side effects, which need viewPager and mPager already set
        // above.
        new ViewPagerChange();
    }

    private static void loadImageViewMenu(){
        imageViewMenu = activity.findViewById(R.id.mainactivity_top_menu);
        imageViewMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initiatePopupWindow();
            }
        });
    }

    private static void initiatePopupWindow() {
        View layoutView = View.inflate(activity, R.layout.mainactivity_menu, null);
        // A full-screen focusable popup covers the whole screen, so it is left through its rows,
        // such as the back row.
        final PopupWindow popupWindow = new PopupWindow(layoutView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.showAtLocation(imageViewMenu, Gravity.TOP | Gravity.RIGHT, 0, 0);

        LinearLayout linearLayoutBack = layoutView.findViewById(R.id.mainactivity_menu_back);
        linearLayoutBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        LinearLayout linearLayoutSet = layoutView.findViewById(R.id.mainactivity_menu_set);
        linearLayoutSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before opening the wallpaper screen so the popup does not stay over
                // it.
                popupWindow.dismiss();
                Main.openLWP();
            }
        });

        LinearLayout linearLayoutShare = layoutView.findViewById(R.id.mainactivity_menu_share);
        linearLayoutShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the other rows, sharing leaves the popup open behind the chooser.
                shareApp();
            }
        });

        LinearLayout linearLayoutRate = layoutView.findViewById(R.id.mainactivity_menu_rate);
        linearLayoutRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The store URI is built from this app's package name, so the page shown is for
                // the running app.
                String url = "market://details?id="+activity.getPackageName();
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                try {
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // no store app installed, open the store page in a browser
                    url = "http://play.google.com/store/apps/details?id="+activity.getPackageName();
                    intent.setData(Uri.parse(url));
                    activity.startActivity(intent);
                }
            }
        });
    }

    /**
     * The app's one share, for the menu's Share row and a theme page's share button.
     */
    static void shareApp() {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        // The shared text ends with a store link built from the package name.
        sendIntent.putExtra(Intent.EXTRA_TEXT, "3D Parallax Wallpaper " + "\n" + " Link: https://play.google.com/store/apps/details?id=" + activity.getPackageName());
        // A chooser lets the user pick the target app for the plain-text send intent.
        activity.startActivity(Intent.createChooser(sendIntent, "Share app"));
    }

    public static void reloadNewFragment(){
        // Rebuilds only while Main reports the activity active and this pager as the open screen;
        // otherwise the call does nothing.
        if(Main.active && Main.whatIsOpen == Main.MAIN_VIEW_PAGER) {
            screenSlideFragment.reloadFragment(FRAGMENT_NEW);
        }
    }

    public static void reloadDownloadedFragment(){
        if(Main.active && Main.whatIsOpen == Main.MAIN_VIEW_PAGER) {
            screenSlideFragment.reloadFragment(FRAGMENT_DOWNLOADED);
        }
    }

    /**
     * The state adapter can destroy and recreate page fragments, so getItem may run many times;
     * each call overwrites the static reference, so reloadFragment always reaches the most recent
     * instance.
     */
    private static class ScreenSlideFragment extends FragmentStatePagerAdapter {

        private static NewFragment newFragment;
        private static DownloadsFragment downloadsFragment;

        public ScreenSlideFragment() {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    newFragment = new NewFragment();
                    return newFragment;
                case 1:
                    downloadsFragment = new DownloadsFragment();
                    return downloadsFragment;
                // Any other position also yields the new page, though getCount keeps positions at
                // 0 and 1.
                default:
                    newFragment = new NewFragment();
                    return newFragment;
            }
        }

        /**
         * Expects getItem to have already created the fragment for the given page, since it calls
         * reload on the stored reference.
         */
        public void reloadFragment(int fragment){
            if(fragment == MainViewPager.FRAGMENT_NEW) {
                newFragment.reload();
            }else if(fragment == MainViewPager.FRAGMENT_DOWNLOADED) {
                downloadsFragment.reload();
            }
        }

        @Override
        public int getCount() {
            return NUM_PAGES;
        }

        public static class DownloadsFragment extends Fragment{
            @Override
            public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
                // Uses the static activity rather than the fragment's own host, so onCreate must
                // have stored it.
                return MainDownloaded.onCreate(activity);
            }

            /**
             * Detaching and attaching in one transaction destroys and recreates the fragment's
             * view, so onCreateView runs again and rereads the current data.
             */
            public void reload(){
                FragmentTransaction fragTransaction = getFragmentManager().beginTransaction();
                fragTransaction.detach(this);
                fragTransaction.attach(this);
                fragTransaction.commit();
            }
        }

        public static class NewFragment extends Fragment {

            @Override
            public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
                return MainNew.onCreate(activity);
            }

            public void reload(){
                FragmentTransaction fragTransaction = getFragmentManager().beginTransaction();
                fragTransaction.detach(this);
                fragTransaction.attach(this);
                fragTransaction.commit();
            }
        }
    }

    private static class ViewPagerChange{
        private static RelativeLayout tabNew, tabDownloaded;
        private static View underlineNew, underlineDownloaded;
        private static TextView textNew, textDownloaded;

        public ViewPagerChange() {
            init();
        }

        /**
         * Order matters: views are looked up before listeners and styles use them, and all tabs
         * are reset before one is highlighted.
         */
        private static void init(){
            findViewId();
            changePageOnClickLinear();
            resetLook();

            // Sets the starting highlight from the saved page, because the listener below reacts
            // only to later selections.
            if(CURRENT_FRAGMENT == FRAGMENT_NEW){
                lookNew();
            }else if(CURRENT_FRAGMENT == FRAGMENT_DOWNLOADED){
                lookDownloads();
            }
            mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

                @Override
                public void onPageSelected(int position) {
                    // Both tabs are reset first so only the selected one ends up highlighted.
                    resetLook();

                    if(position == FRAGMENT_NEW){
                        lookNew();
                    }else if(position == FRAGMENT_DOWNLOADED){
                        lookDownloads();
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) { }
            });
        }

        private static void findViewId(){
            tabNew = viewPager.findViewById(R.id.mainactivity_viewpager_l1);
            tabDownloaded = viewPager.findViewById(R.id.mainactivity_viewpager_l2);
            underlineNew = viewPager.findViewById(R.id.mainactivity_viewpager_ll1);
            textNew = viewPager.findViewById(R.id.mainactivity_viewpager_tv1);
            underlineDownloaded = viewPager.findViewById(R.id.mainactivity_viewpager_ll2);
            textDownloaded = viewPager.findViewById(R.id.mainactivity_viewpager_tv2);
        }

        private static void changePageOnClickLinear(){
            tabNew.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPager.setCurrentItem(FRAGMENT_NEW, true);
                }
            });
            tabDownloaded.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPager.setCurrentItem(FRAGMENT_DOWNLOADED, true);
                }
            });
        }

        /**
         * The unselected style is a black underline with normal 12-size text in the not-clicked
         * color, applied to both tabs.
         */
        private static void resetLook(){
            underlineNew.setBackgroundColor(ContextCompat.getColor(activity, R.color.black));
            underlineNew.invalidate();
            textNew.setTypeface(null, Typeface.NORMAL);
            textNew.setTextSize(12);
            textNew.setTextColor(ContextCompat.getColor(activity, R.color.pagerViewTextNotClicked));

            underlineDownloaded.setBackgroundColor(ContextCompat.getColor(activity, R.color.black));
            underlineDownloaded.invalidate();
            textDownloaded.setTypeface(null, Typeface.NORMAL);
            textDownloaded.setTextSize(12);
            textDownloaded.setTextColor(ContextCompat.getColor(activity, R.color.pagerViewTextNotClicked));
        }

        /**
         * Besides styling, selecting the new page can trigger a rebuild through reloadNewFragment,
         * which is still subject to Main's state checks.
         */
        private static void lookNew(){
            if(DownloadMainSG.getDownloadMainSGListCount() == 0) { // nothing loaded for the new page yet, rebuild its fragment
                MainViewPager.reloadNewFragment();
            }

            underlineNew.setBackgroundColor(ContextCompat.getColor(activity, R.color.underPagerViewLayer));
            underlineNew.invalidate();
            textNew.setTypeface(null, Typeface.BOLD);
            textNew.setTextSize(14);
            textNew.setTextColor(ContextCompat.getColor(activity, R.color.pagerViewTextClicked));
            // Saving the page here lets onCreate restore it through setCurrentItem the next time
            // it runs.
            CURRENT_FRAGMENT = FRAGMENT_NEW;
        }

        private static void lookDownloads(){
            underlineDownloaded.setBackgroundColor(ContextCompat.getColor(activity, R.color.underPagerViewLayer));
            underlineDownloaded.invalidate();
            textDownloaded.setTypeface(null, Typeface.BOLD);
            textDownloaded.setTextSize(14);
            textDownloaded.setTextColor(ContextCompat.getColor(activity, R.color.pagerViewTextClicked));
            // Same bookkeeping as lookNew, so the downloaded page is restored after a rebuild.
            CURRENT_FRAGMENT = FRAGMENT_DOWNLOADED;
        }

    }

}
