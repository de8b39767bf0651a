/*
 * Robolectric tests drive the fee screens entered from the main screen: a three-tab
 * PaymentActivity with the monthly bill, unpaid and paid pages, switching to a parking space,
 * adding up checked months, paying through a confirm dialog, WeChat results reaching
 * WXPayEntryActivity, querying paid fees, and the fee detail. openPayment returns an
 * ActivityController so a test can pause and resume the fee screen. page() finds a tab's view by
 * fragment class. tap and tapRow idle the main looper after each click so the work the click
 * posted has run before the next assertion. Month strings come from the current date, so
 * expectations move with the clock.
 */
package com.lanlerex.cathouse.modules.payment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cathouse.backend.PaymentApi;

import com.google.gson.JsonObject;
import com.lanlerex.cathouse.AppTestCase;
import com.lanlerex.cathouse.MainActivity;
import com.lanlerex.cathouse.R;
import com.lanlerex.cathouse.model.PersonalDataModel;
import com.lanlerex.cathouse.utils.SPUtils;
import com.lanlerex.cathouse.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PaymentTest extends AppTestCase {
    /**
     * YearMonth.toString gives "yyyy-MM"; LAST_MONTH of a January is the previous year's December.
     */
    private static final String THIS_MONTH = YearMonth.now().toString();
    private static final String LAST_MONTH = YearMonth.now().minusMonths(1).toString();
    /**
     * Every payment here ends at this toast, shown when the app reaches the WeChat hand-over with
     * WeChat not installed.
     */
    private static final String NOT_INSTALLED = "没有安装微信,请先安装微信!";

    @Test
    public void billOfTheDefaultHouse() {
        PaymentActivity payment = openPayment(PHONE, PASSWORD).get();
        assertTrue(texts(payment.findViewById(R.id.magic_indicator)).containsAll(Arrays.asList("本月账单", "未缴费用", "已缴费用")));
        // The title shows the default house followed by a down arrow.
        assertEquals("幸福花园1栋101 ▼", ((TextView) payment.findViewById(R.id.module_title_text_view)).getText().toString());
        View bill = page(payment, MonthlyBillFragment.class);
        // 155.50 is the sum of the two items, 120.00 and 35.50.
        waitFor("the bill", () -> "155.50".equals(text(bill, R.id.money_tv)));
        assertEquals("2项", text(bill, R.id.count_tv));
        assertEquals("费用月份：" + THIS_MONTH, text(bill, R.id.date_tv));
        // The item list stays collapsed until detail_rl is tapped.
        assertEquals(View.GONE, bill.findViewById(R.id.content_ll).getVisibility());

        tap(bill.findViewById(R.id.detail_rl));
        assertEquals(View.VISIBLE, bill.findViewById(R.id.content_ll).getVisibility());
        assertTrue(texts(bill).containsAll(Arrays.asList("物业费", "¥120.00", "水费", "¥35.50")));
        // Item row 1 is fee f102, opened with this month.
        tapRow(bill.findViewById(R.id.lv), 1);
        Intent detail = waitForStarted(payment, PaymentDetailActivity.class);
        assertEquals("f102", detail.getStringExtra("id"));
        assertEquals(THIS_MONTH, detail.getStringExtra("month"));
    }

    @Test
    public void pickingAParkingSpaceRetargetsTheTitleAndThePages() {
        // This second account has two parking spaces and fewer houses.
        ActivityController<PaymentActivity> screen = openPayment("13800000003", "333333");
        PaymentActivity payment = screen.get();
        View bill = page(payment, MonthlyBillFragment.class);
        waitFor("the house's bill", () -> "80.00".equals(text(bill, R.id.money_tv)));

        tap(payment.findViewById(R.id.module_title_text_view));
        // Pause and resume bracket the visit to the choice screen as a real switch between screens
        // would.
        screen.pause();
        ChoiseHouseOrCarActivity choice = follow(waitForStarted(payment, ChoiseHouseOrCarActivity.class), ChoiseHouseOrCarActivity.class);
        ListView cars = choice.findViewById(R.id.car_lv);
        waitFor("the parking spaces", () -> cars.getChildCount() == 2);
        // More spaces than houses: the second space must not be looked up among the houses.
        tapRow(cars, 1);
        assertTrue(choice.isFinishing());
        screen.resume();

        assertEquals("幸福花园车位B-002 ▼", ((TextView) payment.findViewById(R.id.module_title_text_view)).getText().toString());
        waitFor("the space's bill", () -> "250.00".equals(text(bill, R.id.money_tv)));
        // The unpaid page now lists the space's month at 250.0.
        waitFor("the space's unpaid month", () -> texts(page(payment, UnpaidExpensesFragment.class)).contains("¥250.0"));
        tap(page(payment, PaidExpensesFragment.class).findViewById(R.id.choise_item_tv));
        // The fee types offered follow the chosen place: the parking fee is listed and the
        // property fee is not.
        List<String> types = texts(feeTypePicker());
        assertTrue(types.contains("停车费"));
        assertFalse(types.contains("物业费"));
    }

    @Test
    public void checkedMonthsAddUp() {
        PaymentActivity payment = openPayment(PHONE, PASSWORD).get();
        View unpaid = showPage(payment, "未缴费用", UnpaidExpensesFragment.class);
        // The total bar stays hidden while no month is checked.
        assertEquals(View.GONE, unpaid.findViewById(R.id.bottom_rl).getVisibility());
        ListView months = unpaid.findViewById(R.id.lv);
        // This month is 155.5; last month is 150.4, including a 2.40 late fee.
        assertTrue(texts(months).containsAll(Arrays.asList(THIS_MONTH, "¥155.5", LAST_MONTH, "¥150.4", "¥2.40")));

        // Row 1 is last month.
        tap(months.getChildAt(1).findViewById(R.id.cb));
        assertEquals(View.VISIBLE, unpaid.findViewById(R.id.bottom_rl).getVisibility());
        View total = unpaid.findViewById(R.id.bottom_rl);
        assertEquals("150.4", text(total, R.id.money_tv));
        tap(unpaid.findViewById(R.id.all_check_cb));
        // Checking all adds this month: 150.4 + 155.5 = 305.9; unchecking all then gives 0.0.
        assertEquals("305.9", text(total, R.id.money_tv));
        tap(unpaid.findViewById(R.id.all_check_cb));
        assertEquals("0.0", text(total, R.id.money_tv));
    }

    @Test
    public void payingAMonthEndsUnpaidAtTheWeChatHandOver() {
        View unpaid = showPage(openPayment(PHONE, PASSWORD).get(), "未缴费用", UnpaidExpensesFragment.class);
        payMonth(unpaid, 0, "155.5", THIS_MONTH);

        JsonObject order = backend.table("payOrders").get(0).getAsJsonObject();
        // The order covers both items of this month, f101 and f102, and is left unpaid with a
        // prepayId. The fee item gets no payDate before a WeChat result.
        assertEquals("[\"f101\",\"f102\"]", order.get("feeItemIds").toString());
        assertEquals("unpaid", order.get("status").getAsString());
        assertTrue(order.has("prepayId"));
        assertFalse(backend.find("feeItems", "id", "f101").has("payDate"));
    }

    @Test
    public void successfulPaymentReloadsTheBillAndUnpaidPagesAndClosesTheDetail() {
        PaymentActivity payment = openPayment(PHONE, PASSWORD).get();
        View unpaid = showPage(payment, "未缴费用", UnpaidExpensesFragment.class);
        payMonth(unpaid, 0, "155.5", THIS_MONTH);
        // The fee detail is opened so the test can check that a successful payment closes it.
        PaymentDetailActivity detail = openDetail(new Intent().putExtra("id", "f103"));
        // The backend marks the order paid before the result reaches the app.
        PaymentApi.confirmOrder(backend, backend.table("payOrders").get(0).getAsJsonObject().get("orderNo").getAsString());

        // errCode 0 is success.
        WXPayEntryActivity entry = deliverPayResult(0);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertTrue(entry.isFinishing());
        assertTrue(detail.isFinishing());
        View bill = page(payment, MonthlyBillFragment.class);
        waitFor("the reloaded bill", () -> "0.00".equals(text(bill, R.id.money_tv)));
        // After the reload this month is gone from the unpaid page and last month remains.
        waitFor("the reloaded unpaid months", () -> !texts(unpaid).contains(THIS_MONTH));
        assertTrue(texts(unpaid).contains(LAST_MONTH));
    }

    @Test
    public void failedPaymentResultsOnlyTellTheUser() {
        logIn(PHONE, PASSWORD);
        PaymentDetailActivity detail = openDetail(new Intent().putExtra("id", "f103"));
        String[] toasts = {"支付取消", "支付被拒绝", "支付失败"};
        // Codes -2, -4 and -1 pair in order with the toasts above; each result screen finishes and
        // the detail stays open.
        int[] codes = {-2, -4, -1};
        for (int i = 0; i < codes.length; i++) {
            assertTrue(deliverPayResult(codes[i]).isFinishing());
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
        }
        assertFalse(detail.isFinishing());
    }

    @Test
    public void paidQueryListsTheMonthsWithTheSumPaidOrSaysThereAreNone() {
        PaymentActivity payment = openPayment(PHONE, PASSWORD).get();
        View paid = showPage(payment, "已缴费用", PaidExpensesFragment.class);
        tap(paid.findViewById(R.id.choise_item_tv));
        View picker = feeTypePicker();
        assertTrue(texts(picker).containsAll(Arrays.asList("物业费", "水费")));
        tapText(picker, "物业费");
        tapText(picker, "确定");
        assertEquals("物业费", text(paid, R.id.choise_item_tv));

        // Over three months the query finds one month, two months back, paying 120.00 of the
        // property fee as fee f105.
        tap(paid.findViewById(R.id.three_month_btn));
        tap(paid.findViewById(R.id.search_btn));
        PaiExpensesDetailActivity result = follow(waitForStarted(payment, PaiExpensesDetailActivity.class), PaiExpensesDetailActivity.class);
        ListView months = result.findViewById(R.id.lv);
        assertEquals(1, months.getAdapter().getCount());
        String twoMonthsAgo = YearMonth.now().minusMonths(2).toString();
        assertTrue(texts(months).containsAll(Arrays.asList(twoMonthsAgo, "120.00", "物业费")));
        tapRow(months.getChildAt(0).findViewById(R.id.lv), 0);
        Intent detail = waitForStarted(result, PaymentDetailActivity.class);
        assertEquals("f105", detail.getStringExtra("id"));
        // A detail opened from the paid list carries "from" as true.
        assertTrue(detail.getBooleanExtra("from", false));

        // Confirming each date dialog as opened sets today, so the range covers one day; the
        // search after the loop finds nothing.
        for (int id : new int[]{R.id.start_date_tv, R.id.end_date_tv}) {
            tap(paid.findViewById(id));
            tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
            assertEquals(LocalDate.now().toString(), text(paid, id));
        }
        tap(paid.findViewById(R.id.search_btn));
        PaiExpensesDetailActivity none = follow(waitForStarted(payment, PaiExpensesDetailActivity.class), PaiExpensesDetailActivity.class);
        assertTrue(texts(none.getWindow().getDecorView()).contains("找了半天，暂无数据"));
    }

    @Test
    public void feeDetailShowsItsRowsAndPaysOrShowsWhatWasPaid() {
        logIn(PHONE, PASSWORD);
        // The total 122.40 includes the 2.40 late fee row.
        PaymentDetailActivity detail = openDetail(new Intent().putExtra("id", "f103").putExtra("month", LAST_MONTH));
        View screen = detail.getWindow().getDecorView();
        assertEquals("¥122.40", text(screen, R.id.money_tv));
        assertEquals("物业费", text(screen, R.id.lbl));
        assertEquals("张三", text(screen, R.id.user_tv));
        assertTrue(texts(detail.findViewById(R.id.lv)).containsAll(Arrays.asList("费用月份", LAST_MONTH, "计费面积", "89.5㎡", "滞纳金", "2.40", "合计", "122.40")));

        tap(detail.findViewById(R.id.pay_btn));
        confirmPay("122.40", LAST_MONTH);
        // Paying from the detail orders just f103.
        assertEquals("[\"f103\"]", backend.table("payOrders").get(0).getAsJsonObject().get("feeItemIds").toString());

        // With "from" true the detail shows the amount paid and hides the pay bar.
        PaymentDetailActivity paid = openDetail(new Intent().putExtra("id", "f105").putExtra("from", true));
        assertTrue(texts(paid.findViewById(R.id.lv)).containsAll(Arrays.asList("实缴金额", "120.00")));
        assertEquals(View.GONE, paid.findViewById(R.id.bottom_rl).getVisibility());
    }

    /** Logs in, waits for the start-time caches and opens the fee screen from the main entry row. */
    private ActivityController<PaymentActivity> openPayment(String phone, String password) {
        // The main screen is launched with the intent that logIn returns.
        MainActivity main = launch(MainActivity.class, logIn(phone, password));
        waitFor("the start-time caches", () -> SPUtils.getObject(main, "user_house_cars_object", PersonalDataModel.class) != null);
        assertEquals("缴费", text(main.getWindow().getDecorView(), R.id.payment_entry_tv));
        click(main, R.id.payment_entry_tv);
        // buildActivity(...).setup() is used instead of launch so that the controller comes back
        // to the caller.
        ActivityController<PaymentActivity> screen = Robolectric.buildActivity(PaymentActivity.class, waitForStarted(main, PaymentActivity.class)).setup();
        View bill = page(screen.get(), MonthlyBillFragment.class);
        ListView months = page(screen.get(), UnpaidExpensesFragment.class).findViewById(R.id.lv);
        // Callers start only after the bill total and the unpaid rows have both loaded.
        waitFor("the first answers", () -> text(bill, R.id.money_tv).length() > 0 && months.getChildCount() > 0);
        return screen;
    }

    private void payMonth(View unpaid, int row, String money, String month) {
        tap(((ListView) unpaid.findViewById(R.id.lv)).getChildAt(row).findViewById(R.id.pay_btn));
        confirmPay(money, month);
    }

    /** Checks the confirm dialog, confirms, and waits for the app to stop at the WeChat hand-over. */
    private void confirmPay(String money, String month) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(money, text(dialog.getWindow().getDecorView(), R.id.money_tv));
        assertEquals(month, text(dialog.getWindow().getDecorView(), R.id.month_tv));
        assertEquals("张三", text(dialog.getWindow().getDecorView(), R.id.name_tv));
        tap(dialog.findViewById(R.id.ok_btn));
        // The not-installed toast marks that the app has reached the hand-over.
        waitForToast(NOT_INSTALLED);
    }

    private PaymentDetailActivity openDetail(Intent intent) {
        PaymentDetailActivity detail = launch(PaymentDetailActivity.class, intent);
        waitFor("the detail", () -> text(detail.getWindow().getDecorView(), R.id.money_tv).length() > 0);
        return detail;
    }

    /** What WeChat does after a payment: its result reaches the app's pay callback screen. */
    private WXPayEntryActivity deliverPayResult(int errCode) {
        WXPayEntryActivity entry = launch(WXPayEntryActivity.class);
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        // onResp is called directly, as WeChat's callback would be; idling then runs the toast and
        // the finish that it posted.
        entry.onResp(resp);
        shadowOf(Looper.getMainLooper()).idle();
        return entry;
    }

    private View feeTypePicker() {
        waitFor("the fee type picker", () -> ShadowDialog.getLatestDialog() != null
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("选择查询费用项目"));
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    private View showPage(PaymentActivity payment, String title, Class<? extends Fragment> type) {
        tapText(payment.findViewById(R.id.magic_indicator), title);
        return page(payment, type);
    }

    private static View page(PaymentActivity payment, Class<? extends Fragment> type) {
        // The first fragment of the class gives its view; if there is none, the AssertionError
        // names the missing class.
        for (Fragment fragment : payment.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The texts shown under the view. */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // A hidden view gives nothing, children included. Each visible TextView adds its own
        // entry, so callers test membership rather than joined text.
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView) {
                texts.add(((TextView) view).getText().toString());
            }
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    private static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first, it taps the first TextView whose text matches exactly and returns whether one
     * was tapped.
     */
    private static boolean tapText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            tap(view);
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (tapText(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    private static void tapRow(ListView list, int position) {
        // The item id comes from the adapter at that position.
        list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
