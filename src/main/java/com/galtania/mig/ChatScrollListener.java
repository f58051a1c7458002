/*
 * Watches the scroll direction of the chat list to set the fragment's scrollPending flag.
 * Scrolling down while the last message is visible sets it, and scrolling up clears it.
 */
package com.galtania.mig;

import android.widget.AbsListView;

class ChatScrollListener implements AbsListView.OnScrollListener {

    final SuperAwesomeCardFragment fragment;

    ChatScrollListener(SuperAwesomeCardFragment fragment) {
        this.fragment = fragment;
    }
    private int previousFirstVisible;

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // previousFirstVisible starts at 0. For example, if the first visible row moves from 3 to
        // 4 while the last message shows, the flag is set.
        if (previousFirstVisible < firstVisibleItem) {
            if (fragment.chat.getLastVisiblePosition() == fragment.chatMessages.size() - 1)
                fragment.scrollPending = true;
        }
        if (previousFirstVisible > firstVisibleItem) {
            fragment.scrollPending = false;
        }
        previousFirstVisible = firstVisibleItem;
    }
}
