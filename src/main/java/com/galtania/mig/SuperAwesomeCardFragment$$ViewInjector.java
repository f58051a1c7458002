/*
 * Binds SuperAwesomeCardFragment's view fields for ButterKnife. inject looks up each of thirteen
 * views by resource id in source through the Finder and casts it to its field's type. reset nulls
 * those same thirteen fields. Both methods must stay in step with the fragment's @InjectView
 * fields, or a view is left unbound or a stale reference is kept.
 */
package com.galtania.mig;

import android.support.v4.widget.SwipeRefreshLayout;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

public class SuperAwesomeCardFragment$$ViewInjector {
  /**
   * findRequiredView throws when an id is absent from source, so the inflated layout must hold all
   * thirteen views, including panels that a given tab type hides.
   */
  public static void inject(ButterKnife.Finder finder, final com.galtania.mig.SuperAwesomeCardFragment target, Object source) {
    target.imageView = (ImageView) finder.findRequiredView(source, R.id.imageView, "field 'imageView'");
    target.imageView2 = (ImageView) finder.findRequiredView(source, R.id.imageView2, "field 'imageView2'");
    target.chat = (ListView) finder.findRequiredView(source, R.id.chat, "field 'chat'");
    target.chatText = (EditText) finder.findRequiredView(source, R.id.chatText, "field 'chatText'");
    target.room = (ListView) finder.findRequiredView(source, R.id.room, "field 'room'");
    target.gridView1 = (GridView) finder.findRequiredView(source, R.id.gridView1, "field 'gridView1'");
    target.webview = (WebView) finder.findRequiredView(source, R.id.webView, "field 'webview'");
    target.contact = (ListView) finder.findRequiredView(source, R.id.contact, "field 'contact'");
    target.chat_window = (LinearLayout) finder.findRequiredView(source, R.id.chat_window, "field 'chat_window'");
    target.contact_list = (LinearLayout) finder.findRequiredView(source, R.id.contact_list, "field 'contact_list'");
    target.room_list = (LinearLayout) finder.findRequiredView(source, R.id.room_list, "field 'room_list'");
    target.web_View = (LinearLayout) finder.findRequiredView(source, R.id.web_View, "field 'web_View'");
    target.swipeRefreshLayout = (SwipeRefreshLayout) finder.findRequiredView(source, R.id.swipe_container_addu, "field 'swipeRefreshLayout'");
  }

  /**
   * After this runs, every bound field reads null, so fragment code that touches a view must not
   * run until inject is called again.
   */
  public static void reset(com.galtania.mig.SuperAwesomeCardFragment target) {
    target.imageView = null;
    target.imageView2 = null;
    target.chat = null;
    target.chatText = null;
    target.room = null;
    target.gridView1 = null;
    target.webview = null;
    target.contact = null;
    target.chat_window = null;
    target.contact_list = null;
    target.room_list = null;
    target.web_View = null;
    target.swipeRefreshLayout = null;
  }
}
