package com.app.gamebox.ui;

import a.i.c.a_2.a_3;
import a.i.c.b.k;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import app.shared.core.AccountStore;
import app.shell.AppConfig;
import app.shared.core.event.RefreshUserMessageEvent;
import app.shared.core.listener.AvatarClickListener;
import app.shared.core.listener.BackClickListener;
import app.shared.core.listener.MobileClickListener;
import app.shared.core.listener.NickNameClickListener;
import app.profile.listener.PayPasswordStatusObserver;
import app.shared.core.listener.PhoneConfirmListener;
import app.shared.core.listener.ResetPasswordClickListener;
import app.shared.core.listener.ResetPayPasswordClickListener;
import app.shared.core.popup.PhoneConfirmPopup;
import app.shared.core.util.LogUtils;
import app.download.PhoneUtils;
import app.shared.core.util.crypto.HmacUtils;

import com.allen.library.CircleImageView;
import com.allen.library.SuperTextView;
import com.app.gamebox.R;
import com.app.gamebox.base.BaseActicity;
import com.app.gamebox.bean.IdentifyCodeBean;
import com.app.gamebox.bean.LoginResultBean;
import com.app.gamebox.bean.Resource;
import com.app.gamebox.bean.ResponseBean;
import com.app.gamebox.bean.Status;
import com.app.gamebox.listener.VerificationCodeListener;
import com.app.gamebox.viewmodel.ForgetViewModel;
import com.app.gamebox.viewmodel.PayPasswordViewModel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

import java.util.Date;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Profile screen for the signed-in account. It shows mobile, id, name, avatar and nickname, and
 * starts the bind-phone, login-password and pay-password reset flows. It receives
 * verification-code input through VerificationCodeListener.
 */
public final class MyProfileActivity extends BaseActicity implements VerificationCodeListener {
    /**
     * Not used in this class; bind-phone results are matched against bindPhoneRequestCode (1)
     * instead.
     */
    public static final int REQUEST_CODE = 0x2;
    /**
     * Intent extra key. When it is true, handleResetPayPwdIntent opens the mobile flow as soon as
     * onCreate finishes.
     */
    public static String resetPayPwdKey = "reset_pay_pwd";
    public int bindPhoneRequestCode = 0x1;
    public PayPasswordViewModel payPasswordViewModel;
    public ForgetViewModel forgetViewModel;
    public CircleImageView avatarView;
    public SuperTextView mobileView;
    public SuperTextView resetPwdView;
    public SuperTextView userNameView;
    public SuperTextView userIdView;
    public SuperTextView resetPayPwdView;
    public View backView;
    public TextView nickNameView;
    public k payPasswordDialog;
    public k forgetDialog;

    public static final Companion Companion = new Companion(null);

    /**
     * Static accessor exposed through Companion so callers can build the intent extra without
     * touching the field.
     */
    public static final String getResetPayPwdKey() {
        return resetPayPwdKey;
    }

    public static final class Companion {
        public final String getResetPayPwdKey() {
            return MyProfileActivity.getResetPayPwdKey();
        }

        public Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }


