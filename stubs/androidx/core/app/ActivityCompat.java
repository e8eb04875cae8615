package androidx.core.app;

import android.app.Activity;

/**
 * Stand-in for androidx.core's ActivityCompat, which no registry here serves: the one member the
 * app calls, handed on to the framework's runtime permission request (API 23 and up).
 */
public class ActivityCompat {
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
