/*
 * Turns a list of AppModel entries into grid cells. Each cell loads its icon through Picasso,
 * shows or hides the name by the splash flag, and opens the app's link when tapped. The list is
 * kept as passed in, so the count and the items always follow it.
 */
package com.obmenia.photoshapes;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * The promoted apps, each opening its url: with names in the splash, icons only in the exit dialog.
 */
public class GridAdapter extends BaseAdapter {

    private ArrayList<AppModel> arrayList;
    private Activity activity;
    /**
     * When true the name label is visible; when false it is set to GONE, so the cell takes no room
     * for it and only the icon shows.
     */
    private boolean isSplash;

    public GridAdapter(ArrayList<AppModel> arrayList, Activity activity, boolean isSplash) {
        this.arrayList = arrayList;
        this.activity = activity;
        this.isSplash = isSplash;
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused as it is and only a null one is inflated, so every field below
        // must be set again each time; otherwise an old app's text, icon or click target would
        // stay on the cell.
        if (convertView == null)
            convertView = activity.getLayoutInflater().inflate(R.layout.grid_item, parent, false);
        final AppModel appModel = arrayList.get(position);

        ImageView imgIcon = convertView.findViewById(R.id.imgIcon);
        Picasso.with(activity).load(appModel.getAppImage()).placeholder(R.drawable.placeholder).into(imgIcon);

        TextView tvName = convertView.findViewById(R.id.tvName);
        tvName.setText(appModel.getAppName());
        tvName.setVisibility(isSplash ? View.VISIBLE : View.GONE);

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(appModel.getAppUrl())));
            }
        });
        return convertView;
    }
}