    /**
     * Every view except the nickname is assumed to exist in activity_user_profile. If an id is
     * missing, the not-null check throws before the cast runs.
     */
    public final void bindViews() {
        View findViewById = findViewById(R.id.civ_login_avatar);
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "findViewById(R.id.civ_login_avatar)");
        avatarView = (CircleImageView) findViewById;
        View findViewById2 = findViewById(R.id.stv_user_mobile);
        Intrinsics.checkExpressionValueIsNotNull(findViewById2, "findViewById(R.id.stv_user_mobile)");
        mobileView = (SuperTextView) findViewById2;
        View findViewById3 = findViewById(R.id.stv_user_password);
        Intrinsics.checkExpressionValueIsNotNull(findViewById3, "findViewById(R.id.stv_user_password)");
        resetPwdView = (SuperTextView) findViewById3;
        View findViewById4 = findViewById(R.id.stv_user_name);
        Intrinsics.checkExpressionValueIsNotNull(findViewById4, "findViewById(R.id.stv_user_name)");
        userNameView = (SuperTextView) findViewById4;
        View findViewById5 = findViewById(R.id.stv_user_id);
        Intrinsics.checkExpressionValueIsNotNull(findViewById5, "findViewById(R.id.stv_user_id)");
        userIdView = (SuperTextView) findViewById5;
        View findViewById6 = findViewById(R.id.iv_back);
        Intrinsics.checkExpressionValueIsNotNull(findViewById6, "findViewById(R.id.iv_back)");
        backView = findViewById6;
        View findViewById7 = findViewById(R.id.tv_user_nick);
        Intrinsics.checkExpressionValueIsNotNull(findViewById7, "findViewById(R.id.tv_user_nick)");
        nickNameView = (TextView) findViewById7;
        View findViewById8 = findViewById(R.id.stv_user_pay_password);
        Intrinsics.checkExpressionValueIsNotNull(findViewById8, "findViewById(R.id.stv_user_pay_password)");
        resetPayPwdView = (SuperTextView) findViewById8;
    }

    /**
     * Runs last in onCreate, so the observers are already registered before any dialog or child
     * activity can produce a result.
     */
    public final void handleResetPayPwdIntent() {
        if (getIntent() != null && getIntent().getBooleanExtra(resetPayPwdKey, false)) {
            handleMobileClick();
        }
    }

    /**
     * Static accessors let the anonymous observers and the listener classes reach private-style
     * state without keeping their own references.
     */
    public static final k access$getPayPasswordDialog$p(MyProfileActivity $this) {
        return $this.payPasswordDialog;
    }

    public static final void access$handleMobileClick(MyProfileActivity $this) {
        $this.handleMobileClick();
    }

    public static final Context access$getActivityContext(MyProfileActivity $this) {
        return $this.getContext();
    }

    /**
     * With no mobile on file, the user is sent to BindPhoneActivity, and its result comes back
     * through onActivityResult. Otherwise a confirm popup is shown for the stored number. The
     * popup is skipped silently if the store, account or context is null.
     */
    public final void handleMobileClick() {
        AccountStore store = AccountStore.Companion.getInstance();
        String mobile = null;
        LoginResultBean accountInfo;
        if (store != null && ((accountInfo = store.getAccountInfo()) != null)) {
            mobile = accountInfo.getMobile();
        }

        if (TextUtils.isEmpty(mobile)) {
            Intent intent = new Intent(this, BindPhoneActivity.class);
            startActivityForResult(intent, bindPhoneRequestCode);
        } else {
            AccountStore store2 = AccountStore.Companion.getInstance();
            LoginResultBean accountInfo2;
            if (store2 != null && ((accountInfo2 = store2.getAccountInfo()) != null)) {
                if (getContext() != null) {
                    // The popup must be attached to the builder before r() is called to display
                    // it.
                    a_3 builder = new a_3(getContext());
                    k dialog = new PhoneConfirmPopup(getContext(), new PhoneConfirmListener(accountInfo2, this));
                    builder.a(dialog);
                    dialog.r();
                }
            }
        }
    }

    public static final void access$setForgetDialog$p(MyProfileActivity $this, k dialog) {
        $this.forgetDialog = dialog;
    }

    public static final PayPasswordViewModel access$getPayPasswordViewModel$p(MyProfileActivity $this) {
        return $this.payPasswordViewModel;
    }

    public static final SuperTextView access$getResetPayPwdView$p(MyProfileActivity $this) {
        return $this.resetPayPwdView;
    }

    /**
     * Does nothing if there is no store or no account info. That case can happen before login, and
     * the fields then keep their layout defaults.
     */
    public final void refreshUserInfo() {
        AccountStore store = AccountStore.Companion.getInstance();
        if (store != null) {
            LoginResultBean accountInfo = store.getAccountInfo();
            if (accountInfo != null) {
                // An empty or null mobile shows the "not bound" label. Any other value is shown
                // masked by PhoneUtils rather than in full.
                if (TextUtils.isEmpty(accountInfo.getMobile())) {
                    mobileView.c("未绑定");
                } else {
                    mobileView.c(PhoneUtils.instance.maskPhone(accountInfo.getMobile()));
                }
                userIdView.c(accountInfo.getUserId());
                userNameView.c(accountInfo.getUname());
                // The avatar load runs only when the URL is non-empty. If loading fails, Glide
                // falls back to the ic_account placeholder.
                if (!TextUtils.isEmpty(accountInfo.getAvatar())) {
                    Context context = getContext();
                    // Uses the application context, so the Glide request is not tied to this
                    // activity's lifecycle.
                    Context applicationContext = context != null ? context.getApplicationContext() : null;
                    RequestManager requestManager = Glide.with(applicationContext);
                    // The URL is read from the store a second time. A null account here loads
                    // null, and Glide then shows the placeholder.
                    LoginResultBean loginInfo = AccountStore.Companion.getInstance().getAccountInfo();
                    RequestBuilder<Drawable> request = requestManager.load(loginInfo != null ? loginInfo.getAvatar() : null);
                    request.apply(new RequestOptions().a(R.drawable.ic_account));
                    request.into(avatarView);
                }
                nickNameView.setText(accountInfo.getNickname());
            }
        }
    }

    /**
     * Must run after bindViews. Every view except the nickname is dereferenced without a null
     * check.
     */
    public final void bindListeners() {

        //返回按钮
        backView.setOnClickListener(new BackClickListener(this));

        //手机号
        mobileView.a(new MobileClickListener(this));

        //重置密码
        resetPwdView.a(new ResetPasswordClickListener(this));

        //重置支付密码
        resetPayPwdView.a(new ResetPayPasswordClickListener(this));

        // 头像
        avatarView.setOnClickListener(new AvatarClickListener(this));

        // 昵称
        if (nickNameView != null) {
            nickNameView.setOnClickListener(new NickNameClickListener(this));
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful bind-phone result triggers a refresh. Canceled results and any other
        // request codes are ignored.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == bindPhoneRequestCode) {
                //重新更新用户信息
                refreshUserInfo();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so the base class can already find its views
        // there.
        setContentView(R.layout.activity_user_profile);
        super.onCreate(savedInstanceState);
        // Order matters: views are bound first, then filled, then wired. The view models must
        // exist before their LiveData is observed.
        bindViews();
        refreshUserInfo();
        bindListeners();
        forgetViewModel = ViewModelProviders.of(this).get(ForgetViewModel.class);
        payPasswordViewModel = ViewModelProviders.of(this).get(PayPasswordViewModel.class);

        // Registered here and unregistered in onDestroy. Registering twice without unregistering
        // would make EventBus throw.
        EventBus.getDefault().register(this);

        if (forgetViewModel != null) {
            LiveData identifyCodeData = forgetViewModel.getIdentifyCodeResult();
            if (identifyCodeData != null) {
                // The result of sending the code is observed, but both branches are empty, so it
                // has no visible effect.
                identifyCodeData.observe(this, new Observer<Resource<IdentifyCodeBean>>() {
                    @Override
                    public void onChanged(Resource<IdentifyCodeBean> t) {
                        if (t != null) {
                            if (t.getStatus() == Status.SUCCESS) {
                            } else if (t.getStatus() == Status.ERROR) {
                            }
                        }
                    }
                });
            }
        }

        if (forgetViewModel != null) {
            LiveData verifyCodeData = forgetViewModel.getVerifyCodeResult();
            if (verifyCodeData != null) {
                // When the code is verified, the forget dialog closes, the login-password reset
                // screen opens with the stored uname and mobile (either may be null), and this
                // screen finishes.
                verifyCodeData.observe(this, new Observer<Resource<ResponseBean>>() {
                    @Override
                    public void onChanged(Resource<ResponseBean> it) {
                        if (it != null) {
                            if (it.getStatus() == Status.SUCCESS) {
                                k dialog = access$getForgetDialog$p(MyProfileActivity.this);
                                if ((dialog != null)) {
                                    dialog.d();
                                }
                                ForgetPasswordResetActivity.Companion companion = ForgetPasswordResetActivity.Companion;
                                Context activityContext = access$getActivityContext(MyProfileActivity.this);
                                AccountStore store = AccountStore.Companion.getInstance();
                                String uname = null;
                                LoginResultBean accountInfo;
                                if (store != null && (accountInfo = store.getAccountInfo()) != null) {
                                    uname = accountInfo.getUname();
                                }
                                AccountStore store1 = AccountStore.Companion.getInstance();
                                String mobile = null;
                                if (store1 != null) {
                                    LoginResultBean accountInfo1 = store1.getAccountInfo();
                                    if (accountInfo1 != null) {
                                        mobile = accountInfo1.getMobile();
                                    }
                                }
                                companion.start(activityContext, uname, mobile);
                                finish();
                            } else if (it.getStatus() == Status.ERROR) {
                                Toast.makeText(access$getActivityContext(MyProfileActivity.this), "验证码错误", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                });
            }
        }

        PayPasswordViewModel viewModel = payPasswordViewModel;
        if (viewModel != null) {
            LiveData sendCodeData = viewModel.getSendCodeResult();
            if (sendCodeData != null) {
                // The same pattern as the verify observer, but it runs on the result of sending
                // the pay-password code and opens PayPasswordResetActivity instead.
                sendCodeData.observe(this, new Observer<Resource<ResponseBean>>() {
                    @Override
                    public void onChanged(Resource<ResponseBean> t) {
                        if (t != null) {
                            if (t.getStatus() == Status.SUCCESS) {
                                if (access$getPayPasswordDialog$p(MyProfileActivity.this) != null) {
                                    access$getPayPasswordDialog$p(MyProfileActivity.this).d();
                                }
                                Context activityContext = access$getActivityContext(MyProfileActivity.this);
                                AccountStore store = AccountStore.Companion.getInstance();
                                String uname = null;
                                LoginResultBean accountInfo;
                                if (store != null && (accountInfo = store.getAccountInfo()) != null) {
                                    uname = accountInfo.getUname();
                                }
                                AccountStore store1 = AccountStore.Companion.getInstance();
                                String mobile = null;
                                if (store1 != null) {
                                    LoginResultBean accountInfo1 = store1.getAccountInfo();
                                    if (accountInfo1 != null) {
                                        mobile = accountInfo1.getMobile();
                                    }
                                }
                                PayPasswordResetActivity.Companion.start(activityContext, uname, mobile);
                                finish();
                            } else if (t.getStatus() == Status.ERROR) {
                                Toast.makeText(access$getActivityContext(MyProfileActivity.this), "验证码错误", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }


                });
            }
        }

        PayPasswordViewModel statusViewModel = payPasswordViewModel;
        if (statusViewModel != null) {
            LiveData statusData = statusViewModel.getPayPasswordStatus();
            if (statusData != null) {
                statusData.observe(this, new PayPasswordStatusObserver<>(this));
            }
        }

        // The pay-password status request is sent only after its observer is attached, so the
        // response is not missed.
        PayPasswordViewModel checkViewModel = payPasswordViewModel;
        if (checkViewModel != null) {
            checkViewModel.checkPayPasswordStatus();
        }
        handleResetPayPwdIntent();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onInputComplete(String content) {
        // Called when the user finishes typing the code. It is verified against the stored mobile.
        // If there is no account or view model, nothing is sent.
        Intrinsics.checkParameterIsNotNull(content, "content");
        LogUtils.logError("输入完成==");
        AccountStore store = AccountStore.Companion.getInstance();
        if (store != null) {
            LoginResultBean accountInfo = store.getAccountInfo();
            if (accountInfo != null) {
                ForgetViewModel viewModel = forgetViewModel;
                if (viewModel != null) {
                    viewModel.verifyCode(accountInfo.getMobile(), content);
                }
            }
        }

    }

    /**
     * Delivered on the main thread, so refreshUserInfo can touch the views directly.
     */
    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public final void onRefreshUserMessageEvent(RefreshUserMessageEvent event) {
        Intrinsics.checkParameterIsNotNull(event, "event");
        refreshUserInfo();
    }

    /**
     * Resends a forget-password code to the stored mobile. Nothing is sent if there is no account.
     */
    @Override
    public void retrySend() {
        AccountStore store = AccountStore.Companion.getInstance();
        if (store != null) {
            LoginResultBean accountInfo = store.getAccountInfo();
            if (accountInfo != null) {
                sendForgetCode(accountInfo.getMobile());
            }
        }
    }

    public static final k access$getForgetDialog$p(MyProfileActivity $this) {
        return $this.forgetDialog;
    }

    public static final int access$getBindPhoneRequestCode$p(MyProfileActivity $this) {
        return $this.bindPhoneRequestCode;
    }

    public static final void access$dispatchForgetCode(MyProfileActivity $this, String phone) {
        $this.sendForgetCode(phone);
    }

    public static final void access$dispatchPayPasswordCode(MyProfileActivity $this, String phone) {
        $this.sendPayPasswordCode(phone);
    }

    /**
     * The signature is an HMAC-SHA256 of phone concatenated with the millisecond timestamp, keyed
     * with the app secret. For example, "13800000000" + "1700000000000" is signed as one string.
     * The server must get the same dateTime that was signed.
     */
    public final void sendForgetCode(String phone) {
        String dateTime = String.valueOf((new Date()).getTime());
        String sign = HmacUtils.sha256Hmac(phone + dateTime, AppConfig.Companion.getAppSecret());
        StringBuilder builder = (new StringBuilder()).append("phone=:").append(phone).append(" dateTime=:").append(dateTime);
        LogUtils.logError(builder.toString());
        ForgetViewModel viewModel = forgetViewModel;
        if (viewModel != null) {
            Intrinsics.checkExpressionValueIsNotNull(sign, "sign");
            viewModel.sendIdentifyCode(phone, dateTime, sign);
        }
    }

    public static final void access$setPayPasswordDialog$p(MyProfileActivity $this, k dialog) {
        $this.payPasswordDialog = dialog;
    }

    /**
     * Same signing scheme as sendForgetCode, but the request goes to the pay-password view model.
     */
    public final void sendPayPasswordCode(String phone) {
        String dateTime = String.valueOf((new Date()).getTime());
        String sign = HmacUtils.sha256Hmac(phone + dateTime, AppConfig.Companion.getAppSecret());
        LogUtils.logError("phone=:" + phone + " dateTime=:" + dateTime);
        PayPasswordViewModel viewModel = payPasswordViewModel;
        if (viewModel != null) {
            Intrinsics.checkExpressionValueIsNotNull(sign, "sign");
            viewModel.sendIdentifyCode(phone, dateTime, sign);
        }
    }
}
