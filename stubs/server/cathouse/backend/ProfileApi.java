/*
 * Part of the backend stand-in: the customer's own changes to his profile (avatar URL, address),
 * the phone change checked by a code sent to each of the old and the new phone, and the password
 * change by the old password.
 */
package cathouse.backend;

import com.google.gson.JsonObject;

class ProfileApi implements Backend.Api {

    @Override
    public void register(Backend b) {
        b.on("p-pms-customer-app-update", call -> {
            JsonObject me = call.me();
            for (String field : new String[]{"imgUrl", "address"}) {
                if (call.get(field) != null) {
                    me.addProperty(field, call.get(field));
                }
            }
            return true;
        });
        b.on("p-pms-customer-app-chgPhone", call -> {
            JsonObject me = call.me();
            String phone = call.get("phone");
            if (!me.get("phone").getAsString().equals(call.get("oldPhone"))
                    || !b.checkSmsCode(call.get("oldPhone"), call.get("oldVertifyCode"))) {
                throw new Backend.Failure("原手机验证码错误");
            }
            if (b.find("customers", "phone", phone) != null) {
                throw new Backend.Failure("该手机号码已注册");
            }
            if (!b.checkSmsCode(phone, call.get("vertifyCode"))) {
                throw new Backend.Failure("验证码错误");
            }
            me.addProperty("phone", phone);
            return phone;
        });
        b.on("p-pms-customer-changePwd", call -> {
            JsonObject me = call.me();
            if (!me.get("password").getAsString().equals(call.get("oldPassword"))) {
                throw new Backend.Failure("原密码错误");
            }
            String password = call.get("newPassword");
            if (password == null || password.length() < 6) {
                throw new Backend.Failure("密码不能少于6位");
            }
            me.addProperty("password", password);
            return true;
        });
    }
}
