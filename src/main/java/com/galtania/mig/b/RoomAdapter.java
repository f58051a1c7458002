/*
 * Fills a two-line row for each chat room from its title, subtitle and description.
 */
package com.galtania.mig.b;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.galtania.mig.c.Profile;

import java.util.List;

/**
 * Shows each chat room's name, with its users and category below.
 */
public class RoomAdapter extends ArrayAdapter<Profile> {

    public RoomAdapter(Context context, List<Profile> rooms) {
        super(context, android.R.layout.simple_list_item_2, rooms);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        Profile item = getItem(position);
        ((TextView) view.findViewById(android.R.id.text1)).setText(item.getTitle());
        ((TextView) view.findViewById(android.R.id.text2)).setText(item.getSubtitle() + " users, " + item.getDescription());
        return view;
    }
}
