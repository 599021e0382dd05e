/*
 * Holds the external storage root path shared by classes that implement this interface.
 */
package app.util;

import android.os.Environment;

public interface StoragePaths {
    public static final String externalStoragePath = Environment.getExternalStorageDirectory().getPath();
}
