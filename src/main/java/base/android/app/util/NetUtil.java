package base.android.app.util;

import java.net.InetAddress;
import java.net.URLConnection;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

public class NetUtil {
    public static class Config {
        /** connect and read timeout of the app's HTTP calls, in ms */
        public int timeout = 10000;
    }

    public static Config config = new Config();

    /** true when the host resolves within timeoutMs */
    public static boolean resolveHost(final String host, long timeoutMs) {
        FutureTask<InetAddress> task = new FutureTask<>(() -> InetAddress.getByName(host));
        new Thread(task).start();
        try {
            return task.get(timeoutMs, TimeUnit.MILLISECONDS) != null;
        } catch (Exception e) {
            task.cancel(true);
            return false;
        }
    }

    /** the charset named by the response's Content-Type, else UTF-8 */
    public static String getCharset(URLConnection conn) {
        String type = conn.getContentType();
        if (type != null) {
            for (String part : type.split(";")) {
                part = part.trim();
                if (part.toLowerCase().startsWith("charset=")) {
                    return part.substring(8).replace("\"", "").trim();
                }
            }
        }
        return "UTF-8";
    }
}
