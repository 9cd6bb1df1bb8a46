/*
 * Reads, saves and deletes stored login accounts through the ContentResolver, using a URI that
 * ProviderUris builds from IBoxCameraContentProvider and LoginUserTable. Rows map to
 * LoginInfoModel field by field: readUser does this for reads and saveUser for writes. One shared
 * instance comes from getInstance, and each method takes the Context it needs.
 */
package com.torderel.iboxcamera.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.orhanobut.logger.Logger;
import com.torderel.iboxcamera.db.base.ProviderUris;
import com.torderel.iboxcamera.db.provider.impl.IBoxCameraContentProvider;
import com.torderel.iboxcamera.db.schema.LoginUserTable;
import com.torderel.iboxcamera.model.LoginInfoModel;

import java.util.ArrayList;
import java.util.List;

public class LoginUserDao {

    /**
     * Created lazily by getInstance; the DAO keeps no other state.
     */
    private static LoginUserDao instance;

    private static final Object LOCK = new Object();

    private LoginUserDao() {
    }

    public static LoginUserDao getInstance() {
        if (instance == null) {
            synchronized (LOCK) {
                instance = new LoginUserDao();
            }
        }
        return instance;
    }

    private static final String TAG = LoginUserDao.class.getSimpleName();

    /**
     * Copies the six text columns of the cursor's current row; getColumnIndexOrThrow throws
     * IllegalArgumentException if the cursor lacks any of them.
     */
    private void readUser(Cursor cur, LoginInfoModel user) {
        user.setUserId(cur.getString(cur.getColumnIndexOrThrow(LoginUserTable.Columns.USER_ID)));
        user.setUserPwd(cur.getString(cur.getColumnIndexOrThrow(LoginUserTable.Columns.USER_PWD)));
        user.setUserNickName(cur.getString(cur.getColumnIndexOrThrow(LoginUserTable.Columns.USER_NICK_NAME)));
        user.setUserMobile(cur.getString(cur.getColumnIndexOrThrow(LoginUserTable.Columns.USER_MOBILE)));
        user.setUserEmail(cur.getString(cur.getColumnIndexOrThrow(LoginUserTable.Columns.USER_EMAIL)));
        user.setUserLoginTime(cur.getString(cur.getColumnIndexOrThrow(LoginUserTable.Columns.USER_LOGIN_TIME)));
    }

    public List<LoginInfoModel> loadAll(Context ctx) {
        List<LoginInfoModel> result = new ArrayList<>();

        Uri query = ProviderUris.buildUri(IBoxCameraContentProvider.class, LoginUserTable.class);
        // A null projection returns every column, which readUser needs. The sort string also
        // carries LIMIT 5, so at most the five rows with the latest user_login_time come back,
        // newest first.
        Cursor cur = ctx.getContentResolver().query(query, null, null, null, LoginUserTable.Columns.USER_LOGIN_TIME + " DESC LIMIT 5 ");
        // A null cursor gives null rather than an empty list, so callers must handle both.
        if (cur == null) {
            return null;
        }
        try {
            while (cur.moveToNext()) {
                LoginInfoModel user = new LoginInfoModel();
                readUser(cur, user);
                result.add(user);

            }
            // No rows gives an empty list, and the finally block still closes the cursor after
            // this return.
            return result;
        } catch (Exception e) {
            Logger.i(TAG, e.toString());
        } finally {
            try {
                if (cur != null) {
                    cur.close();
                }
            } catch (Exception e) {
                Logger.i(TAG, e.toString());
            }
        }
        // Reached only when reading a row threw; the error is logged and null is returned.
        return null;
    }

    public void saveUser(Context ctx, LoginInfoModel user) {
        // A null user is ignored. Because user_id is unique with ON CONFLICT REPLACE, saving an
        // existing id replaces that row instead of adding a second one.
        if (user != null) {
            Uri uri = ProviderUris.buildUri(IBoxCameraContentProvider.class, LoginUserTable.class);
            ContentValues cv = new ContentValues();
            cv.put(LoginUserTable.Columns.USER_ID, user.getUserId());
            cv.put(LoginUserTable.Columns.USER_PWD, user.getUserPwd());
            cv.put(LoginUserTable.Columns.USER_NICK_NAME, user.getUserNickName());
            cv.put(LoginUserTable.Columns.USER_MOBILE, user.getUserMobile());
            cv.put(LoginUserTable.Columns.USER_EMAIL, user.getUserEmail());
            cv.put(LoginUserTable.Columns.USER_LOGIN_TIME, user.getUserLoginTime());
            Uri insertUri = ctx.getContentResolver().insert(uri, cv);
            Logger.d(TAG, "--------insert uri " + insertUri);
        }
    }

    public void deleteUser(Context ctx,String userId) {
        Uri uri = ProviderUris.buildUri(IBoxCameraContentProvider.class, LoginUserTable.class);
        // userId is bound as a selection argument rather than concatenated into the SQL.
        ctx.getContentResolver().delete(uri, LoginUserTable.Columns.USER_ID + " = ? ", new String[]{userId});
    }
}
