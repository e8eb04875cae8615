package androidx.appcompat.app;

import android.app.Activity;

/**
 * Stand-in for androidx.appcompat's AppCompatActivity, which no registry here serves: the app's
 * screens use only what the framework Activity already has.
 */
public class AppCompatActivity extends Activity {
}
