/*
 * Posts URL-encoded form data to an address on a background thread and returns the reply body as
 * text. Status codes from 400 up still return the error body, and any failure returns "".
 */
package com.TorriRo;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * Sends one request to the server: key.get(0) is "url" with the address in data.get(0), and every
 * other key/data pair goes as a form field. execute().get() gives the reply text, or "" when the
 * request fails, so callers can always call toString() on it.
 */
public class GetResponce extends AsyncTask<String, Void, String> {
    Context ctx;
    ArrayList<String> key, data;

    public GetResponce(Context ctx, ArrayList<String> key, ArrayList<String> data) {
        this.ctx = ctx;
        this.key = key;
        this.data = data;
    }

    @Override
    protected String doInBackground(String... params) {
        try {
            StringBuilder form = new StringBuilder();
            // The loop starts at 1 to skip the address pair. Pairs are joined with '&' and UTF-8
            // URL-encoded, so fields mcode=AB and amount=100 give "mcode=AB&amount=100", and a
            // null turns into "null" through String.valueOf.
            for (int i = 1; i < key.size(); i++) {
                if (form.length() > 0) form.append('&');
                form.append(URLEncoder.encode(String.valueOf(key.get(i)), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(data.get(i)), "UTF-8"));
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(String.valueOf(data.get(0))).openConnection();
            try {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream out = connection.getOutputStream();
                try {
                    out.write(form.toString().getBytes("UTF-8"));
                } finally {
                    out.close();
                }
                // For codes of 400 and above, the error stream is read instead, so the server's
                // error text still comes back; that stream can be null, which the loop guards
                // against.
                InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                try {
                    // The body is copied in 4 KB chunks until read returns -1 (or 0).
                    for (int n; in != null && (n = in.read(buffer)) > 0; ) body.write(buffer, 0, n);
                } finally {
                    if (in != null) in.close();
                }
                return body.toString("UTF-8");
            } finally {
                // The connection is released after the body is read or when sending fails.
                connection.disconnect();
            }
        } catch (Exception e) {
            // Any failure, including a bad address or a network error, becomes an empty reply
            // after it is logged.
            Log.d("GetResponce", "request failed", e);
            return "";
        }
    }
}
