/*
 * Handles every link loaded in a chat WebView. Links carrying one of four "mig33:" markers with a
 * quoted argument become activity actions: join a room, open a private chat, view a room or
 * download emoticons. Any other link is rewritten and loaded in the same view.
 */
package com.galtania.mig;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class LinkInterceptClient extends WebViewClient{

    final SuperAwesomeCardFragment fragment;
    LinkInterceptClient(SuperAwesomeCardFragment fragment) { this.fragment = fragment; }

    @Override
    public void onPageFinished(WebView view, String url) {
    }

    @Override
    public void onReceivedError(WebView view, int errorCode,
                                String description, String failingUrl) {

    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String urlNewString) {

        String argument;
        // extractBetween is given "('" and "')" as delimiters. Markers are tested by substring in
        // this order, so a URL containing several markers takes the first matching branch.
        if(urlNewString.contains("mig33:joinChatroom")) {
            argument = SuperAwesomeCardFragment.extractBetween(urlNewString, "('", "')");
            ((MyActivity)fragment.getActivity()).joinRoom(argument);
        }
        else if(urlNewString.contains("mig33:privateChat")) {
            // Opens a private chat by passing the argument twice to deliverMessage with an empty
            // text and the same fixed values used by the other private-chat openers.
            argument = SuperAwesomeCardFragment.extractBetween(urlNewString, "('", "')");
            ((MyActivity) fragment.getActivity()).deliverMessage(argument, argument, "", 3, "0", true);
        }
        else if(urlNewString.contains("mig33:showChatroom")) {
            argument = SuperAwesomeCardFragment.extractBetween(urlNewString, "('", "')");
            ((MyActivity)fragment.getActivity()).spyRoom(argument);
        }
        else if(urlNewString.contains("mig33:emo")) {
            // The argument is passed through the fragment's hexToString before loadEmoticons, and
            // the toast is shown right away, before any download result.
            argument = SuperAwesomeCardFragment.extractBetween(urlNewString, "('", "')");
            ((MyActivity)fragment.getActivity()).loadEmoticons(fragment.hexToString(argument));
            ((MyActivity)fragment.getActivity()).showToastMessage("Downloading started!");
        }
        else {
            // Each "midlet" in the URL becomes "wap", and the result is kept in fragment.url as
            // well as loaded.
            String newURL = urlNewString.replace("midlet", "wap");
            fragment.url = newURL;
            view.loadUrl(newURL);
        }
        // Returning true stops the WebView from loading the original URL itself, both for handled
        // actions and for the rewritten link.
        return true;
    }
}
