/*
 * Backs the profile-editing screen. It loads the signed-in user's info through
 * EditInformationViewModel and fills the nickname, intro, gender, birthday and avatar views from
 * it. Save and avatar-upload results arrive through LiveData observers registered in
 * initObservers. Back presses compare the on-screen values with the last loaded user info and ask
 * for confirmation only when something differs. A successful save or upload writes the nickname or
 * avatar URL into the cached login result from DataStore and posts a Flags event on the default
 * EventBus, which this activity also subscribes to while it is alive.
 */
package com.app.gamebox.ui;

import app.shell.DataStore;
import app.profile.listener.GenderPickerClickListener;
import app.profile.listener.AvatarPickerClickListener;
import app.profile.listener.BirthdayPickedListener;
import app.profile.listener.BirthdayPickerClickListener;
import app.profile.listener.EditInfoClickListener;
import app.profile.listener.FinishActivityCallback;
import app.profile.listener.NoOpCancelCallback;
import app.profile.listener.SaveInfoClickListener;
import app.download.Logger;
import app.model.Flags;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.lxj.xpopup.XPopup;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.allen.library.CircleImageView;
import com.allen.library.SuperTextView;
import com.app.gamebox.R;
import com.app.gamebox.base.BaseActicity;
import com.app.gamebox.bean.AvatarListResultBean;
import com.app.gamebox.bean.LoginResultBean;
import com.app.gamebox.bean.Resource;
import com.app.gamebox.bean.ResponseBean;
import com.app.gamebox.bean.Status;
import com.app.gamebox.bean.UploadAvatarBean;
import com.app.gamebox.bean.UserInfoBean;
import com.app.gamebox.view.HeaderView;
import com.app.gamebox.viewmodel.EditInformationViewModel;
import com.luck.picture.lib.entity.LocalMedia;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 编辑资料
 */
public final class EditInformationActivity extends BaseActicity {

    /**
     * Bound in bindViews; read on back press to detect edits and, after a successful save, copied
     * into the cached login result.
     */
    public EditText mNickNameEt;
    public EditText mIntroEt;
    /**
     * 性别
     */
    public SuperTextView mGenderStv;
    /**
     * 选择出生日期
     */
    public SuperTextView mDateStv;
    /**
     * 修改头像
     */
    public TextView mAlterAvatarTv;
    /**
     * 显示小头像
     */
    public CircleImageView mAvatarCiv;
    /**
     * 保存编辑
     */
    public TextView mSaveTv;
    /**
     * Gets the back-click listener in initListeners; the title is set separately on the header
     * returned by getHeaderView().
     */
    public HeaderView mHeaderView;

    /**
     * Activity-scoped view model; every observer and load call null-checks it before use.
     */
    public EditInformationViewModel mEditViewModel;
    /**
     * Built in initObservers with a BirthdayPickedListener bound to this activity, so it exists
     * before any click listener can reach it.
     */
    public TimePickerView mTimePickView;

    /**
     * Current gender code; within this class it is written only by setGender, which also refreshes
     * the gender label, and it starts at Gender_Male (1).
     */
    public int mGender = Gender_Male;

    /**
     * Code 1 makes setGender show 男; any other value shows 女.
     */
    private static final int Gender_Male = 1;

