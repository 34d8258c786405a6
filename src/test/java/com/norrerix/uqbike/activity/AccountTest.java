package com.norrerix.uqbike.activity;

import static com.norrerix.uqbike.UqTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.norrerix.uqbike.BuildConfig;
import com.norrerix.uqbike.Constant;
import com.norrerix.uqbike.Glob;
import com.norrerix.uqbike.R;
import com.norrerix.uqbike.model.sp.SpUtil;
import com.salmonzhg.nostalgia.core.Nostalgia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The account screens against the stand-in server: login, profile, ID verification, settings and
 * the in-app web pages.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends ServerTestBase {
    /**
     * ID_NO is taken as valid by the screen. The invalid number used below differs from it only in
     * the birth-date part.
     */
    private static final String PHONE = "13800138000", ID_NO = "11010519491231002X";
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void loginByCodeReturnsToTheMapLoggedIn() throws Exception {
        // The map opens logged out, so tapping the header asks for login first.
        MainActivity main = open(MainActivity.class, new Intent(app, MainActivity.class));
        click(main.findViewById(R.id.layout_user_header));
        assertEquals(main.getString(R.string.login_first), toast());
        Intent toLogin = started(main, LoginActivity.class);
        LoginActivity login = open(LoginActivity.class, toLogin);
        EditText phone = login.findViewById(R.id.edit_phone);
        EditText code = login.findViewById(R.id.edit_auth_code);
        View getCode = login.findViewById(R.id.button_auth_code);
        View logIn = login.findViewById(R.id.button_login);

        assertFalse(getCode.isEnabled());
        // Ten digits are enough to enable the code button but still fail the phone-number rule, so
        // no code is requested.
        phone.setText("1380013800");
        assertTrue(getCode.isEnabled());
        click(getCode);
        assertEquals(login.getString(R.string.phone_num_not_meet_the_rule), toast());
        assertNull(server.lastCode("1380013800"));

        phone.setText(PHONE);
        click(getCode);
        waitFor("code sent", () -> login.getString(R.string.verification_code_sent).equals(toast()));
        assertNotNull(server.lastCode(PHONE));
        // Either 60 or 59 is accepted, because a tick may pass before the check runs.
        waitFor("countdown", () -> text(login, R.id.button_auth_code).matches("(60|59)秒"));
        assertFalse(getCode.isEnabled());

        assertFalse(logIn.isEnabled());
        click(logIn);
        // With no code entered, the login button is disabled but the click still runs its check
        // and shows this toast.
        assertEquals(login.getString(R.string.email_not_meet_the_rule), toast());
        // Picks whichever of two codes is not the real one, so the server is sure to reject it.
        code.setText(server.lastCode(PHONE).equals("0000") ? "1111" : "0000");
        click(logIn);
        waitFor("wrong code told", () -> "验证码错误".equals(toast()));
        // After a rejection the button is enabled again so the user can retry.
        assertTrue(logIn.isEnabled());

        click(login.findViewById(R.id.text_terms));
        Intent terms = started(login, WebActivity.class);
        assertEquals(login.getString(R.string.terms_of_service), terms.getStringExtra("title"));
        assertEquals(login.getString(R.string.url_customer_service), terms.getStringExtra("url"));

        click(login.findViewById(R.id.text_not_login));
        Intent notLogin = started(login, MainActivity.class);
        // Both leaving without login and the toolbar's up button must return to the existing map
        // with the same action and flags.
        shadowOf(login).clickMenuItem(android.R.id.home);
        for (Intent toMain : new Intent[]{notLogin, started(login, MainActivity.class)}) {
            assertEquals("action_remote_login", toMain.getAction());
            assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, toMain.getFlags());
        }

        code.setText(server.lastCode(PHONE));
        click(logIn);
        // The login screen finishes only after a successful sign-in, so waiting for that is how
        // the test knows login completed.
        waitFor("logged in", login::isFinishing);
        assertEquals(login.getString(R.string.login_success), toast());
        assertFalse(Glob.token.isEmpty());
        assertEquals(Glob.token, SpUtil.find(Constant.SpKey.TOKEN));
        assertTrue(SpUtil.find(Constant.SpKey.USER).contains(PHONE));
        // The map was open during login and refreshes its header from the saved login.
        waitFor("map refreshed", () -> PHONE.equals(text(main, R.id.text_menu_phone)));
    }

    @Test
    public void profileOpenedFromMapShowsTheUser() throws Exception {
        // signIn and keepToken together store only the token, so the map must fetch the user
        // itself.
        keepToken(signIn("13800138001"));
        MainActivity main = open(MainActivity.class, new Intent(app, MainActivity.class));
        waitFor("map has the user", () -> "13800138001".equals(text(main, R.id.text_menu_phone)));
        click(main.findViewById(R.id.layout_user_header));
        Intent toProfile = started(main, ProfileActivity.class);

        // No cached user: it is asked for and cached.
        SpUtil.delete(Constant.SpKey.USER);
        ProfileActivity profile = open(ProfileActivity.class, toProfile);
        waitFor("user shown", () -> "13800138001".equals(text(profile, R.id.text_user_phone)));
        assertEquals("测试", text(profile, R.id.text_user_name));
        assertEquals(profile.getString(R.string.verified), text(profile, R.id.text_user_name_auth));
        assertTrue(SpUtil.find(Constant.SpKey.USER).contains("测试"));
    }

    @Test
    public void idVerificationChecksFieldsAndVerifiesTheName() throws Exception {
        // newUser creates a user whose name is not yet verified, which is the state this screen
        // starts from.
        keepToken(newUser(server, "13800138002").getToken());
        boolean[] done = new boolean[1];
        // Subscribed before the screen opens, so the done event cannot be missed.
        Nostalgia.toObservable(Constant.Event.NAME_AUTH_DONE).subscribe(e -> done[0] = true);
        IDVerificationActivity verify = open(IDVerificationActivity.class, new Intent(app, IDVerificationActivity.class));
        EditText name = verify.findViewById(R.id.edit_name);
        EditText id = verify.findViewById(R.id.edit_id);
        View button = verify.findViewById(R.id.button_verify);

        // With the ID filled in and the name empty, the check reports missing fields before it
        // checks the ID format.
        id.setText(ID_NO);
        click(button);
        assertEquals(verify.getString(R.string.incomplete_information), toast());
        name.setText("张三");
        id.setText("11010519491331002X");
        click(button);
        assertEquals(verify.getString(R.string.id_num_not_meet_the_rule), toast());

        id.setText(ID_NO);
        click(button);
        waitFor("verified", verify::isFinishing);
        // The screen returns RESULT_OK to its caller on success.
        assertEquals(Activity.RESULT_OK, shadowOf(verify).getResultCode());
        assertTrue(done[0]);
        assertTrue(SpUtil.find(Constant.SpKey.USER).contains("\"nameAuth\":true"));
        // The server is also asked directly, to show the verification was stored there and not
        // only cached.
        assertTrue(bikeService().getUserInfo(Glob.token).blockingFirst().getData().isNameAuth());
    }

    @Test
    public void settingsShowVersionCheckForUpdateAndLogOut() throws Exception {
        keepToken(signIn("13800138003"));
        MainActivity main = open(MainActivity.class, new Intent(app, MainActivity.class));
        waitFor("user shown", () -> "13800138003".equals(text(main, R.id.text_menu_phone)));
        click(main.findViewById(R.id.menu_settings));
        Intent toSettings = started(main, SettingActivity.class);
        SettingActivity settings = open(SettingActivity.class, toSettings);
        assertEquals(BuildConfig.VERSION_NAME, text(settings, R.id.text_version));

        click(settings.findViewById(R.id.layout_check_update));
        waitFor("up to date told", () -> "已经是最新版本".equals(toast()));

        click(settings.findViewById(R.id.button_logout));
        // Logout finishes the screen at once, with no server call to wait for.
        assertTrue(settings.isFinishing());
        assertEquals("", Glob.token);
        assertNull(SpUtil.find(Constant.SpKey.TOKEN));
        assertNull(SpUtil.find(Constant.SpKey.USER));
        // The map, still open, switches to the guest label straight after logout.
        assertEquals(main.getString(R.string.main_guest), text(main, R.id.text_menu_phone));
    }

    @Test
    public void webPagesNamedByTheStringsAreServed() throws Exception {
        int[][] pages = {{R.string.terms_of_service, R.string.url_customer_service},
                {R.string.billing_rules, R.string.url_billing_rules}, {R.string.guidance_help, R.string.url_help}};
        for (int[] strings : pages) {
            String title = app.getString(strings[0]);
            // The billing-rules page takes a machine number appended to its path; the other pages
            // use their strings unchanged.
            String url = app.getString(strings[1]) + (strings[1] == R.string.url_billing_rules ? "100001" : "");
            WebActivity web = open(WebActivity.class, new Intent(app, WebActivity.class)
                    .putExtra("title", title).putExtra("url", url));
            assertEquals(title, text(web, R.id.toolbar_title));
            String loaded = shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl();
            // The web view loads the string's path under the server address.
            assertEquals(server.getUrl() + url, loaded);
            try (Response page = new OkHttpClient().newCall(new Request.Builder().url(loaded).build()).execute()) {
                // The page is also fetched directly, to check that the server serves it and that
                // its body contains the screen title.
                assertTrue(loaded, page.isSuccessful() && page.body().string().contains(title));
            }
        }
    }
}
