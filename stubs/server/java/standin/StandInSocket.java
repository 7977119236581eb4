// A stand-in for the app's session server (ws .../chat), for tests and the start: it relays messages
// between the clients of one home and holds a set-top box per home that is online, answers a pull
// with what it plays and takes key values.
package standin;

import com.google.gson.*;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.util.*;
import java.util.concurrent.*;

public class StandInSocket extends WebSocketServer {
    /** A client's login: {user id, home id, device id}. */
    final Map<WebSocket, long[]> clients = new ConcurrentHashMap<>();
    /** What each home's box plays: playstatus (1 channel, 2 video, 4 event) and its parameter. */
    final Map<Long, JsonObject> playing = new ConcurrentHashMap<>();
    final Map<Long, List<Integer>> keys = new ConcurrentHashMap<>();
    final StandInServer server;
    final CountDownLatch started = new CountDownLatch(1);

    StandInSocket(StandInServer server, int port) {
        super(new InetSocketAddress("127.0.0.1", port));
        this.server = server;
        setReuseAddr(true);
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    void await() throws InterruptedException {
        started.await(10, TimeUnit.SECONDS);
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        clients.remove(conn);
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
        if (message.length() < 4) return;
        String kind = message.substring(0, 3);
        JsonObject m;
        try {
            m = new JsonParser().parse(message.substring(4)).getAsJsonObject();
        } catch (RuntimeException e) {
            return;
        }
        int action = (int) num(m, "actiontype");
        if (kind.equals("f00")) {
            if (action == 10001) {
                long user = num(m, "userid");
                Catalog.User u = server.c.users.get(user);
                boolean ok = u != null && u.homeId == num(m, "homeid");
                if (ok) clients.put(conn, new long[]{user, u.homeId, num(m, "deviceid")});
                JsonObject r = new JsonObject();
                r.addProperty("message_type", 1002);
                r.addProperty("ret", ok ? 0 : 9022);
                r.addProperty("ret_msg", ok ? "success" : "unknown user");
                conn.send("f00|" + r);
            } else if (action == 99900) {
                clients.remove(conn);
            }
            return;
        }
        long[] src = clients.get(conn);
        if (!kind.equals("f02") || src == null) return;
        long home = num(m, "dsthomeid"), dst = num(m, "dstdeviceid");
        if (home != src[1]) return;
        Long stb = server.c.stbs.get((int) home);
        if (stb != null && stb == dst) {
            conn.send("f02|" + box(home, action, m));
            return;
        }
        for (Map.Entry<WebSocket, long[]> e : clients.entrySet())
            if (e.getValue()[1] == home && e.getValue()[2] == dst && e.getKey() != conn)
                e.getKey().send(message);
    }

    /** The box's answer: 10101 pulls what it plays; 10102 makes it play; 10103 hands it a key. */
    private JsonObject box(long home, int action, JsonObject m) {
        JsonObject r = new JsonObject();
        JsonObject now = playing(home);
        if (action == 10101) {
            r.addProperty("actiontype", 10151);
            r.addProperty("ret", 0);
            r.addProperty("playstatus", now.get("playstatus").getAsInt());
            JsonArray a = new JsonArray();
            a.add(now.get("parameter"));
            r.add("parameter", a);
            return r;
        }
        r.addProperty("actiontype", 10152);
        r.addProperty("ret", 0);
        if (action == 10102 && m.has("playstatus")) {
            JsonElement p = m.get("parameter");
            if (p != null && p.isJsonPrimitive()) p = new JsonParser().parse(p.getAsString());
            if (p != null && p.isJsonArray() && p.getAsJsonArray().size() > 0) p = p.getAsJsonArray().get(0);
            if (p != null && p.isJsonObject()) {
                JsonObject n = new JsonObject();
                n.addProperty("playstatus", num(m, "playstatus"));
                n.add("parameter", p);
                playing.put(home, n);
            } else r.addProperty("ret", 9001);
        } else if (action == 10103) {
            keys.computeIfAbsent(home, k -> Collections.synchronizedList(new ArrayList<>())).add((int) num(m, "keyvalue"));
        } else if (action != 10102) {
            r.addProperty("ret", 9001);
        }
        return r;
    }

    JsonObject playing(long home) {
        return playing.computeIfAbsent(home, h -> {
            JsonObject n = new JsonObject(), p = new JsonObject();
            p.addProperty("channelid", Long.parseLong(server.c.channels().get(0).id));
            n.addProperty("playstatus", 1);
            n.add("parameter", p);
            return n;
        });
    }

    /** Sends an f00 message of the given type to every open client of the home (e.g. 99901 logs a user out). */
    public void notifyHome(long home, int messageType, Map<String, Object> fields) {
        Map<String, Object> m = new LinkedHashMap<>(fields);
        m.put("message_type", messageType);
        String s = "f00|" + new Gson().toJson(m);
        for (Map.Entry<WebSocket, long[]> e : clients.entrySet())
            if (e.getValue()[1] == home && e.getKey().isOpen()) e.getKey().send(s);
    }

    private static long num(JsonObject m, String k) {
        try {
            return m.has(k) ? m.get(k).getAsLong() : 0;
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
