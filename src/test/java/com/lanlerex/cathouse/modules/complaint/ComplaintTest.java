/*
 * Robolectric tests for the complaint screens: the tabbed list, the detail view, the add/edit form
 * and the success screen. Each test changes backend records, drives the UI, and then reads the
 * stored fields back through complaint(). Screen-to-screen steps use waitForStarted to capture the
 * Intent a screen started and follow to turn it into a running activity of the given class. Photo
 * helpers come from PhotoTest. The shared seed data has complaints k1, k2 and k3 and a customer c1
 * in the community 幸福花园.
 */
package com.lanlerex.cathouse.modules.complaint;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.google.common.io.ByteStreams;
import com.google.gson.JsonObject;
import com.lanlerex.cathouse.AppTestCase;
import com.lanlerex.cathouse.ChoiseCommunityActivity;
import com.lanlerex.cathouse.MainActivity;
import com.lanlerex.cathouse.R;
import com.lanlerex.cathouse.widget.takephoto.ImagePagerActivity;
import com.lanlerex.cathouse.widget.takephoto.SelectPhotoActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import static com.lanlerex.cathouse.widget.takephoto.PhotoTest.largePhoto;
import static com.lanlerex.cathouse.widget.takephoto.PhotoTest.picked;
import static com.lanlerex.cathouse.widget.takephoto.PhotoTest.row;
import static com.lanlerex.cathouse.widget.takephoto.PhotoTest.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ComplaintTest extends AppTestCase {
    /**
     * The address of k1's second seeded photo: it is the second image in the detail grid and is
     * kept as the first URL after an edit.
     */
    private static final String SEED2 = "http://oss.cathouse.test/app/img/seed2.jpg";

    /**
     * Reads a field of a complaint record as the backend holds it right now, after the screen's
     * request has been answered.
     */
    private String complaint(String id, String field) {
        return stored("complaints", id, field);
    }

    /**
     * Opens the list and presses edit on the first pending complaint, k1, then returns the form
     * the button started.
     */
    private AddComplaintActivity editFromList() {
        MyComplaintActivity screen = launch(MyComplaintActivity.class);
        row(tab(screen, 0, 2), 0).findViewById(R.id.edit_btn).performClick();
        return follow(waitForStarted(screen, AddComplaintActivity.class), AddComplaintActivity.class);
    }

    /**
     * Waits until the form finishes, which happens only after the save is answered; a refused save
     * would time out here.
     */
    private void submit(AddComplaintActivity add) {
        click(add, R.id.submit_btn);
        waitFor("the save", add::isFinishing);
    }

    /**
     * Compares the file and the served URL byte for byte, so any re-encoding or truncation during
     * the upload fails the check.
     */
    public static void assertServes(String url, File photo) throws Exception {
        assertArrayEquals(Files.readAllBytes(photo.toPath()), ByteStreams.toByteArray(new URL(url).openStream()));
    }

    @Test
    public void listsByTypeRefreshesOnPullAndOpensARow() {
        loggedIn();
        // Built through a controller rather than launch so the same screen can be recreated later
        // in this test.
        ActivityController<MyComplaintActivity> controller = Robolectric.buildActivity(MyComplaintActivity.class).setup();
        MyComplaintActivity screen = controller.get();
        ListView complaints = tab(screen, 0, 2);
        View pending = row(complaints, 0);
        // The first row is pending: it can be edited but not deleted, while the second row shows
        // its delete button.
        assertEquals(Arrays.asList("TS202405010001", "待处理", "保安部", "王保安"), Arrays.asList(text(pending, R.id.order_no_tv),
                text(pending, R.id.status_tv), text(pending, R.id.branck_tv), text(pending, R.id.people_tv)));
        assertEquals(View.VISIBLE, pending.findViewById(R.id.edit_btn).getVisibility());
        assertEquals(View.GONE, pending.findViewById(R.id.del_btn).getVisibility());
        assertEquals(View.VISIBLE, row(complaints, 1).findViewById(R.id.del_btn).getVisibility());

        ListView suggestions = tab(screen, 1, 1);
        // A deep copy gives k9 every field of k3 while staying a separate record, so later changes
        // to this object affect only k9.
        JsonObject more = backend.find("complaints", "id", "k3").deepCopy();
        more.addProperty("id", "k9");
        more.addProperty("content", "建议增加路灯");
        backend.table("complaints").add(more);
        ((SmartRefreshLayout) suggestions.getParent()).autoRefresh();
        waitFor("the refresh", () -> suggestions.getAdapter().getCount() == 2);
        assertEquals("建议增加路灯", text(row(suggestions, 1), R.id.content_tv));

        // Position 1 is the row just added, so the started detail screen gets k9's id.
        suggestions.performItemClick(null, 1, 1);
        assertEquals("k9", waitForStarted(screen, ComplaintDetailActivity.class).getStringExtra("id"));

        // A refresh whose request fails (a row the stand-in cannot read) stops too.
        more.remove("complaintType");
        ((SmartRefreshLayout) suggestions.getParent()).autoRefresh();
        // The refresh header is found by its text and must be hidden again even though the request
        // failed.
        View header = find((View) suggestions.getParent(), "正在刷新...");
        waitFor("the failed refresh", () -> header.getVisibility() == View.GONE);

        // A reload answered after the screen is built again (turned) finds the old list's views gone.
        backend.table("complaints").remove(more);
        // The refresh and the recreation both happen while the backend's monitor is held, so the
        // reload started on the old screen gets its answer only after the screen is rebuilt.
        synchronized (backend) {
            ((SmartRefreshLayout) suggestions.getParent()).autoRefresh();
            controller.recreate();
        }
        // The check reads the adapter of the list held from before the recreation, with k9 removed
        // again.
        waitFor("the late reload", () -> suggestions.getAdapter().getCount() == 1);
    }

    @Test
    public void detailShowsTheComplaintItsPhotosAndWithdraws() {
        loggedIn();
        ComplaintDetailActivity detail = launch(ComplaintDetailActivity.class, new Intent().putExtra("id", "k1"));
        // The content text is the load signal. The text helper takes a View, so values are read
        // through the window's decor view.
        waitFor("the detail", () -> "夜间巡逻不到位".equals(text(detail.getWindow().getDecorView(), R.id.content_tv)));
        View screen = detail.getWindow().getDecorView();
        assertEquals(Arrays.asList("幸福花园", "投诉", "保安部", "王保安", "2024-05-01 10:00"), Arrays.asList(text(screen, R.id.pos_tv),
                text(screen, R.id.type_tv), text(screen, R.id.branch_tv), text(screen, R.id.people_tv), text(screen, R.id.time_tv)));
        // The first progress stage is shown while the complaint is pending; after the withdrawal
        // the fourth stage shows and the stored status becomes 5.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.probar1_ll).getVisibility());

        GridView photos = detail.findViewById(R.id.gv);
        assertEquals(2, photos.getAdapter().getCount());
        // Clicking photo 1 opens the pager with the full URL list, and its title shows the 1-based
        // position over the total, 2/2.
        photos.performItemClick(null, 1, 1);
        Intent open = waitForStarted(detail, ImagePagerActivity.class);
        assertEquals(SEED2, ((ArrayList<?>) open.getSerializableExtra("image_urls")).get(1));
        ImagePagerActivity viewer = follow(open, ImagePagerActivity.class);
        assertEquals("2/2", text(viewer.getWindow().getDecorView(), R.id.module_title_text_view));
        assertEquals(View.GONE, viewer.findViewById(R.id.top_right_text).getVisibility());

        click(detail, R.id.reset_btn);
        // The withdrawal needs the confirmation dialog to be answered before the request is sent.
        confirm();
        waitFor("the withdrawal", () -> detail.findViewById(R.id.probar4_ll).getVisibility() == View.VISIBLE);
        assertEquals("5", complaint("k1", "complaintStatus"));
        // The withdrawal reloads the detail without losing the photo grid.
        assertEquals(2, photos.getAdapter().getCount());
    }

    @Test
    public void withdrawAndDeleteFromTheListShowTheNewState() {
        loggedIn();
        MyComplaintActivity screen = launch(MyComplaintActivity.class);
        ListView complaints = tab(screen, 0, 2);
        // Withdrawing from the list changes the row's status text and reveals its delete button in
        // place.
        row(complaints, 0).findViewById(R.id.reset_btn).performClick();
        confirm();
        waitFor("the withdrawal", () -> "已撤消".equals(text(row(complaints, 0), R.id.status_tv)));
        assertEquals(View.VISIBLE, row(complaints, 0).findViewById(R.id.del_btn).getVisibility());

        row(complaints, 1).findViewById(R.id.del_btn).performClick();
        // Deleting k2 leaves one row and removes the record from the backend.
        waitFor("the deletion", () -> complaints.getAdapter().getCount() == 1);
        assertNull(backend.find("complaints", "id", "k2"));
    }

    @Test
    public void newComplaintFromMainWithCommunityTypeDepartmentAndPhoto() throws Exception {
        // Giving c1 a second department before login is what lets the community chooser offer a
        // second community at row 1.
        backend.find("customers", "id", "c1").getAsJsonArray("deptIds").add("d2");
        MainActivity main = loggedIn();
        click(main, R.id.add_complaint_btn);
        AddComplaintActivity add = follow(waitForStarted(main, AddComplaintActivity.class), AddComplaintActivity.class);
        assertEquals("幸福花园", text(add.getWindow().getDecorView(), R.id.pos_tv));
        // Validation runs in order: the type is checked first, then the content once a type is
        // picked.
        click(add, R.id.submit_btn);
        waitForToast("请选择投诉类型");

        click(add, R.id.curr_pos_rl);
        ChoiseCommunityActivity communities = follow(waitForStarted(add, ChoiseCommunityActivity.class), ChoiseCommunityActivity.class);
        ((ListView) communities.findViewById(R.id.lv)).performItemClick(null, 1, 1);
        assertTrue(communities.isFinishing());
        assertEquals("阳光小区", text(add.getWindow().getDecorView(), R.id.pos_tv));
        pick(add, R.id.type_tv, "投诉");
        click(add, R.id.submit_btn);
        waitForToast("请填写投诉内容");
        pick(add, R.id.branch_tv, "工程部");
        type(add, R.id.content_et, "小区路灯坏了");

        GridView grid = add.findViewById(R.id.dealpicture_gv);
        row(grid, 0).findViewById(R.id.add_iv).performClick();
        Intent picker = waitForStarted(add, SelectPhotoActivity.class);
        // With no photos yet the picker allows 3; the edit test keeps one photo and gets 2, so the
        // limit is 3 minus the photos already kept.
        assertEquals("3", picker.getStringExtra("max_pic"));
        // No folder for a scaled copy: the photo goes as it is.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "cathouse").createNewFile());
        File photo = largePhoto();
        shadowOf(add).receiveResult(picker, Activity.RESULT_OK, picked(photo));
        // A refused first try: the second one sends the upload once.
        JsonObject d2 = backend.find("depts", "id", "d2");
        backend.table("depts").remove(d2);
        click(add, R.id.submit_btn);
        waitForToast("请选择小区");
        backend.table("depts").add(d2);
        click(add, R.id.submit_btn);

        Intent result = waitForStarted(add, AddComplaintSuccActivity.class);
        String id = result.getStringExtra("id");
        // The stored record gets community d2, type 1, department cd3 and the typed content, and
        // its image URL serves the untouched original.
        assertEquals(Arrays.asList("d2", "1", "cd3", "小区路灯坏了"), Arrays.asList(complaint(id, "belongVillageDeptId"),
                complaint(id, "complaintType"), complaint(id, "defendantDeptId"), complaint(id, "content")));
        assertServes(complaint(id, "imgUrl"), photo);

        // Each button on the success screen starts a new screen: the detail for the same new id,
        // or the main screen.
        AddComplaintSuccActivity succ = follow(result, AddComplaintSuccActivity.class);
        click(succ, R.id.detail_btn);
        assertEquals(id, waitForStarted(succ, ComplaintDetailActivity.class).getStringExtra("id"));
        click(succ, R.id.toMain_btn);
        waitForStarted(succ, MainActivity.class);
    }

    @Test
    public void editSendsTheKeptAndTheNewPhotos() throws Exception {
        loggedIn();
        AddComplaintActivity edit = editFromList();
        View form = edit.getWindow().getDecorView();
        assertEquals(Arrays.asList("幸福花园", "投诉", "保安部", "王保安"), Arrays.asList(text(form, R.id.pos_tv),
                text(form, R.id.type_tv), text(form, R.id.branch_tv), text(form, R.id.people_et)));
        GridView grid = edit.findViewById(R.id.dealpicture_gv);
        // Deleting the first of k1's two photos moves SEED2 to slot 0 and leaves the add slot at
        // slot 1.
        row(grid, 0).findViewById(R.id.del_iv).performClick();
        row(grid, 1).findViewById(R.id.add_iv).performClick();
        Intent picker = waitForStarted(edit, SelectPhotoActivity.class);
        assertEquals("2", picker.getStringExtra("max_pic"));
        File photo = largePhoto();
        shadowOf(edit).receiveResult(picker, Activity.RESULT_OK, picked(photo));
        type(edit, R.id.content_et, "夜间巡逻仍不到位");
        submitSlowly(edit);

        // Kept and new photos are stored as one comma-joined string, with the kept photo first.
        String[] urls = complaint("k1", "imgUrl").split(",");
        assertEquals(2, urls.length);
        assertEquals(SEED2, urls[0]);
        // Scaled down to a JPEG before the upload.
        byte[] served = ByteStreams.toByteArray(new URL(urls[1]).openStream());
        // The new photo must be smaller than the original and start with the JPEG start-of-image
        // bytes FF D8.
        assertTrue(served.length < photo.length() && served[0] == (byte) 0xFF && served[1] == (byte) 0xD8);
        assertEquals("夜间巡逻仍不到位", complaint("k1", "content"));
    }

    @Test
    public void editOfAComplaintWithoutPhotosOrDepartmentSendsThemEmpty() {
        // Without these fields in the record, the edit still sends both, stored as empty strings
        // rather than left out.
        backend.find("complaints", "id", "k1").remove("imgUrl");
        backend.find("complaints", "id", "k1").remove("defendantDeptId");
        loggedIn();
        submit(editFromList());
        // The save is answered asynchronously, so the test waits for the stored value instead of
        // reading it at once.
        waitFor("the update", () -> "".equals(complaint("k1", "imgUrl")));
        assertEquals("", complaint("k1", "defendantDeptId"));
    }
}
