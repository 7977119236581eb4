// Stand-in for ExoPlayer v1's TransferListener (not served): told of a transfer's start, bytes and end.
package com.google.android.exoplayer.upstream;

public interface TransferListener {
    void onTransferStart();

    void onBytesTransferred(int bytesTransferred);

    void onTransferEnd();
}
