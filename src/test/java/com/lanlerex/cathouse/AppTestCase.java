package com.lanlerex.cathouse;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import cathouse.backend.Backend;

import com.android.volley.RequestQueue;

import com.lanlerex.cathouse.modules.login.LoginActivity;

import net.NetApi;
import net.evnovia.BaseNetApi;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the screens under Robolectric against the backend stand-in, whose state is put back to its
 * seed before each test. Server answers arrive through the main looper, so waiting idles it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected static final String PHONE = "13800000001";
    protected static final String PASSWORD = "123456";

    protected Backend backend;

    @Before
    public void startBackend() throws Exception {
        backend = Backend.start();
        backend.reset();
    }

    /**
     * Each test gets its own request queue and event bus: an answer still due when a test ends
     * would reach the next one (or be dropped with the main looper's queue, and Volley would then
     * hold back every later request to its URL), and the screens of a test would stay subscribed.
     */
    @After
    public void dropQueueAndBus() throws Exception {
        Field queue = BaseNetApi.class.getDeclaredField("requestQueue");
        queue.setAccessible(true);
        RequestQueue old = (RequestQueue) queue.get(NetApi.getInstance());
        if (old != null) {
            old.cancelAll(request -> true);
            old.stop();
        }
        queue.set(NetApi.getInstance(), null);
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /** Idles the main looper until the condition holds, failing after ten seconds. */
    protected void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected <T extends Activity> T launch(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected <T extends Activity> T launch(Class<T> type) {
        return launch(type, new Intent());
    }

    /** Waits until the activity starts another one, checks its class and returns its intent. */
    protected Intent waitForStarted(Activity from, Class<? extends Activity> expected) {
        Intent[] started = new Intent[1];
        waitFor(expected.getSimpleName() + " to start", () -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertNotNull(started[0].getComponent());
        assertEquals(expected.getName(), started[0].getComponent().getClassName());
        return started[0];
    }

    /** Starts the activity that was asked for with that intent. */
    protected <T extends Activity> T follow(Intent intent, Class<T> type) {
        return launch(type, intent);
    }

    protected void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull("no view to click", view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected void waitForToast(String text) {
        waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Logs in through the launcher as a user would and returns the intent of MainActivity. */
    protected Intent logIn(String phone, String password) {
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.phone_et, phone);
        type(login, R.id.password_et, password);
        click(login, R.id.login_btn);
        return waitForStarted(login, MainActivity.class);
    }
}
