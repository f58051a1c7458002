/*
 * Selects the last row of the chat list, which scrolls the newest message into view.
 */
package com.galtania.mig;

class ScrollToBottomTask implements Runnable {

    final SuperAwesomeCardFragment fragment;
    ScrollToBottomTask(SuperAwesomeCardFragment fragment) { this.fragment = fragment; }

    @Override
    public void run() {
        fragment.chat.setSelection(fragment.chat.getCount() - 1);
    }
}
