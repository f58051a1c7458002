/*
 * A plain stand-in for the chat gateway server the app logs in to: it speaks the app's binary
 * packets and works every answer out from standin.properties and what the clients send.
 */
package com.galtania.mig.standin;

import java.io.*;
import java.net.*;
import java.util.*;

import static java.nio.charset.StandardCharsets.ISO_8859_1;

public class Gateway {
    private static final byte[] PRIVATE = {1}, GROUP = {2}, ROOM = {3};

    public final List<String> log = Collections.synchronizedList(new ArrayList<String>());
    private final Properties data;
    private final ServerSocket server = new ServerSocket();
    private final Random random = new Random();
    private final List<Client> clients = Collections.synchronizedList(new ArrayList<Client>());
    private final Map<String, Client> online = new LinkedHashMap<>();
    private final Map<String, String> presences = new HashMap<>(), statuses = new HashMap<>();
    private final Map<String, Set<String>> blocked = new HashMap<>();
    private final Map<String, Set<String>> rooms = new LinkedHashMap<>(), groups = new LinkedHashMap<>();
    private int groupCount;

    private Gateway(int port, Properties data) throws IOException {
        this.data = data;
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress(port));
    }

    public static Gateway start(int port, Properties data) throws IOException {
        Gateway gateway = new Gateway(port, data);
        daemon(() -> {
            try {
                while (true) {
                    Socket socket = gateway.server.accept();
                    daemon(() -> gateway.serve(socket));
                }
            } catch (IOException closed) {
            }
        });
        return gateway;
    }

    public void stop() {
        close(server);
        synchronized (clients) {
            for (Client c : clients) close(c.socket);
        }
    }

    public static void main(String[] args) throws Exception {
        Properties data = new Properties();
        try (InputStream in = new FileInputStream(args.length > 0 ? args[0] : "stubs/standin.properties")) {
            data.load(in);
        }
        int gatewayPort = Integer.parseInt(data.getProperty("gateway.port", "9119"));
        int webPort = Integer.parseInt(data.getProperty("web.port", "18119"));
        start(gatewayPort, data);
        Web.start(webPort, data);
        System.out.println("Gateway listens on port " + gatewayPort + ", web service on http://localhost:" + webPort + "/");
        Thread.currentThread().join();
    }

    public static String hashHex8(String v) {
        String s = Integer.toHexString(v.hashCode());
        while (s.length() < 8) s = "0" + s;
        return s.substring(0, 8);
    }

    private static void close(Closeable c) {
        try {
            c.close();
        } catch (IOException ignored) {
        }
    }

    private static void daemon(Runnable r) {
        Thread t = new Thread(r);
        t.setDaemon(true);
        t.start();
    }

    private void serve(Socket socket) {
        Client c = null;
        try {
            c = new Client(socket);
            clients.add(c);
            DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
            while (true) {
                if (in.readByte() != 2) throw new IOException("not a packet");
                int type = in.readShort() & 0xffff;
                in.readShort();
                byte[] body = new byte[in.readInt()];
                in.readFully(body);
                Map<Integer, byte[]> fields = new TreeMap<>();
                DataInputStream f = new DataInputStream(new ByteArrayInputStream(body));
                while (f.available() > 0) {
                    int number = f.readShort() & 0xffff;
                    byte[] value = new byte[f.readInt()];
                    f.readFully(value);
                    fields.put(number, value);
                }
                synchronized (this) {
                    handle(c, type, fields);
                }
            }
        } catch (IOException | RuntimeException ended) {
        } finally {
            if (c != null) {
                synchronized (this) {
                    disconnect(c, true);
                }
                close(socket);
                clients.remove(c);
            }
        }
    }

    private void handle(Client c, int type, Map<Integer, byte[]> f) {
        if (!c.loggedIn) {
            if (type == 200) {
                String user = text(f, 5);
                if (!split(data.getProperty("users", "")).contains(user)) {
                    c.send(0, 1, "Unknown user " + user);
                    return;
                }
                c.user = user;
                c.challenge = String.valueOf(100000000 + random.nextInt(900000000));
                c.send(201, 1, c.challenge);
            } else if (type == 202 && c.user != null) {
                login(c, text(f, 1));
            }
            return;
        }
        StringJoiner texts = new StringJoiner("|");
        for (byte[] value : f.values()) texts.add(new String(value, ISO_8859_1));
        log.add(c.user + ":" + type + ":" + texts);
        String me = c.user, one = text(f, 1), two = text(f, 2);
        switch (type) {
            case 500: message(me, number(f, 3), text(f, 4), text(f, 8)); break;
            case 600:
                presences.put(me, String.valueOf(number(f, 1)));
                tellWatchers(me, 401, presences.get(me));
                break;
            case 601: blocked.computeIfAbsent(me, k -> new HashSet<>()).add(one); break;
            case 602:
                statuses.put(me, one);
                tellWatchers(me, 402, one);
                break;
            case 705: c.send(705, 1, one, 2, list(moderators(one)), 3, list(members(one))); break;
            case 707:
                leaveRoom(me, one);
                c.send(707, 1, one);
                break;
            case 713: sendRooms(c); break;
            case 750:
                String group = "groupchat" + ++groupCount;
                groups.put(group, new LinkedHashSet<>(Arrays.asList(me, one, two)));
                groupNotice(group, me + " invited " + one + " and " + two);
                break;
            case 752:
                Set<String> members = groups.get(one);
                if (members != null && members.contains(me) && members.add(two)) groupNotice(one, me + " invited " + two);
                break;
            case 753: joinRoom(c, one); break;
            case 754: leaveGroup(me, one); break;
            case 913:
                StringBuilder url = new StringBuilder(data.getProperty("emoticon.url", ""));
                for (char ch : one.toCharArray()) url.append(String.format("%02X", (int) ch));
                c.send(913, 1, one, 2, url.append(".png"));
                break;
        }
    }

    private void login(Client c, String answer) {
        String user = c.user;
        if (!answer.equals(hashHex8(c.challenge + prop(user, "password")))) {
            c.send(0, 1, "Wrong username or password");
            return;
        }
        Client old = online.get(user);
        if (old != null) {
            disconnect(old, false);
            close(old.socket);
        }
        c.loggedIn = true;
        online.put(user, c);
        presences.put(user, "1");
        c.send(203, 1, Long.toHexString(random.nextLong()), 2, prop(user, "name"), 3, statuses.getOrDefault(user, prop(user, "status")),
                4, prop(user, "level"), 5, data.getProperty("emoticons", ""));
        for (String contact : split(prop(user, "contacts"))) {
            String presence = online.containsKey(contact) ? presences.get(contact) : "99";
            c.send(400, 1, id(contact), 2, contact, 3, statuses.getOrDefault(contact, prop(contact, "status")), 4, presence);
        }
        sendRooms(c);
        tellWatchers(user, 401, "1");
    }

    private void disconnect(Client c, boolean announce) {
        if (!c.loggedIn || online.get(c.user) != c) return;
        c.loggedIn = false;
        online.remove(c.user);
        for (String room : new ArrayList<>(rooms.keySet())) leaveRoom(c.user, room);
        for (String group : new ArrayList<>(groups.keySet())) leaveGroup(c.user, group);
        if (announce) tellWatchers(c.user, 401, "99");
    }

    private void message(String me, int kind, String to, String text) {
        if (kind == 1 && !blocked.getOrDefault(to, Collections.emptySet()).contains(me))
            sendAll(Collections.singleton(to), null, 500, 2, me, 3, PRIVATE, 4, to, 8, text);
        Set<String> members = kind == 2 ? groups.get(to) : kind == 3 ? rooms.get(to) : null;
        if (members == null || !members.contains(me)) return;
        if (kind == 3 && text.startsWith("/kick ")) {
            String user = text.substring(6).trim();
            roomNotice(to, null, "A vote to kick " + user + " has been started by " + me + ". Type /kick " + user + " to vote.");
        } else if (kind == 2 || !text.startsWith("/")) {
            sendAll(members, me, 500, 2, me, 3, kind == 2 ? GROUP : ROOM, 4, to, 8, text);
        }
    }

    private void joinRoom(Client c, String room) {
        Set<String> members = rooms.computeIfAbsent(room, k -> new LinkedHashSet<>());
        boolean entered = members.add(c.user);
        c.send(753, 1, room, 2, list(members), 3, list(moderators(room)));
        c.send(500, 2, room, 3, ROOM, 4, room, 8, "Currently in the room: " + String.join(", ", members));
        if (entered) roomNotice(room, c.user, c.user + " [" + prop(c.user, "level") + "] has entered");
    }

    private void leaveRoom(String user, String room) {
        Set<String> members = rooms.get(room);
        if (members != null && members.remove(user))
            roomNotice(room, null, user + " [" + prop(user, "level") + "] has left");
    }

    private void leaveGroup(String user, String group) {
        Set<String> members = groups.get(group);
        if (members == null || !members.remove(user)) return;
        groupNotice(group, user + " has left");
        if (members.isEmpty()) groups.remove(group);
    }

    private void roomNotice(String room, String except, String text) {
        sendAll(members(room), except, 500, 2, room, 3, ROOM, 4, room, 8, text);
    }

    private void groupNotice(String group, String text) {
        sendAll(groups.get(group), null, 500, 2, group, 3, GROUP, 4, group, 8, text);
    }

    private void sendRooms(Client c) {
        Set<String> names = new LinkedHashSet<>(split(data.getProperty("rooms", "")));
        names.addAll(rooms.keySet());
        for (String room : names)
            c.send(713, 1, room, 2, members(room).size(), 3, data.getProperty("room." + room + ".category", "User"));
        c.send(713);
    }

    private void tellWatchers(String user, int type, String value) {
        for (Client o : online.values())
            if (!o.user.equals(user) && split(prop(o.user, "contacts")).contains(user)) o.send(type, 1, id(user), 2, value);
    }

    private void sendAll(Collection<String> users, String except, int type, Object... fields) {
        for (String u : users) if (!u.equals(except) && online.containsKey(u)) online.get(u).send(type, fields);
    }

    private String id(String user) {
        return String.valueOf(split(data.getProperty("users", "")).indexOf(user) + 1);
    }

    private String prop(String user, String key) {
        return data.getProperty("user." + user + "." + key, "");
    }

    private Set<String> members(String room) {
        return rooms.getOrDefault(room, Collections.emptySet());
    }

    private List<String> moderators(String room) {
        return split(data.getProperty("room." + room + ".moderators", ""));
    }

    private static List<String> split(String list) {
        List<String> items = new ArrayList<>();
        for (String item : list.split(",")) if (!item.trim().isEmpty()) items.add(item.trim());
        return items;
    }

    private static String list(Collection<String> names) {
        StringBuilder b = new StringBuilder(";");
        for (String name : names) b.append(name).append(';');
        return b.toString();
    }

    private static String text(Map<Integer, byte[]> f, int number) {
        byte[] value = f.get(number);
        return value == null ? "" : new String(value, ISO_8859_1);
    }

    private static int number(Map<Integer, byte[]> f, int number) {
        byte[] value = f.get(number);
        return value == null || value.length == 0 ? 0 : value[0] & 0xff;
    }

    private static final class Client {
        final Socket socket;
        final DataOutputStream out;
        String user, challenge;
        boolean loggedIn;

        Client(Socket socket) throws IOException {
            this.socket = socket;
            out = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
        }

        void send(int type, Object... fields) {
            try {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                DataOutputStream d = new DataOutputStream(body);
                for (int i = 0; i < fields.length; i += 2) {
                    Object v = fields[i + 1];
                    byte[] value = v instanceof byte[] ? (byte[]) v : String.valueOf(v).getBytes(ISO_8859_1);
                    d.writeShort((Integer) fields[i]);
                    d.writeInt(value.length);
                    d.write(value);
                }
                synchronized (this) {
                    out.writeByte(2);
                    out.writeShort(type);
                    out.writeShort(0);
                    out.writeInt(body.size());
                    body.writeTo(out);
                    out.flush();
                }
            } catch (IOException e) {
                close(socket);
            }
        }
    }
}
