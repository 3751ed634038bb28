/*
 * A centered popup with a close icon and a confirm text, built from the confirm layout. initView
 * finds both views, sends a close-icon tap to ConfirmCloseClickListener, which only dismisses, and
 * gives the confirm text the listener passed to the constructor. The confirm path does not dismiss
 * the popup itself, so that is up to the caller's listener.
 */
package app.quaneza;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.gamebox.R;

import com.lxj.xpopup.core.CenterPopupView;

public final class ConfirmDialog extends CenterPopupView {

    public ImageView closeIcon;
    public TextView confirmView;

    /**
     * Fixed at construction and attached in initView; a null value leaves the confirm text without
     * a click handler.
     */
    public final View.OnClickListener listener;

    public final ImageView getCloseIv() {
        return this.closeIcon;
    }

    public final void setCloseIv(ImageView imageView) {
        this.closeIcon = imageView;
    }

    public final TextView getConfirmTv() {
        return this.confirmView;
    }

    public final void setConfirmTv(TextView textView) {
        this.confirmView = textView;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.fragment_common_dialog_confirm;
    }

    @Override
    public void initView() {
        super.initView();

        // Both view fields stay null until initView runs, so the getters return null before that.
        this.closeIcon = findViewById(R.id.close_iv);
        this.confirmView = findViewById(R.id.confirm_tv);
        ImageView imageView = this.closeIcon;
        // findViewById returns null when the layout lacks the id, and the checks then skip the
        // wiring.
        if (imageView != null) {
            imageView.setOnClickListener(new ConfirmCloseClickListener(this));
        }
        TextView textView = this.confirmView;
        if (textView != null) {
            textView.setOnClickListener(this.listener);
        }
    }

    public final View.OnClickListener getListener() {
        return this.listener;
    }

    public ConfirmDialog(Context context, View.OnClickListener onClickListener) {
        super(context);
        this.listener = onClickListener;
    }
}
