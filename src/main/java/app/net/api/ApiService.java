/*
 * Declares the server's HTTP endpoints as Retrofit methods for login and registration, device log
 * reporting, game info, user profile, address, avatar and pay-password management, server
 * configuration and a goods query. Every method returns an RxJava Observable typed to a response
 * bean, and the request is sent only when that Observable is subscribed. Form posts carry their
 * parameters as url-encoded body fields, while GET calls put them in the query string.
 */
package app.net.api;

import com.app.gamebox.bean.AddressListResultBean;
import com.app.gamebox.bean.AvatarListResultBean;
import com.app.gamebox.bean.ForgetVerifyNameBean;
import com.app.gamebox.bean.GameInfoBean;
import com.app.gamebox.bean.IdentifyCodeBean;
import com.app.gamebox.bean.LoginResultBean;
import com.app.gamebox.bean.PayPasswordStatusBean;
import com.app.gamebox.bean.ResponseBean;
import com.app.gamebox.bean.ServerConfigBean;
import com.app.gamebox.bean.UploadAvatarBean;
import com.app.gamebox.bean.UserInfoBean;
import com.app.gamebox.bean.UserLevelBean;
import com.app.gamebox.bean.UserVipInfoBean;
import com.app.gamebox.bean.WithdrawBean;

import io.reactivex.Observable;

import okhttp3.MultipartBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * Paths starting with a slash replace any path component of the base URL, while the relative
 * goods/getIntegral path is appended under it.
 */
public interface ApiService {
    /*** 登录注册相关 */
    @FormUrlEncoded
    @POST("/sdk/register")
    Observable<LoginResultBean> register(
    @Field("username") String username,
    @Field("password") String password,
    @Field("platform") int platform
    );

    /**
     * Takes the same fields as register, except that a captcha replaces the password.
     */
    @FormUrlEncoded
    @POST("/sdk/registerByCaptcha")
    Observable<LoginResultBean> registerByCaptcha(
    @Field("username") String username,
    @Field("captcha") String captcha,
    @Field("platform") int platform
    );

    @FormUrlEncoded
    @POST("/sdk/login")
    Observable<LoginResultBean> login(
    @Field("username") String username,
    @Field("password") String password,
    @Field("platform") int platform
    );

    /**
     * Sends only the platform value, with no username or password, unlike login.
     */
    @FormUrlEncoded
    @POST("/sdk/enterBox")
    Observable<LoginResultBean> enterBox(
    @Field("platform") int platform
    );

    /**
     * Captcha and mobile go in the query string of a GET, not in a form body.
     */
    @GET("/sdk/verifyPhoneCaptcha")
    Observable<ResponseBean> verifyPhoneCaptcha(
    @Query("captcha") String captcha,
    @Query("mobile") String mobile
    );

    /**
     * Responds with the same LoginResultBean type as login and register.
     */
    @FormUrlEncoded
    @POST("/sdk/getRefreshToken")
    Observable<LoginResultBean> getRefreshToken(
    @Field("token") String token,
    @Field("user_id") String userId
    );

    /**
     * ctime and sign are sent exactly as passed in; this interface does not compute them.
     */
    @FormUrlEncoded
    @POST("/sdk/getCaptcha")
    Observable<ResponseBean> getCaptcha(
    @Field("phone_number") String phoneNumber,
    @Field("ctime") String ctime,
    @Field("sign") String sign
    );

    @GET("/sdk/verifyName")
    Observable<ForgetVerifyNameBean> verifyName(
    @Query("username") String username,
    @Query("gvid") String gvid,
    @Query("vcode") String vcode,
    @Query("platform") int platform
    );

    @GET("/sdk/resetPwd")
    Observable<ResponseBean> resetPwd(
    @Query("username") String username,
    @Query("password") String password,
    @Query("platform") int platform
    );

    /**
     * Takes no arguments, so the request carries no parameters of its own.
     */
    @GET("/sdk/logout")
    Observable<ResponseBean> logout();

    /*** 上报登录日志相关 */
    @FormUrlEncoded
    @POST("/sdk/loginLog")
    Observable<ResponseBean> loginLog(
    @Field("platform") int platform,
    @Field("user_id") String userId,
    @Field("device") String device,
    @Field("device_id") String deviceId,
    @Field("device_brand") String deviceBrand,
    @Field("device_model") String deviceModel,
    @Field("device_os") String deviceOs
    );

