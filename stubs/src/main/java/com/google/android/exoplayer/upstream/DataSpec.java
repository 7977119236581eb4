// Stand-in for ExoPlayer v1's DataSpec (not served): what to open (uri, body, byte range, flags).
package com.google.android.exoplayer.upstream;

import android.net.Uri;

public final class DataSpec {
    public final Uri uri;
    public final byte[] postBody;
    public final long position;
    public final long length;
    public final int flags;

    public DataSpec(Uri uri) {
        this.uri = uri;
        this.postBody = null;
        this.position = 0;
        this.length = -1;
        this.flags = 0;
    }
}
