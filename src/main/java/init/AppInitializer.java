/*
 * Hands the Application to the utilcode Utils helper, which has to happen before those utilities
 * are used.
 */
package init;

import android.app.Application;

import com.blankj.utilcode.util.Utils;

/** Sets up the libraries that need the application before any screen uses them. */
public class AppInitializer {
    public static void init(Application application) {
        Utils.init(application);
    }
}
