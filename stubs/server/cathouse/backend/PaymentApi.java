/*
 * Part of the backend stand-in: the fees of each house or parking space (target) by month, the
 * pay orders made over unpaid fees and the WeChat prepay built from an order. A fee's month is
 * given in the seed as months before the current one, a paid fee's pay day as days before today.
 * A fee becomes paid only when its order's payment is confirmed, which WeChat's server does in
 * the real world; here only a test does it, through confirmOrder.
 */
package cathouse.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class PaymentApi implements Backend.Api {

    static final String APP_ID = "YOUR_WECHAT_APP_ID";
    static final String PARTNER_ID = "1900000109";

    @Override
    public void register(Backend b) {
        b.on("p-pms-feeItemTotal-app-query", call -> {
            String month = YearMonth.now().toString();
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject fee : fees(b, call.get("targetId"), false)) {
                if (month(fee).equals(month)) {
                    items.add(fee);
                }
            }
            return bill(b, month, items, false);
        });
        b.on("p-pms-feeItemNotPay-app-query", call -> {
            List<Map<String, Object>> months = new ArrayList<>();
            for (Map.Entry<String, List<JsonObject>> entry : byMonth(fees(b, call.get("targetId"), false)).entrySet()) {
                Map<String, Object> month = bill(b, entry.getKey(), entry.getValue(), false);
                month.put("feeItemCount", Double.parseDouble((String) month.get("feeItemCount")));
                months.add(month);
            }
            return months;
        });
        b.on("p-pms-expenseItem-app-query", call -> {
            JsonArray items = new JsonArray();
            for (JsonElement item : b.table("expenseItems")) {
                String id = item.getAsJsonObject().get("id").getAsString();
                for (JsonObject fee : fees(b, call.get("targetId"), null)) {
                    if (fee.get("expenseItemId").getAsString().equals(id)) {
                        items.add(item);
                        break;
                    }
                }
            }
            return items;
        });
        b.on("p-pms-feeItemHasPay-app-query", call -> {
            String type = call.get("expenseItemId");
            List<JsonObject> paid = new ArrayList<>();
            for (JsonObject fee : fees(b, call.get("targetId"), true)) {
                if ((type == null || type.isEmpty() || type.equals(fee.get("expenseItemId").getAsString()))
                        && inRange(call, payDate(fee))) {
                    paid.add(fee);
                }
            }
            List<Map<String, Object>> months = new ArrayList<>();
            for (Map.Entry<String, List<JsonObject>> entry : byMonth(paid).entrySet()) {
                months.add(bill(b, entry.getKey(), entry.getValue(), true));
            }
            return months;
        });
        b.on("p-pms-feeItem-app-detail", call -> detail(b, fee(b, call.get("itemId")), false));
        b.on("p-pms-feeItemHasPay-app-detail", call -> {
            JsonObject fee = fee(b, call.get("itemId"));
            if (payDate(fee) == null) {
                throw new Backend.Failure("该费用尚未缴纳");
            }
            return detail(b, fee, true);
        });
        b.on("p-pms-feeAppPayOrder-add", call -> {
            JsonObject me = call.me();
            JsonArray ids = new JsonArray();
            BigDecimal amount = BigDecimal.ZERO;
            for (String id : String.valueOf(call.get("feeItemIds")).split(",")) {
                if (id.trim().isEmpty() || "null".equals(id.trim())) {
                    continue;
                }
                JsonObject fee = fee(b, id.trim());
                if (!ownsTarget(b, me, fee.get("targetId").getAsString())) {
                    throw new Backend.Failure("费用不存在");
                }
                if (payDate(fee) != null) {
                    throw new Backend.Failure("该费用已缴纳，请勿重复缴费");
                }
                ids.add(fee.get("id").getAsString());
                amount = amount.add(due(fee));
            }
            if (ids.size() == 0) {
                throw new Backend.Failure("请选择要缴纳的费用");
            }
            JsonObject order = new JsonObject();
            order.addProperty("orderNo", "PO" + b.newId());
            order.addProperty("customerId", me.get("id").getAsString());
            order.add("feeItemIds", ids);
            order.addProperty("amount", amount.toPlainString());
            order.addProperty("status", "unpaid");
            b.table("payOrders").add(order);
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("orderNo", order.get("orderNo").getAsString());
            return answer;
        });
        b.on("m-wechatpayFromPaySet-app-prepay", call -> {
            JsonObject me = call.me();
            JsonObject order = b.find("payOrders", "orderNo", call.get("orderNo"));
            if (order == null || !order.get("customerId").getAsString().equals(me.get("id").getAsString())) {
                throw new Backend.Failure("订单不存在");
            }
            if (!"unpaid".equals(order.get("status").getAsString())) {
                throw new Backend.Failure("订单已支付");
            }
            order.addProperty("prepayId", "wx" + b.newId());
            TreeMap<String, String> pay = new TreeMap<>();
            pay.put("appid", APP_ID);
            pay.put("partnerid", PARTNER_ID);
            pay.put("prepayid", order.get("prepayId").getAsString());
            pay.put("noncestr", Long.toHexString(Double.doubleToLongBits(Math.random())));
            pay.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            pay.put("package", "Sign=WXPay");
            pay.put("sign", sign(pay));
            pay.put("packages", pay.remove("package"));
            return pay;
        });
    }

    /** What WeChat's server does once the user has paid: the order's fees become paid today. */
    public static void confirmOrder(Backend b, String orderNo) {
        synchronized (b) {
            JsonObject order = b.find("payOrders", "orderNo", orderNo);
            order.addProperty("status", "paid");
            for (JsonElement id : order.getAsJsonArray("feeItemIds")) {
                JsonObject fee = b.find("feeItems", "id", id.getAsString());
                fee.addProperty("payDate", LocalDate.now().toString());
                fee.addProperty("payedAmount", due(fee).toPlainString());
            }
        }
    }

    /** The target's fees, only the paid or only the unpaid ones unless paid is null. */
    private static List<JsonObject> fees(Backend b, String targetId, Boolean paid) {
        List<JsonObject> fees = new ArrayList<>();
        for (JsonElement row : b.table("feeItems")) {
            JsonObject fee = row.getAsJsonObject();
            if (fee.get("targetId").getAsString().equals(targetId)
                    && (paid == null || paid == (payDate(fee) != null))) {
                fees.add(fee);
            }
        }
        return fees;
    }

    private static JsonObject fee(Backend b, String id) throws Backend.Failure {
        JsonObject fee = b.find("feeItems", "id", id);
        if (fee == null) {
            throw new Backend.Failure("费用不存在");
        }
        return fee;
    }

    private static boolean ownsTarget(Backend b, JsonObject me, String targetId) {
        for (String table : new String[]{"houses", "parks"}) {
            JsonObject target = b.find(table, "id", targetId);
            if (target != null && target.get("customerId").getAsString().equals(me.get("id").getAsString())) {
                return true;
            }
        }
        return false;
    }

    private static String month(JsonObject fee) {
        return YearMonth.now().minusMonths(fee.get("monthsAgo").getAsInt()).toString();
    }

    private static LocalDate payDate(JsonObject fee) {
        if (fee.has("payDate")) {
            return LocalDate.parse(fee.get("payDate").getAsString());
        }
        return fee.has("paidDaysAgo") ? LocalDate.now().minusDays(fee.get("paidDaysAgo").getAsInt()) : null;
    }

    private static BigDecimal due(JsonObject fee) {
        return new BigDecimal(fee.get("needPayAmount").getAsString()).add(new BigDecimal(fee.get("delayChargeAmount").getAsString()));
    }

    private static String name(Backend b, JsonObject fee) {
        return b.find("expenseItems", "id", fee.get("expenseItemId").getAsString()).get("name").getAsString();
    }

    /** Newest month first. */
    private static TreeMap<String, List<JsonObject>> byMonth(List<JsonObject> fees) {
        TreeMap<String, List<JsonObject>> months = new TreeMap<>(java.util.Collections.reverseOrder());
        for (JsonObject fee : fees) {
            months.computeIfAbsent(month(fee), k -> new ArrayList<>()).add(fee);
        }
        return months;
    }

    /** A month's bill: its fees and their sum (what is due, or what was paid). */
    private static Map<String, Object> bill(Backend b, String month, List<JsonObject> fees, boolean paid) {
        BigDecimal total = BigDecimal.ZERO.setScale(2);
        List<Map<String, Object>> items = new ArrayList<>();
        for (JsonObject fee : fees) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", fee.get("id").getAsString());
            item.put("name", name(b, fee));
            item.put("needPayAmount", fee.get("needPayAmount").getAsString());
            item.put("delayChargeAmount", fee.get("delayChargeAmount").getAsString());
            if (paid) {
                item.put("payedAmount", fee.get("payedAmount").getAsString());
            }
            items.add(item);
            total = total.add(paid ? new BigDecimal(fee.get("payedAmount").getAsString()) : due(fee));
        }
        Map<String, Object> bill = new LinkedHashMap<>();
        bill.put("feeItemCount", total.toPlainString());
        bill.put("yearMonth", month);
        bill.put("itemCount", items.size());
        bill.put("feeItemList", items);
        return bill;
    }

    /** The fee's rows: first a header with its name, last what is due (or what was paid). */
    private static List<Map<String, String>> detail(Backend b, JsonObject fee, boolean paid) {
        List<Map<String, String>> rows = new ArrayList<>();
        row(rows, "收费项目", name(b, fee));
        row(rows, "费用月份", month(fee));
        if (fee.has("detail")) {
            for (Map.Entry<String, JsonElement> entry : fee.getAsJsonObject("detail").entrySet()) {
                row(rows, entry.getKey(), entry.getValue().getAsString());
            }
        }
        row(rows, "应缴金额", fee.get("needPayAmount").getAsString());
        row(rows, "滞纳金", fee.get("delayChargeAmount").getAsString());
        if (paid) {
            row(rows, "缴费日期", payDate(fee).toString());
            row(rows, "实缴金额", fee.get("payedAmount").getAsString());
        } else {
            row(rows, "合计", due(fee).toPlainString());
        }
        return rows;
    }

    private static void row(List<Map<String, String>> rows, String lable, String value) {
        Map<String, String> row = new LinkedHashMap<>();
        row.put("lable", lable);
        row.put("value", value);
        rows.add(row);
    }

    /** Whether the pay day is within the quick range and the start and end dates asked for. */
    private static boolean inRange(Backend.Call call, LocalDate day) {
        LocalDate today = LocalDate.now();
        LocalDate from = null;
        if ("Y".equals(call.get("nowDay"))) {
            from = today;
        } else if ("Y".equals(call.get("nowWeek"))) {
            from = today.with(DayOfWeek.MONDAY);
        } else if ("Y".equals(call.get("oneMonth"))) {
            from = today.minusMonths(1);
        } else if ("Y".equals(call.get("threeMonth"))) {
            from = today.minusMonths(3);
        } else if ("Y".equals(call.get("sixMonth"))) {
            from = today.minusMonths(6);
        }
        String start = call.get("startTime");
        String end = call.get("endTime");
        return (from == null || !day.isBefore(from))
                && (start == null || start.isEmpty() || !day.isBefore(LocalDate.parse(start)))
                && (end == null || end.isEmpty() || !day.isAfter(LocalDate.parse(end)));
    }

    /** WeChat's signature: MD5 of the sorted key=value pairs and the merchant key, upper case. */
    private static String sign(TreeMap<String, String> fields) throws Exception {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> field : fields.entrySet()) {
            text.append(field.getKey()).append('=').append(field.getValue()).append('&');
        }
        text.append("key=cathouse-merchant-key");
        StringBuilder hex = new StringBuilder();
        for (byte x : MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02X", x));
        }
        return hex.toString();
    }
}
