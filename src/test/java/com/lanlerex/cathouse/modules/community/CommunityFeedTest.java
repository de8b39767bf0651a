/*
 * Tests the community features: the home tab's topic types, the topic feed, the pet forum, post
 * details with likes and comments, and publishing text, pictures and a video. home and forum log
 * in and open those screens once their lists are loaded. addPosts copies post p2 to fill extra
 * pages. network swaps the app's Volley queue for one that always fails and later puts the saved
 * queue back. media fills the media-store provider that the picker reads, and pick drives the
 * picker's grid and done button and then hands its result back to the publish screen.
 */
package com.lanlerex.cathouse.modules.community;

import android.app.Activity;
import android.content.Intent;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.NoConnectionError;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.NoCache;
import com.dmcbig.mediapicker.PickerActivity;
import com.dmcbig.mediapicker.PreviewActivity;
import com.dmcbig.mediapicker.entity.Media;
import com.google.gson.JsonObject;
import com.lanlerex.cathouse.AppTestCase;
import com.lanlerex.cathouse.MainActivity;
import com.lanlerex.cathouse.R;
import com.lanlerex.cathouse.WebActivity;
import com.lanlerex.cathouse.utils.UserUtil;
import com.lanlerex.cathouse.widget.takephoto.PhotoTest.MediaRows;

