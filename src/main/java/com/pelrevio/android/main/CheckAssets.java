/*
 * When constructed, asks the activity's AssetManager for the entries under the "themes" asset
 * folder.
 */
package com.pelrevio.android.main;

import android.app.Activity;

import java.io.IOException;

public class CheckAssets {

    private Activity activity;
    private String assetFolder;

    public CheckAssets(Activity activity) {
        this.activity = activity;
        init();
    }

    private void init() {
        assetFolder = "themes";
        listAssetFiles(assetFolder);
    }

    /**
     * Gives the entry names of a folder, or null when the path lists nothing (as a plain file
     * does) or listing throws IOException.
     */
    private String[] listAssetFiles(String path) {

        try {
            String [] list = activity.getAssets().list(path);
            if (list.length > 0) {
                // This is a folder
                return list;
            }
        } catch (IOException e) {
        }
        // This is a file
        return null;
    }
}
