/*
 * Wraps the Play Core update manager for one activity. The constructor asks the store for update
 * info once, and both the listener and start() attach to that same pending task, so one query
 * feeds both. Callers chain Builder(activity), an optional mode() and addUpdateInfoListener(),
 * then start().
 */
package com.TorriRo.InAppUpdater;

import android.app.Activity;
import android.content.IntentSender;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;

/**
 * Play in-app update: asks the store for this app's update, reports the offered version, and
 * starts the update flow in the chosen mode (0 flexible, 1 immediate) when one is offered.
 */
public class UpdateManager {
    /**
     * The update flow reports back to the activity's onActivityResult with this request code.
     */
    public static final int UPDATE_REQUEST_CODE = 781;
    private final Activity activity;
    private final AppUpdateManager appUpdateManager;
    private final Task<AppUpdateInfo> appUpdateInfoTask;
    /**
     * This is read when the store answers, not when start() is called, so a mode() call made
     * before the answer arrives still takes effect.
     */
    private int mode = AppUpdateType.FLEXIBLE;

    public interface UpdateInfoListener {
        void onReceiveVersionCode(int code);

        void onReceiveStalenessDays(int days);
    }

    private UpdateManager(Activity activity) {
        this.activity = activity;
        appUpdateManager = AppUpdateManagerFactory.create(activity);
        appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();
    }

    public static UpdateManager Builder(Activity activity) {
        return new UpdateManager(activity);
    }

    public UpdateManager mode(int mode) {
        this.mode = mode;
        return this;
    }

    public UpdateManager addUpdateInfoListener(final UpdateInfoListener listener) {
        appUpdateInfoTask.addOnSuccessListener(new OnSuccessListener<AppUpdateInfo>() {
            @Override
            public void onSuccess(AppUpdateInfo info) {
                listener.onReceiveVersionCode(info.availableVersionCode());
                Integer days = info.clientVersionStalenessDays();
                // A null staleness reaches the listener as -1, so callers always get a plain int.
                listener.onReceiveStalenessDays(days == null ? -1 : days);
            }
        });
        return this;
    }

    public void start() {
        appUpdateInfoTask.addOnSuccessListener(new OnSuccessListener<AppUpdateInfo>() {
            @Override
            public void onSuccess(AppUpdateInfo info) {
                // The flow starts only if an update is offered and the store allows the chosen
                // mode; otherwise nothing happens and the caller is not told.
                if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && info.isUpdateTypeAllowed(mode)) {
                    try {
                        appUpdateManager.startUpdateFlowForResult(info, mode, activity, UPDATE_REQUEST_CODE);
                    } catch (IntentSender.SendIntentException e) {
                        // A failed launch is only printed; the app carries on without updating.
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
