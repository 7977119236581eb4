/*
 * Fetches media over HTTP through a raw socket, writing each request by hand and parsing the
 * response header itself instead of using HttpURLConnection. open calls the redirect-following
 * makeConnection, which runs the socket-level makeConnection; that overload sends the request
 * through writeRequest and wraps the reply through processResponse. The parsed headers go into
 * responseProperties, which getResponseCode, getHeaderField, getContentLength and writeRequest all
 * read. read then pulls from the wrapped stream within bytesToRead, and close releases the stream
 * and stops any pending authorization thread. After each connection the URL is rewritten to the
 * resolved IP and port and kept in uri, so reopening the same resource skips DNS and redirects; a
 * response with an AuthRandomS header starts a delayed background authorization request.
 */
package com.google.android.exoplayer.upstream;

import android.text.TextUtils;
import android.util.Log;

import com.melsadex.join.homed.proxy.ChunkedInputStream;
import com.melsadex.join.homed.proxy.LimitedInputStream;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PushbackInputStream;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.NoRouteToHostException;
import java.net.ProtocolException;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.concurrent.atomic.AtomicReference;

/**
 * An raw socket {@link HttpDataSource}.
 */
public class HomedDataSource implements HttpDataSource {

  static final String TAG = "Exo-HomedDataSource";

  /**
   * Read-buffer size (131072 bytes) used only when a response is neither chunked nor has a usable
   * Content-Length.
   */
  public static int DEFAULT_BUFFER_SIZE = 1024*128;

  /**
   * Skip buffer shared by every instance; getAndSet hands it to one caller at a time, and any
   * concurrent caller allocates its own.
   */
  private static final AtomicReference<byte[]> skipBufferReference = new AtomicReference<>();

  private int bufferSize = DEFAULT_BUFFER_SIZE;

  private DataSpec dataSpec;
  private boolean opened;
  /**
   * Number of bytes open promised to the caller, or -1 when the length is unknown; readInternal
   * stops at this count.
   */
  private long bytesToRead;
  private long bytesRead;
  private long bytesSkipped;
  /**
   * open always sets this to 0, so skipInternal returns at once unless it is changed elsewhere.
   */
  private long bytesToSkip;
  /**
   * Each header maps to one value list; writeRequest adds its defaults into this same map, so they
   * persist across requests until cleared.
   */
  Map<String, List<String>> requestProperties = new HashMap<String, List<String>>();
  /**
   * Lower-case header names plus the key "0", which holds [protocol, status code, status text]
   * from decodeHeader.
   */
  Map<String, List<String>> responseProperties = new HashMap<String, List<String>>();
  int openCount = 0;
  InputStream inputStream;
  Socket socket;
  /**
   * Last request URL with its host replaced by the resolved IP and port; makeConnection connects
   * to it in place of dataSpec.uri when set.
   */
  String uri;

  String connectedIp;
  int connectedPort;
  SocketAddress lastSocketAddress;

  /**
   * The redirect loop allows 21 requests in total before giving up.
   */
  private static final int MAX_REDIRECTS = 20;

  final String AUTH_AGREE_PASSWORD;

  private TransferListener listener;

  public HomedDataSource(TransferListener listener) {
    AUTH_AGREE_PASSWORD = "AUTH_AGREE_PASSWORD_PLACEHOLDER";
    this.listener = listener;
  }

  @Override
  public String getUri() {
    return uri;
  }

