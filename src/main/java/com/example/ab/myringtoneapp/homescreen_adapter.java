/*
 * Backs a grid with an array of tune names. The count, the item and each cell's text all come from
 * ringname by position, and the item id is simply that position.
 */
package com.example.ab.myringtoneapp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * One grid cell per tune, showing its name. The cells show names only, so ringtone is not kept.
 */
public class homescreen_adapter extends BaseAdapter {

    Context context;
    String[] ringname;

    public homescreen_adapter(Context context, Integer[] ringtone, String[] ringname) {
        this.context = context;
        this.ringname = ringname;
    }

    @Override
    public int getCount() {
        return ringname.length;
    }

    @Override
    public Object getItem(int position) {
        return ringname[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused when the grid offers one, and item_ringtone is inflated only
        // otherwise. Either way the name is set again, so a reused cell never keeps an old name.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_ringtone, parent, false);
        }
        TextView tv_item_name = convertView.findViewById(R.id.tv_item_name);
        tv_item_name.setText(ringname[position]);
        return convertView;
    }
}
