package androidx.core.content;

import android.content.Context;
import android.os.Process;

/**
 * Stand-in for androidx.core's ContextCompat, which no registry here serves: the one member the
 * app calls, asking the framework for this process's permission.
 */
public class ContextCompat {
    public static int checkSelfPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
