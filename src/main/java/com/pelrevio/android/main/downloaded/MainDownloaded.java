/*
 * Supplies the downloaded-themes page and the list behind it. The first onCreate starts a
 * background task that gathers themes bundled in the assets and themes stored in the app's
 * external data folder, and returns a progress bar meanwhile. When the task ends it sets asyncDone
 * and asks MainViewPager to reload the downloaded page, so onCreate runs again and builds the grid
 * from the list. The static flags stop a second task from starting while one is running. add and
 * delete change the list only after loading has finished.
 */
package com.pelrevio.android.main.downloaded;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.View;

import com.pelrevio.android.R;
import com.pelrevio.android.download.json.JsonLayoutReader;
import com.pelrevio.android.main.MainViewPager;
import com.pelrevio.android.main.other.LayoutsClass;
import com.pelrevio.android.other.AssetFunctions;
import com.pelrevio.android.other.FolderFunctions;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MainDownloaded {

    private static List<MainDownloadedGridViewSG> mainDownloadedGridViewSGList;
    private static boolean asyncDone = false;
    private static boolean asyncWorking = false;
    /**
     * Both are refreshed on every onCreate; LAYOUTS_FOLDER ends with a slash so a theme id can be
     * appended directly.
     */
    private static String THEME_FOLDER;
    private static String LAYOUTS_FOLDER;

    public static View onCreate(final Activity activity){
        THEME_FOLDER = activity.getString(R.string.string_theme_folder);
        // Gives external storage, then Android/data, the package name and the theme folder string,
        // for example ".../Android/data/<package>/<themes>/".
        LAYOUTS_FOLDER = Environment.getExternalStorageDirectory() + "/Android/data/" + activity.getPackageName() + "/" +THEME_FOLDER + "/";
        View view = null;

        // After loading, each call builds a new grid over the same list; if the list is null the
        // method returns null.
        if(asyncDone){

            if(mainDownloadedGridViewSGList != null){
                MainDownloadedGridView mainDownloadedGridView = new MainDownloadedGridView(activity, mainDownloadedGridViewSGList);
                view = mainDownloadedGridView.onCreate(activity);
            }

        }else{

            // Prevents a second task when the page is recreated while loading is still running.
            if(!asyncWorking) {
                Async async = new Async(activity);
                async.execute();
            }

            view = LayoutsClass.returnProgressBar(activity);
        }

        return view;
    }


    /**
     * Before loading finishes this does nothing, since the task will find the theme on disk
     * anyway; entries added here are marked as not from assets.
     */
    public static void add(int layoutId, String layoutName){
        if(asyncDone && mainDownloadedGridViewSGList != null){

            String layoutImage = "file://" + LAYOUTS_FOLDER + layoutId + "/thumb.jpg";
            boolean shouldAdd = true;

            MainDownloadedGridViewSG mainDownloadedGridViewSG = new MainDownloadedGridViewSG(layoutId, layoutName, layoutImage, false);

            // Any entry with the same id stops the add, so one id appears at most once.
            for(int i = 0; i < mainDownloadedGridViewSGList.size(); i++) {
                if(mainDownloadedGridViewSGList.get(i).getLayoutId() == layoutId){
                    shouldAdd = false;
                }
            }

            if(shouldAdd){
                mainDownloadedGridViewSGList.add(mainDownloadedGridViewSG);
            }

        }
    }

    /**
     * Removes entries whose id matches, and only after loading has finished.
     */
    public static void delete(int layoutId){
        if(asyncDone && mainDownloadedGridViewSGList != null){

            for(int i = 0; i < mainDownloadedGridViewSGList.size(); i++) {
                if(mainDownloadedGridViewSGList.get(i).getLayoutId() == layoutId){
                    mainDownloadedGridViewSGList.remove(i);
                }
            }

        }
    }

    /**
     * The constructor runs on the calling thread and does the setup in init; the parsing and list
     * filling happen in doInBackground.
     */
    private static class Async extends AsyncTask<Void, Void, Void> {

        private Activity activity;
        private String[] assetFolderThemes;
        private String[] downloadedFolderThemes;
        String assetFolder;

        public Async(Activity activity){
            this.activity = activity;
            init();
        }

        private void init(){
            // A fresh list replaces the old one, and the flags mark the task as running before it
            // starts.
            mainDownloadedGridViewSGList = new ArrayList<MainDownloadedGridViewSG>();
            asyncDone = false;
            asyncWorking = true;
            initAsset();
            initDownloaded();
        }

        private void initAsset(){
            assetFolder = "themes";
            try {
                // On IOException the array stays null and assetThemes skips the assets.
                assetFolderThemes = activity.getAssets().list(assetFolder);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        private void initDownloaded(){
            File fileLayoutsFolder = new File(LAYOUTS_FOLDER);
            // File.list returns null when the folder does not exist, which downloadedThemes checks
            // for.
            downloadedFolderThemes = fileLayoutsFolder.list();
        }

        @Override
        protected Void doInBackground(Void... params) {
            assetThemes();
            downloadedThemes();

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            asyncWorking = false;
            asyncDone = true;
            // The reload rebuilds the page only if the main pager is open; otherwise the page
            // picks up asyncDone when it is next created.
            MainViewPager.reloadDownloadedFragment();
        }

        private void assetThemes(){

            if(assetFolderThemes != null){
                int assetSize = assetFolderThemes.length;
                if(assetSize != 0){
                    //themes folder has theme folder
                    for(int i = 0; i < assetSize; i++){
                        // Each asset folder name is a theme id, so for a folder named 12 the path
                        // is "themes/12/".
                        String layoutPath = assetFolder + "/" + assetFolderThemes[i] + "/";
                        String layoutJson = AssetFunctions.returnTxtFile(layoutPath, activity);

                        // Folders whose text file cannot be read are skipped.
                        if(layoutJson != null) {

                            JsonLayoutReader jsonLayoutReader = new JsonLayoutReader(layoutJson);
                            String layoutImage = "file:///android_asset/" + layoutPath + "thumb.jpg";

                            // Folder names must be integers, since Integer.parseInt throws on
                            // anything else; true marks the entry as coming from assets.
                            MainDownloadedGridViewSG mainDownloadedGridViewSG = new MainDownloadedGridViewSG(Integer.parseInt(assetFolderThemes[i]), jsonLayoutReader.getLayoutName(), layoutImage, true);

                            mainDownloadedGridViewSGList.add(mainDownloadedGridViewSG);
                        }
                    }
                }
            }
        }

        private void downloadedThemes(){

            if(downloadedFolderThemes != null){
                int downloadedSize = downloadedFolderThemes.length;
                if(downloadedSize != 0){
                    //themes folder has theme folder
                    for(int i = 0; i < downloadedSize; i++){
                        String layoutFolder = LAYOUTS_FOLDER + downloadedFolderThemes[i];
                        // Only folders that pass the layout check are read; other entries in the
                        // folder are ignored.
                        if(FolderFunctions.checkIsLayoutExist(layoutFolder, false)) {

                            String layoutJson = FolderFunctions.returnTxtFile(layoutFolder);
                            JsonLayoutReader jsonLayoutReader = new JsonLayoutReader(layoutJson);

                            String layoutImage = "file://" + LAYOUTS_FOLDER + downloadedFolderThemes[i] + "/thumb.jpg";

                            // false marks a downloaded theme, matching the flag that add uses.
                            MainDownloadedGridViewSG mainDownloadedGridViewSG = new MainDownloadedGridViewSG(Integer.parseInt(downloadedFolderThemes[i]), jsonLayoutReader.getLayoutName(), layoutImage, false);
                            mainDownloadedGridViewSGList.add(mainDownloadedGridViewSG);

                        }
                    }
                }
            }
        }


    }

}