  /**
   * Connects, rejects any non-2xx status, and returns the expected byte count: the dataSpec length
   * if given, otherwise Content-Length, otherwise -1.
   */
  @Override
  public long open(DataSpec dataSpec) throws HttpDataSourceException {
    openCount++;
    // The address kept from the last connection serves only reopenings of the same resource.
    if (this.dataSpec != null && !dataSpec.uri.equals(this.dataSpec.uri)) {
      uri = null;
    }
    this.dataSpec = dataSpec;
    // Counters reset before connecting so a reused instance starts its read window at zero.
    bytesRead = 0;
    bytesSkipped = 0;
    try {
      makeConnection(dataSpec);
    } catch (IOException e) {
      Log.w(TAG, e);
      // Clears the stream and cached address so no half-open response is left for read.
      disconnect();
      throw new HttpDataSourceException("Unable to connect to " + dataSpec.uri.toString(), e,
          dataSpec);
    }

    // Check for a valid response code.
    int responseCode = getResponseCode();
    // getResponseCode returns 0 when no status line was parsed, so a missing status also fails
    // here.
    if (responseCode < 200 || responseCode > 299) {
      closeConnectionQuietly();
      throw new InvalidResponseCodeException(responseCode, requestProperties, dataSpec);
    }

    bytesToSkip = 0;

    // Flag bit 1 allows gzip.
    if ((dataSpec.flags & 1) == 0) {
      // Determine the length of the data to be read, after skipping.
      long contentLength = getContentLength();
      // Example: dataSpec.length -1 with Content-Length 5000 gives bytesToRead 5000; with no
      // Content-Length it stays -1 and reading ends only at end of stream.
      bytesToRead = dataSpec.length != -1 ? dataSpec.length
          : (contentLength != -1 ? (contentLength - bytesToSkip) : -1);
    } else {
      // Gzip is allowed, though the request asks for no compression, as this source cannot undo
      // it. The dataSpec length is always used in this case.
      bytesToRead = dataSpec.length;
    }

    // The flag makes close report onTransferEnd only after a successful open.
    opened = true;
    if (listener != null) {
      listener.onTransferStart();
    }
    return bytesToRead;
  }

  private void closeConnectionQuietly() {
    disconnect();
  }

  /**
   * Leaves uri untouched, so a later open of the same URI reconnects to the cached IP and port;
   * interrupting the auth thread stops it if it is still waiting.
   */
  @Override
  public void close() throws HttpDataSourceException {
    Log.d(TAG, "close");
    safeClose(inputStream);
    if(authThread != null) {
      Log.d(TAG, "interrupt auth");
      authThread.interrupt();
      authThread = null;
    }
    socket = null;

    if (opened) {
      opened = false;
      if (listener != null) {
        listener.onTransferEnd();
      }
    }
  }

  /**
   * Any pending skip is finished before data is handed out; IOExceptions are wrapped with the
   * current dataSpec.
   */
  @Override
  public int read(byte[] buffer, int offset, int readLength) throws HttpDataSourceException {
    try {
      skipInternal();
      return readInternal(buffer, offset, readLength);
    } catch (IOException e) {
      throw new HttpDataSourceException(e, dataSpec);
    }
  }

  /**
   * Example: bytesToRead 1000, bytesRead 900 and a request of 4096 bytes reads at most 100; once
   * they match, -1 is returned without touching the stream.
   */
  private int readInternal(byte[] buffer, int offset, int readLength) throws IOException {
    if (bytesToRead != -1) {
      long bytesRemaining = bytesToRead - bytesRead;
      readLength = (int) Math.min(readLength, bytesRemaining);
    }

    if (readLength == 0) {
      // We've read all of the requested data.
      return -1;
    }

    int read = inputStream.read(buffer, offset, readLength);
    if (read == -1) {
      // With a known length, end of stream before that many bytes counts as a truncated response.
      if (bytesToRead != -1 && bytesToRead != bytesRead) {
        // The server closed the connection having not sent sufficient data.
        throw new EOFException();
      }
      return -1;
    }

    bytesRead += read;
    if (listener != null) {
      listener.onBytesTransferred(read);
    }
    return read;
  }

  /**
   * Discards bytesToSkip bytes in chunks of at most 4096, still reporting them to the listener.
   */
  private void skipInternal() throws IOException {
    if (bytesSkipped == bytesToSkip) {
      return;
    }

    // Acquire the shared skip buffer.
    byte[] skipBuffer = skipBufferReference.getAndSet(null);
    if (skipBuffer == null) {
      skipBuffer = new byte[4096];
    }

    while (bytesSkipped != bytesToSkip) {
      int readLength = (int) Math.min(bytesToSkip - bytesSkipped, skipBuffer.length);
      int read = inputStream.read(skipBuffer, 0, readLength);
      // Interruption is checked between reads so a cancelled load does not keep draining the
      // socket.
      if (Thread.interrupted()) {
        throw new InterruptedIOException();
      }
      if (read == -1) {
        throw new EOFException();
      }
      bytesSkipped += read;
      if (listener != null) {
        listener.onBytesTransferred(read);
      }
    }

    // Release the shared skip buffer.
    skipBufferReference.set(skipBuffer);
  }

