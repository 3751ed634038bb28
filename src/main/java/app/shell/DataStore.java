package app.shell;

import android.content.Context;

import com.app.gamebox.bean.LoginResultBean;
import com.app.gamebox.listener.APPLoginListener;

/**
 * The session singleton: who is logged in, the channel, and values handed between screens (the
 * pending H5 route and tab, the deep-link gpid, the push payload, server config values). Reached as
 * {@code DataStore.instance}, {@code DataStore.getInstanceLazy()} or {@code DataStore.companion.getInstanceLazy()}.
 */
public final class DataStore {

    public static final DataStore instance = new DataStore();
    public static final DataStore instanceLazy = instance;
    public static final Holder companion = new Holder();
    public static final Holder Companion = companion;

    public static DataStore getInstanceLazy() { return instance; }

    public static DataStore getInstance() { return instance; }

    public static final class Holder {
        public DataStore getInstanceLazy() { return instance; }
    }

    private Context context;
    private LoginResultBean loginResult;
    private APPLoginListener loginListener;
    private int loginType;
    /** The gpid a deep link carries. */
    private String loginToken;
    /** The H5 route waiting for its tab's page. */
    private String mobile;
    /** The tab index waiting for its route. */
    private Integer errorCode;
    /** The support page URL (config type 6). */
    private String nickname;
    /** Config type 21. */
    private String email;
    /** A push payload "type#content" waiting for the home page. */
    private String sessionKey;

    public void setContext(Context context) { this.context = context; }
    public LoginResultBean getLoginResult() { return loginResult; }
    public void setLoginResult(LoginResultBean loginResult) { this.loginResult = loginResult; }
    public boolean isLoggedIn() { return loginResult != null; }
    public APPLoginListener getLoginListener() { return loginListener; }
    public void setLoginListener(APPLoginListener loginListener) { this.loginListener = loginListener; }
    public int getLoginType() { return loginType; }
    public void setLoginType(int loginType) { this.loginType = loginType; }
    public String getLoginToken() { return loginToken; }
    public void setLoginToken(String loginToken) { this.loginToken = loginToken; }
    public String getMobile() { return mobile; }
    public void setMobile(String mobile) { this.mobile = mobile; }
    public Integer getErrorCode() { return errorCode; }
    public void setErrorCode(Integer errorCode) { this.errorCode = errorCode; }
    public String getNickname() { return nickname; }
    public void setNickname(String nickname) { this.nickname = nickname; }
    public String getEmail() { return email; }
    public void setEmail(String email) { this.email = email; }
    public String getSessionKey() { return sessionKey; }
    public void setSessionKey(String sessionKey) { this.sessionKey = sessionKey; }
}
