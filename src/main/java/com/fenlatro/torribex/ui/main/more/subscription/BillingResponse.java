/*
 * Holds an integer billing result code and sorts it into categories. Each instance method passes
 * its code to a static *_impl twin, so code holding a plain int can classify it without creating
 * an object. box_impl and unbox_impl convert between the two forms. Equality and hashing depend
 * only on the code.
 */
package com.fenlatro.torribex.ui.main.more.subscription;

import kotlin.collections.CollectionsKt;

// Inline wrapper around a billing result code; the static *_impl methods work on the unboxed value.
public final class BillingResponse {

    private final int code;

    public BillingResponse(int code) {
        this.code = code;
    }

    public final int getCode() {
        return this.code;
    }

    @Override
    public String toString() {
        return BillingResponse.toString_impl(this.code);
    }

    @Override
    public int hashCode() {
        return BillingResponse.hashCode_impl(this.code);
    }

    @Override
    public boolean equals(Object obj) {
        return BillingResponse.equals_impl(this.code, obj);
    }

    public static String toString_impl(int code) {
        return "BillingResponse(code=" + code + ")";
    }

    public static int hashCode_impl(int code) {
        return Integer.hashCode(code);
    }

    public static boolean equals_impl(int code, Object that) {
        // Only another BillingResponse can be equal; an Integer holding the same value is not.
        if (!(that instanceof BillingResponse)) {
            return false;
        } else if (code != ((BillingResponse) that).unbox_impl()) {
            return false;
        } else {
            return true;
        }
    }

    public static final boolean equals_impl0(int code, int that) {
        return code == that;
    }

    /**
     * Returns the code unchanged, with no range check; any int is accepted.
     */
    public static int constructor_impl(int code) {
        return code;
    }

    public static final BillingResponse box_impl(int code) {
        return new BillingResponse(code);
    }

    public final int unbox_impl() {
        return this.code;
    }

    public static final boolean isOk_impl(int $this) {
        return $this == 0;
    }

    public static final boolean isTerribleFailure_impl(int $this) {
        // Tests membership in a fixed list. For example, code 8 is true here and false in the two
        // other list checks; a code in no list, such as 12, is false in all three.
        return CollectionsKt.listOf(new Integer[]{4, -2, 8, 1}).contains($this);
    }

    public static final boolean isRecoverableError_impl(int $this) {
        // Codes 6 and -1 are the only matches; neither appears in the other two lists, so the
        // categories do not overlap.
        return CollectionsKt.listOf(new Integer[]{6, -1}).contains($this);
    }

    public static final boolean isNonrecoverableError_impl(int $this) {
        return CollectionsKt.listOf(new Integer[]{2, 3, 5}).contains($this);
    }

    /**
     * Only code 7 matches. It is in none of the three lists, so it never also counts as a
     * terrible, recoverable or nonrecoverable failure.
     */
    public static final boolean getCanFailGracefully_impl(int $this) {
        return $this == 7;
    }

    public final boolean isOk() {
        return isOk_impl(this.code);
    }

    public final boolean isTerribleFailure() {
        return isTerribleFailure_impl(this.code);
    }

    public final boolean isRecoverableError() {
        return isRecoverableError_impl(this.code);
    }

    public final boolean isNonrecoverableError() {
        return isNonrecoverableError_impl(this.code);
    }

    public final boolean getCanFailGracefully() {
        return getCanFailGracefully_impl(this.code);
    }
}
