/*
 * Callbacks for a finished code entry and for a resend request.
 */
package com.app.gamebox.listener;

public interface VerificationCodeListener {

    //输入完成回调
    public void onInputComplete(String code);

    //重新发送回调
    public void retrySend();
}
