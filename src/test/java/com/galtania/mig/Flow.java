/*
 * Shared static helpers for the Robolectric tests: they start the local Web, Bot and Gateway
 * services from stubs/standin.properties, drive the login screen through its gateway dialogs into
 * MyActivity, and connect extra users as Peers on raw sockets that log in with the app's
 * PacketEncoder. Web and Bot start once per JVM, while closeAll logs out each recorded screen,
 * closes each peer socket and drops the gateway, so the next standIns call starts a fresh one. All
 * waiting goes through waitFor, which advances the main looper between checks so that posted UI
 * work runs while network threads answer. standIns must run before data or port is read;
 * loginScreen, logIn and the Peer constructor each call it first.
 */
package com.galtania.mig;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.galtania.mig.standin.Bot;
import com.galtania.mig.standin.Gateway;
import com.galtania.mig.standin.Web;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileInputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.Socket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helpers: the stand-ins, signing in through the login screen, a second user on a socket.
 */
class Flow {
    /**
     * Filled once on the first standIns call and handed to each service at start; passwords are
     * read under user.<name>.password, and tests may overwrite entries.
     */
    static final Properties data = new Properties();
    /**
     * Null again after closeAll, which is how standIns knows to start a new gateway for the next
     * test.
     */
    static Gateway gateway;
    static Web web;
    /**
     * Each MyActivity made by signIn, kept so closeAll can log it out.
     */
    static final List<MyActivity> screens = new ArrayList<MyActivity>();
    /**
     * Each Peer's socket; closing one makes that peer's reader thread hit an exception and end.
     */
    static final List<Socket> peers = new ArrayList<Socket>();
    /**
     * Replaced by each signIn, so it holds only the most recent main screen.
     */
    static ActivityController<MyActivity> controller;

    /** Starts the stand-ins; the gateway starts anew for each test, so no test sees another's state. */
    static synchronized void standIns() throws Exception {
        // The web field gates the file load and the Web and Bot starts, so they happen once unless
        // a test clears or replaces web itself.
        if (web == null) {
            try (InputStream in = new FileInputStream("stubs/standin.properties")) {
                data.load(in);
            }
            web = Web.start(Integer.parseInt(data.getProperty("web.port")), data);
            // The bot library's requests go to the bot stand-in
            Bot.start(Integer.parseInt(data.getProperty("bot.port")));
            // These JVM-wide properties stay set for the rest of the run once written.
            System.setProperty("http.proxyHost", "localhost");
            System.setProperty("http.proxyPort", data.getProperty("bot.port"));
        }
        if (gateway == null) {
            gateway = Gateway.start(port(), data);
        }
    }

    static int port() {
        return Integer.parseInt(data.getProperty("gateway.port"));
    }

