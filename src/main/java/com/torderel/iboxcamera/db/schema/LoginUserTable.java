/*
 * Defines the iboxcamera_login_user table: its column-name constants, the SQL that creates and
 * drops it, and its column lists. LoginUserDao uses the Columns names for queries and writes, and
 * IBoxCameraContentProvider hands this class to its base as one of its tables.
 */
package com.torderel.iboxcamera.db.schema;

import android.provider.BaseColumns;

import com.torderel.iboxcamera.db.base.DbTable;

public class LoginUserTable extends DbTable implements BaseColumns {

    /**
     * Column names kept in one place so that the SQL here and the DAO's ContentValues and cursor
     * reads match; _ID comes from BaseColumns.
     */
    public static final class Columns implements BaseColumns {

        private Columns() {
        }

        /**
         *
         * 用户名
         */
        public static final String USER_ID = "user_id";
        /**
         *
         * 用户密码
         */
        public static final String USER_PWD = "user_pwd";
        /**
         *
         * 用户昵称
         */
        public static final String USER_NICK_NAME = "user_nick_name";
        /**
         *
         * 用户手机
         */
        public static final String USER_MOBILE = "user_mobile";
        /**
         *
         * 用户邮箱
         */
        public static final String USER_EMAIL = "user_email";

        /**
         *
         * 用户登录时间
         */
        public static final String USER_LOGIN_TIME = "user_login_time";
    }

    public LoginUserTable() {
    }

    /** 表的全部列. */
    public static final String PROJECTION[] = new String[]{
            LoginUserTable.Columns._ID, //
            LoginUserTable.Columns.USER_ID, //
            LoginUserTable.Columns.USER_PWD, //
            LoginUserTable.Columns.USER_NICK_NAME, //
            LoginUserTable.Columns.USER_MOBILE, //
            LoginUserTable.Columns.USER_EMAIL, //
            LoginUserTable.Columns.USER_LOGIN_TIME, //
    };


    /** 建表语句. */
    @Override
    public String getCreateSql() {
        // IF NOT EXISTS keeps a rerun from failing. user_id, user_pwd and user_login_time must be
        // non-null. UNIQUE(user_id) ON CONFLICT REPLACE makes SQLite delete any existing row with
        // the same user_id before inserting, so each account appears once and a re-save gets a new
        // _ID.
        return "CREATE TABLE IF NOT EXISTS "
                + "iboxcamera_login_user" + " ( " + LoginUserTable.Columns._ID
                + " INTEGER PRIMARY KEY AUTOINCREMENT, " + //

                LoginUserTable.Columns.USER_ID + " TEXT" + " NOT NULL, " + //

                LoginUserTable.Columns.USER_PWD + " TEXT" + " NOT NULL, " + //

                LoginUserTable.Columns.USER_NICK_NAME + " TEXT" + " NULL, " + //

                LoginUserTable.Columns.USER_MOBILE + " TEXT" + " NULL, " + //

                LoginUserTable.Columns.USER_EMAIL + " TEXT" + " NULL, " + //

                LoginUserTable.Columns.USER_LOGIN_TIME + " DATE" + " NOT NULL, " + //

                " UNIQUE ( " + LoginUserTable.Columns.USER_ID + " ) ON CONFLICT REPLACE " + " )";
    }

    @Override
    public String getDropSql() {
        // The table name literal here and in getCreateSql must stay equal to the one getTableName
        // returns.
        return "DROP TABLE IF EXISTS iboxcamera_login_user";
    }

    @Override
    public String[] getColumns() {
        // Six names ending at user_email; user_login_time is in PROJECTION but not in this list.
        return new String[]{
                LoginUserTable.Columns._ID, //
                LoginUserTable.Columns.USER_ID,
                LoginUserTable.Columns.USER_PWD,
                LoginUserTable.Columns.USER_NICK_NAME,
                LoginUserTable.Columns.USER_MOBILE,
                LoginUserTable.Columns.USER_EMAIL};
    }

    @Override
    public String getTableName() {
        return "iboxcamera_login_user";
    }
}
