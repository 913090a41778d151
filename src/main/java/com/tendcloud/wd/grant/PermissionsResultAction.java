package com.tendcloud.wd.grant;

public abstract class PermissionsResultAction {
    public abstract void onGranted();

    /**
     * @param permission the first permission that was refused
     */
    public abstract void onDenied(String permission);
}
