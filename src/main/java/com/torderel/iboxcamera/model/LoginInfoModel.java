/*
 * Plain Serializable holder for one saved login account; LoginUserDao fills it column by column
 * when reading and reads it back when saving, and the class does no checks of its own.
 */
package com.torderel.iboxcamera.model;

import java.io.Serializable;

public class LoginInfoModel implements Serializable {

    /**
     * Stored in user_id, which the table keeps unique and which deleteUser matches on.
     */
    private String userId;

    /**
     * Written to user_pwd as given, and the table rejects null there.
     */
    private String userPwd;

    private String userNickName;

    private String userMobile;

    private String userEmail;

    /**
     * Kept as text in user_login_time, the column loadAll sorts by descending; the table rejects
     * null there.
     */
    private String userLoginTime;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserPwd() {
        return userPwd;
    }

    public void setUserPwd(String userPwd) {
        this.userPwd = userPwd;
    }

    public String getUserNickName() {
        return userNickName;
    }

    public void setUserNickName(String userNickName) {
        this.userNickName = userNickName;
    }

    public String getUserMobile() {
        return userMobile;
    }

    public void setUserMobile(String userMobile) {
        this.userMobile = userMobile;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    public String getUserLoginTime() {
        return userLoginTime;
    }

    public void setUserLoginTime(String userLoginTime) {
        this.userLoginTime = userLoginTime;
    }

    @Override
    public String toString() {
        // Prints all six fields in declaration order, userPwd included.
        return "LoginInfoModel{" +
                "userId='" + userId + '\'' +
                ", userPwd='" + userPwd + '\'' +
                ", userNickName='" + userNickName + '\'' +
                ", userMobile='" + userMobile + '\'' +
                ", userEmail='" + userEmail + '\'' +
                ", userLoginTime='" + userLoginTime + '\'' +
                '}';
    }
}
