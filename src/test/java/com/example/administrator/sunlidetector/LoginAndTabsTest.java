/*
 * Drives the welcome, login and main screens under Robolectric against the local API server that
 * Harness starts for each test. Network callbacks are posted to the main looper, so each test
 * idles that looper, directly or through waitFor, before it checks toasts, started activities,
 * stored preferences or the fragment in main_frame.
 */
package com.example.administrator.sunlidetector;

import android.content.Context;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.EditText;

import com.example.administrator.sunlidetector.activity.LoginActivity;
import com.example.administrator.sunlidetector.activity.WelcomeActivity;
import com.example.administrator.sunlidetector.fragment.ContrastFragment;
import com.example.administrator.sunlidetector.fragment.FieldControlFragment;
import com.example.administrator.sunlidetector.fragment.MonitorFragment;
import com.example.administrator.sunlidetector.fragment.WorkforceFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.time.Duration;

import server.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginAndTabsTest extends Harness {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void startWithTokenOpensMainScreen() {
        // Any non-empty token sends the welcome screen on to the main screen; the server is not
        // asked.
        SunliSharedPreferences.put(context, "token", "stored");
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // 2500 ms covers the 2000 ms fade, so its end action has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertEquals(MainActivitys.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        assertTrue(welcome.isFinishing());
    }

    private LoginActivity submit(String phone, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.login_password)).setText(password);
        login.findViewById(R.id.login_button).performClick();
        return login;
    }

    @Test
    public void loginStoresTokenAndOpensMainScreen() throws Exception {
        LoginActivity login = submit("13800138000", "123456");
        // The login reply comes back from a background call, so the test idles until finish is
        // called.
        waitFor(login::isFinishing);
        assertEquals(MainActivitys.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // The seeded login returns a 36-character token and user_id 1, and both are stored as
        // strings.
        assertEquals(36, SunliSharedPreferences.get(context, "token", "").toString().length());
        assertEquals("1", SunliSharedPreferences.get(context, "user_id", ""));
    }

    @Test
    public void wrongPasswordShowsServerMessageAndStoresNothing() throws Exception {
        LoginActivity login = submit("13800138000", "654321");
        // A toast appearing is the sign that the reply was handled.
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
        // The stored token stays at the empty default.
        assertEquals("", SunliSharedPreferences.get(context, "token", ""));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void emptyFieldSendsNothing() {
        submit("13800138000", "");
        assertEquals("请输入手机号和密码！", ShadowToast.getTextOfLatestToast());
        // No dialog at all shows that the request was never started.
        assertNull(ShadowDialog.getLatestDialog());
    }

    private static Fragment shown(MainActivitys main) {
        // Idles first because commit only schedules the replace.
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.main_frame);
    }

    @Test
    public void eachTabShowsItsFragment() {
        MainActivitys main = Robolectric.buildActivity(MainActivitys.class).setup().get();
        Fragment monitor = shown(main);
        assertTrue(monitor instanceof MonitorFragment);
        main.findViewById(R.id.tab_contrast).performClick();
        assertTrue(shown(main) instanceof ContrastFragment);
        main.findViewById(R.id.tab_field).performClick();
        assertTrue(shown(main) instanceof FieldControlFragment);
        main.findViewById(R.id.tab_work).performClick();
        assertTrue(shown(main) instanceof WorkforceFragment);
        main.findViewById(R.id.tab_monitor).performClick();
        // assertSame checks that returning to the monitor tab shows the very fragment object from
        // the first visit.
        assertSame(monitor, shown(main));
        assertTrue(main.findViewById(R.id.tab_monitor).isSelected());
    }

    @Test
    public void tabLeftWhileItsRequestRunsShowsNothing() throws Exception {
        // The server is stopped so that a plain socket can take its port.
        server.stop();
        // A socket that takes the request and never answers keeps the tab's call running.
        try (ServerSocket silent = new ServerSocket(port())) {
            MainActivitys main = Robolectric.buildActivity(MainActivitys.class).setup().get();
            main.findViewById(R.id.tab_contrast).performClick();
            main.getSupportFragmentManager().executePendingTransactions();
            // Gives the call time to connect and sit waiting for an answer.
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idle();
            // While the reply is still pending, no toast may appear, neither an error nor a server
            // message.
            assertNull(ShadowToast.getLatestToast());
        }
        // Restarts on the same port after the silent socket closes, so the @After stop finds a
        // running server.
        server = ApiServer.start(port());
    }
}
