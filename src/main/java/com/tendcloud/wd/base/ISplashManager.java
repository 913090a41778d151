/*
 * A channel's hook for showing its splash ad; it takes no arguments.
 */
package com.tendcloud.wd.base;

public interface ISplashManager {
    void showSplash();
}
