/*
 * Keeps at most one progress dialog in a static field so any screen can close the one last shown.
 */
package com.mivitra.taxidriver.client.core.utils;

import android.app.Activity;
import android.app.ProgressDialog;

public class Messages {

    private static ProgressDialog progress;

    public static void showProgress(Activity activity) {
        // Indeterminate, with no title or message; calling again replaces the reference, so
        // closeMessage dismisses only the newest dialog.
        progress = ProgressDialog.show(activity, null, null, true);
    }

    public static void closeMessage() {
        if (progress != null) {
            progress.dismiss();
            // Clearing the field makes further close calls do nothing.
            progress = null;
        }
    }
}
