/*
 * Connects the settings screen's views to a SettingsViewModel in both directions. Five observable
 * string fields on the model (email, expires, newPass, newPassConf, currentPass) are shown in two
 * labels and three password fields. Edits flow back through inverse listeners and per-field
 * text-change callbacks, and the next button goes to model.confirmBtnClick(). Bits in mDirtyFlags
 * record what changed: onFieldChange, setModel and invalidateAll set them, and executeBindings
 * takes and clears them and then rereads only the affected fields. While no model is set, the
 * views receive null values and every callback does nothing.
 */
package com.fenvatra.vpn.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenvatra.vpn.R;

/**
 * Implements both callback listener interfaces so the OnTextChanged and OnClickListener objects
 * built in the constructor can route events back here, tagged with the source id they were created
 * with.
 */
public class FragmentSettingsBindingImpl extends FragmentSettingsBinding implements com.fenvatra.vpn.generated.callback.OnTextChanged.Listener, com.fenvatra.vpn.generated.callback.OnClickListener.Listener {

    /**
     * Null because the layout includes no other layouts, so mapBindings has no included bindings
     * to create.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the bindings array, so mapBindings can place those views at
     * indices 7 to 44; slots 0 to 6 are found by mapBindings from the layout itself and are the
     * only views this class tags, binds or listens to.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Capacity is left to the default; the array grows as the 38 entries below are added.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.settings_layout, 7);
        sViewsWithIds.put(R.id.settings_close, 8);
        sViewsWithIds.put(R.id.settings_purchase_img_arrow, 9);
        sViewsWithIds.put(R.id.settings_rate_us_img_arrow, 10);
        sViewsWithIds.put(R.id.settings_support_img_arrow, 11);
        sViewsWithIds.put(R.id.servers_tv_title, 12);
        sViewsWithIds.put(R.id.item_server_tv_title, 13);
        sViewsWithIds.put(R.id.settings_purchase_tv_title, 14);
        sViewsWithIds.put(R.id.settings_purchase_tv_second, 15);
        sViewsWithIds.put(R.id.settings_rate_us_tv_title, 16);
        sViewsWithIds.put(R.id.settings_rate_us_tv_second, 17);
        sViewsWithIds.put(R.id.settings_support_tv_title, 18);
        sViewsWithIds.put(R.id.settings_support_tv_second, 19);
        sViewsWithIds.put(R.id.settings_purchase_clicker, 20);
        sViewsWithIds.put(R.id.settings_purchase_divider, 21);
        sViewsWithIds.put(R.id.settings_rate_us_clicker, 22);
        sViewsWithIds.put(R.id.settings_rate_us_divider, 23);
        sViewsWithIds.put(R.id.settings_support_clicker, 24);
        sViewsWithIds.put(R.id.settings_support_divider, 25);
        sViewsWithIds.put(R.id.settings_change_password_clicker, 26);
        sViewsWithIds.put(R.id.settings_change_password_img_arrow, 27);
        sViewsWithIds.put(R.id.settings_change_password_tv_second, 28);
        sViewsWithIds.put(R.id.settings_change_password_tv_title, 29);
        sViewsWithIds.put(R.id.settings_change_password_divider, 30);
        sViewsWithIds.put(R.id.cl_temp_account_view, 31);
        sViewsWithIds.put(R.id.iv_temp_acc_image, 32);
        sViewsWithIds.put(R.id.tv_migrate_motivation, 33);
        sViewsWithIds.put(R.id.btn_logout, 34);
        sViewsWithIds.put(R.id.settings_acc_clicker, 35);
        sViewsWithIds.put(R.id.settings_img_logo, 36);
        sViewsWithIds.put(R.id.setting_btn_logout, 37);
        sViewsWithIds.put(R.id.settings_acc_divider, 38);
        sViewsWithIds.put(R.id.change_password_layout, 39);
        sViewsWithIds.put(R.id.change_password_back_btn, 40);
        sViewsWithIds.put(R.id.change_password_layout_tv_title, 41);
        sViewsWithIds.put(R.id.change_password_new_pass_et_layout, 42);
        sViewsWithIds.put(R.id.change_password_conf_new_pass_et_layout, 43);
        sViewsWithIds.put(R.id.change_password_current_et_layout, 44);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener changePasswordConfNewPassEtandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Inverse listener for the confirm-new-password field: on each text change it copies the
        // field's text, as a String, into model.newPassConf, which keeps the model's value in step
        // with what the user types.
        @Override
        public void onChange() {
            // Inverse of model.newPassConf.get()
            //         is model.newPassConf.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(changePasswordConfNewPassEt);
            // localize variables for thread safety
            // model
            com.fenvatra.vpn.settings.SettingsViewModel model = mModel;
            // model != null
            boolean modelJavaLangObjectNull = false;
            // model.newPassConf != null
            boolean modelNewPassConfJavaLangObjectNull = false;
            // model.newPassConf
            androidx.databinding.ObservableField<java.lang.String> modelNewPassConf = null;



            // If either the model or its newPassConf field is null, the typed text is dropped and
            // nothing is written.
            modelJavaLangObjectNull = (model) != (null);
            if (modelJavaLangObjectNull) {


                modelNewPassConf = model.getNewPassConf();

                modelNewPassConfJavaLangObjectNull = (modelNewPassConf) != (null);
                if (modelNewPassConfJavaLangObjectNull) {




                    // Setting the ObservableField fires onFieldChange for slot 2, which marks bit
                    // 0x4, so the next executeBindings writes the same text back;
                    // TextViewBindingAdapter.setText skips text that already matches, so the
                    // cursor is not reset.
                    modelNewPassConf.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Inverse listener for the current-password field; it writes its text into model.currentPass
     * (observed in slot 4, bit 0x10) and does nothing while the model or that field is null.
     */
    private androidx.databinding.InverseBindingListener changePasswordCurrentEtandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of model.currentPass.get()
            //         is model.currentPass.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(changePasswordCurrentEt);
            // localize variables for thread safety
            // model.currentPass != null
            boolean modelCurrentPassJavaLangObjectNull = false;
            // model != null
            boolean modelJavaLangObjectNull = false;
            // model
            com.fenvatra.vpn.settings.SettingsViewModel model = mModel;
            // model.currentPass
            androidx.databinding.ObservableField<java.lang.String> modelCurrentPass = null;



