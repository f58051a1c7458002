/*
 * Runs the signed-in session. onCreate reads the credentials and home URL from the intent and
 * builds the toolbar, the drawer and a pager that starts with Contacts and Chat Rooms. It binds
 * the setting boxes to the "mig33" preferences, lists the emoticons already on storage and starts
 * ConnectTask on its own thread. listenForPackets turns socket frames into a table of field number
 * to bytes and passes each to handlePacket, which switches on the type and posts most screen
 * changes to the UI thread. Outgoing packets come from PacketEncoder as hex strings, each sent on
 * a fresh thread, and the volatile loggedIn and loggedOut flags carry the session state between
 * threads.
 */
package com.galtania.mig;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.galtania.mig.b.UserAdapter;
import com.galtania.mig.c.ChatItem;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * The main screen: a drawer with the profile, settings and room users beside a pager of contacts,
 * chat rooms, chats and web pages, all talking to the gateway over one socket.
 */
public class MyActivity extends AppCompatActivity {

    DrawerLayout drawerLayout;
    LinearLayout slideContainer;
    ViewPager pager;
    CardPagerAdapter pagerAdapter;
    Menu optionsMenu;
    Animation fadeInAnimation;
    SharedPreferences prefs;
    Typeface fontTypeface;
    ProgressDialog progressDialog;
    CheckBox newChatNotificationBox;
    CheckBox noMoreChatsBox;
    /**
     * Backs roomUsersAdapter, the drawer's list of users in a room.
     */
    final List<ChatItem> roomUsers = new ArrayList<ChatItem>();
    UserAdapter roomUsersAdapter;
    /**
     * Backs visitorsAdapter, which is built here but attached to no list in this class.
     */
    final List<ChatItem> visitors = new ArrayList<ChatItem>();
    UserAdapter visitorsAdapter;
    /**
     * Builds outgoing packets as hex strings, converts between text and hex, and reads string
     * fields out of incoming packets.
     */
    final PacketEncoder packetCodec = new PacketEncoder(this);

    String username;
    String password;
    String homeUrl;
    /**
     * Field 1 of the login-success packet 203; the browser test expects it in the mig.me cookie as
     * sid.
     */
    String authToken;
    // The emoticon hotkeys that the gateway offers, space-separated
    String emoticonHotkeys = "";
    // The emoticons saved so far, space-separated
    String cachedEmoticons = "";
    /**
     * Hotkeys still to fetch, taken from the front one at a time by downloadPendingEmoticons.
     */
    final List<String> pendingEmoticons = new ArrayList<String>();
    String pendingEmoticon;
    /**
     * True while one emoticon request is out; it has to be cleared again before
     * downloadPendingEmoticons will send the next.
     */
    boolean downloading;
    final EmoticonLoadCallback emoticonTarget = new EmoticonLoadCallback(this);

