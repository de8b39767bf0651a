/*
 * Robolectric tests drive the house screens for the shared test account: the house list, a house's
 * detail with its residents, unbinding a resident through a swipe menu, adding a resident, the
 * parking-space list and the house shown on the keys screen. myHouses logs in and launches the
 * list. openHouse clicks a row, then follows the intent that click started so the detail screen's
 * views exist, and waits for its resident rows. Assertions compare the row texts flattened by
 * texts() and resident counts read from the backend's houseRels table.
 */
package com.lanlerex.cathouse.modules.my.manage;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.lanlerex.cathouse.AppTestCase;
import com.lanlerex.cathouse.MainActivity;
import com.lanlerex.cathouse.R;
import com.lanlerex.cathouse.model.HouseModel;
import com.lanlerex.cathouse.model.PersonalDataModel;
import com.lanlerex.cathouse.modules.MoreKeysActivity;
import com.lanlerex.cathouse.utils.SPUtils;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A tall screen, so that every row of the lists shows. */
@Config(qualifiers = "h800dp")
public class HouseManageTest extends AppTestCase {

    /** The texts a view shows (not those pushed out past its right edge), blank ones left out. */
    private static String texts(View view) {
        // A TextView gives its text whatever its visibility; only groups are checked for VISIBLE,
        // and a hidden group gives "".
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder out = new StringBuilder();
        if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View child = ((ViewGroup) view).getChildAt(i);
                // A child whose left edge is at or past the parent's width gives nothing, such as
                // a row's menu before it is swiped in; after the swipe its text counts, which
                // swipeAndTap relies on.
                String text = child.getLeft() < view.getWidth() ? texts(child) : "";
                if (!text.isEmpty()) {
                    // Non-blank texts are joined by single spaces with no leading one, e.g. "A",
                    // "", "B" gives "A B".
                    out.append(out.length() == 0 ? "" : " ").append(text);
                }
            }
        }
        return out.toString();
    }

    /** Waits until the activity's list shows that many rows and returns it. */
    private ListView rows(Activity activity, int count) {
        ListView lv = activity.findViewById(R.id.lv);
        // getChildCount counts the laid-out row views, not adapter entries, which is why the class
        // asks for a tall screen.
        waitFor(count + " rows", () -> lv.getChildCount() == count);
        return lv;
    }

    private HouseManageActivity myHouses() {
        logIn(PHONE, PASSWORD);
        return launch(HouseManageActivity.class);
    }

    private HouseDetailActivity openHouse(int row, int residents) {
        HouseManageActivity houses = myHouses();
        // The account has two houses, so row is 0 or 1.
        ListView lv = rows(houses, 2);
        lv.performItemClick(lv.getChildAt(row), row, row);
        // follow builds the detail screen from the intent the click started; until then there is
        // no detail view to wait on.
        HouseDetailActivity detail = follow(waitForStarted(houses, HouseDetailActivity.class), HouseDetailActivity.class);
        rows(detail, residents);
        return detail;
    }

    /** Swipes the row to the left as a finger would and taps the menu item it reveals. */
    private void swipeAndTap(Activity activity, int row, String item) {
        ListView lv = activity.findViewById(R.id.lv);
        ViewGroup view = (ViewGroup) lv.getChildAt(row);
        // The touch is at the row's vertical middle, so every event stays on this row.
        float y = view.getTop() + view.getHeight() / 2f;
        // The gesture starts 10 px inside the list's right edge and moves 200 px left in two steps
        // over 100 ms; all events share downTime t, so the list sees them as one gesture.
        float x = lv.getWidth() - 10;
        long t = SystemClock.uptimeMillis();
        lv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        lv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x - 100, y, 0));
        lv.dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_MOVE, x - 200, y, 0));
        lv.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x - 200, y, 0));
        // Once swiped, the revealed menu's text ends the row's texts; this fails if the swipe did
        // not open it.
        assertTrue(texts(view).endsWith(item));
        // The menu button is the row's last child.
        View button = view.getChildAt(view.getChildCount() - 1);
        button.performClick();
    }

    private int residentsOf(String houseId) {
        int count = 0;
        for (JsonElement row : backend.table("houseRels")) {
            // Each houseRels row whose housePropertyId equals houseId adds one.
            count += houseId.equals(row.getAsJsonObject().get("housePropertyId").getAsString()) ? 1 : 0;
        }
        return count;
    }

    @Test
    public void listsMyHousesAndOpensOne() {
        HouseManageActivity houses = myHouses();
        ListView lv = rows(houses, 2);
        // The row joins the house title, owner name, address and area.
        assertEquals("幸福花园1栋101 张三 幸福花园1栋101 89.5㎡", texts(lv.getChildAt(0)));
        assertEquals("幸福花园3栋303 王五 幸福花园3栋303 120㎡", texts(lv.getChildAt(1)));

        lv.performItemClick(lv.getChildAt(1), 1, 1);
        Intent intent = waitForStarted(houses, HouseDetailActivity.class);
        // Row 1 is house h2, passed whole as the serializable "data" extra.
        assertEquals("h2", ((HouseModel) intent.getSerializableExtra("data")).getId());
    }

    @Test
    public void detailShowsTheHouseAndItsResidents() {
        // House row 0 is h1 with three residents; row 0 of its list is the owner.
        HouseDetailActivity detail = openHouse(0, 3);
        // The parent of pos_tv is the header that repeats the house's row texts.
        assertEquals("幸福花园1栋101 张三 幸福花园1栋101 89.5㎡", texts((View) detail.findViewById(R.id.pos_tv).getParent()));
        ListView lv = detail.findViewById(R.id.lv);
        assertEquals("张三 13800000001 业主", texts(lv.getChildAt(0)));
        assertEquals("赵六 13800000031 家属", texts(lv.getChildAt(1)));
        assertEquals("添加", ((TextView) detail.findViewById(R.id.top_right_text)).getText().toString());
    }

    @Test
    public void ownerUnbindsAResident() {
        HouseDetailActivity detail = openHouse(0, 3);
        // Unbinding row 1 drops the list from 3 to 2 rows, so the former row 2 moves up to row 1.
        swipeAndTap(detail, 1, "解除关系");
        waitForToast("解除关系成功");
        ListView lv = rows(detail, 2);
        assertEquals("钱七 13800000032 租客", texts(lv.getChildAt(1)));
        // The backend keeps only two rels for h1 after the unbind.
        assertEquals(2, residentsOf("h1"));
    }

    @Test
    public void nonOwnerMayNotUnbindNorAdd() {
        // House row 1 is h2, where the account is not the owner: the add action is hidden and
        // unbinding is refused.
        HouseDetailActivity detail = openHouse(1, 2);
        assertFalse(detail.findViewById(R.id.top_right_text).isShown());
        swipeAndTap(detail, 0, "解除关系");
        assertEquals("不是业主没有权限解除关系", ShadowToast.getTextOfLatestToast());
        // The refusal leaves both rels of h2 in the backend.
        assertEquals(2, residentsOf("h2"));
    }

    @Test
    public void ownerAddsAResident() {
        HouseDetailActivity detail = openHouse(0, 3);
        click(detail, R.id.top_right_text);
        Intent intent = waitForStarted(detail, AddHouseUserActivity.class);
        AddHouseUserActivity add = follow(intent, AddHouseUserActivity.class);
        assertEquals("幸福花园1栋101", ((TextView) add.findViewById(R.id.address_tv)).getText().toString());
        ListView relations = rows(add, 2);

        // Each empty submit reports the first missing field in the order name, phone, relation
        // type.
        click(add, R.id.top_right_text);
        assertEquals("请输入住户姓名", ShadowToast.getTextOfLatestToast());
        // The name is typed with surrounding spaces; the resident is later listed as the trimmed
        // name.
        type(add, R.id.name_et, " 孙八 ");
        click(add, R.id.top_right_text);
        assertEquals("请输入住户手机", ShadowToast.getTextOfLatestToast());
        type(add, R.id.phone_et, "13900000088");
        click(add, R.id.top_right_text);
        assertEquals("请选择身份类型", ShadowToast.getTextOfLatestToast());

        // Clicking row 0 and then row 1 leaves only row 1 checked, so the relation choice holds
        // one item.
        relations.performItemClick(relations.getChildAt(0), 0, 0);
        relations.performItemClick(relations.getChildAt(1), 1, 1);
        waitFor("one check", () -> !((CheckBox) relations.getChildAt(0).findViewById(R.id.cb)).isChecked()
                && ((CheckBox) relations.getChildAt(1).findViewById(R.id.cb)).isChecked());
        click(add, R.id.top_right_text);
        waitForToast("添加成功");
        assertTrue(add.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());

        // The add screen's result is handed back to the detail by hand, and that makes the detail
        // reload to four rows.
        shadowOf(detail).receiveResult(intent, Activity.RESULT_OK, null);
        ListView lv = rows(detail, 4);
        // The new resident comes last, with the relation of the second choice row.
        assertEquals("孙八 13900000088 租客", texts(lv.getChildAt(3)));
    }

    @Test
    public void listsMyParkingSpaces() {
        logIn(PHONE, PASSWORD);
        // The account holds one parking space.
        ListView lv = rows(launch(CarsManageActivity.class), 1);
        assertEquals("幸福花园车位A-018 张三 粤B12345 幸福花园地下停车场A区18号", texts(lv.getChildAt(0)));
    }

    @Test
    public void myKeysShowTheDefaultHouse() {
        MainActivity main = follow(logIn(PHONE, PASSWORD), MainActivity.class);
        // The keys screen is launched only after the main screen has cached the user's houses and
        // cars under this key; it then shows the default house h1.
        waitFor("the start-time caches", () -> SPUtils.getObject(main, "user_house_cars_object", PersonalDataModel.class) != null);
        MoreKeysActivity keys = launch(MoreKeysActivity.class);
        assertEquals("幸福花园1栋101", ((TextView) keys.findViewById(R.id.pos_tv)).getText().toString());
    }
}
