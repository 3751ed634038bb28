package androidx.databinding;

/**
 * The component interface the data binding compiler writes in an Android build; this app has no
 * instance binding adapters, so it declares no getters.
 */
public interface DataBindingComponent {
}
