/*
 * Forwards a JSON body to the shared post helper under one of two service names and returns its
 * reply; IOException passes to the caller.
 */
package com.studio.eKYC.WebService;

import java.io.IOException;

/** Posts the Airtel AePS requests through com.TorriRo.WebService.OkhttpPost. */
public class OkhttpPost {
    public static String postAirtelAePS(String json) throws IOException {
        return com.TorriRo.WebService.OkhttpPost.post("airtelaeps", json);
    }

    public static String postAirtelCashDeposit(String json) throws IOException {
        return com.TorriRo.WebService.OkhttpPost.post("airtelcashdeposit", json);
    }
}