    /**
     * A condition that already holds returns at once, without running the looper at all.
     */
    static void waitFor(String what, BooleanSupplier condition) {
        // The deadline is in wall-clock time; each round sleeps at least 10 ms, so a condition
        // that never holds fails after about 10 s and at most about 1000 checks.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            // Advancing the main looper's clock runs posted and delayed UI work, and the real
            // sleep lets socket and server threads move on.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * setup() takes the activity through create, start and resume; the wait ends when the status
     * check has stored a url or has closed the screen.
     */
    static LoginAct loginScreen() throws Exception {
        standIns();
        LoginAct login = Robolectric.buildActivity(LoginAct.class).setup().get();
        waitFor("the status check", () -> login.url != null || login.isFinishing());
        return login;
    }

    /** Types into the open dialog's field and presses its button. */
    static void answerDialog(String text) {
        // Relies on the dialog the caller just opened being the latest one shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.txt_Get)).setText(text);
        dialog.findViewById(R.id.btn_Get).performClick();
    }

    static MyActivity signIn(String user, String password, int port) throws Exception {
        LoginAct login = loginScreen();
        login.findViewById(R.id.btn_gateway).performClick();
        // Answering the address dialog opens the port dialog, so these two calls must stay in this
        // order.
        answerDialog("localhost");
        answerDialog("" + port);
        ((EditText) login.findViewById(R.id.txt_username)).setText(user);
        ((EditText) login.findViewById(R.id.txt_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        // The intent the login button started carries the user, password and url extras, and the
        // main screen is built from it.
        Intent next = shadowOf(login).getNextStartedActivity();
        controller = Robolectric.buildActivity(MyActivity.class, next).setup();
        MyActivity main = controller.get();
        screens.add(main);
        return main;
    }

    /** Signs a user of the stand-in's data in and waits until his contacts and rooms are shown. */
    static MyActivity logIn(String user) throws Exception {
        standIns();
        MyActivity main = signIn(user, data.getProperty("user." + user + ".password"), port());
        // Page 1 holds the room list; the wait needs more than two rooms, so a user whose data
        // lists fewer times out.
        waitFor("the rooms", () -> main.loggedIn && page(main, 1).rooms.size() > 2);
        return main;
    }

    static SuperAwesomeCardFragment page(MyActivity main, int index) {
        return (SuperAwesomeCardFragment) main.pagerAdapter.fragments.get(index);
    }

    static SuperAwesomeCardFragment current(MyActivity main) {
        return page(main, main.pager.getCurrentItem());
    }

    static SuperAwesomeCardFragment waitForPage(MyActivity main, String type, String name) {
        // Waiting for getView() to be non-null makes sure the page's widgets exist before a test
        // touches them.
        waitFor("page " + name, () -> find(main, type, name) != null && find(main, type, name).getView() != null);
        return find(main, type, name);
    }

    /** The page of that type and name, or of that type when the name is null. */
    static SuperAwesomeCardFragment find(MyActivity main, String type, String name) {
        // Returns the first match in pager order; null when none matches, which tests use to see
        // that a page has closed.
        for (Object page : main.pagerAdapter.fragments) {
            SuperAwesomeCardFragment fragment = (SuperAwesomeCardFragment) page;
            if (fragment.getType().equals(type) && (name == null || fragment.getRoomName().equals(name))) {
                return fragment;
            }
        }
        return null;
    }

    static void select(MyActivity main, SuperAwesomeCardFragment page) {
        // The page's position in the adapter's list is used as the pager item index.
        main.pager.setCurrentItem(main.pagerAdapter.fragments.indexOf(page));
    }

    /** Types the text into the page and presses its send button. */
    static void say(SuperAwesomeCardFragment page, String text) {
        page.chatText.setText(text);
        page.imageView.performClick();
    }

    static String lastMessage(SuperAwesomeCardFragment page) {
        // Gives "" for an empty page so waitFor conditions can compare without an index error.
        return page.chatMessages.isEmpty() ? "" : page.chatMessages.get(page.chatMessages.size() - 1).getMessage();
    }

    static void menu(MyActivity main, int id) {
        // Calls the click handler directly with the item from the already created options menu,
        // without opening the menu on screen.
        new OptionsMenuHandler(main).onMenuItemClick(main.optionsMenu.findItem(id));
    }

    /** Waits for a packet that the gateway got from that user, of that type, holding that text. */
    static void waitForLog(String user, int type, String text) {
        waitFor(user + ":" + type + " " + text, () -> {
            // Gateway threads append to the log, so reading it under its lock keeps the iteration
            // consistent.
            synchronized (gateway.log) {
                for (String line : gateway.log) {
                    // Lines look like "user:type:...", so waitForLog("alice", 707, "Lobby")
                    // matches a line that starts "alice:707:" and contains "Lobby"; contains
                    // checks the whole line, prefix included.
                    if (line.startsWith(user + ":" + type + ":") && line.contains(text)) {
                        return true;
                    }
                }
                return false;
            }
        });
    }

    static void closeAll() throws Exception {
        for (MyActivity main : screens) {
            // Screens that are already logged out are skipped.
            if (!main.loggedOut) {
                main.logout();
            }
        }
        screens.clear();
        for (Socket peer : peers) {
            peer.close();
        }
        peers.clear();
        if (gateway != null) {
            gateway.stop();
            gateway = null;
        }
    }

    /** A second user, logged in on a plain socket with the app's own PacketEncoder. */
    static class Peer {
        final Socket socket;
        /**
         * Packets are built by the app's own encoder, so a peer sends exactly what the app would.
         */
        final PacketEncoder codec = new PacketEncoder(null);
        /**
         * Appended by the reader thread; iterating a synchronized list needs its lock, which await
         * takes.
         */
        final List<String> packets = Collections.synchronizedList(new ArrayList<String>());

        Peer(String user) throws Exception {
            standIns();
            socket = new Socket("localhost", port());
            peers.add(socket);
            // A daemon thread cannot keep the JVM alive, and it starts before the login packet so
            // the reply is not missed.
            Thread reader = new Thread(this::read);
            reader.setDaemon(true);
            reader.start();
            send(codec.buildLoginPacket(user));
            // The challenge is the text after the four characters "201:" of the first packet
            // holding "201:".
            String challenge = await("201:").substring(4);
            send(codec.buildAnswerPacket(challenge, data.getProperty("user." + user + ".password")));
            await("203:");
        }

        void send(String hex) throws Exception {
            // The hex is turned into bytes through BigInteger, so it must begin with a nonzero
            // byte below 0x80 to come out unchanged; "0102" gives the two bytes 01 02.
            socket.getOutputStream().write(new BigInteger(hex, 16).toByteArray());
        }

        /** Waits for a packet whose "type:field|field..." text holds that text, and returns it. */
        String await(String text) {
            // The one-element array lets the lambda hand out the match; packets are never removed,
            // so a later await can match an old packet.
            String[] found = new String[1];
            waitFor(text, () -> {
                synchronized (packets) {
                    for (String packet : packets) {
                        if (packet.contains(text)) {
                            found[0] = packet;
                            return true;
                        }
                    }
                    return false;
                }
            });
            return found[0];
        }

        /**
         * Frames are one skipped byte, a short type, a skipped short, an int body length and the
         * body; the loop ends silently on any exception, such as the socket closing.
         */
        private void read() {
            try {
                java.io.DataInputStream in = new java.io.DataInputStream(socket.getInputStream());
                while (true) {
                    in.readByte();
                    StringBuilder packet = new StringBuilder().append(in.readShort()).append(':');
                    in.readShort();
                    byte[] body = new byte[in.readInt()];
                    in.readFully(body);
                    for (int i = 0; i < body.length; ) {
                        // Each field has two skipped bytes, a 4-byte unsigned length and
                        // ISO-8859-1 text; type 201 with one field "abc" becomes "201:abc", and
                        // further fields follow after "|".
                        int length = new BigInteger(1, java.util.Arrays.copyOfRange(body, i + 2, i + 6)).intValue();
                        packet.append(i > 0 ? "|" : "").append(new String(body, i + 6, length, "ISO-8859-1"));
                        i += 6 + length;
                    }
                    packets.add(packet.toString());
                }
            } catch (Exception closed) {
            }
        }
    }
}
