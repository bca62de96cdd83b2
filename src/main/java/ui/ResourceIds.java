package ui;

/**
 * Fixed integer resource ids for content and footer layouts.
 */
public final class ResourceIds {
    public static final int contentLayoutId = 2131558458;

    public static final int footerLayoutId = 2131558459;
}
