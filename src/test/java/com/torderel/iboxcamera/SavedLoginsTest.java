/*
 * Checks how saved logins reach the login screen. save writes a LoginInfoModel through
 * LoginUserDao before the screen is built, and the screen prefills from what is stored. One test
 * expects the entry with the later login time to fill the form and enable the login button. The
 * other opens the history popup, picks the second row, and then deletes that row through its clear
 * icon.
 */
package com.torderel.iboxcamera;

import android.view.View;
import android.widget.ListView;

import com.torderel.iboxcamera.db.dao.LoginUserDao;
import com.torderel.iboxcamera.model.LoginInfoModel;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SavedLoginsTest extends AppTestCase {

    /**
     * Each account gets its own login time, and the one with the later time is expected to be
     * listed first.
     */
    private static void save(String account, String password, String time) {
        LoginInfoModel user = new LoginInfoModel();
        user.setUserId(account);
        user.setUserPwd(password);
        user.setUserLoginTime(time);
        LoginUserDao.getInstance().saveUser(RuntimeEnvironment.getApplication(), user);
    }

    @Test
    public void newestSavedLoginFillsTheForm() {
        save("older", "pw1", "2026-01-01 10:00:00.000");
        save("newer", "pw2", "2026-02-01 10:00:00.000");
        LoginActivity login = loginScreen();
        assertEquals("newer", login.usernameInput.getText().toString());
        assertEquals("pw2", login.passwordInput.getText().toString());
        assertTrue(login.loginButton.isEnabled());
    }

    @Test
    public void pickingFromThePopupFillsTheFormAndItsClearIconDeletesIt() {
        save("older", "pw1", "2026-01-01 10:00:00.000");
        save("newer", "pw2", "2026-02-01 10:00:00.000");
        LoginActivity login = loginScreen();

        login.accountListIcon.performClick();
        assertTrue(login.historyPopup.isShowing());
        ListView list = (ListView) login.historyPopup.getContentView().findViewById(R.id.lv_login_list);
        // Rows are built directly with getView and not taken from the list. Row 1 is therefore the
        // older account, because newer logins are expected first.
        View olderRow = login.historyAdapter.getView(1, null, list);
        olderRow.findViewById(R.id.tv_login_uid).performClick();
        assertEquals("older", login.usernameInput.getText().toString());
        assertEquals("pw1", login.passwordInput.getText().toString());

        login.accountListIcon.performClick();
        // This deletes the older entry, which the form is currently showing. One saved login
        // remains, and the form is expected to fall back to the newer account.
        login.historyAdapter.getView(1, null, list).findViewById(R.id.iv_login_clear).performClick();
        assertEquals(1, LoginUserDao.getInstance().loadAll(login).size());
        assertEquals("newer", LoginUserDao.getInstance().loadAll(login).get(0).getUserId());
        assertEquals("newer", login.usernameInput.getText().toString());
    }
}