  /**
   * Replaces any earlier values for the name with a single one.
   */
  @Override
  public void setRequestProperty(String name, String value) {
    List<String> vs = new ArrayList<>();
    vs.add(value);
    requestProperties.put(name, vs);
  }

  @Override
  public void clearRequestProperty(String name) {
    requestProperties.remove(name);
  }

  @Override
  public void clearAllRequestProperties() {
    requestProperties.clear();
  }

  /**
   * Returns the live map, which the next response overwrites.
   */
  @Override
  public Map<String, List<String>> getResponseHeaders() {
    return responseProperties;
  }

  @Override
  public Map<String, List<String>> getRequestHeaders() {
    return requestProperties;
  }


  /**
   * Follows up to MAX_REDIRECTS redirects; each pass parses a full response, and the first
   * non-redirect returns its Content-Length (open recomputes the length itself).
   */
  private long makeConnection(DataSpec dataSpec) throws IOException {
    URL url = new URL(uri == null ? dataSpec.uri.toString() : uri);
    byte[] postBody = dataSpec.postBody;
    long position = dataSpec.position;
    long length = dataSpec.length;
    int redirectCount = 0;
    while (redirectCount++ <= MAX_REDIRECTS) {
      makeConnection(url, postBody, position, length);
      int responseCode = getResponseCode();
      switch (responseCode) {
        case HttpURLConnection.HTTP_MULT_CHOICE:
        case HttpURLConnection.HTTP_MOVED_PERM:
        case HttpURLConnection.HTTP_MOVED_TEMP:
        case HttpURLConnection.HTTP_SEE_OTHER:
          // Codes 300 to 303 are followed even with a body, which is then dropped.
          break;
        case 307:
        case 308: // No constants for these in HttpURLConnection.
          // A request with a body is not redirected for these codes.
          if (postBody != null) {
            // A body request that gets 307 or 308 ends the loop; open then rejects the code as
            // non-2xx.
            return getContentLength();
          }
          break;
        default:
          return getContentLength();
      }
      postBody = null;
      String location = getHeaderField("Location");
      // Nulls the socket, so the next pass resolves and connects to the new host.
      disconnect();
      url = handleRedirect(url, location);
    }

    // If we get here we've been redirected more times than are permitted.
    throw new NoRouteToHostException("Too many redirects: " + redirectCount);
  }

  /**
   * A missing header makes parseLong(null) throw, as does non-numeric text; both yield -1.
   */
  private long getContentLength() {
    String cl = getHeaderField("content-length");
    long val = -1L;
    try {
      val = Long.parseLong(cl);
    } catch(Exception e){}
    return val;
  }

  /**
   * Keeps uri and responseProperties; only the stream, socket reference and local address are
   * dropped.
   */
  private void disconnect() {
    safeClose(inputStream);
    socket = null;
    inputStream = null;
    lastSocketAddress = null;
  }

  /**
   * Keys are lower-cased to match how decodeHeader stores them.
   */
  private String getHeaderField(String name) {
    List<String> vals = responseProperties.get(name.toLowerCase());
    if(vals != null && vals.size() > 0) {
      return vals.get(0);
    }
    return null;
  }

  /**
   * Example: status line "HTTP/1.1 206 Partial Content" is stored as three items, and item 1 gives
   * 206.
   */
  private int getResponseCode() {
    int code = 0;
    List<String> vals = responseProperties.get("0");
    if(vals != null && vals.size() > 2) {
      code = Integer.parseInt(vals.get(1));
    }
    return code;
  }

  /**
   * Called from writeRequest before the new response arrives, so it reflects the previous
   * response's headers.
   */
  private boolean isLive() {
    String type = getHeaderField("iPanel-Transfer-Type");
    return "live".equalsIgnoreCase(type);
  }

