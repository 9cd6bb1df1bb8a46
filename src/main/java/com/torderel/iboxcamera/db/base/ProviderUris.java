/*
 * Builds content URIs from a provider class's ProviderAuthority annotation and a table class's
 * name, and reads a numeric id back out of a URI path.
 */
package com.torderel.iboxcamera.db.base;

import android.net.Uri;

public class ProviderUris {
    /**
     * 从ProviderID的值中解析出_id
     *
     * @param uri
     * @return
     */
    public static int parseId(Uri uri) {
        String id = uri.getPath();
        final String DIVIDER = "===";

        // Only the text after the first '===' is parsed; with no divider -100000000 is returned,
        // and a non-numeric remainder makes Integer.valueOf throw NumberFormatException.
        int start = id.indexOf(DIVIDER);
        if (start == -1) {
            return -100000000;
        } else {
            start += DIVIDER.length();
            return Integer.valueOf(id.substring(start));
        }
    }

    /**
     * 获取URI
     *
     * @param providerClass 继承ContentProvider的类
     * @param tableDef      数据库表的SQL语句文档类
     * @return
     */
    public static Uri buildUri(Class providerClass, Class tableDef) {
        return Uri.parse("content://" + getAuthority(providerClass) + "/" + tableDef.getName());
    }

    /**
     * 获取AUTHORITY
     *
     * @param providerClass
     * @return
     */
    public static String getAuthority(Class providerClass) {
        // A class without ProviderAuthority yields null here, and the next line then throws
        // NullPointerException.
        ProviderAuthority authority = ((ProviderAuthority) providerClass.getAnnotation(ProviderAuthority.class));
        return authority.authority();
    }
}
