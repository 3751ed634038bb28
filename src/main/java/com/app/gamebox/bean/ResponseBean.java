/*
 * Mutable response holder with an int code, a message and a data payload kept as a string; msg and
 * data start empty and code starts at 0.
 */
package com.app.gamebox.bean;

public final class ResponseBean {
    public String data = "";
    public int code;
    public String msg = "";

    public final String getData() {
        return this.data;
    }

    public final void setData(String data) {
        this.data = data;
    }

    public final int getCode() {
        return this.code;
    }

    public final void setCode(int code) {
        this.code = code;
    }

    public final String getMsg() {
        return this.msg;
    }

    public final void setMsg(String msg) {
        this.msg = msg;
    }
}
