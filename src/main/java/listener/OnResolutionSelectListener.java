/*
 * Callback for a pick, given the chosen entry's position and its text.
 */
package listener;

/** Told which entry of a choice popup was picked: its index and its text. */
public interface OnResolutionSelectListener {

    void onSelected(int index, String value);
}
