/*
 * Fetches an HTTP resource over a raw socket, writing the request and parsing the response head by
 * hand. open() calls openWithRedirects(), which calls connect() once per hop. connect() writes the
 * request through writeRequest(), then wrapResponseStream() parses the head into responseHeaders
 * and returns a body stream bounded by chunking or Content-Length. open() then rejects non-2xx
 * codes and fixes contentLength, and read() skips to skipTarget before readInternal() counts
 * bytesRead against it. requestHeaders persist across opens, while responseHeaders are cleared and
 * refilled on every connect, and an AuthRandomS response header starts an AuthRequestThread that
 * close2() interrupts.
 */
package com.melsadex.join.homed.proxy;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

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
import java.net.MalformedURLException;
import java.net.NoRouteToHostException;
import java.net.ProtocolException;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.concurrent.atomic.AtomicReference;

public class HomedDataSource {
	private static final int CODE_TEMPORARY_REDIRECT = 307;
    private static final int CODE_PERMANENT_REDIRECT = 308;
	/**
	 * Default socket receive buffer size (128 KiB), copied into receiveBufferSize when an instance
	 * is created, so changing it affects only later instances.
	 */
	public static int bufferSize = 128*1024;
	/**
	 * One skip buffer shared by all instances; skipToPosition() takes it with getAndSet(null), so
	 * only one caller holds it at a time and any other caller allocates its own.
	 */
	private static final AtomicReference<byte[]> sharedBuffer = new AtomicReference<byte[]>();
    Socket socket;
    String remoteIp;
    int remotePort;
    SocketAddress localAddress;
    InputStream inputStream;
    private int receiveBufferSize = bufferSize;
    Thread authThread;
    final String authSecret = "AUTH_SECRET_PLACEHOLDER";
    String currentUrl; // url after redirect
    private boolean opened;
    /**
     * Bytes already discarded toward skipTarget; open() resets it to 0.
     */
    private long skipped; // side effect of skipToPosition()
    /**
     * Byte count still expected from the body, or -1 when unknown, in which case readInternal()
     * reads until end of stream.
     */
    private long contentLength;
    private long skipTarget;
    /**
     * Body bytes returned since the last open(); readInternal() compares it with contentLength.
     */
    private long bytesRead;
    
    /**
     * Request description; length -1 means read to the end, and rangeTime, when set, is sent as a
     * RangeTime header.
     */
    public static class DataSpec {
    	public Uri uri;
    	public byte[] body;
    	public long position;
    	public int length = -1;
    	public Long rangeTime;
    	/**
    	 * Compares only uri and rangeTime, so two specs that differ only in position, length or
    	 * body are equal.
    	 */
    	@SuppressWarnings("EqualsWhichDoesntCheckParameterClass")
    	@Override
    	public boolean equals(Object obj) {
    		if (obj instanceof DataSpec) {
    			DataSpec ds = (DataSpec)obj;
    			return objectsEqual(uri, ds.uri) && objectsEqual(rangeTime, ds.rangeTime);
    		}
    		else {
    			return super.equals(obj);
    		}
    	}
    }
    
    DataSpec dataSpec;
    
    /**
     * Returns the index just past the first CRLFCRLF within the first rlen bytes, or 0 if none is
     * found; for "HTTP/1.1 200 OK\r\n\r\n" (19 bytes) the blank line starts at 15, giving 19.
     */
    public static int findHeaderEnd(final byte[] buf, int rlen) {
        int splitbyte = 0;
        while (splitbyte + 3 < rlen) {
            if (buf[splitbyte] == '\r' && buf[splitbyte + 1] == '\n' && buf[splitbyte + 2] == '\r' && buf[splitbyte + 3] == '\n') {
                return splitbyte + 4;
            }
            splitbyte++;
        }
        return 0;
    }
    
