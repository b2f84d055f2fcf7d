package androidx.databinding;

/**
 * Generated per app by the data binding compiler, not part of the runtime AAR. It has one getter
 * per class that holds non-static (instance) @BindingAdapter methods; with only static adapters
 * it is empty.
 */
public interface DataBindingComponent {
}
