/*
 * Part of the backend stand-in: the customer's messages (table systemNotices; type 1 order status,
 * 2 likes, 3 comments, 4 system; status 1 unread, 2 read), newest first, ten a page, with mark
 * read, delete and clear-a-kind; and the notices of his communities (table appNotices).
 */
package cathouse.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

class MessageApi implements Backend.Api {
    static final int PAGE_SIZE = 10;

    @Override
    public void register(Backend b) {
        b.on("p-pms-systemNoticeOrderStatus-query", call -> messages(b, call, 1));
        b.on("p-pms-systemNoticePraise-query", call -> messages(b, call, 2));
        b.on("p-pms-systemNoticeComment-query", call -> messages(b, call, 3));
        b.on("p-pms-systemNoticeSys-query", call -> messages(b, call, 4));
        b.on("p-pms-systemNotice-update", call -> {
            JsonObject message = b.find("systemNotices", "id", call.get("id"));
            if (message == null || !isMine(message, call.me())) {
                throw new Backend.Failure("消息不存在");
            }
            message.addProperty("status", 2);
            return 1;
        });
        b.on("p-pms-systemNoticeOne-delete", call -> {
            JsonObject me = call.me();
            List<String> ids = Arrays.asList(String.valueOf(call.get("ids")).split(","));
            return remove(b, row -> isMine(row, me) && ids.contains(row.get("id").getAsString()));
        });
        b.on("p-pms-systemNoticeUserAll-delete", call -> {
            JsonObject me = call.me();
            String type = call.get("type");
            return remove(b, row -> isMine(row, me) && row.get("type").getAsString().equals(type));
        });
        b.on("p-pms-notice-app-query", call -> {
            JsonArray deptIds = call.me().getAsJsonArray("deptIds");
            return page(b.table("appNotices"), call, row -> deptIds.contains(row.get("deptId")));
        });
    }

    private static boolean isMine(JsonObject message, JsonObject me) {
        return message.get("customerId").getAsString().equals(me.get("id").getAsString());
    }

    private static Object messages(Backend b, Backend.Call call, int type) throws Backend.Failure {
        JsonObject me = call.me();
        return page(b.table("systemNotices"), call, row -> isMine(row, me) && row.get("type").getAsInt() == type);
    }

    /** The rows that pass, newest first, on the asked page (from 1): {"dataList": [...]}. */
    private static JsonObject page(JsonArray table, Backend.Call call, Predicate<JsonObject> filter) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement row : table) {
            if (filter.test(row.getAsJsonObject())) {
                rows.add(row.getAsJsonObject());
            }
        }
        rows.sort(Comparator.comparing((JsonObject row) -> row.get("time").getAsString()).reversed());
        int page = call.get("page") == null ? 1 : Integer.parseInt(call.get("page"));
        JsonArray dataList = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i >= 0 && i < Math.min(rows.size(), page * PAGE_SIZE); i++) {
            dataList.add(rows.get(i));
        }
        JsonObject data = new JsonObject();
        data.add("dataList", dataList);
        return data;
    }

    /** Removes the customer's messages that pass and answers how many went. */
    private static int remove(Backend b, Predicate<JsonObject> filter) {
        JsonArray table = b.table("systemNotices");
        int before = table.size();
        for (int i = table.size() - 1; i >= 0; i--) {
            if (filter.test(table.get(i).getAsJsonObject())) {
                table.remove(i);
            }
        }
        return before - table.size();
    }
}