    /**
     * Hashes the stream to a 32-character lower-case hex MD5 string and always closes the stream.
     * Returns null if MD5 is unavailable or a read fails.
     */
    public static String md5Stream(InputStream in) {
    	MessageDigest digest;
    	String sig = null;
    	try {
    		try {
    			digest = MessageDigest.getInstance("MD5");
    		} catch (NoSuchAlgorithmException e) {
    			Log.e("Exo-HomedDataSource", "Exception while getting digest", e);
    			return null;
    		}

    		byte[] buffer = new byte[8192];
    		int read;
    		// The loop ends on the first read that returns -1 or 0.
    		while ((read = in.read(buffer)) > 0) {
    			digest.update(buffer, 0, read);
    		}
    		byte[] md5sum = digest.digest();
    		sig = toHex(md5sum);
    	}
    	catch (IOException e) {
    		e.printStackTrace();
    	}
    	finally {
    		if (in != null) {
    			try {
    				in.close();
    			} catch (IOException e) {
    				Log.e("Exo-HomedDataSource", "Exception on closing MD5 input stream", e);
    			}
    		}
    	}
    	return sig;
    }
    
    /**
     * Uses the platform default charset, so the same text can hash differently on platforms whose
     * default charset differs.
     */
    public static String md5String(String text) {
		InputStream in = new ByteArrayInputStream(text.getBytes());
		return md5Stream(in);
	}
    
    static boolean objectsEqual(Object a, Object b) {
    	if (a == null) {
    		return b == null;
    	}
    	else {
    		return a.equals(b);
    	}
    }
    
    /**
     * Each byte becomes two lower-case hex digits; "%02x" formats a byte as its unsigned value, so
     * -1 becomes "ff".
     */
    public static String toHex(byte[] bytes) {
    	StringBuilder sb = new StringBuilder();
    	for (byte aUnsigned_byte_aMessageDigest : bytes) {
    		sb.append(String.format("%02x", aUnsigned_byte_aMessageDigest));
    	}
    	return sb.toString();
    }
    
    /**
     * Resolves Location against the current URL, so relative redirects work, and rejects any
     * redirect whose result is not plain http because connect() writes unencrypted requests.
     */
    private static URL resolveRedirect(URL url, String location) throws MalformedURLException, ProtocolException {
        if (location == null) {
            throw new ProtocolException("Null location redirect");
        }

        // Form the new url.
        URL result = new URL(url, location);

        // Check that the protocol of the new url is supported: the raw socket speaks plain http only.
        String protocol = result.getProtocol();
        if (!"http".equals(protocol)) {
            throw new ProtocolException("Unsupported protocol redirect: "
                    + protocol);
        }

        return result;
    }
    
    /**
     * Rebuilds a URL with a lower-case scheme and the given authority
     * in place of the original one.
     *
     * @param url a URL.
     * @param remoteIp the new authority, as host and port.
     */
    public static String normalizeUrl(String url, String remoteIp) {
      URI uri;
      try {
        uri = new URI(url);
        uri = new URI(
            uri.getScheme().toLowerCase(Locale.US),
            remoteIp,
            uri.getPath(),
            uri.getQuery(),
            uri.getFragment());
        return uri.toString();
      } catch (URISyntaxException e) {
        e.printStackTrace();
        return url;
      }
    }
    
    /**
     * Kept across requests, so setDefaultRequestHeader() fills a name only the first time, while
     * setRequestHeader() replaces it.
     */
    Map<String, List<String>> requestHeaders  = new HashMap<>();
    /**
     * Keys are lower-case header names; key "0" holds the status line as [version, code, reason].
     */
    Map<String, List<String>> responseHeaders = new HashMap<>();
    int openCount = 0;
    
    /**
     * Skips lines until one whose first token starts with "http" in any case, stores it under "0",
     * then reads header lines up to the first blank one. Read errors are printed and leave
     * whatever was parsed so far.
     */
    static void parseHeaders(BufferedReader in, Map<String, List<String>> responseHeaders) {
    	try {
    		String line;
    		boolean firstLine = false;
    		while ((line = in.readLine()) != null) {
    			StringTokenizer st = new StringTokenizer(line);
    			String version = st.nextToken();

    			if (!firstLine && version.toLowerCase().startsWith("http")) {
    				String responseCode = st.nextToken();
    				List<String> response = new ArrayList<String>();
    				response.add(version);
    				response.add(responseCode);
    				// The third entry is the whole status line after the version, so "HTTP/1.1 206
    				// Partial Content" stores "206 Partial Content".
    				response.add(line.substring(version.length()).trim());
    				responseHeaders.put("0", response);
    				firstLine = true;
    				Log.d("Exo-HomedDataSource", line);
    				break;
    			}
    		}

    		while ((line = in.readLine()) != null) {
    			if (line.trim().length() <= 0) {
    				break;
    			}
    			Log.d("Exo-HomedDataSource", line);
    			int p = line.indexOf(':');
    			// Lines without a colon are ignored.
    			if (p >= 0) {
    				String key = line.substring(0, p).trim().toLowerCase(Locale.US);
    				String value = line.substring(p + 1).trim();

    				List<String> values = new ArrayList<String>();
    				values.add(value);
    				// Each name keeps one value, so a repeated header replaces the earlier one.
    				responseHeaders.put(key, values);
    			}
    		}
    	} catch (IOException e) {
    		e.printStackTrace();
    	}
    }
    
