/*
 * Binds the sign-in layout to a SignInViewModel in both directions: five observable fields (email,
 * password, password confirmation and two checkbox states) are pushed into their views, and user
 * edits are written back into those fields. Change tracking runs through mDirtyFlags, a bitmask
 * with one bit per source. setModel and the field-change callbacks set bits and request a rebind,
 * and executeBindings takes and clears the mask, then refreshes only the views whose bits are set.
 * Three buttons and three text fields forward events to the model through numbered callback
 * wrappers, and each one reads mModel at the moment of the event.
 */
package com.fenvatra.vpn.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.fenvatra.vpn.BR;
import com.fenvatra.vpn.R;
import com.fenvatra.vpn.generated.callback.OnClickListener;
import com.fenvatra.vpn.generated.callback.OnTextChanged;

/**
 * Implements both generated listener interfaces, so the OnClickListener and OnTextChanged wrappers
 * built in the constructor call back into this object with the source id they were created with.
 */
public class FragmentSignInBindingImpl extends FragmentSignInBinding implements OnClickListener.Listener, OnTextChanged.Listener {

    /**
     * Null because the layout passes no included sub-layouts to mapBindings.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps plain view ids to slots 9–30 of the bindings array, 22 entries in all; slots 0–8 hold
     * the views that carry bindings and are found by their layout tags instead.
     */
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ivBackground, 9);
        sViewsWithIds.put(R.id.sign_in_splash_img, 10);
        sViewsWithIds.put(R.id.sign_in_splash_tv_app_name, 11);
        sViewsWithIds.put(R.id.sign_in_splash_progress, 12);
        sViewsWithIds.put(R.id.sign_in_tv_app_name, 13);
        sViewsWithIds.put(R.id.sign_in_img_main, 14);
        sViewsWithIds.put(R.id.sign_in_scrollView, 15);
        sViewsWithIds.put(R.id.sign_in_main_layout, 16);
        sViewsWithIds.put(R.id.sign_in_back_layout, 17);
        sViewsWithIds.put(R.id.sign_in_back_btn, 18);
        sViewsWithIds.put(R.id.sign_in_back_layout_tv_title, 19);
        sViewsWithIds.put(R.id.sign_in_welcome_sign, 20);
        sViewsWithIds.put(R.id.sign_in_login_to_protect_sign, 21);
        sViewsWithIds.put(R.id.sign_in_email_et_layout, 22);
        sViewsWithIds.put(R.id.sign_in_pass_et_layout, 23);
        sViewsWithIds.put(R.id.sign_in_pass_conf_et_layout, 24);
        sViewsWithIds.put(R.id.sign_in_terms_layout, 25);
        sViewsWithIds.put(R.id.sign_in_terms_tv, 26);
        sViewsWithIds.put(R.id.sign_in_layout_emails_agree, 27);
        sViewsWithIds.put(R.id.sign_in_layout_emails_agree_tv, 28);
        sViewsWithIds.put(R.id.or_tv, 29);
        sViewsWithIds.put(R.id.sign_in_bottom_tv, 30);
    }

    /**
     * Root of the layout at slot 0, kept private because the base class exposes no field for it.
     */
    private final ConstraintLayout mboundView0;

    /**
     * The number in each callback name differs from the source id it is built with: mCallback5/6/7
     * carry click ids 4/5/6 and mCallback2/3/4 carry text ids 1/2/3, so match the handlers by
     * source id.
     */
    private final android.view.View.OnClickListener mCallback6;
    private final TextViewBindingAdapter.OnTextChanged mCallback2;
    private final android.view.View.OnClickListener mCallback5;
    private final TextViewBindingAdapter.OnTextChanged mCallback4;
    private final android.view.View.OnClickListener mCallback7;
    private final TextViewBindingAdapter.OnTextChanged mCallback3;

    public FragmentSignInBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 31 is the size of the bindings array, covering slots 0 through 30; mapBindings walks the
        // view tree once and fills each slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
    }

    private FragmentSignInBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the number of observable fields this binding watches, and it matches the
        // updateRegistration slots 0–4 used in executeBindings.
        super(bindingComponent, root, 5
                , (android.widget.ImageView) bindings[9]
                , (android.widget.TextView) bindings[29]
                , (android.widget.ImageView) bindings[18]
                , (android.widget.RelativeLayout) bindings[17]
                , (android.widget.TextView) bindings[19]
                , (android.widget.TextView) bindings[30]
                , (com.google.android.material.button.MaterialButton) bindings[8]
                , (com.google.android.material.button.MaterialButton) bindings[7]
                , (com.google.android.material.button.MaterialButton) bindings[6]
                , (com.google.android.material.textfield.TextInputEditText) bindings[1]
                , (com.google.android.material.textfield.TextInputLayout) bindings[22]
                , (android.widget.ImageView) bindings[14]
                , (android.widget.LinearLayout) bindings[27]
                , (android.widget.CheckBox) bindings[5]
                , (android.widget.TextView) bindings[28]
                , (android.widget.TextView) bindings[21]
                , (android.widget.LinearLayout) bindings[16]
                , (com.google.android.material.textfield.TextInputEditText) bindings[3]
                , (com.google.android.material.textfield.TextInputLayout) bindings[24]
                , (com.google.android.material.textfield.TextInputEditText) bindings[2]
                , (com.google.android.material.textfield.TextInputLayout) bindings[23]
                , (androidx.core.widget.NestedScrollView) bindings[15]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
                , (android.widget.ProgressBar) bindings[12]
                , (android.widget.TextView) bindings[11]
                , (android.widget.CheckBox) bindings[4]
                , (android.widget.LinearLayout) bindings[25]
                , (android.widget.TextView) bindings[26]
                , (android.widget.TextView) bindings[13]
                , (android.widget.TextView) bindings[20]
        );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the layout tags that mapBindings used to locate the bound views, so those views
        // no longer carry them.
        this.mboundView0.setTag(null);
        this.signInBtnForgotPassword.setTag(null);
        this.signInBtnGuest.setTag(null);
        this.signInBtnNext.setTag(null);
        this.signInEmailEt.setTag(null);
        this.signInLayoutEmailsAgreeCheckBox.setTag(null);
        this.signInPassConfEt.setTag(null);
        this.signInPassEt.setTag(null);
        this.signInTermsCheckBox.setTag(null);
        // Stores this binding on the root view so a later lookup of the binding for that view
        // returns this instance.
        setRootTag(root);
        // listeners
        mCallback6 = new OnClickListener(this, 5);
        mCallback2 = new OnTextChanged(this, 1);
        mCallback5 = new OnClickListener(this, 4);
        mCallback4 = new OnTextChanged(this, 3);
        mCallback7 = new OnClickListener(this, 6);
        mCallback3 = new OnTextChanged(this, 2);
        // Field initializers have already set mDirtyFlags to all ones; this call replaces that
        // with 0x40 and schedules the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns the mask rather than OR-ing it, so any pending bits are dropped. 0x40 on
                // its own still triggers every update block, because every mask tested in
                // executeBindings (0x61, 0x62, 0x64, 0x68, 0x70) includes 0x40.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from the moment any bit is set until executeBindings takes and clears the mask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 1 is the model, the same id that setModel passes to notifyPropertyChanged;
        // any other id is left unset and reported as false.
        if (1 == variableId) {
            setModel((com.fenvatra.vpn.auth.SignInViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable com.fenvatra.vpn.auth.SignInViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // Bit 0x20 marks the model object itself as replaced. Every field mask includes 0x20,
            // so a new model makes the next pass re-read and re-register all five fields.
            mDirtyFlags |= 0x20L;
        }
        // Tells observers of this binding that its model property changed, then the next line
        // schedules the rebind that applies the new model to the views.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 email, 1 password confirmation,
        // 2 password, 3 terms checkbox, 4 email-agree checkbox. Returning true makes the base
        // class schedule a rebind; unknown slots return false.
        switch (localFieldId) {
            case 0 :
                return onChangeModelEmail((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeModelPassConf((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeModelPass((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeModelCheckBoxTerms((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeModelCheckBoxEmail((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelEmail(androidx.databinding.ObservableField<java.lang.String> Model, int fieldId) {
        // ObservableField.set notifies with BR._all, so every set of the field marks bit 0x1;
        // notifications with any other id are ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelPassConf(androidx.databinding.ObservableField<java.lang.String> Model, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelPass(androidx.databinding.ObservableField<java.lang.String> Model, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelCheckBoxTerms(androidx.databinding.ObservableField<java.lang.Boolean> Model, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelCheckBoxEmail(androidx.databinding.ObservableField<java.lang.Boolean> Model, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes and clears the mask under the lock, so a change that arrives while views are being
        // updated sets a fresh bit and causes another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String modelEmailGet = null;
        androidx.databinding.ObservableField<java.lang.String> modelEmail = null;
        java.lang.String modelPassConfGet = null;
        androidx.databinding.ObservableField<java.lang.String> modelPassConf = null;
        java.lang.String modelPassGet = null;
        androidx.databinding.ObservableField<java.lang.String> modelPass = null;
        boolean modelCheckBoxTermsBoolean0D0 = false;
        com.fenvatra.vpn.auth.SignInViewModel model = mModel;
        androidx.databinding.ObservableField<java.lang.Boolean> modelCheckBoxTerms = null;
        boolean modelCheckBoxEmailBoolean0D1 = false;
        androidx.databinding.ObservableField<java.lang.Boolean> modelCheckBoxEmail = null;

        // 0x7f covers bits 0–6; with no bit set, no field is read and no view is touched.
        if ((dirtyFlags & 0x7fL) != 0) {


            // 0x61 is 0x40 (first pass), 0x20 (model replaced) and 0x01 (email field changed). For
            // example, after setModel the mask is 0x20, and 0x20 & 0x61 is non-zero, so email is
            // re-read.
            if ((dirtyFlags & 0x61L) != 0) {

                    if (model != null) {
                        // read model.email
                        modelEmail = model.getEmail();
                    }
                    // Moves the slot-0 listener onto the current email field. When the model is
                    // null, modelEmail stays null and any listener on the old field is removed.
                    updateRegistration(0, modelEmail);


                    // With a null model or field, modelEmailGet stays null and that null is what
                    // the email view receives below.
                    if (modelEmail != null) {
                        // read model.email.get()
                        modelEmailGet = modelEmail.get();
                    }
            }
            // 0x62 is 0x40 | 0x20 | 0x02, bit 0x02 being the password-confirmation field.
            if ((dirtyFlags & 0x62L) != 0) {

                    if (model != null) {
                        // read model.passConf
                        modelPassConf = model.getPassConf();
                    }
                    updateRegistration(1, modelPassConf);


                    if (modelPassConf != null) {
                        // read model.passConf.get()
                        modelPassConfGet = modelPassConf.get();
                    }
            }
            // 0x64 is 0x40 | 0x20 | 0x04, bit 0x04 being the password field.
            if ((dirtyFlags & 0x64L) != 0) {

                    if (model != null) {
                        // read model.pass
                        modelPass = model.getPass();
                    }
                    updateRegistration(2, modelPass);


                    if (modelPass != null) {
                        // read model.pass.get()
                        modelPassGet = modelPass.get();
                    }
            }
            // 0x68 is 0x40 | 0x20 | 0x08, bit 0x08 being the terms checkbox field.
            if ((dirtyFlags & 0x68L) != 0) {

                    if (model != null) {
                        // read model.checkBoxTerms
                        modelCheckBoxTerms = model.getCheckBoxTerms();
                    }
                    updateRegistration(3, modelCheckBoxTerms);


                    if (modelCheckBoxTerms != null) {
                        // read model.checkBoxTerms.get()
                        modelCheckBoxTermsBoolean0D0 = ViewDataBinding.safeUnbox(modelCheckBoxTerms.get());
                    }
            }
            // 0x70 is 0x40 | 0x20 | 0x10, bit 0x10 being the email-agree checkbox field.
            if ((dirtyFlags & 0x70L) != 0) {

                    if (model != null) {
                        // read model.checkBoxEmail
                        modelCheckBoxEmail = model.getCheckBoxEmail();
                    }
                    updateRegistration(4, modelCheckBoxEmail);


                    if (modelCheckBoxEmail != null) {
                        // read model.checkBoxEmail.get()
                        modelCheckBoxEmailBoolean0D1 = ViewDataBinding.safeUnbox(modelCheckBoxEmail.get());
                    }
            }
        }
        // Listeners are installed only on the pass that carries 0x40. A later setModel does not
        // need to reinstall them, because every callback reads mModel when it fires.
        if ((dirtyFlags & 0x40L) != 0) {

            this.signInBtnForgotPassword.setOnClickListener(mCallback7);
            this.signInBtnGuest.setOnClickListener(mCallback6);
            this.signInBtnNext.setOnClickListener(mCallback5);
            // Each edit of the email field does two things: it calls model.onTextChanged with
            // source id 1, and it fires the inverse listener that copies the text into
            // model.email.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.signInEmailEt, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, mCallback2, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, this.signInEmailEtandroidTextAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.signInLayoutEmailsAgreeCheckBox, (android.widget.CompoundButton.OnCheckedChangeListener)null, this.signInLayoutEmailsAgreeCheckBoxandroidCheckedAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.signInPassConfEt, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, mCallback4, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, this.signInPassConfEtandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.signInPassEt, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, mCallback3, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, this.signInPassEtandroidTextAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.signInTermsCheckBox, (android.widget.CompoundButton.OnCheckedChangeListener)null, this.signInTermsCheckBoxandroidCheckedAttrChanged);
        }
        // Runs on the first pass, on a model change, or when the email field changes.
        if ((dirtyFlags & 0x61L) != 0) {

            // TextViewBindingAdapter.setText returns early when the text is unchanged, so the
            // write-back caused by the inverse listener does not reset the cursor or loop.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.signInEmailEt, modelEmailGet);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            // CompoundButtonBindingAdapter.setChecked only changes the box when its state differs,
            // which stops an endless round trip with the inverse listener.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.signInLayoutEmailsAgreeCheckBox, modelCheckBoxEmailBoolean0D1);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.signInPassConfEt, modelPassConfGet);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.signInPassEt, modelPassGet);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.signInTermsCheckBox, modelCheckBoxTermsBoolean0D0);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // model != null
        boolean modelJavaLangObjectNull = false;
        // model
        com.fenvatra.vpn.auth.SignInViewModel model = mModel;



        // Clicks are dropped when no model is set. An id outside 4–6 falls to the default branch
        // and does nothing.
        switch(sourceId) {
            case 5: {
                // model != null
                modelJavaLangObjectNull = (model) != (null);
                // model != null
                if (modelJavaLangObjectNull) {




                    model.onGuestBtnClick();
                }
                break;
            }
            case 4: {
                // model != null
                modelJavaLangObjectNull = (model) != (null);
                // model != null
                if (modelJavaLangObjectNull) {




                    model.onNextBtnClick();
                }
                break;
            }
            case 6: {
                // model != null
                modelJavaLangObjectNull = (model) != (null);
                // model != null
                if (modelJavaLangObjectNull) {




                    model.onForgotPasswordBtnClick();
                }
                break;
            }
            default:
            {
            }
            break;
        }
    }
    /**
     * Ignores the new text, start, before and count arguments; the model only receives the source
     * id, where 1 is email, 2 is password and 3 is password confirmation.
     */
    @Override
    public final void _internalCallbackOnTextChanged(int sourceId , CharSequence callbackArg_0, int callbackArg_1, int callbackArg_2, int callbackArg_3) {
        // localize variables for thread safety
        // model
        com.fenvatra.vpn.auth.SignInViewModel model = mModel;
        // model != null
        boolean modelJavaLangObjectNull = false;



        switch(sourceId) {
            case 1: {
                // model != null
                modelJavaLangObjectNull = (model) != (null);
                // model != null
                if (modelJavaLangObjectNull) {




                    // Email text changed.
                    model.onTextChanged(1);
                }
                break;
            }
            case 3: {
                // model != null
                modelJavaLangObjectNull = (model) != (null);
                // model != null
                if (modelJavaLangObjectNull) {




                    // Password confirmation text changed.
                    model.onTextChanged(3);
                }
                break;
            }
            case 2: {
                // model != null
                modelJavaLangObjectNull = (model) != (null);
                // model != null
                if (modelJavaLangObjectNull) {




                    // Password text changed.
                    model.onTextChanged(2);
                }
                break;
            }
            default:
            {
            }
            break;
        }
    }
    //callback impl
    private androidx.databinding.InverseBindingListener signInEmailEtandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Reads the email view's current text and stores it in model.email. Storing it fires the
        // field's change, which sets bit 0x1 and leads to a rebind that writes the same text back,
        // where setText skips it.
        @Override
        public void onChange() {
            // Inverse of model.email.get()
            //         is model.email.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(signInEmailEt);
            // localize variables for thread safety
            // model
            com.fenvatra.vpn.auth.SignInViewModel model = mModel;
            // model != null
            boolean modelJavaLangObjectNull = false;
            // model.email != null
            boolean modelEmailJavaLangObjectNull = false;
            // model != null
            modelJavaLangObjectNull = (model) != (null);
            // model.email
            androidx.databinding.ObservableField<java.lang.String> modelEmail = modelJavaLangObjectNull ? model.getEmail() : null;
            // model.email != null
            modelEmailJavaLangObjectNull = (modelEmail) != (null);



            // Nothing is written when the model or its email field is null, so the edit stays only
            // in the view.
            if (modelJavaLangObjectNull) {




                if (modelEmailJavaLangObjectNull) {
                    modelEmail.set((java.lang.String) callbackArg_0);
                }
            }
        }
    };
    /**
     * Field initializers run before the constructor body, so these inverse listeners already exist
     * when the first executeBindings installs them.
     */
    private androidx.databinding.InverseBindingListener signInLayoutEmailsAgreeCheckBoxandroidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of model.checkBoxEmail.get()
            //         is model.checkBoxEmail.set((java.lang.Boolean) callbackArg_0)
            boolean callbackArg_0 = signInLayoutEmailsAgreeCheckBox.isChecked();
            // localize variables for thread safety
            // model
            com.fenvatra.vpn.auth.SignInViewModel model = mModel;
            // model.checkBoxEmail != null
            boolean modelCheckBoxEmailJavaLangObjectNull = false;
            // model != null
            boolean modelJavaLangObjectNull = false;
            // model != null
            modelJavaLangObjectNull = (model) != (null);
            // model.checkBoxEmail
            androidx.databinding.ObservableField<java.lang.Boolean> modelCheckBoxEmail = null;



            if (modelJavaLangObjectNull) {


                // model.checkBoxEmail
                modelCheckBoxEmail = model.getCheckBoxEmail();

                // model.checkBoxEmail != null
                modelCheckBoxEmailJavaLangObjectNull = (modelCheckBoxEmail) != (null);
                if (modelCheckBoxEmailJavaLangObjectNull) {
                    // Autoboxes the checked state into the Boolean field, which then marks bit
                    // 0x10.
                    modelCheckBoxEmail.set(((boolean) callbackArg_0));
                }
            }
        }
    };
    /**
     * Same write-back as for email, aimed at model.passConf; it marks bit 0x2.
     */
    private androidx.databinding.InverseBindingListener signInPassConfEtandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of model.passConf.get()
            //         is model.passConf.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(signInPassConfEt);
            // localize variables for thread safety
            // model != null
            boolean modelJavaLangObjectNull = false;
            // model.passConf != null
            boolean modelPassConfJavaLangObjectNull = false;
            // model
            com.fenvatra.vpn.auth.SignInViewModel model = mModel;
            // model.passConf
            androidx.databinding.ObservableField<java.lang.String> modelPassConf = null;



            // model != null
            modelJavaLangObjectNull = (model) != (null);
            if (modelJavaLangObjectNull) {


                // model.passConf
                modelPassConf = model.getPassConf();

                // model.passConf != null
                modelPassConfJavaLangObjectNull = (modelPassConf) != (null);
                if (modelPassConfJavaLangObjectNull) {
                    modelPassConf.set((java.lang.String) callbackArg_0);
                }
            }
        }
    };
    /**
     * Same write-back as for email, aimed at model.pass; it marks bit 0x4.
     */
    private androidx.databinding.InverseBindingListener signInPassEtandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of model.pass.get()
            //         is model.pass.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(signInPassEt);
            // localize variables for thread safety
            // model.pass != null
            boolean modelPassJavaLangObjectNull = false;
            // model.pass
            androidx.databinding.ObservableField<java.lang.String> modelPass = null;
            // model != null
            boolean modelJavaLangObjectNull = false;
            // model
            com.fenvatra.vpn.auth.SignInViewModel model = mModel;



            // model != null
            modelJavaLangObjectNull = (model) != (null);
            if (modelJavaLangObjectNull) {


                // model.pass
                modelPass = model.getPass();

                // model.pass != null
                modelPassJavaLangObjectNull = (modelPass) != (null);
                if (modelPassJavaLangObjectNull) {
                    modelPass.set((java.lang.String) callbackArg_0);
                }
            }
        }
    };
    /**
     * Same write-back as the email-agree box, aimed at model.checkBoxTerms; it marks bit 0x8.
     */
    private androidx.databinding.InverseBindingListener signInTermsCheckBoxandroidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of model.checkBoxTerms.get()
            //         is model.checkBoxTerms.set((java.lang.Boolean) callbackArg_0)
            boolean callbackArg_0 = signInTermsCheckBox.isChecked();
            // localize variables for thread safety
            // model != null
            boolean modelJavaLangObjectNull = false;
            // model.checkBoxTerms
            androidx.databinding.ObservableField<java.lang.Boolean> modelCheckBoxTerms = null;
            // model
            com.fenvatra.vpn.auth.SignInViewModel model = mModel;
            // model.checkBoxTerms != null
            boolean modelCheckBoxTermsJavaLangObjectNull = false;



            // model != null
            modelJavaLangObjectNull = (model) != (null);
            if (modelJavaLangObjectNull) {


                // model.checkBoxTerms
                modelCheckBoxTerms = model.getCheckBoxTerms();

                // model.checkBoxTerms != null
                modelCheckBoxTermsJavaLangObjectNull = (modelCheckBoxTerms) != (null);
                if (modelCheckBoxTermsJavaLangObjectNull) {
                    modelCheckBoxTerms.set(((boolean) callbackArg_0));
                }
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model.email
        flag 1 (0x2L): model.passConf
        flag 2 (0x4L): model.pass
        flag 3 (0x8L): model.checkBoxTerms
        flag 4 (0x10L): model.checkBoxEmail
        flag 5 (0x20L): model
        flag 6 (0x40L): null
    flag mapping end*/
}
