package com.TorriRo;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (README): the backend stand-in plus Login under Robolectric, printing the
 * texts of the screen it shows; then the seeded member signs in and the Dashboard's texts follow.
 * Not a test: surefire runs it only when named with -Dtest=StartLogin.
 */
@RunWith(RobolectricTestRunner.class)
public class StartLogin {

    @Test
    public void start() throws Exception {
        Backend backend = Backend.start();
        try {
            Login login = Robolectric.buildActivity(Login.class).setup().get();
            print(login);
            Intent next = LoginTest.signInOn(login, "retailer123");
            if (next == null) return;
            Activity dashboard = Robolectric.buildActivity(Dashboard.class, next).setup().get();
            LoginTest.waitFor(() -> ((TextView) dashboard.findViewById(R.id.mybal)).getText().length() > 0);
            print(dashboard);
        } finally {
            backend.stop();
        }
    }

    static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView());
    }

    static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            System.out.println(((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
    }
}
