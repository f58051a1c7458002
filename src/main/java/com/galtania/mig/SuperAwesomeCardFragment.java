/*
 * Backs one tab page of the messenger. newInstance stores a tab type and a room name in the
 * arguments, and onCreate reads them back. onCreateView shows one of four panels (contacts for
 * type 1, rooms for 2, a web page for 6, chat for any other type) and attaches listeners. On chat
 * pages, receiveMessage adds or merges message bubbles, may pass incoming text to a background bot
 * request, sends an optional welcome and tracks who is in the room. sendMessage echoes the user's
 * text and routes it by type.
 */
package com.galtania.mig;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.galtania.mig.b.BaseChatAdapter;
import com.galtania.mig.b.ChatAdapter;
import com.galtania.mig.b.ContactAdapter;
import com.galtania.mig.b.RoomAdapter;
import com.galtania.mig.c.Contact;
import com.galtania.mig.c.Profile;
import com.galtania.mig.c.Room;
import com.galtania.mig.c.Value;

import java.io.File;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SuperAwesomeCardFragment extends Fragment {

    /**
     * Each adapter is created only in the onCreateView branch for its tab type and is null on
     * other pages. So receiveMessage needs a chat page, addContact and the contact updates need a
     * type 1 page, and addRoom needs a type 2 page.
     */
    public ChatAdapter chatAdapter;

    public RoomAdapter roomAdapter;
    public ContactAdapter contactAdapter;
    private int position;
    private String type;
    private String roomName;
    String url;

    public BaseChatAdapter baseAdapter;
    /**
     * Holds names wrapped in commas, such as ",user1,user2,", so a member check can search for
     * ",name," without matching part of a longer name.
     */
    String userList;
    String moderatorList;
    Typeface typeface;

    public List<Profile> rooms = new ArrayList<Profile>();
    public List<Room> contacts = new ArrayList<Room>();

    public List<Contact> chatMessages = new ArrayList<Contact>();


    public List<Value> emoticons = new ArrayList<Value>();

    @InjectView(R.id.imageView) ImageView imageView;
    @InjectView(R.id.imageView2) ImageView imageView2;
    @InjectView(R.id.chat) ListView chat;
    @InjectView(R.id.chatText) EditText chatText;

    @InjectView(R.id.room) ListView room;
    @InjectView(R.id.gridView1) GridView gridView1;
    @InjectView(R.id.webView) WebView webview;
    @InjectView(R.id.contact) ListView contact;
    @InjectView(R.id.chat_window) LinearLayout chat_window;
    @InjectView(R.id.contact_list) LinearLayout contact_list;
    @InjectView(R.id.room_list) LinearLayout room_list;
    @InjectView(R.id.web_View) LinearLayout web_View;
    @InjectView(R.id.swipe_container_addu) SwipeRefreshLayout swipeRefreshLayout;
    SharedPreferences preferences;

    private Boolean viewCreated = false;


    Boolean scrollPending = true;

    /**
     * While this is "1", later entry notices get no automatic welcome; receiveMessage sets it when
     * it sends one.
     */
    String welcomeSent = "0";

    String botResting = "0";

    public boolean botEnabled = false;

    public boolean mentionsOnly = true;

    public boolean restAfterReply = true;

    private final Charset utf8 = Charset.forName("UTF-8");

    /**
     * These setters unbox a Boolean into a primitive field, so passing null throws
     * NullPointerException.
     */
    public void setBotEnabled(Boolean status) {

        botEnabled = status;

    }
    public Boolean getBotEnabled() {

        return botEnabled;

    }
    public void setRestAfterReply(Boolean status) {

        restAfterReply = status;

    }
    public Boolean getRestAfterReply() {

        return restAfterReply;

    }
    public void setMentionsOnly(Boolean status) {

        mentionsOnly = status;

    }
    public Boolean getMentionsOnly() {

        return mentionsOnly;

    }

    /**
     * Fields set here live only in this instance, so the same values also go into the arguments
     * Bundle, which onCreate reads back. Types 5 and 6 get fixed titles, and type 6 also uses
     * roomName as its URL. For example, newInstance(6, 2, u) gives the title "Browser" and url u,
     * while newInstance(4, 0, r) uses r as the title.
     */
    public static SuperAwesomeCardFragment newInstance(int tabNumber, int position, String roomName) {
        SuperAwesomeCardFragment f = new SuperAwesomeCardFragment();
        f.roomName = roomName;
        f.type = tabNumber + "";

        Bundle bdl = new Bundle();
        bdl.putInt("position", position);
        if (tabNumber == 5) {
            bdl.putString("TabName", "Group Chat");
        } else if (tabNumber == 6) {
            bdl.putString("TabName", "Browser");
            f.url = roomName;
        } else {
            bdl.putString("TabName", roomName);
        }
        bdl.putString("ChatData","CARD " + position + "\n");
        bdl.putInt("Type",tabNumber);
        bdl.putString("roomName", roomName);
        f.setArguments(bdl);

        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        position = getArguments().getInt("position");
        // Read back from the arguments, so that a page the system makes again has them too.
        type = getArguments().getInt("Type") + "";
        roomName = getArguments().getString("roomName");
        url = type.equals("6") ? roomName : url;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_card, container, false);
        // Binds every annotated view, including those in panels hidden below, before any of them
        // is used.
        ButterKnife.inject(this, v);

        android.support.v4.view.ViewCompat.setElevation(v, 50);

        typeface = Typeface.createFromAsset(getActivity().getAssets(), "Def_Font.ttf");

        // Exactly one panel is made visible, chosen by the Type argument; any type other than 1, 2
        // and 6 gets the chat panel.
        if (getArguments().getInt("Type") == 1) {
            chat_window.setVisibility(View.GONE);
            room_list.setVisibility(View.GONE);
            web_View.setVisibility(View.GONE);
            contact_list.setVisibility(View.VISIBLE);
            contactAdapter = new ContactAdapter(getActivity(), contacts);
            contact.setAdapter(contactAdapter);

            contact.setOnItemClickListener(new PrivateChatClickListener(this));
        } else if (getArguments().getInt("Type") == 2) {

            chat_window.setVisibility(View.GONE);
            room_list.setVisibility(View.VISIBLE);
            contact_list.setVisibility(View.GONE);
            web_View.setVisibility(View.GONE);
            roomAdapter = new RoomAdapter(getActivity(), rooms);
            room.setAdapter(roomAdapter);

            // refreshListener is a field set when the object is built, so it already exists here
            // even though it is declared further down.
            swipeRefreshLayout.setOnRefreshListener(refreshListener);

            swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.red));


            room.setOnItemClickListener(new ChatroomClickListener(this));

        } else if (getArguments().getInt("Type") == 6) {


            chat_window.setVisibility(View.GONE);
            web_View.setVisibility(View.VISIBLE);
            room_list.setVisibility(View.GONE);
            contact_list.setVisibility(View.GONE);

            // Old session cookies are removed, then the activity's authToken is set as the sid
            // cookie for the site's domain and synced. This all happens before loadUrl, so the
            // first request carries the cookie.
            CookieSyncManager cookieSyncMngr = CookieSyncManager.createInstance(webview.getContext());
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            cookieManager.removeSessionCookie();
            cookieManager.setCookie("http://mig.me", "sid"  + "=" + ((MyActivity) getActivity()).authToken + "; Domain=.mig.me");

            cookieSyncMngr.sync();
            webview.getSettings().setJavaScriptEnabled(true);
            webview.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);

            webview.setWebViewClient(new LinkInterceptClient(this));
            // url must be non-null here; every "midlet" in it is changed to "wap" before loading.
            webview.loadUrl(url.replace("midlet", "wap"));
        } else {
            chat_window.setVisibility(View.VISIBLE);
            room_list.setVisibility(View.GONE);
            contact_list.setVisibility(View.GONE);
            web_View.setVisibility(View.GONE);
            chatAdapter = new ChatAdapter(getActivity(), chatMessages);
            chat.setAdapter(chatAdapter);


            gridView1.setOnItemClickListener(new UserSelectClickListener(this));

            chat.setOnItemLongClickListener(new MessageLongClickListener(this));
            chat.setOnItemClickListener(new UserOptionsClickListener(this));
            chatText.setTypeface(typeface);

            chatText.setOnKeyListener(new EnterKeyListener(this));

            chat.setOnScrollListener(new ChatScrollListener(this));
        }

        imageView.setOnClickListener(new SendChatClickListener(this));
        imageView2.setOnClickListener(new EmoticonDialogClickListener(this));


        viewCreated = true;

        // preferences is set only here, so receiveMessage, which reads the welcome and kick
        // options from it, must not run before the view is created.
        preferences = getActivity().getSharedPreferences("mig33", Context.MODE_PRIVATE);


        return v;
    }

    public void loadUrl(String url){
        this.url = url;
        webview.loadUrl(url.replace("midlet", "wap"));

    }

    /**
     * Text that does not start with "/" is first shown in this chat as the current user's outgoing
     * message ("1"); commands are sent without a local echo. A "/spy " command in any letter case
     * goes to spyRoom. Anything else is routed by type: "4" to the room, "3" to a private chat and
     * "5" to a group chat, while other types send nothing.
     */
    public void sendMessage(String message) {
        if (!message.startsWith("/")) {
            receiveMessage(((MyActivity)getActivity()).getUsername(), message, "1");
        }

        // Appending "*" gives extractBetween a closing tag, so it returns everything after the
        // first space; for example, "/spy lobby" gives "lobby".
        if (message.toLowerCase().startsWith("/spy ")) {
            ((MyActivity)getActivity()).spyRoom((extractBetween(message+"*", " ","*")));
        } else {
            if (getType().equals("4")) {


                ((MyActivity)getActivity()).sendRoomMessage(getRoomName(), message);

            }

            if (getType().equals("3")) {
                ((MyActivity)getActivity()).sendPrivateMessage(getRoomName(), message);

            }

            if (getType().equals("5")) {

                ((MyActivity)getActivity()).sendGroupChatMessage(getRoomName(), message);
            } }
    }

    /**
     * Only chat page types focus the input, show the keyboard and put the cursor at the end. Any
     * exception is caught and ignored.
     */
    public void showChatKeyboard() {


        if (getType().equals("3") || getType().equals("4") || getType().equals("5")) {
            try{
                chatText.requestFocus();
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(chatText, InputMethodManager.SHOW_IMPLICIT);

                chatText.setSelection(chatText.getText().length());

            } catch (Exception e) { }
        }

    }

    SwipeRefreshLayout.OnRefreshListener refreshListener = new RefreshListener(this);


    public void stopRefreshing(){

        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Reads two hex digits for each output character. A lone final digit is dropped because the
     * loop stops before the last index, so "414" gives "A". A pair that is not hex throws
     * NumberFormatException.
     */
    public String hexToString(String data){



        String str = data.toLowerCase();
        StringBuilder output = new StringBuilder();

        for(int i=0; i < str.length()-1 ; i+=2){

            String s = str.substring(i, i+2);
            int n = Integer.parseInt(s, 16);
            output.append((char)n);
        }

        return output.toString();
    }


    /**
     * Each call starts a new thread for BotRequestTask, which keeps the request off the UI thread.
     */
    public void askBot(String message, String username) {

        Thread background = new Thread(new BotRequestTask(this, message, username));
        background.start();

    }


    public void botSleep() {
        System.out.println("bot1> BOT SLEEP");

        getActivity().runOnUiThread(new BotTimerStarter(this));

    }


    /**
     * Posting to the list runs the scroll after pending layout, so rows that were just added are
     * counted.
     */
    public void scrollChatToBottom() {
        scrollPending = true;
        chat.post(new ScrollToBottomTask(this));

    }

    /**
     * Every insert re-sorts the whole list with ScoreComparator, so the order follows that
     * comparator and not the order of arrival.
     */
    public void addContact(String title, String description, int count, String subtitle){
        Room i = new Room();
        i.setTitle(title);
        i.setDescription(description);
        i.setCount(count);
        i.setSubtitle(subtitle);
        contacts.add(i);


        Collections.sort(contacts, new ScoreComparator());

        contactAdapter.notifyDataSetChanged();
    }


    public void updateContactPresence(int presence, String contact) {
        // Only the first contact whose subtitle equals the given name is updated, and every
        // subtitle must be non-null.
        for (Room contactObject : contacts) {

            if (contactObject.getSubtitle().equals(contact)) {
                contactObject.setCount(presence);

                Collections.sort(contacts, new ScoreComparator());

                contactAdapter.notifyDataSetChanged();
                break;
            }
        }
    }


    public void updateContactStatus(String statusMessage, String contact) {
        for (Room contactObject : contacts) {


            if (contactObject.getSubtitle().equals(contact)) {
                contactObject.setDescription(statusMessage);

                Collections.sort(contacts, new ScoreComparator());
                contactAdapter.notifyDataSetChanged();

                break;
            }
        }
    }

    /**
     * Rooms are appended in arrival order without sorting.
     */
    public void addRoom(String title, String count, String roomType){
        Profile i = new Profile();
        i.setTitle(title);
        i.setSubtitle(count);
        i.setDescription(roomType);
        rooms.add(i);

        roomAdapter.notifyDataSetChanged();
    }

    /**
     * isOutgoing is "1" for the user's own messages; null or empty text is ignored entirely. After
     * updating chatMessages, room pages (type "4") act on notices whose sender equals roomName:
     * entry, leave, user list and kick-vote messages.
     */
    public void receiveMessage(String username, String message, String isOutgoing){

        if (message != null && !message.equals("")) {


            // Only incoming messages reach the bot, and only when botEnabled is set. Room and
            // group pages skip senders equal to roomName; private pages have no such check.
            if (getType().equals("4") && !username.equals(roomName) && !isOutgoing.equals("1") && botEnabled) {
                askBot(message, username);
            }

            if (getType().equals("3") && !isOutgoing.equals("1") && botEnabled) {

                askBot(message, username);
            }

            if (getType().equals("5") && !username.equals(roomName) && !isOutgoing.equals("1") && botEnabled) {

                askBot(message, username);
            }

            // Group messages sent under the room's own name are shown as coming from "Group Chat",
            // and that name is also used for the same-sender merge below.
            if (type.equals("5") && username.equals(roomName)) {

                username = "Group Chat";
            }

            // "1" when the last bubble is a text message from the same sender, so the new text is appended to it
            String sameSender = "0";


            // On an empty list, get(-1) throws and the catch leaves sameSender at "0", so the
            // first message always opens a new bubble. A last bubble containing the image host
            // marker is never merged into.
            try {
                Contact lastMessage = chatMessages.get(chatMessages.size() - 1);
                if (lastMessage.getSender().equals(username) && !lastMessage.getMessage().contains("b-img.cdn.mig.me")) {
                    sameSender = "1";
                } else {
                    sameSender = "0";
                }
            } catch (Exception e) {
            }


            // Merging joins with a blank line, so a last bubble "hi" plus "yo" becomes "hi\n\nyo".
            // Text containing the image host marker is added as is, without emoticon replacement.
            if (sameSender.equals("1")) {
                Contact i = chatMessages.get(chatMessages.size() - 1);
                if (!message.contains("b-img.cdn.mig.me")) {
                    i.setMessage(i.getMessage() + "\n" + "\n" + replaceEmoticons(message));
                } else {
                    i.setMessage(i.getMessage() + "\n" + "\n" + message);
                }
                chatAdapter.notifyDataSetChanged();
            } else {
                Contact i = new Contact();
                i.setSender(username);


                if (!message.contains("b-img.cdn.mig.me")) {
                    i.setMessage(replaceEmoticons(message));
                } else {
                    i.setMessage(message);
                }
                i.setOutgoing(isOutgoing);
                // This is always "0" in this branch, since "1" is handled by the merge above.
                i.setSameSender(sameSender);
                chatMessages.add(i);
                chatAdapter.notifyDataSetChanged();
            }

            // A welcome is sent only on room pages, for a notice from roomName containing "has
            // entered", while welcomeSent is "0" and the saved welcome text is non-empty and
            // switched on. Each "%" becomes the text before the first "[". For example, template
            // "Hi %" with notice "user1 [1] has entered" gives "Hi user1 ". The notice must
            // contain "[" or substring throws.
            if (type.equals("4") && username.equals(roomName) && welcomeSent.equals("0") && !preferences.getString("mig_room_welcome", "").isEmpty() && preferences.getBoolean("mig_room_welcome_status", false) && message.toLowerCase().contains("has entered")) {


                String temp = preferences.getString("mig_room_welcome", "");
                String starred = "*" + message;
                String replacement = starred.substring(starred.indexOf("*") + 1, starred.indexOf("["));
                temp = temp.replace("%", replacement);

                if (!temp.startsWith("/")) {
                    receiveMessage(((MyActivity)getActivity()).getUsername(), temp, "1");
                }
                ((MyActivity)getActivity()).sendRoomMessage(getRoomName(), temp);
                welcomeSent = "1";
                new FlagResetTimer(this, 10000, 1000).start();
            }

            // Room notices keep userList current. An entry appends ",name," if it is absent, so
            // ",user1," becomes ",user1,,user2,". A leave or kick turns ",name," into ",", and a
            // "currently in the room" line rebuilds the list. userList must already be set before
            // these notices arrive.
            if (type.equals("4") && username.equals(roomName)) {

                if (message.toLowerCase().contains("has entered")) {


                    message = "*" + message;
                    String user = message.substring(message.indexOf("*") + 1, message.indexOf("[")).trim();
                    if (!userList.contains("," + user + ",")) {
                        userList += "," + user + ",";
                    }

                }

                if (message.toLowerCase().contains("has left") || message.toLowerCase().contains("has been kicked")) {

                    message = "*" + message;
                    String user = message.substring(message.indexOf("*") + 1, message.indexOf("[")).trim();
                    userList = userList.replace("," + user + ",", ",");

                }

                // With "*" appended, "Currently in the room: user1, user2" becomes
                // ",user1,user2,".
                if (message.toLowerCase().contains("urrently in the room")) {


                    message = message + "*";
                    userList = "," + message.substring(message.indexOf(": ") + 2, message.indexOf("*")).replace(", ", ",") + ",";
                }

                // When kick protection is on, a vote naming the current user shows a toast and
                // leaves the room by its tab name. Only the current user's name is lowercased, so
                // the name in the notice must be lowercase to match.
                if (message.toLowerCase().contains("vote to kick ") && preferences.getBoolean("mig_room_kick", false)) {


                    String user = extractBetween(message, "vote to kick ", " has been");
                    String originalUser = extractBetween(message, "started by ", ". ");
                    String currentUser = ((MyActivity) getActivity()).getUsername();
                    if (user.equals(currentUser.toLowerCase())) {

                        ((MyActivity)getActivity()).showToastMessage(originalUser + " started to Kick " + user);
                        ((MyActivity)getActivity()).leaveRoom(getTabName());


                    }


                }

            }



        }
    }	public static String extractBetween(String text , String tag_open , String tag_close)
    {
        // Returns the text after the first tag_open up to the next tag_close, or null when any
        // argument is null or either tag is missing. For example, ("a [x] b", "[", "]") gives "x".
        if ((text != null) && (tag_open != null) && (tag_close != null))
        {
            int tagPos = text.indexOf(tag_open);
            if (tagPos != -1)
            {
                int nextPos = text.indexOf(tag_close, tagPos + tag_open.length());
                if (nextPos != -1) {return text.substring(tagPos + tag_open.length(), nextPos);}
            }
        }
        return null;
    }

    public String getTabName() {

        return getArguments().getString("TabName");
    }

    public String getRoomName() {

        return roomName;
    }
    public String getType() {

        return type;
    }
    public String getUserList() {

        return userList;
    }
    /**
     * Semicolons become commas, so ";user1;user2;" turns into ",user1,user2," ready for ",name,"
     * checks.
     */
    public void setUserList(String s) {

        this.userList = s.replace(";", ",");
    }
    public String getModeratorList() {

        return moderatorList;
    }
    public void setModeratorList(String s) {

        this.moderatorList = s.replace(";", ",");
    }


    /**
     * Each space-separated hotkey from the activity's cachedEmoticons that is found in the text is
     * replaced by an "[img src=HEX/]" marker, which TextViewWithImages draws as an image. For
     * example, ":)" becomes "[img src=3A29/]".
     */
    public String replaceEmoticons(String sb) {

        for (String e : ((MyActivity)getActivity()).cachedEmoticons.split(" ")){

            if (e.trim().length() > 0 && sb.contains(e.trim())) {

                sb = sb.replace(e, "[img src=" + toHex(e) + "/]");
            }
        }
        return sb;
    }

    // Upper-case hex of each character, single digits padded with a leading zero
    public String toHex(String arg) {
        // Characters above 0xFF are not padded to four digits, so "A" gives "41" while char 0x263A
        // gives "263A".
        String s = "";
        for(int i=0; i<arg.length(); i++){

            String hex = Integer.toHexString(arg.charAt(i));
            if(hex.length() == 1) {
                hex = '0'+hex;
            }
            s = s + hex.toUpperCase();
        }

        return s;
    }

    /**
     * Rebuilds emoticons from the activity's emoticonHotkeys, keeping only hotkeys whose
     * emo_HEX.PNG file exists on external storage. TextViewWithImages reads images from the same
     * path.
     */
    final void loadEmoticons() {

        emoticons.clear();
        for (String e : ((MyActivity)getActivity()).emoticonHotkeys.split(" ")){
            if (e.trim().length() > 0) {
                if (new File(Environment.getExternalStorageDirectory() + "/migMessenger/emo/emo_" + toHex(e.trim()) + ".PNG").exists()) {
                    Value j = new Value();
                    j.setValue(toHex(e.trim()));
                    emoticons.add(j);
                }
            }
        }
    }






}
