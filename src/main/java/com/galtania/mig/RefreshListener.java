package com.galtania.mig;

class RefreshListener implements android.support.v4.widget.bp {

    final SuperAwesomeCardFragment fragment;
    RefreshListener(SuperAwesomeCardFragment fragment) { this.fragment = fragment; }

    @Override
    public void a() {
        fragment.rooms.clear();
        fragment.roomAdapter.notifyDataSetChanged();
        ((MyActivity)fragment.getActivity()).sendPacketAsync("0202C9000900000000");
    }
}
