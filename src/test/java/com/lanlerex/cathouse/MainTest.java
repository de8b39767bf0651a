package com.lanlerex.cathouse;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lanlerex.cathouse.modules.MoreKeysActivity;
import com.lanlerex.cathouse.modules.complaint.AddComplaintActivity;
import com.lanlerex.cathouse.modules.complaint.MyComplaintActivity;
import com.lanlerex.cathouse.modules.msgnotify.MsgActivity;
import com.lanlerex.cathouse.modules.msgnotify.SysMsgActivity;
import com.lanlerex.cathouse.modules.my.info.MyInfoActivity;
import com.lanlerex.cathouse.modules.my.manage.CarsManageActivity;
import com.lanlerex.cathouse.modules.my.manage.HouseManageActivity;
import com.lanlerex.cathouse.modules.my.publish.MyPublishActivity;
import com.lanlerex.cathouse.modules.payment.MonthlyBillFragment;
import com.lanlerex.cathouse.modules.payment.PaymentActivity;
import com.lanlerex.cathouse.modules.repair.AddRepairActivity;
import com.lanlerex.cathouse.modules.repair.MyRepairActivity;
import com.lanlerex.cathouse.widget.takephoto.PhotoTest;

import net.NetApi;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.Set;

import static com.lanlerex.cathouse.widget.takephoto.PhotoTest.row;
import static org.junit.Assert.assertEquals;

public class MainTest extends AppTestCase {

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The fee tab's bill page, once the tabs are there. */
    private static View bill(MainActivity main) {
        // The bill page is a child fragment of one of the tabs, so both fragment managers are
        // searched. A page without a view is skipped, so callers wait until it has been created.
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            for (Fragment page : tab.getChildFragmentManager().getFragments()) {
                if (page instanceof MonthlyBillFragment && page.getView() != null) {
                    return page.getView();
                }
            }
        }
        return null;
    }

    /** Logs in from the launcher and opens the main screen on the tab of that title. */
    private ActivityController<MainActivity> openMain(String tab) {
        // Built through a controller rather than launch, so that a test can later pause, resume
        // and destroy the same activity.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, logIn(PHONE, PASSWORD)).setup();
        ViewPager vp = main.get().findViewById(R.id.vp);
        // The pager gets its adapter only once the tab titles exist, so the index must be looked
        // up after this wait.
        waitFor("the tabs", () -> vp.getAdapter() != null);
        vp.setCurrentItem(main.get().mTitleDataList.indexOf(tab));
        return main;
    }

    @Test
    public void firstLoginTabsAskForTheCustomersCommunityAndDefaultHouse() {
        // A copy, so that changing it leaves p1 as seeded. The copy belongs to another community,
        // d2, and its title would show if the tab ignored the community.
        JsonObject other = backend.find("posts", "id", "p1").deepCopy();
        other.addProperty("id", "p9");
        other.addProperty("deptId", "d2");
        other.addProperty("title", "别的小区的新帖");
        other.addProperty("createTimeStr", "2024-06-01 08:00");
        backend.table("posts").add(other);

        MainActivity main = follow(logIn(PHONE, PASSWORD), MainActivity.class);
        // Waits until the bill page exists and its amount text is filled in from the server's
        // answer.
        waitFor("the bill", () -> bill(main) != null && PhotoTest.text(bill(main), R.id.money_tv).length() > 0);
        assertEquals("155.50 2项", PhotoTest.text(bill(main), R.id.money_tv) + " " + PhotoTest.text(bill(main), R.id.count_tv));
        ListView types = main.findViewById(R.id.lv);
        waitFor("the community", () -> types.getCount() == 2);
        // The first topic type's top list still starts with a post of the customer's own
        // community, not the newer post of d2.
        assertEquals("周末花园义务植树", PhotoTest.text(row((ListView) row(types, 0).findViewById(R.id.lv), 0), R.id.content_tv));
    }

    @Test
    public void profileTabShowsTheCustomerAndReloadsOnResume() {
        ActivityController<MainActivity> controller = openMain("我的");
        MainActivity main = controller.get();
        waitFor("the profile", () -> text(main, R.id.username_tv).length() > 0);
        assertEquals("张三", text(main, R.id.username_tv));
        assertEquals("幸福花园1栋101", text(main, R.id.address_tv));
        assertEquals("已认证", text(main, R.id.house_tv));
        assertEquals("幸福花园车位A-018", text(main, R.id.parking_lot_tv));

        // The server no longer binds a house or a parking space to him: the next resume shows it.
        backend.find("customers", "id", "c1").addProperty("address", "阳光小区9栋909");
        // Walks each table from the end, so removing a row does not shift the rows still to be
        // checked.
        for (String table : new String[]{"houses", "parks"}) {
            JsonArray rows = backend.table(table);
            for (int i = rows.size() - 1; i >= 0; i--) {
                if ("c1".equals(rows.get(i).getAsJsonObject().get("customerId").getAsString())) {
                    rows.remove(i);
                }
            }
        }
        // Pausing and resuming is what sends the profile request again; the old values stay until
        // its answer arrives.
        controller.pause().resume();
        waitFor("the reload", () -> "阳光小区9栋909".equals(text(main, R.id.address_tv)));
        assertEquals("未认证", text(main, R.id.house_tv));
        assertEquals("无", text(main, R.id.parking_lot_tv));

        // The screen is left while the next reload is still out: its answer finds no views.
        controller.pause().resume().pause().stop().destroy();
        // Passes only once every answer, including the one for the destroyed screen, has been
        // handled without an exception on the main looper.
        waitFor("the answers", () -> inFlight().isEmpty());
    }

    /** The requests that the app's queue has sent and not yet handled the answer of. */
    private static Set<?> inFlight() {
        try {
            // Reads Volley's private set of requests that have been added and not yet finished.
            Field queue = requestQueue();
            Field current = RequestQueue.class.getDeclaredField("mCurrentRequests");
            current.setAccessible(true);
            return (Set<?>) current.get(queue.get(NetApi.getInstance()));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void eachRowEntryAndHeaderImageOpensItsScreen() {
        MainActivity main = openMain("我的").get();
        // Each row holds the view to tap, the activity it must start and the expected "from"
        // extra, where null means no such extra.
        Object[][] taps = {
                {R.id.r_rl, MyInfoActivity.class, null},
                {R.id.my_order_rl, WebActivity.class, "order"},
                {R.id.my_baoxiu_rl, MyRepairActivity.class, null},
                {R.id.my_fabu_rl, MyPublishActivity.class, null},
                {R.id.my_tousu_rl, MyComplaintActivity.class, null},
                {R.id.my_keys_rl, MoreKeysActivity.class, null},
                {R.id.house_ll, HouseManageActivity.class, null},
                {R.id.parking_lot_ll, CarsManageActivity.class, null},
                {R.id.help_rl, WebActivity.class, "help"},
                {R.id.payment_entry_tv, PaymentActivity.class, null},
                {R.id.add_complaint_btn, AddComplaintActivity.class, null},
                {R.id.add_repair_btn, AddRepairActivity.class, null},
                {R.id.top_right_img, SysMsgActivity.class, null},
                {R.id.top_second_right_img, MsgActivity.class, null},
        };
        for (Object[] tap : taps) {
            // getNextStartedActivity consumes the intent, so each wait sees only the activity
            // started by this tap.
            click(main, (Integer) tap[0]);
            @SuppressWarnings("unchecked")
            Intent started = waitForStarted(main, (Class<? extends Activity>) tap[1]);
            assertEquals(tap[2], started.getStringExtra("from"));
        }
    }
}
