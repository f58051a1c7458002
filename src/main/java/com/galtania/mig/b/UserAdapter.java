/*
 * Fills a one-line row for each user, colouring the name by the online mark.
 */
package com.galtania.mig.b;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.galtania.mig.c.ChatItem;

import java.util.List;

/**
 * Shows each user's name, in green when the user is marked online.
 */
public class UserAdapter extends ArrayAdapter<ChatItem> {

    public UserAdapter(Context context, List<ChatItem> users) {
        super(context, android.R.layout.simple_list_item_1, users);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // The base class inflates or reuses the row and writes toString into it; the username then
        // replaces that text.
        TextView name = (TextView) super.getView(position, view, parent);
        name.setText(getItem(position).getUsername());
        name.setTextColor(getItem(position).isOnline() ? 0xFF2E7D32 : 0xFF212121);
        return name;
    }
}
