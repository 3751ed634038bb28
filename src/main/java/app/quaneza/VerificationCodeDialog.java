/*
 * A centered popup that collects a verification code for a phone number. initView shows the masked
 * number, wires the close icon, the code input and the retry text, then creates and starts a
 * 60-second RetryTimer. While the timer runs, the retry text is unclickable and shows the seconds
 * left; onFinish re-enables it with a fixed label. A retry tap requests a new code and restarts
 * the timer, and a fully entered code goes to the VerificationCodeListener through
 * VerificationInputListener.
 */
package app.quaneza;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.app.gamebox.R;
import com.app.gamebox.listener.VerificationCodeListener;
import com.tuo.customview.VerificationCodeView;

import app.download.PhoneUtils;
import com.lxj.xpopup.core.CenterPopupView;

public final class VerificationCodeDialog extends CenterPopupView {

    public TextView descriptView;
    public TextView retryView;
    public RetryTimer countDownTimer;
    public VerificationCodeView codeView;

    public final String getMobile() {
        return this.mobile;
    }

    /**
     * The raw number is kept here; only the masked form from PhoneUtils.maskPhone is displayed.
     */
    public final String mobile;

    public final VerificationCodeListener getListener() {
        return this.listener;
    }

    /**
     * The retry and input handlers call this without null checks, so it must be non-null.
     */
    public final VerificationCodeListener listener;

    /**
     * Lets RetryClickListener restart the countdown of the dialog it holds.
     */
    public static final void restartTimer(VerificationCodeDialog verificationCodeDialog) {
        verificationCodeDialog.startCountdown();
    }

    public final TextView getRetryTv() {
        return this.retryView;
    }

    public final void setRetryTv(TextView textView) {
        this.retryView = textView;
    }

    public final TextView getDescriptTv() {
        return this.descriptView;
    }

    public final void setDescriptTv(TextView textView) {
        this.descriptView = textView;
    }

    public final VerificationCodeView getVerificationCodeView() {
        return this.codeView;
    }

    public final void setVerificationCodeView(VerificationCodeView verificationCodeView) {
        this.codeView = verificationCodeView;
    }

    public final RetryTimer getCountDownTimer() {
        return this.countDownTimer;
    }

    public final void setCountDownTimer(RetryTimer retryTimer) {
        this.countDownTimer = retryTimer;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.fragment_common_dialog_verification_code;
    }

    @Override
    public void initView() {
        super.initView();
        this.retryView = findViewById(R.id.retry_tv);
        this.descriptView = findViewById(R.id.descript_tv);
        TextView textView = this.descriptView;
        String mobile = PhoneUtils.instance.maskPhone(this.mobile);
        if (textView != null) {
            // The masked number fills the argument of the verification_code_descript format
            // string.
            textView.setText(getContext().getString(R.string.verification_code_descript, mobile));
        }

        // Unlike the other lookups this one is not null-checked, so the layout must contain
        // dialog_close_iv.
        findViewById(R.id.dialog_close_iv).setOnClickListener(new VerificationCloseClickListener(this));

        this.codeView = findViewById(R.id.verification_code_view);
        VerificationCodeView verificationCodeView = this.codeView;
        if (verificationCodeView != null) {
            verificationCodeView.setInputCompleteListener(new VerificationInputListener(this));
        }


        TextView retryTextView = this.retryView;
        if (retryTextView != null) {
            retryTextView.setOnClickListener(new RetryClickListener(this));
        }
        // Each initView makes a new timer: 60000 ms in 1000 ms steps, so the shown seconds count
        // down from at most 60.
        setCountDownTimer(new RetryTimer(60000L, 1000L));
        startCountdown();
    }

    /**
     * Fills the reAcquire format string with the given seconds; nothing happens before initView
     * finds the view.
     */
    public final void setRetryText(int seconds) {
        TextView textView = this.retryView;
        if (textView != null) {
            textView.setText(getContext().getString(R.string.reAcquire, Integer.valueOf(seconds)));
        }
    }

    /**
     * initView calls this after setOnClickListener, which makes a view clickable, so the
     * unclickable state set here is the one that holds.
     */
    public final void startCountdown() {
        if (getCountDownTimer() != null) {
            getCountDownTimer().start();
        }
        TextView retryView = this.retryView;
        if (retryView != null) {
            // Because the retry text stays unclickable while the timer runs, a retry can normally
            // start only after onFinish.
            retryView.setClickable(false);
        }
    }

    /**
     * The constructor only stores its arguments; the views and the timer are created later in
     * initView.
     */
    public VerificationCodeDialog(Context context, String mobile, VerificationCodeListener verificationCodeListener) {
        super(context);
        this.mobile = mobile;
        this.listener = verificationCodeListener;
    }

    /**
     * An inner class, so its callbacks can reach the enclosing dialog's retry text.
     */
    public final class RetryTimer extends CountDownTimer {
        public RetryTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division turns milliseconds into whole seconds, e.g. 59400 shows 59; the int
            // cast limits millisUntilFinished to under about 24 days.
            setRetryText(((int) millisUntilFinished) / 1000);
        }

        @Override
        public void onFinish() {
            TextView retryView = VerificationCodeDialog.this.getRetryTv();
            if (retryView != null) {
                // Re-enables the retry tap that startCountdown turned off.
                retryView.setClickable(true);
            }
            TextView labelView = VerificationCodeDialog.this.getRetryTv();
            if (labelView != null) {
                // The fixed label replaces the countdown text once time is up.
                labelView.setText("发送");
            }
        }

    }
}