  private void makeConnection(URL url, byte[] postBody, long position, long length) throws IOException {
    Log.d(TAG, "makeConnection url=" + url);
    Socket s = socket;
    if(s == null) {
      s = new Socket();

      // The host is resolved once and the socket connects to the literal IP, with 5 s to connect
      // and 30 s per blocking read.
      String ip = InetAddress.getByName(url.getHost()).getHostAddress();
      int port = getPort(url);
      Log.d(TAG, "host=" + url.getHost() + ", ip=" + ip + ", port=" + port);
      InetSocketAddress remoteAddr = new InetSocketAddress(ip, port);

      s.setSoTimeout(30000);
      s.connect(remoteAddr, 5000);
      lastSocketAddress = s.getLocalSocketAddress();
      Log.d(TAG, "socket connected "+lastSocketAddress+", remote=" + s.getRemoteSocketAddress()+", reuse=" + s.getReuseAddress());

      connectedIp = ip;
      connectedPort = port;
    }

    try {
      OutputStream os = s.getOutputStream();
      writeRequest(os, url, postBody, position, length);

      Log.d(TAG, "header writed done");

      inputStream = processResponse(s.getInputStream());
    } catch (IOException e) {
      // Only a socket created in this call is closed on failure.
      if (s != socket) {
        safeClose(s);
      }
      throw e;
    }
    Log.d(TAG, "parse resposne header done");

    // Stored so later requests and the authorization URL go to the same resolved address.
    uri = HomedDataSource.replaceHostInUrl(url.toString(), connectedIp+":"+connectedPort);

    final String  auth = getHeaderField("AuthRandomS");
    // A random value longer than 5 characters starts authorization, delayed by the AuthTime header
    // in seconds.
    if (!TextUtils.isEmpty(auth) && auth.length() > 5) {
      String authTime = getHeaderField("AuthTime");
      String httpSn = getHeaderField("HttpSN");
      doAuthorization(uri, authTime, auth, httpSn);
    }
  }

  /**
   * use a different host to connect remote server
   */
  public static String replaceHostInUrl(String originalURL, String newAuthority) {
    try {
      URI oldUri = new URI(originalURL);

      // Keeps path, query and fragment, lower-cases the scheme and drops any user info; on a
      // syntax error the input string is returned unchanged.
      URI newUri = new URI(
              oldUri.getScheme().toLowerCase(Locale.US),
              newAuthority,

              oldUri.getPath(),
              oldUri.getQuery(),
              oldUri.getFragment()
      );

      originalURL = newUri.toString();

    } catch (URISyntaxException e) {
      e.printStackTrace();
    }
    return originalURL;
  }

  /**
   * Uses the explicit port, else the protocol default (80 for http, 443 for https), else 80.
   */
  public int getPort(URL url) {
    int port = url.getPort();
    if(port == -1) {
      port = url.getDefaultPort();
    }
    if(port == -1) {
      port = 80;
    }
    return port;
  }

  /**
   * Always sends GET; the header block ends with an empty line and is flushed so the server can
   * answer.
   */
  private void writeRequest(OutputStream os, URL url, byte[] postBody, long position, long length) throws IOException {

    BufferedWriter out = new BufferedWriter(new OutputStreamWriter(os));

    String fPath = url.getPath();
    String query= url.getQuery();
    if (query != null){
      fPath = fPath + "?" + query;
    }

    String method = "GET";
    write(out, method+ " "+fPath+" HTTP/1.1\r\n");

    // Hosts
    write(out, "Host: " + url.getHost() + ":" + getPort(url) + "\r\n");

    // Accept all
    tryToAddReqHeader("Accept", "*/*");

    // Example: position 100 and length 50 give "bytes=100-149"; length -1 gives the open range
    // "bytes=100-".
    if(position != 0 || length != -1) {
      String pos = "bytes=" + position + "-";
      if (length != -1) {
        pos += (position + length - 1);
      }
      setRequestProperty("Range", pos);
    } else {
      // The map persists between requests, so a stale Range would otherwise be resent.
      clearRequestProperty("Range");
    }

    // RangeTime is removed for live streams and added as "0" only when starting at position 0
    // after a previous 200 response; once set it stays for later requests.
    if(isLive()) {
      clearRequestProperty("RangeTime");
    } else if (position == 0 && getResponseCode() == 200) {
      tryToAddReqHeader("RangeTime", "0");
    }

    // tryToAddReqHeader keeps any value the caller set for these names.
    tryToAddReqHeader("Accept-language", "zh-cn");
    tryToAddReqHeader("Accept-Encoding", "identity");
    tryToAddReqHeader("User-Agent", "SAMPLE AVPLAYER");
    tryToAddReqHeader("Pragma", "no-cache");
    tryToAddReqHeader("Cache-Control", "no-cache");
    tryToAddReqHeader("Connection", "Keep-Alive");
    tryToAddReqHeader("Proxy-Connection", "Keep-Alive");

    // HashMap order decides the header order; multiple values are joined with ", ".
    for(Map.Entry<String, List<String>> ent : requestProperties.entrySet()) {
      String key = ent.getKey();
      List<String> val = ent.getValue();
      if(key == null || val == null || val.size() <= 0) {
        continue;
      }

      String msg = key + ": ";
      for(int i = 0; i < val.size(); i ++) {
        if(i > 0) {
          msg += ", ";
        }
        msg += val.get(i);
      }
      msg += "\r\n";
      write(out, msg);
    }

    write(out, "\r\n");
    out.flush();
  }

