/*
 * Saves the chosen layout id and asset flag in the default SharedPreferences, then rebuilds the
 * layout data in SaveSG from them. The layout is read back into SaveSG, the theme folder path is
 * built from its id, and then either the custom layer list from that folder's JSON text or the
 * bundled basic layout is stored. GetLayoutAsync does this on a worker thread and then opens the
 * wallpaper. GetLayoutNormal does it on the calling thread, and only until an async load has
 * finished.
 */
package com.pelrevio.android.lwp.function.save;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Environment;
import android.preference.PreferenceManager;

import com.pelrevio.android.Main;
import com.pelrevio.android.R;
import com.pelrevio.android.other.FolderFunctions;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SaveSet {

    private Context context;

    // shared preferences
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor sharedPreferencesEditor;

    // key values for sharedPreferences
    private static String DATA_SELECTEDLWP = "layoutID";
    private static String DATA_FROMASSET = "asset";

    private static boolean isAsyncDone = false;


    // layout folder
    String layoutsFolder;


    /**
     * Loading the preferences and the tablet flag here means every public method can use
     * sharedPreferences at once.
     */
    public SaveSet(Context context) {
        this.context = context;
        init();
    }

    private void init() {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        sharedPreferencesEditor = sharedPreferences.edit();

        checkTablet();
    }

    private void checkTablet() {
        // The value comes from a boolean resource, so it follows the device's resource qualifiers.
        boolean isTablet = context.getResources().getBoolean(R.bool.isTablet);
        SaveSG.setTablet(isTablet);
    }

    public void setLayout(int layoutId, boolean fromAsset) {
        sharedPreferencesEditor.putInt(DATA_SELECTEDLWP, layoutId);
        sharedPreferencesEditor.putBoolean(DATA_FROMASSET, fromAsset);
        // commit writes synchronously, so the getLayout call that follows reads the values just
        // saved.
        sharedPreferencesEditor.commit();

        getLayoutAsync();
    }

    public void getLayoutNormal() {
        // isAsyncDone is static and set only when an async load finishes, so later calls here do
        // nothing for any instance.
        if(!isAsyncDone) {
            getLayout();
            new GetLayoutNormal().init();
        }
    }

    public void getLayoutAsync() {
        getLayout();
        new GetLayoutAsync().execute();
    }

    private void getLayout() {
        // set layout id
        int saveLayoutID = sharedPreferences.getInt(DATA_SELECTEDLWP, 0);
	    SaveSG.setLayoutId(saveLayoutID);

        // is from assets
        boolean saveFromAssetLayout = sharedPreferences.getBoolean(DATA_FROMASSET, true);
        SaveSG.setFromAsset(saveFromAssetLayout);
    }

    /**
     * Stores the bundled theme 0 as four layers, with move values falling from 0.9 at the back to
     * -0.2 at the front, and a fixed size of 1024.
     */
    private void setBasicLayout() {
        SaveSG.setLayoutId(0);
        SaveSG.setFromAsset(true);

        // assets folder
        String assetFolder = "themes/0";
        // set new array
        String[][] stringArrayBackground = new String[4][3];
        // columns: image, move, move
        // rows run from background to foreground

        stringArrayBackground[0][0] = assetFolder+"/00.jpg";
        stringArrayBackground[1][0] = assetFolder+"/01.png";
        stringArrayBackground[2][0] = assetFolder+"/02.png";
        stringArrayBackground[3][0] = assetFolder+"/03.png";

        stringArrayBackground[0][1] = "0.9";
        stringArrayBackground[1][1] = "0.6";
        stringArrayBackground[2][1] = "0.3";
        stringArrayBackground[3][1] = "-0.2";

        stringArrayBackground[0][2] = "0.9";
        stringArrayBackground[1][2] = "0.6";
        stringArrayBackground[2][2] = "0.3";
        stringArrayBackground[3][2] = "-0.2";

        SaveSG.setStringArrayBackground(stringArrayBackground);
        SaveSG.setBackgroundSize(1024);
    }

    private void getCustomLayout() throws JSONException {
        // A custom layout is used only when the id is nonzero, the folder passes
        // checkIsLayoutExist and its images gave a size. layoutsFolder must already be set.
        if(    SaveSG.getLayoutId() != 0
           && (FolderFunctions.checkIsLayoutExist(layoutsFolder,   true)
           && FolderFunctions.returnBitmapSize() != 0 ))
        {
            // The bitmap size is read again here, so it has to return the same value as in the
            // check above.
            setArrayBackgrounds();
        }
        // not exist
        else
            setBasicLayout();

    }

    private void setArrayBackgrounds() throws JSONException {
	    // get two dimension string array
	    String[][] stringArrayBackground = readJson();
        // set image size
        SaveSG.setBackgroundSize(FolderFunctions.returnBitmapSize());
        // set string array back
	    SaveSG.setStringArrayBackground(stringArrayBackground);
    }

	/**
	 * Expects an object whose "images" array has entries with string "img" and "move" keys, one
	 * row per entry; a missing key throws JSONException, and the caller then falls back to the
	 * basic layout. For example, {"images":[{"img":"a.png","move":"0.5"}]} gives one row: folder +
	 * "a.png", "0.5", "0.5".
	 */
	private String[][] readJson() throws JSONException {
        JSONArray jsonArray = new JSONObject(FolderFunctions.returnTxtFile(layoutsFolder)).getJSONArray("images");
        String[][] stringArrayBackground = new String[jsonArray.length()][3];

        // folder string, absolute: libGDX's external files are the app's own folder, not external storage
        String imgFolder = Environment.getExternalStorageDirectory() + "/Android/data/" + context.getPackageName() + "/"
            + context.getString(R.string.string_theme_folder) + "/" + SaveSG.getLayoutId() + "/";

        // layer image file name
        String layoutImage;
        // layer move value
        String layoutMove;

		for (int i = 0; i < stringArrayBackground.length; i++) {
            JSONObject jsonObjectLayer = jsonArray.getJSONObject(i);

            layoutImage = jsonObjectLayer.getString("img");
            layoutMove = jsonObjectLayer.getString("move");

            stringArrayBackground[i][0] =  imgFolder + layoutImage;
            stringArrayBackground[i][1] = layoutMove;
            // Both move columns get the same value, unlike the basic layout, where each column is
            // set on its own.
            stringArrayBackground[i][2] = layoutMove;
		}

        return stringArrayBackground;
	}

    /**
     * The path contains the layout id, so it must be built after getLayout has stored the id. For
     * id 5 it ends in "<theme folder>/5/", with a trailing slash.
     */
    private void setLayoutFolder() {
        String THEME_FOLDER = context.getString(R.string.string_theme_folder);

        layoutsFolder =   Environment.getExternalStorageDirectory()
                        + "/Android/data/" + context.getPackageName() + "/"
                        + THEME_FOLDER + "/" + SaveSG.getLayoutId() + "/";
    }

    /**
     * doInBackground runs the file and JSON work off the main thread. onPostExecute then runs on
     * the main thread, marks the load done and opens the wallpaper.
     */
    private class GetLayoutAsync extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            setLayoutFolder();

            // Any JSON failure leaves the basic layout in place, so SaveSG always ends with a
            // usable layer table.
            try {
                getCustomLayout();
            } catch (JSONException e) {
                setBasicLayout();
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            isAsyncDone = true;
            Main.openLWP();
        }
    }

    private class GetLayoutNormal {
        private void init() {
            setLayoutFolder();

            try {
                getCustomLayout();
            } catch (JSONException e) {
                setBasicLayout();
                e.printStackTrace();
            }
        }
    }

}
