/*
 * Exercises the login-history store and the provider and database helpers beneath it. accounts
 * reads saved users back as id/password strings in the DAO's order, so assertions check the sort
 * order as well as the content. The tests cover replacement by user id with a newest-first list
 * capped at five, the conflict suffix on provider URIs, and a schema upgrade that rebuilds a table
 * whose columns all changed.
 */
package com.torderel.iboxcamera.db;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.torderel.iboxcamera.db.base.DatabaseHelper;
import com.torderel.iboxcamera.db.base.DbTable;
import com.torderel.iboxcamera.db.base.ProviderUris;
import com.torderel.iboxcamera.db.dao.LoginUserDao;
import com.torderel.iboxcamera.db.provider.impl.IBoxCameraContentProvider;
import com.torderel.iboxcamera.db.schema.LoginUserTable;
import com.torderel.iboxcamera.model.LoginInfoModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

@RunWith(RobolectricTestRunner.class)
public class LoginUserStoreTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final LoginUserDao dao = LoginUserDao.getInstance();

    private void save(String account, String password, String time) {
        LoginInfoModel user = new LoginInfoModel();
        user.setUserId(account);
        user.setUserPwd(password);
        user.setUserLoginTime(time);
        dao.saveUser(context, user);
    }

    /**
     * The list keeps loadAll's order unchanged, so the tests can assert how the DAO sorts.
     */
    private List<String> accounts() {
        List<String> names = new ArrayList<>();
        for (LoginInfoModel user : dao.loadAll(context)) {
            names.add(user.getUserId() + "/" + user.getUserPwd());
        }
        return names;
    }

    @Test
    public void sameUserIdReplacesAndOnlyTheNewestFiveComeFirst() {
        // Six users are saved with increasing login times, then user1 again with a later time and
        // a new password. The old user1 row is replaced, not added, so user1 moves to the front.
        // Only five entries come back, so user2 is left out.
        for (int i = 1; i <= 6; i++) {
            save("user" + i, "pw", "2026-01-0" + i + " 10:00:00.000");
        }
        save("user1", "changed", "2026-01-09 10:00:00.000");
        assertEquals(List.of("user1/changed", "user6/pw", "user5/pw", "user4/pw", "user3/pw"), accounts());

        // user2 reappears once user6 is deleted, so the older row was still stored and loadAll
        // caps its result at five.
        dao.deleteUser(context, "user6");
        assertEquals(List.of("user1/changed", "user5/pw", "user4/pw", "user3/pw", "user2/pw"), accounts());
    }

    @Test
    public void conflictFormOfTheUriSetsTheConflictAlgorithm() {
        save("user1", "first", "2026-01-01 10:00:00.000");
        // The plain table URI parses to -100000000 when it has no conflict suffix. Appending ===4
        // makes it parse to 4, which matches SQLiteDatabase.CONFLICT_IGNORE.
        Uri table = ProviderUris.buildUri(IBoxCameraContentProvider.class, LoginUserTable.class);
        assertEquals(-100000000, ProviderUris.parseId(table));
        Uri ignore = Uri.withAppendedPath(table, "===4");
        assertEquals(4, ProviderUris.parseId(ignore));

        ContentValues values = new ContentValues();
        values.put(LoginUserTable.Columns.USER_ID, "user1");
        values.put(LoginUserTable.Columns.USER_PWD, "second");
        values.put(LoginUserTable.Columns.USER_LOGIN_TIME, "2026-01-02 10:00:00.000");
        // With ignore, inserting a second user1 row is dropped, and the first password stays.
        context.getContentResolver().insert(ignore, values);
        assertEquals(List.of("user1/first"), accounts());
    }

    /**
     * Two definitions of one notes table. NewNotes keeps the table name but swaps the only column,
     * title, for body, so the two share no column.
     */
    public static class OldNotes extends DbTable {
        @Override public String getCreateSql() { return "CREATE TABLE IF NOT EXISTS notes (title TEXT)"; }
        @Override public String getDropSql() { return "DROP TABLE IF EXISTS notes"; }
        @Override public String[] getColumns() { return new String[] {"title"}; }
        @Override public String getTableName() { return "notes"; }
    }

    public static class NewNotes extends OldNotes {
        @Override public String getCreateSql() { return "CREATE TABLE IF NOT EXISTS notes (body TEXT)"; }
        @Override public String[] getColumns() { return new String[] {"body"}; }
    }

    @Test
    public void upgradeRebuildsATableThatSharesNoColumnWithItsNewDefinition() {
        // Version 2 creates the table with title. Reopening at version 3 with NewNotes runs the
        // upgrade. The insert into body must not return -1, which happens only if the table was
        // rebuilt with the new column.
        new DatabaseHelper(context, "notes", null, 2, new ArrayList<>(List.of(OldNotes.class)), null, null).close();
        DatabaseHelper upgraded = new DatabaseHelper(context, "notes", null, 3, new ArrayList<>(List.of(NewNotes.class)), null, null);
        ContentValues values = new ContentValues();
        values.put("body", "text");
        assertNotEquals(-1, upgraded.insert(NewNotes.class, values));
    }
}
