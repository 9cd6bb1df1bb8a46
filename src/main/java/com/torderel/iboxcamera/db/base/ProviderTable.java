/*
 * Base for tables served through a provider path. The data methods return 0, 0L or null until
 * overridden. getPaths lists the paths the provider registers, and the provider routes each
 * matching call here along with its helper.
 */
package com.torderel.iboxcamera.db.base;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;

public abstract class ProviderTable
{
  public int update(String path, ContentValues values, String selection, String[] selectionArgs, DatabaseHelper helper)
  {
    return 0;
  }

  public int delete(String path, String selection, String[] selectionArgs, DatabaseHelper helper)
  {
    return 0;
  }

  public long insert(String path, ContentValues values, DatabaseHelper helper)
  {
    return 0L;
  }

  public Cursor query(String path, String[] projection, String selection, String[] selectionArgs, String sortOrder, DatabaseHelper helper)
  {
    return null;
  }

  public abstract ArrayList getPaths();
}
