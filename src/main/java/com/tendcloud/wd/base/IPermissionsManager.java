/*
 * Names the runtime permissions a channel needs and receives their grant results.
 */
package com.tendcloud.wd.base;

public interface IPermissionsManager {
    String[] getPermissionsArrays();

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
