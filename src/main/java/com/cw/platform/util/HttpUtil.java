/*
 * Builds URL-encoded forms and runs blocking HTTP requests through HttpURLConnection, returning
 * the response body as UTF-8 text.
 */
package com.cw.platform.util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class HttpUtil {

    /** The form of name, value pairs, URL-encoded. */
    public static String form(String... params) throws java.io.UnsupportedEncodingException {
        StringBuilder form = new StringBuilder();
        // params must come in name, value pairs, so their count must be even.
        for (int i = 0; i < params.length; i += 2) {
            if (form.length() > 0) {
                form.append('&');
            }
            // Only values are encoded, so form("a", "x y", "b", "1") gives "a=x+y&b=1".
            form.append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
        }
        return form.toString();
    }

    /** POSTs form, or GETs when it is null, and returns the body, error answers included. */
    public static String request(String url, String form) throws java.io.IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Ten-second connect and read limits; passing either throws SocketTimeoutException out
            // of request.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            if (form != null) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
                OutputStream out = conn.getOutputStream();
                out.write(form.getBytes("UTF-8"));
                out.close();
            }
            // Codes of 400 and above are read from the error stream, so the server's error body
            // still comes back. If that stream is null, the result is "".
            InputStream in = conn.getResponseCode() >= 400 ? conn.getErrorStream() : conn.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // read returns -1 at the end of the stream, which ends the loop.
            while (in != null && (n = in.read(buffer)) > 0) {
                body.write(buffer, 0, n);
            }
            if (in != null) {
                in.close();
            }
            return body.toString("UTF-8");
        } finally {
            // Runs even when the request throws, so the connection is always released.
            conn.disconnect();
        }
    }
}
