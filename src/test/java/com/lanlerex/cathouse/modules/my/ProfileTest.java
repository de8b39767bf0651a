/*
 * Drives the profile screens through Robolectric: personal info, address and avatar edits, the
 * two-step phone change, and password changes by old password or SMS code. It also covers logging
 * out. Results are checked in the backend's `customers` row and on screen. Credential changes are
 * confirmed by logging out and showing the old login is refused and the new one is accepted.
 * Results from screens opened for a result are handed back by hand with `returnResult`, so that
 * call has to follow the finishing of the child screen.
 */
package com.lanlerex.cathouse.modules.my;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.common.io.ByteStreams;
import com.lanlerex.cathouse.AppTestCase;
import com.lanlerex.cathouse.MainActivity;
import com.lanlerex.cathouse.R;
import com.lanlerex.cathouse.model.LoginModel;
import com.lanlerex.cathouse.modules.login.LoginActivity;
import com.lanlerex.cathouse.modules.my.info.BindNewPhoneActivity;
import com.lanlerex.cathouse.modules.my.info.ChangeNewPhoneActivity;
import com.lanlerex.cathouse.modules.my.info.EditAddressActivity;
import com.lanlerex.cathouse.modules.my.info.MyInfoActivity;
import com.lanlerex.cathouse.modules.my.setting.ChangeLoginPwdActivity;
import com.lanlerex.cathouse.modules.my.setting.SysSetLoginPwdActivity;
import com.lanlerex.cathouse.modules.my.setting.SysSettingActivity;
import com.lanlerex.cathouse.utils.SPUtils;
import com.lanlerex.cathouse.utils.UserUtil;
import com.lanlerex.cathouse.widget.CountDownButton;
import com.lanlerex.cathouse.widget.takephoto.PhotoTest;
import com.lanlerex.cathouse.widget.takephoto.SelectPhotoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProfileTest extends AppTestCase {

    @Test
    public void infoShowsTheCustomerAndSavesANewAddress() {
        logIn(PHONE, PASSWORD);
        // `showInfo` waits until the customer's phone is shown, so the name and address are read
        // after the profile has loaded.
        MyInfoActivity info = showInfo();
        assertEquals("张三", text(info, R.id.name_tv));
        assertEquals("幸福花园1栋101", text(info, R.id.address_tv));

        click(info, R.id.address_rl);
        Intent request = waitForStarted(info, EditAddressActivity.class);
        // The current address is passed as an extra, so the edit screen starts from it.
        assertEquals("幸福花园1栋101", request.getStringExtra("address"));
        EditAddressActivity edit = follow(request, EditAddressActivity.class);
        type(edit, R.id.address_et, "阳光小区3栋303");
        click(edit, R.id.ok_btn);
        // Robolectric does not hand the edit screen's result back by itself, so the info screen
        // only updates after this call.
        returnResult(info, edit);
        waitFor("the new address", () -> "阳光小区3栋303".equals(text(info, R.id.address_tv)));
        assertEquals("阳光小区3栋303", backend.find("customers", "id", "c1").get("address").getAsString());
    }

    @Test
    public void avatarIsPickedUploadedSavedAndShown() throws Exception {
        logIn(PHONE, PASSWORD);
        MyInfoActivity info = showInfo();
        click(info, R.id.head_rl);
        Intent picker = waitForStarted(info, SelectPhotoActivity.class);
        // The picker is asked with type 2 and a limit of one picture, passed as the string "1".
        assertEquals(2, picker.getIntExtra("type", 0));
        assertEquals("1", picker.getStringExtra("max_pic"));
        File photo = PhotoTest.photo("icon_selected.png");
        // The picked file is delivered as the picker's OK result, which starts the upload.
        shadowOf(info).receiveResult(picker, Activity.RESULT_OK, PhotoTest.picked(photo));

        ImageView head = info.findViewById(R.id.head_iv);
        waitFor("the avatar", () -> head.getDrawable() instanceof BitmapDrawable);
        String url = backend.find("customers", "id", "c1").get("imgUrl").getAsString();
        // The bytes served at the saved `imgUrl` must equal the file's bytes, which proves the
        // upload stored the picture unchanged.
        assertArrayEquals(Files.readAllBytes(photo.toPath()), ByteStreams.toByteArray(new URL(url).openStream()));
    }

    @Test
    public void phoneChangeWithBothCodesThenTheNewPhoneLogsIn() {
        String newPhone = "13900000123";
        logIn(PHONE, PASSWORD);
        MyInfoActivity info = showInfo();
        click(info, R.id.phone_rl);
        BindNewPhoneActivity bind = follow(waitForStarted(info, BindNewPhoneActivity.class), BindNewPhoneActivity.class);
        assertEquals(PHONE, text(bind, R.id.phone_tv));
        click(bind, R.id.ok_btn);
        // The missing-code toast is read straight away, so this check happens before any request.
        assertEquals("请填写验证码", ShadowToast.getTextOfLatestToast());
        click(bind, R.id.code_btn);
        waitFor("the old phone's code", () -> backend.lastSmsCode(PHONE) != null);
        type(bind, R.id.code_et, backend.lastSmsCode(PHONE));
        click(bind, R.id.ok_btn);

        ChangeNewPhoneActivity change = follow(waitForStarted(bind, ChangeNewPhoneActivity.class), ChangeNewPhoneActivity.class);
        type(change, R.id.phone_et, newPhone);
        click(change, R.id.code_btn);
        waitFor("the new phone's code", () -> backend.lastSmsCode(newPhone) != null);
        type(change, R.id.code_et, backend.lastSmsCode(newPhone));
        click(change, R.id.ok_btn);
        waitFor("the change", change::isFinishing);
        // The change screen's result closes the bind screen, and the bind screen's result updates
        // the info screen. The two hand-offs have to happen in this order.
        returnResult(bind, change);
        assertTrue(bind.isFinishing());
        returnResult(info, bind);
        assertEquals(newPhone, text(info, R.id.phone_tv));
        // After logging out, the old phone with the same password must be refused, and the new
        // phone must log in.
        assertOnlyLogsIn(PHONE, PASSWORD, newPhone, PASSWORD);
    }

    @Test
    public void leavingTheNewPhoneScreenStopsItsCountdown() {
        // Built with a controller so the test can take the screen through pause, stop and destroy
        // itself.
        ActivityController<ChangeNewPhoneActivity> screen = Robolectric.buildActivity(ChangeNewPhoneActivity.class).setup();
        CountDownButton codeBtn = screen.get().findViewById(R.id.code_btn);
        type(screen.get(), R.id.phone_et, "13900000123");
        click(screen.get(), R.id.code_btn);
        // `isFinish` is false while the countdown runs, and destroying the screen must make it
        // true again.
        waitFor("the countdown", () -> !codeBtn.isFinish());
        screen.pause().stop().destroy();
        assertTrue(codeBtn.isFinish());
    }

    @Test
    public void passwordChangeByOldPasswordFromTheSettings() {
        logIn(PHONE, PASSWORD);
        MyInfoActivity info = showInfo();
        click(info, R.id.setting_rl);
        Intent settings = waitForStarted(info, SysSettingActivity.class);
        assertEquals(PHONE, settings.getStringExtra("phone"));
        SysSettingActivity setting = follow(settings, SysSettingActivity.class);
        click(setting, R.id.reset_pwd_rl);
        ChangeLoginPwdActivity check = follow(waitForStarted(setting, ChangeLoginPwdActivity.class), ChangeLoginPwdActivity.class);
        click(check, R.id.next_btn);
        assertEquals("请输入原登录密码", ShadowToast.getTextOfLatestToast());

        // A wrong old password passes the check screen, since only the server can refuse it.
        type(check, R.id.password_et, "000000");
        SysSetLoginPwdActivity setPwd = setPassword(check, "password", "abcdef", "abcdeg");
        // The mismatch toast is read at once, so the two entries are compared locally before any
        // request.
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
        type(setPwd, R.id.password_confirm_et, "abcdef");
        click(setPwd, R.id.login_btn);
        waitForToast("原密码错误");
        // When the server refuses the old password, the set-password screen stays open.
        assertFalse(setPwd.isFinishing());

        type(check, R.id.password_et, PASSWORD);
        // Going back to the check screen and clicking next again opens a new
        // SysSetLoginPwdActivity with the right old password.
        setPwd = setPassword(check, "password", "abcdef", "abcdef");
        waitFor("the change", setPwd::isFinishing);
        returnResult(check, setPwd);
        assertTrue(check.isFinishing());
        assertOnlyLogsIn(PHONE, PASSWORD, PHONE, "abcdef");
    }

    @Test
    public void passwordChangeBySmsCode() {
        // Started directly with a `phone` extra and no login, because the SMS path needs only the
        // number.
        ChangeLoginPwdActivity check = launch(ChangeLoginPwdActivity.class, new Intent().putExtra("phone", PHONE));
        // `valiate_type_tv` switches the check to SMS code, so the next screen receives `type`
        // "code" and not "password".
        click(check, R.id.valiate_type_tv);
        click(check, R.id.next_btn);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        click(check, R.id.code_btn);
        waitFor("the code", () -> backend.lastSmsCode(PHONE) != null);
        type(check, R.id.code_et, backend.lastSmsCode(PHONE));
        SysSetLoginPwdActivity setPwd = setPassword(check, "code", "abcdef", "abcdef");
        waitFor("the change", setPwd::isFinishing);
        assertOnlyLogsIn(PHONE, PASSWORD, PHONE, "abcdef");
    }

    @Test
    public void logOutClosesTheScreensAndShowsLogin() {
        MainActivity main = follow(logIn(PHONE, PASSWORD), MainActivity.class);
        MyInfoActivity info = showInfo();
        click(info, R.id.setting_rl);
        SysSettingActivity setting = follow(waitForStarted(info, SysSettingActivity.class), SysSettingActivity.class);
        click(setting, R.id.exit_rl);
        // Only the confirm dialog's positive button logs out.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        waitForStarted(setting, LoginActivity.class);
        assertTrue(setting.isFinishing());
        assertTrue(info.isFinishing());
        // Logging out finishes every screen on the stack and clears the stored login and token.
        assertTrue(main.isFinishing());
        assertNull(SPUtils.getObject(setting, "userobject", LoginModel.class));
        assertEquals("", SPUtils.getString(setting, "xtoken"));
    }

    private MyInfoActivity showInfo() {
        MyInfoActivity info = launch(MyInfoActivity.class);
        waitFor("the customer", () -> PHONE.equals(text(info, R.id.phone_tv)));
        return info;
    }

    /** Next on the check screen, then the new password typed twice and submitted. */
    private SysSetLoginPwdActivity setPassword(ChangeLoginPwdActivity check, String type, String password, String confirm) {
        click(check, R.id.next_btn);
        Intent next = waitForStarted(check, SysSetLoginPwdActivity.class);
        assertEquals(type, next.getStringExtra("type"));
        SysSetLoginPwdActivity setPwd = follow(next, SysSetLoginPwdActivity.class);
        type(setPwd, R.id.password_et, password);
        type(setPwd, R.id.password_confirm_et, confirm);
        click(setPwd, R.id.login_btn);
        return setPwd;
    }

    /** Hands the finished screen's result to the screen that started it for one. */
    private void returnResult(Activity from, Activity done) {
        // The Intent only names the screen that was started for a result. The code and data come
        // from what `done` set before finishing.
        shadowOf(from).receiveResult(new Intent(from, done.getClass()), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
    }

    /** Logged out, the old login is refused and the new one opens the main screen. */
    private void assertOnlyLogsIn(String oldPhone, String oldPassword, String phone, String password) {
        // The stored login is cleared first. Otherwise a fresh LoginActivity would forward
        // straight to main.
        UserUtil.loginOut(RuntimeEnvironment.getApplication());
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.phone_et, oldPhone);
        type(login, R.id.password_et, oldPassword);
        click(login, R.id.login_btn);
        waitForToast("手机号码或密码错误");
        assertNotNull(logIn(phone, password));
    }

    private String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
