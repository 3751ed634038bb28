/*
 * A bottom popup for choosing a photo source. initView finds three views: the camera text goes to
 * SelectPhotoClickListener, the gallery text to DefaultPhotoClickListener and the close view to
 * PhotoCloseClickListener. The first two report to the constructor's OnPopupSelectListener with
 * index 0 or 1 plus a key string, and all three dismiss the popup.
 */
package app.quaneza;

import android.content.Context;
import android.widget.TextView;

import com.app.gamebox.R;
import com.app.gamebox.listener.OnPopupSelectListener;

import com.lxj.xpopup.core.BottomPopupView;

public final class PhotoSelectDialog extends BottomPopupView {


    public TextView cameraView;

    public TextView galleryView;

    public TextView cancelView;

    /**
     * May be null; both selection handlers check it before calling.
     */
    public final OnPopupSelectListener<String> listener;

    public final OnPopupSelectListener<String> getOnPopupSelectListener() {
        return this.listener;
    }


    @Override
    public int getImplLayoutId() {
        return R.layout.fragment_common_dialog_photo_select;
    }

    @Override
    public void initView() {
        super.initView();


        this.cameraView = findViewById(R.id.camera_tv);
        this.galleryView = findViewById(R.id.gallery_tv);
        // The cancel view is found by the close_iv id.
        this.cancelView = findViewById(R.id.close_iv);

        // Each view is wired only if the layout contains its id.
        TextView textView = this.cameraView;
        if (textView != null) {
            textView.setOnClickListener(new SelectPhotoClickListener(this));
        }
        TextView galleryTextView = this.galleryView;
        if (galleryTextView != null) {
            galleryTextView.setOnClickListener(new DefaultPhotoClickListener(this));
        }
        TextView cancelTextView = this.cancelView;
        if (cancelTextView != null) {
            cancelTextView.setOnClickListener(new PhotoCloseClickListener(this));
        }


    }

    public PhotoSelectDialog(Context context, OnPopupSelectListener<String> onPopupSelectListener) {
        super(context);
        this.listener = onPopupSelectListener;
    }
}
