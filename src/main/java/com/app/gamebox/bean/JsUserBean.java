/*
 * Mutable holder for a user's session and display data, kept in public fields with getters and
 * setters that only read or assign them. Every String field starts as an empty string, platform
 * starts at 1, and the two booleans and bottomViewHeight start at false and 0, so a fresh instance
 * has isLogin false. Unlike DeviceInfo it is not Serializable.
 */
package com.app.gamebox.bean;

public final class JsUserBean {
    public String token = "";
    public String gpid = "";
    /**
     * Exposed as isLogin() and setLogin, without the get prefix the other accessors use.
     */
    public boolean isLogin;
    public String userName = "";
    public String avatar = "";
    public String userId = "";
    /**
     * Its accessors keep the field's spelling: is_set_second_p() reads it and set_set_second_p
     * writes it.
     */
    public boolean is_set_second_p;
    public String baseUrl = "";
    public String nickName = "";
    /**
     * Starts at 1, not 0; nothing here limits which values it may take.
     */
    public int platform = 1;
    public int bottomViewHeight;
    public String mobile = "";

    public final String getToken() {
        return this.token;
    }

    public final void setToken(String token) {
        this.token = token;
    }

    public final String getGpid() {
        return this.gpid;
    }

    public final void setGpid(String gpid) {
        this.gpid = gpid;
    }

    public final boolean isLogin() {
        return this.isLogin;
    }

    public final void setLogin(boolean isLogin) {
        this.isLogin = isLogin;
    }

    public final String getUserName() {
        return this.userName;
    }

    public final void setUserName(String userName) {
        this.userName = userName;
    }

    public final String getAvatar() {
        return this.avatar;
    }

    public final void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public final String getUserId() {
        return this.userId;
    }

    public final void setUserId(String userId) {
        this.userId = userId;
    }

    public final boolean is_set_second_p() {
        return this.is_set_second_p;
    }

    public final void set_set_second_p(boolean is_set_second_p) {
        this.is_set_second_p = is_set_second_p;
    }

    public final String getBaseUrl() {
        return this.baseUrl;
    }

    public final void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public final String getNickName() {
        return this.nickName;
    }

    public final void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public final int getPlatform() {
        return this.platform;
    }

    public final void setPlatform(int platform) {
        this.platform = platform;
    }

    public final int getBottomViewHeight() {
        return this.bottomViewHeight;
    }

    public final void setBottomViewHeight(int bottomViewHeight) {
        this.bottomViewHeight = bottomViewHeight;
    }

    public final String getMobile() {
        return this.mobile;
    }

    public final void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
