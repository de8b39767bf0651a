/*
 * Part of the backend stand-in: the community home (each topic type with its newest posts and its
 * topic tags), the topics of a type (type "1" the tabs of a feed, "2" the tags of a forum), the
 * adverts of a banner slot (table adverts), a type's or a topic's posts page by page, newest first,
 * and adding a post. An empty community (dept) or filter is no filter.
 */
package cathouse.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

class FeedApi implements Backend.Api {

    private static final int PAGE_SIZE = 10;
    /** How many newest posts the community home shows of a type. */
    private static final int TOP_SIZE = 3;

    @Override
    public void register(Backend b) {
        b.on("p-pms-app-community-query", call -> {
            JsonObject me = call.me();
            JsonArray communities = new JsonArray();
            for (JsonElement element : b.table("topicTypes")) {
                JsonObject community = element.getAsJsonObject().deepCopy();
                String typeId = community.get("id").getAsString();
                List<JsonObject> posts = posts(b, call.get("belongDeptId"), typeId, null);
                community.add("topPostList", rows(b, posts.subList(0, Math.min(TOP_SIZE, posts.size())), me));
                community.add("topicList", topics(b, typeId, "2"));
                communities.add(community);
            }
            return communities;
        });
        b.on("p-pms-app-topic-query", call -> topics(b, call.get("topicTypeId"), call.get("type")));
        b.on("p-pms-app-carouselAdvertising-query", call -> {
            JsonArray adverts = new JsonArray();
            for (JsonElement advert : b.table("adverts")) {
                if (matches(advert.getAsJsonObject(), "deptId", call.get("deptId"))
                        && matches(advert.getAsJsonObject(), "locationId", call.get("locationId"))) {
                    adverts.add(advert);
                }
            }
            return adverts;
        });
        b.on("p-pms-topicPost-query-type", call -> {
            JsonObject me = call.me();
            int page;
            try {
                page = Integer.parseInt(String.valueOf(call.get("page")));
            } catch (NumberFormatException e) {
                page = 0;
            }
            if (page < 1) {
                throw new Backend.Failure("参数错误");
            }
            List<JsonObject> posts = posts(b, call.get("belongDeptId"), call.get("topicTypeId"), call.get("topicId"));
            int from = Math.min((page - 1) * PAGE_SIZE, posts.size());
            JsonObject result = new JsonObject();
            result.addProperty("total", posts.size());
            result.addProperty("page", page);
            result.addProperty("pageSize", PAGE_SIZE);
            result.addProperty("totalPage", (posts.size() + PAGE_SIZE - 1) / PAGE_SIZE);
            result.add("dataList", rows(b, posts.subList(from, Math.min(from + PAGE_SIZE, posts.size())), me));
            return result;
        });
        b.on("p-pms-topicPost-add", call -> {
            JsonObject me = call.me();
            String content = call.get("content");
            if (content == null || content.trim().isEmpty()) {
                throw new Backend.Failure("请填写内容");
            }
            JsonObject type = b.find("topicTypes", "id", call.get("topicTypeId"));
            if (type == null) {
                throw new Backend.Failure("话题分类不存在");
            }
            String topicId = call.get("topicId") == null ? "" : call.get("topicId");
            JsonObject topic = b.find("topics", "id", topicId);
            if (!topicId.isEmpty() && (topic == null || !topic.get("topicTypeId").equals(type.get("id")))) {
                throw new Backend.Failure("话题不存在");
            }
            String imgUrl = call.get("imgUrl") == null ? "" : call.get("imgUrl");
            int kind = 0;
            if (!imgUrl.isEmpty()) {
                if (!"1".equals(call.get("type")) && !"2".equals(call.get("type"))) {
                    throw new Backend.Failure("参数错误");
                }
                kind = Integer.parseInt(call.get("type"));
                for (String url : imgUrl.split(",", -1)) {
                    if (!url.startsWith("http")) {
                        throw new Backend.Failure("图片地址有误");
                    }
                }
            }
            JsonObject post = new JsonObject();
            post.addProperty("id", b.newId());
            post.add("topicTypeId", type.get("id"));
            post.addProperty("topicId", topicId);
            post.addProperty("deptId", call.get("belongDeptId") == null ? "" : call.get("belongDeptId"));
            post.add("customerId", me.get("id"));
            post.addProperty("createTimeStr", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            post.addProperty("title", "");
            post.addProperty("content", content);
            post.addProperty("type", kind);
            post.addProperty("imgUrl", imgUrl);
            post.addProperty("coverUrl", call.get("coverUrl") == null ? "" : call.get("coverUrl"));
            post.add("supporters", new JsonArray());
            post.add("comments", new JsonArray());
            b.table("posts").add(post);
            return post.get("id").getAsString();
        });
    }

    /** Whether the row's field equals the value; an empty value matches every row. */
    private static boolean matches(JsonObject row, String field, String value) {
        return value == null || value.isEmpty() || (row.has(field) && row.get(field).getAsString().equals(value));
    }

    /** The topics of the type (all types when empty) and kind, as {id, name}. */
    private static JsonArray topics(Backend b, String typeId, String kind) {
        JsonArray topics = new JsonArray();
        for (JsonElement element : b.table("topics")) {
            JsonObject topic = element.getAsJsonObject();
            if (matches(topic, "topicTypeId", typeId) && matches(topic, "type", kind)) {
                JsonObject shown = new JsonObject();
                shown.add("id", topic.get("id"));
                shown.add("name", topic.get("name"));
                topics.add(shown);
            }
        }
        return topics;
    }

    /** The posts of the community, type and topic, newest first (the later added first at equal times). */
    private static List<JsonObject> posts(Backend b, String deptId, String typeId, String topicId) {
        List<JsonObject> posts = new ArrayList<>();
        for (JsonElement element : b.table("posts")) {
            JsonObject post = element.getAsJsonObject();
            if (matches(post, "deptId", deptId) && matches(post, "topicTypeId", typeId) && matches(post, "topicId", topicId)) {
                posts.add(0, post);
            }
        }
        posts.sort(Collections.reverseOrder((x, y) -> x.get("createTimeStr").getAsString().compareTo(y.get("createTimeStr").getAsString())));
        return posts;
    }

    /** The posts as list rows: the detail without its comments. */
    private static JsonArray rows(Backend b, List<JsonObject> posts, JsonObject me) {
        JsonArray rows = new JsonArray();
        for (JsonObject post : posts) {
            JsonObject row = CommunityApi.detail(b, post, me);
            row.remove("commentList");
            rows.add(row);
        }
        return rows;
    }
}
