/*
 * Runs an HTTP proxy on a loopback port for the tests and answers every request itself with the
 * next reply the test has queued. The constructor points the JVM's http and https proxy properties
 * and its trust store at this server, then starts one daemon thread that runs serve. Plain
 * requests are read and answered on the accepted socket. A CONNECT request is acknowledged and its
 * socket is wrapped in server-side TLS, using a self-signed key store that is also the JVM's trust
 * store. Every request goes into requests before it is answered. The test thread queues replies
 * while the server thread takes them, so the reply queue is guarded by this object's lock.
 */
package com.syrifen.lib.openapi;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

/**
 * The tests' own server on loopback, reached through the JVM's proxy settings, which it sets:
 * plain requests arrive as absolute URIs, and CONNECT opens a TLS tunnel that this server answers
 * itself with a certificate for the tunnelled hosts, trusted through javax.net.ssl.trustStore.
 * Each request is recorded and answered with the next scripted reply.
 */
public class LoopbackServer implements Closeable {

	/**
	 * One password serves the key store file, its private key and the trust store properties, so
	 * all three must stay equal.
	 */
	private static final String PASSWORD = "changeit";
	/**
	 * Static and created lazily, so every server in one JVM shares a single generated key store
	 * file.
	 */
	private static File keyStore;

	/**
	 * One parsed request: the request line, the headers under lowercase names, and a body read as
	 * UTF-8. For a tunnelled request, host is the CONNECT host without its port, not the Host
	 * header.
	 */
	public static class Request {
		public String method;
		public String target;
		public String host;
		public final Map<String, String> headers = new HashMap<String, String>();
		public String body;
	}

	/**
	 * A status of 0 means nothing was scripted, and answer then sends 404. missing is added to
	 * Content-Length without sending those bytes.
	 */
	private static class Reply {
		int status;
		String location;
		byte[] body;
		int missing;
	}

	/**
	 * Synchronized because the server thread adds to it while the test thread reads it and removes
	 * from it.
	 */
	public final List<Request> requests = Collections.synchronizedList(new ArrayList<Request>());
	/**
	 * Accessed only inside the synchronized reply, cut and nextReply, because the test thread
	 * writes it and the server thread takes from it.
	 */
	private final Deque<Reply> replies = new ArrayDeque<Reply>();
	private final ServerSocket server;
	private final SSLContext tls;

	public LoopbackServer() throws Exception {
		// Port 0 lets the system pick a free port, and binding to the loopback address keeps the
		// server off other interfaces.
		server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
		String port = String.valueOf(server.getLocalPort());
		// Both schemes are routed here, so HTTPS clients send CONNECT to this server instead of
		// reaching the real hosts.
		for (String scheme : new String[] { "http", "https" }) {
			System.setProperty(scheme + ".proxyHost", "127.0.0.1");
			System.setProperty(scheme + ".proxyPort", port);
		}
		// set before any TLS context is made: the default trust manager is made once and kept
		System.setProperty("javax.net.ssl.trustStore", keyStore().getAbsolutePath());
		System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD);
		System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
		KeyStore keys = KeyStore.getInstance("PKCS12");
		// The same file becomes the server's key material, so the certificate it presents is the
		// one the clients trust.
		keys.load(new FileInputStream(keyStore()), PASSWORD.toCharArray());
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(keys, PASSWORD.toCharArray());
		tls = SSLContext.getInstance("TLS");
		// Null trust managers and a null random source select the defaults; the server does not
		// ask clients for certificates.
		tls.init(kmf.getKeyManagers(), null, null);

