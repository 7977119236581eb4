/*
 * An ordered map that builds a URL query string; entries keep their insertion order.
 */
package cn.ipanel.android.net.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/** Request parameters, sent as a query string (GET) by JSONApiHelper. */
public class RequestParams extends LinkedHashMap<String, String> {

    public String toQueryString() {
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> e : entrySet()) {
                if (sb.length() > 0) sb.append('&');
                sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=');
                // Keys and values are form-encoded as UTF-8: {"q":"a b","x":null} gives
                // "q=a+b&x=", so a null value still sends its key.
                if (e.getValue() != null) sb.append(URLEncoder.encode(e.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this is not expected to run.
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }
}
