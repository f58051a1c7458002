/*
 * Handles taps on the chatroom list. The tapped position indexes the fragment's rooms list, and
 * that Profile's title goes to the activity's joinRoom, so adapter order must match rooms.
 */
package com.galtania.mig;

import android.view.View;
import android.widget.AdapterView;

import com.galtania.mig.c.Profile;

class ChatroomClickListener implements AdapterView.OnItemClickListener {

    final SuperAwesomeCardFragment fragment;
    ChatroomClickListener(SuperAwesomeCardFragment fragment) { this.fragment = fragment; }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Profile profile = fragment.rooms.get(position);
        ((MyActivity)fragment.getActivity()).joinRoom(profile.getTitle());
    }
}
