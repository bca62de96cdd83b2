/*
 * The two product kinds: in-app purchases and subscriptions.
 */
package com.fenlatro.torribex.ui.main.more.subscription;

public enum ProductType {
    IN_APP,
    SUBSCRIPTION
}