            modelJavaLangObjectNull = (model) != (null);
            if (modelJavaLangObjectNull) {


                modelCurrentPass = model.getCurrentPass();

                modelCurrentPassJavaLangObjectNull = (modelCurrentPass) != (null);
                if (modelCurrentPassJavaLangObjectNull) {




                    modelCurrentPass.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Inverse listener for the new-password field; it writes its text into model.newPass (observed
     * in slot 1, bit 0x2) and does nothing while the model or that field is null.
     */
    private androidx.databinding.InverseBindingListener changePasswordNewPassEtandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of model.newPass.get()
            //         is model.newPass.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(changePasswordNewPassEt);
            // localize variables for thread safety
            // model.newPass
            androidx.databinding.ObservableField<java.lang.String> modelNewPass = null;
            // model
            com.fenvatra.vpn.settings.SettingsViewModel model = mModel;
            // model != null
            boolean modelJavaLangObjectNull = false;
            // model.newPass != null
            boolean modelNewPassJavaLangObjectNull = false;



            modelJavaLangObjectNull = (model) != (null);
            if (modelJavaLangObjectNull) {


                modelNewPass = model.getNewPass();

                modelNewPassJavaLangObjectNull = (modelNewPass) != (null);
                if (modelNewPassJavaLangObjectNull) {




                    modelNewPass.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    // callback listeners
    private final com.fenvatra.vpn.generated.callback.OnTextChanged mCallback11;
    /**
     * Source ids given in the constructor: 1 is the next-button click, 2 the new-password field, 3
     * the confirm field and 4 the current-password field; the callback methods below switch on
     * these ids.
     */
    private final com.fenvatra.vpn.generated.callback.OnTextChanged mCallback9;
    private final android.view.View.OnClickListener mCallback8;
    private final com.fenvatra.vpn.generated.callback.OnTextChanged mCallback10;
    // this set is dirty Flag. let ViewDataBinding know of field changes.
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the inflated tree and fills a 45-slot array, one slot per index 0 to 44
     * used in the private constructor.
     */
    public FragmentSettingsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 45, sIncludes, sViewsWithIds));

    }

    /**
     * The 5 passed to super is the number of observable slots, matching the five localFieldIds (0
     * to 4) handled in onFieldChange and passed to updateRegistration.
     */
    private FragmentSettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 5
                , (android.widget.ImageView) bindings[40]
                , (com.google.android.material.button.MaterialButton) bindings[3]
                , (com.google.android.material.textfield.TextInputEditText) bindings[5]
                , (com.google.android.material.textfield.TextInputLayout) bindings[43]
                , (com.google.android.material.textfield.TextInputEditText) bindings[6]
                , (com.google.android.material.textfield.TextInputLayout) bindings[44]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[39]
                , (android.widget.TextView) bindings[41]
                , (com.google.android.material.textfield.TextInputEditText) bindings[4]
                , (com.google.android.material.textfield.TextInputLayout) bindings[42]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[31]
                , (android.widget.TextView) bindings[13]
                , (android.widget.ImageView) bindings[32]
                , (com.google.android.material.button.MaterialButton) bindings[34]
                , (android.widget.TextView) bindings[12]
                , (android.widget.ImageView) bindings[37]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[35]
                , (android.view.View) bindings[38]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[26]
                , (android.view.View) bindings[30]
                , (android.widget.ImageView) bindings[27]
                , (android.widget.TextView) bindings[28]
                , (android.widget.TextView) bindings[29]
                , (android.widget.ImageView) bindings[8]
                , (android.widget.ImageView) bindings[36]
                , (android.widget.LinearLayout) bindings[7]
                , (android.view.View) bindings[20]
                , (android.view.View) bindings[21]
                , (android.widget.ImageView) bindings[9]
                , (android.widget.TextView) bindings[15]
                , (android.widget.TextView) bindings[14]
                , (android.view.View) bindings[22]
                , (android.view.View) bindings[23]
                , (android.widget.ImageView) bindings[10]
                , (android.widget.TextView) bindings[17]
                , (android.widget.TextView) bindings[16]
                , (android.view.View) bindings[24]
                , (android.view.View) bindings[25]
                , (android.widget.ImageView) bindings[11]
                , (android.widget.TextView) bindings[19]
                , (android.widget.TextView) bindings[18]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[33]
                );
        // Clearing the tags on the bound views removes the markers mapBindings used to find them.
        this.changePasswordBtnNext.setTag(null);
        this.changePasswordConfNewPassEt.setTag(null);
        this.changePasswordCurrentEt.setTag(null);
        this.changePasswordNewPassEt.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.settingsTvEmail.setTag(null);
        this.settingsTvExpires.setTag(null);
        // Tags the root so later lookups of this layout's root view find this binding.
        setRootTag(root);
        // listeners
        mCallback11 = new com.fenvatra.vpn.generated.callback.OnTextChanged(this, 4);
        mCallback9 = new com.fenvatra.vpn.generated.callback.OnTextChanged(this, 2);
        mCallback8 = new com.fenvatra.vpn.generated.callback.OnClickListener(this, 1);
        mCallback10 = new com.fenvatra.vpn.generated.callback.OnTextChanged(this, 3);
        // Schedules the first binding pass; until it runs, no listeners are attached and no model
        // values are shown.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 0x40, yet every field mask in executeBindings includes 0x40, so
                // the pass reads all five fields and also attaches the listeners, which only bit
                // 0x40 triggers.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, whether from a model field, a new model or the initial 0x40, means a
            // rebind is still pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 1 is the only one accepted; any other id, or a value that is not a
        // SettingsViewModel (a ClassCastException), is not handled here, and an unknown id returns
        // false.
        if (1 == variableId) {
            setModel((com.fenvatra.vpn.settings.SettingsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable com.fenvatra.vpn.settings.SettingsViewModel Model) {
        // The field is assigned before the dirty bit is set, so a rebind that runs afterwards sees
        // the new model.
        this.mModel = Model;
        synchronized(this) {
            // Bit 0x20 is in every field mask (0x61, 0x62, 0x64, 0x68, 0x70), so a new model makes
            // all five fields be reread and re-registered; it does not set 0x40, so the listeners
            // are not reattached.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot used in updateRegistration: 0 email, 1 newPass, 2 newPassConf,
        // 3 expires, 4 currentPass; an unknown slot returns false and marks nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeModelEmail((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeModelNewPass((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeModelNewPassConf((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeModelExpires((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeModelCurrentPass((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelEmail(androidx.databinding.ObservableField<java.lang.String> ModelEmail, int fieldId) {
        // An ObservableField reports a changed value with field id 0; any other id is ignored and
        // returns false, so no rebind follows.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelNewPass(androidx.databinding.ObservableField<java.lang.String> ModelNewPass, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelNewPassConf(androidx.databinding.ObservableField<java.lang.String> ModelNewPassConf, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelExpires(androidx.databinding.ObservableField<java.lang.String> ModelExpires, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelCurrentPass(androidx.databinding.ObservableField<java.lang.String> ModelCurrentPass, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are taken and reset under the lock, so a change that arrives while the
            // views are being updated sets fresh bits and leads to another pass rather than being
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String modelNewPassConfGet = null;
        com.fenvatra.vpn.settings.SettingsViewModel model = mModel;
        java.lang.String modelEmailGet = null;
        java.lang.String modelNewPassGet = null;
        androidx.databinding.ObservableField<java.lang.String> modelNewPassConf = null;
        androidx.databinding.ObservableField<java.lang.String> modelNewPass = null;
        androidx.databinding.ObservableField<java.lang.String> modelCurrentPass = null;
        androidx.databinding.ObservableField<java.lang.String> modelExpires = null;
        java.lang.String modelCurrentPassGet = null;
        java.lang.String modelExpiresGet = null;
        androidx.databinding.ObservableField<java.lang.String> modelEmail = null;

        // 0x7f covers bits 0 to 6; when none is set, nothing is read or written.
        if ((dirtyFlags & 0x7fL) != 0) {


            // 0x61 is the email bit 0x1 plus the model bit 0x20 plus the initial bit 0x40. For
            // example, after model.email changes, dirtyFlags is 0x1, so 0x1 & 0x61 is nonzero, and
            // only the email label is reread and updated.
            if ((dirtyFlags & 0x61L) != 0) {

                    if (model != null) {
                        // read model.email
                        modelEmail = model.getEmail();
                    }
                    // Registration runs even when modelEmail is null, so slot 0 stops watching the
                    // old field object, and after a model swap it starts watching the new one.
                    updateRegistration(0, modelEmail);


                    if (modelEmail != null) {
                        // read model.email.get()
                        modelEmailGet = modelEmail.get();
                    }
            }
            if ((dirtyFlags & 0x62L) != 0) {

                    if (model != null) {
                        // read model.newPass
                        modelNewPass = model.getNewPass();
                    }
                    updateRegistration(1, modelNewPass);


                    if (modelNewPass != null) {
                        // read model.newPass.get()
                        modelNewPassGet = modelNewPass.get();
                    }
            }
            if ((dirtyFlags & 0x64L) != 0) {

                    if (model != null) {
                        // read model.newPassConf
                        modelNewPassConf = model.getNewPassConf();
                    }
                    updateRegistration(2, modelNewPassConf);


                    if (modelNewPassConf != null) {
                        // read model.newPassConf.get()
                        modelNewPassConfGet = modelNewPassConf.get();
                    }
            }
            if ((dirtyFlags & 0x68L) != 0) {

                    if (model != null) {
                        // read model.expires
                        modelExpires = model.getExpires();
                    }
                    updateRegistration(3, modelExpires);


                    if (modelExpires != null) {
                        // read model.expires.get()
                        modelExpiresGet = modelExpires.get();
                    }
            }
            if ((dirtyFlags & 0x70L) != 0) {

                    if (model != null) {
                        // read model.currentPass
                        modelCurrentPass = model.getCurrentPass();
                    }
                    updateRegistration(4, modelCurrentPass);


                    if (modelCurrentPass != null) {
                        // read model.currentPass.get()
                        modelCurrentPassGet = modelCurrentPass.get();
                    }
            }
        }
        // Only the first pass attaches the click listener and text watchers; the callbacks read
        // mModel when an event fires, so they need no reattaching after setModel.
        if ((dirtyFlags & 0x40L) != 0) {

            this.changePasswordBtnNext.setOnClickListener(mCallback8);
            // Each text watcher combines the on-text-changed callback, which leads to
            // model.onTextChanged, with the inverse listener that copies the text into the model.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.changePasswordConfNewPassEt, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, mCallback10, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, changePasswordConfNewPassEtandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.changePasswordCurrentEt, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, mCallback11, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, changePasswordCurrentEtandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.changePasswordNewPassEt, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, mCallback9, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, changePasswordNewPassEtandroidTextAttrChanged);
        }
        // Each view is updated under the same mask used to read its value above, so a value that
        // was not read is never written as null over real text.
        if ((dirtyFlags & 0x64L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.changePasswordConfNewPassEt, modelNewPassConfGet);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.changePasswordCurrentEt, modelCurrentPassGet);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.changePasswordNewPassEt, modelNewPassGet);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.settingsTvEmail, modelEmailGet);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.settingsTvExpires, modelExpiresGet);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnTextChanged(int sourceId , java.lang.CharSequence callbackArg_0, int callbackArg_1, int callbackArg_2, int callbackArg_3) {
        // localize variables for thread safety
        // model != null
        boolean modelJavaLangObjectNull = false;
        // model
        com.fenvatra.vpn.settings.SettingsViewModel model = mModel;



        // Source 2 (new password) calls onTextChanged(2), source 3 (confirm) calls
        // onTextChanged(3), and source 4 (current password) calls onTextChanged(1), so the number
        // the model gets differs from the source id for the current-password field.
        switch(sourceId) {
            case 2: {
                // model != null
                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {


                    model.onTextChanged(2);
                }
                break;
            }
            case 3: {
                // model != null
                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {


                    model.onTextChanged(3);
                }
                break;
            }
            case 4: {
                // model != null
                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {


                    model.onTextChanged(1);
                }
                break;
            }
        }
    }
    /**
     * Only the next button (source 1) uses this callback, so sourceId is not checked.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        // model != null
        boolean modelJavaLangObjectNull = false;
        // model
        com.fenvatra.vpn.settings.SettingsViewModel model = mModel;


        modelJavaLangObjectNull = (model) != (null);
        // With no model set, the click is ignored.
        if (modelJavaLangObjectNull) {



            model.confirmBtnClick();
        }
    }
    /* flag mapping
        flag 0 (0x1L): model.email
        flag 1 (0x2L): model.newPass
        flag 2 (0x4L): model.newPassConf
        flag 3 (0x8L): model.expires
        flag 4 (0x10L): model.currentPass
        flag 5 (0x20L): model
        flag 6 (0x40L): null
    flag mapping end*/
}
