/*
 * Login callbacks: success delivers a result bean, failure a message string.
 */
package com.app.gamebox.listener;

import com.app.gamebox.bean.LoginResultBean;

public interface APPLoginListener {

    /**
     * 调用成功
     */
    void onLoginSuccess(LoginResultBean loginResult);

    /**
     * 调用失败
     */
    void onLoginFailed(String message);
}
