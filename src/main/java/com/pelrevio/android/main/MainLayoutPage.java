/*
 * Shows a detail page for one layout inside the activity's main frame, with state kept in static
 * fields set by onCreate. Bundled layouts get the FromAssets page at once. Other layouts first
 * show a black screen while a background task checks the theme folder on external storage, and
 * then get either the New page (download) or the Downloaded page (uninstall, set wallpaper).
 * Downloading or uninstalling calls reload, which checks the folder again and, because doReload is
 * set, only swaps the buttons and their listeners. The image and name stay as they are.
 */
package com.pelrevio.android.main;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelrevio.android.R;
import com.pelrevio.android.download.layout.DownloadLayout;
import com.pelrevio.android.lwp.function.save.SaveSet;
import com.pelrevio.android.main.downloaded.MainDownloaded;
import com.pelrevio.android.main.other.LayoutsClass;
import com.pelrevio.android.other.FolderFunctions;
import com.pelrevio.android.other.NetworkInformation;
import com.squareup.picasso.Picasso;

public class MainLayoutPage {

    private static LinearLayout layoutPage;
    private static FrameLayout rootView;

    private static ImageView imageView;

    private static ImageView imageViewBackButton;
    private static ImageView imageViewShare;

    private static TextView textViewName;
    private static TextView textViewUninstall;
    private static TextView textViewAction;
    private static View viewDivider;

    /**
     * Read and cleared by the next CheckIsLayoutExist result, so it chooses between a full page
     * build and a button-only refresh.
     */
    private static boolean doReload;

    static Activity activity;
    static int layoutId;
    private static String layoutName;
    private static boolean isFromAsset;

    /**
     * Must run before anything else here, because every nested class reads these static fields; a
     * new call replaces the previous layout's values.
     */
    public static void onCreate(Activity activity, int layoutId, String layoutName, boolean isFromAsset) {
        MainLayoutPage.activity = activity;
        MainLayoutPage.layoutId = layoutId;
        MainLayoutPage.layoutName = layoutName;
        MainLayoutPage.isFromAsset = isFromAsset;

        init();
    }

    private static void init() {
        // Bundled layouts need no disk check, so they go straight to the page.
        if (isFromAsset)
            new FromAssets().init();
        else {
            // The black placeholder fills the frame until the check finishes and view() replaces
            // it.
            blackScreen();
            new CheckIsLayoutExist().execute();
        }
    }

    /**
     * Only safe after a page has been built, because both reload paths reuse the views that view()
     * cached.
     */
    static void reload() {
        doReload = true;
        new CheckIsLayoutExist().execute();
    }

    private static void blackScreen() {
        rootView = activity.findViewById(R.id.mainactivity_layout);
        rootView.removeAllViews();
        rootView.addView(LayoutsClass.returnBlackScreen(activity));
    }

    /**
     * Touches the file system, and both callers run it inside doInBackground. The path has no
     * trailing slash, while SaveSet's folder path has one.
     */
    private static boolean checkLayoutExist() {
        String THEME_FOLDER = activity.getString(R.string.string_theme_folder);
        return FolderFunctions.checkIsLayoutExist((Environment.getExternalStorageDirectory()
                + "/Android/data/" + activity.getPackageName() + "/" + THEME_FOLDER + "/" + layoutId), false);
    }

    private static void addToDownloaded() {
        MainDownloaded.add(layoutId, layoutName);
    }

    static void deleteFromDownloaded() {
        MainDownloaded.delete(layoutId);
    }

    /**
     * Inflates a fresh page, replaces all children of the frame and caches its child views in
     * static fields. The mode classes call this first, because their other steps use those fields.
     */
    private static void view() {
        rootView = activity.findViewById(R.id.mainactivity_layout);

        layoutPage = (LinearLayout) LinearLayout.inflate(activity, R.layout.mainactivity_layoutpage, null);
        rootView.removeAllViews();
        rootView.addView(layoutPage);

        imageView = layoutPage.findViewById(R.id.mainactivity_layoutpage_iv);

        textViewName = layoutPage.findViewById(R.id.mainactivity_layoutpage_name);
        textViewUninstall = layoutPage.findViewById(R.id.mainactivity_layoutpage_tv1);
        textViewAction = layoutPage.findViewById(R.id.mainactivity_layoutpage_tv2);

        viewDivider = layoutPage.findViewById(R.id.mainactivity_layoutpage_view);

        loadBackButton();
        loadShareButton();
    }

