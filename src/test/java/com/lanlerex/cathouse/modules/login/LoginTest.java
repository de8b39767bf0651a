/*
 * Drives the login screen and the register, reset-password and agreement screens through
 * Robolectric, checking what each one stores, toasts or starts. Each step types into views by id
 * and clicks. `waitForStarted` then returns the Intent a screen started, and `follow` turns that
 * Intent into the running activity, so a flow can go from screen to screen. Outcomes are read back
 * from SPUtils keys, the latest toast and the backend's recorded SMS codes. Several tests finish
 * with the inherited `logIn` to show that the credentials they set now work.
 */
package com.lanlerex.cathouse.modules.login;

import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import com.lanlerex.cathouse.AppTestCase;
import com.lanlerex.cathouse.MainActivity;
import com.lanlerex.cathouse.R;
import com.lanlerex.cathouse.WebActivity;
import com.lanlerex.cathouse.model.LoginModel;
import com.lanlerex.cathouse.model.PersonalDataModel;
import com.lanlerex.cathouse.utils.RequestUrl;
import com.lanlerex.cathouse.utils.SPUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppTestCase {

    @Test
    public void logInStoresTheLoginAndOpensMain() {
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.phone_et, PHONE);
        type(login, R.id.password_et, PASSWORD);
        click(login, R.id.login_btn);
        // `main` is kept because its caches are read through it below. The login activity is only
        // expected to be finishing, not destroyed.
        MainActivity main = follow(waitForStarted(login, MainActivity.class), MainActivity.class);

        assertTrue(login.isFinishing());
        // Only the house cache is polled. The person-info cache is read right after without its
        // own wait, so this test relies on both being present by then.
        waitFor("the start-time caches", () -> SPUtils.getObject(main, "user_house_cars_object", PersonalDataModel.class) != null);
        assertEquals("h1", SPUtils.getObject(main, "user_house_cars_object", PersonalDataModel.class).getCustomerHouseList().get(0).getId());
        assertEquals("d1", SPUtils.getObject(main, "user_person_info_object", PersonalDataModel.class).getCustomerDeptList().get(0).getId());
        LoginModel stored = SPUtils.getObject(login, "userobject", LoginModel.class);
        assertEquals("张三", stored.getCustomerDetail().getName());
        // The token saved under its own key must match the one inside the stored login. The next
        // assertion rules out both being empty strings, which would also match.
        assertEquals(stored.getData().getXtoken(), SPUtils.getString(login, "xtoken"));
        assertFalse(SPUtils.getString(login, "xtoken").isEmpty());
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndStoresNothing() {
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.phone_et, PHONE);
        type(login, R.id.password_et, "wrong1");
        click(login, R.id.login_btn);
        waitForToast("手机号码或密码错误");

        // No started activity means a refused login leaves the user on this screen.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(SPUtils.getObject(login, "userobject", LoginModel.class));
        // With nothing stored, the token key reads back as an empty string, not null.
        assertEquals("", SPUtils.getString(login, "xtoken"));
    }

    @Test
    public void storedLoginForwardsToMain() {
        // A successful login leaves the stored login in place, so a fresh LoginActivity forwards
        // straight to main and finishes itself.
        logIn(PHONE, PASSWORD);
        LoginActivity again = launch(LoginActivity.class);
        assertTrue(again.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void passwordIconsSwapVisibility() {
        LoginActivity login = launch(LoginActivity.class);
        EditText password = login.findViewById(R.id.password_et);
        // Clicking `yincang_iv` hides it, shows `xianshi_iv` and makes the password readable.
        // Clicking `xianshi_iv` undoes all three. The expected input types are the class flag ORed
        // with the variation flag, as EditText reports them.
        click(login, R.id.yincang_iv);
        assertEquals(View.GONE, login.findViewById(R.id.yincang_iv).getVisibility());
        assertEquals(View.VISIBLE, login.findViewById(R.id.xianshi_iv).getVisibility());
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, password.getInputType());
        click(login, R.id.xianshi_iv);
        assertEquals(View.VISIBLE, login.findViewById(R.id.yincang_iv).getVisibility());
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, password.getInputType());
    }

    @Test
    public void registerThenLogIn() {
        // A number other than PHONE, used only by this test, so the registration does not touch
        // the customer the other tests log in as.
        String phone = "13900000009";
        LoginActivity login = launch(LoginActivity.class);
        click(login, R.id.regist_tv);
        RegistActivity regist = follow(waitForStarted(login, RegistActivity.class), RegistActivity.class);

        type(regist, R.id.phone_et, phone);
        click(regist, R.id.code_btn);
        // The code is sent asynchronously, so the test polls until the backend has recorded one
        // for this number.
        waitFor("the SMS code", () -> backend.lastSmsCode(phone) != null);
        type(regist, R.id.code_et, backend.lastSmsCode(phone));
        click(regist, R.id.next_btn);
        Intent next = waitForStarted(regist, SetLoginPwdActivity.class);
        // The `from` extra is how SetLoginPwdActivity learns it was reached from registration and
        // not from a reset.
        assertEquals("from_regist", next.getStringExtra("from"));

        SetLoginPwdActivity setPwd = follow(next, SetLoginPwdActivity.class);
        type(setPwd, R.id.password_et, "abcdef");
        type(setPwd, R.id.password_confirm_et, "abcdef");
        click(setPwd, R.id.login_btn);
        waitFor("the registration", setPwd::isFinishing);
        // Finishing the password screen must also close the register screen behind it.
        assertTrue(regist.isFinishing());

        assertNotNull(logIn(phone, "abcdef"));
    }

    @Test
    public void registerCheckRefusesAWrongCode() {
        RegistActivity regist = launch(RegistActivity.class);
        type(regist, R.id.phone_et, "13900000008");
        click(regist, R.id.code_btn);
        waitFor("the SMS code", () -> backend.lastSmsCode("13900000008") != null);
        // Picks a code that cannot be the one sent. If the real code is 000000 it types 111111,
        // and otherwise it types 000000.
        type(regist, R.id.code_et, "000000".equals(backend.lastSmsCode("13900000008")) ? "111111" : "000000");
        click(regist, R.id.next_btn);
        waitForToast("验证码错误");
        assertNull(shadowOf(regist).getNextStartedActivity());
    }

    @Test
    public void forgottenPasswordThenLogInWithTheNewOne() {
        LoginActivity login = launch(LoginActivity.class);
        click(login, R.id.forget_tv);
        ForgetPwdActivity forget = follow(waitForStarted(login, ForgetPwdActivity.class), ForgetPwdActivity.class);

        click(forget, R.id.next_btn);
        // The toast is read straight after the click, so the empty-phone check must happen on the
        // screen itself, before any request.
        assertEquals("请填写手机号码", ShadowToast.getTextOfLatestToast());
        type(forget, R.id.phone_et, PHONE);
        click(forget, R.id.code_btn);
        waitFor("the SMS code", () -> backend.lastSmsCode(PHONE) != null);
        type(forget, R.id.code_et, backend.lastSmsCode(PHONE));
        click(forget, R.id.next_btn);
        SetLoginPwdActivity setPwd = follow(waitForStarted(forget, SetLoginPwdActivity.class), SetLoginPwdActivity.class);

        type(setPwd, R.id.password_et, "newpass1");
        type(setPwd, R.id.password_confirm_et, "newpass2");
        click(setPwd, R.id.login_btn);
        // This mismatch toast is also read without waiting, so the two entries are compared
        // locally. Retyping only the confirmation then lets the reset through.
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
        type(setPwd, R.id.password_confirm_et, "newpass1");
        click(setPwd, R.id.login_btn);
        waitFor("the reset", setPwd::isFinishing);
        assertTrue(forget.isFinishing());

        // After the reset the old password must be refused by the server, and only the new one
        // logs in.
        LoginActivity old = launch(LoginActivity.class);
        type(old, R.id.phone_et, PHONE);
        type(old, R.id.password_et, PASSWORD);
        click(old, R.id.login_btn);
        waitForToast("手机号码或密码错误");
        assertNotNull(logIn(PHONE, "newpass1"));
    }

    @Test
    public void agreementLinkOpensTheAgreementPage() {
        LoginActivity login = launch(LoginActivity.class);
        click(login, R.id.xieyi_v);
        Intent intent = waitForStarted(login, WebActivity.class);
        assertEquals("login", intent.getStringExtra("from"));
        WebActivity web = follow(intent, WebActivity.class);
        // Robolectric's WebView shadow records the last URL loaded, which shows which page the
        // `login` extra selected.
        assertEquals(RequestUrl.H5_URL_LOGIN_XIEYI, shadowOf((android.webkit.WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
    }
}
