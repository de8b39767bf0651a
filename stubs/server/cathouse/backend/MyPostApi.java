/*
 * Part of the backend stand-in: the topic types, the asking customer's own posts of one type
 * (newest first) and deleting some of them by a comma-joined id list, on CommunityApi's posts.
 */
package cathouse.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

class MyPostApi implements Backend.Api {

    @Override
    public void register(Backend b) {
        b.on("p-pms-topic-type-app-query", call -> b.table("topicTypes"));
        b.on("p-pms-topicPost-mine-query", call -> {
            JsonObject me = call.me();
            List<JsonObject> mine = new ArrayList<>();
            for (JsonElement row : b.table("posts")) {
                JsonObject post = row.getAsJsonObject();
                if (post.get("customerId").equals(me.get("id")) && post.get("topicTypeId").getAsString().equals(call.get("topicTypeId"))) {
                    mine.add(CommunityApi.detail(b, post, me));
                }
            }
            mine.sort((x, y) -> y.get("createTimeStr").getAsString().compareTo(x.get("createTimeStr").getAsString()));
            return mine;
        });
        b.on("p-pms-topicPost-delete-app", call -> {
            JsonObject me = call.me();
            List<JsonObject> gone = new ArrayList<>();
            for (String id : String.valueOf(call.get("id")).split(",")) {
                if (id.isEmpty()) {
                    continue;
                }
                JsonObject post = CommunityApi.post(b, id);
                if (!post.get("customerId").equals(me.get("id"))) {
                    throw new Backend.Failure("只能删除自己的动态");
                }
                gone.add(post);
            }
            if (gone.isEmpty()) {
                throw new Backend.Failure("请选择要删除的动态");
            }
            JsonArray posts = b.table("posts");
            for (JsonObject post : gone) {
                posts.remove(post);
            }
            return null;
        });
    }
}
