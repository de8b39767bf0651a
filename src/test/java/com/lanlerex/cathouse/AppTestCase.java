package com.lanlerex.cathouse;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import cathouse.backend.Backend;

import com.lanlerex.cathouse.modules.login.LoginActivity;

import net.NetApi;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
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
    protected final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void startBackend() throws Exception {
        backend = Backend.start();
        backend.reset();
    }

    /**
     * Lets the requests in flight finish (Volley holds back a request to a URL while another to it
     * is in flight, so one left over would block that URL in later tests), then destroys the
     * screens, so their EventBus subscriptions end with the test.
     */
    @After
    public void closeScreens() throws Exception {
        Field queueField = NetApi.getInstance().getClass().getSuperclass().getDeclaredField("requestQueue");
        queueField.setAccessible(true);
        Object queue = queueField.get(NetApi.getInstance());
        if (queue != null) {
            Field currentField = queue.getClass().getDeclaredField("mCurrentRequests");
            currentField.setAccessible(true);
            Set<?> current = (Set<?>) currentField.get(queue);
            waitFor("the requests in flight", () -> {
                synchronized (current) {
                    return current.isEmpty();
                }
            });
        }
        for (ActivityController<?> screen : screens) {
            if (!screen.get().isDestroyed()) {
                screen.pause().stop().destroy();
            }
        }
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
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        return screen.get();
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
