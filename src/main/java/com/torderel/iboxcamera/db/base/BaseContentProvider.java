/*
 * Generic content provider over a SQLite database built by DatabaseHelper, opened lazily on the
 * first data call rather than in onCreate. Each call first runs ensureDatabase and then matches
 * the URI. A path registered by a ProviderTable is handed to that table. Any other URI has its
 * first path segment taken as a fully qualified table class name, and the helper works on the
 * table registered for that class. Subclasses supply the authority and the lists of tables, SQL
 * and ProviderTables by overriding the hook methods.
 */
package com.torderel.iboxcamera.db.base;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseContentProvider extends ContentProvider {

    /**
     * Authority used the last time the helper was opened; null means it has not been opened yet.
     */
    private String authority;// 该Provider对应的authority
    private DatabaseHelper helper;
    private UriMatcher uriMatcher;
    private SparseArray pathTables;

    private int updateTable(String path, ProviderTable table, ContentValues v,
            String where, String[] wa) {
        return table.update(path, v, where, wa, helper);
    }

    private int deleteFromTable(String path, ProviderTable table, String where,
            String[] wa) {
        return table.delete(path, where, wa, helper);
    }

    private long insertIntoTable(String path, ProviderTable table,
            ContentValues v) {
        return table.insert(path, v, helper);
    }

    private Cursor queryTable(String path, ProviderTable table,
            String[] projection, String selection, String[] wa,
            String sortOrder) {
        return table.query(path, projection, selection, wa, sortOrder, helper);
    }

    /**
     * 设置返回的Uri
     */
    private Uri appendId(Uri uri, long id) {
        return id >= 0L ? Uri.withAppendedPath(uri, String.valueOf(id)) : uri;
    }

    /**
     * Loads the class named by the first path segment, e.g. a path starting with a.b.Table gives
     * class a.b.Table; returns null when loading fails.
     */
    private Class getTableClass(Uri uri) {
        Class c = null;
        List<String> paths = uri.getPathSegments();

        try {
            c = Class.forName(paths.get(0));
        } catch (Exception e) {
            com.orhanobut.logger.Logger.i(e.toString());
        }

        return c;
    }

    private void registerTable(ProviderTable table) {
        // Reads the authority from the subclass's ProviderAuthority annotation, not from
        // getAuthority(). The annotation must be present, since pa is used without a null check.
        ProviderAuthority pa = getClass().getAnnotation(
                ProviderAuthority.class);
        String authority = pa.authority();

        int count = table.getPaths().size();
        ArrayList<String> paths = table.getPaths();
        for (int i = 0; i < count; i++) {
            String path = paths.get(i);
            // The matcher code is the absolute hash of the path, and the same code keys
            // pathTables, so a match() result maps straight back to its table.
            int code = Math.abs(path.hashCode());
            uriMatcher.addURI(authority, path, code);
            pathTables.put(code, table);
        }
    }

    private String getTableName(Uri uri) {
        List<String> paths = uri.getPathSegments();
        return paths.get(0);
    }

    /**
     * Synchronized so that concurrent first calls open the helper only once. It reopens the helper
     * when getAuthority() returns a value other than the stored one.
     */
    private synchronized void ensureDatabase() {
        if (authority == null) {
            openHelper();
        } else if (isAuthorityChanged()) {
            closeHelper();
            openHelper();
        }
    }

    /**
     * 如果authority与最后一次open helper时的authority不同，则需要重新open helper
     */
    private boolean isAuthorityChanged() {
        return !authority.equals(getAuthority());
    }

    /**
     * 获取authority
     */
    public abstract String getAuthority();

    private void closeHelper() {
        if (helper != null) {
            helper.close();
        }

    }

    private void openHelper() {
        authority = getAuthority();

        ArrayList dbTables = getDbTables(new ArrayList());
        ArrayList startupSqls = getStartupSqls(new ArrayList());
        ArrayList extraSqls = getExtraSqls(new ArrayList());
        ArrayList tables = getTables(new ArrayList());

        // The helper is built with version 1 and uses the authority as its file name, which
        // DatabaseHelper suffixes with .db.
        int version = 1;
        // getTables only feeds the UriMatcher.
        helper = new DatabaseHelper(getContext(), getAuthority(), null,
                version, dbTables, startupSqls, extraSqls);
        initUriMatcher(tables);
    }

    private void initUriMatcher(ArrayList tables) {
        // Rebuilt on every open so paths from a previous authority do not linger.
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        pathTables = new SparseArray();

        int size = tables.size();
        for (int i = 0; i < size; i++) {
            ProviderTable table = (ProviderTable) tables.get(i);
            registerTable(table);
        }
    }

    protected ArrayList getTables(ArrayList list) {
        return list;
    }

    /**
     * 在事务中执行批量操作
     */
    @Override
    public ContentProviderResult[] applyBatch(
            ArrayList<ContentProviderOperation> operations)
            throws OperationApplicationException {
        ensureDatabase();
        helper.beginTransaction();
        try {
            // super.applyBatch calls insert, update or delete for each operation on this same
            // database, so all of them share one transaction. If any operation throws, markSuccess
            // is skipped and endTransaction rolls back the whole batch.
            ContentProviderResult[] results = super.applyBatch(operations);
            helper.markSuccess();
            return results;
        } finally {
            helper.endTransaction();
        }
    }

    protected ArrayList getStartupSqls(ArrayList list) {
        return list;
    }

    /**
     * 批量插入数据（事务处理）
     */
    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        ensureDatabase();
        int count = 0;
        try {
            helper.beginTransaction();
            // If anything throws, success is never marked, so endTransaction rolls back every row;
            // count is returned, and it is still 0 when super.bulkInsert threw.
            count = super.bulkInsert(uri, values);
            helper.markSuccess();
        } catch (Exception e) {
            e.printStackTrace();
            return count;
        } finally {
            helper.endTransaction();
        }
        return count;
    }

    protected ArrayList getDbTables(ArrayList list) {
        return list;
    }

    protected ArrayList getExtraSqls(ArrayList list) {
        return list;
    }

    @Override
    public int delete(Uri uri, String where, String[] args) {
        ensureDatabase();

        // Registered ProviderTable paths take priority. An unmatched URI falls to the helper with
        // the class named by its first segment; insert, query and update route the same way.
        int code = uriMatcher.match(uri);
        return code != UriMatcher.NO_MATCH ? deleteFromTable(getTableName(uri),
                (ProviderTable) pathTables.get(code), where, args)
                : helper.delete(getTableClass(uri), where, args);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        ensureDatabase();

        int code = uriMatcher.match(uri);
        long id;
        if (code != UriMatcher.NO_MATCH) {
            id = insertIntoTable(getTableName(uri),
                    (ProviderTable) pathTables.get(code), values);
        } else {
            // When parseId yields anything other than -100000000, that number is passed on as the
            // SQLite conflict algorithm; otherwise a plain insert is done.
            int conflictAlgorithm = ProviderUris.parseId(uri);
            if (conflictAlgorithm != -100000000) {
                id = helper.insertWithConflict(getTableClass(uri), values,
                        conflictAlgorithm);
            } else {
                id = helper.insert(getTableClass(uri), values);
            }
        }
        // A failed SQLite insert returns -1, so the URI comes back without an id; an id of 7 gives
        // the URI with /7 appended.
        return appendId(uri, id);
    }

    @Override
    public final boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
            String[] args, String sortOrder) {
        ensureDatabase();

        int code = uriMatcher.match(uri);
        return code != UriMatcher.NO_MATCH ? queryTable(getTableName(uri),
                (ProviderTable) pathTables.get(code), projection, selection,
                args, sortOrder) : helper.query(getTableClass(uri), projection,
                selection, args, sortOrder);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
            String[] args) {
        ensureDatabase();

        int code = uriMatcher.match(uri);
        return code != UriMatcher.NO_MATCH ? updateTable(getTableName(uri),
                (ProviderTable) pathTables.get(code), values, selection, args)
                : helper.update(getTableClass(uri), values, selection, args);
    }
}
