package com.lanlerex.cathouse.modules.msgnotify;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lanlerex.cathouse.AppTestCase;
import com.lanlerex.cathouse.MainActivity;
import com.lanlerex.cathouse.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MessagesTest extends AppTestCase {

    private MainActivity main(String phone, String password) {
        return follow(logIn(phone, password), MainActivity.class);
    }

    private static ListView list(Activity activity) {
        return activity.findViewById(R.id.lv);
    }

    /** The text that row shows in the view of that id. */
    private static String text(Activity activity, int position, int id) {
        ListView lv = list(activity);
        return ((TextView) lv.getAdapter().getView(position, null, lv).findViewById(id)).getText().toString();
    }

    private static boolean unread(Activity activity, int position) {
        ListView lv = list(activity);
        return lv.getAdapter().getView(position, null, lv).findViewById(R.id.is_read_v).getVisibility() == View.VISIBLE;
    }

    private void waitForRows(Activity activity, int count) {
        waitFor(count + " rows", () -> list(activity).getAdapter().getCount() == count);
    }

    private void tapRow(Activity activity, int position) {
        ListView lv = list(activity);
        lv.performItemClick(lv.getChildAt(position), position, position);
    }

    /** Taps the "删除" the row's swipe menu shows. */
    private void deleteRow(Activity activity, int position) {
        ViewGroup row = (ViewGroup) list(activity).getChildAt(position);
        for (int i = 0; i < row.getChildCount(); i++) {
            if (row.getChildAt(i) instanceof TextView && "删除".contentEquals(((TextView) row.getChildAt(i)).getText())) {
                row.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no 删除 on the row");
    }

    private void clearAll(Activity activity, int button) {
        click(activity, R.id.top_right_text);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("你确定要彻底清空消息列表吗？", shadowOf(dialog).getMessage().toString());
        dialog.getButton(button).performClick();
    }

    private JsonObject message(String id) {
        return backend.find("systemNotices", "id", id);
    }

    @Test
    public void noticeOpensFromTheHeaderAndShowsItsDetail() {
        MainActivity main = main(PHONE, PASSWORD);
        click(main, R.id.top_second_right_img);
        MsgActivity notices = follow(waitForStarted(main, MsgActivity.class), MsgActivity.class);
        waitForRows(notices, 2);
        assertEquals("停水通知", text(notices, 0, R.id.title_tv));
        assertEquals("2024-05-20 08:00", text(notices, 0, R.id.time_tv));
        assertEquals("五一放假安排", text(notices, 1, R.id.title_tv));

        tapRow(notices, 0);
        MsgDetailActivity detail = follow(waitForStarted(notices, MsgDetailActivity.class), MsgDetailActivity.class);
        assertEquals("停水通知", ((TextView) detail.findViewById(R.id.title_tv)).getText().toString());
        assertEquals("2024-05-20 08:00", ((TextView) detail.findViewById(R.id.time_tv)).getText().toString());
        assertEquals("本周六8:00-12:00停水检修，请提前储水。", ((TextView) detail.findViewById(R.id.content_tv)).getText().toString().trim());
    }

    @Test
    public void systemMessagesPageAndRefresh() {
        main(PHONE, PASSWORD);
        MsgSysActivity sys = launch(MsgSysActivity.class);
        SmartRefreshLayout refresh = sys.findViewById(R.id.smartRefreshLayout);
        waitForRows(sys, 10);
        assertEquals("系统消息1", text(sys, 0, R.id.order_no_tv));
        assertEquals("系统消息1的内容", text(sys, 0, R.id.content_tv));
        assertEquals("2024-05-20 09:00", text(sys, 0, R.id.date_tv));
        assertTrue(unread(sys, 0));
        assertFalse(unread(sys, 2));

        assertTrue(refresh.autoLoadMore());
        waitForRows(sys, 12);
        assertEquals("系统消息12", text(sys, 11, R.id.order_no_tv));
        assertTrue(refresh.autoLoadMore());
        View footer = refresh.getChildAt(refresh.getChildCount() - 1);
        waitFor("the empty third page", () -> footer.getVisibility() == View.GONE);
        assertFalse(refresh.autoLoadMore());
        assertEquals(12, list(sys).getAdapter().getCount());

        assertTrue(refresh.autoRefresh());
        waitForRows(sys, 10);
    }

    @Test
    public void tappingASystemMessageMarksItReadAndOpensIt() {
        main(PHONE, PASSWORD);
        MsgSysActivity sys = launch(MsgSysActivity.class);
        waitForRows(sys, 10);
        tapRow(sys, 1);
        MsgDetailActivity detail = follow(waitForStarted(sys, MsgDetailActivity.class), MsgDetailActivity.class);
        assertEquals(2, message("s2").get("status").getAsInt());
        assertFalse(unread(sys, 1));
        assertTrue(unread(sys, 0));
        assertEquals("系统消息2", ((TextView) detail.findViewById(R.id.title_tv)).getText().toString());
        assertEquals("系统消息2的内容", ((TextView) detail.findViewById(R.id.content_tv)).getText().toString());
    }

    @Test
    public void systemMessagesDeleteOneAndClearOnlyTheirKindAndOwner() {
        main(PHONE, PASSWORD);
        MsgSysActivity sys = launch(MsgSysActivity.class);
        waitForRows(sys, 10);
        deleteRow(sys, 0);
        waitFor("s1 to go", () -> message("s1") == null);
        waitForRows(sys, 9);
        assertEquals("系统消息2", text(sys, 0, R.id.order_no_tv));

        clearAll(sys, AlertDialog.BUTTON_NEGATIVE);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(9, list(sys).getAdapter().getCount());
        clearAll(sys, AlertDialog.BUTTON_POSITIVE);
        waitForRows(sys, 0);
        assertNull(message("s12"));
        assertTrue(message("o1") != null && message("s99") != null);
    }

    @Test
    public void orderMessagesListRefreshAndClear() {
        main(PHONE, PASSWORD);
        OrderNotifyActivity orders = launch(OrderNotifyActivity.class);
        waitForRows(orders, 2);
        assertEquals("订单2024051801", text(orders, 0, R.id.order_no_tv));
        assertEquals("您的物业费订单已支付成功", text(orders, 0, R.id.content_tv));
        assertTrue(unread(orders, 0));

        ((SmartRefreshLayout) orders.findViewById(R.id.smartRefreshLayout)).autoRefresh();
        waitForRows(orders, 2);
        tapRow(orders, 0);
        waitForStarted(orders, MsgDetailActivity.class);
        assertEquals(2, message("o1").get("status").getAsInt());

        clearAll(orders, AlertDialog.BUTTON_POSITIVE);
        waitForRows(orders, 0);
        assertNull(message("o2"));
        assertTrue(message("s1") != null);
    }

    @Test
    public void anotherCustomerSeesOnlyHisMessages() {
        main("13800000002", "654321");
        MsgSysActivity sys = launch(MsgSysActivity.class);
        waitForRows(sys, 1);
        assertEquals("李四的系统消息", text(sys, 0, R.id.order_no_tv));
    }
}