  void write(Writer out, String msg) throws IOException {
    Log.d(TAG, "  "+msg);
    out.write(msg);
  }

  /**
   * Adds a default only when the caller has not set that header.
   */
  void tryToAddReqHeader(String key, String value) {
    if(!requestProperties.containsKey(key)) {
      setRequestProperty(key, value);
    }
  }

  /**
   * Relative locations resolve against the original URL; only http targets are accepted since the
   * socket sends plain text.
   */
  private static URL handleRedirect(URL originalUrl, String location) throws IOException {
    if (location == null) {
      throw new ProtocolException("Null location redirect");
    }
    // Form the new url.
    URL url = new URL(originalUrl, location);
    // Check that the protocol of the new url is supported: the raw socket speaks plain http only.
    String protocol = url.getProtocol();
    if (!"http".equals(protocol)) {
      throw new ProtocolException("Unsupported protocol redirect: " + protocol);
    }
    return url;
  }

  /**
   * Reads up to 8192 bytes until the blank line ending the header, pushes back any body bytes read
   * past it, and wraps the stream by transfer type.
   */
  public InputStream processResponse(InputStream is) throws IOException {

    PushbackInputStream inputStream = new PushbackInputStream(is, 8192);
    byte[] buf = new byte[8192];
    int rlen = 0;
    int splitbyte = 0;
    int read = inputStream.read(buf, 0, buf.length);
    while(read > 0) {
      rlen += read;
      splitbyte = findHeaderEnd(buf, rlen);
      if(splitbyte > 0) {
        break;
      }
      // Appends at offset rlen; findHeaderEnd rescans the whole buffer each time. A full buffer
      // asks for 0 bytes, which ends the loop.
      read = inputStream.read(buf, rlen, 8192 - rlen);
    }

    // If no header end was found, splitbyte is 0 and every byte read is pushed back.
    if (splitbyte < rlen) {
      // The pushback capacity equals the buffer size, so any leftover fits.
      inputStream.unread(buf, splitbyte, rlen - splitbyte);
    }

    BufferedReader hin = new BufferedReader(new InputStreamReader(
            new ByteArrayInputStream(buf, 0, rlen)));

    // Cleared here so the previous response's headers do not mix with the new ones.
    responseProperties.clear();
    decodeHeader(hin, responseProperties);

    if("chunked".equalsIgnoreCase(getHeaderField("Transfer-Encoding"))) {
      return new ChunkedInputStream(inputStream);
    }
    String length = getHeaderField("Content-Length");
    if(!TextUtils.isEmpty(length)) {
      try{
        long len = Long.parseLong(length);
        // Lengths from 1 to 99,999,999 get a limited stream; 0 or larger values fall through to
        // the buffered stream.
        if(len > 0 && len < 100000000) {
          return new LimitedInputStream(inputStream, len, false);
        }
      } catch(Exception e) {
      }
    }
    return new BufferedInputStream(inputStream, bufferSize);
  }

