// Stands in for the androidx.databinding runtime library (androidx.databinding.InverseBindingListener).
package androidx.databinding;

public interface InverseBindingListener {
    void onChange();
}
