/*
 * Keeps nothing: the constructor takes the screen and stores no reference to it.
 */
package helper;

import android.app.Activity;

/** Created by BaseCompatActivity for each screen; the app calls nothing on it. */
public class ActivityHelper {
    public ActivityHelper(Activity activity) {
    }
}
