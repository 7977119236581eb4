// Stand-in for ExoPlayer v1 demo's ExtractorRendererBuilder (not served): opens the stream once
// through DefaultUriDataSource over HomedDataSource and reads its Homed headers; no renderers are built.
package com.google.android.exoplayer.demo.player;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer.extractor.HomedHeaders;
import com.google.android.exoplayer.upstream.DataSpec;
import com.google.android.exoplayer.upstream.DefaultUriDataSource;
import com.google.android.exoplayer.upstream.HomedDataSource;
import com.google.android.exoplayer.upstream.HttpDataSource;

import java.io.IOException;

/**
 * Opens the URI through DefaultUriDataSource, backed by an HTTP source that sends the given
 * User-Agent, and reads only the stream's headers.
 */
public class ExtractorRendererBuilder implements DemoPlayer.RendererBuilder {
    private final Context context;
    private final String userAgent;
    private final Uri uri;

    public ExtractorRendererBuilder(Context context, String userAgent, Uri uri) {
        this.context = context;
        this.userAgent = userAgent;
        this.uri = uri;
    }

    @Override
    public HomedHeaders open() throws IOException {
        HttpDataSource http = new HomedDataSource(null);
        http.setRequestProperty("User-Agent", userAgent);
        // The HTTP source carrying the User-Agent serves the network URIs that
        // DefaultUriDataSource routes to it.
        DefaultUriDataSource source = new DefaultUriDataSource(context, null, http);
        try {
            source.open(new DataSpec(uri));
            HomedHeaders headers = new HomedHeaders();
            // parseHeader reads from the opened source; the headers object is returned only when
            // parsing completes.
            headers.parseHeader(source);
            return headers;
        } finally {
            // The source is closed on success and on a failed open or parse alike, so callers
            // receive only the parsed headers.
            source.close();
        }
    }
}
