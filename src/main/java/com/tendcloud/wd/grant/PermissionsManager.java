/*
 * Process-wide singleton. A request checks each permission for this process and runs the action at
 * once when none is missing. Otherwise it queues the action and asks the system for the missing
 * permissions. notifyPermissionsChange must then receive the result, and it runs every queued
 * action.
 */
package com.tendcloud.wd.grant;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Process;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for the permissions that are still missing and tells the kept actions the outcome once
 * the activity forwards the grant results.
 */
public class PermissionsManager {
    /**
     * One code for every request, and notifyPermissionsChange never checks it, so any forwarded
     * result empties the queue.
     */
    private static final int REQUEST_CODE = 1001;
    private static PermissionsManager sInstance;
    private final List<PermissionsResultAction> mActions = new ArrayList<>();

    public static synchronized PermissionsManager getInstance() {
        if (sInstance == null) {
            sInstance = new PermissionsManager();
        }
        return sInstance;
    }

    public synchronized void requestPermissionsIfNecessaryForResult(Activity activity, String[] permissions,
                                                                    PermissionsResultAction action) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            // Uses this process's own pid and uid, so the check reflects what the app holds now.
            if (activity.checkPermission(permission, Process.myPid(), Process.myUid())
                    != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            // Runs on the caller's thread while this monitor is held, and no system request is
            // made.
            action.onGranted();
            return;
        }
        mActions.add(action);
        activity.requestPermissions(missing.toArray(new String[0]), REQUEST_CODE);
    }

    public void notifyPermissionsChange(String[] permissions, int[] grantResults) {
        String denied = null;
        // Stops at the shorter array. An empty result, as Android gives for a cancelled request,
        // leaves denied null, and every action gets onGranted.
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied = permissions[i];
                break;
            }
        }
        List<PermissionsResultAction> actions;
        synchronized (this) {
            // The list is copied and cleared under the lock, then the actions run outside it. An
            // action that asks again is queued for the next answer rather than run in this loop.
            actions = new ArrayList<>(mActions);
            mActions.clear();
        }
        for (PermissionsResultAction action : actions) {
            if (denied == null) {
                action.onGranted();
            } else {
                action.onDenied(denied);
            }
        }
    }
}
