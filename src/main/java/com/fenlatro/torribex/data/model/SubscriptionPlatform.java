/*
 * Subscription platforms, each with a fixed integer code (ANDROID 1, IOS 2) that getType returns.
 */
package com.fenlatro.torribex.data.model;

public enum SubscriptionPlatform {
    ANDROID(1),
    IOS(2);

    private final int type;

    SubscriptionPlatform(int type) {
        this.type = type;
    }

    public final int getType() {
        return type;
    }
}
