/*
 * Reads from one HomedDataSource on an executor thread and copies each chunk it reads to a list of
 * OutputStreams, which can grow while the loop runs. addOutputStream, the write loop and the final
 * cleanup all lock that list, and the volatile stopped flag tells them whether shutdown has begun.
 * setRequest can swap the request mid-stream, and run reopens the source on its next pass. stop
 * sets the flag and closes the source from outside. However the loop ends, run closes every
 * registered stream and the source.
 */
package com.melsadex.join.homed.proxy;

import android.os.SystemClock;
import android.util.Log;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;

//建立到源服务器的连接，从源服务器读取数据，并将其写入到多个OutputStream中
//此类可以多线程调用
public class StreamReceiver implements Runnable {
    final static String LOG_TAG = "[" + StreamReceiver.class.getSimpleName() + "]";
    HomedDataSource source;
    StreamInfo callback;
    HomedDataSource.DataSpec request;
    /**
     * Guarded by its own monitor, so a stream is never added while the list is being written or
     * closed.
     */
    List<OutputStream> outputStreams = new ArrayList<OutputStream>();
    /**
     * Volatile so the reading thread sees a request set from another thread and reopens at the top
     * of its next pass.
     */
    volatile boolean needsReopen = false;
    volatile boolean stopped = false;

    public StreamReceiver(HomedDataSource source, StreamInfo callback, HomedDataSource.DataSpec request, OutputStream outData) {
        this.source = source;
        this.callback = callback;
        this.request = request;
        // A null stream is skipped; streams can still join later through addOutputStream.
        if (outData != null)
            this.outputStreams.add(outData);
    }

    public void stop() {
        Log.d(LOG_TAG, "stop receiver");
        // The flag is set before the source is closed, so when the pending read returns the loop
        // exits rather than writing.
        stopped = true;
        try {
            source.close2();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void setRequest(HomedDataSource.DataSpec request) {
        this.request = request;
        // The request is assigned before the volatile flag, so a loop that sees the flag also sees
        // the new request.
        this.needsReopen = true;
    }

    public void addOutputStream(OutputStream outputStream) {
        synchronized (outputStreams) {
            // This check runs under the same lock that run's cleanup holds while it sets stopped
            // and closes the list. A stream is therefore either closed by that cleanup or closed
            // here, never left open and unwritten.
            if (stopped) {
                try {
                    outputStream.close();
                } catch (Exception e) {
                }
                return;
            }
            outputStreams.add(outputStream);
        }
    }
    public void start(ExecutorService executorService) {
        // run executes on a pool thread and the caller returns at once.
        executorService.submit(this);
    }

    @Override
    public void run() {
        byte[] bufData = new byte[1500];
        long last = SystemClock.elapsedRealtime();
        long calc = 0;
        int length;
        try {
            source.open(request);
            // Headers are parsed only on a 200 reply and only while callback.uri is still null.
            if (source.getResponseCode() == 200 && callback.uri == null) {
                callback.parseHeaders(source);
            }
            while (!stopped) {
                if (needsReopen) {
                    source.open(request);
                    needsReopen = false;
                }
                length = source.read(bufData, 0, bufData.length);
                if (length == -1) {
                    Log.d(LOG_TAG, "read return -1");
                    break;
                }
                // stop may have been called while read was blocked; this check keeps that last
                // chunk from being written.
                if (stopped) {
                    break;
                }

                synchronized (outputStreams) {
                    Iterator<OutputStream> iterator = outputStreams.iterator();
                    while (iterator.hasNext()) {
                        OutputStream outputStream = iterator.next();
                        try {
                            outputStream.write(bufData, 0, length);
                        } catch (Exception ex) {
                            Log.d(LOG_TAG, "OutList write exception", ex);
                            // A stream that throws is dropped through the iterator, so the others
                            // keep receiving data.
                            iterator.remove();
                        }
                    }
                }
                calc += length;
                long ellisped = SystemClock.elapsedRealtime();
                long ellisped_calc = ellisped - last;
                // 每隔3秒统计一次下载速度
                if (ellisped_calc > 3000) {
                    // Integer KB/s: 3,145,728 bytes in 3072 ms gives 3,145,728,000 / 1024 =
                    // 3,072,000, then / 3072 = 1000.
                    long speed = calc * 1000 / 1024 / ellisped_calc;

                    Log.d(LOG_TAG, "speed = " + speed + "KB/S, duration=" + ellisped_calc + ", outList size=" + outputStreams.size());
                    calc = 0;
                    last = ellisped;
                }
            }
            Log.d(LOG_TAG, "read loop complete");
        } catch (Exception e) {
            Log.d(LOG_TAG, "source read exception", e);
        } finally {
            synchronized (outputStreams) {
                // Set inside the lock so addOutputStream cannot register a stream after this loop
                // has closed the list.
                stopped = true;
                for (OutputStream outputStream : outputStreams) {
                    if (outputStream != null) {
                        try {
                            outputStream.close();
                        } catch (Exception e) {
                        }
                    }
                }
            }
            if (source != null) {
                try {
                    source.close2();
                } catch (Exception e) {
                }
            }
            stopped = true;
            Log.d(LOG_TAG, "receiver stopped");
        }
    }
}
