package net.weldato.myartguideapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import androidx.preference.PreferenceManager;

import apistub.ApiServer;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import net.weldato.myartguideapp.util.PrefsHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Runs the real Application against a fresh API stand-in for each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected ApiServer server;
    /** Errors that no subscriber takes: on a device each one crashes the app. Checked after each test. */
    private final List<Throwable> crashes = new CopyOnWriteArrayList<>();
    /** Requests made after holdRequests(), in order; each goes out when the test runs it. */
    protected final List<Runnable> held = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = ApiServer.start();
        System.setProperty("api.base.url", server.baseUrl());
        RxJavaPlugins.setErrorHandler(crashes::add);
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("api.base.url");
        RxJavaPlugins.reset();
        org.junit.Assert.assertEquals("crashes", new ArrayList<Throwable>(), new ArrayList<>(crashes));
    }

    /** Lets the test choose when each later request goes out, and so the order the answers come in. */
    protected void holdRequests() {
        RxJavaPlugins.setIoSchedulerHandler(io -> Schedulers.from(held::add));
    }

    protected static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /** Stores the seeded user anna, as signing in does, with her guide of this destination. */
    protected static void signInAnna() {
        PrefsHelper.INSTANCE.saveUser(prefs(), "1", "anna@example.com", "secret1");
    }

    /** Runs the main looper until the condition holds, letting background requests finish. */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in 10 s");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The next activity the given one started, created and resumed. */
    protected static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        org.junit.Assert.assertNotNull("no activity started", intent);
        org.junit.Assert.assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }
}
