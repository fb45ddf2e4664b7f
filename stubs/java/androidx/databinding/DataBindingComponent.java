// Stands in for the androidx.databinding runtime library (androidx.databinding.DataBindingComponent).
package androidx.databinding;

public interface DataBindingComponent {
}
