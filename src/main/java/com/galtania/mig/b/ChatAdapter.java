package com.galtania.mig.b;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtania.mig.R;
import com.galtania.mig.c.Contact;

import java.util.List;

/**
 * Shows each bubble's sender and message, the message with its emoticons as images; our own
 * bubbles stand on the right in green, and the text grows when the "large_text" setting is on.
 */
public class ChatAdapter extends ArrayAdapter<Contact> {

    public ChatAdapter(Context context, List<Contact> messages) {
        super(context, R.layout.chat_item, messages);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.chat_item, parent, false);
        }
        Contact item = getItem(position);
        // Only "1" marks our own bubble; null or any other value counts as received.
        boolean own = "1".equals(item.getOutgoing());
        TextView sender = (TextView) view.findViewById(R.id.sender);
        TextView message = (TextView) view.findViewById(R.id.message);
        sender.setText(item.getSender());
        message.setText(item.getMessage());
        // The setting is read on every row, so a change shows on the next redraw: 20 sp when on,
        // 14 otherwise.
        message.setTextSize(getContext().getSharedPreferences("mig33", Context.MODE_PRIVATE).getBoolean("large_text", false) ? 20 : 14);
        ((LinearLayout) view).setGravity(own ? Gravity.RIGHT : Gravity.LEFT);
        message.setBackgroundColor(own ? 0xFFC8E6C9 : Color.WHITE);
        return view;
    }
}
