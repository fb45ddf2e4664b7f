/*
 * Binds the VPN screen layout to a VpnViewModel. The constructor resolves 22 view slots from the
 * root through the static id table, passes them to the superclass and queues a first rebind.
 * mDirtyFlags records pending work: setModel sets bit 0x1 and invalidateAll sets bit 0x2.
 * executeBindings takes and clears those bits under the object's lock. The single click listener
 * made in the constructor is attached to the main button on a full binding, and it forwards clicks
 * to the current model's onVpnBtnClick through _internalCallbackOnClick.
 */
package com.fenvatra.vpn.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenvatra.vpn.R;
import com.fenvatra.vpn.generated.callback.OnClickListener;
import com.fenvatra.vpn.utils.VpnButton;
import com.fenvatra.vpn.vpn.VpnViewModel;

public class FragmentVpnBindingImpl extends FragmentVpnBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each layout id to its slot in the bindings array. Slots 0 and 1 are not listed
        // here; the constructor reads them as the root layout and the main VpnButton.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.account_migration_bottom_sheet, 2);
        sViewsWithIds.put(R.id.ivBackground, 3);
        sViewsWithIds.put(R.id.ll_logo_title, 4);
        sViewsWithIds.put(R.id.iv_logo, 5);
        sViewsWithIds.put(R.id.vpn_tv_app_name, 6);
        sViewsWithIds.put(R.id.vpn_btn_settings, 7);
        sViewsWithIds.put(R.id.settings_alert_dot, 8);
        sViewsWithIds.put(R.id.vpn_ip_title, 9);
        sViewsWithIds.put(R.id.vpn_ip, 10);
        sViewsWithIds.put(R.id.vpn_tv_time_subscription, 11);
        sViewsWithIds.put(R.id.vpn_tv_prolong, 12);
        sViewsWithIds.put(R.id.vpn_ip_bottom_line, 13);
        sViewsWithIds.put(R.id.vpn_bottom_view_background, 14);
        sViewsWithIds.put(R.id.vpn_img_arrow_subscription, 15);
        sViewsWithIds.put(R.id.vpn_servers_layout, 16);
        sViewsWithIds.put(R.id.vpn_servers_layout_arrow_down, 17);
        sViewsWithIds.put(R.id.vpn_server_flag, 18);
        sViewsWithIds.put(R.id.vpn_servers_layout_tv_choose, 19);
        sViewsWithIds.put(R.id.vpn_server_country, 20);
        sViewsWithIds.put(R.id.vpn_server_city, 21);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    // views end
    // listeners
    @Nullable
    private final View.OnClickListener mCallback1;
    // dirty flag
    private long mDirtyFlags = -1L;

    public FragmentVpnBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 22 is the array length, covering slots 0 through 21, so the highest index used in
        // sViewsWithIds is 21.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }

    private FragmentVpnBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields are tracked, which is why onFieldChange returns false.
        // The casts must follow the superclass parameter order, not slot order; for example,
        // bindings[1], the VpnButton, is the seventh view argument.
        super(bindingComponent, root, 0,
                (View) bindings[2],
                (ImageView) bindings[3],
                (ImageView) bindings[5],
                (ConstraintLayout) bindings[4],
                (View) bindings[8],
                (View) bindings[14],
                (VpnButton) bindings[1],
                (AppCompatImageView) bindings[7],
                (AppCompatImageView) bindings[15],
                (TextView) bindings[10],
                (View) bindings[13],
                (TextView) bindings[9],
                (TextView) bindings[21],
                (TextView) bindings[20],
                (ImageView) bindings[18],
                (ConstraintLayout) bindings[16],
                (ImageView) bindings[17],
                (TextView) bindings[19],
                (TextView) bindings[6],
                (TextView) bindings[12],
                (TextView) bindings[11]);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // The root and the main button have no entry in the id table, so their tags are reset once
        // they have been mapped.
        this.mboundView0.setTag(null);
        this.vpnBtnMain.setTag(null);
        // Stores this binding on the root view so the binding can be looked up from the view
        // later.
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        // Sets bit 0x2 so that the first executeBindings attaches mCallback1 to the main button.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The flags are assigned rather than OR-ed, so a pending 0x1 is replaced.
            // executeBindings tests only 0x2, so dropping 0x1 changes nothing there.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // The flags are read under the same lock that every writer takes.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Variable id 1 is the model. Any other id leaves state unchanged and returns false, so
        // the caller knows the variable did not belong here.
        if (1 == variableId) {
            setModel((VpnViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Null is accepted; with no model, clicks on the main button are dropped. The model is stored
     * before the rebind request, so the next executeBindings and any click see it.
     */
    public void setModel(@Nullable VpnViewModel Model) {
        this.mModel = Model;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields were registered (count 0 in the constructor), so there is never a
        // change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are swapped out and cleared atomically. A change that arrives during binding
        // sets fresh bits for the next pass instead of being wiped.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        VpnViewModel model = mModel;
        // batch finished
        if ((dirtyFlags & 0x2L) != 0) {
            // api target 1
            this.vpnBtnMain.setOnClickListener(mCallback1);
        }
    }

    // callback impls
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // mModel is read at click time, so the model from the latest setModel call handles the
        // click.
        VpnViewModel model = mModel;
        boolean modelJavaLangObjectNull = false;

        // The variable is true when a model is set; when none is set, the click does nothing.
        modelJavaLangObjectNull = (model) != (null);
        if (modelJavaLangObjectNull) {
            model.onVpnBtnClick();
        }
    }
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
}
