/*
 * Feeds a ListView from a list of string maps, filling each row's itemTitle view with the map's
 * "itemTitle" value. getItemViewType marks a row as type 1 when its map is in splitList. getView
 * uses that type to pick the heading or lesson layout, but only when it has no convertView to
 * reuse. Declaring two types in getViewTypeCount keeps the ListView from handing a heading view to
 * a lesson row.
 */
package com.garbeno.myapplication003;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garbeno.shuxuebubian202.R;

import java.util.List;
import java.util.Map;

/**
 * Catalog list adapter: one row per map, showing its "itemTitle". Maps that are also in splitList
 * are chapter headings and use the heading row layout.
 */
public class MyAdapter extends BaseAdapter {
    private Context context;
    private List<Map<String,String>> list;
    private List<Map<String,String>> splitList;

    public MyAdapter(Context context, List<Map<String,String>> list, List<Map<String,String>> splitList) {
        this.context = context;
        this.list = list;
        this.splitList = splitList;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they don't follow a row if the list changes.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // contains compares maps with equals, so a row whose entries equal a heading's counts as a
        // heading too. An empty splitList makes every row type 0.
        return splitList.contains(list.get(position)) ? 1 : 0;//1是分组标题
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            int layout = getItemViewType(position) == 1 ? R.layout.list_item_fenzu : R.layout.list_item_keshi;
            view = LayoutInflater.from(context).inflate(layout, parent, false);
        }
        TextView title = (TextView) view.findViewById(R.id.itemTitle);
        title.setText(list.get(position).get("itemTitle"));
        return view;
    }
}