		Thread thread = new Thread(new Runnable() {
			public void run() {
				serve();
			}
		});
		// A daemon thread, so a blocked accept never keeps the JVM alive after the tests finish.
		thread.setDaemon(true);
		thread.start();
	}

	/** A certificate for the hosts the clients reach over TLS, made once with the JDK's keytool. */
	private static synchronized File keyStore() throws Exception {
		if (keyStore == null) {
			// createTempFile reserves a unique name; the empty file is then deleted so that
			// keytool creates the store at that path.
			File file = File.createTempFile("loopback", ".p12");
			file.delete();
			Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
					"-alias", "loopback", "-keyalg", "RSA", "-keysize", "2048", "-dname", "CN=loopback", "-validity", "2",
					"-ext", "SAN=dns:maps.googleapis.com,dns:apis.skplanetx.com", "-storetype", "PKCS12",
					"-keystore", file.getAbsolutePath(), "-storepass", PASSWORD, "-keypass", PASSWORD)
					.redirectErrorStream(true).start();
			// The merged output is drained before waitFor, so keytool cannot block on a full
			// output pipe.
			keytool.getInputStream().readAllBytes();
			if (keytool.waitFor() != 0) {
				throw new IOException("keytool failed");
			}
			file.deleteOnExit();
			keyStore = file;
		}
		return keyStore;
	}

	public LoopbackServer reply(int status, String body) {
		// The body is encoded as UTF-8 and no Location header is sent.
		return reply(status, body.getBytes(StandardCharsets.UTF_8), null);
	}

	public synchronized LoopbackServer reply(int status, byte[] body, String location) {
		Reply reply = new Reply();
		reply.status = status;
		reply.body = body;
		reply.location = location;
		replies.add(reply);
		return this;
	}

	/** The last scripted reply announces this many bytes more than it sends, as a dropped connection does. */
	public synchronized LoopbackServer cut(int missing) {
		// Changes the most recently queued reply, so at least one reply must be queued first. For
		// example, a full length of 1000 bytes, a 500-byte body and cut(500) give a Content-Length
		// of 1000 with only 500 bytes sent.
		replies.peekLast().missing = missing;
		return this;
	}

	private synchronized Reply nextReply() {
		Reply reply = replies.poll();
		// When nothing is queued, a fresh Reply with status 0 is used, which becomes a 404 with an
		// empty body.
		return reply != null ? reply : new Reply();
	}

	private void serve() {
		// close() closes the socket, which makes the blocked accept throw. The exception is
		// caught, this check then fails, and the thread ends.
		while (!server.isClosed()) {
			// Each connection carries exactly one request, which matches the Connection: close
			// header that answer sends.
			try (Socket socket = server.accept()) {
				Request request = read(socket.getInputStream());
				if ("CONNECT".equals(request.method)) {
					socket.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
					socket.getOutputStream().flush();
					// A CONNECT target has the form host:port. Only the host is kept, and it is
					// recorded as the request's host.
					String host = request.target.substring(0, request.target.indexOf(':'));
					// autoClose is false, so closing the tunnel leaves the raw socket to the outer
					// try, which closes it.
					try (SSLSocket tunnel = (SSLSocket) tls.getSocketFactory().createSocket(socket, host, socket.getPort(), false)) {
						// This side acts as the TLS server, so it answers the client's handshake
						// with the key store's certificate.
						tunnel.setUseClientMode(false);
						request = read(tunnel.getInputStream());
						// This overrides the Host header that read filled in, so tests see the
						// bare tunnelled host name.
						request.host = host;
						answer(request, tunnel.getOutputStream());
					}
				} else {
					answer(request, socket.getOutputStream());
				}
			} catch (IOException e) {
				// the client went away; take the next connection
			}
		}
	}

	private void answer(Request request, OutputStream out) throws IOException {
		// The request is recorded before any bytes are written, so it is in the list by the time
		// the client has the response.
		requests.add(request);
		Reply reply = nextReply();
		byte[] body = reply.body == null ? new byte[0] : reply.body;
		// The declared length is the real body plus missing. With a 10-byte body and missing 5,
		// the header says 15, 10 bytes are sent, and the socket closes, so the client sees a short
		// read.
		String head = "HTTP/1.1 " + (reply.status == 0 ? 404 : reply.status) + " Scripted\r\nContent-Length: " + (body.length + reply.missing)
				+ "\r\nConnection: close\r\n" + (reply.location == null ? "" : "Location: " + reply.location + "\r\n") + "\r\n";
		out.write(head.getBytes(StandardCharsets.US_ASCII));
		out.write(body);
		out.flush();
	}

	private static Request read(InputStream in) throws IOException {
		Request request = new Request();
		// The request line is split on single spaces: element 0 is the method, and element 1 is an
		// absolute URI, a path, or host:port for CONNECT.
		String[] first = line(in).split(" ");
		request.method = first[0];
		request.target = first[1];
		String header;
		while (!(header = line(in)).isEmpty()) {
			int colon = header.indexOf(':');
			// Names are trimmed and lowercased, so lookups such as content-length or appkey do not
			// depend on the client's case. A repeated header keeps its last value.
			request.headers.put(header.substring(0, colon).trim().toLowerCase(), header.substring(colon + 1).trim());
		}
		// With no Content-Length header, the body is empty.
		int length = Integer.parseInt(request.headers.getOrDefault("content-length", "0"));
		request.body = new String(in.readNBytes(length), StandardCharsets.UTF_8);
		request.host = request.headers.get("host");
		return request;
	}

	private static String line(InputStream in) throws IOException {
		ByteArrayOutputStream line = new ByteArrayOutputStream();
		int c;
		// Bytes are read one at a time with no buffering, so none of the body is taken from the
		// stream before readNBytes reads it. Carriage returns are dropped, so both CRLF and LF
		// line ends work.
		while ((c = in.read()) != -1 && c != '\n') {
			if (c != '\r') {
				line.write(c);
			}
		}
		// End of stream before any byte means the peer closed the connection. The exception ends
		// this connection in serve; a partial last line is still returned.
		if (c == -1 && line.size() == 0) {
			throw new IOException("connection closed");
		}
		return line.toString(StandardCharsets.US_ASCII);
	}

	@Override
	public void close() throws IOException {
		// These are exactly the seven properties the constructor set, so later tests do not find a
		// stale proxy or trust store.
		for (String key : new String[] { "http.proxyHost", "http.proxyPort", "https.proxyHost", "https.proxyPort",
				"javax.net.ssl.trustStore", "javax.net.ssl.trustStorePassword", "javax.net.ssl.trustStoreType" }) {
			System.clearProperty(key);
		}
		// Closing the socket ends the accept loop in serve.
		server.close();
	}
}
