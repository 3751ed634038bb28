/*
 * Collects a user from the launch intent, shows their phone number masked, and runs a two-step SMS
 * check through ForgetViewModel. sendVerificationCode signs the phone number with a timestamp and
 * asks the model to send a code. onInputComplete then submits the entered code for checking. Two
 * LiveData observers handle the replies: a failed send or a failed check shows a toast. A
 * successful check closes the code popup, opens ForgetPasswordResetActivity with the same user
 * name and mobile, and finishes this screen.
 */
package com.app.gamebox.ui;

import app.shell.AppConfig;
import app.profile.listener.ForgetPasswordTypeAgreementListener;
import app.profile.listener.ForgetPasswordTypeCheckListener;
import app.download.Logger;
import app.download.PhoneUtils;
import app.shell.common.util.crypto.HmacSigner;
import com.lxj.xpopup.core.BasePopupView;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.allen.library.SuperTextView;
import com.app.gamebox.R;
import com.app.gamebox.base.BaseActicity;
import com.app.gamebox.bean.IdentifyCodeBean;
import com.app.gamebox.bean.Resource;
import com.app.gamebox.bean.ResponseBean;
import com.app.gamebox.bean.Status;
import com.app.gamebox.listener.VerificationCodeListener;
import com.app.gamebox.view.HeaderView;
import com.app.gamebox.viewmodel.ForgetViewModel;

import java.util.Date;
import java.util.Objects;

public final class ForgetPasswordTypeActivity extends BaseActicity implements VerificationCodeListener {
    /**
     * Null until onCreate obtains it, and every use checks for null, so calls made before then do
     * nothing.
     */
    public ForgetViewModel viewModel;
    public String userName = "";
    /**
     * Stays empty when the intent has no mobile extra. retrySend and onInputComplete then pass the
     * empty string to the view model.
     */
    public String mobile = "";
    public SuperTextView phoneView;
    public SuperTextView resetView;
    /**
     * Assigned only from outside, through setCodeDialog. It may still be null when a check
     * succeeds, and that case is skipped.
     */
    public BasePopupView codeDialog;

    public static final Launcher launcher = new Launcher();

    /**
     * Must run before readIntentExtras and bindListeners, since both silently skip a row whose
     * view was not found.
     */
    public final void bindViews() {
        this.phoneView = (SuperTextView) this.findViewById(R.id.phone_type_layout);
        this.resetView = (SuperTextView) this.findViewById(R.id.phone_type_reset);
    }

    public final void readIntentExtras() {
        String userName = this.getIntent().getStringExtra(AppConfig.ConfigKeys.getUserNameKey());
        // A missing user name throws NullPointerException with this message, so onCreate fails
        // rather than continuing with an empty name.
        Objects.requireNonNull(userName, "user name extra");
        this.userName = userName;
        // The mobile extra is optional; a missing one is shown as unbound
        String mobile = this.getIntent().getStringExtra(AppConfig.ConfigKeys.getUserMobileKey());
        // Turning null into an empty string keeps the isEmpty test below, and the later string
        // joins, free of null.
        this.mobile = mobile != null ? mobile : "";
        if (TextUtils.isEmpty(this.mobile)) {
            SuperTextView phoneView = this.phoneView;
            if (phoneView != null) {
                phoneView.setRightString("未绑定");
            }
        } else {
            SuperTextView phoneView = this.phoneView;
            if (phoneView != null) {
                phoneView.setRightString(PhoneUtils.instance.maskPhone(this.mobile));
            }
        }

    }

