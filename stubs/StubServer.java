import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/*
 * A stand-in for the chat and game server, so the phone client can be run and tested without the
 * real server. It is NOT the real server: it knows only what it is told while it runs.
 *
 * Kept in memory: users (name, password, friends by group with the default group "Bạn bè", the
 * open connection while online, saved profile values), notes left for a name, offline messages,
 * pending friend requests, group-chat members, and two small tables defined below: ROOMS (the room
 * list) and ITEMS (the ping list, each item with its settings).
 *
 * Answered, in the client's frame format [int command][int service][int length][payload] (all
 * big-endian): login (an unknown name is registered), contact lists with online state, users going
 * offline (77), chat lines (a line to an offline user comes back as 45 so the sender can keep it as an
 * offline message), nudges, friend requests and answers, group-chat invites, lines and leaving, a
 * profile form (as a UI script) and saving it, the room list, the ping list and item settings, a
 * short info text and an echo of a typed command. Anything else is ignored. Every reply is built
 * from the state above.
 *
 * Run: java -cp target/classes StubServer <port>   (listens on 127.0.0.1 only)
 */
public class StubServer {
    static final String DEFAULT_GROUP = "Bạn bè";
    static final String[] GENDERS = {"Nam", "Nữ", "Khác"};

    // name, vip, limit, status, player count
    static final Object[][] ROOMS = {
        {"Phòng 1", false, 1000L, 0, 2},
        {"Phòng 2", false, 5000L, 1, 4},
        {"Phòng VIP", true, 50000L, 0, 1},
    };

    // section key, item id, text, kind code, duration, then settings as {key, kind, value, flags}
    static final Object[][] ITEMS = {
        {"game", "tienlen", "Tiến lên", 0, "30 ngày",
            new Object[][] {{"cuoc", (byte) 0, 1000L, 1}, {"nguoi", (byte) 1, 4L, 0}}},
        {"game", "phom", "Phỏm", 1, "7 ngày",
            new Object[][] {{"cuoc", (byte) 0, 2000L, 1}, {"nguoi", (byte) 1, 4L, 0}, {"ga", (byte) 2, 1L, 2}}},
        {"tin", "tintuc", "Tin tức", 2, "1 ngày",
            new Object[][] {{"trang", (byte) 1, 10L, 0}, {"moi", (byte) 2, 0L, 0}}},
    };

    static class User {
        final String name;
        String password;
        final Map<String, List<String>> groups = new LinkedHashMap<String, List<String>>();
        Conn conn;
        String nickname = "";
        int gender;
        boolean receive = true;

        User(String name, String password) {
            this.name = name;
            this.password = password;
            groups.put(DEFAULT_GROUP, new ArrayList<String>());
        }

        boolean hasFriend(String other) {
            for (List<String> g : groups.values()) {
                if (g.contains(other)) return true;
            }
            return false;
        }
    }

    static class Conn {
        final Socket socket;
        final DataOutputStream out;
        User user;
        int platform;
        String version = "";
        String platformName = "";
        int mode;

        Conn(Socket socket) throws IOException {
            this.socket = socket;
            this.out = new DataOutputStream(socket.getOutputStream());
        }
    }

    static final Object LOCK = new Object();
    static final Map<String, User> users = new LinkedHashMap<String, User>();
    static final Map<String, String> notes = new HashMap<String, String>(); // target -> note
    static final Map<String, List<String[]>> offline = new HashMap<String, List<String[]>>(); // to -> {from, text}
    static final Set<String> pending = new LinkedHashSet<String>(); // "from\nto"
    static final Map<String, Set<String>> chats = new HashMap<String, Set<String>>();
    static final Set<Conn> conns = new LinkedHashSet<Conn>();
    static ServerSocket server;

    public static void main(String[] args) throws Exception {
        start(Integer.parseInt(args[0]));
        while (true) Thread.sleep(60000L);
    }