    private static void loadBackButton() {
        imageViewBackButton = layoutPage.findViewById(R.id.mainactivity_layoutpage_back);
        imageViewBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.onBackPressed();
            }
        });
    }

    private static void loadShareButton() {
        imageViewShare = layoutPage.findViewById(R.id.mainactivity_layoutpage_share);
        imageViewShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainViewPager.shareApp();
            }
        });
    }

    private static class CheckIsLayoutExist extends AsyncTask<Void, Void, Void> {

        private boolean isExist;

        @Override
        protected Void doInBackground(Void... voids) {
            // Computed on the worker thread and read in onPostExecute on the main thread, where
            // the views may be changed.
            isExist = checkLayoutExist();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Four cases: folder found on a first load builds the Downloaded page; found on reload
            // only swaps its buttons; not found on a first load builds the New page; not found on
            // reload swaps to its buttons. For example, after a download the folder exists and
            // doReload is true, so the buttons become Uninstall and Set Wallpaper.
            if (isExist)
                if (!doReload)
                    new Downloaded().init();
                else {
                    // Cleared before the refresh, so the next check without reload builds the page
                    // in full.
                    doReload = false;
                    new Downloaded().reload();
                }
            else
            if (!doReload)
                new New().init();
            else {
                doReload = false;
                new New().reload();
            }
        }
    }

    static class FromAssets {
        public void init() {
            view();
            setButton();
            setLayoutName();
            setImage();
            onClick();
        }

        private void setButton() {
            // Bundled layouts cannot be removed, so the uninstall action and its divider are
            // hidden.
            textViewUninstall.setVisibility(View.GONE);
            viewDivider.setVisibility(View.GONE);
            textViewAction.setText("Set Wallpaper");
        }

        private void setLayoutName() {
            textViewName.setText(layoutName);
        }

        private void setImage() {
            String LAYOUTS_FOLDER_IMAGE = "file:///android_asset/themes/" + layoutId + "/big_thumb.jpg";
            Picasso.with(activity).load(LAYOUTS_FOLDER_IMAGE).fit().centerCrop().into(imageView);
        }

        private void onClick() {
            textViewAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Saves the id with fromAsset true, which makes SaveSet load the layout in the
                    // background and then open the wallpaper.
                    new SaveSet(activity).setLayout(layoutId, true);
                }
            });

        }
    }

    static class New {
        public void init() {
            view();
            setButton();
            setLayoutName();
            setImage();
            onClick();
        }

        /**
         * Keeps the name and image already shown and replaces only the button text and listeners.
         */
        public void reload() {
            setButton();
            onClick();
        }

        private void setButton() {
            textViewUninstall.setVisibility(View.GONE);
            viewDivider.setVisibility(View.GONE);
            textViewAction.setText("Download");
        }

        private void setLayoutName() {
            textViewName.setText(layoutName);
        }

        private void setImage() {
            // The host and folder come from string resources, and the id picks the layout's
            // preview image on that server.
            String LAYOUTS_WWW_IMAGE = "http://" + activity.getString(R.string.strings_ip) + "/"
                    + activity.getString(R.string.strings_ip_folder) + "/" + layoutId + "/big_thumb.jpg";
            Picasso.with(activity).load(LAYOUTS_WWW_IMAGE).fit().centerCrop().into(imageView);
        }

        private void onClick() {
            textViewAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new Download().execute();
                }
            });
        }

        /**
         * The progress dialog is shown in onPreExecute and dismissed in onPostExecute, both on the
         * main thread, so it closes whether the download worked or not.
         */
        class Download extends AsyncTask<Void, Void, Void> {

            private ProgressDialog dialog;
            private boolean isDownloaded = false;

            @Override
            protected void onPreExecute() {
                dialog = ProgressDialog.show(activity, "", "Downloading. Please wait...", true);
            }

            @Override
            protected Void doInBackground(Void... voids) {
                NetworkInformation networkInformation = new NetworkInformation(activity);
                if (networkInformation.isConnected()) {
                    // Success is judged by the folder check that follows, not by any result from
                    // DownloadLayout.
                    new DownloadLayout(activity, layoutId);
                    if (checkLayoutExist()) {
                        isDownloaded = true;
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                dialog.dismiss();
                // On success the layout is added to the downloaded list, and reload switches this
                // page to its Downloaded buttons.
                if (isDownloaded) {
                    Toast.makeText(activity, "Done", Toast.LENGTH_LONG).show();
                    addToDownloaded();
                    MainLayoutPage.reload();
                }
                else
                    Toast.makeText(activity, "Error, try again later", Toast.LENGTH_LONG).show();
            }


        }
    }

    static class Downloaded {
        public void init() {
            view();
            setButton();
            setLayoutName();
            setImage();
            onClick();
        }

        public void reload() {
            setButton();
            onClick();
        }

        /**
         * Visibility is set explicitly because a reload from the New page reuses views that New
         * had set to GONE.
         */
        private void setButton() {
            textViewUninstall.setVisibility(View.VISIBLE);
            viewDivider.setVisibility(View.VISIBLE);
            textViewUninstall.setText("Uninstall");
            textViewAction.setText("Set Wallpaper");
        }

        private void setLayoutName() {
            textViewName.setText(layoutName);
        }

        private void setImage() {
            String THEME_FOLDER = activity.getString(R.string.string_theme_folder);
            String LAYOUTS_FOLDER_IMAGE = "file://" + Environment.getExternalStorageDirectory()
                    + "/Android/data/" + activity.getPackageName() + "/" + THEME_FOLDER + "/" + layoutId + "/big_thumb.jpg";
            Picasso.with(activity).load(LAYOUTS_FOLDER_IMAGE).fit().centerCrop().into(imageView);
        }

        private void onClick() {
            // Final so the listener below can capture it; like checkLayoutExist, the path has no
            // trailing slash.
            final String LAYOUT_FOLDER = Environment.getExternalStorageDirectory()
                    + "/Android/data/" + activity.getPackageName() + "/" + activity.getString(R.string.string_theme_folder) + "/" + layoutId;

            textViewUninstall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The toast appears before the folder is deleted. The reload afterwards finds
                    // no folder and switches the page back to its Download button.
                    Toast.makeText(activity, "Deleted", Toast.LENGTH_LONG).show();
                    FolderFunctions.deleteLayout(LAYOUT_FOLDER);
                    deleteFromDownloaded();
                    MainLayoutPage.reload();
                }
            });

            textViewAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // fromAsset false makes SaveSet read this layout's images and JSON from the
                    // theme folder on external storage.
                    new SaveSet(activity).setLayout(layoutId, false);
                }
            });

        }
    }

}
