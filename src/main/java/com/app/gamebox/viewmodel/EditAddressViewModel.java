/*
 * Backs an address editor with two data sources. The first is a province, city and area picker
 * built from the bundled province.json asset. The second is AddressRepository calls that load the
 * saved address list or save one address. The three name lists start empty and are filled only by
 * loadAddressData. The picker choice lives in three plain string fields, and network outcomes come
 * back through the saveResult and addressListResult LiveData.
 */
package com.app.gamebox.viewmodel;

import app.net.api.ApiClient;
import app.net.api.ApiService;
import app.repository.AddressRepository;
import app.download.AssetReader;
import app.gamebox.shell.address.AddressLoadOnSubscribe;
import app.gamebox.shell.address.AddressLoadObserver;
import com.google.gson.Gson;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import io.reactivex.Observable;

import com.app.gamebox.bean.AddressBean;
import com.app.gamebox.bean.AddressListResultBean;
import com.app.gamebox.bean.CityBean;
import com.app.gamebox.bean.Resource;
import com.app.gamebox.bean.ResponseBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Retrofit;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public final class EditAddressViewModel extends AndroidViewModel {
   /**
    * Second level of the picker: entry i holds the city names of province i, in the same order as
    * provinceNames.
    */
   public ArrayList<List<String>> cityNames;
   public ApiService apiServices;
   /**
    * Third level of the picker: areaNames.get(i).get(j) lists the areas of city j in province i.
    * For example, a province with two cities, the second holding three areas, gives
    * areaNames.get(i).size() == 2 and areaNames.get(i).get(1).size() == 3.
    */
   public ArrayList<List<List<String>>> areaNames;
   public Application application;
   public MutableLiveData<Resource<AddressListResultBean>> addressListResult;
   public ArrayList<String> provinceNames;
   public MutableLiveData<Boolean> loading;
   public AddressRepository repository;
   public MutableLiveData<Resource<ResponseBean>> saveResult;
   /**
    * The current picker choice, held as plain strings with no check against the name lists; each
    * stays null until its setter runs.
    */
   public String selectedArea;
   public String selectedCity;
   public String selectedProvince;

   public EditAddressViewModel(Application app) {
      super(app);
      this.application = app;
      this.provinceNames = new ArrayList<>();
      this.cityNames = new ArrayList<>();
      this.areaNames = new ArrayList<>();
      this.loading = new MutableLiveData<>();
      this.saveResult = new MutableLiveData<>();
      this.addressListResult = new MutableLiveData<>();
      Retrofit retrofit = ApiClient.companion.getRetrofit();
      this.apiServices = retrofit.create(ApiService.class);
      this.repository = new AddressRepository(this.apiServices);
      // Loads the address data asynchronously and observes the result on the main thread.
      Observable.create(new AddressLoadOnSubscribe(this)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new AddressLoadObserver(this));
   }

   public final MutableLiveData<Boolean> getLoading() {
      return this.loading;
   }

   public final void setSelectedCity(String city) {
      this.selectedCity = city;
   }

   public final void setSelectedProvince(String province) {
      this.selectedProvince = province;
   }

   @Override
   public void onCleared() {
      super.onCleared();
   }

   public final String getSelectedProvince() {
      return this.selectedProvince;
   }

   public final ArrayList<String> getProvinceNames() {
      return this.provinceNames;
   }

   public final ArrayList<List<String>> getCityNames() {
      return this.cityNames;
   }

   public final ArrayList<List<List<String>>> getAreaNames() {
      return this.areaNames;
   }

   public final MutableLiveData<Resource<ResponseBean>> getSaveResult() {
      return this.saveResult;
   }

   public final MutableLiveData<Resource<AddressListResultBean>> getAddressListResult() {
      return this.addressListResult;
   }

   public final void loadAddressList() {
      this.repository.loadAddressList(this.addressListResult);
   }

   /**
    * Builds the three parallel lists by appending one province at a time, so after each outer pass
    * provinceNames, cityNames and areaNames have equal sizes. Nothing is cleared first, so a
    * second call appends a second copy of every province.
    */
   public final void loadAddressData() throws JSONException {
      ArrayList<AddressBean> provinces = new ArrayList<>();
      // The text must be a JSON array; otherwise the JSONArray constructor in parseAddressList
      // throws JSONException and no names are added.
      String json = new AssetReader().readAssetText(this.application, "province.json");
      this.parseAddressList(json, provinces);
      int count = provinces.size();

      for(int provinceIndex = 0; provinceIndex < count; ++provinceIndex) {
         AddressBean province = provinces.get(provinceIndex);
         this.provinceNames.add(province.getName());
         ArrayList<String> cities = new ArrayList<>();
         ArrayList<List<String>> areas = new ArrayList<>();
         List<CityBean> cityList = province.getCity();
         int cityCount = cityList.size();

         for(int cityIndex = 0; cityIndex < cityCount; ++cityIndex) {
            CityBean city = cityList.get(cityIndex);
            cities.add(city.getName());
            // The areas are copied into a fresh ArrayList, so the stored list is separate from the
            // one the bean returns.
            ArrayList<String> cityAreas = new ArrayList<>();
            cityAreas.addAll(city.getArea());
            areas.add(cityAreas);
         }

         this.cityNames.add(cities);
         this.areaNames.add(areas);
      }

   }

   public final void setSelectedArea(String area) {
      this.selectedArea = area;
   }

   public final String getSelectedArea() {
      return this.selectedArea;
   }

   public final String getSelectedCity() {
      return this.selectedCity;
   }

   /**
    * Parses the array element by element. Each element is turned back into text, bound to
    * AddressBean with Gson, and appended to the caller's list in array order. Every element must
    * be a JSON object, since optJSONObject returns null for any other kind.
    */
   public final void parseAddressList(String json, ArrayList<AddressBean> list) throws JSONException {
      JSONArray array = new JSONArray(json);
      Gson parser = new Gson();
      int count = array.length();

      for(int index = 0; index < count; ++index) {
         String item = array.optJSONObject(index).toString();
         list.add(parser.fromJson(item, AddressBean.class));
      }
   }

   /**
    * Every field, including defaultFlag and addressId, is forwarded unchanged to the repository;
    * none is interpreted or checked here.
    */
   public final void saveAddressInfo(String receiverName, String receiverPhone, String province, String city, String area, String street, String detailAddress, String gateNumber, int defaultFlag, int addressId) {
      this.repository.saveAddress(this.saveResult, receiverName, receiverPhone, province, city, area, street, detailAddress, gateNumber, defaultFlag, addressId);
   }
}