    Socket socket;
    /**
     * Set by packet 203; an error packet (type 0) that arrives before it ends the session.
     */
    volatile boolean loggedIn;
    /**
     * Stops the read loop and turns the exception from closing the socket into a normal return.
     */
    volatile boolean loggedOut;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        prefs = getSharedPreferences("mig33", MODE_PRIVATE);
        fontTypeface = Typeface.createFromAsset(getAssets(), "Def_Font.ttf");
        fadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        username = getIntent().getStringExtra("username");
        password = getIntent().getStringExtra("password");
        homeUrl = getIntent().getStringExtra("url");

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        slideContainer = (LinearLayout) findViewById(R.id.slide_container);
        drawerLayout.setDrawerListener(new SidebarListener(this));
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.app_name);
        toolbar.inflateMenu(R.menu.menu_main);
        optionsMenu = toolbar.getMenu();
        toolbar.setOnMenuItemClickListener(new OptionsMenuHandler(this));
        toolbar.setNavigationIcon(android.R.drawable.ic_menu_more);
        toolbar.setNavigationOnClickListener(new ToggleClickListener(this));

        pager = (ViewPager) findViewById(R.id.pager);
        pagerAdapter = new CardPagerAdapter(this, getSupportFragmentManager());
        pagerAdapter.fragments.add(SuperAwesomeCardFragment.newInstance(1, 0, "Contacts"));
        pagerAdapter.fragments.add(SuperAwesomeCardFragment.newInstance(2, 1, "Chat Rooms"));
        pager.setAdapter(pagerAdapter);
        pager.addOnPageChangeListener(new ViewPagerChangeListener(this));
        updateMenu(0);

        findViewById(R.id.textView8).setOnClickListener(new StatusMessageClickListener(this));
        findViewById(R.id.textView9).setOnClickListener(new PresenceClickListener(this));
        findViewById(R.id.btn_feedback).setOnClickListener(new FeedbackDialogClick(this));
        findViewById(R.id.btn_my_profile).setOnClickListener(new ProfileClickListener(this));
        ListView roomUsersList = (ListView) findViewById(R.id.room_users);
        roomUsersAdapter = new UserAdapter(this, roomUsers);
        roomUsersList.setAdapter(roomUsersAdapter);
        roomUsersList.setOnItemClickListener(new UserOptionsItemClickListener(this));
        visitorsAdapter = new UserAdapter(this, visitors);

        // These two boxes are kept in fields; the other four settings only need their listeners.
        newChatNotificationBox = (CheckBox) setting(R.id.new_chat_notification, "new_chat_notification", new NotificationCheckListener(this));
        noMoreChatsBox = (CheckBox) setting(R.id.no_more_chats, "no_more_chats", new NoMoreChatsCheckListener(this));
        setting(R.id.large_text, "large_text", new LargeTextCheckListener(this));
        setting(R.id.web, "mig_web", new WebCheckListener(this));
        setting(R.id.welcome, "mig_room_welcome_status", new WelcomeSwitchListener(this));
        setting(R.id.kick, "mig_room_kick", new KickSwitchListener(this));

        File emoticons = new File(Environment.getExternalStorageDirectory() + "/migMessenger/emo");
        // mkdirs makes sure the folder exists; list can still return null, which the loop guard
        // treats as no files.
        emoticons.mkdirs();
        String[] saved = emoticons.list();
        for (int i = 0; saved != null && i < saved.length; i++) {
            // emo_<hex key>.PNG
            cachedEmoticons = cachedEmoticons + " " + packetCodec.hexToString(saved[i].substring(4, saved[i].length() - 4));
        }

        // Closed by dismissProgress once packet 203 arrives, or by logout.
        progressDialog = ProgressDialog.show(this, "", "Connecting...");
        // Connects once the pager has laid out its first pages, so that the gateway's news finds them
        pager.post(() -> new Thread(new ConnectTask(this, username)).start());
    }

    /**
     * Back asks first: on a chat or web page to close it, on Contacts or Chat Rooms to log out.
     */
    @Override
    public void onBackPressed() {
        final Dialog confirmDialog = new Dialog(this);
        confirmDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        confirmDialog.setContentView(R.layout.confirm);
        TextView confirmTitle = (TextView) confirmDialog.findViewById(R.id.txt_Title);
        Button yesButton = (Button) confirmDialog.findViewById(R.id.btn_Yes);
        Button noButton = (Button) confirmDialog.findViewById(R.id.btn_No);
        confirmTitle.setTypeface(fontTypeface);
        yesButton.setTypeface(fontTypeface);
        noButton.setTypeface(fontTypeface);
        int index = pager.getCurrentItem();
        // Pages 0 and 1 are the two added in onCreate; only pages after them are offered for
        // closing.
        if (index > 1) {
            confirmTitle.setText("Close this page?");
            yesButton.setOnClickListener(new ConditionalCloseClick(this, index, confirmDialog));
            noButton.setOnClickListener(new DismissDialogClick(this, confirmDialog));
        } else {
            confirmTitle.setText("Log out?");
            yesButton.setOnClickListener(new DismissAndResetClickListener(this, confirmDialog));
            noButton.setOnClickListener(new DismissClickListener(this, confirmDialog));
        }
        confirmDialog.show();
    }

    /**
     * Sets a check box or switch from its stored value, then attaches the listener that stores it.
     */
    CompoundButton setting(int id, String key, CompoundButton.OnCheckedChangeListener listener) {
        CompoundButton button = (CompoundButton) findViewById(id);
        // A key never stored reads as false, so every setting starts off.
        button.setChecked(prefs.getBoolean(key, false));
        button.setOnCheckedChangeListener(listener);
        return button;
    }

    /**
     * Reads the gateway's packets until logged out: 02, type, id, length, then the fields, each
     * numbered, with its length.
     */
    void listenForPackets() throws IOException {
        try {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            while (!loggedOut) {
                in.readByte();
                int type = in.readShort();
                in.readShort();
                // readInt gives the body length and readFully blocks until that many bytes have
                // come, so a frame is never handled half-read.
                byte[] body = new byte[in.readInt()];
                in.readFully(body);
                DataInputStream data = new DataInputStream(new ByteArrayInputStream(body));
                Hashtable fields = new Hashtable();
                // On a ByteArrayInputStream, available is the number of bytes left, so the loop
                // reads fields until the body ends. Each field is a short number, an int length
                // and that many bytes; for example, 00 01 00 00 00 02 61 62 stores two bytes under
                // key 1.
                while (data.available() > 0) {
                    // Keys are boxed Shorts, so lookups must use a short key, as the (short) 3
                    // below does.
                    Short number = data.readShort();
                    byte[] value = new byte[data.readInt()];
                    data.readFully(value);
                    fields.put(number, value);
                }
                handlePacket(type, fields);
            }
        } catch (IOException e) {
            // Once logout has set loggedOut and closed the socket, the failing read is expected
            // and ends the method quietly; any other IO failure goes to the caller.
            if (!loggedOut) {
                throw e;
            }
        }
    }

    void handlePacket(int type, Hashtable fields) {
        // Fields 1 to 3 are looked up once for every packet type, whether or not that type uses
        // them.
        final String first = packetCodec.lookupString(1, fields);
        final String second = packetCodec.lookupString(2, fields);
        final String third = packetCodec.lookupString(3, fields);
        switch (type) {
            case 0:
                showToastMessage(first);
                // An error before login ends the session; after login it is only shown.
                if (!loggedIn) {
                    logout();
                }
                break;
            case 201:
                // The gateway's challenge in field 1 is answered together with the password.
                sendPacketAsync(packetCodec.buildAnswerPacket(first, password));
                break;
            case 203:
                // Login succeeded: field 1 is the token, 5 the hotkeys, and 2, 3 and 4 the title,
                // status and level; the keep-alive thread starts only after loggedIn is set.
                authToken = first;
                emoticonHotkeys = packetCodec.lookupString(5, fields);
                loggedIn = true;
                dismissProgress();
                runOnUiThread(new TitleTextRunnable(this, second));
                runOnUiThread(new StatusTextRunnable(this, third));
                runOnUiThread(new LevelTextRunnable(this, packetCodec.lookupString(4, fields)));
                runOnUiThread(new AnimationStartRunnable(this));
                new Thread(new KeepAliveRunnable(this)).start();
                break;
            case 400:
                // Field 4 must be a decimal number, or parseInt throws out of handlePacket.
                runOnUiThread(new FirstFragmentUpdater(this, second, third, Integer.parseInt(packetCodec.lookupString(4, fields)), first));
                break;
            case 401:
                runOnUiThread(new FirstFragmentIntUpdater(this, Integer.parseInt(second), first));
                break;
            case 402:
                runOnUiThread(new FirstFragmentPairUpdater(this, second, first));
                break;
            case 500:
                // private chats are keyed by the sender, group chats and rooms by the "to" field
                int kind = ((byte[]) fields.get((short) 3))[0];
                String to = packetCodec.lookupString(4, fields);
                deliverMessage(second, kind == 1 ? second : to, packetCodec.lookupString(8, fields), kind == 1 ? 3 : kind == 2 ? 5 : 4, "0", false);
                break;
            case 705:
                runOnUiThread(new SpyRoomDialogRunnable(this, first, second, third));
                break;
            case 707:
                runOnUiThread(new RoomRemover(this, first));
                break;
            case 713:
                runOnUiThread(fields.isEmpty() ? new SecondFragmentRefresher(this) : new SecondFragmentTripleUpdater(this, first, second, third));
                break;
            case 753:
                // A room entry: its page is requested with switchToTab set, then the user list
                // (field 2) and moderator list (field 3) are posted for it.
                deliverMessage(first, first, "", 4, "0", true);
                runOnUiThread(() -> setRoomLists(first, second, third));
                break;
            case 913:
                runOnUiThread(new AvatarLoader(this, second));
                break;
        }
    }

    void setRoomLists(String room, String users, String moderators) {
        for (Object page : pagerAdapter.fragments) {
            SuperAwesomeCardFragment fragment = (SuperAwesomeCardFragment) page;
            // Both the name and type "4" must match, so a chat page that shares a room's name is
            // left alone.
            if (fragment.getRoomName().equals(room) && fragment.getType().equals("4")) {
                fragment.setUserList(users);
                fragment.setModeratorList(moderators);
            }
        }
    }

    String getUsername() {
        return username;
    }

    void showToastMessage(String message) {
        runOnUiThread(new ToastRunnable(this, message));
    }

    void dismissProgress() {
        // Closes whichever dialog was opened last, since sendFeedback replaces the field.
        progressDialog.dismiss();
    }

    void hideKeyboard() {
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(pager.getWindowToken(), 0);
    }

    void updateMenu(int index) {
        // MenuUpdater runs right here on the caller's thread, not on a new one.
        new MenuUpdater(this, index).run();
    }

    void setMenuItemsVisible(boolean visible) {
        for (int id : new int[]{R.id.mig_miniblog, R.id.mig_profile, R.id.mig_credit, R.id.mig_moresetting, R.id.mig_merchant}) {
            optionsMenu.findItem(id).setVisible(visible);
        }
    }

    void sendPacketAsync(String hex) {
        // Each packet gets its own thread, so the caller never waits on the socket; this code does
        // not fix the order of packets sent close together.
        new Thread(new SendHexRunnable(this, hex)).start();
    }

    void loadWebPageAsync(String url) {
        new Thread(new BrowserTabOpener(this, url)).start();
    }

    void closePageAsync(int index) {
        new Thread(new TabCloseScheduler(this, index)).start();
    }

    void deliverMessage(String sender, String roomName, String message, int type, String isOutgoing, boolean switchToTab) {
        new IncomingMessageTask(this, type, sender, message, isOutgoing, switchToTab, roomName).run();
    }

    void sendRoomMessage(String room, String message) {
        sendPacketAsync(packetCodec.buildRoomMessagePacket(username, room, message));
    }

    void sendPrivateMessage(String user, String message) {
        sendPacketAsync(packetCodec.buildPrivateMessagePacket(username, user, message));
    }

    void sendGroupChatMessage(String groupChat, String message) {
        sendPacketAsync(packetCodec.buildGroupChatMessagePacket(username, groupChat, message));
    }

    void joinRoom(String room) {
        sendPacketAsync(packetCodec.buildJoinRoomPacket(room));
    }

    void spyRoom(String room) {
        sendPacketAsync(packetCodec.buildSpyRoomPacket(room));
    }

    void blockUser(String user) {
        sendPacketAsync(packetCodec.buildBlockPacket(user));
    }

    void leaveRoom(String room) {
        sendPacketAsync(packetCodec.buildLeaveRoomPacket(room));
        // The page is removed at once, without waiting for the gateway to answer.
        new RoomRemover(this, room).run();
    }

    void sendFeedback(String text) {
        progressDialog = ProgressDialog.show(this, "", "Sending...");
        // The text is URL-encoded; the answer goes to JsonMessageCallback and a failure to
        // ErrorCallback.
        Volley.newRequestQueue(this).add(new JsonArrayRequest(homeUrl + "?uname=" + username + "&feedback=" + Uri.encode(text), new JsonMessageCallback(this), new ErrorCallback(this)));
    }

    /**
     * Queues the emoticons not saved yet and starts downloading them.
     */
    void loadEmoticons(String names) {
        for (String name : names.split(" ")) {
            // Pieces are trimmed, and empty ones from doubled spaces are dropped; a true
            // preference under the hotkey's hex form marks it as saved, so it is not queued.
            if (name.trim().length() > 0 && !prefs.getBoolean(packetCodec.toHexString(name.trim()), false)) {
                pendingEmoticons.add(name.trim());
            }
        }
        downloadPendingEmoticons();
    }

    /**
     * Asks the gateway for the next queued emoticon's image, one at a time.
     */
    synchronized void downloadPendingEmoticons() {
        // synchronized and the downloading flag together let only one request be out at a time;
        // with the flag set or the queue empty, the call does nothing.
        if (!downloading && !pendingEmoticons.isEmpty()) {
            downloading = true;
            pendingEmoticon = pendingEmoticons.remove(0);
            sendPacketAsync(packetCodec.buildEmoticonPacket(pendingEmoticon));
        }
    }

    void logout() {
        // loggedOut is set before the socket closes, so the read loop treats its failure as the
        // end.
        loggedOut = true;
        loggedIn = false;
        dismissProgress();
        try {
            // Any failure closing the socket is ignored, and the activity finishes anyway.
            socket.close();
        } catch (Exception e) {
        }
        finish();
    }
}
