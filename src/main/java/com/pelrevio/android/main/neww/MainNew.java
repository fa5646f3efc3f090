/*
 * Supplies the view for the new-layouts screen: a progress bar while layout details download in
 * the background, then a grid built from them. The static flags asyncDone and asyncWorking are
 * shared by every call. They make onCreate start at most one download at a time and switch to the
 * grid once a download has filled DownloadMainSG.
 */
package com.pelrevio.android.main.neww;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.pelrevio.android.R;
import com.pelrevio.android.download.main.DownloadMain;
import com.pelrevio.android.download.main.DownloadMainSG;
import com.pelrevio.android.main.MainViewPager;
import com.pelrevio.android.main.other.LayoutsClass;
import com.pelrevio.android.other.NetworkInformation;

import java.util.ArrayList;
import java.util.List;

public class MainNew {

  /**
   * Set only after a download left at least one entry in DownloadMainSG; until then onCreate keeps
   * returning the progress bar.
   */
  private static boolean asyncDone = false;
  /**
   * True from the Async constructor until onPostExecute, so onCreate calls made during a download
   * start no second task.
   */
  private static boolean asyncWorking = false;
  
  private static List<MainNewGridViewSG> mainGridViewSGList;

  /**
   * Return layout
   * 
   * @param activity
   * @return
   */
  public static View onCreate(Activity activity) {
    View view;

    if (asyncDone) {
      view = onDownloaded(activity);
    } else {
      if (!asyncWorking) {
        Async async = new Async(activity);
        async.execute();
      }
      view = LayoutsClass.returnProgressBar(activity);
    }
    return view;
  }

  /**
   * After download layouts - > create GridView
   * 
   * @param activity
   * @return
   */
  
  private static View onDownloaded(Activity activity) {

    int newSize = DownloadMainSG.getDownloadMainSGListCount();
    mainGridViewSGList = new ArrayList<MainNewGridViewSG>();
    
    String IP = activity.getString(R.string.strings_ip);
    String FOLDER = activity.getString(R.string.strings_ip_folder);
    String wwwFolder = "http://" + IP + "/" + FOLDER + "/";
    
    for(int i = 0; i < newSize; ++i) {
      String layoutName = DownloadMainSG.returnDownloadMainSGDetailsName(i);
      String layoutImage = wwwFolder + DownloadMainSG.returnDownloadMainSGDetailsFolder(i) + "/thumb.jpg";
      
      MainNewGridViewSG mainGridViewSG = new MainNewGridViewSG(
          DownloadMainSG.returnDownloadMainSGDetailsFolder(i), layoutName,
          layoutImage);
      
      mainGridViewSGList.add(mainGridViewSG);
    }
    
    MainNewGridView mainGridView = new MainNewGridView(activity, mainGridViewSGList);
    return mainGridView.onCreate(activity);
  }

  private static class Async extends AsyncTask<Void, Void, Void> {
    private Activity activity;

    public Async(Activity activity) {
      this.activity = activity;
      // Set in the constructor, before execute, so the flag is already true when onCreate returns.
      asyncWorking = true;
    }

    @Override
    protected Void doInBackground(Void... params) {
      NetworkInformation networkInformation = new NetworkInformation(activity);
      if (networkInformation.isConnected()) {
        new DownloadMain(activity);
      }
      return null;
    }

    @Override
    protected void onPostExecute(final Void result) {
      super.onPostExecute(result);
      asyncWorking = false;

      // Runs on the UI thread. An empty list, as after a run with no connection, leaves asyncDone
      // false, so the next onCreate starts a fresh attempt.
      if (DownloadMainSG.getDownloadMainSGListCount() != 0) {
        MainViewPager.reloadNewFragment();
        asyncDone = true;
      } else {
        asyncDone = false;
        Toast.makeText(activity, "You need internet connection",
            Toast.LENGTH_LONG).show();
      }
    }
  }
}
