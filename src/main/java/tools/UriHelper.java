/*
 * Turns a local file into a Uri that another app can open, using FileProvider or a plain file Uri
 * depending on API level.
 */
package tools;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

/** Uris of local files that other apps may read (share targets). */
public class UriHelper {
    /** From Android N on a file:// Uri may not leave the app, so the app's FileProvider serves it. */
    public static Uri getUriForFile(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority is the package name plus ".fileprovider" and must match the provider
            // declared in the manifest. FileProvider throws IllegalArgumentException for a file
            // outside its configured paths.
            return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        }
        return Uri.fromFile(file);
    }
}
