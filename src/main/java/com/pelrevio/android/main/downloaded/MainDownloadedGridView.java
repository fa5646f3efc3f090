/*
 * Builds the grid of themes for the downloaded page. The constructor stores the list in a static
 * field, inflates a GridView with a column count from GridViewColumns and creates an adapter over
 * that same list. onCreate attaches the adapter and the click listener and returns the grid.
 * Because ArrayAdapter uses the given list directly, the adapter, the click handler and
 * MainDownloaded all work on one list instance. A tap opens the tapped theme through
 * Main.openLayout with its id, name and asset flag.
 */
package com.pelrevio.android.main.downloaded;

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

public class MainDownloadedGridView {

    /**
     * Static and overwritten by each new instance; the adapter and the click handler both read it.
     */
    private static List<MainDownloadedGridViewSG> mainDownloadedGridViewSGList;

    private static GridView rootView;
    private static GridViewItem gridViewItem;

    public MainDownloadedGridView(Activity activity, List<MainDownloadedGridViewSG> mainDownloadedGridViewSGList) {
        MainDownloadedGridView.mainDownloadedGridViewSGList = mainDownloadedGridViewSGList;
        init(activity);
    }

    private void init(Activity activity){
        // The column count is computed once per grid from the activity, so it fixes the layout
        // until a new grid is built.
        int columns = GridViewColumns.getColumnsCount(activity);

        rootView = (GridView) View.inflate(activity, R.layout.mainactivity_gridview, null);
        rootView.setNumColumns(columns);

        gridViewItem = new GridViewItem(activity);
    }

    public View onCreate(Activity activity){

        rootView.setAdapter(gridViewItem);

        onClick(activity);

        return rootView;
    }


    private void onClick(final Activity activity){
        rootView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid position indexes the list directly, because the adapter is backed by
                // this same list.
                MainDownloadedGridViewSG mainDownloadedGridViewSG = mainDownloadedGridViewSGList.get(position);
                Main.openLayout(activity, mainDownloadedGridViewSG.getLayoutId(), mainDownloadedGridViewSG.getLayoutName(), mainDownloadedGridViewSG.isFromAssets());
            }
        });
    }


    private static class GridViewItem extends ArrayAdapter<MainDownloadedGridViewSG> {

        private Activity activity;
        private MainDownloadedGridViewSG mainDownloadedGridViewSG;
        private int minWidth, minHeight;


        public GridViewItem(Activity activity) {
            // Passing the list makes getCount follow its size without copying it.
            super(activity, R.layout.mainactivity_gridview_item, mainDownloadedGridViewSGList);
            this.activity = activity;

            minWidth = GridViewColumns.getGridItemWidth(activity);
            // Items are 1.5 times as tall as they are wide; for example a width of 200 gives a
            // height of 300.
            minHeight = (int) (minWidth * 1.5f);
        }



        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder viewHolder;

            // Recycled views reuse the holder kept in their tag, so the child lookups happen only
            // when a view is first inflated.
            if(convertView == null) {
                convertView = activity.getLayoutInflater().inflate(R.layout.mainactivity_gridview_item, parent, false);

                viewHolder = new ViewHolder();
                viewHolder.mainactivity_gridview_item_iv = convertView.findViewById(R.id.mainactivity_gridview_item_iv);
                viewHolder.mainactivity_gridview_item_tv = convertView.findViewById(R.id.mainactivity_gridview_item_tv);
                convertView.setTag(viewHolder);
            }else{
                viewHolder = (ViewHolder) convertView.getTag();
            }


            // This field is reused on every call and holds only the item bound most recently.
            mainDownloadedGridViewSG = mainDownloadedGridViewSGList.get(position);

            viewHolder.mainactivity_gridview_item_iv.setMinimumWidth(minWidth);
            viewHolder.mainactivity_gridview_item_iv.setMinimumHeight(minHeight);
            // Picasso accepts both the asset and the file URIs built in MainDownloaded, then
            // scales and crops the image to fill the view.
            Picasso.with(activity).load(mainDownloadedGridViewSG.getLayoutImage()).fit().centerCrop().into(viewHolder.mainactivity_gridview_item_iv);

            viewHolder.mainactivity_gridview_item_tv.setText(mainDownloadedGridViewSG.getLayoutName());
            // Long names stay on one line so all cells keep the same height.
            viewHolder.mainactivity_gridview_item_tv.setSingleLine();

            return convertView;
        }

        static class ViewHolder {
            public ImageView mainactivity_gridview_item_iv;
            public TextView mainactivity_gridview_item_tv;
        }

    }

}