    /**
     * Writes an HTTP/1.1 GET with an explicit Host port and all requestHeaders, then flushes.
     * Because the response head is parsed only after this returns, isLiveTransfer() and
     * getResponseCode() here see the previous response.
     */
    private void writeRequest(OutputStream out, URL url, byte[] body, long position, long length, Long rangeTime) throws IOException {
    	BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(out));
    	String path = url.getPath();
    	String file = url.getQuery();
    	String uri = path;
    	if (file != null) {
    		uri += "?" + file;
    	}
    	writeLine(writer, "GET " + uri + " HTTP/1.1" + "\r\n");
    	writeLine(writer, "Host: " + url.getHost() + ":" + getPortOrDefault(url) + "\r\n");
    	
    	setDefaultRequestHeader("Accept", "*/*");
    	// The range is open-ended unless a length is given: position 100 with length 50 gives
    	// "bytes=100-149".
    	String range = "bytes=" + position + "-";
    	if (length != -1) {
    		range += (length + position - 1);
    	}
    	setRequestHeader("Range", range);
    	
    	if(isLiveTransfer()) {
    		removeRequestHeader("RangeTime");
    	}
    	else {
    		if (rangeTime != null) {
    			setRequestHeader("RangeTime", "" + rangeTime);
    		}
    		else {
    			removeRequestHeader("RangeTime");
    		}
    		// When reading from the start and the previous response was 200, a RangeTime of 0 is
    		// set, but only if that name is not already present.
    		if (position == 0 && getResponseCode() == HttpURLConnection.HTTP_OK) {
    			setDefaultRequestHeader("RangeTime", "0");
    		}
    	}
    	
    	setDefaultRequestHeader("Accept-language", "zh-cn");
    	setDefaultRequestHeader("Accept-Encoding", "identity");
    	setDefaultRequestHeader("User-Agent", "IPANEL AVPLAYER");
    	setDefaultRequestHeader("Pragma", "no-cache");
    	setDefaultRequestHeader("Cache-Control", "no-cache");
    	setDefaultRequestHeader("Connection", "Keep-Alive");
    	setDefaultRequestHeader("Proxy-Connection", "Keep-Alive");
    	
