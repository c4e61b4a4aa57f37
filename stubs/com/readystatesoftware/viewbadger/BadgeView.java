// Stand-in for the BadgeView library (com.readystatesoftware.viewbadger), which no registry here
// serves. The app only declares a field of this type, so the class is all it needs.
package com.readystatesoftware.viewbadger;

import android.content.Context;
import android.widget.TextView;

public class BadgeView extends TextView {
    public BadgeView(Context context) {
        super(context);
    }
}
