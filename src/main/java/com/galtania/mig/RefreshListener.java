/*
 * Handles swipe-to-refresh. It first empties the room list and notifies its adapter, then has the
 * activity send a fixed packet in the background.
 */
package com.galtania.mig;

class RefreshListener implements android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener {

    final SuperAwesomeCardFragment fragment;
    RefreshListener(SuperAwesomeCardFragment fragment) { this.fragment = fragment; }

    @Override
    public void onRefresh() {
        fragment.rooms.clear();
        fragment.roomAdapter.notifyDataSetChanged();
        ((MyActivity)fragment.getActivity()).sendPacketAsync("0202C9000900000000");
    }
}
