package androidx.databinding;

/**
 * Written by the data binding compiler; this app binds no adapters through a component.
 */
public interface DataBindingComponent {
}