    /**
     * Sets up views, listeners and observers first, then starts the loads, so the observers are
     * attached before any result is posted.
     */
    @Override public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_edit_information);
        // The layout is set before the base class's onCreate runs, so that call already sees the
        // inflated views.
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy; without it the Flags subscriber below would
        // never be called.
        EventBus.getDefault().register(this);
        HeaderView headerView = getHeaderView();
        if (null != headerView) {
            headerView.setTitleText("编辑资料");
        }

        // ViewModelProviders.of(this) scopes the view model to this activity, so it keeps its
        // LiveData across configuration changes.
        mEditViewModel = ViewModelProviders.of(this).get(EditInformationViewModel.class);

        // bindViews must run before initListeners and initObservers, because both dereference the
        // bound views.
        bindViews();
        initListeners();
        initObservers();

        // User info is loaded only when the store, the login result and its user id are all
        // non-null; otherwise the fields keep their layout defaults and mGender stays male.
        DataStore dataStore = DataStore.Companion.getInstanceLazy();
        if (null != dataStore) {
            LoginResultBean loginResultBean = dataStore.getLoginResult();
            if (null != loginResultBean) {
                String userId = loginResultBean.getUserId();
                if (null != userId) {
                    // The progress dialog shown here is dismissed by the user-info observer once
                    // any non-null result arrives.
                    showDefaultDialog();
                    if (null != mEditViewModel) {
                        mEditViewModel.loadUserInfo(userId);
                    }
                }
            }
        }
        // The avatar list is requested whether or not a user is logged in; its observer only logs
        // the result.
        if (null != mEditViewModel) {
            mEditViewModel.loadAvatarList(20, 1);
        }
    }

    @Override public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public final int getGender() {
        return mGender;
    }

    /**
     * Static accessors that return this activity's context, view model and views for a given
     * instance.
     */
    public static Context getActivityContext(EditInformationActivity activity) {
        return activity.getContext();
    }

    public static EditInformationViewModel getViewModel(EditInformationActivity activity) {
        return activity.mEditViewModel;
    }

    public static SuperTextView getDateView(EditInformationActivity activity) {
        return activity.mDateStv;
    }

    public static TimePickerView getTimePickView(EditInformationActivity activity) {
        return activity.mTimePickView;
    }

    public static EditText getNickNameEditText(EditInformationActivity activity) {
        return activity.mNickNameEt;
    }

    public static EditText getIntroEditText(EditInformationActivity activity) {
        return activity.mIntroEt;
    }

    public static CircleImageView getAvatarView(EditInformationActivity activity) {
        return activity.mAvatarCiv;
    }

    /**
     * Static forwarders that run setGender, updateAvatar and confirmExitIfChanged on the given
     * instance.
     */
    public static void applyGender(EditInformationActivity activity, int gender) {
        activity.setGender(gender);
    }

    public static void applyAvatarUrl(EditInformationActivity activity, String imageUrl) {
        activity.updateAvatar(imageUrl);
    }

    public static void invokeConfirmExit(EditInformationActivity activity) {
        activity.confirmExitIfChanged();
    }

    /**
     * Each of the five observers is attached only if the view model and its LiveData are non-null,
     * and each is tied to this activity's lifecycle, so none fires after destruction.
     */
    public final void initObservers() {
        mTimePickView =
            new TimePickerBuilder(getContext(), new BirthdayPickedListener(this)).build();
        if (null != mEditViewModel) {
            final LiveData<Resource<UserInfoBean>> observable =
                mEditViewModel.getUserInfoResult();
            if (null != observable) {
                observable.observe(EditInformationActivity.this,
                    new Observer<Resource<UserInfoBean>>() {
                        @Override
                        public void onChanged(
                            Resource<UserInfoBean> userInfoBeanResource) {
                            // A null resource is ignored and the dialog stays open; any non-null
                            // status, success or error, dismisses it.
                            if (null == userInfoBeanResource) {
                                return;
                            }
                            dismissDialog();
                            if (userInfoBeanResource.getStatus() == Status.SUCCESS) {
                                Logger.logError(
                                    "getUserInfo" + (userInfoBeanResource.getData() == null ? null
                                        : userInfoBeanResource.getData().toString()));
                                // On success the loaded bean fills the form. The same LiveData
                                // value is later read back by confirmExitIfChanged as the baseline
                                // for change detection.
                                fillUserInfo(userInfoBeanResource.getData());
                            } else {
                                Logger.logError(
                                    "getUserInfo" + userInfoBeanResource.getMessage());
                            }
                        }
                    });
            }
        }
        if (null != mEditViewModel) {
            final LiveData<Resource<ResponseBean>> observable =
                mEditViewModel.getUpdateResult();
            if (null != observable) {
                observable.observe(EditInformationActivity.this,
                    new Observer<Resource<ResponseBean>>() {
                        @Override
                        public void onChanged(
                            Resource<ResponseBean> userInfoBeanResource) {
                            // Unlike the other observers, this one dismisses the dialog before the
                            // null check, so even a null result closes it.
                            dismissDialog();
                            if (null == userInfoBeanResource) {
                                return;
                            }
                            if (userInfoBeanResource.getStatus() == Status.SUCCESS) {
                                Logger.logError(
                                    "getUserInfo" + (userInfoBeanResource.getData() == null ? null
                                        : userInfoBeanResource.getData().toString()));
                                Toast.makeText(getContext(), "保存成功", Toast.LENGTH_SHORT).show();
                                // The nickname stored in the login result is taken from the edit
                                // text at this moment, not from the server response, and the
                                // screen then closes.
                                updateNickname(mNickNameEt.getText().toString());
                                finish();
                            } else {
                                Logger.logError(
                                    "getUserInfo" + userInfoBeanResource.getMessage());
                                // On failure the activity stays open, so the user keeps their
                                // edits and can retry.
                                Toast.makeText(getContext(), "保存失败", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
            }
        }
        if (null != mEditViewModel) {
            final LiveData<Resource<UploadAvatarBean>> observable =
                mEditViewModel.getUploadAvatarResult();
            if (null != observable) {
                observable.observe(EditInformationActivity.this,
                    new Observer<Resource<UploadAvatarBean>>() {
                        @Override public void onChanged(
                            Resource<UploadAvatarBean> uploadAvatarBeanResource) {
                            // Success needs both a non-null data object and a non-null image URL
                            // before the avatar view and cached login result are touched;
                            // otherwise nothing changes.
                            if (null == uploadAvatarBeanResource) {
                                return;
                            }
                            dismissDialog();
                            if (uploadAvatarBeanResource.getStatus() == Status.SUCCESS) {
                                Logger.logError("updateUserInfo"
                                    + (uploadAvatarBeanResource.getData() == null ? null
                                    : uploadAvatarBeanResource.getData().toString()));
                                UploadAvatarBean data = uploadAvatarBeanResource.getData();
                                if (null != data) {
                                    String imageUrl = data.getImageUrl();
                                    if (null != imageUrl) {
                                        // The application context is passed to Glide, so the
                                        // request is not bound to this activity's lifecycle.
                                        Glide.with(EditInformationActivity.this.getContext()
                                            .getApplicationContext())
                                            .load(imageUrl).into(mAvatarCiv);
                                        // Stores the new URL in the login result and broadcasts
                                        // Flags, the same path the save flow uses for the
                                        // nickname.
                                        updateAvatar(imageUrl);
                                    }
                                }
                            } else {
                                Logger.logError("updateUserInfo"
                                    + uploadAvatarBeanResource.getMessage());
                            }
                        }
                    });
            }
        }

        if (null != mEditViewModel) {
            final LiveData<Resource<AvatarListResultBean>> observable =
                mEditViewModel.getAvatarListResult();
            if (null != observable) {
                observable.observe(EditInformationActivity.this,
                    new Observer<Resource<AvatarListResultBean>>() {
                        @Override public void onChanged(
                            Resource<AvatarListResultBean> resourcess) {
                            if (null == resourcess) {
                                return;
                            }
                            // Only a successful result is logged; errors are silently dropped and
                            // no dialog is dismissed here.
                            if (resourcess.getStatus() == Status.SUCCESS) {
                                Logger.logError(
                                    String.valueOf(resourcess.getData() == null ? null
                                        : resourcess.getData().toString()));
                            }
                        }
                    });
            }
        }
        if (null != mEditViewModel) {
            final LiveData<Resource<ResponseBean>> observable =
                mEditViewModel.getSetAvatarResult();
            if (null != observable) {
                observable.observe(EditInformationActivity.this,
                    new Observer<Resource<ResponseBean>>() {
                        @Override
                        public void onChanged(
                            Resource<ResponseBean> resourcess) {
                            if (null == resourcess) {
                                return;
                            }
                            dismissDialog();
                            // Both branches only log; the views are not updated from this result.
                            if (resourcess.getStatus() == Status.SUCCESS) {
                                Logger.logError(
                                    "setAvatarResult" + (resourcess.getData() == null ? null
                                        : resourcess.getData().toString()));
                            } else {
                                Logger.logError("setAvatarResult:" + resourcess.getMessage());
                            }
                        }
                    });
            }
        }
    }

    /**
     * getInstanceLazy() is dereferenced without a null check here, unlike in onCreate. Flags is
     * posted even when no login result exists.
     */
    public final void updateAvatar(String imageUrl) {
        LoginResultBean loginResult = DataStore.Companion.getInstanceLazy().getLoginResult();
        if (null != loginResult) {
            loginResult.setAvatar(imageUrl);
        }
        EventBus.getDefault().post(new Flags());
    }

    public final void updateNickname(String nickname) {
        LoginResultBean loginResult = DataStore.Companion.getInstanceLazy().getLoginResult();
        if (null != loginResult) {
            loginResult.setNickname(nickname);
        }
        EventBus.getDefault().post(new Flags());
    }

    /**
     * Treats null and empty text as equal. For example, (null, "") gives false, ("abc", "abc")
     * gives false, (null, "x") gives true, and ("abc", "") gives true because a non-null original
     * is compared only by equals.
     */
    public final boolean isValueChanged(String originValue, String newValue) {
        if (null != originValue && originValue.equals(newValue)) {
            // 值相等，无需处理
            return false;
        }
        // Reached only when the original is null or differs from the new value, so a non-empty
        // original never counts as equal to an empty new value.
        if ((null == originValue) && TextUtils.isEmpty(newValue)) {
            // 一个为null，一个为空串，视为相等
            return false;
        }
        return true;
    }

    /**
     * Casts assume the layout declares these ids with exactly these view types; a mismatch throws
     * ClassCastException here.
     */
    public final void bindViews() {
        mNickNameEt = (EditText) findViewById(R.id.et_user_nickname);
        mIntroEt = (EditText) findViewById(R.id.et_user_intro);
        mGenderStv = (SuperTextView) findViewById(R.id.stv_age);
        mDateStv = (SuperTextView) findViewById(R.id.stv_date);
        mAlterAvatarTv = (TextView) findViewById(R.id.tv_alter_avatar);
        mAvatarCiv = (CircleImageView) findViewById(R.id.civ_avatar);
        mSaveTv = (TextView) findViewById(R.id.tv_save);
        mHeaderView = (HeaderView) findViewById(R.id.header_layout);
    }

    public final void initListeners() {
        mHeaderView.setBackClickListener(new EditInfoClickListener(this));
        mGenderStv.setOnSuperTextViewClickListener(new GenderPickerClickListener(this));
        mDateStv.setOnSuperTextViewClickListener(new BirthdayPickerClickListener(this));
        mAlterAvatarTv.setOnClickListener(new AvatarPickerClickListener(this));
        // Only the save view is null-checked; the other four views must exist, or this method
        // throws.
        if (null != mSaveTv) {
            mSaveTv.setOnClickListener(new SaveInfoClickListener(this));
        }
    }

    @Override public void onBackPressed() {
        confirmExitIfChanged();
    }

    /**
     * Uses the last value held by the user-info LiveData as the baseline. The checks run in order:
     * nickname, intro, gender, birthday, and the first difference shows the dialog and returns.
     */
    public final void confirmExitIfChanged() {
        EditInformationViewModel viewModel = mEditViewModel;
        UserInfoBean userInfo = null;
        if (null != viewModel) {
            LiveData<Resource<UserInfoBean>> userInfoResult =
                viewModel.getUserInfoResult();
            if (null != userInfoResult) {
                final Resource<UserInfoBean> value = userInfoResult.getValue();
                if (null != value) {
                    userInfo = value.getData();
                }
            }
        }
        // With no loaded info the baseline is null, so a non-empty nickname counts as a change.
        String oldNickname = null != userInfo ? userInfo.getNickname() : null;
        if (isValueChanged(oldNickname, mNickNameEt.getText().toString())) {
            // 昵称有改动，退出前提示
            showExitDialog();
            return;
        }
        String oldIntro = null != userInfo ? userInfo.getIntroduction() : null;
        if (isValueChanged(oldIntro, mIntroEt.getText().toString())) {
            // 个人简介有改动，退出前提示
            showExitDialog();
            return;
        }
        // A missing baseline always prompts here. Even with empty fields, an unloaded profile
        // never exits without confirmation, and this guard also keeps the birthday check below
        // from dereferencing null.
        if (null == userInfo || userInfo.getGender() != mGender) {
            // 无原资料或性别有改动，退出前提示
            showExitDialog();
            return;
        }
        // Compares against the birthday label text, which fillUserInfo copied from the bean, so an
        // untouched picker matches.
        if (isValueChanged(userInfo.getBirthday(), mDateStv.getCenterString())) {
            // 出生日期有改动，退出前提示
            showExitDialog();
            return;
        }
        // 无改动，直接退出
        finish();
    }

    /**
     * A null bean resets the gender to male and clears the date. The nickname, intro and avatar
     * are only overwritten when the bean has a value, so they otherwise keep what they showed.
     */
    public final void fillUserInfo(UserInfoBean bean) {
        setGender(null == bean ? Gender_Male : bean.getGender());
        // Birthday is shown verbatim from the bean, which is why confirmExitIfChanged can compare
        // it as a plain string.
        mDateStv.setCenterString(null == bean ? null : bean.getBirthday());
        if (null != bean && null != bean.getNickname()) {
            mNickNameEt.setText(bean.getNickname());
        }
        if (null != bean && null != bean.getIntroduction()) {
            mIntroEt.setText(bean.getIntroduction());
        }
        if (null != bean && !TextUtils.isEmpty(bean.getAvatar())) {
            Glide.with(getContext().getApplicationContext())
                .load(bean.getAvatar()).into(mAvatarCiv);
        }
    }

    /**
     * Any code other than Gender_Male, such as 0 or 2, shows 女, and the raw value is still stored
     * in mGender for the change check.
     */
    public final void setGender(int gender) {
        mGender = gender;
        if (mGender == Gender_Male) {
            mGenderStv.setCenterString("男");
        } else {
            mGenderStv.setCenterString("女");
        }
    }

    /**
     * The confirm button runs FinishActivityCallback with this activity; cancel uses the shared
     * no-op callback and leaves the edits in place.
     */
    public final void showExitDialog() {
        new XPopup.Builder(this)
            .asConfirm("退出编辑", "退出编辑，本次修改的信息将被放弃，确定退出吗？",
                "取消", "退出",
                new FinishActivityCallback(EditInformationActivity.this),
                NoOpCancelCallback.INSTANCE, false)
            .show();
    }

    /**
     * Only a RESULT_OK return from the PictureSelector request is handled; other request codes and
     * cancelled picks are ignored.
     */
    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    List<LocalMedia> selectList =
                        PictureSelector.obtainMultipleResult(data);
                    // Each selected item is handled separately, so selecting several compressed
                    // images starts one upload and shows one dialog per image.
                    for (LocalMedia localMedia : selectList) {
                        File compressFile = null;
                        // Only items reported as compressed are uploaded; uncompressed selections
                        // leave compressFile null and are skipped.
                        if (localMedia.isCompressed()) {
                            compressFile = new File(localMedia.getCompressPath());
                            Logger.logError(
                                "返回压缩图片地址：" + localMedia.getCompressPath());
                        }
                        if (null != compressFile) {
                            RequestBody requestbody = RequestBody
                                .create(MediaType.parse("multipart/form-data"),
                                    compressFile);
                            if (null != requestbody) {
                                showDefaultDialog();
                                if (null != mEditViewModel) {
                                    // The file is sent as multipart form field "FILE_DATA" under
                                    // its own file name; the upload observer closes the dialog
                                    // when the result arrives.
                                    MultipartBody.Part file =
                                        MultipartBody.Part
                                            .createFormData("FILE_DATA", compressFile.getName(),
                                                requestbody);
                                    mEditViewModel.uploadAvatar(file);
                                }
                            }
                        }
                    }
            }
        }
    }

    /**
     * Receives the Flags events posted by updateAvatar and updateNickname on the main thread while
     * this activity is registered between onCreate and onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onRefreshUserMessageEvent(Flags event) {
    }
}
