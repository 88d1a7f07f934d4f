/*
 * Drives the account screens under Robolectric against the in-process server that AppHost starts,
 * then checks the outcome both in the server's store and in what PreferencesUtil saved. The
 * helpers build on each other: type and click act on views, toastShows waits for a message,
 * smsCode fetches the sent code from the store, and signUp chains them through the sign-up screen
 * and the camera to make a fresh account. Most tests start with signUp and a new number from
 * newPhone, so their accounts do not collide with one another. Each toast check clears the
 * recorded toasts, so every check sees only messages shown after the previous one.
 */
package com.bridalia.o2bra.ui.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import com.bridalia.o2bra.AppHost;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.ui.activity.CameraActivity;
import com.bridalia.o2bra.ui.activity.SplashActivity;
import com.bridalia.o2bra.ui.activity.main.MainActivity;
import com.bridalia.o2bra.util.PreferencesUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * Counter seeded from the clock so that numbers from newPhone differ between runs; it starts
     * below 10,000,000, which fits the eight digits newPhone formats.
     */
    private static int phones = (int) (System.nanoTime() % 10000000);

    @BeforeClass
    public static void server() {
        // Runs once before any test of the class; every helper below reaches AppHost.server,
        // either through the app or through store().
        AppHost.startServer();
    }

    private static String newPhone() {
        // Increments before formatting, so each call gives a new number, e.g. phones 1234566
        // becomes "13901234567".
        return String.format("139%08d", ++phones);
    }

    private static backend.Store store() {
        // The server's store lets a test read codes, passwords and names directly instead of going
        // through the app.
        return AppHost.server.store;
    }

    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    /**
     * Waits up to ten seconds for a toast with exactly this text, then clears the recorded toasts
     * whether or not it appeared, so a later check cannot pass on a toast from an earlier step.
     */
    private static boolean toastShows(String text) {
        boolean shown = AppHost.waitFor(() -> ShadowToast.showedToast(text), 10000);
        ShadowToast.reset();
        return shown;
    }

    private static void confirm() {
        // Clicks the yes button of the newest dialog; callers use it right after the action that
        // opens a confirmation.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes).performClick();
    }

    /** Asks for an SMS code on a screen's send button and types what the server sent into the code field. */
    private static void smsCode(Activity a, String phone, int codeField) {
        click(a, R.id.tv_send_code);
        // The code is read from the store only after the success toast, so the send has completed
        // by the time it is looked up.
        assertTrue(toastShows("发送成功"));
        type(a, codeField, store().phoneCode(phone));
    }

    private static android.content.Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The main screen, reached from the launcher through the splash and past the guide. */
    private static MainActivity startApp() {
        Activity splash = AppHost.launch();
        assertTrue(splash instanceof SplashActivity);
        // The splash is followed only once it is finishing.
        assertTrue(AppHost.waitFor(splash::isFinishing, 10000));
        // The result of the first follow is dropped; only the second follow from the same splash
        // is the main screen.
        AppHost.follow(splash);
        return (MainActivity) AppHost.follow(splash);
    }

    /** Signs up on the login screen's "create account" with an avatar from the camera; returns the phone. */
    private static String signUp(String name, String password) {
        Activity login = AppHost.start(new Intent(app(), LoginRegistActivity.class));
        click(login, R.id.login_iv_create);
        Activity regist = AppHost.follow(login);
        String phone = newPhone();
        type(regist, R.id.regist_name, name);
        type(regist, R.id.regist_email, phone);
        smsCode(regist, phone, R.id.ed_code);
        type(regist, R.id.regist_password_two, password);

        // Permissions are granted before the avatar click, so that choosing the camera in the
        // popup is not held up by a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        click(regist, R.id.regist_avatar);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.pop_xi).performClick();
        // The camera is started for a result, so its intent is taken from the pending for-result
        // starts and started by hand.
        Intent toCamera = shadowOf(regist).getNextStartedActivityForResult().intent;
        Activity camera = AppHost.start(toCamera);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) camera.findViewById(R.id.surfaceView))
                .getFakeSurfaceHolder();
        // Robolectric's fake holder does not call the callbacks on its own; calling surfaceCreated
        // on each registered one lets the camera screen set up before the shutter is clicked.
        for (SurfaceHolder.Callback c : holder.getCallbacks()) {
            c.surfaceCreated(holder);
        }
        click(camera, R.id.takepicture);
        // The camera's result code and intent are read only after it is finishing.
        assertTrue(AppHost.waitFor(camera::isFinishing, 10000));
        // Hands the camera's result back to the sign-up screen as if returning from it; this
        // supplies the avatar that sign-up requires.
        shadowOf(regist).receiveResult(toCamera, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());

        click(regist, R.id.regist_btn);
        assertTrue(toastShows("注册成功"));
        return phone;
    }

    @Test
    public void signUpStoresTheAccountAndSignsIn() {
        String phone = signUp("小新", "secret1");
        // The store holds the password under the phone, and the saved token maps back to the
        // nickname, so sign-up also signed in.
        assertEquals("secret1", store().passwordOf(phone));
        assertTrue(PreferencesUtil.getLogin(app()));
        assertEquals("小新", store().nameOfToken(PreferencesUtil.getHeader(app())));
    }

    @Test
    public void signUpWithANicknameContainingErrorSignsIn() {
        // The nickname contains the letters "error"; the test shows that such a name still signs
        // in and is stored as typed.
        String phone = signUp("Terror", "secret3");
        assertTrue(PreferencesUtil.getLogin(app()));
        assertEquals("Terror", store().nameOf(phone));
    }

    @Test
    public void logInFromTheMeTabThenAWrongPasswordIsRefused() {
        String phone = signUp("小李", "secret2");
        // The first start of a version logs out and shows the guide.
        MainActivity main = startApp();
        // Because of this, the Me tab has to open the login screen below.
        assertFalse(PreferencesUtil.getLogin(app()));
        ((android.view.ViewGroup) main.findViewById(R.id.navigation_tab_bar)).getChildAt(MainActivity.Tab.TAB_ME).performClick();
        // Pressing the Me tab while signed out leads to the login screen.
        Activity login = AppHost.follow(main);
        assertTrue(login instanceof LoginRegistActivity);
        type(login, R.id.login_username, phone);
        type(login, R.id.login_password, "wrong");
        click(login, R.id.login_iv_email);
        // A wrong password shows the error toast and saves no signed-in state.
        assertTrue(toastShows("用户名或密码错误"));
        assertFalse(PreferencesUtil.getLogin(app()));

        type(login, R.id.login_password, "secret2");
        click(login, R.id.login_iv_email);
        assertTrue(toastShows("登录成功"));
        // A successful login finishes the login screen and saves a token that maps back to the
        // nickname, along with the bound phone.
        assertTrue(login.isFinishing());
        assertEquals("小李", store().nameOfToken(PreferencesUtil.getHeader(app())));
        assertEquals(phone, PreferencesUtil.getBindPhond(app()));

        ((android.view.ViewGroup) main.findViewById(R.id.navigation_tab_bar)).getChildAt(MainActivity.Tab.TAB_ME).performClick();
        // The return value is ignored; the call sits between the tab click and the read of
        // tv_name.
        AppHost.waitFor(() -> true, 0);
        // Back on the Me tab, the screen shows the signed-in nickname.
        assertEquals("小李", ((TextView) main.findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void weiboLogInAsksToBindAPhoneAndBindsIt() {
        Activity login = AppHost.start(new Intent(app(), LoginRegistActivity.class));
        click(login, R.id.rr_login_wb);
        // The Weibo button signs in without any typing; it sets the flag that getSino reads and
        // creates an account whose name starts with the prefix checked below.
        assertTrue(toastShows("登录成功"));
        assertTrue(PreferencesUtil.getSino(app()));
        String name = store().nameOfToken(PreferencesUtil.getHeader(app()));
        assertTrue(name.startsWith("微博用户"));

        // An account that has no phone is sent on to the binding screen.
        Activity binding = AppHost.follow(login);
        assertTrue(binding instanceof BindingActivity);
        String phone = newPhone();
        type(binding, R.id.et_phone_num, phone);
        type(binding, R.id.et_code, "0");
        click(binding, R.id.btn_complete);
        // A wrong code is refused first; after the real code is entered, the phone belongs to the
        // same account as the generated name.
        assertTrue(toastShows("验证码不正确"));
        smsCode(binding, phone, R.id.et_code);
        click(binding, R.id.btn_complete);
        assertTrue(toastShows("绑定成功"));
        assertEquals(name, store().nameOf(phone));
        assertEquals(phone, PreferencesUtil.getBindPhond(app()));
    }

    @Test
    public void weChatLogInNeedsWeChat() {
        Activity login = AppHost.start(new Intent(app(), LoginRegistActivity.class));
        click(login, R.id.rr_login_wx);
        // The return value is ignored; without the package installed, the click opens a dialog and
        // nobody is signed in.
        AppHost.waitFor(() -> true, 0);
        assertFalse(PreferencesUtil.getLogin(app()));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // A package record with the name the screen looks for is registered with the shadow
        // package manager; after that the same click signs in with a generated name.
        android.content.pm.PackageInfo weChat = new android.content.pm.PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(app().getPackageManager()).installPackage(weChat);
        click(login, R.id.rr_login_wx);
        assertTrue(toastShows("登录成功"));
        assertTrue(store().nameOfToken(PreferencesUtil.getHeader(app())).startsWith("微信用户"));
    }

    @Test
    public void forgottenPasswordIsResetBySms() {
        String phone = signUp("小王", "old-pw");
        Activity login = AppHost.start(new Intent(app(), LoginRegistActivity.class));
        // update_tv opens the reset flow, which uses the binding screen.
        click(login, R.id.update_tv);
        Activity binding = AppHost.follow(login);
        type(binding, R.id.et_phone_num, phone);
        smsCode(binding, phone, R.id.et_code);
        // The first complete, made with a valid code, only asks for the new password; the second
        // complete, made with the password typed, saves it in the store.
        click(binding, R.id.btn_complete);
        assertTrue(toastShows("请输入新密码"));
        type(binding, R.id.et_new_password, "new-pw");
        click(binding, R.id.btn_complete);
        assertTrue(toastShows("找回成功"));
        assertEquals("new-pw", store().passwordOf(phone));

        // The e-mail route of the same screen answers an unknown address with the app's error.
        click(binding, R.id.tv_share);
        Activity email = AppHost.follow(binding);
        type(email, R.id.email, "nobody@example.com");
        click(email, R.id.update_pwd_email_btn);
        assertTrue(toastShows("不好意思亲，用户不存在"));
        // This address belongs to an account the server already knows, which the next test also
        // logs into; after the mail is sent, the screen finishes.
        type(email, R.id.email, "lily@example.com");
        click(email, R.id.update_pwd_email_btn);
        assertTrue(toastShows("重置密码已经发送至您的邮箱"));
        assertTrue(email.isFinishing());
    }

    @Test
    public void logInWithAnEMailAccountWithoutPhoneAsksToBindOne() {
        Activity login = AppHost.start(new Intent(app(), LoginRegistActivity.class));
        // This account has no phone: after login its nickname is saved, the reminder dot flag is
        // set, and the binding screen follows.
        type(login, R.id.login_username, "lily@example.com");
        type(login, R.id.login_password, "lily1234");
        click(login, R.id.login_iv_email);
        assertTrue(toastShows("登录成功"));
        assertEquals("Lily", PreferencesUtil.getUserNike(app()));
        assertTrue(PreferencesUtil.getRemindDot(app()));
        assertTrue(AppHost.follow(login) instanceof BindingActivity);
    }

    @Test
    public void logInAndSignUpCheckTheirFields() {
        Activity login = AppHost.start(new Intent(app(), LoginRegistActivity.class));
        click(login, R.id.login_iv_email);
        // The login checks run in order: an empty account first, then an empty password, each with
        // its own toast.
        assertTrue(toastShows("请输入手机号或邮箱"));
        type(login, R.id.login_username, "13900000000");
        click(login, R.id.login_iv_email);
        assertTrue(toastShows("请输入密码"));

        click(login, R.id.login_iv_create);
        Activity regist = AppHost.follow(login);
        click(regist, R.id.regist_btn);
        // Sign-up checks the nickname first; with every text field filled, the seven-digit phone
        // then fails the format check, and with a valid phone the missing avatar is the last thing
        // refused.
        assertTrue(toastShows("请输入昵称"));
        type(regist, R.id.regist_name, "小郑");
        type(regist, R.id.regist_email, "1234567");
        type(regist, R.id.ed_code, "123456");
        type(regist, R.id.regist_password_two, "pw");
        click(regist, R.id.regist_btn);
        assertTrue(toastShows("请输入正确的手机格式"));
        type(regist, R.id.regist_email, newPhone());
        click(regist, R.id.regist_btn);
        assertTrue(toastShows("请选择您的头像"));
        // None of the refused attempts signed anyone in.
        assertFalse(PreferencesUtil.getLogin(app()));
    }

    @Test
    public void boundPhoneIsUnbound() {
        String phone = signUp("小赵", "pw");
        Activity login = AppHost.start(new Intent(app(), LoginRegistActivity.class));
        type(login, R.id.login_username, phone);
        type(login, R.id.login_password, "pw");
        click(login, R.id.login_iv_email);
        assertTrue(toastShows("登录成功"));
        Activity settings = AppHost.start(new Intent(app(), PersonalSettingsActivity.class));
        ((android.view.ViewGroup) settings.findViewById(R.id.settingLayout)).getChildAt(0).performClick();
        Activity security = AppHost.follow(settings);
        // With a phone bound, the label offers to change it, and the binding screen shows the
        // unbind link.
        assertEquals("换绑手机号", ((TextView) security.findViewById(R.id.tv_bind)).getText().toString());
        click(security, R.id.fl_bind);
        Activity binding = AppHost.follow(security);
        assertTrue(binding.findViewById(R.id.tv_remove_binding).isShown());
        click(binding, R.id.tv_remove_binding);
        confirm();
        assertTrue(toastShows("解绑成功"));
        // After unbinding, the store has no account under the phone, and the reminder dot flag is
        // set.
        assertNull(store().nameOf(phone));
        assertTrue(PreferencesUtil.getRemindDot(app()));
    }

    @Test
    public void passwordIsChangedOnAccountSecurity() {
        String phone = signUp("小周", "pw-1");
        Activity security = AppHost.start(new Intent(app(), AccountSecurityActivity.class));
        click(security, R.id.fl_password);
        Activity update = AppHost.follow(security);
        type(update, R.id.old_passwords, "pw-x");
        type(update, R.id.new_passwords, "pw-2");
        type(update, R.id.passwords, "pw-3");
        click(update, R.id.btnEditFinish);
        // A mismatch between the new and the repeated password is caught before the old password
        // is checked; next the wrong old password is refused; only with all three right is the
        // stored password changed.
        assertTrue(toastShows("二次密码不一致"));
        type(update, R.id.passwords, "pw-2");
        click(update, R.id.btnEditFinish);
        assertTrue(toastShows("不好意思亲，密码错误"));
        type(update, R.id.old_passwords, "pw-1");
        click(update, R.id.btnEditFinish);
        assertTrue(toastShows("修改成功"));
        assertEquals("pw-2", store().passwordOf(phone));
    }

    @Test
    public void logOutFromSettings() {
        signUp("小孙", "pw");
        Activity settings = AppHost.start(new Intent(app(), PersonalSettingsActivity.class));
        ((android.view.ViewGroup) settings.findViewById(R.id.settingLayout)).getChildAt(9).performClick();
        confirm();
        assertTrue(settings.isFinishing());
        assertFalse(PreferencesUtil.getLogin(app()));
        assertEquals("", PreferencesUtil.getHeader(app()));
    }

    @Test
    public void oldOrRefusedSessionsAreLoggedOut() {
        signUp("小钱", "pw");
        // Moves the login date six days back (6 × 86,400,000 = 518,400,000 ms); starting the main
        // screen then treats the session as expired and signs out.
        PreferencesUtil.saveLoginDate(app(), System.currentTimeMillis() - 6L * 24 * 60 * 60 * 1000);
        AppHost.start(new Intent(app(), MainActivity.class));
        assertTrue(toastShows("登录已过期，请重新登录"));
        assertFalse(PreferencesUtil.getLogin(app()));

        // A token the server no longer knows: the first signed-in request gets HTTP 401.
        PreferencesUtil.saveLogin(app(), true);
        // Restores the signed-in flag with a token the store does not hold.
        PreferencesUtil.saveHeader(app(), "stale");
        AppHost.start(new Intent(app(), MainActivity.class));
        assertTrue(toastShows("连接超时,请重新登录!"));
        assertFalse(PreferencesUtil.getLogin(app()));
    }

    @Test
    public void accountIsDeletedFromAccountSecurity() {
        String phone = signUp("小吴", "pw");
        Activity security = AppHost.start(new Intent(app(), AccountSecurityActivity.class));
        // ll_cancle opens the log-off screen; confirming there deletes the account from the store
        // and signs out.
        click(security, R.id.ll_cancle);
        Activity logOff = AppHost.follow(security);
        assertTrue(logOff instanceof LogOffActivity);
        click(logOff, R.id.btn_complete);
        confirm();
        assertTrue(toastShows("注销账户成功"));
        assertNull(store().nameOf(phone));
        assertFalse(PreferencesUtil.getLogin(app()));
    }
}
