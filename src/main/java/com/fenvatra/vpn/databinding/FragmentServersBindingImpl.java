/*
 * Concrete binding for fragment_servers. The constructor collects the root and five views with IDs
 * into an array, hands them to the base class in its parameter order and schedules a first pass.
 * mDirtyFlags, guarded by this object's lock, records pending work: invalidateAll sets it to 0x2
 * and executeBindings resets it to 0. No view is bound to the model, so setModel only stores it
 * and executeBindings does nothing beyond clearing flags.
 */
package com.fenvatra.vpn.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenvatra.vpn.R;

public class FragmentServersBindingImpl extends FragmentServersBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 belongs to the root LinearLayout, so the five IDs take slots 1 to 5.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.servers_close, 1);
        sViewsWithIds.put(R.id.servers_tv_title, 2);
        sViewsWithIds.put(R.id.servers_search_view, 3);
        sViewsWithIds.put(R.id.servers_recycler, 4);
        sViewsWithIds.put(R.id.servers_gradient, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentServersBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 array entries: the root plus the five views that have IDs.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentServersBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments are in the base constructor's order: slot 1 close, slot 5 gradient view, slot
        // 4 recycler, slot 3 search view and slot 2 title.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.view.View) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (com.fenvatra.vpn.utils.SearchView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Overwrites the all-ones initial flags with 0x2 and requests a rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable ID 1 is accepted; other IDs return false and change nothing.
        if (1 == variableId) {
            setModel((com.fenvatra.vpn.servers.ServersViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable com.fenvatra.vpn.servers.ServersViewModel Model) {
        // Stores the model without setting a dirty bit, so no rebind follows.
        this.mModel = Model;
    }

    /**
     * Returns false because the local field count passed to the base is 0, so there are no
     * observed fields.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock so a concurrent invalidateAll is not dropped; the
            // snapshot is unused.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
