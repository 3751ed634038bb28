package app.gamebox.shell.address;

import com.app.gamebox.viewmodel.EditAddressViewModel;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Parses province.json into the view model's picker lists off the main thread.
 */
public final class AddressLoadOnSubscribe implements ObservableOnSubscribe<Boolean> {
   public final EditAddressViewModel viewModel;

   public AddressLoadOnSubscribe(EditAddressViewModel viewModel) {
      this.viewModel = viewModel;
   }

   @Override
   public void subscribe(ObservableEmitter<Boolean> emitter) {
      // This runs on whatever scheduler the caller subscribes on.
      try {
         // true is emitted only after loadAddressData returns. Any exception goes to onError
         // instead.
         this.viewModel.loadAddressData();
         emitter.onNext(true);
         emitter.onComplete();
      } catch (Exception e) {
         emitter.onError(e);
      }
   }
}
