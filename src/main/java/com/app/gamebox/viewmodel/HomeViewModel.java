/*
 * Holds a counter and a title as LiveData for a home screen. It also implements the data binding
 * Observable interface, keeping registered callbacks in a PropertyChangeRegistry. The ApiService
 * is created in the constructor but no method here calls it.
 */
package com.app.gamebox.viewmodel;

import app.net.api.ApiClient;
import app.net.api.ApiService;

import androidx.databinding.Observable;
import androidx.databinding.PropertyChangeRegistry;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.app.gamebox.bean.Chapter;

import retrofit2.Retrofit;

import java.util.ArrayList;
import java.util.List;

public final class HomeViewModel extends ViewModel implements Observable {
   public MutableLiveData<Integer> count = new MutableLiveData<>();
   public List<Chapter> chapters = new ArrayList<>();
   public ApiService apiServices;
   public final PropertyChangeRegistry propertyRegistry = new PropertyChangeRegistry();
   public MutableLiveData<String> title = new MutableLiveData<>();

   public HomeViewModel() {
      Retrofit retrofit = ApiClient.companion.getRetrofit();
      this.apiServices = retrofit.create(ApiService.class);
   }

   /**
    * Treats an unset count as 0, so the first call stores 1 and the next stores 2. setValue is the
    * main-thread LiveData setter, so this must be called on the main thread.
    */
   public final void incrementCount() {
      MutableLiveData<Integer> count = this.count;
      Integer value = count.getValue();
      if(value == null) {
         value = Integer.valueOf(0);
      }

      int current = value.intValue();
      count.setValue(Integer.valueOf(current + 1));
   }

   @Override
   public void addOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
      this.propertyRegistry.add(callback);
   }

   public final MutableLiveData<String> getTitle() {
      return this.title;
   }

   public final MutableLiveData<Integer> getCount() {
      return this.count;
   }

   @Override
   public void removeOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
      this.propertyRegistry.remove(callback);
   }
}
