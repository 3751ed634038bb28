/*
 * Reports device details to DeviceRepository as register, login or active logs. Each method
 * gathers the same values fresh on every call: Build.MODEL, Build.BRAND, the GUID from
 * getOrCreateDeviceGuid, the DeviceInfoUtils model and manufacturer strings, and the login type
 * from the DataStore instance. Register logs are paired with logUploadResult, while login and
 * active logs share deviceLogResult.
 */
package com.app.gamebox.viewmodel;

import app.shell.DataStore;
import app.repository.DeviceRepository;
import app.download.DeviceInfoUtils;

import android.content.Context;
import android.os.Build;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.app.gamebox.bean.Resource;
import com.app.gamebox.bean.ResponseBean;

public final class UploadLogViewModel extends ViewModel {
   public MutableLiveData<Resource<ResponseBean>> deviceLogResult = new MutableLiveData<>();
   public MutableLiveData<Resource<ResponseBean>> logUploadResult = new MutableLiveData<>();
   public MutableLiveData<Resource<ResponseBean>> pendingUploadResult = new MutableLiveData<>();
   public DeviceRepository repository = new DeviceRepository();

   public final void uploadDeviceInfo(Context context, String userId) {
      // device and deviceModel come from different sources: Build.MODEL here and
      // DeviceInfoUtils.getDeviceModel below. deviceOs holds the manufacturer string.
      String device = Build.MODEL;
      String deviceId = DeviceInfoUtils.getOrCreateDeviceGuid(context);
      String deviceBrand = Build.BRAND;
      String deviceModel = DeviceInfoUtils.getDeviceModel();
      String deviceOs = DeviceInfoUtils.getDeviceManufacturer();
      // Read at call time, so the value sent is whatever login type DataStore holds when this
      // method runs.
      int loginType = DataStore.companion.getInstanceLazy().getLoginType();
      // Register log, sent with the userId. This is the only method that uses logUploadResult.
      this.repository.sendRegisterLog(this.logUploadResult, loginType, userId, device, deviceId, deviceBrand, deviceModel, deviceOs);
   }

   /**
    * Same fields as uploadDeviceInfo, but posted to deviceLogResult through sendLoginLog (loginLog).
    */
   public final void uploadLog(Context context, String userId) {
      String device = Build.MODEL;
      String deviceId = DeviceInfoUtils.getOrCreateDeviceGuid(context);
      String deviceBrand = Build.BRAND;
      String deviceModel = DeviceInfoUtils.getDeviceModel();
      String deviceOs = DeviceInfoUtils.getDeviceManufacturer();
      int loginType = DataStore.companion.getInstanceLazy().getLoginType();
      this.repository.sendLoginLog(this.deviceLogResult, loginType, userId, device, deviceId, deviceBrand, deviceModel, deviceOs);
   }

   /**
    * Sends no userId. It shares deviceLogResult with uploadLog, so the two results overwrite
    * each other.
    */
   public final void uploadAnonymousLog(Context context) {
      String device = Build.MODEL;
      String deviceId = DeviceInfoUtils.getOrCreateDeviceGuid(context);
      String deviceBrand = Build.BRAND;
      String deviceModel = DeviceInfoUtils.getDeviceModel();
      String deviceOs = DeviceInfoUtils.getDeviceManufacturer();
      int loginType = DataStore.companion.getInstanceLazy().getLoginType();
      this.repository.sendActiveLog(this.deviceLogResult, loginType, device, deviceId, deviceBrand, deviceModel, deviceOs);
   }
}
