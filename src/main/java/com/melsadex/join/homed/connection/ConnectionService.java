/*
 * Keeps one WebSocket per app for the user's session and relays its frames to registered listeners
 * on the main looper. connect replaces any existing socket. On open, the socket sends an
 * action-10001 frame carrying the user, home and device ids, and onMessage turns f00 and f02
 * frames into Messages whose what comes from the frame. When the current socket closes after
 * having opened while AppSettings.loginState is positive, the address resets to
 * AppSettings.chatSocketUrl and connect runs again 3000 ms later. clear sends an action-99900
 * frame before closing.
 */
package com.melsadex.join.homed.connection;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import cn.ipanel.android.net.cache.JSONApiHelper;
import cn.ipanel.android.net.http.RequestParams;

import com.melsadex.join.homed.AppSettings;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The user's session socket (AppSettings.chatSocketUrl). Frames are "f00|json" (server messages,
 * handed on by message_type) and "f02|json" (set-top box replies); listeners get them as Messages
 * on the main thread.
 */
public class ConnectionService {
    public interface ConnectionListener {
        void handleMessage(Message msg);

        void onClosed();
    }

    static final String TAG = "ConnectionService";
    private static ConnectionService instance;
    /** The socket address; a redirect from the server replaces it until the next confirmed login. */
    public static String chatUrl;

    public final Context context;
    /**
     * Sent once as redirect_flag in the next open frame and then reset; -1 means no flag is sent.
     */
    public int redirectFlag = -1;
    public boolean pendingConnect;
    /**
     * Editor of the device_stb preferences; onClose writes stb_on 0 through it.
     */
    public final SharedPreferences.Editor prefsEditor;
    /**
     * Iterated only as a copy on the main thread, so a listener added during a callback does not
     * disturb the running loop.
     */
    private final List<ConnectionListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private WebSocketClient client;

    private ConnectionService(Context context) {
        this.context = context.getApplicationContext();
        prefsEditor = this.context.getSharedPreferences("device_stb", Context.MODE_PRIVATE).edit();
    }

    public static synchronized ConnectionService getInstance(Context context) {
        if (instance == null)
            instance = new ConnectionService(context);
        return instance;
    }

    public void addListener(ConnectionListener listener) {
        listeners.add(listener);
    }

    /** Opens a new socket for the current user, closing any open one. */
    public synchronized void connect() {
        // Closing first clears client, so the old socket's onClose no longer sees itself as
        // current and schedules no reconnect.
        disconnect();
        // An address set earlier is kept; only an unset address falls back to
        // AppSettings.chatSocketUrl.
        if (chatUrl == null)
            chatUrl = AppSettings.chatSocketUrl;
        pendingConnect = true;
        try {
            client = new SessionSocket(new URI(chatUrl));
            client.connect();
        } catch (Exception e) {
            Log.w(TAG, "connect " + chatUrl, e);
            client = null;
        }
    }

    public synchronized void disconnect() {
        if (client != null) {
            WebSocketClient c = client;
            client = null;
            c.close();
        }
    }

    public synchronized void send(String message) {
        // Messages are not queued: before the socket is open or after it closes, they are logged
        // and lost.
        if (client != null && client.isOpen())
            client.send(message);
        else
            Log.w(TAG, "not connected, dropped: " + message);
    }

