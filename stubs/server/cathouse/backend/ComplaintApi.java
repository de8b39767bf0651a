/*
 * Part of the backend stand-in: complaints and suggestions (type 1 投诉, 2 建议) per customer,
 * with their status (1 待处理, 2 处理中, 3 已解决, 5 已撤消), the complaint types and the
 * departments of a community that can be complained about.
 */
package cathouse.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;

class ComplaintApi implements Backend.Api {

    private static final String[] STATUS = {"", "待处理", "处理中", "已解决", "", "已撤消"};

    @Override
    public void register(Backend b) {
        b.on("p-pms-complaintType-app-query", call -> b.table("complaintTypes"));
        b.on("p-pms-departmentByDept-query", call -> {
            JsonArray depts = new JsonArray();
            for (JsonElement row : b.table("complaintDepts")) {
                if (row.getAsJsonObject().get("deptId").getAsString().equals(call.get("belongVillageDeptId"))) {
                    depts.add(row);
                }
            }
            return depts;
        });
        b.on("p-pms-complaintFromApp-query", call -> {
            JsonObject me = call.me();
            JsonArray list = new JsonArray();
            for (JsonElement row : b.table("complaints")) {
                JsonObject complaint = row.getAsJsonObject();
                if (mine(complaint, me) && complaint.get("complaintType").getAsString().equals(call.get("type"))) {
                    list.add(view(b, complaint));
                }
            }
            JsonObject page = new JsonObject();
            page.add("dataList", list);
            return page;
        });
        b.on("p-pms-complaintFromApp-query-detail", call -> view(b, find(b, call.me(), call.get("id"))));
        b.on("p-pms-complaintFromApp-add", call -> {
            JsonObject complaint = new JsonObject();
            String id = b.newId();
            complaint.addProperty("id", id);
            complaint.addProperty("customerId", call.me().get("id").getAsString());
            complaint.addProperty("complaintNo", "TS" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + id);
            complaint.addProperty("complaintStatus", 1);
            complaint.addProperty("createTimeStr", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            fill(b, complaint, call);
            b.table("complaints").add(complaint);
            JsonObject answer = new JsonObject();
            answer.addProperty("id", id);
            return answer;
        });
        b.on("p-pms-complaint-update", call -> {
            JsonObject complaint = find(b, call.me(), call.get("id"));
            if (complaint.get("complaintStatus").getAsInt() != 1) {
                throw new Backend.Failure("只能修改待处理的投诉");
            }
            fill(b, complaint, call);
            return 1;
        });
        b.on("p-pms-complaint-updateByCancel", call -> {
            JsonObject complaint = find(b, call.me(), call.get("ids"));
            int status = complaint.get("complaintStatus").getAsInt();
            if (status != 1 && status != 2) {
                throw new Backend.Failure("该投诉已无法撤销");
            }
            complaint.addProperty("complaintStatus", 5);
            return 1;
        });
        b.on("p-pms-complaintFormApp-delete", call -> {
            JsonObject complaint = find(b, call.me(), call.get("ids"));
            int status = complaint.get("complaintStatus").getAsInt();
            if (status == 1 || status == 2) {
                throw new Backend.Failure("处理中的投诉不能删除");
            }
            b.table("complaints").remove(complaint);
            return 1;
        });
    }

    private static boolean mine(JsonObject complaint, JsonObject me) {
        return complaint.get("customerId").getAsString().equals(me.get("id").getAsString());
    }

    private static JsonObject find(Backend b, JsonObject me, String id) throws Backend.Failure {
        JsonObject complaint = b.find("complaints", "id", id);
        if (complaint == null || !mine(complaint, me)) {
            throw new Backend.Failure("投诉不存在");
        }
        return complaint;
    }

    /** Sets the fields the add and update forms carry, checking the required ones. */
    private static void fill(Backend b, JsonObject complaint, Backend.Call call) throws Backend.Failure {
        if (b.find("depts", "id", call.get("belongVillageDeptId")) == null) {
            throw new Backend.Failure("请选择小区");
        }
        if (b.find("complaintTypes", "value", call.get("type")) == null) {
            throw new Backend.Failure("请选择投诉类型");
        }
        if (call.get("content") == null || call.get("content").isEmpty()) {
            throw new Backend.Failure("请填写投诉内容");
        }
        complaint.addProperty("belongVillageDeptId", call.get("belongVillageDeptId"));
        complaint.addProperty("complaintType", Integer.parseInt(call.get("type")));
        complaint.addProperty("defendantDeptId", call.get("defendantDeptId"));
        complaint.addProperty("defendantName", call.get("defendant"));
        complaint.addProperty("content", call.get("content"));
        complaint.addProperty("imgUrl", call.get("imgUrl"));
    }

    /** The complaint as the app sees it, with the names of its codes. */
    private static JsonObject view(Backend b, JsonObject complaint) {
        JsonObject view = complaint.deepCopy();
        view.addProperty("complaintStatusStr", STATUS[complaint.get("complaintStatus").getAsInt()]);
        view.addProperty("complaintTypeStr", b.find("complaintTypes", "value", complaint.get("complaintType").getAsString()).get("valueLabel").getAsString());
        view.addProperty("belongVillageDeptName", b.find("depts", "id", complaint.get("belongVillageDeptId").getAsString()).get("fullname").getAsString());
        JsonObject dept = complaint.has("defendantDeptId") && !complaint.get("defendantDeptId").isJsonNull()
                ? b.find("complaintDepts", "id", complaint.get("defendantDeptId").getAsString()) : null;
        if (dept != null) {
            view.addProperty("defendantDeptName", dept.get("fullname").getAsString());
        }
        return view;
    }
}