    /**
     * Each click listener is given the activity itself.
     */
    public final void bindListeners() {
        SuperTextView phoneView = this.phoneView;
        if (phoneView != null) {
            phoneView.setOnSuperTextViewClickListener(new ForgetPasswordTypeCheckListener(this));
        }
        SuperTextView resetView = this.resetView;
        if (resetView != null) {
            resetView.setOnSuperTextViewClickListener(new ForgetPasswordTypeAgreementListener(this));
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The content view is set first so that findViewById in bindViews can find both rows.
        this.setContentView(R.layout.activity_forget_type_layout);
        super.onCreate(savedInstanceState);
        this.bindViews();
        this.bindListeners();
        this.readIntentExtras();
        HeaderView headerView = this.getHeaderView();
        if (headerView != null) {
            headerView.setTitleText("密码找回");
        }
        // ViewModelProviders scopes the model to this activity, so it outlives a configuration
        // change and its LiveData keeps the last result.
        this.viewModel = ViewModelProviders.of(this).get(ForgetViewModel.class);
        ForgetViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            // Only non-success statuses are read here; a send-code failure shows the server's
            // message.
            LiveData result = viewModel.getIdentifyCodeResult();
            if (result != null) {
                result.observe(this, new Observer<Resource<? extends IdentifyCodeBean>>() {
                    @Override
                    public void onChanged(Resource<? extends IdentifyCodeBean> resource) {
                        if (resource != null) {
                            // A status that is neither SUCCESS nor ERROR falls through with no
                            // effect.
                            if (resource.getStatus() != Status.SUCCESS) {
                                if (resource.getStatus() == Status.ERROR) {
                                    Toast.makeText(ForgetPasswordTypeActivity.this.getContext(), resource.getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    }
                });
            }
        }

        viewModel = this.viewModel;
        if (viewModel != null) {
            LiveData result = viewModel.getVerifyCodeResult();
            if (result != null) {
                result.observe(this, new Observer<Resource<? extends ResponseBean>>() {
                    @Override
                    public void onChanged(Resource<? extends ResponseBean> resource) {
                        if (resource != null) {
                            // Success order: close the popup, open the reset screen with the
                            // stored name and mobile, then finish so Back does not return here.
                            if (resource.getStatus() == Status.SUCCESS) {
                                BasePopupView dialog = ForgetPasswordTypeActivity.this.codeDialog;
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                                ForgetPasswordResetActivity.Companion.launch(ForgetPasswordTypeActivity.this.getContext(), ForgetPasswordTypeActivity.this.userName, ForgetPasswordTypeActivity.this.mobile);
                                ForgetPasswordTypeActivity.this.finish();
                            } else if (resource.getStatus() == Status.ERROR) {
                                Toast.makeText(ForgetPasswordTypeActivity.this.getContext(), resource.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
            }
        }

    }

    @Override
    public void onInputComplete(String content) {
        Logger.logError("输入完成==" + content);
        ForgetViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            viewModel.verifyCode(this.mobile, content);
        }
    }

    @Override
    public void retrySend() {
        this.sendVerificationCode(this.mobile);
    }

    public final void sendVerificationCode(String phone) {
        // Milliseconds since the epoch as a decimal string, for example 1234 ms gives "1234". The
        // signed message is the phone number followed directly by that string.
        String dateTime = String.valueOf((new Date()).getTime());
        // Request signature: HMAC over phone number and timestamp
        String sha256_hmac = HmacSigner.sign(phone + dateTime, AppConfig.ConfigKeys.getAppSecret());
        Logger.logError("phone=:" + phone + " dateTime=:" + dateTime);
        Logger.logError("sha256_hmac=:" + sha256_hmac);
        ForgetViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            // The reply reaches the identify-code observer, which reacts only to ERROR.
            viewModel.sendCode(phone, dateTime, sha256_hmac);
        }
    }

    /**
     * Static helpers that take the activity as an explicit argument and forward to the matching
     * instance member or field.
     */
    public static final void resendCode(ForgetPasswordTypeActivity $this, String phone) {
        $this.sendVerificationCode(phone);
    }

    public static final Context getContext(ForgetPasswordTypeActivity $this) {
        return $this.getContext();
    }

    public static final String getMobile(ForgetPasswordTypeActivity $this) {
        return $this.mobile;
    }

    public static final String getUserName(ForgetPasswordTypeActivity $this) {
        return $this.userName;
    }

    public static final BasePopupView getCodeDialog(ForgetPasswordTypeActivity $this) {
        return $this.codeDialog;
    }

    public static final void setCodeDialog(ForgetPasswordTypeActivity $this, BasePopupView dialog) {
        $this.codeDialog = dialog;
    }

    /**
     * Builds the intent that opens this activity.
     */
    public static final class Launcher {


        public final void launch(Context context, String userName, String mobile) {
            Intent intent = new Intent(context, ForgetPasswordTypeActivity.class);
            intent.putExtra(AppConfig.ConfigKeys.getUserNameKey(), userName);
            // A null mobile is left out of the intent. readIntentExtras then reads null and stores
            // an empty string.
            if (mobile != null) {
                intent.putExtra(AppConfig.ConfigKeys.getUserMobileKey(), mobile);
            }

            // With a null context the intent is built but nothing is started, and no error is
            // raised.
            if (context != null) {
                context.startActivity(intent);
            }

        }

        public Launcher() {
        }
    }
}
