// Stand-in for ExoPlayer v1's HttpDataSource (not served; the maker's fork adds
// getRequestHeaders): an HTTP DataSource and its failures.
package com.google.android.exoplayer.upstream;

import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * Its exceptions drop the DataSpec, and the response-code one its code and headers, which the
 * library's exceptions keep as public fields.
 */
public interface HttpDataSource extends DataSource {
    class HttpDataSourceException extends IOException {
        public HttpDataSourceException(String message, IOException cause, DataSpec dataSpec) {
            super(message, cause);
        }

        public HttpDataSourceException(IOException cause, DataSpec dataSpec) {
            super(cause);
        }
    }

    final class InvalidResponseCodeException extends HttpDataSourceException {
        public InvalidResponseCodeException(int responseCode, Map<String, List<String>> headerFields, DataSpec dataSpec) {
            super("Response code: " + responseCode, null, dataSpec);
        }
    }

    String getUri();

    void setRequestProperty(String name, String value);

    void clearRequestProperty(String name);

    void clearAllRequestProperties();

    Map<String, List<String>> getResponseHeaders();

    Map<String, List<String>> getRequestHeaders();
}
