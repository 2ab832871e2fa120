package androidx.databinding;

/**
 * The component the data-binding compiler generates to hand instance binding adapters to the
 * bindings. The bindings here use static adapters only, so it declares no getter.
 */
public interface DataBindingComponent {
}
