/*
 * Feeds a list of strings to a list widget, one plain text row per entry, in the list's order.
 */
package com.solvivan.newrebus.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Rows of the level pack selector, one text each.
 */
public class LevelPackAdapter extends BaseAdapter {

    private final Context context;
    private final List<String> entries;

    public LevelPackAdapter(Context context, List<String> entries) {
        this.context = context;
        this.entries = entries;
    }

    @Override
    public int getCount() {
        return entries.size();
    }

    @Override
    public Object getItem(int position) {
        return entries.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply the row's position in the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused only if it is a TextView. Otherwise a new one is built from the
        // stored context.
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        row.setText(entries.get(position));
        return row;
    }
}
