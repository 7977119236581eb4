// Stand-in for ExoPlayer v1 demo's HlsRendererBuilder (not served): like the extractor builder,
// it opens the playlist URL once and reads its headers.
package com.google.android.exoplayer.demo.player;

import android.content.Context;
import android.net.Uri;

public class HlsRendererBuilder extends ExtractorRendererBuilder {
    public HlsRendererBuilder(Context context, String userAgent, String url) {
        super(context, userAgent, Uri.parse(url));
    }
}