  /**
   * Find the boundary. return index of the next byte after the hearder end, or
   * 0 if not found
   */
  public static int findHeaderEnd(final byte[] buf, int rlen) {
    // Example: "HTTP/1.1 200 OK\r\n\r\n" has CRLFCRLF at index 15, so 19 is returned; fewer than 4
    // bytes always return 0.
    int splitbyte = 0;
    while (splitbyte + 3 < rlen) {
      if (buf[splitbyte] == '\r' && buf[splitbyte + 1] == '\n'
              && buf[splitbyte + 2] == '\r' && buf[splitbyte + 3] == '\n') {
        return splitbyte + 4;
      }
      splitbyte++;
    }
    return 0;
  }

  /**
   * Decodes the http headers.
   *
   * Lines are skipped until a status line starting with "http" is found; the
   * following "key: value" lines are stored with lower-case keys.
   */
  static void decodeHeader(BufferedReader in, Map<String, List<String>> headers) {
    try {
      boolean statusDone = false;
      while(!statusDone) {
        String inLine = in.readLine();
        if(inLine == null) {
          return;
        }

        StringTokenizer st = new StringTokenizer(inLine);
        String protocol = st.nextToken();
        if (protocol.toLowerCase().startsWith("http")) {
          statusDone = true;
          String statusCode = st.nextToken();
          List<String> slist = new ArrayList<>();
          slist.add(protocol);
          slist.add(statusCode);
          // Example: "HTTP/1.1 206 Partial Content" is stored as ["HTTP/1.1", "206", "206 Partial
          // Content"].
          slist.add(inLine.substring(protocol.length()).trim());
          headers.put("0", slist);
          Log.d(TAG, inLine);
        }
      }

      String line = in.readLine();
      while (line != null && line.trim().length() > 0) {
        Log.d(TAG, line);
        int p = line.indexOf(':');
        // Lines without a colon are ignored.
        if (p >= 0) {
          String key = line.substring(0, p).trim().toLowerCase(Locale.US);
          String value = line.substring(p + 1).trim();
          List<String> list = new ArrayList<>();
          list.add(value);
          // A repeated header keeps only its last value.
          headers.put(key, list);
        }
        line = in.readLine();
      }
    } catch (IOException ioe) {
      ioe.printStackTrace();
    }
  }


  /**
   * IOExceptions from close are swallowed; an object of any other type throws
   * IllegalArgumentException out of this method.
   */
  public static final void safeClose(Object closeable) {
    try {
      if (closeable != null) {
        if (closeable instanceof Closeable) {
          ((Closeable) closeable).close();
        } else if (closeable instanceof Socket) {
          ((Socket) closeable).close();
        } else if (closeable instanceof ServerSocket) {
          ((ServerSocket) closeable).close();
        } else {
          throw new IllegalArgumentException(
                  "Unknown object to close");
        }
      }
    } catch (IOException e) {
    }
  }

  /**
   * Holds only the latest authorization thread; close interrupts it and drops the reference.
   */
  Thread authThread;

  /**
   * After minTime seconds, hashes the password field with the server's random value and requests
   * url plus authtoken and httpsn parameters; the "&" joins assume url already has a query. Any
   * failure, including an interrupt or a non-numeric minTime, ends the thread silently.
   */
  public void doAuthorization(final String url, final String minTime, final String auth, final String sn) {
    Log.d(TAG, "doAuthorization random=" + auth + ", sn=" + sn);
    authThread = new Thread() {
      @Override
      public void run() {
        try {
          Thread.sleep(Long.parseLong(minTime)*1000);

          String token = com.melsadex.join.homed.proxy.HomedDataSource.md5String(AUTH_AGREE_PASSWORD + auth);
          final String authUrl = url + "&authtoken=" + token + "&httpsn=" + sn;
          // The token is left out of the log.
          Log.d(TAG, "authUrl = " + url + "&httpsn=" + sn);
          HttpURLConnection urlConnection = (HttpURLConnection) new URL(authUrl).openConnection();
          try {
            urlConnection.connect();
            String resp = urlConnection.getResponseMessage();
            Log.d(TAG, "auth resp = " + resp);
          } finally {
            urlConnection.disconnect();
          }
        } catch(Exception e) {
        }
      }
    };
    // Runs apart from the data stream, so reading is never blocked by authorization.
    authThread.start();
  }
}
