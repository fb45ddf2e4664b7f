/*
 * Hosts the sign-in screen, placing a lazily built sign-in fragment in the container as the
 * default fragment.
 */
package com.fenvatra.vpn.auth

import com.fenvatra.vpn.R
import com.fenvatra.vpn.base.BaseActivity
import javax.inject.Inject

class SignInActivity : BaseActivity() {

    /**
     * The fragment is created only when BaseActivity first reads defaultFragment.
     */
    @Inject
    internal lateinit var providerSignInFragment: dagger.Lazy<SignInFragment>

    override val layoutRes: Int
        get() = R.layout.activity_sign_in

    override val defaultFragment: SignInFragment
        get() = providerSignInFragment.get()

    override val containerId: Int
        get() = R.id.fragment_container

}
