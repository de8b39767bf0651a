/*
 * Part of the backend stand-in: the customer's houses and parking spaces, the residents of a house
 * (table houseRels: one row per resident, id = the resident's customer id), the relation types a
 * resident can have, unbinding a resident and an owner inviting a new one.
 */
package cathouse.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class HouseApi implements Backend.Api {

    @Override
    public void register(Backend b) {
        b.on("p-pms-houseProperty-app-query", call -> ResourceApi.mine(b, "houses", call.me(), null));
        b.on("p-pms-parkingSpace-app-query", call -> ResourceApi.mine(b, "parks", call.me(), null));
        b.on("p-pms-customerRelation-app-query", call -> b.table("relations"));
        b.on("p-pms-customerHouseRel-app-query", call -> {
            String houseId = call.get("housePropertyId");
            if (binding(b, houseId, call.me()) == null) {
                throw new Backend.Failure("无权查看该房屋");
            }
            return residents(b, houseId);
        });
        b.on("p-pms-customerHouseRel-app-delete", call -> {
            JsonObject own = binding(b, call.get("housePropertyId"), call.me());
            if (own == null || own.get("isOwner").getAsInt() <= 0) {
                throw new Backend.Failure("不是业主没有权限解除关系");
            }
            JsonObject resident = resident(b, call.get("housePropertyId"), "id", call.get("customerId"));
            if (resident == null) {
                throw new Backend.Failure("该住户不存在");
            }
            b.table("houseRels").remove(resident);
            JsonObject house = binding(b, call.get("housePropertyId"), resident);
            if (house != null) {
                b.table("houses").remove(house);
            }
            return null;
        });
        b.on("p-pms-customerInvitAdd-add", call -> {
            String houseId = call.get("housePropertyId");
            JsonObject house = binding(b, houseId, call.me());
            if (house == null || house.get("isOwner").getAsInt() <= 0) {
                throw new Backend.Failure("不是业主没有权限添加住户");
            }
            String phone = call.get("invitedPhone");
            if (phone == null || !phone.matches("1\\d{10}")) {
                throw new Backend.Failure("手机号码格式不正确");
            }
            if (resident(b, houseId, "phone", phone) != null) {
                throw new Backend.Failure("该手机号已是住户");
            }
            JsonObject relation = b.find("relations", "value", call.get("relationType"));
            if (relation == null) {
                throw new Backend.Failure("请选择身份类型");
            }
            JsonObject customer = b.find("customers", "phone", phone);
            JsonObject row = new JsonObject();
            row.addProperty("housePropertyId", houseId);
            row.addProperty("id", customer == null ? b.newId() : customer.get("id").getAsString());
            row.addProperty("name", call.get("invitedName"));
            row.addProperty("phone", phone);
            row.addProperty("relationType", relation.get("value").getAsString());
            row.addProperty("relationName", relation.get("valueLabel").getAsString());
            b.table("houseRels").add(row);
            return row.get("id").getAsString();
        });
    }

    /** The customer's binding to the house (its row in houses), or null. */
    private static JsonObject binding(Backend b, String houseId, JsonObject customer) {
        for (JsonElement row : ResourceApi.mine(b, "houses", customer, null)) {
            if (row.getAsJsonObject().get("id").getAsString().equals(houseId)) {
                return row.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonArray residents(Backend b, String houseId) {
        JsonArray rows = new JsonArray();
        for (JsonElement row : b.table("houseRels")) {
            if (row.getAsJsonObject().get("housePropertyId").getAsString().equals(houseId)) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** The resident of the house whose field equals the value, or null. */
    private static JsonObject resident(Backend b, String houseId, String field, String value) {
        for (JsonElement row : residents(b, houseId)) {
            if (row.getAsJsonObject().get(field).getAsString().equals(value)) {
                return row.getAsJsonObject();
            }
        }
        return null;
    }
}
