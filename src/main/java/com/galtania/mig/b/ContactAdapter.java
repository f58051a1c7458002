/*
 * Fills a two-line row for each contact: the username on top, the status below, and a small square
 * before the name whose colour comes from the presence number.
 */
package com.galtania.mig.b;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.galtania.mig.c.Room;

import java.util.List;

/**
 * Shows each contact's username and status message, with a mark coloured by presence: green
 * online, red busy, orange away, grey offline.
 */
public class ContactAdapter extends ArrayAdapter<Room> {

    public ContactAdapter(Context context, List<Room> contacts) {
        super(context, android.R.layout.simple_list_item_2, contacts);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        Room item = getItem(position);
        TextView username = (TextView) view.findViewById(android.R.id.text1);
        username.setText(item.getTitle());
        ((TextView) view.findViewById(android.R.id.text2)).setText(item.getDescription());
        int presence = item.getCount();
        // Presence 1 is green, 3 red and 4 orange; anything else, such as 0 or 2, falls to grey.
        ColorDrawable mark = new ColorDrawable(presence == 1 ? 0xFF43A047 : presence == 3 ? 0xFFE53935 : presence == 4 ? 0xFFFB8C00 : 0xFF9E9E9E);
        // ColorDrawable has no size of its own and setCompoundDrawables draws by bounds, so
        // without this 24 by 24 box the mark would not show.
        mark.setBounds(0, 0, 24, 24);
        username.setCompoundDrawablePadding(12);
        username.setCompoundDrawables(mark, null, null, null);
        return view;
    }
}
