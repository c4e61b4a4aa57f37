package com.TorriRo.WebService;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** Posts a JSON request to the server's service path and returns the reply text. */
public class OkhttpPost {
    // the backend stand-in (stubs/backend) on this machine; see values/domains.xml
    static final String BASE_URL = "http://127.0.0.1:8765/";
    static final OkHttpClient client = new OkHttpClient();

    public static String post(String path, String json) throws IOException {
        Request request = new Request.Builder().url(BASE_URL + path)
                .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)).build();
        try (Response response = client.newCall(request).execute()) {
            return response.body().string();
        }
    }

    public static String postMoneyTransfer(String json) throws IOException {
        return post("moneytransfer", json);
    }

    public static String postAePSBCApply(String json) throws IOException {
        return post("aepsbcapply", json);
    }
}
