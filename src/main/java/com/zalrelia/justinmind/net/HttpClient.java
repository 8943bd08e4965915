/*
 * Sends a packet's name/value pairs as one POST with a URL-encoded body and reads the whole reply
 * into a UTF-8 string. A single shared instance serves every caller. Connecting and reading each
 * time out after 15 seconds, and the connection is disconnected whether the reply is read or an
 * exception escapes.
 */
package com.zalrelia.justinmind.net;

import com.zalrelia.justinmind.protocols.BasePacket;

import org.apache.http.NameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Posts a packet's fields to the backend as a UTF-8 form and returns the reply text. It goes through
 * the JVM's proxy setting (http.proxyHost, http.proxyPort) when one is set.
 */
public class HttpClient {
	private static final int TIMEOUT = 15000;

	private static HttpClient httpClient = null;

	public static synchronized HttpClient getInstance() {
		if (null == httpClient) {
			httpClient = new HttpClient();
		}

		return httpClient;
	}

	public String postRequest(String url, BasePacket packet) throws Exception {
		StringBuilder form = new StringBuilder();
		for (NameValuePair pair : packet.getPostData()) {
			// '&' goes only between pairs, so a packet with no pairs sends an empty body.
			if (form.length() > 0) {
				form.append('&');
			}
			form.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
					.append(URLEncoder.encode(pair.getValue(), "UTF-8"));
		}
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			connection.setConnectTimeout(TIMEOUT);
			connection.setReadTimeout(TIMEOUT);
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = connection.getOutputStream();
			out.write(form.toString().getBytes("UTF-8"));
			out.close();
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream reply = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			// Reads until end of stream, where read returns -1.
			for (int n; (n = in.read(buffer)) > 0;) {
				reply.write(buffer, 0, n);
			}
			in.close();
			// Bytes are decoded only after all have arrived, so a multibyte character split across
			// two reads stays intact.
			return reply.toString("UTF-8");
		} finally {
			connection.disconnect();
		}
	}
}