    /** Binds 127.0.0.1:port, then accepts clients on a daemon thread. */
    public static void start(int port) {
        try {
            final ServerSocket ss = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
            server = ss;
            Thread t = new Thread(() -> {
                while (!ss.isClosed()) {
                    try {
                        final Conn c = new Conn(ss.accept());
                        synchronized (LOCK) { conns.add(c); }
                        Thread r = new Thread(() -> serve(c));
                        r.setDaemon(true);
                        r.start();
                    } catch (IOException e) {
                        // closed by stop()
                    }
                }
            });
            t.setDaemon(true);
            t.start();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** Closes the server socket and every client socket. */
    public static void stop() {
        List<Conn> all;
        synchronized (LOCK) { all = new ArrayList<Conn>(conns); }
        try {
            if (server != null) server.close();
        } catch (IOException e) {
            // already closed
        }
        for (Conn c : all) {
            try { c.socket.close(); } catch (IOException e) { /* already closed */ }
        }
    }

    static void serve(Conn c) {
        try {
            DataInputStream in = new DataInputStream(c.socket.getInputStream());
            while (true) {
                int command = in.readInt();
                int service = in.readInt();
                byte[] payload = new byte[in.readInt()];
                in.readFully(payload);
                try {
                    synchronized (LOCK) {
                        handle(c, command, service, new DataInputStream(new ByteArrayInputStream(payload)));
                    }
                } catch (IOException e) {
                    // short payload: the frame is ignored
                }
            }
        } catch (IOException e) {
            // connection closed or failed
        } finally {
            synchronized (LOCK) {
                conns.remove(c);
                if (c.user != null && c.user.conn == c) {
                    c.user.conn = null;
                    sendGoneToFriends(c.user);
                }
            }
            try { c.socket.close(); } catch (IOException e) { /* already closed */ }
        }
    }

    static void handle(Conn c, int command, int service, DataInputStream in) throws IOException {
        User me = c.user;
        if (service == 13) {
            if (command == 1016) {
                c.platform = in.readInt();
            } else if (command == 5000007) {
                login(c, decode(readString(in)), decode(readString(in)));
            } else if (command == 324) {
                c.version = readString(in);
                c.platformName = readString(in);
            } else if (command == 269) {
                int online = 0;
                for (User u : users.values()) if (u.conn != null) online++;
                send(c, 269, 13, new Out().str("Thông tin").str("Máy chủ thử có " + users.size()
                        + " người dùng đã đăng ký, " + online + " người đang trực tuyến."));
            } else if (command == 5000010) {
                String target = decode(readString(in));
                String note = decode(readString(in));
                c.version = readString(in);
                c.platformName = readString(in);
                notes.put(target, note);
                send(c, 1029, 13, new Out().str("Đã lưu ghi chú cho " + target + ": " + note));
            } else if (command == 5000013 && me != null) {
                me.nickname = readString(in);
                me.gender = in.readInt();
                me.receive = in.available() > 0 && in.readBoolean();
                send(c, 39, 13, new Out().str("Đã lưu hồ sơ của " + me.name).i(0));
                send(c, 1029, 13, new Out().str("Hồ sơ " + me.name + ": biệt danh \"" + me.nickname
                        + "\", giới tính " + gender(me.gender) + ", nhận tin nhắn: " + (me.receive ? "có" : "không")));
            }
        } else if (service == 2) {
            if (command == 5030) {
                c.mode = in.readInt();
            } else if (command == 3) {
                String from = readString(in);
                String to = readString(in);
                String text = readString(in);
                User t = users.get(to);
                if (t != null && t.conn != null) {
                    send(t.conn, 3, 2, new Out().str(from).str(to).str(text));
                } else {
                    // undelivered: the sender chooses to keep it (1003 true) or only notify (1003 false)
                    send(c, 45, 13, new Out().str(to).str(text));
                }
            } else if (command == 27) {
                String sender = readString(in);
                String target = readString(in);
                User t = users.get(target);
                if (t != null && t.conn != null) send(t.conn, 27, 2, new Out().str(sender).str(target));
            } else if (command == 62) {
                String from = readString(in);
                String friend = readString(in);
                User f = users.get(friend);
                if (f == null) {
                    send(c, 1029, 13, new Out().str("Không tìm thấy người dùng " + friend));
                } else {
                    pending.add(from + "\n" + friend);
                    if (f.conn != null) send(f.conn, 1004, 1000, new Out().str(friend).str(from).i(0));
                }
            } else if (command == 51) {
                String group = readString(in);
                String invitee = readString(in);
                String inviter = readString(in);
                Set<String> members = members(group);
                members.add(inviter);
                members.add(invitee);
                User t = users.get(invitee);
                if (t != null && t.conn != null) {
                    send(t.conn, 1005, 1000, new Out().str(group).str(inviter).str("mời bạn chat nhóm"));
                }
            } else if (command == 321) {
                String name = readString(in);
                User u = users.get(name);
                send(c, 116, 13, new Out().bytes(profileScript(name, u)));
            } else if (command == 5023) {
                send(c, 1029, 13, new Out().str("Đã nhận: " + readString(in)));
            }
        } else if (service == 1000 && me != null) {
            if (command == 1003) {
                String to = readString(in);
                boolean keep = in.readBoolean();
                readString(in);
                String text = keep ? readString(in) : "(" + me.name + " đã nhắn tin khi bạn ngoại tuyến)";
                User t = users.get(to);
                if (t != null && t.conn != null) {
                    send(t.conn, 3, 2, new Out().str(me.name).str(to).str(text));
                } else {
                    store(to, me.name, text);
                }
            } else if (command == 1005) {
                String group = readString(in);
                String text = readString(in);
                Set<String> members = members(group);
                members.add(me.name);
                for (String m : members) {
                    User u = users.get(m);
                    if (u != null && u != me && u.conn != null) {
                        send(u.conn, 32, 2, new Out().str(group).str("").str(me.name).str(text));
                    }
                }
            } else if (command == 1008) {
                String group = readString(in);
                Set<String> members = members(group);
                members.remove(me.name);
                if (members.isEmpty()) chats.remove(group);
            }
        } else if (service == 1001 && command == 1010 && me != null) {
            boolean accept = in.readBoolean();
            String requester = readString(in);
            String group = readString(in);
            pending.remove(requester + "\n" + me.name);
            User r = users.get(requester);
            if (r == null) return;
            if (accept) {
                if (group.trim().length() == 0) group = DEFAULT_GROUP;
                if (!me.hasFriend(requester)) {
                    if (!me.groups.containsKey(group)) me.groups.put(group, new ArrayList<String>());
                    me.groups.get(group).add(requester);
                }
                if (!r.hasFriend(me.name)) r.groups.get(DEFAULT_GROUP).add(me.name);
                if (r.conn != null) {
                    send(r.conn, 1004, 1000, new Out().str(requester).str(me.name).i(1));
                    send(r.conn, 6, 2, contacts(r));
                }
                send(c, 6, 2, contacts(me));
            } else if (r.conn != null) {
                send(r.conn, 1004, 1000, new Out().str(requester).str(me.name).i(2));
            }
        } else if (service == 39) {
            if (command == 5000012) {
                send(c, 3403, 39, rooms());
            } else if (command == 5000009) {
                Out o = new Out().i(ITEMS.length);
                for (Object[] it : ITEMS) o.str((String) it[0]).str((String) it[1]).str((String) it[2]).i((Integer) it[3]);
                send(c, 5000009, 39, o);
            } else if (command == 3402 || command == 5000011) {
                String id = readString(in);
                Object[] item = null;
                for (Object[] it : ITEMS) if (it[1].equals(id)) item = it;
                Out o = new Out().str(id);
                if (command == 3402) o.i(0);
                else o.str(item == null ? "" : (String) item[4]);
                Object[][] settings = item == null ? new Object[0][] : (Object[][]) item[5];
                o.i(settings.length);
                for (Object[] s : settings) o.str((String) s[0]).b((Byte) s[1]).l((Long) s[2]).i((Integer) s[3]);
                send(c, command, 39, o);
            }
        }
    }

    static void login(Conn c, String name, String password) {
        User u = users.get(name);
        if (u == null) {
            u = new User(name, password);
            users.put(name, u);
        } else if (!u.password.equals(password)) {
            send(c, 27, 13, new Out().str("Sai mật khẩu").str(""));
            return;
        }
        if (c.user != null && c.user != u && c.user.conn == c) {
            c.user.conn = null;
            sendGoneToFriends(c.user);
        }
        c.user = u;
        u.conn = c;
        send(c, 6, 2, contacts(u));
        List<String[]> waiting = offline.remove(name);
        if (waiting != null) {
            for (String[] m : waiting) send(c, 3, 2, new Out().str(m[0]).str(name).str(m[1]));
        }
        sendContactsToFriends(u);
    }

    /** Sends the contact list to every online user who has u as a friend. */
    static void sendContactsToFriends(User u) {
        for (User other : users.values()) {
            if (other != u && other.conn != null && other.hasFriend(u.name)) send(other.conn, 6, 2, contacts(other));
        }
    }

    /** Tells every online user who has u as a friend that u went offline (77). */
    static void sendGoneToFriends(User u) {
        for (User other : users.values()) {
            if (other != u && other.conn != null && other.hasFriend(u.name)) send(other.conn, 77, 2, new Out().str(u.name).str("").str(""));
        }
    }

    static Out contacts(User u) {
        Out o = new Out().i(u.groups.size());
        for (Map.Entry<String, List<String>> g : u.groups.entrySet()) {
            o.str(g.getKey()).i(g.getValue().size());
            for (String name : g.getValue()) {
                User f = users.get(name);
                boolean on = f != null && f.conn != null;
                String detail = f == null || f.nickname.length() == 0 ? name : f.nickname;
                o.str(name).i(on ? 1 : 0).str(on ? "Trực tuyến" : "Ngoại tuyến").str("").str(detail).str("");
            }
        }
        return o;
    }

    static Out rooms() {
        long max = 0;
        long min = Long.MAX_VALUE;
        for (Object[] r : ROOMS) {
            max = Math.max(max, (Long) r[2]);
            min = Math.min(min, (Long) r[2]);
        }
        Out o = new Out().str("Sảnh chính").bool(true).str("").str("Danh sách phòng").l(max).i(ROOMS.length);
        for (Object[] r : ROOMS) o.str((String) r[0]).bool((Boolean) r[1]).l((Long) r[2]).i((Integer) r[3]);
        o.bool(false).str(String.valueOf(min)).str(String.valueOf(max));
        for (Object[] r : ROOMS) o.str(r[4] + " người chơi").i((Integer) r[4]).i(0);
        return o;
    }

    /** The profile form for name, as a UI script the client runs (opcodes of ProtocolCodec.runScript). */
    static byte[] profileScript(String name, User u) {
        int menu = 900;
        String nickname = u == null ? "" : u.nickname;
        int gender = u == null ? 0 : u.gender;
        Out save = new Out().i(35).i(5000013).i(13).i(3)
                .b(1).b(1).i(menu).i(1).bool(false)   // string from field
                .b(0).b(1).i(menu).i(2).bool(false)   // int from choice
                .b(2).b(1).i(menu).i(3)               // boolean from check box
                .i(8);
        Out close = new Out().i(2).i(8);
        Out o = new Out();
        o.i(4).str("Hồ sơ " + name).i(menu).bool(true);
        o.i(6).i(menu).b(0).str("Biệt danh").i(0).i(-1).i(1);
        o.i(24).i(menu).i(1).str(nickname);
        o.i(6).i(menu).b(7).str("Giới tính").i(-1).i(GENDERS.length);
        for (String g : GENDERS) o.str(g);
        o.bytes(new Out().i(8).toBytes()).i(2);
        o.i(6).i(menu).b(13).str("Nhận tin nhắn").i(0).i(3);
        o.i(5).i(menu).b(2).bytes(save.toBytes()).str("Lưu");
        o.i(5).i(menu).b(0).bytes(close.toBytes()).str("Đóng");
        o.i(6).i(menu).b(41).i(menu).i(2).i(gender).i(2);
        o.i(7).i(menu).i(1);                  // focus the nickname field
        o.i(8);
        return o.toBytes();
    }

    static String gender(int index) {
        return index >= 0 && index < GENDERS.length ? GENDERS[index] : String.valueOf(index);
    }

    static Set<String> members(String group) {
        Set<String> m = chats.get(group);
        if (m == null) {
            m = new LinkedHashSet<String>();
            chats.put(group, m);
        }
        return m;
    }

    static void store(String to, String from, String text) {
        List<String[]> list = offline.get(to);
        if (list == null) {
            list = new ArrayList<String[]>();
            offline.put(to, list);
        }
        list.add(new String[] {from, text});
    }

    /** The client's login text encoding reverses the characters; reversing again decodes. */
    static String decode(String s) {
        return new StringBuilder(s).reverse().toString();
    }

    static String readString(DataInputStream in) throws IOException {
        int n = in.readInt();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append(in.readChar());
        return sb.toString();
    }

    static void send(Conn c, int command, int service, Out payload) {
        byte[] p = payload.toBytes();
        synchronized (c) {
            try {
                c.out.writeInt(command);
                c.out.writeInt(service);
                c.out.writeInt(p.length);
                c.out.write(p);
                c.out.flush();
            } catch (IOException e) {
                // the reader thread sees the closed socket
            }
        }
    }

    /** Payload builder in the wire format. */
    static class Out {
        final ByteArrayOutputStream buf = new ByteArrayOutputStream();
        final DataOutputStream d = new DataOutputStream(buf);

        Out i(int v) { try { d.writeInt(v); } catch (IOException e) { throw new RuntimeException(e); } return this; }
        Out l(long v) { try { d.writeLong(v); } catch (IOException e) { throw new RuntimeException(e); } return this; }
        Out b(int v) { try { d.writeByte(v); } catch (IOException e) { throw new RuntimeException(e); } return this; }
        Out bool(boolean v) { return b(v ? 1 : 0); }
        Out str(String s) { try { d.writeInt(s.length()); d.writeChars(s); } catch (IOException e) { throw new RuntimeException(e); } return this; }
        Out bytes(byte[] v) { try { d.writeInt(v.length); d.write(v); } catch (IOException e) { throw new RuntimeException(e); } return this; }
        byte[] toBytes() { return buf.toByteArray(); }
    }
}
