/*
 * Shows the signed-in account's profile and runs two code-checked reset flows: the forget-password
 * flow and the pay-password flow. onCreate binds the views, fills them from the DataStore login
 * result, attaches click listeners and observes LiveData from ForgetViewModel and
 * PayPasswordViewModel. Account data is read again from DataStore each time it is needed rather
 * than kept in this class. handleMobileClick opens BindPhoneActivity when no mobile is stored, or
 * shows a PromptDialog for sending a code; it also runs when the launch intent carries a true
 * reset_pay_pwd extra. Codes are sent with an HMAC signature over the phone plus a timestamp. A
 * successful verify result dismisses the stored dialog, opens the matching reset activity with the
 * username and mobile, and finishes this activity.
 */
package com.app.gamebox.ui;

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

import app.shell.DataStore;
import app.shell.AppConfig;
import app.model.Flags;
import app.profile.listener.ProfileEditOpenButtonListener;
import app.profile.listener.FinishClickListener;
import app.profile.listener.BindPhoneClickListener;
import app.profile.listener.ProfileEditOpenClickListener;
import app.profile.listener.PayPasswordStatusObserver;
import app.profile.listener.SendCodeClickListener;
import app.profile.listener.ResetPasswordClickListener;
import app.profile.listener.ResetPayPasswordClickListener;
import app.quaneza.PromptDialog;
import app.download.Logger;
import app.download.PhoneUtils;
import app.shell.common.util.crypto.HmacSigner;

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
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;

import java.util.Date;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements VerificationCodeListener so the code-entry UI can hand completed input to
 * onInputComplete and resend requests to retrySend.
 */
public final class MyProfileActivity extends BaseActicity implements VerificationCodeListener {
    public static final int REQUEST_CODE = 0x2;
    /**
     * Intent extra key; when the launching intent sets it to true, handleResetPayPwdIntent starts
     * the mobile/code flow at the end of onCreate.
     */
    public static String resetPayPwdKey = "reset_pay_pwd";
    /**
     * Request code passed to startActivityForResult for BindPhoneActivity; onActivityResult
     * refreshes the profile only when the result comes back with this code and RESULT_OK.
     */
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
    /**
     * Popup references are set through setPayPasswordDialog and setForgetDialog; the verify-result
     * observers dismiss them on success and skip the dismissal while they are still null.
     */
    public BasePopupView payPasswordDialog;
    public BasePopupView forgetDialog;

    /**
     * Static holder in the style of a companion object; its one method forwards to the static
     * getResetPayPwdKey.
     */
    public static final Companion Companion = new Companion();

    public static final String getResetPayPwdKey() {
        return resetPayPwdKey;
    }

    public static final class Companion {
        public final String getResetPayPwdKey() {
            return MyProfileActivity.getResetPayPwdKey();
        }

        public Companion() {
        }
    }


    /**
     * Must run after setContentView; requireNonNull throws NullPointerException as soon as the
     * layout lacks any of these ids, so later code can use the fields without null checks.
     */
    public final void bindViews() {
        avatarView = Objects.requireNonNull(findViewById(R.id.civ_login_avatar));
        mobileView = Objects.requireNonNull(findViewById(R.id.stv_user_mobile));
        resetPwdView = Objects.requireNonNull(findViewById(R.id.stv_user_password));
        userNameView = Objects.requireNonNull(findViewById(R.id.stv_user_name));
        userIdView = Objects.requireNonNull(findViewById(R.id.stv_user_id));
        backView = Objects.requireNonNull(findViewById(R.id.iv_back));
        nickNameView = Objects.requireNonNull(findViewById(R.id.tv_user_nick));
        resetPayPwdView = Objects.requireNonNull(findViewById(R.id.stv_user_pay_password));
    }

    /**
     * A missing intent or an absent extra both read as false, so a normal launch does nothing
     * here.
     */
    public final void handleResetPayPwdIntent() {
        if (getIntent() != null && getIntent().getBooleanExtra(resetPayPwdKey, false)) {
            handleMobileClick();
        }
    }

    /**
     * Static accessors that take the activity explicitly; the anonymous observers in onCreate
     * reach the dialogs and context through getPayPasswordDialog, getForgetDialog and
     * getActivityContext.
     */
    public static final BasePopupView getPayPasswordDialog(MyProfileActivity $this) {
        return $this.payPasswordDialog;
    }

