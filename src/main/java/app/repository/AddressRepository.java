/*
 * Starts address-list and address-save requests through ApiService and feeds each outcome into the
 * caller's MutableLiveData through a ResourceObserver. Each method subscribes at once, so the
 * request begins during the call. It then returns the same LiveData object before any result has
 * arrived.
 */
package app.repository;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.net.api.ApiService;
import app.web.ResourceObserver;
import com.app.gamebox.bean.AddressListResultBean;
import com.app.gamebox.bean.Resource;
import com.app.gamebox.bean.ResponseBean;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Results are delivered on the Android main thread into the given LiveData.
 */
public final class AddressRepository {
    /**
     * Set only by the constructor; every method sends its request through it.
     */
    public ApiService apiService;

    public AddressRepository(ApiService apiServices) {
        this.apiService = apiServices;
    }

    public final LiveData<Resource<AddressListResultBean>> loadAddressList(MutableLiveData<Resource<AddressListResultBean>> mutableLiveData) {
        // subscribeOn runs the request on the IO scheduler, and observeOn moves the callbacks to
        // the main thread, which LiveData.setValue requires.
        this.apiService.getUserAddress().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResourceObserver(mutableLiveData));
        return mutableLiveData;
    }

    public final LiveData<Resource<ResponseBean>> saveAddress(MutableLiveData<Resource<ResponseBean>> mutableLiveData, String consignee, String phone, String province, String city, String district, String street, String detail, String gateNumber, int addressId, int defaultFlag) {
        // addressId and defaultFlag are sent as their decimal strings; for example 12 becomes "12"
        // and 0 becomes "0".
        this.apiService.addAndUpdateUserAddress(consignee, phone, province, city, district, street, detail, gateNumber, String.valueOf(addressId), String.valueOf(defaultFlag)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResourceObserver(mutableLiveData));
        return mutableLiveData;
    }
}
