/*
 * Stand-in for the multipart upload helper that the share screen calls (not to be had here):
 * a real multipart/form-data POST with HttpURLConnection of the score, the message and the JPEG
 * picture, returning the reply body.
 */
package com.rns;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class HttpMultipartRequest {

	private static final String BOUNDARY = "----multipart" + Long.toHexString(System.nanoTime());

	public static String Post(String url, String score, String message, byte[] jpeg, int timeout)
			throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setConnectTimeout(timeout);
		connection.setReadTimeout(timeout);
		connection.setDoOutput(true);
		connection.setRequestMethod("POST");
		connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
		try {
			OutputStream out = connection.getOutputStream();
			field(out, "score", score);
			field(out, "message", message);
			write(out, "--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"picture\";"
					+ " filename=\"share.jpg\"\r\nContent-Type: image/jpeg\r\n\r\n");
			out.write(jpeg);
			write(out, "\r\n--" + BOUNDARY + "--\r\n");
			out.close();
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) != -1;) {
				body.write(buffer, 0, n);
			}
			in.close();
			return body.toString("UTF-8");
		} finally {
			connection.disconnect();
		}
	}

	private static void field(OutputStream out, String name, String value) throws IOException {
		write(out, "--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + name
				+ "\"\r\n\r\n" + value + "\r\n");
	}

	private static void write(OutputStream out, String text) throws IOException {
		out.write(text.getBytes(StandardCharsets.UTF_8));
	}
}
