package com.torderel.iboxcamera;

import android.os.Bundle;
import android.os.Message;

import com.torderel.iboxcamera.db.dao.LoginUserDao;
import com.torderel.iboxcamera.model.LoginInfoModel;
import com.torderel.iboxcamera.stubs.ApiServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppTestCase {

    @Test
    public void goodAccountOpensTheCameraListAndIsSaved() throws Exception {
        LoginActivity login = loginScreen();
        submit(login, "demo", "demo123", true);
        assertEquals(MyCameraActivity.class.getName(), next(login).getClass().getName());
        // The login screen finishes itself once the camera list opens.
        assertTrue(login.isFinishing());

        // The account is stored twice: with its password in LoginUserDao's store, and the user
        // name alone in the iboxcamera_sp preferences.
        List<LoginInfoModel> saved = LoginUserDao.getInstance().loadAll(login);
        assertEquals("demo", saved.get(0).getUserId());
        assertEquals("demo123", saved.get(0).getUserPwd());
        assertEquals("demo", login.getSharedPreferences("iboxcamera_sp", 0).getString("login_username", null));
    }

    @Test
    public void goodAccountWithoutRememberIsDeletedAndOnlyTheLatestScreenCompletes() throws Exception {
        LoginActivity first = loginScreen();
        submit(first, "demo", "demo123", true);
        next(first);
        LoginActivity login = loginScreen();
        submit(login, "demo", "demo123", false);
        next(login);
        // next(first) already consumed the first screen's start, and nothing new appears after the
        // second login, so the earlier screen does not act on the later answer.
        assertNull(shadowOf(first).peekNextStartedActivity());
        // Logging in with remember off deletes the account that the first login saved.
        assertTrue(LoginUserDao.getInstance().loadAll(login).isEmpty());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        LoginActivity login = loginScreen();
        submit(login, "demo", "nope", true);
        waitUntil("a toast", () -> ShadowToast.getLatestToast() != null);
        assertEquals("Wrong password for demo", latestToast());
        // After a failure the button is enabled again.
        assertTrue(login.loginButton.isEnabled());
        assertNull(shadowOf(login).peekNextStartedActivity());
    }

    @Test
    public void expiredAccountShowsTheExpiryText() {
        LoginActivity login = loginScreen();
        submit(login, "former", "former123", true);
        waitUntil("a toast", () -> ShadowToast.getLatestToast() != null);
        assertEquals(login.getString(R.string.session_expire), latestToast());
        assertNull(shadowOf(login).peekNextStartedActivity());
    }

    @Test
    public void unreachableServerShowsTheNetworkError() throws Exception {
        String running = System.getProperty(ApiServer.URL_PROPERTY);
        ApiServer.start().stop();
        try {
            LoginActivity login = loginScreen();
            submit(login, "demo", "demo123", true);
            waitUntil("a toast", () -> ShadowToast.getLatestToast() != null);
            assertEquals(login.getString(R.string.net_error), latestToast());
        } finally {
            System.setProperty(ApiServer.URL_PROPERTY, running);
        }
    }

    @Test
    public void loginButtonNeedsBothFieldsAndIconsFollowThem() {
        LoginActivity login = loginScreen();
        // The button needs both fields non-empty, and clearing either one disables it again.
        assertFalse(login.loginButton.isEnabled());
        login.usernameInput.setText("demo");
        assertFalse(login.loginButton.isEnabled());
        // The username icon turns highlighted while that field has text and back to normal once it
        // is emptied.
        assertEquals(R.drawable.ic_login_account_highlighted,
                shadowOf(login.findViewById(R.id.iv_login_username_icon).getBackground()).getCreatedFromResId());
        login.passwordInput.setText("demo123");
        assertTrue(login.loginButton.isEnabled());
        login.usernameInput.setText("");
        assertFalse(login.loginButton.isEnabled());
        assertEquals(R.drawable.ic_login_account_normal,
                shadowOf(login.findViewById(R.id.iv_login_username_icon).getBackground()).getCreatedFromResId());
    }

    @Test
    public void inputIsLimitedToLettersAndDigits() {
        LoginActivity login = loginScreen();
        login.usernameInput.requestFocus();
        login.usernameInput.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_A));
        login.usernameInput.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_SPACE));
        login.usernameInput.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_7));
        // The space is dropped by the field's filter. Lower-casing keeps the check independent of
        // whether the key event typed a or A.
        assertEquals("a7", login.usernameInput.getText().toString().toLowerCase());
    }

    @Test
    public void sessionErrorsGiveTheirTexts() {
        LoginActivity login = loginScreen();
        // The wparam codes 1025, 1028 and 1279 each give their text whatever the lparam. Under
        // 1026, the lparam chooses the text.
        assertEquals(login.getString(R.string.session_network_failed), errorText(login, 1025, 0));
        assertEquals(login.getString(R.string.session_expire), errorText(login, 1028, 0));
        assertEquals(login.getString(R.string.session_error_unknown), errorText(login, 1279, 0));
        assertEquals(login.getString(R.string.session_user_exist), errorText(login, 1026, 3));
        assertEquals(login.getString(R.string.session_password_error), errorText(login, 1026, 7));
        assertEquals(login.getString(R.string.session_server_error), errorText(login, 1026, 10));
        assertEquals(login.getString(R.string.session_expire), errorText(login, 1026, 18));
        assertEquals(login.getString(R.string.session_error_unknown), errorText(login, 1026, 21));
        assertEquals(login.getString(R.string.session_user_count_max), errorText(login, 1026, 23));
        // An lparam with no text of its own, such as 12, is formatted into the
        // unknown-with-parameter string, while 21 gives the plain unknown text.
        assertEquals(String.format(login.getString(R.string.session_error_unknown_with_param), 12), errorText(login, 1026, 12));
    }

    /**
     * Builds a message with the event, wparam and lparam bundle keys that EventManager messages
     * use, feeds it straight to handleLoginError, and returns the toast it shows.
     */
    private static String errorText(LoginActivity login, int wparam, int lparam) {
        Bundle data = new Bundle();
        data.putInt("event", 771);
        data.putInt("wparam", wparam);
        data.putInt("lparam", lparam);
        Message message = Message.obtain();
        message.setData(data);
        login.handleLoginError(message);
        return latestToast();
    }
}