    	// Multiple values for one name are joined with ", " into a single header line.
    	for (Map.Entry<String, List<String>> entry: requestHeaders.entrySet()) {
    		String name = entry.getKey();
    		List<String> values = entry.getValue();
    		if (name != null && values != null && values.size() > 0) {
    			String header = name + ": ";
    			for (int i=0; i<values.size(); i++) {
    				if (i > 0) {
    					header += ", ";
    				}
    				header += values.get(i);
    			}
    			header += "\r\n";
    			writeLine(writer, header);
    		}
    	}
    	writeLine(writer, "\r\n");
    	writer.flush();
    }
    
    /**
     * Closes 'closeable', ignoring any checked exceptions. Does nothing if
     * 'closeable' is null.
     */
    public static final void closeQuietly(Object close) {
        // Null is ignored and IOException is swallowed, but an object of any other type throws
        // IllegalArgumentException to the caller.
        if (close != null) {
            try {
                if (close instanceof Closeable) {
                	((Closeable)close).close();
                }
                else if (close instanceof Socket) {
                	((Socket)close).close();
                }
                else if (close instanceof ServerSocket) {
                	((ServerSocket)close).close();
                }
                else {
                    throw new IllegalArgumentException("Unknown object to close");

                }
            } catch (IOException ignored) {
            }
        }
    }
    
	/**
	 * Opens a socket unless the socket field holds one, sends the request, and replaces
	 * inputStream with the parsed response body. On failure, it closes only a socket it created
	 * here.
	 */
	private void connect(URL url, byte[] body, long position, long length, Long rangeTime) throws IOException {
    	Log.d("Exo-HomedDataSource", "makeConnection url=" + url + ", position="+position+", rangeTime="+rangeTime);
    	Socket sock = socket;
    	// A new socket resolves the host to an IP first, so remoteIp and remotePort record the
    	// numeric endpoint; reads time out after 30 s and the connect after 5 s.
    	if (sock == null) {
    		sock = new Socket();
    		sock.setReceiveBufferSize(receiveBufferSize);
    		String ip = InetAddress.getByName(url.getHost()).getHostAddress();
    		int port = getPortOrDefault(url);
    		Log.d("Exo-HomedDataSource", "host=" + url.getHost() + ", ip="+ip+", port="+port);
    		InetSocketAddress inetSockAddr = new InetSocketAddress(ip, port);
    		sock.setSoTimeout(30 * 1000);
    		sock.connect(inetSockAddr, 5000);
    		localAddress = sock.getLocalSocketAddress();
    		Log.d("Exo-HomedDataSource", "socket connected " + localAddress
    				+ ", remote=" + sock.getRemoteSocketAddress()
    				+ ", reuse=" + sock.getReuseAddress());
    		remoteIp = ip;
    		remotePort = port;
    	}
    	try {
    		OutputStream out = sock.getOutputStream();
    		writeRequest(out, url, body, position, length, rangeTime);
    		Log.d("Exo-HomedDataSource", "header writed done");
    		// Blocks until the full response head arrives or the stream ends; this also refreshes
    		// responseHeaders.
    		inputStream = wrapResponseStream(sock.getInputStream());
    	}
    	catch (IOException e) {
    		if (sock != socket) {
    			closeQuietly(sock);
    		}
    		throw e;
    	}
    	Log.d("Exo-HomedDataSource", "parse resposne header done");
    	
    	// currentUrl briefly carries the numeric host:port so startAuthorization() receives it,
    	// then is set back to the requested URL.
    	currentUrl = normalizeUrl(url.toString(), remoteIp + ":" + remotePort);
    	String random = getResponseHeader("AuthRandomS");
    	// Authorization starts only when the AuthRandomS header is longer than 5 characters.
    	if (!TextUtils.isEmpty(random) && random.length() > 5) {
    		String authTime = getResponseHeader("AuthTime");
    		String sn = getResponseHeader("HttpSN");
    		startAuthorization(currentUrl, authTime, random, sn);
    	}
    	currentUrl = url.toString();
    }
    
    /**
     * Clamps the request to the bytes still expected: with contentLength 1000 and bytesRead 990, a
     * 4096-byte request reads at most 10. Returns -1 once nothing remains.
     */
    private int readInternal(byte[] buffer, int offset, int readLength) throws IOException {
    	if (contentLength != -1) {
    		long bytesRemaining = contentLength - bytesRead;
    		readLength = (int) Math.min(readLength, bytesRemaining);
    	}
    	if (readLength == 0) {
    		// We've read all of the requested data.
    		return -1;
    	}

    	int read = inputStream.read(buffer, offset, readLength);
    	// End of stream before contentLength bytes is an error, but with an unknown length it is a
    	// normal end.
    	if (read == -1) {
    		if (contentLength != -1 && contentLength != bytesRead) {
    			// Received fewer bytes than expected.
    			throw new EOFException();
    		}
    		return -1;
    	}
    	bytesRead += read;
    	return read;
    }
    
    /**
     * Follows up to 21 connects, closing each redirect response before the next hop. It starts
     * from currentUrl when one is set, so a reopen reuses the last connected URL instead of
     * dataSpec.uri.
     */
    private long openWithRedirects(DataSpec dataSpec) throws IOException {
    	URL url = new URL(currentUrl == null ? dataSpec.uri.toString() : currentUrl);
    	byte[] postBody = dataSpec.body;
    	long position = dataSpec.position;
    	long length = dataSpec.length;
    	Long rangeTime = dataSpec.rangeTime;
    	int redirectCount = 0;
    	
		while (redirectCount++ <= 20) {
			connect(url, postBody, position, length, rangeTime);
			int responseCode = getResponseCode();
			// Because && binds tighter than ||, 307 and 308 count as redirects only when no body
			// is set, while 300 to 303 always do.
			boolean redirect = responseCode == HttpURLConnection.HTTP_MULT_CHOICE
					|| responseCode == HttpURLConnection.HTTP_MOVED_PERM
					|| responseCode == HttpURLConnection.HTTP_MOVED_TEMP
					|| responseCode == HttpURLConnection.HTTP_SEE_OTHER
					|| postBody == null
					&& (responseCode == CODE_TEMPORARY_REDIRECT || responseCode == CODE_PERMANENT_REDIRECT);
			if (!redirect) {
				return readContentLength();
			}
			// After the first hop, the body is dropped, so later 307 and 308 responses are
			// followed as well.
			postBody = null;
			String location = getResponseHeader("Location");
			closeConnection();
			url = resolveRedirect(url, location);
		}
		// Treat as too many redirects
		throw new NoRouteToHostException("Too many redirects: " + redirectCount);
    }

	/**
	 * Lower-cases the name to match the keys stored by parseHeaders(); returns the first value or
	 * null.
	 */
	private String getResponseHeader(String name) {
    	List<String> values = responseHeaders.get(name.toLowerCase());
    	if (values != null && values.size() > 0) {
    		return values.get(0);
    	}
    	return null;
    }
    
    private void closeOnError() {
    	closeConnection();
    }

    /**
     * Returns -1 when the header is missing or not a number, because Long.parseLong rejects null
     * as well.
     */
    private long readContentLength() {
    	String length = getResponseHeader("content-length");
    	try {
			return Long.parseLong(length);
		}
		catch (Exception e) {
		}
    	return -1;
    }

    private boolean isLiveTransfer() {
    	String transferType = getResponseHeader("iPanel-Transfer-Type");
    	return "live".equalsIgnoreCase(transferType);
    }
    
    //skip server data if seeking is not by range
    private void skipToPosition() throws IOException {
    	// skipTarget is set to 0 by open(), so after a fresh open this returns at once.
    	if (skipped == skipTarget) {
    		return;
    	}
    	// Acquire the shared static skip buffer.
    	byte[] skipBuffer = sharedBuffer.getAndSet(null);
    	if (skipBuffer == null) {
    		skipBuffer = new byte[4096];
    	}
    	while (skipped != skipTarget) {
    		int read = inputStream.read(skipBuffer, 0,
    				(int) Math.min(skipTarget - skipped, skipBuffer.length));
    		// Checked after every read so that an interrupt stops a long skip with
    		// InterruptedIOException.
    		if (Thread.interrupted()) {
    			throw new InterruptedIOException();
    		}
    		if (read == -1) {
    			throw new EOFException();
    		}
    		skipped += read;
    	}
    	// Release the shared skip buffer.
    	sharedBuffer.set(skipBuffer);
    }
    
	/**
	 * Uses the explicit port, then the protocol default (80 for http), and falls back to 80.
	 */
	public int getPortOrDefault(URL url) {
		int port = url.getPort();
		if (port == -1) {// no explicit port in the url
			port = url.getDefaultPort();
		}
		if (port == -1) {
			port = 80;
		}
		return port;
	}

    /**
     * Any pending skip is finished before data is returned.
     */
    public int read(byte[] buffer, int offset, int readLength) throws IOException {
    	try {
    		skipToPosition();
    		return readInternal(buffer, offset, readLength);
    	}
    	catch (IOException e) {
    		throw e;
    	}
    }

    /**
     * Resets the read counters, connects through redirects and returns the expected byte count, or
     * -1 if unknown. Connection failures are wrapped with the URI, and non-2xx codes close the
     * connection.
     */
    public long open(DataSpec dataSpec) throws IOException {
    	openCount++;
    	this.dataSpec = dataSpec;
    	bytesRead = 0;
    	skipped = 0;
    	try {
    		openWithRedirects(dataSpec);
    	}
    	catch(IOException e) {
    		Log.w("Exo-HomedDataSource", e);
    		closeConnection();
    		throw new IOException("Unable to connect to " + dataSpec.uri.toString(), e);
    	}
    	int responseCode = getResponseCode();
    	if (responseCode < 200 || responseCode > 299) {
    		closeOnError();
    		throw new IOException("invalid resposne code " + responseCode);
    	}
    	
        skipTarget = 0;
        
        // Determine the length of the data to be read, after skipping.
		
        long contentLength = readContentLength();
        
        // A requested length wins over the header: a length of -1 with Content-Length 5000 gives
        // 5000.
        if (dataSpec.length != -1) {
    		this.contentLength = dataSpec.length;
    	} else if (contentLength != -1) {
    		this.contentLength = contentLength - skipTarget;
    	}
        else {
        	this.contentLength = -1;
        }

        opened = true;
        return this.contentLength;
    }

    /**
     * Closes the body stream and stops any running authorization thread; socket is cleared, so the
     * next connect opens a new one.
     */
    public void close2() throws IOException {
    	Log.d("Exo-HomedDataSource", "close");
    	closeQuietly(inputStream);
    	if (authThread != null) {
    		Log.d("Exo-HomedDataSource", "interrupt auth");
    		authThread.interrupt();
    		authThread = null;
    	}
    	socket = null;
    	if (opened) {
    		opened = false;
    	}
    }
    
    void writeLine(Writer writer, String message) throws IOException {
    	Log.d("Exo-HomedDataSource", "  " + message);
    	writer.write(message);
    }

    /**
     * Keeps the thread reference so close2() can interrupt it.
     */
    public void startAuthorization(String requestUri, String authTime, String random, String sn) {
    	Log.d("Exo-HomedDataSource", "doAuthorization random=" + random + ", sn=" + sn);
    	authThread = new AuthRequestThread(this, authTime, random, requestUri, sn);
    	authThread.start();
    }
    
    /**
     * Reads up to 8192 bytes until the header end is found, parses the head into responseHeaders,
     * and returns a stream that begins at the body.
     */
    public InputStream wrapResponseStream(InputStream is) throws IOException {
    	PushbackInputStream in = new PushbackInputStream(is, 8192);
    	byte[] buffer = new byte[8192];
    	int rlen = in.read(buffer, 0, buffer.length);
    	int offset = 0;
    	int splitbyte = 0;
    	while (rlen > 0) {
    		offset += rlen;
    		splitbyte = findHeaderEnd(buffer, offset);
    		if (splitbyte > 0) {
    			break;
    		}
    		rlen = in.read(buffer, offset, buffer.length - offset);
    	}
    	// Body bytes read together with the head are pushed back, so the returned stream does not
    	// lose them.
    	if (splitbyte < offset) {
    		in.unread(buffer, splitbyte, offset - splitbyte);
    	}
    	BufferedReader reader = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(buffer, 0, offset)));
    	responseHeaders.clear();
    	parseHeaders(reader, responseHeaders);
    	// Chunked encoding takes priority over Content-Length.
    	if ("chunked".equalsIgnoreCase(getResponseHeader("Transfer-Encoding"))) {
    		return new ChunkedInputStream(in);
    	}
    	String lengthStr = getResponseHeader("Content-Length");
    	long length = 0;
    	if (!TextUtils.isEmpty(lengthStr)) {
    		try {
    			length = Long.parseLong(lengthStr);
    			// Only lengths from 1 up to 99,999,999 are bounded; other lengths return the raw
    			// pushback stream.
    			if (length > 0 && length < 100*1000*1000) {
    				return new LimitedInputStream(in, length, false);
    			}
    		}
    		catch (Exception e) {
    		}
    	}
    	return in;
    }
    
    /**
     * Drops the stream and socket references, so the next connect() opens a new socket.
     */
    void closeConnection() {
    	closeQuietly(inputStream);
    	socket = null;
    	inputStream = null;
    	localAddress = null;
    }
    
    public void removeRequestHeader(String name) {
        requestHeaders.remove(name);
    }
    
    public void setRequestHeader(String name, String value) {
        final List<String> values = new ArrayList<String>();
		values.add(value);
        requestHeaders.put(name, values);
    }
    
    public Map<String, List<String>> getRequestHeaders() {
		return requestHeaders;
	}
    
    void setDefaultRequestHeader(String name, String value) {
    	if (!requestHeaders.containsKey(name)) {
    		setRequestHeader(name, value);
    	}
    }
    
    /**
     * Returns 0 when no status line has been parsed.
     */
    public int getResponseCode() {
    	List<String> status = responseHeaders.get("0");
    	int code = 0;
    	if (status != null && status.size() > 2) {
    		code = Integer.parseInt(status.get(1));
    	}
    	return code;
    }
    
    public Map<String, List<String>> getResponseHeaders() {
        return responseHeaders;
    }
    
    public String getUri() {
        return currentUrl;
    }
}
