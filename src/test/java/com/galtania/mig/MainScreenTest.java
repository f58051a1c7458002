/*
 * Robolectric tests that log in through Flow's static helpers and drive MyActivity end to end: the
 * profile and pager pages, failed logins, contacts and presence, chat rooms, the options menu for
 * each page, stored settings, the presence, status and feedback dialogs, and logout. Results
 * expected at once are asserted directly and later ones are checked through waitFor, while Peer
 * objects act as other users whose received texts are awaited.
 */
package com.galtania.mig;

import android.app.Dialog;
import android.content.res.Configuration;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.galtania.mig.Flow.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * JUnit runs closeAll after each test, even a failed one, so the next test begins from the
     * state closeAll leaves.
     */
    @After
    public void tearDown() throws Exception {
        closeAll();
    }

    /**
     * An id absent from the activity gives null from findViewById, and then a NullPointerException
     * here.
     */
    static String text(MyActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void logInShowsProfileAndPages() throws Exception {
        MyActivity main = logIn("alice");
        waitFor("the drawer", () -> main.drawerLayout.getVisibility() == View.VISIBLE);
        assertEquals("Alice Liddell", text(main, R.id.textView11));
        assertEquals("Down the rabbit hole", text(main, R.id.textView8));
        assertEquals("Level 12", text(main, R.id.textView10));
        assertEquals("Contacts", main.pagerAdapter.getPageTitle(0));
        assertEquals("Chat Rooms", main.pagerAdapter.getPageTitle(1));

        // Turns a copy of the configuration to landscape; assertSame expects the activity from
        // logIn to survive the change rather than be recreated, with its three contacts kept.
        Configuration turned = new Configuration(main.getResources().getConfiguration());
        turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(turned);
        assertSame(main, controller.get());
        assertEquals(3, page(main, 0).contacts.size());
    }

    @Test
    public void wrongPasswordOrUnreachableGatewayLogsOut() throws Exception {
        MyActivity wrong = signIn("alice", "rabbit", port());
        waitFor("the logout", wrong::isFinishing);
        waitFor("the toast", () -> "Wrong username or password".equals(ShadowToast.getTextOfLatestToast()));

        // Port 0 lets the system pick a free port; closing the socket at once leaves a port where
        // the connection is expected to fail.
        java.net.ServerSocket closed = new java.net.ServerSocket(0);
        closed.close();
        MyActivity unreachable = signIn("alice", "wonder", closed.getLocalPort());
        waitFor("the logout", unreachable::isFinishing);
        // A different text is awaited here, so the earlier wrong-password toast cannot satisfy
        // this check.
        waitFor("the toast", () -> "Connection failed".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(unreachable.loggedIn);
    }

    @Test
    public void contactsFollowPresenceAndStatusAndOpenChats() throws Exception {
        // bob connects before alice logs in, so he is expected at index 0 at once, with count 1.
        new Peer("bob");
        MyActivity main = logIn("alice");
        SuperAwesomeCardFragment contacts = page(main, 0);
        assertEquals("bob", contacts.contacts.get(0).getTitle());
        assertEquals(1, contacts.contacts.get(0).getCount());

        Peer carol = new Peer("carol");
        waitFor("carol online", () -> contacts.contacts.get(1).getTitle().equals("carol"));
        // The raw packet goes out as given; carol's count must then become 4, the value the
        // presence test pairs with Away.
        carol.send("02025800270000000E0002000000010100010000000104");
        waitFor("carol away", () -> contacts.contacts.get(1).getCount() == 4);
        carol.send(carol.codec.buildStatusMessage("Out for lunch"));
        waitFor("carol's status", () -> "Out for lunch".equals(contacts.contacts.get(1).getDescription()));
        assertEquals("dave", contacts.contacts.get(2).getTitle());
        // Builds row 0 straight from the adapter, with no view to reuse, to check the name it
        // shows.
        View row = contacts.contact.getAdapter().getView(0, null, contacts.contact);
        assertEquals("bob", ((TextView) row.findViewById(android.R.id.text1)).getText().toString());

        contacts.contact.performItemClick(null, 0, 0);
        assertSame(find(main, "3", "bob"), current(main));
    }

    @Test
    public void chatRoomsListRefreshAndJoin() throws Exception {
        MyActivity main = logIn("alice");
        SuperAwesomeCardFragment rooms = page(main, 1);
        assertEquals("Lobby", rooms.rooms.get(0).getTitle());
        assertEquals("General", rooms.rooms.get(0).getDescription());
        int count = rooms.rooms.size();

        // setRefreshing(true) does not call the listener, so onRefresh is called directly; the
        // list must shrink at once, then regain its saved size as the spinner stops.
        rooms.swipeRefreshLayout.setRefreshing(true);
        rooms.refreshListener.onRefresh();
        assertTrue(rooms.rooms.size() < count);
        waitFor("the refreshed list", () -> rooms.rooms.size() == count && !rooms.swipeRefreshLayout.isRefreshing());

        menu(main, R.id.action_searchroom);
        waitForPage(main, "6", "http://mig.me/sites/touch/chatroom/search?");
        rooms.room.performItemClick(null, 1, 1);
        assertSame(waitForPage(main, "4", "Games"), current(main));
        // action_join shows only on the second pager page, as menuShowsEachPagesItems asserts, so
        // the pager moves there first.
        main.pager.setCurrentItem(1);
        menu(main, R.id.action_join);
        answerDialog("Music");
        assertSame(waitForPage(main, "4", "Music"), current(main));
    }

    @Test
    public void menuShowsEachPagesItems() throws Exception {
        MyActivity main = logIn("alice");
        // Each block checks the items shown for one kind of current page (contacts, rooms, a
        // private chat, a room and the browser), and action_test's title tells the last three
        // apart.
        assertFalse(main.optionsMenu.findItem(R.id.action_join).isVisible());
        assertTrue(main.optionsMenu.findItem(R.id.mig_profile).isVisible());
        assertFalse(main.optionsMenu.findItem(R.id.item1).isVisible());
        main.pager.setCurrentItem(1);
        assertTrue(main.optionsMenu.findItem(R.id.action_join).isVisible());
        assertTrue(main.optionsMenu.findItem(R.id.action_spyroom).isVisible());
        assertFalse(main.optionsMenu.findItem(R.id.mig_profile).isVisible());

        main.deliverMessage("bob", "bob", "", 3, "0", true);
        assertEquals("Close Chat", main.optionsMenu.findItem(R.id.action_test).getTitle());
        assertEquals("Create Group Chat", main.optionsMenu.findItem(R.id.action_gc).getTitle());
        assertTrue(main.optionsMenu.findItem(R.id.item1).isVisible());
        assertTrue(main.optionsMenu.findItem(R.id.action_block).isVisible());

        main.joinRoom("Lobby");
        // The room page is awaited before the menu is read.
        waitForPage(main, "4", "Lobby");
        assertEquals("Leave Room", main.optionsMenu.findItem(R.id.action_test).getTitle());
        assertTrue(main.optionsMenu.findItem(R.id.action_roomprofile).isVisible());
        assertFalse(main.optionsMenu.findItem(R.id.action_gc).isVisible());

        menu(main, R.id.action_roomprofile);
        waitForPage(main, "6", "http://mig.me/sites/touch/chatroom/setup?roomName=Lobby");
        assertEquals("Close Browser", main.optionsMenu.findItem(R.id.action_test).getTitle());
        assertTrue(main.optionsMenu.findItem(R.id.action_reload).isVisible());
        assertFalse(main.optionsMenu.findItem(R.id.action_scroll).isVisible());
        assertTrue(main.optionsMenu.findItem(R.id.mig_credit).isVisible());
    }

    @Test
    public void settingsAreStoredAndReadBack() throws Exception {
        MyActivity main = logIn("alice");
        // boxes and keys are paired by index, so both arrays must keep the same length and order.
        int[] boxes = {R.id.new_chat_notification, R.id.no_more_chats, R.id.large_text, R.id.web, R.id.welcome, R.id.kick};
        String[] keys = {"new_chat_notification", "no_more_chats", "large_text", "mig_web", "mig_room_welcome_status", "mig_room_kick"};
        for (int i = 0; i < boxes.length; i++) {
            ((CompoundButton) main.findViewById(boxes[i])).setChecked(true);
            assertTrue(keys[i], main.prefs.getBoolean(keys[i], false));
        }
        // The latest dialog must be the welcome-message prompt, and its answer is stored exactly
        // as typed.
        Dialog welcome = ShadowDialog.getLatestDialog();
        assertEquals("Auto Welcome Message", ((TextView) welcome.findViewById(R.id.txt_Title)).getText().toString());
        answerDialog("Hello %");
        assertEquals("Hello %", main.prefs.getString("mig_room_welcome", null));
        ((CompoundButton) main.findViewById(R.id.kick)).setChecked(false);

        // A second logIn must read each box back from storage: every box checked except kick,
        // which was cleared just before.
        MyActivity again = logIn("alice");
        for (int i = 0; i < boxes.length; i++) {
            assertEquals(keys[i], boxes[i] != R.id.kick, ((CompoundButton) again.findViewById(boxes[i])).isChecked());
        }
    }

    @Test
    public void presenceDialogSetsLabelAndTellsContacts() throws Exception {
        MyActivity main = logIn("alice");
        Peer bob = new Peer("bob");
        // The three arrays are paired by index; bob, connected after alice logged in, must receive
        // 401:1| followed by each presence, such as 401:1|99 after Offline.
        int[] buttons = {R.id.btn_away, R.id.btn_busy, R.id.btm_offline, R.id.btn_online};
        String[] labels = {"Away", "Busy", "Offline", "Online"};
        String[] presences = {"4", "3", "99", "1"};
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(R.id.textView9).performClick();
            ShadowDialog.getLatestDialog().findViewById(buttons[i]).performClick();
            assertEquals(labels[i], text(main, R.id.textView9));
            bob.await("401:1|" + presences[i]);
        }
    }

    @Test
    public void statusMessageReachesContacts() throws Exception {
        MyActivity main = logIn("dave");
        Peer carol = new Peer("carol");
        main.findViewById(R.id.textView8).performClick();
        EditText field = (EditText) ShadowDialog.getLatestDialog().findViewById(R.id.txt_Get);
        // The status field must open holding the current status label.
        assertEquals(text(main, R.id.textView8), field.getText().toString());
        answerDialog("Deep sea today");
        carol.await("402:4|Deep sea today");
    }

    @Test
    public void feedbackIsSentAndAnswered() throws Exception {
        MyActivity main = logIn("alice");
        main.findViewById(R.id.btn_feedback).performClick();
        answerDialog("great little app");
        // The 3 is the word count of the answer given, and the progress dialog must be closed once
        // this toast shows.
        waitFor("the answer", () -> "Thank you alice, your feedback of 3 words was received".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(main.progressDialog.isShowing());
    }

    @Test
    public void logoutClosesTheScreenAndGoesOffline() throws Exception {
        MyActivity main = logIn("alice");
        Peer bob = new Peer("bob");
        menu(main, R.id.action_logout);
        // Logout must finish the activity at once, with no waiting, and bob must receive the same
        // 401:1|99 that the presence test pairs with Offline.
        assertTrue(main.isFinishing());
        bob.await("401:1|99");
    }
}
