/*
 * Part of the backend stand-in: the customer's profile with his communities (depts), and the
 * houses and parking spaces bound to him.
 */
package cathouse.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class ResourceApi implements Backend.Api {

    @Override
    public void register(Backend b) {
        b.on("p-pms-customer-app-detail", call -> {
            JsonObject me = call.me();
            JsonObject detail = CustomerApi.detail(me);
            detail.add("customerHouseList", mine(b, "houses", me, null));
            detail.add("customerparkList", mine(b, "parks", me, null));
            JsonArray depts = new JsonArray();
            for (JsonElement id : me.has("deptIds") ? me.getAsJsonArray("deptIds") : new JsonArray()) {
                JsonObject dept = b.find("depts", "id", id.getAsString()).deepCopy();
                // The first of the customer's communities is his default one.
                dept.addProperty("flag", depts.size() == 0 ? 1 : 0);
                depts.add(dept);
            }
            detail.add("customerDeptList", depts);
            detail.remove("deptIds");
            return detail;
        });
        b.on("p-pms-customerHasResource-app-query", call -> {
            JsonObject me = call.me();
            JsonObject resources = new JsonObject();
            resources.add("customerHouseList", mine(b, "houses", me, call.get("deptId")));
            resources.add("customerparkList", mine(b, "parks", me, call.get("deptId")));
            return resources;
        });
    }

    /** The rows of the table bound to the customer, in the community when one is named. */
    static JsonArray mine(Backend b, String table, JsonObject me, String deptId) {
        JsonArray rows = new JsonArray();
        for (JsonElement row : b.table(table)) {
            JsonObject object = row.getAsJsonObject();
            boolean inDept = deptId == null || deptId.isEmpty() || deptId.equals(object.get("communityId").getAsString());
            if (object.get("customerId").getAsString().equals(me.get("id").getAsString()) && inDept) {
                rows.add(object);
            }
        }
        return rows;
    }
}