    /**
     * Takes the same seven fields as loginLog, posted to the registration log path.
     */
    @FormUrlEncoded
    @POST("/sdk/registerLog")
    Observable<ResponseBean> postRegisterLog(
    @Field("platform") int platform,
    @Field("user_id") String userId,
    @Field("device") String device,
    @Field("device_id") String deviceId,
    @Field("device_brand") String deviceBrand,
    @Field("device_model") String deviceModel,
    @Field("device_os") String deviceOs
    );

    /**
     * Works like the other log calls but has no user_id, carrying only platform and device
     * details.
     */
    @FormUrlEncoded
    @POST("/sdk/activeLog")
    Observable<ResponseBean> postActiveLog(
    @Field("platform") int platform,
    @Field("device") String device,
    @Field("device_id") String deviceId,
    @Field("device_brand") String deviceBrand,
    @Field("device_model") String deviceModel,
    @Field("device_os") String deviceOs
    );


    /*** 游戏相关 */
    @FormUrlEncoded
    @POST("/game/playGameInfo")
    Observable<GameInfoBean> getPlayGameInfo(
    @Field("game_id") String gameId
    );

    /*** 个人信息 */
    @GET("/user/getUserInfo")
    Observable<UserInfoBean> getUserInfo(
    @Query("user_id") String userId
    );

    /**
     * Retrofit omits any field whose argument is null, so callers can leave some of these ten
     * strings out of the body.
     */
    @FormUrlEncoded
    @POST("/user/addAndUpdateUserAddress")
    Observable<ResponseBean> addAndUpdateUserAddress(
    @Field("id") String id,
    @Field("user_name") String userName,
    @Field("phone") String phone,
    @Field("province") String province,
    @Field("city") String city,
    @Field("area") String area,
    @Field("address") String address,
    @Field("gate_number") String gateNumber,
    @Field("user_default") String userDefault,
    @Field("user_status") String userStatus
    );

    @GET("/user/getUserAddress")
    Observable<AddressListResultBean> getUserAddress();

    /**
     * gender is a boxed Integer, so passing null drops it from the form instead of sending a
     * number.
     */
    @FormUrlEncoded
    @POST("/user/updateUserBaseInfo")
    Observable<ResponseBean> updateUserBaseInfo(
    @Field("nickname") String nickname,
    @Field("birthday") String birthday,
    @Field("gender") Integer gender,
    @Field("introduction") String introduction
    );

    @FormUrlEncoded
    @POST("/user/setAvatar")
    Observable<ResponseBean> setAvatar(
    @Field("url") String url
    );

    @GET("/user/getAvatar")
    Observable<AvatarListResultBean> getAvatarList(
    @Query("number") int number,
    @Query("sys_type") int sysType
    );

    @Multipart
    @POST("/user/uploadAvatar")
    Observable<UploadAvatarBean> uploadAvatar(
    @Part MultipartBody.Part part
    );

    @FormUrlEncoded
    @POST("/user/bindPhone")
    Observable<ResponseBean> bindPhone(
    @Field("phone_number") String phoneNumber,
    @Field("captcha") String captcha
    );

    @GET("/user/upPayPwd")
    Observable<ResponseBean> upPayPwd(
    @Query("pay_pwd") String payPwd
    );

    // 等级制度说明
    @GET("/sdk/getUserLevel")
    Observable<UserLevelBean> getUserLevel(
    @Query("user_id") String userId
    );

    /**
     * Takes no arguments and returns a PayPasswordStatusBean rather than a ResponseBean.
     */
    @GET("/user/isSetPayPwd")
    Observable<PayPasswordStatusBean> getPayPasswordStatus();


    /*** 服务信息 */
    @GET("/user/getConfData")
    Observable<ServerConfigBean> getServerConfig(
    @Query("type") int type
    );

    /**
     * Takes no arguments and is the only endpoint under /common.
     */
    @GET("/common/vcode")
    Observable<IdentifyCodeBean> getIdentifyCode();

    @GET("/sdk/getSessionIdUrl")
    Observable<WithdrawBean> getSessionIdUrl();


    /*** 商品 */
    @GET("goods/getIntegral")
    Observable<UserVipInfoBean> getIntegral();

}
