/*
 * Stand-in for the studio's web server (not packaged with the app, not to be had here): a JDK
 * HTTP server on 127.0.0.1. It answers the version check (/version.aspx: '$'-separated fields,
 * the third the download URL it was given, empty when none) and the share upload (.../upload.php:
 * keeps the posted picture and message, answers ok:<picture url>;<page url>). The app's URLs stay
 * as written: use() points the JVM's HTTP proxy settings at this server.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StudioServer {

	/** One upload that the share screen posted. */
	public static class Upload {
		public final Map<String, String> fields = new HashMap<>();
		public byte[] picture;
	}

	public final List<Upload> uploads = Collections.synchronizedList(new ArrayList<>());
	/** The newest version's download URL, or null when this one is the newest. */
	public volatile String downloadUrl;
	/** For tests: when set, the upload is answered with this instead. */
	public volatile String uploadAnswer;

	private final HttpServer server;

	public StudioServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	/** Sends the JVM's plain HTTP traffic, whatever its host, to this server. */
	public StudioServer use() {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "" + server.getAddress().getPort());
		System.setProperty("http.nonProxyHosts", "");
		return this;
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String host = exchange.getRequestHeaders().getFirst("Host");
		String answer;
		int status = 200;
		if (path.endsWith("/version.aspx")) {
			String url = downloadUrl;
			answer = "1$" + (url == null ? "current" : "newer") + "$" + (url == null ? "" : url);
		} else if (path.endsWith("/upload.php") && "POST".equals(exchange.getRequestMethod())) {
			Upload upload = parse(exchange.getRequestHeaders().getFirst("Content-Type"),
					readAll(exchange.getRequestBody()));
			if (upload.picture == null || upload.picture.length == 0) {
				answer = "error: no picture";
			} else {
				uploads.add(upload);
				int n = uploads.size();
				answer = "ok:http://" + host + "/pictures/" + n + ".jpg;http://" + host + "/share/" + n
						+ ".html";
			}
			if (uploadAnswer != null) {
				answer = uploadAnswer;
			}
		} else {
			status = 404;
			answer = "not found";
		}
		byte[] body = answer.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		in.transferTo(out);
		return out.toByteArray();
	}

	/** The fields and the picture of a multipart/form-data body. */
	private static Upload parse(String contentType, byte[] body) {
		Upload upload = new Upload();
		int at = contentType == null ? -1 : contentType.indexOf("boundary=");
		if (at < 0) {
			return upload;
		}
		byte[] delimiter = ("--" + contentType.substring(at + 9)).getBytes(StandardCharsets.ISO_8859_1);
		int start = indexOf(body, delimiter, 0);
		while (start >= 0) {
			int partStart = start + delimiter.length + 2;
			int next = indexOf(body, delimiter, partStart);
			if (next < 0) {
				break;
			}
			String part = new String(body, partStart, next - partStart, StandardCharsets.ISO_8859_1);
			int headersEnd = part.indexOf("\r\n\r\n");
			String headers = part.substring(0, headersEnd);
			int nameAt = headers.indexOf("name=\"") + 6;
			String name = headers.substring(nameAt, headers.indexOf('"', nameAt));
			int from = partStart + headersEnd + 4;
			int to = next - 2;
			if (headers.contains("filename=")) {
				upload.picture = Arrays.copyOfRange(body, from, to);
			} else {
				upload.fields.put(name, new String(body, from, to - from, StandardCharsets.UTF_8));
			}
			start = next;
		}
		return upload;
	}

	private static int indexOf(byte[] data, byte[] pattern, int from) {
		outer:
		for (int i = from; i <= data.length - pattern.length; i++) {
			for (int j = 0; j < pattern.length; j++) {
				if (data[i + j] != pattern[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}
}
