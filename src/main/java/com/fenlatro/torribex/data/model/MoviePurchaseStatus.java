/*
 * Four purchase states; declaration order fixes their ordinals, 0 through 3.
 */
package com.fenlatro.torribex.data.model;

public enum MoviePurchaseStatus {
    NOT_PURCHASED,
    PURCHASED,
    PENDING,
    CANCELED
}
