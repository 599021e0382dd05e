/*
 * Exposes style resource ids as public static final int fields of a final class.
 */
package app.resource;

public final class StyleIds {
    public static final int TextAppearance_Compat_Notification = 0x7f1201c1;
    public static final int TextAppearance_Compat_Notification_Info = 0x7f1201c2;
    public static final int TextAppearance_Compat_Notification_Line2 = 0x7f1201c4;
    public static final int TextAppearance_Compat_Notification_Time = 0x7f1201c7;
    public static final int TextAppearance_Compat_Notification_Title = 0x7f1201c9;
    public static final int Widget_Compat_NotificationActionContainer = 0x7f1202bc;
    public static final int Widget_Compat_NotificationActionText = 0x7f1202bd;
    /**
     * Set in a static block, so unlike the fields above it is not a constant expression and cannot
     * be a switch case label.
     */
    public static final int Widget_Support_CoordinatorLayout;

    static {
        Widget_Support_CoordinatorLayout = 0x7f120340;
    }
}
