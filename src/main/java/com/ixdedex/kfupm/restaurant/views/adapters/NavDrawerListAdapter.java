/*
 * Turns two parallel lists, titles and icon resource ids, into navigation drawer rows.
 */
package com.ixdedex.kfupm.restaurant.views.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdedex.kfupm.restaurant.R;

import java.util.List;

public class NavDrawerListAdapter extends ArrayAdapter<String> {
    private Activity context;
    List<String> title;
    List<Integer> icons;
    boolean isPopulated = false;

    public NavDrawerListAdapter(Activity context, List<String> title, List<Integer> icons) {
        // No items are handed to the superclass, so getCount below takes the size from title.
        super(context, R.layout.drawer_list_item);

        this.context = context;
        this.title = title;
        this.icons = icons;
    }

    @Override
    public int getCount() {
        // icons needs at least as many entries as title, because getView indexes both lists by the
        // same position.
        return title.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        LayoutInflater inflater = context.getLayoutInflater();
        // A new row is inflated on every call; the passed-in view is not reused.
        View rowView = inflater.inflate(R.layout.drawer_list_item, null, true);

        TextView txtTitle = rowView.findViewById(R.id.title);
        ImageView icon = rowView.findViewById(R.id.icon);

        txtTitle.setText(title.get(position));
        icon.setImageResource(icons.get(position));
        return rowView;
    }
}
