/*
 * Builds and fires an ACTION_SEND intent for one file. The Builder collects the activity, MIME
 * type, file Uri, chooser title and chooser flag; build() copies them into a helper whose fields
 * never change, and share() starts the activity. The Uri goes into EXTRA_STREAM with read
 * permission granted, so the receiving app can open a content Uri such as one from the app's
 * FileProvider.
 */
package share;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/** Sends one file to another app through the system share sheet. */
public class ShareHelper {
    private final Activity activity;
    private final String contentType;
    private final Uri fileUri;
    private final String title;
    private final boolean forceChooser;

    private ShareHelper(Builder builder) {
        activity = builder.activity;
        contentType = builder.contentType;
        fileUri = builder.fileUri;
        title = builder.title;
        forceChooser = builder.forceChooser;
    }

    public void share() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(contentType);
        intent.putExtra(Intent.EXTRA_STREAM, fileUri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // With forceChooser set, the system chooser captioned with title is always shown.
        // Otherwise the plain intent is started and the system resolves the target itself.
        activity.startActivity(forceChooser ? Intent.createChooser(intent, title) : intent);
    }

    public static class Builder {
        private final Activity activity;
        /**
         * MIME type that matches any file, used when setContentType is never called.
         */
        private String contentType = "*/*";
        private Uri fileUri;
        private String title;
        private boolean forceChooser;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setContentType(String contentType) {
            this.contentType = contentType;
            return this;
        }

        public Builder setShareFileUri(Uri fileUri) {
            this.fileUri = fileUri;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setForceChooser(boolean forceChooser) {
            this.forceChooser = forceChooser;
            return this;
        }

        /**
         * No field is checked: a null Uri or title is passed on to the intent as it is.
         */
        public ShareHelper build() {
            return new ShareHelper(this);
        }
    }
}