    /** Tells the server the user leaves, then closes the socket. */
    public void clear() {
        // The leave frame is sent only when loginState is positive; the socket is closed either
        // way.
        if (AppSettings.loginState > 0) {
            try {
                JSONObject json = new JSONObject();
                json.put("userid", "" + AppSettings.userId);
                json.put("homeid", AppSettings.homeId);
                json.put("actiontype", 99900);
                json.put("deviceid", AppSettings.deviceId);
                send("f00|" + json);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        disconnect();
    }

    /** An event for the bus: what is the message type, obj the content, data "userid" the user. */
    public Message createMessage(int type, String userId, String content) {
        // With no target handler, the message only carries what, obj and the userid bundle entry
        // to whoever receives it.
        Message msg = Message.obtain(null, type, content);
        msg.getData().putString("userid", userId);
        return msg;
    }

    /** Logs the given device and token out at the access server. */
    public void storeCredentials(long deviceId, String token) {
        // Posts the device id and token to account/logout with no cache and no response callback,
        // so the outcome is not reported here.
        RequestParams params = new RequestParams();
        params.put("deviceid", "" + deviceId);
        params.put("accesstoken", token);
        JSONApiHelper.callJSONAPI(context, JSONApiHelper.CallbackType.NoCache, AppSettings.accessUrl + "account/logout", params, null);
    }

    void dispatch(final int what, final String obj) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The Message is built inside the posted runnable, and the same instance goes to
                // every listener in turn.
                Message msg = Message.obtain(null, what, obj);
                for (ConnectionListener l : new ArrayList<>(listeners))
                    l.handleMessage(msg);
            }
        });
    }

    class SessionSocket extends WebSocketClient {
        boolean opened;

        SessionSocket(URI uri) {
            super(uri);
        }

        @Override
        public void onOpen(ServerHandshake handshake) {
            // Marks that this socket reached the server; onClose reconnects only sockets that did.
            opened = true;
            try {
                JSONObject json = new JSONObject();
                json.put("userid", "" + AppSettings.userId);
                json.put("homeid", AppSettings.homeId);
                // actiontime is in whole seconds since the epoch.
                json.put("actiontime", System.currentTimeMillis() / 1000);
                json.put("actiontype", 10001);
                if (redirectFlag != -1) {
                    json.put("redirect_flag", redirectFlag);
                    redirectFlag = -1;
                }
                json.put("deviceid", AppSettings.deviceId);
                send("f00|" + json);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onMessage(String message) {
            // A frame needs a 3-character kind, one separator character and then JSON, e.g.
            // "f00|{...}" gives kind "f00" and JSON from index 4. Shorter text is ignored.
            if (message.length() < 4)
                return;
            try {
                String kind = message.substring(0, 3);
                JSONObject json = new JSONObject(message.substring(4));
                if (kind.equals("f00")) {
                    // For f00 frames, message_type becomes Message.what and the whole JSON text
                    // becomes obj.
                    dispatch(json.getInt("message_type"), json.toString());
                } else if (kind.equals("f02")) {
                    int action = json.getInt("actiontype");
                    // Action 10151 passes playstatus as what and the first parameter element as
                    // obj. Action 10152 is passed on only when ret is non-zero, with ret as what.
                    // Other actions are dropped.
                    if (action == 10151) {
                        JSONArray params = json.getJSONArray("parameter");
                        dispatch(json.getInt("playstatus"), params.get(0).toString());
                    } else if (action == 10152 && json.getInt("ret") != 0) {
                        dispatch(json.getInt("ret"), json.toString());
                    }
                }
            } catch (Exception e) {
                // A frame whose JSON fails to parse or lacks a required field is logged and not
                // passed on.
                Log.w(TAG, "bad message " + message, e);
            }
        }

        @Override
        public void onClose(int code, String reason, boolean remote) {
            // stb_on is reset to 0 for each close this callback receives, whether or not the
            // socket is current.
            prefsEditor.putInt("stb_on", 0).commit();
            boolean current;
            // The check and the clear happen under the service lock, so an old socket's close
            // cannot clear the client that a concurrent connect just set.
            synchronized (ConnectionService.this) {
                current = client == this;
                if (current)
                    client = null;
            }
            // Listeners hear onClosed even for a replaced socket, because this post does not
            // depend on current.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    for (ConnectionListener l : new ArrayList<>(listeners))
                        l.onClosed();
                }
            });
            // A session the server dropped is opened again; one that never opened is not retried.
            if (current && opened && AppSettings.loginState > 0) {
                // A reconnect drops any other address and goes back to AppSettings.chatSocketUrl.
                chatUrl = AppSettings.chatSocketUrl;
                // The delayed connect runs on the main looper and first closes whatever socket
                // exists at that moment.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        connect();
                    }
                }, 3000);
            }
        }

        @Override
        public void onError(Exception e) {
            Log.w(TAG, "socket error", e);
        }
    }
}
