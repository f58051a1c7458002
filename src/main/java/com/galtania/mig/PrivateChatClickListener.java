/*
 * Handles taps on the contact list. The position indexes the fragment's contacts list of Room
 * entries, and that title opens a private conversation through deliverMessage with the usual
 * private-chat arguments.
 */
package com.galtania.mig;

import android.view.View;
import android.widget.AdapterView;

import com.galtania.mig.c.Room;

class PrivateChatClickListener implements AdapterView.OnItemClickListener {

    final SuperAwesomeCardFragment fragment;
    PrivateChatClickListener(SuperAwesomeCardFragment fragment) { this.fragment = fragment; }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Room room = fragment.contacts.get(position);
        ((MyActivity)fragment.getActivity()).deliverMessage(room.getTitle(), room.getTitle(), "", 3, "0", true);
    }
}
