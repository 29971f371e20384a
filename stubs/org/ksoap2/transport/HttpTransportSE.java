// Stand-in for ksoap2's HttpTransportSE: posts a SOAP 1.1 envelope over HttpURLConnection.
// The system property soap.server (e.g. "http://127.0.0.1:8123") sends every call to that server, keeping the URL's path.
package org.ksoap2.transport;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.ksoap2.serialization.SoapSerializationEnvelope;

public class HttpTransportSE {

	private final String url;

	public HttpTransportSE(String url) {
		this.url = url;
	}

	public void call(String soapAction, SoapSerializationEnvelope envelope) throws IOException {
		byte[] body = envelope.toXml().getBytes("UTF-8");
		HttpURLConnection con = (HttpURLConnection) new URL(target()).openConnection();
		try {
			con.setConnectTimeout(20000);
			con.setReadTimeout(60000);
			con.setDoOutput(true);
			con.setRequestMethod("POST");
			con.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
			con.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
			con.setFixedLengthStreamingMode(body.length);
			OutputStream out = con.getOutputStream();
			out.write(body);
			out.close();
			int status = con.getResponseCode();
			InputStream in = status < 400 ? con.getInputStream() : con.getErrorStream();
			if (in == null) {
				throw new IOException("HTTP " + status);
			}
			try {
				// A fault reply (HTTP 500) throws its faultstring from here.
				envelope.parseResponse(in);
			} finally {
				in.close();
			}
			if (status >= 400) {
				throw new IOException("HTTP " + status);
			}
		} finally {
			con.disconnect();
		}
	}

	/** The URL to call: the given one, or its path on the soap.server. */
	private String target() {
		String server = System.getProperty("soap.server");
		if (server == null || server.length() == 0) {
			return url;
		}
		int hostStart = url.indexOf("://");
		hostStart = hostStart < 0 ? 0 : hostStart + 3;
		int pathStart = url.indexOf('/', hostStart);
		String path = pathStart < 0 ? "" : url.substring(pathStart);
		if (server.endsWith("/")) {
			server = server.substring(0, server.length() - 1);
		}
		return server + path;
	}
}
