// Stand-in for ExoPlayer v1's DefaultUriDataSource (not served; getWrappedDataSouce is the maker's
// fork): opens http(s) URIs through the HTTP source it is given and refuses other schemes.
package com.google.android.exoplayer.upstream;

import android.content.Context;

import java.io.IOException;

/**
 * Unlike the library's source, which also opens file, asset and content URIs, this opens only http
 * and https and throws IOException otherwise.
 */
public final class DefaultUriDataSource implements DataSource {
    private final HttpDataSource httpDataSource;
    private DataSource dataSource;

    public DefaultUriDataSource(Context context, TransferListener listener, HttpDataSource httpDataSource) {
        this.httpDataSource = httpDataSource;
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        String scheme = dataSpec.uri.getScheme();
        if (!"http".equals(scheme) && !"https".equals(scheme)) {
            throw new IOException("Unsupported scheme: " + scheme);
        }
        dataSource = httpDataSource;
        return dataSource.open(dataSpec);
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) throws IOException {
        return dataSource.read(buffer, offset, readLength);
    }

    @Override
    public void close() throws IOException {
        if (dataSource != null) {
            try {
                dataSource.close();
            } finally {
                dataSource = null;
            }
        }
    }

    public DataSource getWrappedDataSouce() {
        return dataSource;
    }
}
