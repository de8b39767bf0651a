/*
 * Part of the backend stand-in: community posts (images, video or HTML) with their likes per
 * customer and their comments, each with its replies; what is "mine" is judged for the asking
 * customer.
 */
package cathouse.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;

class CommunityApi implements Backend.Api {

    @Override
    public void register(Backend b) {
        b.on("p-pms-topicPost-app-detail", call -> detail(b, post(b, call.get("id")), call.me()));
        b.on("p-pms-topicPostSupport-add", call -> {
            String me = call.me().get("id").getAsString();
            JsonObject post = post(b, call.get("id"));
            JsonArray supporters = post.getAsJsonArray("supporters");
            boolean liked = supporters.contains(new JsonPrimitive(me));
            if ("1".equals(call.get("type"))) {
                if (liked) {
                    throw new Backend.Failure("已点赞");
                }
                supporters.add(me);
            } else if ("2".equals(call.get("type"))) {
                if (!liked) {
                    throw new Backend.Failure("尚未点赞");
                }
                supporters.remove(new JsonPrimitive(me));
            } else {
                throw new Backend.Failure("参数错误");
            }
            return supporters.size();
        });
        b.on("p-pms-topicPostComment-add", call -> {
            String me = call.me().get("id").getAsString();
            JsonObject post = post(b, call.get("postId"));
            String content = call.get("content");
            if (content == null || content.trim().isEmpty()) {
                throw new Backend.Failure("请填写评论内容");
            }
            JsonObject comment = new JsonObject();
            comment.addProperty("id", b.newId());
            comment.addProperty("customerId", me);
            comment.addProperty("content", content);
            comment.addProperty("createTimeStr", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            String pid = call.get("pid");
            if (pid == null || pid.isEmpty()) {
                comment.add("children", new JsonArray());
                post.getAsJsonArray("comments").add(comment);
            } else {
                JsonObject parent = find(post.getAsJsonArray("comments"), pid);
                if (parent == null) {
                    throw new Backend.Failure("该评论已删除");
                }
                comment.addProperty("pcreater", call.get("pcreater"));
                parent.getAsJsonArray("children").add(comment);
            }
            return comment.get("id").getAsString();
        });
        b.on("p-pms-topicPostComment-delete", call -> {
            String me = call.me().get("id").getAsString();
            for (String id : String.valueOf(call.get("ids")).split(",")) {
                if (!id.isEmpty() && !remove(b, id, me)) {
                    throw new Backend.Failure("评论不存在");
                }
            }
            return "";
        });
    }

    static JsonObject post(Backend b, String id) throws Backend.Failure {
        JsonObject post = b.find("posts", "id", id);
        if (post == null) {
            throw new Backend.Failure("该动态已删除");
        }
        return post;
    }

    /** The post as the app reads it, the like state and "mine" judged for the customer. */
    static JsonObject detail(Backend b, JsonObject post, JsonObject me) {
        JsonObject detail = new JsonObject();
        for (String field : new String[]{"id", "title", "content", "createTimeStr", "type", "imgUrl", "coverUrl"}) {
            detail.add(field, post.get(field));
        }
        author(b, detail, post.get("customerId").getAsString());
        JsonObject topic = b.find("topics", "id", post.get("topicId").getAsString());
        detail.addProperty("topicName", topic == null ? "" : topic.get("name").getAsString());
        JsonArray supporters = post.getAsJsonArray("supporters");
        detail.addProperty("supportNum", supporters.size());
        detail.addProperty("isSupport", supporters.contains(me.get("id")) ? 1 : 0);
        JsonArray comments = new JsonArray();
        int count = 0;
        for (JsonElement element : post.getAsJsonArray("comments")) {
            JsonObject comment = shown(b, element.getAsJsonObject(), me);
            JsonArray children = new JsonArray();
            for (JsonElement child : element.getAsJsonObject().getAsJsonArray("children")) {
                JsonObject reply = shown(b, child.getAsJsonObject(), me);
                reply.addProperty("parentId", comment.get("id").getAsString());
                JsonObject answered = b.find("customers", "id", child.getAsJsonObject().get("pcreater").getAsString());
                reply.addProperty("pcreaterName", answered == null ? "" : answered.get("name").getAsString());
                children.add(reply);
            }
            comment.add("children", children);
            comments.add(comment);
            count += 1 + children.size();
        }
        detail.add("commentList", comments);
        detail.addProperty("commentNum", count);
        return detail;
    }

    private static JsonObject shown(Backend b, JsonObject comment, JsonObject me) {
        JsonObject shown = new JsonObject();
        shown.add("id", comment.get("id"));
        shown.add("content", comment.get("content"));
        shown.add("createTimeStr", comment.get("createTimeStr"));
        shown.add("operator", comment.get("customerId"));
        shown.addProperty("isMineComment", comment.get("customerId").equals(me.get("id")) ? 1 : 0);
        author(b, shown, comment.get("customerId").getAsString());
        return shown;
    }

    /** Puts the customer's name and avatar. */
    private static void author(Backend b, JsonObject into, String customerId) {
        JsonObject customer = b.find("customers", "id", customerId);
        into.addProperty("name", customer == null ? "" : customer.get("name").getAsString());
        into.addProperty("avatar", customer == null ? "" : customer.get("imgUrl").getAsString());
    }

    private static JsonObject find(JsonArray comments, String id) {
        for (JsonElement element : comments) {
            if (element.getAsJsonObject().get("id").getAsString().equals(id)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /** Removes the customer's comment (with its replies) or reply of that id from any post. */
    private static boolean remove(Backend b, String id, String me) throws Backend.Failure {
        for (JsonElement post : b.table("posts")) {
            JsonArray comments = post.getAsJsonObject().getAsJsonArray("comments");
            if (removeFrom(comments, id, me)) {
                return true;
            }
            for (JsonElement comment : comments) {
                if (removeFrom(comment.getAsJsonObject().getAsJsonArray("children"), id, me)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean removeFrom(JsonArray comments, String id, String me) throws Backend.Failure {
        for (Iterator<JsonElement> it = comments.iterator(); it.hasNext(); ) {
            JsonObject comment = it.next().getAsJsonObject();
            if (comment.get("id").getAsString().equals(id)) {
                if (!comment.get("customerId").getAsString().equals(me)) {
                    throw new Backend.Failure("只能删除自己的评论");
                }
                it.remove();
                return true;
            }
        }
        return false;
    }
}
