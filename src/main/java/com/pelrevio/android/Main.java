/*
 * The app's launcher activity. On Android M and later it first asks for storage write permission
 * and sets nothing up until that permission is granted. Once granted, it shows the main pager with
 * the top and under bars visible. The current activity, bar layouts, open-page marker and ad
 * counter are kept in static fields, so the static openLayout and openLWP can be called without an
 * instance. Opening a layout page hides the bars and may show an ad, and Back from a layout page
 * returns to the main pager.
 */
package com.pelrevio.android;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.PermissionChecker;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.pelrevio.android.lwp.LwpStart;
import com.pelrevio.android.main.MainLayoutPage;
import com.pelrevio.android.main.MainViewPager;
import com.pelrevio.android.other.FAN;

public class Main extends FragmentActivity {

	/**
	 * Holds MAIN_VIEW_PAGER or MAIN_LAYOUT_PAGE once a page is open; the initial 0 matches
	 * neither, so onBackPressed treats it as a layout page.
	 */
	public static int 		whatIsOpen 			= 0;	
	public static int 		MAIN_VIEW_PAGER 	= 1;	
	public static int 		MAIN_LAYOUT_PAGE 	= 2;	

	/**
	 * Number of openLayout calls between two ads.
	 */
	private  static int		SHOW_ADS_EVERY		= 3;

	/**
	 * Set in onCreate and refreshed in onResume; openLWP uses it both for the ComponentName and to
	 * start the intent.
	 */
	private static Activity activity;
	/**
	 * True only between onResume and onPause.
	 */
	public static boolean active 				= false;

	private static LinearLayout mainactivity_top;
	private static LinearLayout mainactivity_under;

	/**
	 * Request code that onRequestPermissionsResult matches to recognise the storage request.
	 */
	private final int PERMISSION_CODE = 123;
	
	//FacebookAdsNetwork
	private static FAN facebookAdsNetwork;
	/**
	 * Counts openLayout calls since the last ad; an ad shows when it reaches SHOW_ADS_EVERY, then
	 * it resets to 0.
	 */
	private static int showAdsCount;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		// This runs before super.onCreate, so the FragmentActivity gets an empty bundle and has
		// nothing to restore.
		clearBundle(savedInstanceState);
        super.onCreate(savedInstanceState);

        // Without the permission, only the request is sent; setup happens after
        // onRequestPermissionsResult calls recreate.
        if(isGotPermission()){
	        activity = this;
	        
	        setContentView(R.layout.mainactivity);
	        runApplication();
	        //FacebookAdsNetwork
	        facebookAdsNetwork = new FAN(this);
	        // Starting at the threshold makes the first openLayout show an ad: 3 becomes 4, which
	        // is at least 3, so the ad shows and the count resets to 0. After that, every third
	        // open shows one.
	        showAdsCount = SHOW_ADS_EVERY;
        }
    }
	//drop any saved state so the activity always starts fresh
	private void clearBundle(Bundle savedInstanceState) {
		if(savedInstanceState != null)
			savedInstanceState.clear();
	}

	private void runApplication() {
		getLinearLayouts();
		//open mainpage
		openMain();		
	}

	//open the LWP
	public static void openLWP(){
		Intent intent = new Intent();
		// On API 16 and later the intent opens LwpStart's wallpaper directly; older versions only
		// get the general live wallpaper chooser.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
	    	intent.setAction(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
	        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(activity, LwpStart.class));
	    } else {
	    	intent.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
	    }
		activity.startActivity(intent);
	}

	private void getLinearLayouts() {
        //top and under layout+views
        mainactivity_top 		= findViewById(R.id.mainactivity_top);
        mainactivity_under 		= findViewById(R.id.mainactivity_under);
	}

	/**
	 * Requires getLinearLayouts to have run first; GONE also frees the space the bars took up.
	 */
	private static void setLinearLayoutsVisible(boolean visible){
		if(visible){
	        mainactivity_top.setVisibility(LinearLayout.VISIBLE);
	        mainactivity_under.setVisibility(LinearLayout.VISIBLE);			
		}else{
	        mainactivity_top.setVisibility(LinearLayout.GONE);
	        mainactivity_under.setVisibility(LinearLayout.GONE);
		}
	}

	@Override
    public void onResume() {
		super.onResume();
		active 	= true;
		activity = this;
	}

	public void openMain() {
		setLinearLayoutsVisible(true);
		whatIsOpen = MAIN_VIEW_PAGER;
		MainViewPager.onCreate(getSupportFragmentManager(), this);
	}
	//open different main layout pages
	public static void openLayout(Activity activity, int layoutId, String layoutName, boolean isFromAsset) {
		setLinearLayoutsVisible(false);
		whatIsOpen = MAIN_LAYOUT_PAGE;
		//open a new layout page
		MainLayoutPage.onCreate(activity, layoutId, layoutName, isFromAsset);
        //FacebookAdsNetwork
        showAdsCount++;
        // With the count at 0, the next two opens reach 1 and 2, and the third reaches 3 and shows
        // an ad.
        if(showAdsCount >= SHOW_ADS_EVERY){
        	facebookAdsNetwork.show();
        	showAdsCount = 0;
        }
	}

	@Override
    public void onPause() {
		super.onPause();
		active 	= false;
	}	

	@Override
	public void onBackPressed() {
		// From a layout page, Back returns to the pager instead of leaving the activity.
		if(whatIsOpen != MAIN_VIEW_PAGER) openMain();
		else super.onBackPressed();        
	}

	private boolean isGotStorage() {
		return (PermissionChecker.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
	}

	private boolean isGotPermission() {
		boolean bool			= false;
		// Below M the permission is granted at install, so this returns true without asking.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !isGotStorage()) {
			ActivityCompat.requestPermissions(this, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_CODE);
		} else { 
			bool 			= true;	
		}
		
		return bool;
	}

	@SuppressLint("Override")
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
			case PERMISSION_CODE:
				// The permission is checked again rather than reading grantResults; if it is
				// granted the activity is recreated so that onCreate sets it up, if it is
				// refused the activity closes.
				if(isGotStorage()){
					Toast.makeText(this, "Now you got permission", Toast.LENGTH_LONG).show();
					recreate();
				}else{
					Toast.makeText(this, "You need storage permission", Toast.LENGTH_LONG).show();
					finish();
				}
				break;
		}
	
	
	}
	
	@Override
	protected void onDestroy() {
		//ads are only set up once the permission was granted
		if(facebookAdsNetwork != null)
			facebookAdsNetwork.onDestroy();
		
	    super.onDestroy();      
	 }	
}
