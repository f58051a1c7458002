package com.galtania.mig;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static com.galtania.mig.Flow.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    @After
    public void tearDown() throws Exception {
        closeAll();
    }

    static SuperAwesomeCardFragment joinLobby(MyActivity main) {
        main.joinRoom("Lobby");
        SuperAwesomeCardFragment lobby = waitForPage(main, "4", "Lobby");
        waitFor("the users", () -> lobby.getUserList() != null && lobby.getUserList().contains("alice"));
        return lobby;
    }

    static Peer peerInLobby(String user, SuperAwesomeCardFragment lobby) throws Exception {
        Peer peer = new Peer(user);
        peer.send(peer.codec.buildJoinRoomPacket("Lobby"));
        waitFor(user + " entering", () -> lobby.getUserList().contains(user));
        return peer;
    }

    @Test
    public void roomChatSendsReceivesAndKeepsUsers() throws Exception {
        MyActivity main = logIn("alice");
        SuperAwesomeCardFragment lobby = joinLobby(main);
        Peer bob = peerInLobby("bob", lobby);
        assertTrue(lastMessage(lobby).contains("bob [7] has entered"));

        say(lobby, "hi all");
        bob.await("500:alice|\u0003|Lobby|hi all");
        assertEquals("", lobby.chatText.getText().toString());
        lobby.chatText.setText("by enter");
        lobby.chatText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        bob.await("by enter");
        assertEquals("alice", lobby.chatMessages.get(lobby.chatMessages.size() - 1).getSender());
        View own = lobby.chatAdapter.getView(lobby.chatMessages.size() - 1, null, lobby.chat);
        assertEquals(android.view.Gravity.RIGHT, ((android.widget.LinearLayout) own).getGravity() & android.view.Gravity.RIGHT);
        TextView text = (TextView) own.findViewById(R.id.message);
        float normal = text.getTextSize();
        main.prefs.edit().putBoolean("large_text", true).commit();
        assertTrue(((TextView) lobby.chatAdapter.getView(0, text.getRootView(), lobby.chat).findViewById(R.id.message)).getTextSize() > normal);

        bob.send(bob.codec.buildRoomMessagePacket("bob", "Lobby", "hello there"));
        waitFor("bob's message", () -> lastMessage(lobby).equals("hello there"));
        bob.send(bob.codec.buildLeaveRoomPacket("Lobby"));
        waitFor("bob leaving", () -> !lobby.getUserList().contains("bob"));
        assertTrue(lobby.getUserList().contains("alice"));
    }

    @Test
    public void backClosesThePageOrAsksToLogOut() throws Exception {
        MyActivity main = logIn("alice");
        Peer bob = new Peer("bob");
        SuperAwesomeCardFragment lobby = joinLobby(main);
        assertSame(lobby, current(main));
        main.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_Yes).performClick();
        waitForLog("alice", 707, "Lobby");
        waitFor("the page closing", () -> !main.pagerAdapter.fragments.contains(lobby));

        main.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_No).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_Yes).performClick();
        assertTrue(main.isFinishing());
        bob.await("401:1|99");
    }

    @Test
    public void voteToKickMeLeavesTheRoomWhenSwitchedOn() throws Exception {
        MyActivity main = logIn("alice");
        ((CompoundButton) main.findViewById(R.id.kick)).setChecked(true);
        SuperAwesomeCardFragment lobby = joinLobby(main);
        Peer bob = peerInLobby("bob", lobby);
        bob.send(bob.codec.buildRoomMessagePacket("bob", "Lobby", "/kick alice"));
        waitFor("leaving", () -> find(main, "4", "Lobby") == null);
        waitForLog("alice", 707, "Lobby");
        waitFor("the toast", () -> "bob started to Kick alice".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void welcomeMessageGreetsWhoEnters() throws Exception {
        MyActivity main = logIn("alice");
        ((CompoundButton) main.findViewById(R.id.welcome)).setChecked(true);
        answerDialog("Welcome % to the lobby");
        SuperAwesomeCardFragment lobby = joinLobby(main);
        Peer bob = peerInLobby("bob", lobby);
        bob.await("Welcome bob  to the lobby");
    }

    @Test
    public void privateChatBothWaysThenClose() throws Exception {
        MyActivity main = logIn("alice");
        ((CompoundButton) main.findViewById(R.id.new_chat_notification)).setChecked(true);
        Peer bob = new Peer("bob");
        bob.send(bob.codec.buildPrivateMessagePacket("bob", "alice", "psst"));
        SuperAwesomeCardFragment chat = waitForPage(main, "3", "bob");
        assertEquals("psst", lastMessage(chat));
        assertEquals(0, main.pager.getCurrentItem());
        bob.send(bob.codec.buildPrivateMessagePacket("bob", "alice", "are you there?"));
        waitFor("the toast", () -> "New private message from bob".equals(ShadowToast.getTextOfLatestToast()));

        select(main, chat);
        say(chat, "yes");
        bob.await("500:alice|\u0001|bob|yes");
        menu(main, R.id.action_test);
        waitFor("the close", () -> find(main, "3", "bob") == null);
    }

    @Test
    public void privateChatMenuBlocksAndOpensPages() throws Exception {
        MyActivity main = logIn("alice");
        main.deliverMessage("bob", "bob", "", 3, "0", true);
        menu(main, R.id.action_profile);
        waitForPage(main, "6", "http://mig.me/sites/wap/profile/home?username=bob");
        select(main, find(main, "3", "bob"));
        menu(main, R.id.action_chatrooms);
        waitForPage(main, "6", "http://mig.me/sites/wap/chatroom/user_owned_chatrooms?username=bob");
        select(main, find(main, "3", "bob"));
        menu(main, R.id.action_transferuser);
        waitForPage(main, "6", "http://mig.me/sites/touch/account/transfer_credit?recipient_username=bob");
        select(main, find(main, "3", "bob"));
        menu(main, R.id.action_block);
        waitForLog("alice", 601, "bob");
        assertNull(find(main, "3", "bob"));
    }

    @Test
    public void groupChatMadeInvitedUsedAndLeft() throws Exception {
        MyActivity main = logIn("alice");
        Peer bob = new Peer("bob");
        main.deliverMessage("bob", "bob", "", 3, "0", true);
        menu(main, R.id.action_gc);
        answerDialog("carol");
        String notice = bob.await("alice invited bob and carol");
        String group = notice.substring(4, notice.indexOf('|'));
        SuperAwesomeCardFragment chat = waitForPage(main, "5", group);
        assertEquals("Group Chat", chat.chatMessages.get(0).getSender());

        select(main, chat);
        assertEquals("Leave Group Chat", main.optionsMenu.findItem(R.id.action_test).getTitle());
        assertEquals("Invite User", main.optionsMenu.findItem(R.id.action_gc).getTitle());
        menu(main, R.id.action_gc);
        answerDialog("dave");
        bob.await("alice invited dave");
        say(chat, "hello group");
        bob.await("500:alice|\u0002|" + group + "|hello group");
        bob.send(bob.codec.buildGroupChatMessagePacket("bob", group, "hi alice"));
        waitFor("bob's message", () -> lastMessage(chat).equals("hi alice"));
        menu(main, R.id.action_test);
        waitForLog("alice", 754, group);
        bob.await("alice has left");
    }

    @Test
    public void noMoreChatsIgnoresNewChats() throws Exception {
        MyActivity main = logIn("alice");
        ((CompoundButton) main.findViewById(R.id.no_more_chats)).setChecked(true);
        ((CompoundButton) main.findViewById(R.id.new_chat_notification)).setChecked(true);
        Peer bob = new Peer("bob");
        bob.send(bob.codec.buildPrivateMessagePacket("bob", "alice", "hello?"));
        waitFor("the toast", () -> "Ignored Private Chat from bob".equals(ShadowToast.getTextOfLatestToast()));
        bob.send(bob.codec.buildInvitePacket("alice", "carol"));
        waitFor("the toast", () -> "Ignored Group Chat".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, main.pagerAdapter.getCount());
    }

    @Test
    public void roomUsersDrawerOffersTheUserDialog() throws Exception {
        MyActivity main = logIn("alice");
        SuperAwesomeCardFragment lobby = joinLobby(main);
        peerInLobby("bob", lobby);
        android.view.ViewGroup toolbar = (android.view.ViewGroup) main.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof android.widget.ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        waitFor("the users", () -> {
            main.drawerLayout.computeScroll();
            return main.roomUsers.size() == 2;
        });
        assertEquals("bob", main.roomUsers.get(1).getUsername().trim());
        ListView users = (ListView) main.findViewById(R.id.room_users);

        int[] buttons = {R.id.btn_kick, R.id.btn_add, R.id.btn_blk_user, R.id.btn_profile, R.id.btn_credit, R.id.btn_copy_uname, R.id.btn_private};
        for (int button : buttons) {
            users.performItemClick(null, 1, 1);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals(View.GONE, dialog.findViewById(R.id.btn_copymsgLay).getVisibility());
            dialog.findViewById(button).performClick();
            assertFalse(dialog.isShowing());
        }
        waitForLog("alice", 500, "/kick bob");
        waitForLog("alice", 500, "/f bob");
        waitForLog("alice", 601, "bob");
        waitForPage(main, "6", "http://mig.me/sites/wap/profile/home?username=bob");
        waitForPage(main, "6", "http://mig.me/sites/touch/account/transfer_credit?recipient_username=bob");
        assertEquals("bob", ((ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
        waitForPage(main, "3", "bob");
    }

    @Test
    public void messageTapAndLongPress() throws Exception {
        MyActivity main = logIn("alice");
        SuperAwesomeCardFragment lobby = joinLobby(main);
        Peer bob = peerInLobby("bob", lobby);
        bob.send(bob.codec.buildRoomMessagePacket("bob", "Lobby", "copy me"));
        waitFor("bob's message", () -> lastMessage(lobby).equals("copy me"));
        int last = lobby.chatMessages.size() - 1;

        lobby.chat.performItemClick(null, last, last);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.btn_kick).getVisibility());
        dialog.findViewById(R.id.btn_copy_msg).performClick();
        assertEquals("copy me", ((ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());

        lobby.chat.getOnItemLongClickListener().onItemLongClick(lobby.chat, null, last, last);
        assertEquals("bob ", lobby.chatText.getText().toString());

        bob.send(bob.codec.buildPrivateMessagePacket("bob", "alice", "private"));
        SuperAwesomeCardFragment chat = waitForPage(main, "3", "bob");
        chat.chat.performItemClick(null, 0, 0);
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.btn_kick).getVisibility());
    }

    @Test
    public void spyRoomFromMenuAndCommandListsUsers() throws Exception {
        MyActivity main = logIn("alice");
        Peer bob = new Peer("bob");
        bob.send(bob.codec.buildJoinRoomPacket("Games"));
        bob.await("Currently in the room");
        main.pager.setCurrentItem(1);
        menu(main, R.id.action_spyroom);
        answerDialog("Games");
        waitFor("the users", () -> main.visitors.size() == 1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Users in Games", ((TextView) dialog.findViewById(R.id.txt_Title)).getText().toString());
        ListView users = (ListView) dialog.findViewById(R.id.room_spyusers);
        assertTrue(main.visitors.get(0).isOnline());
        assertEquals(0xFF2E7D32, ((TextView) users.getAdapter().getView(0, null, users)).getCurrentTextColor());
        users.performItemClick(null, 0, 0);
        SuperAwesomeCardFragment chat = waitForPage(main, "3", "bob");

        main.visitors.clear();
        say(chat, "/spy Games");
        waitFor("the users", () -> main.visitors.size() == 1);
        assertEquals("bob", main.visitors.get(0).getUsername());
        assertTrue(chat.chatMessages.isEmpty());
    }

    @Test
    public void scrollToBottomFromTheMenu() throws Exception {
        MyActivity main = logIn("alice");
        SuperAwesomeCardFragment lobby = joinLobby(main);
        for (int i = 0; i < 40; i++) {
            lobby.receiveMessage("user" + i, "line " + i, "0");
        }
        lobby.chat.setSelection(0);
        menu(main, R.id.action_scroll);
        waitFor("the scroll", () -> lobby.chat.getLastVisiblePosition() == lobby.chatMessages.size() - 1);
    }

    @Test
    public void botAnswersOnlyAsItsMenuItemsSay() throws Exception {
        MyActivity main = logIn("alice");
        SuperAwesomeCardFragment lobby = joinLobby(main);
        Peer bob = peerInLobby("bob", lobby);
        menu(main, R.id.item1);
        assertTrue(lobby.botEnabled);
        botHears(bob, lobby, "nobody named");
        bob.send(bob.codec.buildRoomMessagePacket("bob", "Lobby", "how are you alice"));
        bob.await("@bob Why do you say \"how are you alice\"?");
        botHears(bob, lobby, "resting alice");
        assertEquals("1", lobby.botResting);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        assertEquals("0", lobby.botResting);

        menu(main, R.id.item2);
        bob.send(bob.codec.buildRoomMessagePacket("bob", "Lobby", "anyone"));
        bob.await("@bob Why do you say \"anyone\"?");
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        menu(main, R.id.item1);
        botHears(bob, lobby, "quiet now");
        assertFalse(bob.packets.toString().contains("nobody named\""));
        assertFalse(bob.packets.toString().contains("resting"));
        assertFalse(bob.packets.toString().contains("quiet now\""));
    }

    /** Sends a room message from the peer and gives the bot time to answer it. */
    static void botHears(Peer peer, SuperAwesomeCardFragment lobby, String text) throws Exception {
        peer.send(peer.codec.buildRoomMessagePacket("bob", "Lobby", text));
        waitFor(text, () -> lastMessage(lobby).equals(text));
        Thread.sleep(300);
        waitFor("idle", () -> true);
    }
}
