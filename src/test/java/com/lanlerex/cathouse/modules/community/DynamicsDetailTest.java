/*
 * Robolectric tests that drive the two post-detail screens against seeded backend records. Each
 * test logs in, launches a screen with an "id" extra and waits until the like count shows, which
 * marks the post as loaded. It then reads views, clicks, types and sends, and checks both the
 * screen and what the backend stored for the post. The tests share seed data: posts p1, p2 and p3
 * exist and p9 does not. In p1, comment 0 belongs to another user and has one reply, and comment 1
 * belongs to the logged-in user c1.
 */
package com.lanlerex.cathouse.modules.community;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lanlerex.cathouse.AppTestCase;
import com.lanlerex.cathouse.R;
import com.lanlerex.cathouse.dialog.BottomDialog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Base64;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DynamicsDetailTest extends AppTestCase {

    /**
     * Logs in before launching because the detail screens load the post as the current user; the
     * like-count text is the load signal used by every test that goes through here.
     */
    private <T extends Activity> T open(Class<T> type, String id) {
        logIn(PHONE, PASSWORD);
        T activity = launch(type, new Intent().putExtra("id", id));
        // An empty like count means the post request has not been answered yet, so reading other
        // views before this would see blank fields.
        waitFor("the post", () -> text(activity, R.id.dianzan_num_tv).length() > 0);
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Passing null as the view to recycle makes the adapter build a fresh row, and any click
     * listeners the adapter sets on it still run when a test clicks it.
     */
    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    private static ListView comments(Activity activity) {
        return activity.findViewById(R.id.lv);
    }

    private static String rowText(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Firing IME_ACTION_SEND on the field reaches the screen's editor-action listener the way the
     * keyboard's send key would, so no send button is needed.
     */
    private void send(Activity activity, String text) {
        type(activity, R.id.commnent_edt, text);
        ((EditText) activity.findViewById(R.id.commnent_edt)).onEditorAction(EditorInfo.IME_ACTION_SEND);
    }

    /** Whether the keyboard is asked for text with a send key (a multi-line type gets an enter key instead). */
    private static boolean sendKey(Activity activity) {
        // onCreateInputConnection fills the EditorInfo with the field's inputType and imeOptions.
        // The result is true only for single-class text with action SEND and no
        // IME_FLAG_NO_ENTER_ACTION: imeOptions 4 (SEND) passes, while 4 | 0x40000000 fails because
        // the masked value no longer equals 4.
        EditorInfo info = new EditorInfo();
        activity.findViewById(R.id.commnent_edt).onCreateInputConnection(info);
        return (info.inputType & EditorInfo.TYPE_MASK_CLASS) == EditorInfo.TYPE_CLASS_TEXT
                && (info.imeOptions & (EditorInfo.IME_MASK_ACTION | EditorInfo.IME_FLAG_NO_ENTER_ACTION)) == EditorInfo.IME_ACTION_SEND;
    }

    /**
     * Comments come back in stored order, so index 2 is the newest top-level comment after one is
     * added to p1's two.
     */
    private JsonArray stored(String postId) {
        return backend.find("posts", "id", postId).getAsJsonArray("comments");
    }

    /** Puts a 6x4 picture into the stand-in's OSS and returns its address. */
    private static String uploadPicture() throws Exception {
        // The address is built from the cathouse.oss system property, so the picture is served by
        // the same server the app reads images from.
        String url = System.getProperty("cathouse.oss") + "wwmimgs/community/garden.png";
        HttpURLConnection put = (HttpURLConnection) new URL(url).openConnection();
        put.setRequestMethod("PUT");
        put.setDoOutput(true);
        put.getOutputStream().write(Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAYAAAAECAIAAAAiZtkUAAAAEUlEQVR4nGNQWJCAhhjIFQIA/HkbAbbYPgcAAAAASUVORK5CYII="));
        // Checking the status here makes a failed upload stop the test at once, instead of
        // surfacing later as a picture that never loads.
        assertEquals(200, put.getResponseCode());
        return url;
    }

    @Test
    public void readsAPostWithItsHtmlImageAndComments() throws Exception {
        // The content is replaced before launch, so the screen renders this HTML with an img tag
        // that points at the uploaded picture.
        backend.find("posts", "id", "p1").addProperty("content", "<p>本周六上午九点在中心花园植树。</p><img src=\"" + uploadPicture() + "\">");
        DynamicsDetailActivity detail = open(DynamicsDetailActivity.class, "p1");
        assertEquals("周末花园义务植树", text(detail, R.id.title_tv));
        assertEquals("李四", text(detail, R.id.name_tv));
        assertEquals("2024-05-01 09:30", text(detail, R.id.time_tv));
        assertTrue(text(detail, R.id.content_tv).startsWith("本周六上午九点在中心花园植树"));
        // The rendered HTML comes back as a Spanned, and the img tag becomes exactly one
        // ImageSpan.
        Spanned content = (Spanned) ((TextView) detail.findViewById(R.id.content_tv)).getText();
        ImageSpan[] images = content.getSpans(0, content.length(), ImageSpan.class);
        assertEquals(1, images.length);
        // The drawable only reaches the picture's 6-pixel width once the image has been fetched,
        // so this waits rather than asserting at once.
        waitFor("the picture", () -> images[0].getDrawable().getBounds().width() == 6);
        assertEquals("1", text(detail, R.id.dianzan_num_tv));

        ListView list = comments(detail);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("李四", rowText(row(list, 0), R.id.name_tv));
        assertEquals("记得带手套", rowText(row(list, 0), R.id.content_tv));
        // Each comment row holds its own nested list of replies; a comment without replies has
        // that list hidden.
        ListView replies = row(list, 0).findViewById(R.id.lv);
        assertEquals(View.VISIBLE, replies.getVisibility());
        assertEquals("张三回复李四:好的", rowText(row(replies, 0), R.id.content_tv));
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.lv).getVisibility());
    }

    @Test
    public void forumPostShowsItsPhotoGridOrItsVideo() {
        DynamicsForumDetailActivity photos = open(DynamicsForumDetailActivity.class, "p2");
        assertEquals("#萌宠日常#我家猫咪晒太阳", text(photos, R.id.content));
        assertEquals(3, ((android.view.ViewGroup) photos.findViewById(R.id.nineGridView)).getChildCount());
        assertEquals(View.GONE, photos.findViewById(R.id.videoplayer).getVisibility());

        // No second login is needed here, and there is no like-count wait; the test waits for the
        // player to become visible instead.
        DynamicsForumDetailActivity video = launch(DynamicsForumDetailActivity.class, new Intent().putExtra("id", "p3"));
        waitFor("the video post", () -> video.findViewById(R.id.videoplayer).getVisibility() == View.VISIBLE);
        // Reads the player's url field straight from the activity to check the address it was
        // given.
        assertEquals("http://127.0.0.1:18080/oss/wwmimgs/community/dog.mp4", video.jcVideoPlayerStandard.url);
        assertEquals(View.GONE, video.findViewById(R.id.nineGridView).getVisibility());
        assertEquals("2", text(video, R.id.dianzan_num_tv));
    }

    @Test
    public void likeThenUnlike() {
        DynamicsDetailActivity detail = open(DynamicsDetailActivity.class, "p1");
        // The count and icon are checked before the toast is awaited, and the backend's supporters
        // array after it: 1 becomes 2 on like, then goes back to 1.
        click(detail, R.id.dianzan_ll);
        assertEquals("2", text(detail, R.id.dianzan_num_tv));
        assertEquals(R.mipmap.icon_dianzan_z, shadowOf(((ImageView) detail.findViewById(R.id.dianzan_iv)).getDrawable()).getCreatedFromResId());
        waitForToast("点赞成功");
        assertEquals(2, backend.find("posts", "id", "p1").getAsJsonArray("supporters").size());

        click(detail, R.id.dianzan_ll);
        assertEquals("1", text(detail, R.id.dianzan_num_tv));
        assertEquals(R.mipmap.icon_dianzan, shadowOf(((ImageView) detail.findViewById(R.id.dianzan_iv)).getDrawable()).getCreatedFromResId());
        waitForToast("取消点赞成功");
        assertEquals(1, backend.find("posts", "id", "p1").getAsJsonArray("supporters").size());
    }

    @Test
    public void commentIsSentAndShown() {
        DynamicsDetailActivity detail = open(DynamicsDetailActivity.class, "p1");
        // The field must offer a send key, or a real keyboard would show enter and the send path
        // under test would be unreachable.
        assertTrue(sendKey(detail));
        // An empty comment is refused with a toast and adds no row.
        send(detail, "");
        waitForToast("请填写评论内容");
        send(detail, "几点结束？");
        waitForToast("评论成功");
        // The new comment is appended as row 2. The field is cleared afterwards, and the stored
        // record names c1, the logged-in user.
        waitFor("the new comment", () -> comments(detail).getAdapter().getCount() == 3);
        assertEquals("几点结束？", rowText(row(comments(detail), 2), R.id.content_tv));
        assertEquals("", text(detail, R.id.commnent_edt));
        assertEquals("c1", stored("p1").get(2).getAsJsonObject().get("customerId").getAsString());
    }

    @Test
    public void replyGoesUnderTheCommentButNotToOnesOwn() {
        DynamicsDetailActivity detail = open(DynamicsDetailActivity.class, "p1");
        // Row 1 is the user's own comment, so the reply is refused and the hint stays at its
        // default.
        row(comments(detail), 1).findViewById(R.id.comment_tv).performClick();
        waitForToast("不能对自己的评论进行回复");
        assertEquals("发表评论...", ((EditText) detail.findViewById(R.id.commnent_edt)).getHint().toString());

        // Clicking another user's comment turns the field into a reply, shown in the hint, and the
        // next send adds a child rather than a top-level row.
        row(comments(detail), 0).findViewById(R.id.comment_tv).performClick();
        assertEquals("回复李四:", ((EditText) detail.findViewById(R.id.commnent_edt)).getHint().toString());
        send(detail, "我也去");
        waitForToast("评论成功");
        waitFor("the reply", () -> ((ListView) row(comments(detail), 0).findViewById(R.id.lv)).getAdapter().getCount() == 2);
        assertEquals("张三回复李四:我也去", rowText(row(row(comments(detail), 0).findViewById(R.id.lv), 1), R.id.content_tv));
        assertEquals(2, comments(detail).getAdapter().getCount());
        // The reply is stored as the second child of comment 0, with pcreater set to c2, the
        // author of the comment being answered.
        JsonObject reply = stored("p1").get(0).getAsJsonObject().getAsJsonArray("children").get(1).getAsJsonObject();
        assertEquals("c2", reply.get("pcreater").getAsString());
    }

    @Test
    public void deletesOwnCommentAndOwnReply() {
        // The forum screen is opened on p1, so the comment list there has the same two comments.
        DynamicsForumDetailActivity detail = open(DynamicsForumDetailActivity.class, "p1");
        ListView list = comments(detail);
        // Clicking another user's comment opens no BottomDialog; only the user's own comments
        // offer deletion.
        list.performItemClick(row(list, 0), 0, 0);
        assertFalse(ShadowDialog.getLatestDialog() instanceof BottomDialog);

        list.performItemClick(row(list, 1), 1, 1);
        pick(ShadowDialog.getLatestDialog(), "删除");
        waitForToast("删除评论成功");
        waitFor("the comment to go", () -> comments(detail).getAdapter().getCount() == 1);

        ListView replies = row(comments(detail), 0).findViewById(R.id.lv);
        replies.performItemClick(row(replies, 0), 0, 0);
        pick(ShadowDialog.getLatestDialog(), "删除");
        // The reply list is hidden once its last child is deleted, so visibility GONE marks the
        // reply as gone.
        waitFor("the reply to go", () -> row(comments(detail), 0).findViewById(R.id.lv).getVisibility() == View.GONE);
        assertEquals(1, stored("p1").size());
        assertEquals(0, stored("p1").get(0).getAsJsonObject().getAsJsonArray("children").size());
    }

    /**
     * The label of the first option is asserted before clicking, so a changed menu fails here
     * instead of running a different action.
     */
    private void pick(Dialog dialog, String choice) {
        TextView one = dialog.findViewById(R.id.tv_bottom_one);
        assertEquals(choice, one.getText().toString());
        one.performClick();
    }

    @Test
    public void forumDetailTellsItsCallerWhetherToRefresh() {
        // The back press on an unchanged post reports isShouldRefresh false. Passing true as the
        // default makes a missing extra fail the check. The item id is returned so the caller
        // knows which post was opened.
        DynamicsForumDetailActivity untouched = open(DynamicsForumDetailActivity.class, "p3");
        untouched.onBackPressed();
        assertFalse(shadowOf(untouched).getResultIntent().getBooleanExtra("isShouldRefresh", true));
        assertEquals("p3", shadowOf(untouched).getResultIntent().getStringExtra("itemId"));

        // This second screen reuses the earlier login and waits on the like count itself, because
        // it is launched without open().
        DynamicsForumDetailActivity commented = launch(DynamicsForumDetailActivity.class, new Intent().putExtra("id", "p3"));
        waitFor("the post", () -> text(commented, R.id.dianzan_num_tv).length() > 0);
        assertTrue(sendKey(commented));
        send(commented, "真聪明");
        waitForToast("评论成功");
        // After a comment, the top-left button finishes the screen with RESULT_OK and
        // isShouldRefresh true; false is the default here, so a missing extra fails.
        click(commented, R.id.top_left_button);
        assertEquals(Activity.RESULT_OK, shadowOf(commented).getResultCode());
        assertTrue(shadowOf(commented).getResultIntent().getBooleanExtra("isShouldRefresh", false));
        assertTrue(commented.isFinishing());
    }

    @Test
    public void noIdClosesAndAGonePostShowsTheServersMessage() {
        // Without an id the forum screen finishes at once, before any login.
        assertTrue(launch(DynamicsForumDetailActivity.class).isFinishing());
        logIn(PHONE, PASSWORD);
        // p9 does not exist, so the server's error message is shown as a toast and no post fields
        // are filled.
        DynamicsDetailActivity gone = launch(DynamicsDetailActivity.class, new Intent().putExtra("id", "p9"));
        waitForToast("该动态已删除");
        assertEquals("", text(gone, R.id.title_tv));
    }
}
