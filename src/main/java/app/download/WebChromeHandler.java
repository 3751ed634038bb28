/*
 * Connects a WebView's page events to native UI. Load progress goes to an optional ProgressBar,
 * and the page title goes to an optional TextView. A page's file upload opens an image picker, and
 * the pending callback is kept in a field. The hosting Activity must forward onActivityResult to
 * handleActivityResult to answer that callback. Resource permission requests are granted or denied
 * by comparing the host of the requesting origin with the host of AppConfig.h5BaseUrl.
 */
package app.download;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.profile.listener.GlideImageEngine;
import app.shell.AppConfig;
import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.List;

public class WebChromeHandler extends WebChromeClient {
    /**
     * This single-Uri callback is answered only in handleActivityResult and set to null after use,
     * so each callback is answered once.
     */
    public ValueCallback<Uri> fileCallback;
    /**
     * onShowFileChooser stores this callback. It is nulled after each answer because WebView
     * rejects a second answer to the same request.
     */
    public ValueCallback<Uri[]> filePathCallbacks;
    public Activity activity;
    public ProgressBar progressBar;
    public TextView titleView;

    /**
     * This form leaves titleView null, so onReceivedTitle only calls super.
     */
    public WebChromeHandler(Activity activity, ProgressBar progressBar) {
        this.activity = activity;
        this.progressBar = progressBar;
    }

    public WebChromeHandler(Activity activity, ProgressBar progressBar, TextView titleView) {
        this.activity = activity;
        this.progressBar = progressBar;
        this.titleView = titleView;
    }

    /**
     * 打开图片选择器，结果以请求码188返回
     */
    public final void openPicker() {
        // The gallery shows images only and allows exactly one pick with a square crop.
        // Compression is on, so a result can carry a compress path, which handleActivityResult
        // prefers.
        PictureSelectionModel model = PictureSelector.create(activity).openGallery(PictureMimeType.ofImage());
        model.imageEngine(GlideImageEngine.instance);
        model.maxSelectNum(1);
        model.minSelectNum(1);
        model.imageSpanCount(4);
        model.selectionMode(PictureConfig.SINGLE);
        model.previewImage(false);
        model.isCamera(false);
        model.isZoomAnim(false);
        model.enableCrop(true);
        model.compress(true);
        // The 0.5 thumbnail scale (sizeMultiplier) is gone from PictureSelector 2.7; the image
        // engine sizes the thumbnails.
        model.showCropFrame(false);
        model.showCropGrid(true);
        model.withAspectRatio(1, 1);
        model.freeStyleCropEnabled(false);
        // forResult launches the picker from the Activity, so the result arrives at the Activity,
        // not at this client.
        model.forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void onPermissionRequest(PermissionRequest request) {
        // Only the app's own pages get the device resources they ask for; other origins are refused.
        if (Uri.parse(AppConfig.h5BaseUrl).getHost().equals(request.getOrigin().getHost())) {
            // Every resource the page asked for is granted at once.
            request.grant(request.getResources());
        } else {
            request.deny();
        }
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // Without a bar, the super call below is skipped too.
        if (progressBar == null) {
            return;
        }
        // The bar hides at 100, and any lower value shows it again, so a new load after completion
        // makes it reappear.
        if (newProgress == 100) {
            progressBar.setVisibility(View.GONE);
        } else {
            if (progressBar.getVisibility() == View.GONE) {
                progressBar.setVisibility(View.VISIBLE);
            }
            progressBar.setProgress(newProgress);
        }
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // A title is shown only when the three-argument constructor supplied a view.
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallbacks, WebChromeClient.FileChooserParams
            fileChooserParams) {
        // The image picker always opens, whatever accept types fileChooserParams carries.
        // Returning true tells WebView that this client will answer the stored callback later.
        this.filePathCallbacks = filePathCallbacks;
        openPicker();
        return true;

    }

    public void handleActivityResult(int requestCode, int resultCode, Intent result) {
        Logger.logErrorWithTag("requestCode===", requestCode + "====");
        // Result codes other than OK or CANCELED leave both callbacks pending.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST://图片
                    List<LocalMedia> images = PictureSelector.obtainMultipleResult(result);
                    try {
                        if (filePathCallbacks != null) {
                            // One Uri is built per selected image, in selection order. With
                            // maxSelectNum set to 1, the array normally has a single entry.
                            Uri[] uris = new Uri[images.size()];
                            for (int i = 0; i < images.size(); i++) {
                                String imageUrl = "";
                                // The compressed copy is preferred. When compression ran, the Uri
                                // points to the compress path, and otherwise to the original path.
                                if (images.get(i).isCompressed()) {
                                    imageUrl = images.get(i).getCompressPath();

                                } else {
                                    imageUrl = images.get(i).getPath();
                                }
                                uris[i] = Uri.fromFile(new File(imageUrl));
                            }
                            filePathCallbacks.onReceiveValue(uris);
                            filePathCallbacks = null;
                        } else if (fileCallback != null) {
                            String imageUrl = "";
                            if (images.get(0).isCompressed()) {
                                imageUrl = images.get(0).getCompressPath();

                            } else {
                                imageUrl = images.get(0).getPath();
                            }
                            Uri u = Uri.fromFile(new File(imageUrl));
                            fileCallback.onReceiveValue(u);
                            fileCallback = null;
                        }
                    } catch (Exception e) {
                        // The exception is only logged, so the callback stays unanswered.
                        e.printStackTrace();
                    }
                    break;

                // openPicker never requests this code. For it, the data Uri of the result Intent
                // is passed on, or null when the Intent is null.
                case 36865://文件
                    if (fileCallback != null) {
                        Uri u = null;
                        if (result != null && resultCode == Activity.RESULT_OK)
                            u = result.getData();
                        Logger.logErrorWithTag("result--->", String.valueOf(u));

                        fileCallback.onReceiveValue(u);
                        fileCallback = null;
                    }
                    if (filePathCallbacks != null) {
                        Uri u = null;
                        if (result != null && resultCode == Activity.RESULT_OK)
                            u = result.getData();
                        Logger.logErrorWithTag("result--->", String.valueOf(u));

                        // The Uri is wrapped even when it is null, which gives a one-element array
                        // holding null.
                        filePathCallbacks.onReceiveValue(new Uri[]{u});
                        filePathCallbacks = null;
                    }
                    break;
                default:
                    break;

            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            // Answering with null tells WebView that no file was chosen, which lets the page ask
            // again.
            if (fileCallback != null) {
                Logger.logErrorWithTag("result--->", "result:null");

                fileCallback.onReceiveValue(null);
                fileCallback = null;
            }
            if (filePathCallbacks != null) {
                Logger.logErrorWithTag("result--->", "result:null");

                filePathCallbacks.onReceiveValue(null);
                filePathCallbacks = null;
            }
        }
    }

}
