package com.torderel.iboxcamera.db.base;

/**
 *
 * 数据库的每张表必须继承此抽象类
 **/
public abstract class DbTable {

    /**
     * 获取创建表格的SQL
     *
     * @return
     */
    public  abstract String getCreateSql();

    /**
     * 获取删除表格的SQL
     *
     * @return
     */
    public abstract String getDropSql();
    /**
     * 获取表的Columns
     *
     * @return
     */
    public abstract String[] getColumns();

    /**
     * 获取表名
     *
     * @return
     */
    public abstract String getTableName();

}
