package com.example.boju;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.boju.activity.LoginActivity;
import com.example.boju.activity.MainActivity;
import com.example.boju.server.BojuServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/**
 * Runs each test against a fresh server replacement on 127.0.0.1, as the app joins it: the setting
 * boju.base_url points RetrofitClient at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected BojuServer server;

    @Before
    public void startServer() throws Exception {
        server = BojuServer.start(0);
        // A crash on the main thread fails the test, where the crash reporter would end the process.
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> {
            throw new AssertionError(e);
        });
        System.setProperty("boju.base_url", server.baseUrl());
    }

    @After
    public void stopServer() {
        idle();
        System.clearProperty("boju.base_url");
        server.stop();
        forgetEventBusSubscribers();
    }

    /** The screens of a test are never destroyed; a fresh default EventBus keeps them from later tests. */
    private static void forgetEventBusSubscribers() {
        try {
            java.lang.reflect.Field field = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
            field.setAccessible(true);
            field.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /** Runs what is queued on the main looper (ButterKnife re-enables clicks there). */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the condition holds, running the main looper meanwhile (replies arrive there). */
    protected static void waitFor(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10_000;
        idle();
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            idle();
        }
    }

    /** Lets the requests in flight finish: waits until the server has been quiet for a moment. */
    protected void settle() {
        long last = -1;
        long quietSince = System.currentTimeMillis();
        long deadline = quietSince + 10_000;
        while (System.currentTimeMillis() < deadline) {
            idle();
            long now = server.requestCount();
            if (now != last) {
                last = now;
                quietSince = System.currentTimeMillis();
            } else if (server.inFlight() == 0 && System.currentTimeMillis() - quietSince > 300) {
                break;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        idle();
    }

    /**
     * Runs the steps while the server holds back its replies (its handlers wait for its data); once
     * the steps end it answers the requests in the order they came.
     */
    protected void holdingReplies(Runnable steps) {
        synchronized (server.data()) {
            steps.run();
        }
    }

    protected static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    protected static void click(View view) {
        assertTrue(view.performClick());
        idle();
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static <T extends Activity> T start(Class<T> cls) {
        return start(cls, new Intent());
    }

    protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls,
                intent.setClass(org.robolectric.RuntimeEnvironment.getApplication(), cls));
        T activity = controller.setup().get();
        idle();
        return activity;
    }

    /** Starts the activity that the given one started last, as the system would. */
    protected static <T extends Activity> T next(Activity from, Class<T> expected) {
        waitFor(() -> {
            // Permission requests (no component) are not activity starts of the app.
            Intent peek = shadowOf(from).peekNextStartedActivity();
            if (peek != null && peek.getComponent() == null) {
                shadowOf(from).getNextStartedActivity();
                return false;
            }
            return peek != null;
        });
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("started " + intent.getComponent(), intent.getComponent().getClassName().equals(expected.getName()));
        return start(expected, intent);
    }

    /** Logs in through LoginActivity as a user runs it and returns the MainActivity it starts. */
    protected MainActivity login(String userName, String password) {
        while (shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // Activities started before (e.g. permission requests) are not this login's.
        }
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.et_user_name, userName);
        type(login, R.id.et_user_pass, password);
        click(login, R.id.btn_login);
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        MainActivity main = next(login, MainActivity.class);
        settle();
        return main;
    }
}
