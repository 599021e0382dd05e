/*
 * Callback pair that a popup calls on opening and on closing.
 */
package listener;

/** Told when a popup opens and when it closes. */
public interface OnPopupDismissListener {

    void onShow();

    void onDismiss();
}
