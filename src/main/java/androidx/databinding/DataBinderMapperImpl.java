package androidx.databinding;

/**
 * The mapper DataBindingUtil loads by this name (the data binding compiler writes it in an Android
 * build); it merges the app's hand-kept com.app.gamebox.DataBinderMapperImpl and its dependencies.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  /**
   * The app's mapper is the only one this merged mapper adds.
   */
  DataBinderMapperImpl() {
    addMapper(new com.app.gamebox.DataBinderMapperImpl());
  }
}
