package com.lanlerex.cathouse;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cathouse.backend.Backend;

import com.android.volley.RequestQueue;
import com.google.gson.JsonObject;

import com.lanlerex.cathouse.model.PersonalDataModel;
import com.lanlerex.cathouse.modules.login.LoginActivity;
import com.lanlerex.cathouse.utils.SPUtils;

import net.NetApi;
import net.evnovia.BaseNetApi;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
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
        Field queue = requestQueue();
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

    /** The field that holds the app's request queue (NetApi's, declared in BaseNetApi). */
    protected static Field requestQueue() throws NoSuchFieldException {
        Field queue = BaseNetApi.class.getDeclaredField("requestQueue");
        queue.setAccessible(true);
        return queue;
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

    /**
     * Submits while the stand-in holds its answers for a second, then waits for the save: a screen
     * that waited on a slow upload meanwhile fails.
     */
    protected void submitSlowly(Activity screen) {
        long start = System.currentTimeMillis();
        synchronized (backend) {
            click(screen, R.id.submit_btn);
            waitFor("a second", () -> System.currentTimeMillis() - start > 1000);
        }
        assertTrue("the screen waited for the upload", System.currentTimeMillis() - start < 5000);
        waitFor("the save", screen::isFinishing);
    }

    protected void waitForToast(String text) {
        waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The list of that tab of the screen's pager (R.id.vp) once it shows that many rows. */
    protected ListView tab(Activity screen, int index, int rows) {
        ViewPager vp = screen.findViewById(R.id.vp);
        vp.setCurrentItem(index);
        waitFor("tab " + index, () -> ((ViewPagerAdapter) vp.getAdapter()).getItem(index).getView() != null);
        ListView lv = ((ViewPagerAdapter) vp.getAdapter()).getItem(index).getView().findViewById(R.id.lv);
        waitFor(rows + " rows " + lv.getAdapter().getCount(), () -> lv.getAdapter().getCount() == rows);
        return lv;
    }

    /** Taps the positive button of the confirm dialog shown last. */
    protected static void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    /** Opens the picker with that view and takes the row showing that text. */
    protected void pick(Activity screen, int id, String choice) {
        click(screen, id);
        waitFor("the picker", () -> find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), choice) != null);
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        find(root, choice).performClick();
        find(root, "确定").performClick();
    }

    /** The view showing that text in that view's tree, or null. */
    protected static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Logs in as c1 and waits for MainActivity's start-time caches (profile, then houses and spaces). */
    protected MainActivity loggedIn() {
        MainActivity main = follow(logIn(PHONE, PASSWORD), MainActivity.class);
        waitFor("the start-time caches", () -> SPUtils.getObject(main, "user_house_cars_object", PersonalDataModel.class) != null);
        return main;
    }

    /** The backend's value of that field of the row with that id, or null. */
    protected String stored(String table, String id, String field) {
        JsonObject row = backend.find(table, "id", id);
        return row == null || !row.has(field) ? null : row.get(field).getAsString();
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
