/*
 * Robolectric tests drive the "my posts" screen: one tab per topic type, each a fragment holding a
 * list, plus opening a post, liking and unliking it, and deleting ticked posts in a tick mode.
 * rows() waits first for the tab's fragment view and then for its row count. row() flattens a row
 * into time, content, comment count and like count. stored() checks whether a post id is still in
 * the backend's posts table.
 */
package com.lanlerex.cathouse.modules.my.publish;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.lanlerex.cathouse.AppTestCase;
import com.lanlerex.cathouse.R;
import com.lanlerex.cathouse.modules.community.DynamicsForumDetailActivity;

import java.util.ArrayList;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MyPublishTest extends AppTestCase {

    private MyPublishActivity myPosts() {
        logIn(PHONE, PASSWORD);
        return launch(MyPublishActivity.class);
    }

    /** Waits until the list of that tab shows that many rows and returns it. */
    private ListView rows(MyPublishActivity activity, int tab, int count) {
        // A tab's fragment and its view can come after the activity starts, so both are awaited
        // before the list is looked up.
        waitFor("tab " + tab, () -> activity.list.size() > tab && activity.list.get(tab).getView() != null);
        ListView lv = activity.list.get(tab).getView().findViewById(R.id.lv);
        waitFor(count + " rows", () -> lv.getChildCount() == count);
        return lv;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Time, topic and content, comments, likes of one row. */
    private static String row(ListView lv, int position) {
        View row = lv.getChildAt(position);
        // E.g. "2024-04-28 19:00 #topic#text 1 0" is a post with one comment and no likes.
        return text(row, R.id.time_tv) + " " + text(row, R.id.content_tv) + " " + text(row, R.id.comment_tv) + " " + text(row, R.id.dianzan_tv);
    }

    private static CheckBox tick(ListView lv, int position) {
        return lv.getChildAt(position).findViewById(R.id.cb);
    }

    private boolean stored(String postId) {
        for (JsonElement post : backend.table("posts")) {
            if (post.getAsJsonObject().get("id").getAsString().equals(postId)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void listsMyPostsOfTheFirstTwoTopicTypes() {
        MyPublishActivity activity = myPosts();
        ListView lv = rows(activity, 0, 2);
        assertEquals("2024-04-28 19:00 #社区公告#3栋楼道灯坏了 1 0", row(lv, 0));
        assertEquals("2024-04-20 12:00 #社区公告#快递柜满了 0 1", row(lv, 1));

        ArrayList<View> titles = new ArrayList<>();
        // The pet tab's title is found by its text in the indicator; clicking it shows tab 1,
        // whose list holds one post.
        activity.findViewById(R.id.magic_indicator).findViewsWithText(titles, "宠物圈", View.FIND_VIEWS_WITH_TEXT);
        titles.get(0).performClick();
        assertEquals("2024-05-03 18:20 #萌宠日常#狗狗学会握手了 0 2", row(rows(activity, 1, 1), 0));
    }

    @Test
    public void aRowOpensThePost() {
        MyPublishActivity activity = myPosts();
        ListView lv = rows(activity, 0, 2);
        lv.performItemClick(lv.getChildAt(1), 1, 1);
        // Row 1 of tab 0 is post p5, passed as the "id" extra.
        assertEquals("p5", waitForStarted(activity, DynamicsForumDetailActivity.class).getStringExtra("id"));
    }

    @Test
    public void likeThenUnlikeFromTheList() {
        ListView lv = rows(myPosts(), 0, 2);
        // Row 0 is p4. The first click adds c1 to its supporters and the like count to 1; the
        // second click takes both back to 0.
        lv.getChildAt(0).findViewById(R.id.dianzan_iv).performClick();
        waitForToast("成功");
        waitFor("one like", () -> row(lv, 0).endsWith(" 1"));
        assertEquals("[\"c1\"]", backend.find("posts", "id", "p4").get("supporters").toString());

        lv.getChildAt(0).findViewById(R.id.dianzan_iv).performClick();
        waitFor("no like", () -> row(lv, 0).endsWith(" 0") && backend.find("posts", "id", "p4").getAsJsonArray("supporters").size() == 0);
    }

    @Test
    public void deletesTheTickedPostsEachTimeOnlyThose() {
        MyPublishActivity activity = myPosts();
        ListView lv = rows(activity, 0, 2);
        // The top-right action toggles: the first click enters tick mode and shows the confirm
        // label, and the second deletes the ticked posts and restores the delete label.
        click(activity, R.id.top_right_text);
        assertEquals("确定", text(activity.getWindow().getDecorView(), R.id.top_right_text));
        waitFor("the tick boxes", () -> tick(lv, 1).getVisibility() == View.VISIBLE);
        // Only p4 is ticked, so only p4 is removed.
        tick(lv, 0).performClick();
        click(activity, R.id.top_right_text);
        assertEquals("删除", text(activity.getWindow().getDecorView(), R.id.top_right_text));
        rows(activity, 0, 1);
        assertEquals("2024-04-20 12:00 #社区公告#快递柜满了 0 1", row(lv, 0));
        assertFalse(stored("p4"));
        // Leaving tick mode hides the tick boxes again.
        assertEquals(View.GONE, tick(lv, 0).getVisibility());

        click(activity, R.id.top_right_text);
        waitFor("the tick box", () -> tick(lv, 0).getVisibility() == View.VISIBLE);
        // A new tick mode starts with no box ticked, so the second delete removes p5 alone.
        assertFalse(tick(lv, 0).isChecked());
        tick(lv, 0).performClick();
        click(activity, R.id.top_right_text);
        rows(activity, 0, 0);
        assertFalse(stored("p5"));
        // p3 was never ticked and stays stored.
        assertTrue(stored("p3"));
    }
}
