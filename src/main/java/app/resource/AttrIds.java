/*
 * Exposes attribute resource ids as public static final int fields of a final class, so callers
 * can refer to them by name instead of repeating the hex values.
 */
package app.resource;

public final class AttrIds {
    public static final int alpha = 0x7f04002d;
    /**
     * Assigned in the static initializer rather than inline, so it is not a compile-time constant:
     * it cannot label a switch case, and other classes read it at run time instead of inlining the
     * value.
     */
    public static final int coordinatorLayoutStyle;

    static {
        coordinatorLayoutStyle = 0x7f040101;
    }

    public static final int font = 0x7f0401b2;
    public static final int fontProviderAuthority = 0x7f0401b4;
    public static final int fontProviderCerts = 0x7f0401b5;
    public static final int fontProviderFetchStrategy = 0x7f0401b6;
    public static final int fontProviderFetchTimeout = 0x7f0401b7;
    public static final int fontProviderPackage = 0x7f0401b8;
    public static final int fontProviderQuery = 0x7f0401b9;
    public static final int fontStyle = 0x7f0401bb;
    public static final int fontVariationSettings = 0x7f0401bc;
    public static final int fontWeight = 0x7f0401bd;
    public static final int keylines = 0x7f040214;
    public static final int layout_anchor = 0x7f04021d;
    public static final int layout_anchorGravity = 0x7f04021e;
    public static final int layout_behavior = 0x7f04021f;
    public static final int layout_dodgeInsetEdges = 0x7f04024c;
    public static final int layout_insetEdge = 0x7f040255;
    public static final int layout_keyline = 0x7f040256;
    public static final int statusBarBackground = 0x7f040451;
    public static final int ttcIndex = 0x7f040520;
}
