// Stands in for the androidx.databinding runtime library (androidx.databinding.DataBinderMapper).
package androidx.databinding;

import android.view.View;

/** Maps a layout id and its inflated root to the generated binding class; the generated mappers extend it. */
public abstract class DataBinderMapper {
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);
}