    public static final void triggerMobileClick(MyProfileActivity $this) {
        $this.handleMobileClick();
    }

    public static final Context getActivityContext(MyProfileActivity $this) {
        return $this.getContext();
    }

    /**
     * Chooses between binding and verifying. A null or empty stored mobile, or no store or login
     * result, opens BindPhoneActivity for a result. Otherwise the login result is looked up again
     * and a PromptDialog built around SendCodeClickListener is shown for that account. Nothing is
     * shown if that second lookup or the context is null.
     */
    public final void handleMobileClick() {
        DataStore store = DataStore.getInstanceLazy();
        String mobile = null;
        LoginResultBean accountInfo;
        if (store != null && ((accountInfo = store.getLoginResult()) != null)) {
            mobile = accountInfo.getMobile();
        }

        if (TextUtils.isEmpty(mobile)) {
            Intent intent = new Intent(this, BindPhoneActivity.class);
            startActivityForResult(intent, bindPhoneRequestCode);
        } else {
            DataStore currentStore = DataStore.getInstanceLazy();
            LoginResultBean currentAccount;
            if (currentStore != null && ((currentAccount = currentStore.getLoginResult()) != null)) {
                if (getContext() != null) {
                    // The popup must be attached to the builder before show() is called to display
                    // it.
                    XPopup.Builder builder = new XPopup.Builder(getContext());
                    BasePopupView dialog = new PromptDialog(getContext(), new SendCodeClickListener(currentAccount, this));
                    builder.asCustom(dialog);
                    dialog.show();
                }
            }
        }
    }

    public static final void setForgetDialog(MyProfileActivity $this, BasePopupView dialog) {
        $this.forgetDialog = dialog;
    }

    public static final PayPasswordViewModel getPayPasswordViewModel(MyProfileActivity $this) {
        return $this.payPasswordViewModel;
    }

    public static final SuperTextView getResetPayPwdView(MyProfileActivity $this) {
        return $this.resetPayPwdView;
    }

    /**
     * Rewrites the profile views from the DataStore login result and does nothing if the store or
     * the result is null. It runs at creation, after a successful phone bind and on every Flags
     * event, so it must stay safe to repeat.
     */
    public final void refreshUserInfo() {
        DataStore store = DataStore.getInstanceLazy();
        if (store != null) {
            LoginResultBean accountInfo = store.getLoginResult();
            if (accountInfo != null) {
                if (TextUtils.isEmpty(accountInfo.getMobile())) {
                    // With no mobile, the row shows a fixed unbound label instead of a masked
                    // number.
                    mobileView.setRightString("未绑定");
                } else {
                    mobileView.setRightString(PhoneUtils.instance.maskPhone(accountInfo.getMobile()));
                }
                userIdView.setRightString(accountInfo.getUserId());
                userNameView.setRightString(accountInfo.getUname());
                // When the avatar is empty no load starts, so the view keeps whatever image it
                // already had. The URL is read again from DataStore for the request, and Glide is
                // tied to the application context rather than to this activity.
                if (!TextUtils.isEmpty(accountInfo.getAvatar())) {
                    Context context = getContext();
                    Context applicationContext = context != null ? context.getApplicationContext() : null;
                    RequestManager requestManager = Glide.with(applicationContext);
                    LoginResultBean loginInfo = DataStore.getInstanceLazy().getLoginResult();
                    RequestBuilder<Drawable> request = requestManager.load(loginInfo != null ? loginInfo.getAvatar() : null);
                    request.apply(new RequestOptions().placeholder(R.drawable.ic_account));
                    request.into(avatarView);
                }
                nickNameView.setText(accountInfo.getNickname());
            }
        }
    }

