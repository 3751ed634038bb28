/*
 * Bound service that starts location setup on a background thread when it is created. It holds the
 * address parts and coordinates as strings that begin as "loading...". The location callback is
 * built in the constructor with this service, and a single optional listener can be attached for
 * results. onDestroy releases the location helper before dropping the listener.
 */
package com.app.gamebox.utils.rxtool.service;

import app.main.common.utils.location.LocationHelper;
import app.location.service.LocationInitRunnable;
import app.location.service.LocationReceiver;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import androidx.annotation.Nullable;

public class RxServiceLocation extends Service
{
   public String province = "loading...";
   public String city = "loading...";
   public String district = "loading...";
   public String street = "loading...";
   public String address = "loading...";
   public String latitude = "loading...";
   public String longitude = "loading...";
   public boolean isLocating;
   public RxServiceLocation.OnGetLocationListener onGetLocationListener;
   public LocationHelper.LocationCallback locationListener;

   public RxServiceLocation() {
      this.locationListener = new LocationReceiver(this);
   }

   @Override
   @Nullable
   public IBinder onBind(Intent intent) {
      return new LocalBinder();
   }

   @Override
   public void onCreate() {
      super.onCreate();
      (new Thread(new LocationInitRunnable(this))).start();
   }

   @Override
   public void onDestroy() {
      LocationHelper.release();
      this.onGetLocationListener = null;
      super.onDestroy();
   }

   public void setOnGetLocationListener(RxServiceLocation.OnGetLocationListener listener) {
      this.onGetLocationListener = listener;
   }

   /**
    * Declares no members, so onBind hands out a Binder with nothing of its own.
    */
   public class LocalBinder extends Binder {
   }

   public interface OnGetLocationListener {
      void onLocationResult(String province, String city, String district, String street, String address, String latitude, String longitude);
   }
}
