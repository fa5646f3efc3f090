/*
 * Builds a GridView of layout tiles from a list of MainNewGridViewSG entries, each tile showing a
 * Picasso-loaded thumbnail and the layout name. The constructor stores the list and inflates the
 * grid into static fields, so onCreate and the adapter of every instance work on the most recently
 * constructed list and grid. onCreate attaches the adapter and a click listener that opens the
 * tapped entry's layout, then returns the grid.
 */
package com.pelrevio.android.main.neww;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrevio.android.Main;
import com.pelrevio.android.R;
import com.pelrevio.android.main.other.GridViewColumns;
import com.squareup.picasso.Picasso;

import java.util.List;

public class MainNewGridView {
  /**
   * Static and replaced by each constructor call; the adapter and the click listener both read it
   * by position.
   */
  private static List<MainNewGridViewSG> mainGridViewSGList;
  private static GridView rootView;
  private static GridViewItem gridViewItem;
  
  public MainNewGridView(Activity activity, List<MainNewGridViewSG> mainGridViewSGList) {
    MainNewGridView.mainGridViewSGList = mainGridViewSGList;
    init(activity);
  }
  
  private void init(Activity activity) {
    int columns =  GridViewColumns.getColumnsCount(activity);
  
    rootView = (GridView) View.inflate(activity, R.layout.mainactivity_gridview, null);
    rootView.setNumColumns(columns);
    gridViewItem = new GridViewItem(activity);
  }
  
  /**
   * Relies on init having filled rootView and gridViewItem, which the constructor does.
   */
  public View onCreate(Activity activity) {
    rootView.setAdapter(gridViewItem);
    onClick(activity);
    
    return rootView;
  }
  
  private void onClick(final Activity activity) {
    rootView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // Position indexes the same list the adapter renders, so the tapped tile and the opened
        // layout match.
        MainNewGridViewSG mainNewGridViewSG = mainGridViewSGList.get(position);
        Main.openLayout(activity, mainNewGridViewSG.getLayoutId(), mainNewGridViewSG.getLayoutName(), false);
      }
    });
  }
  
  /** GridView **/
  private static class GridViewItem extends ArrayAdapter<MainNewGridViewSG> {
    private MainNewGridViewSG mainGridViewSG;
    private Activity activity;
    private int minWidth;
    private int minHeight;

    public GridViewItem(Activity activity) {
      super(activity, R.layout.mainactivity_gridview_item, mainGridViewSGList);
      this.activity = activity;

      this.minWidth = GridViewColumns.getGridItemWidth(activity);
      // Tiles are 1.5 times taller than wide; for example, a 200 px width gives a 300 px minimum
      // height.
      this.minHeight = (int) (minWidth * 1.5f);
    }

    // Set data from MainGridViewSG -> GridView child
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      // Initialize view
      ViewHolder viewHolder;
      // Recycled views keep their ViewHolder in the tag, so findViewById runs only when a new item
      // view is inflated.
      if (convertView == null) {

        convertView = activity.getLayoutInflater().inflate(
            R.layout.mainactivity_gridview_item, parent, false);

        viewHolder = new ViewHolder();

        viewHolder.mainactivity_gridview_item_iv = convertView
            .findViewById(R.id.mainactivity_gridview_item_iv);
        viewHolder.mainactivity_gridview_item_tv = convertView
            .findViewById(R.id.mainactivity_gridview_item_tv);

        convertView.setTag(viewHolder);
      } else {
        viewHolder = (ViewHolder) convertView.getTag();
      }

      mainGridViewSG = mainGridViewSGList.get(position);
      viewHolder.mainactivity_gridview_item_iv.setMinimumWidth(minWidth);
      viewHolder.mainactivity_gridview_item_iv.setMinimumHeight(minHeight);

      viewHolder.mainactivity_gridview_item_tv.setText(mainGridViewSG
          .getLayoutName());
      viewHolder.mainactivity_gridview_item_tv.setSingleLine();

      // fit and centerCrop scale the image to the ImageView's measured size, cropping the
      // overflow.
      Picasso.with(activity)
          .load(mainGridViewSG.getLayoutImage())
          .fit().centerCrop().into(viewHolder.mainactivity_gridview_item_iv);

      return convertView;
    }

    static class ViewHolder {
      public ImageView mainactivity_gridview_item_iv;
      public TextView mainactivity_gridview_item_tv;
    }
  }
}
