package com.TorriRo;

import android.content.SharedPreferences;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives the pushed notifications: counts the unread ones and keeps each with its date under
 * "notifications" in the login preferences, where DisplayToken lists them.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {
    public static int count = 0;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        SharedPreferences settings = getSharedPreferences(getString(R.string.sharedlogin), 0);
        try {
            JSONArray list = new JSONArray(settings.getString("notifications", "[]"));
            list.put(new JSONObject().put("message", remoteMessage.getData().get("message"))
                    .put("date", new SimpleDateFormat("dd/MM/yyyy HH:mm").format(new Date())));
            settings.edit().putString("notifications", list.toString()).commit();
            count++;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
