/*
 * Single callback that receives a result string on success.
 */
package com.app.gamebox.listener;

public interface StartAppLinstener {
    public void onScuccess(String result);
}
