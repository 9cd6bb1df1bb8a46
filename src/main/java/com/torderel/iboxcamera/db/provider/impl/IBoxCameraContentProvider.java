/*
 * Content provider for the login-user table; ProviderUris takes its URI authority from the
 * annotation, and getDbTables hands LoginUserTable to the base class.
 */
package com.torderel.iboxcamera.db.provider.impl;

import com.torderel.iboxcamera.db.base.BaseContentProvider;
import com.torderel.iboxcamera.db.base.ProviderAuthority;
import com.torderel.iboxcamera.db.schema.LoginUserTable;

import java.util.ArrayList;

/**
 * 登录用户表所在的ContentProvider
 */
@ProviderAuthority(authority = "com.torderel.iboxcamera.iboxcamera")
public class IBoxCameraContentProvider extends BaseContentProvider {

    @Override
    public String getAuthority() {
        // This value differs from the annotation's authority, which is the one ProviderUris uses.
        return "iboxcamera";
    }

    @Override
    protected ArrayList getDbTables(ArrayList tableList) {
        tableList.add(LoginUserTable.class);

        return tableList;
    }

}
