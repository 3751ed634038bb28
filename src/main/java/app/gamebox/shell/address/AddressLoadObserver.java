package app.gamebox.shell.address;

import app.download.Logger;

import com.app.gamebox.viewmodel.EditAddressViewModel;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Tells the screen, through the view model's loading LiveData, that the picker lists are ready.
 */
public final class AddressLoadObserver implements Observer<Boolean> {
   public final EditAddressViewModel viewModel;

   public AddressLoadObserver(EditAddressViewModel viewModel) {
      this.viewModel = viewModel;
   }

   @Override
   public void onSubscribe(Disposable d) {
   }

   @Override
   public void onNext(Boolean loaded) {
      // LiveData.setValue must run on the main thread, so the stream has to be observed there.
      this.viewModel.getLoading().setValue(loaded);
   }

   @Override
   public void onError(Throwable e) {
      // On failure, loading is never set and the error is only logged.
      Logger.logError("province.json: " + e.getMessage());
   }

   @Override
   public void onComplete() {
   }
}
