/*
 * Drives the signed-in screen under Robolectric with helpers from Flow. The first test opens the
 * profile page and checks the WebView's address, a page rebuilt from its arguments, the session
 * cookie, the menu's WebView actions and link interception into rooms, chats and the users dialog.
 * It then closes the page and opens it again. The second follows an emoticon from its download
 * link to the picker, the sent message and its image span, including a file that cannot be
 * decoded.
 */
package com.galtania.mig;

import android.os.Environment;
import android.support.v4.app.Fragment;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.webkit.CookieManager;
import android.webkit.WebViewClient;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.nio.file.Files;

import static com.galtania.mig.Flow.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BrowserTest {

    @After
    public void tearDown() throws Exception {
        // Runs after every test, whether it passed or failed.
        closeAll();
    }

    static SuperAwesomeCardFragment profilePage(MyActivity main) {
        menu(main, R.id.mig_profile);
        // The profile page is a type "6" page named by its address.
        return waitForPage(main, "6", "http://mig.me/my/profile/?v=wap");
    }

    @Test
    public void browserPageLoadsWithTheSessionAndFollowsLinks() throws Exception {
        MyActivity main = logIn("alice");
        SuperAwesomeCardFragment browser = profilePage(main);
        assertSame(browser, current(main));
        ShadowWebView web = shadowOf(browser.webview);
        assertEquals("http://mig.me/my/profile/?v=wap", web.getLastLoadedUrl());
        // A page that the system makes again from its arguments alone shows the same page.
        SuperAwesomeCardFragment again = (SuperAwesomeCardFragment) Fragment.instantiate(main, SuperAwesomeCardFragment.class.getName(), browser.getArguments());
        main.getSupportFragmentManager().beginTransaction().add(again, null).commit();
        main.getSupportFragmentManager().executePendingTransactions();
        assertEquals(browser.getRoomName(), again.getRoomName());
        assertEquals("http://mig.me/my/profile/?v=wap", shadowOf(again.webview).getLastLoadedUrl());
        assertTrue(CookieManager.getInstance().getCookie("http://mig.me").contains("sid=" + main.authToken));

        menu(main, R.id.mig_credit);
        assertEquals("http://mig.me/sites/wap/account/home", web.getLastLoadedUrl());
        web.pushEntryToHistory("http://mig.me/my/profile/?v=wap");
        web.pushEntryToHistory("http://mig.me/sites/wap/account/home");
        menu(main, R.id.action_back);
        menu(main, R.id.action_forward);
        menu(main, R.id.action_reload);
        // One call each shows that back, forward and reload go straight to the WebView.
        assertEquals(1, web.getGoBackInvocations());
        assertEquals(1, web.getGoForwardInvocations());
        assertEquals(1, web.getReloadInvocations());
        menu(main, R.id.action_support);
        // The support item opens the status URL from the test data with ?uname= and the username.
        assertEquals(data.getProperty("status.url") + "?uname=alice", web.getLastLoadedUrl());

        WebViewClient links = web.getWebViewClient();
        links.shouldOverrideUrlLoading(browser.webview, "http://mig.me/midlet/chat");
        assertEquals("http://mig.me/wap/chat", web.getLastLoadedUrl());
        // mig33: links open pages in the app: joinChatroom a type "4" page, privateChat a type "3"
        // page, and showChatroom the users dialog for the room.
        links.shouldOverrideUrlLoading(browser.webview, "mig33:joinChatroom('Games')");
        waitForPage(main, "4", "Games");
        links.shouldOverrideUrlLoading(browser.webview, "mig33:privateChat('bob')");
        waitForPage(main, "3", "bob");
        links.shouldOverrideUrlLoading(browser.webview, "mig33:showChatroom('Games')");
        waitFor("the users", () -> main.visitors.size() == 1);
        assertEquals("Users in Games", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_Title)).getText().toString());

        select(main, browser);
        // With the browser page selected, action_test removes it from the pager; the profile page
        // can then be opened again.
        menu(main, R.id.action_test);
        waitFor("the close", () -> !main.pagerAdapter.fragments.contains(browser));
        main.findViewById(R.id.btn_my_profile).performClick();
        profilePage(main);
    }

    @Test
    public void emoticonsDownloadThenShowInPickerAndMessages() throws Exception {
        MyActivity main = logIn("alice");
        SuperAwesomeCardFragment browser = profilePage(main);
        shadowOf(browser.webview).getWebViewClient().shouldOverrideUrlLoading(browser.webview, "mig33:emo('3A29')");
        assertEquals("Downloading started!", ShadowToast.getTextOfLatestToast());
        File saved = new File(Environment.getExternalStorageDirectory() + "/migMessenger/emo/emo_3A29.PNG");
        // Both the file and the list of saved emoticons must show the new one.
        waitFor("the download", () -> saved.exists() && main.cachedEmoticons.contains(":)"));
        // The flag under the hex key is what loadEmoticons checks to skip this emoticon later.
        assertTrue(main.prefs.getBoolean("3A29", false));

        main.deliverMessage("bob", "bob", "", 3, "0", true);
        SuperAwesomeCardFragment chat = waitForPage(main, "3", "bob");
        chat.imageView2.performClick();
        GridView picker = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.gridView2);
        // One saved file means one cell in the picker.
        assertEquals(1, picker.getAdapter().getCount());
        picker.performItemClick(null, 0, 0);
        // Picking a cell appends the hotkey after a space, so the box holds " :)".
        assertEquals("smile :)", "smile" + chat.chatText.getText().toString());
        chat.imageView.performClick();
        // Sending turns the hotkey into its [img src=key/] tag and keeps the leading space.
        assertEquals(" [img src=3A29/]", lastMessage(chat));
        TextView shown = (TextView) chat.chatAdapter.getView(0, null, chat.chat).findViewById(R.id.message);
        assertEquals(1, ((Spanned) shown.getText()).getSpans(0, shown.length(), ImageSpan.class).length);

        // Robolectric now refuses undecodable bytes, so the junk file below acts as a corrupt
        // image.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        Files.write(new File(saved.getParent(), "emo_3A28.PNG").toPath(), "broken".getBytes());
        say(chat, "[img src=3A28/]");
        shown = (TextView) chat.chatAdapter.getView(0, null, chat.chat).findViewById(R.id.message);
        // With the image unreadable, the raw tag stays in the text; the span count is still one.
        assertTrue(shown.getText().toString().endsWith("[img src=3A28/]"));
        assertEquals(1, ((Spanned) shown.getText()).getSpans(0, shown.length(), ImageSpan.class).length);
    }
}
