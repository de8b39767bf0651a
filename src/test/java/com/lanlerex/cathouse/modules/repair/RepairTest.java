/*
 * Robolectric tests drive repair requests: the list with status tabs and the buttons each status
 * allows, the detail with its photos, revoking and deleting, a new repair from the main screen
 * with its checks, time picker, place choice and photos, and editing from the list or the detail.
 * Backend fields are read through repair(), and list rows through tab() and the row and text
 * helpers imported from PhotoTest. Uploaded photos are compared to the files sent with
 * assertServes.
 */
package com.lanlerex.cathouse.modules.repair;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.NumberPicker;

import com.google.gson.JsonArray;
import com.lanlerex.cathouse.AppTestCase;
import com.lanlerex.cathouse.MainActivity;
import com.lanlerex.cathouse.R;
import com.lanlerex.cathouse.modules.payment.ChoiseHouseOrCarActivity;
import com.lanlerex.cathouse.widget.takephoto.ImagePagerActivity;
import com.lanlerex.cathouse.widget.takephoto.SelectPhotoActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static com.lanlerex.cathouse.modules.complaint.ComplaintTest.assertServes;
import static com.lanlerex.cathouse.widget.takephoto.PhotoTest.cellHeight;
import static com.lanlerex.cathouse.widget.takephoto.PhotoTest.photo;
import static com.lanlerex.cathouse.widget.takephoto.PhotoTest.picked;
import static com.lanlerex.cathouse.widget.takephoto.PhotoTest.row;
import static com.lanlerex.cathouse.widget.takephoto.PhotoTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RepairTest extends AppTestCase {
    private static final String LEAK2 = "http://oss.cathouse.test/app/img/leak2.jpg";

    private String repair(String id, String field) {
        return stored("repairs", id, field);
    }

    /** Which of a row's edit, revoke and delete buttons show. */
    private static List<Integer> buttons(View row) {
        // The list order is edit, revoke, delete; e.g. a pending row gives [VISIBLE, VISIBLE,
        // GONE].
        return Arrays.asList(row.findViewById(R.id.edit_btn).getVisibility(), row.findViewById(R.id.reset_btn).getVisibility(),
                row.findViewById(R.id.del_btn).getVisibility());
    }

    private static int shown(Activity screen, int id) {
        return screen.findViewById(id).getVisibility();
    }

    private MyRepairDetailActivity detail(Intent open, String content) {
        MyRepairDetailActivity detail = follow(open, MyRepairDetailActivity.class);
        // The detail counts as loaded once its content text equals the given one.
        waitFor("the detail", () -> content.equals(text(detail.getWindow().getDecorView(), R.id.content_tv)));
        return detail;
    }

    /** Opens the time picker, turns its wheels (year, month, day, hour, minute) to the values given by pairs, confirms. */
    private void pickTime(AddRepairActivity add, int... wheelValue) {
        click(add, R.id.time_rl);
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        List<NumberPicker> wheels = new ArrayList<>();
        collect(root, wheels);
        for (int i = 0; i < wheelValue.length; i += 2) {
            wheels.get(wheelValue[i]).setValue(wheelValue[i + 1]);
        }
        find(root, "确定").performClick();
    }

    private static void collect(View view, List<NumberPicker> wheels) {
        if (view instanceof NumberPicker) {
            wheels.add((NumberPicker) view);
        }
        // A NumberPicker is not searched inside, so wheels come in depth-first order, one per
        // picker.
        for (int i = 0; !(view instanceof NumberPicker) && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), wheels);
        }
    }

    private void submit(AddRepairActivity add) {
        click(add, R.id.submit_btn);
        // A save is done when the form screen finishes.
        waitFor("the save", add::isFinishing);
    }

    @Test
    public void listsByStatusWithTheButtonsOfEachAndOpensARow() {
        loggedIn();
        MyRepairActivity screen = launch(MyRepairActivity.class);
        ListView all = tab(screen, 0, 3);
        View pending = row(all, 0);
        assertEquals(Arrays.asList("水电维修", "待处理", "厨房水管漏水", "2024-05-08 10:00"), Arrays.asList(text(pending, R.id.type_tv),
                text(pending, R.id.status_tv), text(pending, R.id.content_tv), text(pending, R.id.time_tv)));
        // Pending: edit and revoke. Row 1: revoke only. Row 2: delete only.
        assertEquals(Arrays.asList(VISIBLE, VISIBLE, GONE), buttons(pending));
        assertEquals(Arrays.asList(GONE, VISIBLE, GONE), buttons(row(all, 1)));
        assertEquals(Arrays.asList(GONE, GONE, VISIBLE), buttons(row(all, 2)));
        assertEquals("车位灯不亮", text(row(tab(screen, 3, 1), 0), R.id.content_tv));

        ListView assigned = tab(screen, 2, 1);
        // Row 0 of tab 2 is repair r2; the click passes no view.
        assigned.performItemClick(null, 0, 0);
        Intent open = waitForStarted(screen, MyRepairDetailActivity.class);
        assertEquals("r2", open.getStringExtra("id"));
        MyRepairDetailActivity detail = detail(open, "卧室窗户关不上");
        assertEquals(Arrays.asList("李师傅", "13900000009"), Arrays.asList(text(detail.getWindow().getDecorView(), R.id.dell_people_tv),
                text(detail.getWindow().getDecorView(), R.id.dell_tel_tv)));
        // An assigned repair shows progress step 2, its handler's row and the handling bar, and
        // hides the bottom bar.
        assertEquals(Arrays.asList(VISIBLE, VISIBLE, VISIBLE, GONE), Arrays.asList(shown(detail, R.id.probar2_ll),
                shown(detail, R.id.dell_peopel_ll), shown(detail, R.id.dealing_bottom), shown(detail, R.id.bottom_rl)));
    }

    @Test
    public void detailShowsTheRepairAndItsPhotosRevokesAndDeletes() {
        loggedIn();
        ListView all = tab(launch(MyRepairActivity.class), 0, 3);
        MyRepairDetailActivity detail = detail(new Intent().putExtra("id", "r1"), "厨房水管漏水");
        View screen = detail.getWindow().getDecorView();
        assertEquals(Arrays.asList("幸福花园1栋101", "水电维修", "2024-05-10 09:00", "BX202405080001", "2024-05-08 10:00"),
                Arrays.asList(text(screen, R.id.pos_tv), text(screen, R.id.type_tv), text(screen, R.id.time_tv),
                        text(screen, R.id.order_no_tv), text(screen, R.id.baoxiu_time_tv)));
        assertEquals(Arrays.asList(VISIBLE, VISIBLE, GONE), Arrays.asList(shown(detail, R.id.probar1_ll),
                shown(detail, R.id.bottom_rl), shown(detail, R.id.dell_peopel_ll)));
        GridView photos = detail.findViewById(R.id.gv);
        assertEquals(2, photos.getAdapter().getCount());
        // Position 1 opens the pager with the full URL list, whose second entry is LEAK2.
        photos.performItemClick(null, 1, 1);
        assertEquals(LEAK2, ((ArrayList<?>) waitForStarted(detail, ImagePagerActivity.class).getSerializableExtra("image_urls")).get(1));

        click(detail, R.id.reset_btn);
        confirm();
        waitFor("the revocation", () -> shown(detail, R.id.probar4_ll) == VISIBLE);
        // Revoking sets status "0". The detail then shows step 4 and the delete bar, and keeps
        // both photos.
        assertEquals("0", repair("r1", "repairsStatus"));
        // The list screen reloads too, showing row 0 as cancelled.
        waitFor("the list's reload", () -> "已取消".equals(text(row(all, 0), R.id.status_tv)));
        assertEquals(Arrays.asList(VISIBLE, GONE), Arrays.asList(shown(detail, R.id.del_bottom), shown(detail, R.id.bottom_rl)));
        assertEquals(2, photos.getAdapter().getCount());

        click(detail, R.id.del_btn);
        waitFor("the deletion", detail::isFinishing);
        assertNull(backend.find("repairs", "id", "r1"));
        // Deleting closes the detail, and the list drops from 3 to 2 rows.
        waitFor("the list's reload", () -> all.getAdapter().getCount() == 2);
    }

    @Test
    public void revokeAndDeleteFromTheListShowTheNewState() {
        loggedIn();
        MyRepairActivity screen = launch(MyRepairActivity.class);
        ListView all = tab(screen, 0, 3);
        row(all, 0).findViewById(R.id.reset_btn).performClick();
        confirm();
        waitFor("the revocation", () -> "已取消".equals(text(row(all, 0), R.id.status_tv)));
        // A revoked row keeps only the delete button.
        assertEquals(Arrays.asList(GONE, GONE, VISIBLE), buttons(row(all, 0)));

        row(all, 2).findViewById(R.id.del_btn).performClick();
        waitFor("the deletion", () -> all.getAdapter().getCount() == 2);
        assertNull(backend.find("repairs", "id", "r3"));
        // Tab 4 lists the revoked r1.
        assertEquals("厨房水管漏水", text(row(tab(screen, 4, 1), 0), R.id.content_tv));
    }

    @Test
    public void newRepairFromMainWithItsChecksHouseTypeTimeAndPhoto() throws Exception {
        MainActivity main = loggedIn();
        click(main, R.id.add_repair_btn);
        AddRepairActivity add = follow(waitForStarted(main, AddRepairActivity.class), AddRepairActivity.class);
        View form = add.getWindow().getDecorView();
        assertEquals("幸福花园1栋101", text(form, R.id.pos_tv));
        click(add, R.id.submit_btn);
        // Each submit reports the first missing field in the order type, content, time.
        waitForToast("请选择维修类型");
        pick(add, R.id.type_rl, "门窗维修");
        click(add, R.id.submit_btn);
        waitForToast("请填写维修内容");
        type(add, R.id.content_et, "阳台门锁坏了");
        click(add, R.id.submit_btn);
        waitForToast("请选择预约上门时间");
        pickTime(add, 3, 0, 4, 0);
        waitForToast("预约时间必须大于当前时间");
        // A refused time leaves the field at its placeholder.
        assertEquals("请选择", text(form, R.id.time_tv));
        int nextYear = Calendar.getInstance().get(Calendar.YEAR) + 1;
        pickTime(add, 0, nextYear);
        String time = text(form, R.id.time_tv);
        assertTrue(time, time.startsWith(nextYear + "-"));

        click(add, R.id.curr_pos_rl);
        ChoiseHouseOrCarActivity places = follow(waitForStarted(add, ChoiseHouseOrCarActivity.class), ChoiseHouseOrCarActivity.class);
        ListView houses = places.findViewById(R.id.house_lv);
        waitFor("the houses", () -> houses.getAdapter().getCount() == 2);
        // Row 1 is house h2.
        houses.performItemClick(null, 1, 1);
        assertEquals("幸福花园3栋303", text(form, R.id.pos_tv));

        assertEquals(100, cellHeight(add.findViewById(R.id.dealpicture_gv)));
        row(add.findViewById(R.id.dealpicture_gv), 0).findViewById(R.id.add_iv).performClick();
        Intent picker = waitForStarted(add, SelectPhotoActivity.class);
        // With no photo yet up to 3 may be picked; the edit test, with one kept photo, gets 2.
        assertEquals("3", picker.getStringExtra("max_pic"));
        File photo = photo("icon_house.png"), broken = new File(add.getCacheDir(), "broken.jpg");
        // 1,100,000 zero bytes: over 1 MB and not decodable as an image.
        Files.write(broken.toPath(), new byte[1100000]);
        shadowOf(add).receiveResult(picker, Activity.RESULT_OK, picked(photo, broken));
        // A refused first try: the second one sends the upload once.
        backend.find("houses", "id", "h2").addProperty("customerId", "c2");
        click(add, R.id.submit_btn);
        waitForToast("请选择报修位置");
        // With the owner restored the second submit succeeds.
        backend.find("houses", "id", "h2").addProperty("customerId", "c1");
        submit(add);

        JsonArray repairs = backend.table("repairs");
        // The new repair is the last row of the table.
        String id = repairs.get(repairs.size() - 1).getAsJsonObject().get("id").getAsString();
        // A new repair is saved with status "1"; "2" is the code stored for the chosen type.
        assertEquals(Arrays.asList("h2", "2", "阳台门锁坏了", time, "1"), Arrays.asList(repair(id, "belongHouseId"),
                repair(id, "repairsType"), repair(id, "content"), repair(id, "appointmentTimeStr"), repair(id, "repairsStatus")));
        String[] urls = repair(id, "imgUrl").split(",");
        assertServes(urls[0], photo);
        // Over 1 MB but not an image: it goes as it is.
        assertServes(urls[1], broken);
        // Tab 1 now holds two pending repairs, the new one second.
        ListView pending = tab(launch(MyRepairActivity.class), 1, 2);
        assertEquals("阳台门锁坏了", text(row(pending, 1), R.id.content_tv));
    }

    @Test
    public void editFromTheListSendsTheKeptAndTheNewPhotos() throws Exception {
        loggedIn();
        MyRepairActivity screen = launch(MyRepairActivity.class);
        ListView all = tab(screen, 0, 3);
        row(all, 0).findViewById(R.id.edit_btn).performClick();
        AddRepairActivity edit = follow(waitForStarted(screen, AddRepairActivity.class), AddRepairActivity.class);
        View form = edit.getWindow().getDecorView();
        assertEquals(Arrays.asList("幸福花园1栋101", "水电维修", "2024-05-10 09:00", "厨房水管漏水"), Arrays.asList(text(form, R.id.pos_tv),
                text(form, R.id.type_tv), text(form, R.id.time_tv), text(form, R.id.content_et)));

        GridView grid = edit.findViewById(R.id.dealpicture_gv);
        // Photo 0 opens in the pager. Its top-right action removes that photo, and its back button
        // returns the result, which the test hands to the form by hand.
        row(grid, 0).findViewById(R.id.pic_iv).performClick();
        Intent open = waitForStarted(edit, ImagePagerActivity.class);
        ImagePagerActivity viewer = follow(open, ImagePagerActivity.class);
        click(viewer, R.id.top_right_text);
        click(viewer, R.id.top_left_button);
        shadowOf(edit).receiveResult(open, Activity.RESULT_OK, shadowOf(viewer).getResultIntent());
        // One kept photo plus the add cell makes 2.
        assertEquals(2, grid.getAdapter().getCount());
        row(grid, 1).findViewById(R.id.add_iv).performClick();
        Intent picker = waitForStarted(edit, SelectPhotoActivity.class);
        assertEquals("2", picker.getStringExtra("max_pic"));
        File photo = photo("icon_park.png");
        shadowOf(edit).receiveResult(picker, Activity.RESULT_OK, picked(photo));
        type(edit, R.id.content_et, "厨房水管仍在漏水");
        submitSlowly(edit);

        String[] urls = repair("r1", "imgUrl").split(",");
        // The kept URL comes first, then the new upload.
        assertEquals(2, urls.length);
        assertEquals(LEAK2, urls[0]);
        assertServes(urls[1], photo);
        waitFor("the list's reload", () -> "厨房水管仍在漏水".equals(text(row(all, 0), R.id.content_tv)));
    }

    @Test
    public void editFromTheDetailOfARepairWithoutPhotosSendsNoUrl() {
        // Without imgUrl, r1 has no photos, so the grid is hidden.
        backend.find("repairs", "id", "r1").remove("imgUrl");
        loggedIn();
        MyRepairDetailActivity detail = detail(new Intent().putExtra("id", "r1"), "厨房水管漏水");
        assertEquals(GONE, shown(detail, R.id.gv));
        click(detail, R.id.edit_btn);
        // Editing from the detail closes the detail.
        assertTrue(detail.isFinishing());
        submit(follow(waitForStarted(detail, AddRepairActivity.class), AddRepairActivity.class));
        // A repair without photos is saved with an empty imgUrl.
        assertEquals("", repair("r1", "imgUrl"));
    }
}