    /**
     * Must run after bindViews, because every listener target is one of the fields set there; each
     * listener is given this activity.
     */
    public final void bindListeners() {

        //返回按钮
        backView.setOnClickListener(new FinishClickListener(this));

        //手机号
        mobileView.setOnSuperTextViewClickListener(new BindPhoneClickListener(this));

        //重置密码
        resetPwdView.setOnSuperTextViewClickListener(new ResetPasswordClickListener(this));

        //重置支付密码
        resetPayPwdView.setOnSuperTextViewClickListener(new ResetPayPasswordClickListener(this));

        // 头像
        avatarView.setOnClickListener(new ProfileEditOpenButtonListener(this));

        // 昵称
        if (nickNameView != null) {
            nickNameView.setOnClickListener(new ProfileEditOpenClickListener(this));
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results other than RESULT_OK, or results for other request codes, leave the views
        // unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == bindPhoneRequestCode) {
                //重新更新用户信息
                refreshUserInfo();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_user_profile);
        super.onCreate(savedInstanceState);
        // Order matters: the views must be bound before refreshUserInfo writes to them and before
        // bindListeners attaches to them.
        bindViews();
        refreshUserInfo();
        bindListeners();
        // Both view models are scoped to this activity through ViewModelProviders, so the
        // observers below and the send and verify methods share the same instances.
        forgetViewModel = ViewModelProviders.of(this).get(ForgetViewModel.class);
        payPasswordViewModel = ViewModelProviders.of(this).get(PayPasswordViewModel.class);

        // Paired with unregister in onDestroy; this registration is what lets
        // onRefreshUserMessageEvent receive Flags events.
        EventBus.getDefault().register(this);

        if (forgetViewModel != null) {
            LiveData identifyCodeData = forgetViewModel.getIdentifyCodeResult();
            if (identifyCodeData != null) {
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
                // On a successful forget-password code check this observer dismisses the forget
                // dialog, opens ForgetPasswordResetActivity with the stored username and mobile
                // (null when unavailable) and closes this screen. An ERROR status shows a short
                // code-error toast and keeps the screen open; other statuses are ignored.
                verifyCodeData.observe(this, new Observer<Resource<ResponseBean>>() {
                    @Override
                    public void onChanged(Resource<ResponseBean> it) {
                        if (it != null) {
                            if (it.getStatus() == Status.SUCCESS) {
                                BasePopupView dialog = getForgetDialog(MyProfileActivity.this);
                                if ((dialog != null)) {
                                    dialog.dismiss();
                                }
                                ForgetPasswordResetActivity.Companion companion = ForgetPasswordResetActivity.Companion;
                                Context activityContext = getActivityContext(MyProfileActivity.this);
                                DataStore store = DataStore.getInstanceLazy();
                                String uname = null;
                                LoginResultBean accountInfo;
                                if (store != null && (accountInfo = store.getLoginResult()) != null) {
                                    uname = accountInfo.getUname();
                                }
                                DataStore mobileStore = DataStore.getInstanceLazy();
                                String mobile = null;
                                if (mobileStore != null) {
                                    LoginResultBean mobileAccount = mobileStore.getLoginResult();
                                    if (mobileAccount != null) {
                                        mobile = mobileAccount.getMobile();
                                    }
                                }
                                companion.launch(activityContext, uname, mobile);
                                finish();
                            } else if (it.getStatus() == Status.ERROR) {
                                Toast.makeText(getActivityContext(MyProfileActivity.this), "验证码错误", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                });
            }
        }

        PayPasswordViewModel viewModel = payPasswordViewModel;
        if (viewModel != null) {
            LiveData verifyPayCodeData = viewModel.getVerifyCodeResult();
            if (verifyPayCodeData != null) {
                // The same pattern as the verify observer, but it runs on the result of verifying
                // the pay-password code and opens PayPasswordResetActivity instead.
                verifyPayCodeData.observe(this, new Observer<Resource<ResponseBean>>() {
                    @Override
                    public void onChanged(Resource<ResponseBean> t) {
                        if (t != null) {
                            if (t.getStatus() == Status.SUCCESS) {
                                if (getPayPasswordDialog(MyProfileActivity.this) != null) {
                                    getPayPasswordDialog(MyProfileActivity.this).dismiss();
                                }
                                Context activityContext = getActivityContext(MyProfileActivity.this);
                                DataStore store = DataStore.getInstanceLazy();
                                String uname = null;
                                LoginResultBean accountInfo;
                                if (store != null && (accountInfo = store.getLoginResult()) != null) {
                                    uname = accountInfo.getUname();
                                }
                                DataStore mobileStore = DataStore.getInstanceLazy();
                                String mobile = null;
                                if (mobileStore != null) {
                                    LoginResultBean mobileAccount = mobileStore.getLoginResult();
                                    if (mobileAccount != null) {
                                        mobile = mobileAccount.getMobile();
                                    }
                                }
                                PayPasswordResetActivity.Companion.start(activityContext, uname, mobile);
                                finish();
                            } else if (t.getStatus() == Status.ERROR) {
                                Toast.makeText(getActivityContext(MyProfileActivity.this), "验证码错误", Toast.LENGTH_SHORT).show();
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
                // The status observer is attached before checkPayPasswordStatus is requested
                // below, so the status result is delivered to it.
                statusData.observe(this, new PayPasswordStatusObserver(this));
            }
        }

        PayPasswordViewModel checkViewModel = payPasswordViewModel;
        if (checkViewModel != null) {
            checkViewModel.checkPayPasswordStatus();
        }
        // Runs last, after both view models and all observers exist, so a reset_pay_pwd launch
        // starts the code flow on a fully set-up screen.
        handleResetPayPwdIntent();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate; without it the default bus would keep a
        // reference to the destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Receives the entered code and checks it through ForgetViewModel.verifyCode against the
     * stored mobile, so the result arrives in the forget verify observer. Nothing happens without
     * a login result or a view model.
     */
    @Override
    public void onInputComplete(String content) {
        Logger.logError("输入完成==");
        DataStore store = DataStore.getInstanceLazy();
        if (store != null) {
            LoginResultBean accountInfo = store.getLoginResult();
            if (accountInfo != null) {
                ForgetViewModel viewModel = forgetViewModel;
                if (viewModel != null) {
                    viewModel.verifyCode(accountInfo.getMobile(), content);
                }
            }
        }

    }

    /**
     * Main-thread delivery is needed because refreshUserInfo updates views; any Flags event
     * triggers a full refresh, whatever it carries.
     */
    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public final void onRefreshUserMessageEvent(Flags event) {
        refreshUserInfo();
    }

    /**
     * Resends the forget-password code to the stored mobile; with no store or login result nothing
     * is sent.
     */
    @Override
    public void retrySend() {
        DataStore store = DataStore.getInstanceLazy();
        if (store != null) {
            LoginResultBean accountInfo = store.getLoginResult();
            if (accountInfo != null) {
                sendForgetCode(accountInfo.getMobile());
            }
        }
    }

    public static final BasePopupView getForgetDialog(MyProfileActivity $this) {
        return $this.forgetDialog;
    }

    public static final int getBindPhoneRequestCode(MyProfileActivity $this) {
        return $this.bindPhoneRequestCode;
    }

    /**
     * Static forwarders to the two send methods, taking the phone number that should receive the
     * code.
     */
    public static final void dispatchForgetCode(MyProfileActivity $this, String phone) {
        $this.sendForgetCode(phone);
    }

    public static final void dispatchPayPasswordCode(MyProfileActivity $this, String phone) {
        $this.sendPayPasswordCode(phone);
    }

    /**
     * Signs the phone followed by the current time in epoch milliseconds, using HmacSigner and the
     * app secret. It then logs the phone and timestamp and passes phone, timestamp and signature
     * to ForgetViewModel.sendCode. For phone p and time t the signed text is p followed directly
     * by t with no separator, so the timestamp that is sent is the same string that was signed.
     */
    public final void sendForgetCode(String phone) {
        String dateTime = String.valueOf((new Date()).getTime());
        String sign = HmacSigner.sign(phone + dateTime, AppConfig.Companion.getAppSecret());
        StringBuilder builder = (new StringBuilder()).append("phone=:").append(phone).append(" dateTime=:").append(dateTime);
        Logger.logError(builder.toString());
        ForgetViewModel viewModel = forgetViewModel;
        if (viewModel != null) {
            viewModel.sendCode(phone, dateTime, sign);
        }
    }

    public static final void setPayPasswordDialog(MyProfileActivity $this, BasePopupView dialog) {
        $this.payPasswordDialog = dialog;
    }

    /**
     * Signs and logs in the same way as sendForgetCode, but sends the request through
     * PayPasswordViewModel.sendIdentifyCode; each call takes a fresh timestamp and signature.
     */
    public final void sendPayPasswordCode(String phone) {
        String dateTime = String.valueOf((new Date()).getTime());
        String sign = HmacSigner.sign(phone + dateTime, AppConfig.Companion.getAppSecret());
        Logger.logError("phone=:" + phone + " dateTime=:" + dateTime);
        PayPasswordViewModel viewModel = payPasswordViewModel;
        if (viewModel != null) {
            viewModel.sendIdentifyCode(phone, dateTime, sign);
        }
    }
}
