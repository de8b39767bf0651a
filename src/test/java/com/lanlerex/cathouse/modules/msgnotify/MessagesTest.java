/*
 * Drives the message screens: the hub, likes, comments, notices, system messages and order
 * messages. It checks their rows, paging, mark-read, delete and clear-all against the backend's
 * tables. Row content is read by asking the ListView's adapter for a fresh row view, so the check
 * does not depend on what is laid out on screen. Paging and refresh are driven through
 * SmartRefreshLayout's `autoLoadMore` and `autoRefresh`, with the footer or header turning GONE
 * taken as the end of a request. Two helpers reach into the backend: `failNext` swaps one handler
 * for a single failing call, and `refreshOnceDone` times a refresh against the backend's progress.
 */
package com.lanlerex.cathouse.modules.msgnotify;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cathouse.backend.Backend;

import com.google.gson.JsonObject;
import com.lanlerex.cathouse.AppTestCase;
import com.lanlerex.cathouse.MainActivity;
import com.lanlerex.cathouse.R;
import com.lanlerex.cathouse.modules.community.DynamicsForumDetailActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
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
        // Passing a null convertView makes the adapter inflate a new row, so rows past the visible
        // ones can be read too.
        return ((TextView) lv.getAdapter().getView(position, null, lv).findViewById(id)).getText().toString();
    }

    private static boolean unread(Activity activity, int position) {
        ListView lv = list(activity);
        // The row counts as unread while its `is_read_v` view is VISIBLE.
        return lv.getAdapter().getView(position, null, lv).findViewById(R.id.is_read_v).getVisibility() == View.VISIBLE;
    }

    private void waitForRows(Activity activity, int count) {
        waitFor(count + " rows", () -> list(activity).getAdapter().getCount() == count);
    }

    private void tapRow(Activity activity, int position) {
        ListView lv = list(activity);
        // `getChildAt(position)` equals the adapter position only while the list is scrolled to
        // the top, which is true for the first rows these tests tap.
        lv.performItemClick(lv.getChildAt(position), position, position);
    }

    /** Taps the "删除" the row's swipe menu shows. */
    private void deleteRow(Activity activity, int position) {
        // This has the same top-of-list assumption as `tapRow`. The swipe menu's delete text is
        // found among the row's direct children.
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
        // The clear button opens a confirm dialog. Its message is checked before the chosen button
        // is pressed.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("你确定要彻底清空消息列表吗？", shadowOf(dialog).getMessage().toString());
        dialog.getButton(button).performClick();
    }

    private JsonObject message(String id) {
        // Returns null once the row has been removed from `systemNotices`, which is how deletions
        // are confirmed.
        return backend.find("systemNotices", "id", id);
    }

    private static String shown(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Logs in and opens the message hub from the main header. */
    private SysMsgActivity hub() {
        MainActivity main = main(PHONE, PASSWORD);
        click(main, R.id.top_right_img);
        return follow(waitForStarted(main, SysMsgActivity.class), SysMsgActivity.class);
    }

    /** Opens that row's list from the hub. */
    private <T extends Activity> T open(int row, Class<T> type) {
        SysMsgActivity hub = hub();
        // `row` is the id of the hub entry to click, not a list position.
        click(hub, row);
        return follow(waitForStarted(hub, type), type);
    }

    /** Deletes the first row by its swipe menu, then clears the list through its dialog. */
    private void deleteFirstThenClear(Activity activity, int rows, String first, String last, String kept) {
        deleteRow(activity, 0);
        // Deleting one row leaves `rows - 1` on screen. For example, 2 likes drop to 1 before the
        // clear.
        waitForRows(activity, rows - 1);
        assertNull(message(first));
        clearAll(activity, AlertDialog.BUTTON_POSITIVE);
        waitForRows(activity, 0);
        assertNull(message(last));
        // The kept id belongs to another kind of message, so clearing one list must leave it in
        // the backend.
        assertNotNull(message(kept));
    }

    /** Loads the empty page past the last, which turns load-more off; a refresh turns it back on. */
    private void refreshAfterTheLastPage(Activity activity, int rows) {
        SmartRefreshLayout refresh = activity.findViewById(R.id.smartRefreshLayout);
        // The header is the layout's first child and the footer its last. Each turns GONE when its
        // request ends.
        View header = refresh.getChildAt(0), footer = refresh.getChildAt(refresh.getChildCount() - 1);
        int shown = list(activity).getAdapter().getCount();
        assertTrue(refresh.autoLoadMore());
        waitFor("the empty page", () -> footer.getVisibility() == View.GONE);
        // After the empty page, `autoLoadMore` returns false and the row count stays the same,
        // which shows load-more was switched off.
        assertFalse(refresh.autoLoadMore());
        assertEquals(shown, list(activity).getAdapter().getCount());
        assertTrue(refresh.autoRefresh());
        waitFor("the refresh", () -> header.getVisibility() == View.GONE);
        // The refresh reloads only the first page, for example 10 of 12 system messages, and the
        // load-more after it works again.
        waitForRows(activity, rows);
        assertTrue(refresh.autoLoadMore());
        waitFor("the next page", () -> footer.getVisibility() == View.GONE);
    }

    /** Makes the stand-in's next answer at that path an HTTP error, as a network failure. */
    @SuppressWarnings("unchecked")
    private void failNext(String path) throws Exception {
        Field handlers = Backend.class.getDeclaredField("handlers");
        handlers.setAccessible(true);
        // The real handler is taken from Backend's private `handlers` map by reflection so it can
        // be put back.
        Backend.Handler real = ((Map<String, Backend.Handler>) handlers.get(backend)).get(path);
        backend.on(path, call -> {
            // The handler is restored before throwing, so exactly one call at this path fails and
            // the retry reaches the real handler.
            backend.on(path, real);
            throw new IllegalStateException("network down");
        });
    }

    /** A failed load-more stops its spinner, and the next one asks for the same page again. */
    private void loadMoreAfterAFailure(Activity activity, String path, int rows) throws Exception {
        SmartRefreshLayout refresh = activity.findViewById(R.id.smartRefreshLayout);
        View footer = refresh.getChildAt(refresh.getChildCount() - 1);
        // For 12 rows the first page shows 10 and the failed page keeps it at 10. For 2 rows
        // everything is already on the first page.
        waitForRows(activity, Math.min(rows, 10));
        failNext(path);
        assertTrue(refresh.autoLoadMore());
        waitFor("the failed page", () -> footer.getVisibility() == View.GONE);
        // The second `autoLoadMore` returning true shows the failure did not switch load-more off.
        // The retried page then brings the full count.
        assertTrue(refresh.autoLoadMore());
        waitForRows(activity, rows);
    }

    /** Adds ten copies of that row to that table of the stand-in. */
    private void addTenCopies(String table, String id) {
        for (int i = 0; i < 10; i++) {
            // Each pass copies the original row again, giving ids `id-0` to `id-9`, so the table
            // gains exactly ten rows.
            JsonObject copy = backend.find(table, "id", id).deepCopy();
            copy.addProperty("id", id + "-" + i);
            backend.table(table).add(copy);
        }
    }

    /** Once the stand-in has done what was asked, and before its answer is handled, pulls to refresh. */
    private void refreshOnceDone(Activity activity, BooleanSupplier done) throws InterruptedException {
        // Polls every 10 ms for up to 10000 ms. The condition is read while holding the backend's
        // monitor so a table is not read mid-change.
        for (long end = System.currentTimeMillis() + 10000; ; Thread.sleep(10)) {
            synchronized (backend) {
                if (done.getAsBoolean()) {
                    break;
                }
            }
            assertTrue("timed out waiting for the stand-in", System.currentTimeMillis() < end);
        }
        // The refresh starts at once after the condition holds, before the screen has handled the
        // matching answer.
        assertTrue(((SmartRefreshLayout) activity.findViewById(R.id.smartRefreshLayout)).autoRefresh());
    }

    @Test
    public void hubOpensFromTheHeaderAndOpensTheFourLists() {
        SysMsgActivity hub = hub();
        click(hub, R.id.sys_notify_rl);
        waitForStarted(hub, MsgSysActivity.class);
        click(hub, R.id.order_notify_rl);
        waitForStarted(hub, OrderNotifyActivity.class);
        click(hub, R.id.good_rl);
        waitForStarted(hub, MsgGoodActivity.class);
        click(hub, R.id.comment_rl);
        waitForStarted(hub, MsgCommentActivity.class);
    }

    @Test
    public void likesShowWhoLikedOpenThePostDeleteAndClear() {
        MsgGoodActivity likes = open(R.id.good_rl, MsgGoodActivity.class);
        // Two likes fit on one page, so `refreshAfterTheLastPage` gets an empty second page.
        waitForRows(likes, 2);
        assertEquals("李四", text(likes, 0, R.id.name_tv));
        assertEquals("2024-05-19 20:10", text(likes, 0, R.id.date_tv));
        assertEquals("赞了你的帖子", text(likes, 0, R.id.title_tv));
        assertTrue(unread(likes, 0));
        tapRow(likes, 0);
        assertEquals("p3", waitForStarted(likes, DynamicsForumDetailActivity.class).getStringExtra("id"));
        refreshAfterTheLastPage(likes, 2);
        deleteFirstThenClear(likes, 2, "g1", "g2", "m1");
    }

    @Test
    public void commentsShowTheCommentAndItsPostOpenThePostAndClear() {
        // Giving m2 a `commentContent` before the list loads makes row 1 show that text alone,
        // while row 0 shows its prefixed form.
        message("m2").addProperty("commentContent", "好");
        MsgCommentActivity comments = open(R.id.comment_rl, MsgCommentActivity.class);
        waitForRows(comments, 2);
        assertEquals("评论了你：算我一个", text(comments, 0, R.id.content_tv));
        assertEquals("好", text(comments, 1, R.id.content_tv));
        assertEquals("狗狗学会握手了", text(comments, 0, R.id.title_tv));
        tapRow(comments, 1);
        assertEquals("p3", waitForStarted(comments, DynamicsForumDetailActivity.class).getStringExtra("id"));
        refreshAfterTheLastPage(comments, 2);
        deleteFirstThenClear(comments, 2, "m1", "m2", "g1");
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
        assertEquals("停水通知", shown(detail, R.id.title_tv));
        assertEquals("2024-05-20 08:00", shown(detail, R.id.time_tv));
        assertEquals("本周六8:00-12:00停水检修，请提前储水。", shown(detail, R.id.content_tv).trim());
        // Going back from the detail screen is not needed, since the notices list is still driven
        // directly.
        refreshAfterTheLastPage(notices, 2);
    }

    @Test
    public void systemMessagesPageAndRefresh() {
        MsgSysActivity sys = open(R.id.sys_notify_rl, MsgSysActivity.class);
        SmartRefreshLayout refresh = sys.findViewById(R.id.smartRefreshLayout);
        // The first page holds 10 rows, and load-more adds the last 2, so this customer has 12
        // system messages.
        waitForRows(sys, 10);
        assertEquals("系统消息1", text(sys, 0, R.id.order_no_tv));
        assertEquals("系统消息1的内容", text(sys, 0, R.id.content_tv));
        assertEquals("2024-05-20 09:00", text(sys, 0, R.id.date_tv));
        assertTrue(unread(sys, 0));
        assertFalse(unread(sys, 2));

        assertTrue(refresh.autoLoadMore());
        waitForRows(sys, 12);
        assertEquals("系统消息12", text(sys, 11, R.id.order_no_tv));
        // The trace here is 12 rows, then an empty page, then a refresh down to 10, then page two
        // back up to 12.
        refreshAfterTheLastPage(sys, 10);
        waitForRows(sys, 12);
    }

    @Test
    public void tappingASystemMessageMarksItReadAndOpensIt() {
        MsgSysActivity sys = open(R.id.sys_notify_rl, MsgSysActivity.class);
        waitForRows(sys, 10);
        tapRow(sys, 1);
        MsgDetailActivity detail = follow(waitForStarted(sys, MsgDetailActivity.class), MsgDetailActivity.class);
        // Status 2 in the backend is what tapping sets. Only the tapped row loses its unread mark.
        assertEquals(2, message("s2").get("status").getAsInt());
        assertFalse(unread(sys, 1));
        assertTrue(unread(sys, 0));
        assertEquals("系统消息2", shown(detail, R.id.title_tv));
        assertEquals("系统消息2的内容", shown(detail, R.id.content_tv));
    }

    @Test
    public void systemMessagesDeleteOneAndClearOnlyTheirKindAndOwner() {
        MsgSysActivity sys = open(R.id.sys_notify_rl, MsgSysActivity.class);
        waitForRows(sys, 10);
        clearAll(sys, AlertDialog.BUTTON_NEGATIVE);
        // Cancelling the dialog must change nothing. Idling the main looper lets anything the
        // cancel queued run before counting.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(10, list(sys).getAdapter().getCount());
        assertNotNull(message("s1"));
        deleteFirstThenClear(sys, 10, "s1", "s12", "o1");
        // `s99` must also survive the clear, along with the order message `o1`.
        assertNotNull(message("s99"));
    }

    @Test
    public void orderMessagesListRefreshMarkReadAndClear() {
        OrderNotifyActivity orders = open(R.id.order_notify_rl, OrderNotifyActivity.class);
        waitForRows(orders, 2);
        assertEquals("订单2024051801", text(orders, 0, R.id.order_no_tv));
        assertEquals("您的物业费订单已支付成功", text(orders, 0, R.id.content_tv));
        assertTrue(unread(orders, 0));

        refreshAfterTheLastPage(orders, 2);
        tapRow(orders, 0);
        waitForStarted(orders, MsgDetailActivity.class);
        assertEquals(2, message("o1").get("status").getAsInt());
        deleteFirstThenClear(orders, 2, "o1", "o2", "s1");
    }

    @Test
    public void aFailedPageStopsItsSpinnerAndIsAskedForAgain() throws Exception {
        // The ten copies of o2 and a2 give the order list and the notice list 12 rows each, which
        // is two pages. The comment list stays at 2.
        addTenCopies("systemNotices", "o2");
        addTenCopies("appNotices", "a2");
        main(PHONE, PASSWORD);
        loadMoreAfterAFailure(launch(OrderNotifyActivity.class), "p-pms-systemNoticeOrderStatus-query", 12);
        loadMoreAfterAFailure(launch(MsgActivity.class), "p-pms-notice-app-query", 12);
        loadMoreAfterAFailure(launch(MsgCommentActivity.class), "p-pms-systemNoticeComment-query", 2);
    }

    @Test
    public void answersAfterARefreshActOnTheRowTheyWereFor() throws Exception {
        main(PHONE, PASSWORD);
        OrderNotifyActivity orders = launch(OrderNotifyActivity.class);
        waitForRows(orders, 2);
        tapRow(orders, 0);
        // The tap's mark-read has reached the backend before the refresh. The detail must still
        // open for o1's title, not for whatever row 0 holds after the refresh.
        refreshOnceDone(orders, () -> message("o1").get("status").getAsInt() == 2);
        assertEquals("订单2024051801", waitForStarted(orders, MsgDetailActivity.class).getStringExtra("title"));
        waitForRows(orders, 2);
        deleteRow(orders, 0);
        // The delete has reached the backend before the refresh. After reloading, only the other
        // order remains.
        refreshOnceDone(orders, () -> message("o1") == null);
        waitForRows(orders, 1);
        assertEquals("订单2024041801", text(orders, 0, R.id.order_no_tv));

        MsgGoodActivity likes = launch(MsgGoodActivity.class);
        waitForRows(likes, 2);
        deleteRow(likes, 0);
        refreshOnceDone(likes, () -> message("g1") == null);
        waitForRows(likes, 1);
        assertEquals("王五", text(likes, 0, R.id.name_tv));
    }

    @Test
    public void anotherCustomerSeesOnlyHisMessages() {
        // A second customer's login. The list must hold only that customer's one system message.
        main("13800000002", "654321");
        MsgSysActivity sys = launch(MsgSysActivity.class);
        waitForRows(sys, 1);
        assertEquals("李四的系统消息", text(sys, 0, R.id.order_no_tv));
    }
}
