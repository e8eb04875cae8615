package androidx.multidex;

import android.content.Context;

/**
 * Stand-in for androidx.multidex, which no registry here serves. From API 21 on the runtime loads
 * every dex file itself, so there is nothing to install.
 */
public class MultiDex {
    public static void install(Context context) {
    }
}
