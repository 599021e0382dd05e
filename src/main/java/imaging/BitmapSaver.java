/*
 * Saves a bitmap as a full-quality JPEG after making parent folders, and only logs a failure.
 */
package imaging;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import log.ErrorLog;

/** Writes a bitmap as a JPEG file, creating the file's folder when it is missing. */
public class BitmapSaver {
    /**
     * file must have a parent path, because getParentFile() returns null for a bare name. A failed
     * mkdirs shows up as the stream's FileNotFoundException.
     */
    public static void save(Bitmap bitmap, File file) {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            // The error is swallowed after logging, so a caller cannot tell a failed save from a
            // good one.
            ErrorLog.d("BitmapSaver: " + file + ": " + e);
        }
    }
}