import net.NetApi;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import static com.lanlerex.cathouse.widget.takephoto.PhotoTest.photo;
import static com.lanlerex.cathouse.widget.takephoto.PhotoTest.row;
import static com.lanlerex.cathouse.widget.takephoto.PhotoTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CommunityFeedTest extends AppTestCase {

    /**
     * Set by home, so forum and the tests that use home can read the main screen afterwards.
     */
    private MainActivity main;
    /**
     * The queue saved by network(false) and put back by network(true); the calls must alternate,
     * starting with down.
     */
    private RequestQueue working;
    /** How many requests have failed since the network went down, counted once each is handled. */
    private int failures;

    /** Logs in and waits for the community tab's topic types. */
    private ListView home() {
        main = follow(logIn(PHONE, PASSWORD), MainActivity.class);
        // The community must be d1 and the list must show both topic types; the list view can be
        // missing while the tab is still being built.
        waitFor("the community", () -> "d1".equals(UserUtil.getSelectDeptID(main))
                && main.findViewById(R.id.lv) != null && ((ListView) main.findViewById(R.id.lv)).getCount() == 2);
        return main.findViewById(R.id.lv);
    }

    /** The pet forum, opened from the home with its two posts shown. */
    private DynamicsForumActivity forum() {
        // The second topic type is the pet forum; its header row opens the forum.
        row(home(), 1).findViewById(R.id.head_rl).performClick();
        DynamicsForumActivity forum = follow(waitForStarted(main, DynamicsForumActivity.class), DynamicsForumActivity.class);
        // Two posts, with six tags shown while the tag list is collapsed.
        waitFor("the forum", () -> forum.dymaticListView.getCount() == 2 && forum.tagFlowLayout.getChildCount() == 6);
        return forum;
    }

    /** Adds older posts of user c2 to the topic. */
    private void addPosts(String typeId, String topicId, int count) {
        for (int i = 0; i < count; i++) {
            // Copies of p2, so each new post keeps p2's author and other fields, and only the
            // listed fields are changed.
            JsonObject post = backend.find("posts", "id", "p2").deepCopy();
            post.addProperty("id", topicId + "-" + i);
            post.addProperty("topicTypeId", typeId);
            post.addProperty("topicId", topicId);
            // The zero-padded day i+1 gives each copy its own creation time, and these sort
            // correctly as text.
            post.addProperty("createTimeStr", String.format("2024-04-%02d 08:00", i + 1));
            backend.table("posts").add(post);
        }
    }

    /** Down: every request from now on fails as with no network. Up: they reach the stand-in again. */
    private void network(boolean up) throws Exception {
        Field field = requestQueue();
        RequestQueue now = (RequestQueue) field.get(NetApi.getInstance());
        if (up) {
            // Stops the failing queue's threads before the saved one takes its place again.
            now.stop();
            field.set(NetApi.getInstance(), working);
            return;
        }
        working = now;
        RequestQueue down = new RequestQueue(new NoCache(), request -> {
            throw new NoConnectionError();
        });
        // The finished listener runs when a failure has been delivered, so failures only rises as
        // the main looper is idled.
        down.addRequestFinishedListener(request -> failures++);
        down.start();
        field.set(NetApi.getInstance(), down);
    }

    @Test
    public void homeListsTopicTypesWithTopPostsOrTagsAndOpensThem() {
        // Row 0 is the news type with top posts; row 1 is the pet type with tags.
        View news = row(home(), 0), pets = row(main.findViewById(R.id.lv), 1);
        assertEquals("邻里动态", text(news, R.id.topic_name_tv));
        ListView top = news.findViewById(R.id.lv);
        assertEquals("周末花园义务植树", text(row(top, 0), R.id.content_tv));
        top.performItemClick(null, 0, 0);
        assertEquals("p1", waitForStarted(main, DynamicsDetailActivity.class).getStringExtra("id"));
        news.findViewById(R.id.head_rl).performClick();
        assertEquals("tt1", waitForStarted(main, DynamicsActivity.class).getStringExtra("topicTypeId"));

        ViewGroup tags = pets.findViewById(R.id.tag_flow_layout);
        assertEquals("#寻宠启事#", ((TextView) tags.getChildAt(1)).getText().toString());
        tags.getChildAt(1).performClick();
        Intent forum = waitForStarted(main, DynamicsForumActivity.class);
        assertEquals("tt2 t4 宠物圈", forum.getStringExtra("topicTypeId") + " " + forum.getStringExtra("chooseId") + " " + forum.getStringExtra("title"));
        pets.findViewById(R.id.head_rl).performClick();
        // The header opens the forum with no chooseId, whereas a tag passes its topic id.
        assertNull(waitForStarted(main, DynamicsForumActivity.class).getStringExtra("chooseId"));
    }

    @Test
    public void topicFeedShowsTabsAdvertsAndPagedPostsWithLikes() throws Exception {
        addPosts("tt1", "t1", 10);
        row(home(), 0).findViewById(R.id.head_rl).performClick();
        DynamicsActivity feed = follow(waitForStarted(main, DynamicsActivity.class), DynamicsActivity.class);
        waitFor("the tabs", () -> feed.list.size() == 2);
        DynamicsFragment tab = (DynamicsFragment) feed.list.get(0);
        // The first page holds 10 of the topic's posts.
        waitFor("the first page", () -> tab.lv != null && tab.lv.getCount() == 10);
        network(false);
        tab.smartRefreshLayout.autoLoadMore();
        waitFor("the failed page", () -> failures == 1);
        network(true);
        tab.smartRefreshLayout.autoLoadMore();
        // 13 rows show that the failed load neither added rows nor moved on to the next page, so
        // the retry still fetched the rest.
        waitFor("the second page", () -> tab.lv.getCount() == 13);

        ViewPager adverts = (ViewPager) tab.banner.getChildAt(0);
        waitFor("the adverts", () -> adverts.getAdapter() != null && adverts.getAdapter().getCount() == 2);
        ((View) adverts.getAdapter().instantiateItem(adverts, 1)).performClick();
        Intent web = waitForStarted(feed, WebActivity.class);
        assertEquals("ad http://127.0.0.1:18080/oss/wwmimgs/ad/clean.html", web.getStringExtra("from") + " " + web.getStringExtra("url"));

        assertEquals("周末花园义务植树", text(row(tab.lv, 0), R.id.content_tv));
        row(tab.lv, 0).findViewById(R.id.dianzan_ll).performClick();
        // The count changes before the server answers; the toast and the stored supporters confirm
        // the like was saved.
        assertEquals("2", text(row(tab.lv, 0), R.id.dianzan_tv));
        waitForToast("点赞成功");
        assertEquals(2, backend.find("posts", "id", "p1").getAsJsonArray("supporters").size());
        tab.lv.performItemClick(null, 0, 0);
        assertEquals("p1", waitForStarted(feed, DynamicsDetailActivity.class).getStringExtra("id"));
    }

    @Test
    public void forumFiltersByTagShowsEmptyRefreshesAndLoadsMore() throws Exception {
        DynamicsForumActivity forum = forum();
        assertEquals("宠物圈", ((TextView) forum.findViewById(R.id.top_left_button)).getText().toString());
        click(forum, R.id.expand_view);
        // The expand toggle shows one more tag and then collapses back to six.
        assertEquals(7, forum.tagFlowLayout.getChildCount());
        click(forum, R.id.expand_view);
        assertEquals(6, forum.tagFlowLayout.getChildCount());

        // The second tag's topic has no posts yet, so the empty view and its text are shown.
        forum.tagFlowLayout.getChildAt(1).performClick();
        waitFor("the empty topic", () -> forum.emptyLayout.getVisibility() == View.VISIBLE);
        assertEquals("暂无数据", forum.emptyHitTv.getText().toString());
        addPosts("tt2", "t5", 10);
        // Tapping the selected tag again clears the filter, and the list reloads all of the
        // forum's posts, a first page of 10.
        forum.tagFlowLayout.getChildAt(1).performClick();
        waitFor("all topics again", () -> forum.emptyLayout.getVisibility() == View.GONE && forum.dymaticListView.getCount() == 10);
        forum.tagFlowLayout.getChildAt(0).performClick();
        waitFor("the topic's posts", () -> forum.dymaticListView.getCount() == 2);
        assertEquals(View.GONE, forum.emptyLayout.getVisibility());

        // Ten more posts in t2 make the refresh fill a full page and leave two rows for the
        // load-more.
        addPosts("tt2", "t2", 10);
        network(false);
        forum.smartRefreshLayout.autoRefresh();
        // failures counts up over the whole test, so the second outage is awaited at 2.
        waitFor("the failed refresh", () -> failures == 1);
        network(true);
        forum.smartRefreshLayout.autoRefresh();
        waitFor("the refreshed page", () -> forum.dymaticListView.getCount() == 10);
        network(false);
        forum.smartRefreshLayout.autoLoadMore();
        waitFor("the failed page", () -> failures == 2);
        network(true);
        forum.smartRefreshLayout.autoLoadMore();
        // Twelve rows: the failed load left the page number unchanged, so the retry appended the
        // last two.
        waitFor("the second page", () -> forum.dymaticListView.getCount() == 12);
    }

    @Test
    public void forumRowsShowMediaLikeAndCountNewCommentsOnReturn() {
        DynamicsForumActivity forum = forum();
        ListView list = forum.dymaticListView;
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.videoplayer).getVisibility());
        assertEquals("#萌宠日常#我家猫咪晒太阳", text(row(list, 1), R.id.content));
        // Three pictures in the post give three cells in its nine-grid.
        assertEquals(3, ((ViewGroup) row(list, 1).findViewById(R.id.nineGridView)).getChildCount());

        row(list, 1).findViewById(R.id.dianzan_ll).performClick();
        assertEquals("1", text(row(list, 1), R.id.dianzan_tv));
        waitForToast("点赞成功");
        assertEquals("c1", backend.find("posts", "id", "p2").getAsJsonArray("supporters").get(0).getAsString());

        row(list, 1).performClick();
        Intent asked = waitForStarted(forum, DynamicsForumDetailActivity.class);
        DynamicsForumDetailActivity detail = follow(asked, DynamicsForumDetailActivity.class);
        // The detail screen has loaded once it shows the like just made.
        waitFor("the post", () -> text(detail.getWindow().getDecorView(), R.id.dianzan_num_tv).equals("1"));
        for (String comment : new String[]{"好可爱", "真乖"}) {
            type(detail, R.id.commnent_edt, comment);
            ((EditText) detail.findViewById(R.id.commnent_edt)).onEditorAction(EditorInfo.IME_ACTION_SEND);
            waitForToast("评论成功");
            // Clearing the toasts keeps the second wait from matching the first comment's toast.
            ShadowToast.reset();
        }
        click(detail, R.id.top_left_button);
        // Robolectric does not pass a result between separately built activities, so the detail
        // screen's result is handed to the forum by hand.
        shadowOf(forum).receiveResult(asked, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        waitFor("the post's count", () -> "2".equals(text(row(list, 1), R.id.comment_tv)));
    }

    /** Puts two pictures and a video into the media store; returns the video's file. */
    private static File media() throws Exception {
        // The columns that the picker queries; media_type 1 marks an image and 3 marks a video,
        // and _id counts 1, 2, 3.
        MediaRows.files = new MatrixCursor(new String[]{"_data", "_display_name", "date_added", "media_type", "_size", "_id"});
        for (String png : new String[]{"icon_house.png", "icon_park.png"}) {
            File file = photo(png);
            MediaRows.files.addRow(new Object[]{file.getPath(), png, 1, 1, file.length(), MediaRows.files.getCount() + 1});
        }
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "dog.mp4");
        // Writes a few bytes so that the file exists and has a nonzero size.
        Files.write(video.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        MediaRows.files.addRow(new Object[]{video.getPath(), "dog.mp4", 2, 3, video.length(), 3});
        // Registers the provider under the "media" authority, which the picker's queries resolve
        // to.
        Robolectric.buildContentProvider(MediaRows.class).create("media");
        return video;
    }

    /** Opens the picker from the add tile, picks those rows and hands the picks back. */
    private void pick(DynamicsPublishActivity publish, int... positions) {
        // The add tile is always the last cell of the grid.
        row(publish.dealpictureGv, publish.dealpictureGv.getCount() - 1).findViewById(R.id.add_iv).performClick();
        Intent asked = waitForStarted(publish, PickerActivity.class);
        PickerActivity picker = follow(asked, PickerActivity.class);
        // The picker's own layout is reached by position: its root has the top bar as child 0 and
        // the grid as child 1, and child 2 of the bar is the done button.
        ViewGroup root = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        AdapterView<?> grid = (AdapterView<?>) root.getChildAt(1);
        // Taps are made in the given order, so pick(publish, 1, 0) picks the second item before
        // the first.
        for (int position : positions) {
            grid.performItemClick(null, position, position);
        }
        ((ViewGroup) root.getChildAt(0)).getChildAt(2).performClick();
        shadowOf(publish).receiveResult(asked, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    private JsonObject published() {
        waitForToast("发送成功");
        return backend.table("posts").get(backend.table("posts").size() - 1).getAsJsonObject();
    }

    @Test
    public void publishesTextWithATopicAndAPictureAndTheForumListsIt() throws Exception {
        media();
        DynamicsForumActivity forum = forum();
        click(forum, R.id.top_right_text);
        Intent asked = waitForStarted(forum, DynamicsPublishActivity.class);
        DynamicsPublishActivity publish = follow(asked, DynamicsPublishActivity.class);
        // The hint is built from the forum title passed in the intent.
        assertEquals("分享宠物圈...", publish.contentEt.getHint().toString());
        click(publish, R.id.top_right_text);
        waitForToast("请填写内容");

        type(publish, R.id.content_et, "猫咪打疫苗啦");
        waitFor("the topics", () -> publish.tagFlowLayout.getChildCount() == 7);
        publish.tagFlowLayout.getChildAt(3).performClick();
        pick(publish, 1, 0);
        // Two pictures plus the add tile give three cells.
        assertEquals(3, publish.dealpictureGv.getCount());
        row(publish.dealpictureGv, 0).findViewById(R.id.del_iv).performClick();
        assertEquals(2, publish.dealpictureGv.getCount());
        // A refused first try: the second one sends the upload once.
        JsonObject t6 = backend.find("topics", "id", "t6");
        backend.table("topics").remove(t6);
        click(publish, R.id.top_right_text);
        waitForToast("话题不存在");
        backend.table("topics").add(t6);
        click(publish, R.id.top_right_text);
        JsonObject post = published();
        assertEquals("猫咪打疫苗啦 t6 1", post.get("content").getAsString() + " " + post.get("topicId").getAsString() + " " + post.get("type").getAsInt());
        // A single .jpg URL with no comma shows that only the remaining picture was uploaded.
        assertTrue(post.get("imgUrl").getAsString(), post.get("imgUrl").getAsString().matches("http://[^,:]*\\.jpg"));

        // The publish screen's result code is what makes the forum reload; no intent is needed.
        shadowOf(forum).receiveResult(asked, shadowOf(publish).getResultCode(), null);
        waitFor("the new post", () -> forum.dymaticListView.getCount() == 3);
        // The forum shows the post's topic name in front of its text.
        assertEquals("#宠物医疗#猫咪打疫苗啦", text(row(forum.dymaticListView, 0), R.id.content));
    }

    @Test
    public void aTryAfterARefusalSendsNoMediaTakenAwayMeanwhile() throws Exception {
        media();
        logIn(PHONE, PASSWORD);
        DynamicsPublishActivity publish = launch(DynamicsPublishActivity.class, new Intent().putExtra("topicTypeId", "tt2"));
        type(publish, R.id.content_et, "猫咪打疫苗啦");
        pick(publish, 0);
        JsonObject tt2 = backend.find("topicTypes", "id", "tt2");
        backend.table("topicTypes").remove(tt2);
        click(publish, R.id.top_right_text);
        waitForToast("话题分类不存在");
        backend.table("topicTypes").add(tt2);
        // Deleting the only picture after the refusal: type 0 and an empty imgUrl show that the
        // retry sent no media.
        row(publish.dealpictureGv, 0).findViewById(R.id.del_iv).performClick();
        click(publish, R.id.top_right_text);
        JsonObject post = published();
        assertEquals("0 ", post.get("type").getAsInt() + " " + post.get("imgUrl").getAsString());
    }

    @Test
    public void publishesAVideoWithItsFirstFrameAsCover() throws Exception {
        File video = media();
        // Gives the retriever a frame at time 1 for the video, so the screen can build a cover
        // image from it.
        ShadowMediaMetadataRetriever.addFrame(video.getPath(), 1, Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888));
        logIn(PHONE, PASSWORD);
        DynamicsPublishActivity publish = launch(DynamicsPublishActivity.class, new Intent().putExtra("topicTypeId", "tt2"));
        type(publish, R.id.content_et, "狗狗会坐下了");
        waitFor("the topics", () -> publish.tagFlowLayout.getChildCount() == 7);
        publish.tagFlowLayout.getChildAt(3).performClick();
        // The second tap deselects the topic, so the post goes out without a topicId.
        publish.tagFlowLayout.getChildAt(3).performClick();
        pick(publish, 2);
        // One cell only: the video, with no add tile after it.
        assertEquals(1, publish.dealpictureGv.getCount());
        row(publish.dealpictureGv, 0).findViewById(R.id.play_view).performClick();
        // The preview gets the picked video's path in its list extra.
        ArrayList<Media> shown = waitForStarted(publish, PreviewActivity.class).getParcelableArrayListExtra("pre_raw_List");
        assertEquals(video.getPath(), shown.get(0).path);

        click(publish, R.id.top_right_text);
        JsonObject post = published();
        // Type 2 marks a video; the empty topicId confirms the topic was deselected.
        assertEquals("2 ", post.get("type").getAsInt() + " " + post.get("topicId").getAsString());
        assertTrue(post.get("imgUrl").getAsString(), post.get("imgUrl").getAsString().matches("http[^,]*\\.mp4"));
        assertTrue(post.get("coverUrl").getAsString(), post.get("coverUrl").getAsString().matches("http[^,]*\\.jpg"));
        assertEquals(Activity.RESULT_OK, shadowOf(publish).getResultCode());
    }
}
