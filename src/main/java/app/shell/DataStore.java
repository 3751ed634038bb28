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
    private String deepLinkGpid;
    /** The H5 route waiting for its tab's page. */
    private String pendingRoute;
    /** The tab index waiting for its route. */
    private Integer pendingTab;
    /** The support page URL (config type 6). */
    private String supportUrl;
    /** The agreement page URL (config type 21). */
    private String agreementPageUrl;
    /** A push payload "type#content" waiting for the home page. */
    private String pendingPush;

    public void setContext(Context context) { this.context = context; }
    public LoginResultBean getLoginResult() { return loginResult; }
    public void setLoginResult(LoginResultBean loginResult) { this.loginResult = loginResult; }
    public boolean isLoggedIn() { return loginResult != null; }
    public APPLoginListener getLoginListener() { return loginListener; }
    public void setLoginListener(APPLoginListener loginListener) { this.loginListener = loginListener; }
    public int getLoginType() { return loginType; }
    public void setLoginType(int loginType) { this.loginType = loginType; }
    public String getDeepLinkGpid() { return deepLinkGpid; }
    public void setDeepLinkGpid(String deepLinkGpid) { this.deepLinkGpid = deepLinkGpid; }
    public String getPendingRoute() { return pendingRoute; }
    public void setPendingRoute(String pendingRoute) { this.pendingRoute = pendingRoute; }
    public Integer getPendingTab() { return pendingTab; }
    public void setPendingTab(Integer pendingTab) { this.pendingTab = pendingTab; }
    public String getSupportUrl() { return supportUrl; }
    public void setSupportUrl(String supportUrl) { this.supportUrl = supportUrl; }
    public String getAgreementPageUrl() { return agreementPageUrl; }
    public void setAgreementPageUrl(String agreementPageUrl) { this.agreementPageUrl = agreementPageUrl; }
    public String getPendingPush() { return pendingPush; }
    public void setPendingPush(String pendingPush) { this.pendingPush = pendingPush; }
}
