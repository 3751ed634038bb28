/*
 * Holds a single redirect_url, set by the constructor or setter, which Gson maps to and from the
 * JSON key redirect_url.
 */
package com.app.gamebox.bean;

import com.google.gson.annotations.SerializedName;

public final class WithdrawBean {

    @SerializedName("redirect_url")
    public String redirect_url;


    public WithdrawBean(String redirect_url) {
        this.redirect_url = redirect_url;
    }

    public final String getRedirect_url() {
        return this.redirect_url;
    }

    public final void setRedirect_url(String redirect_url) {
        this.redirect_url = redirect_url;
    }
}
