/*
 * Holds the active wallpaper layout in static fields shared by every caller: the layout id,
 * whether it comes from bundled assets, a tablet flag, the layer table and the background image
 * size. SaveSet fills these fields before the wallpaper reads them through the static getters.
 */
package com.pelrevio.android.lwp.function.save;

public class SaveSG {

	// layout ID
	private static int layoutId;
	// save as string background array
	private static String[][] stringArrayBackground;
    // from assets
    private static boolean fromAsset;
    // is tablet
    private static boolean isTablet;
    // background size
    private static int backgroundSize;


    /**
     * Writes every argument into the shared static fields, so constructing an instance overwrites
     * whatever layout was stored before.
     */
    public SaveSG(int layoutId, String[][] stringArrayBackground, boolean fromAsset, boolean isTablet, int backgroundSize) {
        SaveSG.layoutId = layoutId;
        SaveSG.stringArrayBackground = stringArrayBackground;
        SaveSG.fromAsset = fromAsset;
        SaveSG.isTablet = isTablet;
        SaveSG.backgroundSize = backgroundSize;
    }

	public static int getLayoutId() {
		return layoutId;
	}

	public static void setLayoutId(int newLayoutId) {
		layoutId = newLayoutId;
	}

	/**
	 * Returns the stored array itself; each row is one layer, from background to foreground,
	 * holding an image path and two move values.
	 */
	public static String[][] getStringArrayBackground() {
		return stringArrayBackground;
	}

	public static void setStringArrayBackground(String[][] newStringArrayBackground) {
		stringArrayBackground = newStringArrayBackground;
	}

    public static boolean isFromAsset() {
        return fromAsset;
    }

    public static void setFromAsset(boolean newFromAsset) {
        fromAsset = newFromAsset;
    }

    public static boolean isTablet() {
        return isTablet;
    }

    public static void setTablet(boolean newIsTablet) {
        isTablet = newIsTablet;
    }

    public static int getBackgroundSize() {
        return backgroundSize;
    }

    public static void setBackgroundSize(int newBackgroundSize) {
        backgroundSize = newBackgroundSize;
    }
}
