/*
 * Part of the backend stand-in: the repair types and the customers' repairs, each on one of the
 * customer's houses or parking spaces, with its status and, once dispatched, its handler
 * (userRealName, userPhone). Statuses: 0 已取消, 1 待处理, 2 已受理, 3 已驳回, 4 已分派, 5 维修中,
 * 6 已关闭, 7 已完工, 8 已评价; the list's repairsStatus asks for a group of them.
 */
package cathouse.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

class RepairApi implements Backend.Api {

    private static final String[] STATUS = {"已取消", "待处理", "已受理", "已驳回", "已分派", "维修中", "已关闭", "已完工", "已评价"};
    /** The statuses of each list tab: "" all, "1" 待处理, "2" 已分派, "3" 已完工, "4" 已取消. */
    private static final List<List<Integer>> GROUPS = Arrays.asList(Arrays.asList(0, 1, 2, 3, 4, 5, 6, 7, 8),
            Arrays.asList(1, 2), Arrays.asList(4, 5), Arrays.asList(7, 8), Arrays.asList(0, 3, 6));
    private static final List<Integer> REVOCABLE = Arrays.asList(1, 2, 4, 5);

    @Override
    public void register(Backend b) {
        b.on("p-pms-repairsType-app-query", call -> b.table("repairTypes"));
        b.on("p-pms-repairsFromApp-qeury", call -> {
            JsonObject me = call.me();
            String group = call.get("repairsStatus");
            List<Integer> statuses = GROUPS.get(group == null || group.isEmpty() ? 0 : Integer.parseInt(group));
            JsonArray list = new JsonArray();
            for (JsonElement row : b.table("repairs")) {
                JsonObject repair = row.getAsJsonObject();
                if (mine(repair, me) && statuses.contains(status(repair))) {
                    list.add(view(b, repair));
                }
            }
            JsonObject page = new JsonObject();
            page.add("dataList", list);
            return page;
        });
        b.on("p-pms-repairsFromApp-query-detail", call -> view(b, find(b, call.me(), call.get("id"))));
        b.on("p-pms-repairsFromApp-add", call -> {
            JsonObject repair = new JsonObject();
            String id = b.newId();
            repair.addProperty("id", id);
            repair.addProperty("customerId", call.me().get("id").getAsString());
            repair.addProperty("repairsNo", "BX" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + id);
            repair.addProperty("repairsStatus", 1);
            repair.addProperty("repairsTimeStr", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            fill(b, repair, call);
            b.table("repairs").add(repair);
            JsonObject answer = new JsonObject();
            answer.addProperty("id", id);
            return answer;
        });
        b.on("p-pms-repairs-update", call -> {
            JsonObject repair = find(b, call.me(), call.get("id"));
            if (status(repair) != 1 && status(repair) != 2) {
                throw new Backend.Failure("只能修改待处理的报修");
            }
            fill(b, repair, call);
            return 1;
        });
        b.on("p-pms-repairs-updateStatusInvalid", call -> {
            JsonObject repair = find(b, call.me(), call.get("ids"));
            if (!REVOCABLE.contains(status(repair))) {
                throw new Backend.Failure("该报修已无法撤销");
            }
            repair.addProperty("repairsStatus", 0);
            repair.addProperty("cancelTimeStr", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            return 1;
        });
        b.on("p-pms-repairsFormApp-delete", call -> {
            JsonObject repair = find(b, call.me(), call.get("ids"));
            if (REVOCABLE.contains(status(repair))) {
                throw new Backend.Failure("处理中的报修不能删除");
            }
            b.table("repairs").remove(repair);
            return 1;
        });
    }

    private static int status(JsonObject repair) {
        return repair.get("repairsStatus").getAsInt();
    }

    private static boolean mine(JsonObject row, JsonObject me) {
        return row.get("customerId").getAsString().equals(me.get("id").getAsString());
    }

    private static JsonObject find(Backend b, JsonObject me, String id) throws Backend.Failure {
        JsonObject repair = b.find("repairs", "id", id);
        if (repair == null || !mine(repair, me)) {
            throw new Backend.Failure("报修不存在");
        }
        return repair;
    }

    /** The customer's house or parking space of that id, or null. */
    private static JsonObject place(Backend b, String id) {
        JsonObject house = b.find("houses", "id", id);
        return house != null ? house : b.find("parks", "id", id);
    }

    /** Sets the fields the add and update forms carry, checking the required ones. */
    private static void fill(Backend b, JsonObject repair, Backend.Call call) throws Backend.Failure {
        JsonObject place = place(b, call.get("belongHouseId"));
        if (place == null || !place.get("customerId").equals(repair.get("customerId"))) {
            throw new Backend.Failure("请选择报修位置");
        }
        if (b.find("repairTypes", "value", call.get("type")) == null) {
            throw new Backend.Failure("请选择维修类型");
        }
        if (call.get("content") == null || call.get("content").isEmpty()) {
            throw new Backend.Failure("请填写维修内容");
        }
        if (call.get("appointmentTime") == null || call.get("appointmentTime").isEmpty()) {
            throw new Backend.Failure("请选择预约上门时间");
        }
        repair.addProperty("belongHouseId", call.get("belongHouseId"));
        repair.addProperty("repairsType", Integer.parseInt(call.get("type")));
        repair.addProperty("content", call.get("content"));
        repair.addProperty("appointmentTimeStr", call.get("appointmentTime"));
        repair.addProperty("imgUrl", call.get("imgUrl"));
    }

    /** The repair as the app sees it, with the names of its codes and its place. */
    private static JsonObject view(Backend b, JsonObject repair) {
        JsonObject view = repair.deepCopy();
        view.addProperty("repairsStatusStr", STATUS[status(repair)]);
        view.addProperty("repairsTypeStr", b.find("repairTypes", "value", repair.get("repairsType").getAsString()).get("valueLabel").getAsString());
        view.addProperty("AllName", place(b, repair.get("belongHouseId").getAsString()).get("deptFullName").getAsString());
        return view;
    }
}
