/*
 * Part of the backend stand-in: login, SMS codes, registration and the password reset by SMS code.
 */
package cathouse.backend;

import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

class CustomerApi implements Backend.Api {

    @Override
    public void register(Backend b) {
        b.on("p-pms-customer-login", call -> {
            JsonObject customer = b.find("customers", "phone", call.get("phone"));
            if (customer == null || !customer.get("password").getAsString().equals(call.get("password"))) {
                throw new Backend.Failure("手机号码或密码错误");
            }
            Map<String, Object> token = new LinkedHashMap<>();
            token.put("xtoken", b.tokenFor(customer));
            Map<String, Object> login = new LinkedHashMap<>();
            login.put("data", token);
            login.put("customerDetail", detail(customer));
            return login;
        });
        b.on("m-sms-vertifycode-send", call -> {
            String phone = call.get("phone");
            if (phone == null || !phone.matches("1\\d{10}")) {
                throw new Backend.Failure("手机号码格式不正确");
            }
            b.sendSmsCode(phone);
            return true;
        });
        b.on("p-pms-customer-register-check", call -> {
            checkNewCustomer(b, call);
            return true;
        });
        b.on("p-pms-customer-register", call -> {
            checkNewCustomer(b, call);
            requirePassword(call);
            JsonObject customer = new JsonObject();
            customer.addProperty("id", b.newId());
            customer.addProperty("phone", call.get("phone"));
            customer.addProperty("password", call.get("password"));
            customer.addProperty("name", call.get("phone"));
            customer.addProperty("address", "");
            customer.addProperty("imgUrl", "");
            b.table("customers").add(customer);
            return true;
        });
        b.on("p-pms-customer-phoneChangePwd", call -> {
            JsonObject customer = b.find("customers", "phone", call.get("phone"));
            if (customer == null) {
                throw new Backend.Failure("该手机号码未注册");
            }
            if (!b.checkSmsCode(call.get("phone"), call.get("vertifyCode"))) {
                throw new Backend.Failure("验证码错误");
            }
            requirePassword(call);
            customer.addProperty("password", call.get("password"));
            return true;
        });
    }

    /** The customer as the app sees it: every field but the password. */
    static JsonObject detail(JsonObject customer) {
        JsonObject detail = customer.deepCopy();
        detail.remove("password");
        return detail;
    }

    private static void checkNewCustomer(Backend b, Backend.Call call) throws Backend.Failure {
        if (b.find("customers", "phone", call.get("phone")) != null) {
            throw new Backend.Failure("该手机号码已注册");
        }
        if (!b.checkSmsCode(call.get("phone"), call.get("vertifyCode"))) {
            throw new Backend.Failure("验证码错误");
        }
    }

    private static void requirePassword(Backend.Call call) throws Backend.Failure {
        String password = call.get("password");
        if (password == null || password.length() < 6) {
            throw new Backend.Failure("密码不能少于6位");
        }
    }
}
