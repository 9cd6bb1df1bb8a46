/*
 * SQLiteOpenHelper that builds and migrates the tables described by a list of table classes. It
 * then serves the provider for insert, query, update, delete and transactions on one writable
 * database. The constructor instantiates each table class and opens the database at once, so the
 * create, upgrade or downgrade callback runs inside the constructor. Creation runs each table's
 * create SQL, then the startup SQL list, then the extra SQL list. An upgrade either migrates each
 * table's shared columns into a fresh copy or drops everything, and both paths end by rebuilding
 * through onCreate.
 */
package com.torderel.iboxcamera.db.base;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DatabaseHelper extends SQLiteOpenHelper {
    private SQLiteDatabase database;
    /**
     * Keyed by table class; each value is an instance built from that class with its no-argument
     * constructor and is cast to DbTable when used.
     */
    private Map tableMap;
    private ArrayList extraSqls;
    private ArrayList startupSqls;

    public DatabaseHelper(Context context, String name,
            SQLiteDatabase.CursorFactory cursorfactory, int version,
            ArrayList tables, ArrayList startupSqls, ArrayList extraSqls) {
        // Adds .db unless the name already ends with it, e.g. "a.b" opens "a.b.db" while "a.db"
        // stays as given.
        super(context, !name.endsWith(".db") ? name + ".db" : name, cursorfactory,
                version);
        this.startupSqls = startupSqls;
        this.extraSqls = extraSqls;
        // Must run before openWritableDb, because opening may call onCreate or onUpgrade, and
        // these read tableMap and the SQL lists.
        registerTables(tables);
        openWritableDb();
    }

    private ArrayList getColumnNames(DbTable table) {
        String[] names = table.getColumns();
        ArrayList nameList = new ArrayList(names.length);
        for (int i = 0; i < names.length; i++) {
            nameList.add(names[i]);
        }
        return nameList;
    }

    private void dropTriggers(SQLiteDatabase db) {
        db.execSQL("DROP TRIGGER IF EXISTS TRIG_MSG_INSERT;");
    }

    /**
     * Keeps data across a schema change. When the old and new tables share columns, the old table
     * is renamed to temp_<name>, the new one is created, the shared columns are copied and the
     * temp table is dropped. All of this runs in one transaction that rolls back if any step
     * throws.
     */
    private void migrateTable(SQLiteDatabase db, DbTable desTable) {
        String commonColumns = getCommonColumns(db, desTable);
        if (commonColumns == null) {
            // 如果commonColumns为空，说明旧表和新表没有相同的字段
            try {
                dropTable(desTable);
            } catch (Exception e) {
            }

        } else {
            try {
                db.beginTransaction();
                String sourceTableName = "temp_" + desTable.getTableName();
                db.execSQL("ALTER TABLE " + desTable.getTableName()
                        + " RENAME TO " + sourceTableName + ";");
                db.execSQL(desTable.getCreateSql());
                db.execSQL("INSERT INTO " + desTable.getTableName() + "("
                        + commonColumns + ") SELECT " + commonColumns
                        + " FROM " + sourceTableName + ";");
                db.execSQL("DROP TABLE " + sourceTableName + ";");
                db.setTransactionSuccessful();
            } catch (Exception e) {
            } finally {
                db.endTransaction();
            }
        }

    }

    private void registerTables(ArrayList tables) {
        tableMap = new HashMap();

        int size = tables.size();
        for (int i = 0; i < size; i++) {
            // A class that cannot be instantiated is logged and left out of the map.
            Class clazz = (Class) tables.get(i);
            if (clazz != null) {
                try {
                    Object instance = clazz.newInstance();
                    tableMap.put(clazz, instance);
                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private boolean needsMigration(int currVersion, int newVersion) {
        // Migration is chosen unless the old version is 1; e.g. 2 to 3 migrates each table, while
        // 1 to 2 drops every table.
        return newVersion >= currVersion && currVersion != 1;
    }

    /**
     * Returns the new table's columns that also exist in the old one, comma-joined in the new
     * table's order; e.g. old (id, name, age) and new (id, name, email) give "id,name". Returns
     * null when the old table has no columns or none match, and scanning stops at the first null
     * or empty new name.
     */
    private String getCommonColumns(SQLiteDatabase db, DbTable commonTable) {
        ArrayList oldColumns = getTableColumns(db, commonTable);

        if (oldColumns != null) {
            int fromListSize = oldColumns.size();
            ArrayList toColumns = getColumnNames(commonTable);
            int toListSize = toColumns.size();
            StringBuffer commonColumnsSb = null;
            for (int i = 0; i < toListSize; i++) {
                String toName = (String) toColumns.get(i);
                if (toName == null || "".equals(toName)) {
                    break;
                }
                for (int j = 0; j < fromListSize; j++) {
                    if (toName.equals(oldColumns.get(j))) {
                        if (commonColumnsSb == null) {
                            commonColumnsSb = new StringBuffer();
                            commonColumnsSb.append(toName);
                        } else {
                            commonColumnsSb.append("," + toName);
                        }
                        break;
                    }
                }
            }

            return commonColumnsSb == null ? null : commonColumnsSb.toString();

        } else {
            return null;
        }
    }

    private void dropIndexes(SQLiteDatabase db) {
        db.execSQL("DROP INDEX IF EXISTS MSG_ID_INDEX");
    }

    private void dropTable(DbTable table) {
        if (table != null) {
            try {
                database.execSQL(table.getDropSql());
            } catch (Exception e) {
            }
        }
    }

    private ArrayList getTableColumns(SQLiteDatabase db, DbTable table) {
        String tableName = table.getTableName();

        Cursor c = null;
        try {
            c = db.rawQuery("PRAGMA table_info(" + tableName + ");", null);

            if ((c != null) && (c.moveToFirst())) {
                ArrayList list = new ArrayList(c.getCount());
                int index = c.getColumnIndexOrThrow("name");
                do {
                    list.add(c.getString(index));
                } while (c.moveToNext());
                return list;
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (c != null && !c.isClosed()) {
                c.close();
            }
        }

        return null;
    }

    private void migrateAllTables(SQLiteDatabase db) {
        Object[] classes = tableMap.keySet().toArray();

        int size = classes.length;
        for (int i = 0; i < size; i++) {
            Object clazz = classes[i];
            if (clazz != null) {
                DbTable table = (DbTable) tableMap.get(clazz);
                if (table != null) {
                    migrateTable(db, table);
                }
            }
        }
    }

    private void dropAllTables(SQLiteDatabase db) {
        Cursor c = db.rawQuery(
                "SELECT name FROM sqlite_master WHERE type='table'", null);
        if (c != null) {
            while (c.moveToNext()) {
                String table = c.getString(0);
                if (!table.equals("sqlite_sequence"))
                    db.execSQL("DROP TABLE " + table);
            }
        }
        if (c != null)
            c.close();
    }

    /**
     * Runs through execSql and so through the database field, which must be set before this runs,
     * as onCreate does.
     */
    private void createAllTables() {
        Object[] classes = tableMap.keySet().toArray();

        int size = classes.length;
        for (int i = 0; i < size; i++) {
            Object clazz = classes[i];
            if (clazz != null) {
                DbTable table = (DbTable) tableMap.get(clazz);
                if (table != null)
                    execSql(table.getCreateSql());
            }
        }
    }

    private void runStartupSqls() {
        if (startupSqls != null) {
            int startupSize = startupSqls.size();
            for (int i = 0; i < startupSize; i++) {
                String sql = (String) startupSqls.get(i);
                if (sql != null)
                    execSql(sql);
            }
        }
    }

    private void runExtraSqls() {
        if (extraSqls != null) {
            int size = extraSqls.size();
            for (int i = 0; i < size; i++) {
                String sql = (String) extraSqls.get(i);
                if (sql != null)
                    execSql(sql);
            }
        }
    }

    /**
     * 更新指定表
     */
    public int update(Class clazz, ContentValues v, String selection,
            String[] selectionArgs) {
        // Looks up the table instance registered for the class and runs the statement against its
        // table name; delete, insert and query follow the same pattern.
        DbTable table = (DbTable) tableMap.get(clazz);
        return database.update(table.getTableName(), v, selection,
                selectionArgs);
    }

    public int delete(Class clazz, String selection, String[] selectionArgs) {
        DbTable table = (DbTable) tableMap.get(clazz);
        return database.delete(table.getTableName(), selection,
                selectionArgs);
    }

    /**
     * 插入指定表
     */
    public long insert(Class clazz, ContentValues v) {
        DbTable table = (DbTable) tableMap.get(clazz);
        return database.insert(table.getTableName(), null, v);
    }

    public long insertWithConflict(Class clazz, ContentValues v, int algorithm) {
        DbTable table = (DbTable) tableMap.get(clazz);
        // algorithm is passed straight to insertWithOnConflict as a CONFLICT_ value; the result is
        // the new row id, or -1 on failure.
        return database.insertWithOnConflict(table.getTableName(), null, v,
                algorithm);
    }

    /**
     * 查询指定表
     */
    public Cursor query(Class clazz, String[] projection, String selection,
            String[] args, String sortOrder) {
        DbTable table = (DbTable) tableMap.get(clazz);
        return database.query(table.getTableName(), projection, selection,
                args, null, null, sortOrder);
    }

    public void markSuccess() {
        // Only meaningful between beginTransaction and endTransaction; without it, endTransaction
        // rolls the transaction back.
        database.setTransactionSuccessful();
    }

    // 执行SQL语句
    public void execSql(String sql) {
        database.execSQL(sql);
    }

    /**
     * 开始事务
     */
    public void beginTransaction() {
        database.beginTransaction();
    }

    /**
     * 结束事务
     */
    public void endTransaction() {
        database.endTransaction();
    }

    private void openWritableDb() {
        database = getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // getWritableDatabase has not returned yet while this runs, so the field is set here for
        // createAllTables and the SQL runners, which use it through execSql.
        this.database = db;

        createAllTables();

        runStartupSqls();

        runExtraSqls();
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // A downgrade keeps no data: every table is dropped and the schema is rebuilt from
        // scratch.
        dropAllTables(db);

        dropTriggers(db); // 无论是否需要Migrate，都要删除相应的触发器
        dropIndexes(db); // 同上
        onCreate(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // As in onCreate, the field is set here for dropTable, which drops a table that
        // shares no column so that onCreate builds it anew.
        this.database = db;
        if (needsMigration(oldVersion, newVersion))
            migrateAllTables(db);
        else
            dropAllTables(db);

        dropTriggers(db); // 无论是否需要Migrate，都要删除相应的触发器
        dropIndexes(db); // 同上
        onCreate(db);
    }
}
