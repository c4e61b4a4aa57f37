package com.TorriRo.UTIPAN;

import java.io.IOException;

/** Posts the UTI PAN requests through com.TorriRo.WebService.OkhttpPost. */
public class OkhttpPost {
    public static String postUTIPAN(String json) throws IOException {
        return com.TorriRo.WebService.OkhttpPost.post("utipan", json);
    }
}
