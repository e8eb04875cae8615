package com.drabenia.automaticcallrecord;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.RECORD_AUDIO;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.IOException;
import java.net.UnknownHostException;
import java.util.Timer;

import org.apache.commons.io.FileUtils;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/**
 * What the tests share: a configuration server answered here, the launch from the manifest, and
 * recordings in a mounted external storage.
 */
final class AppTestSupport {

    /**
     * A client whose post answers on the main thread, as loopj does, with this body, or, for null,
     * with no answer at all (an unknown host). No request leaves the machine.
     */
    static AsyncHttpClient answering(final String body) {
        return new AsyncHttpClient() {
            @Override
            public RequestHandle post(final String url, RequestParams params, final ResponseHandlerInterface handler) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        handler.setUseSynchronousMode(true);
                        if (body == null) {
                            handler.sendFailureMessage(0, null, null, new UnknownHostException(url));
                        } else {
                            handler.sendSuccessMessage(200, new Header[0], body.getBytes());
                        }
                    }
                });
                return null;
            }
        };
    }

    /**
     * Starts the manifest's launcher activity with the four permissions held and the configuration
     * server answered by this client. The 7-second fallback timer is stopped, so that it fires in
     * no later test.
     */
    static ActivityController<CR_SplashScreen> launch(AsyncHttpClient client) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE, RECORD_AUDIO, READ_PHONE_STATE);
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<CR_SplashScreen> splash = Robolectric.buildActivity(CR_SplashScreen.class, intent);
        splash.get().client_snaptube = client;
        splash.create().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        ((Timer) ReflectionHelpers.getField(splash.get(), "tm")).cancel();
        return splash;
    }

    /** The main screen as the launch leads to it, with the fallback configuration that no answer leaves. */
    static CR_MainActivity mainScreen() {
        launch(answering(null));
        return Robolectric.buildActivity(CR_MainActivity.class).setup().get();
    }

    static String mountedFolder(String path) {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        new File(path).mkdirs();
        return path;
    }

    /** A recording file, modified at the given time, that a MediaPlayer can open. */
    static File recording(String folder, String name, long modified) throws IOException {
        File file = new File(folder, name);
        FileUtils.writeStringToFile(file, name, "UTF-8");
        file.setLastModified(modified);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(61000, 0));
        return file;
    }
}
