/*
 * Creates the app's view models from the context, API client and shared preferences it is given.
 * Vpn, Servers and Settings view models are cached in a companion-level map keyed by simple class
 * name, so every factory instance returns the same object until clear runs. SignIn and Purchase
 * view models are built new on each call, and unknown classes throw IllegalArgumentException.
 */
package com.fenvatra.vpn.base

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.fenvatra.vpn.auth.SignInViewModel
import com.fenvatra.vpn.network.FenvaTraApi
import com.fenvatra.vpn.purchase.PurchaseViewModel
import com.fenvatra.vpn.servers.ServersViewModel
import com.fenvatra.vpn.settings.SettingsViewModel
import com.fenvatra.vpn.utils.SharedPrefManager
import com.fenvatra.vpn.vpn.VpnViewModel

open class ViewModelFactory(
    private val context: Context,
    private val ksApi: FenvaTraApi,
    private val sharedPrefManager: SharedPrefManager
) : ViewModelProvider.NewInstanceFactory() {

    companion object {
        /**
         * Shared by all factory instances until clear empties it; adding an existing key replaces
         * the earlier entry.
         */
        private val hashMapViewModel = HashMap<String, ViewModel>()

        fun addViewModel(key: String, viewModel: ViewModel) {
            hashMapViewModel[key] = viewModel
        }

        fun getViewModel(key: String): ViewModel? {
            return hashMapViewModel[key]
        }

        fun clear() {
            hashMapViewModel.clear()
        }
    }

    override fun <T : ViewModel> create(modelClass: Class<T>): T {

        var viewModel: ViewModel? = null

        when {
            // isAssignableFrom also matches when the requested class is a supertype of the listed
            // one, so a request for ViewModel itself lands in this first branch.
            modelClass.isAssignableFrom(SignInViewModel::class.java) -> {
                viewModel = SignInViewModel(context, ksApi, sharedPrefManager)
            }

            modelClass.isAssignableFrom(VpnViewModel::class.java) -> {
                val key = VpnViewModel::class.java.simpleName
                // Reuses the cached instance when present; otherwise builds one and stores it
                // under its simple class name, such as "VpnViewModel".
                viewModel = if (getViewModel(key) != null) {
                    getViewModel(key)
                } else {
                    VpnViewModel(ksApi, sharedPrefManager).apply { addViewModel(key, this) }
                }
            }

            modelClass.isAssignableFrom(ServersViewModel::class.java) -> {
                val key = ServersViewModel::class.java.simpleName
                viewModel = if (getViewModel(key) != null) {
                    getViewModel(key)
                } else {
                    ServersViewModel(context, ksApi, sharedPrefManager).apply {
                        addViewModel(
                            key,
                            this
                        )
                    }
                }
            }

            modelClass.isAssignableFrom(SettingsViewModel::class.java) -> {
                val key = SettingsViewModel::class.java.simpleName
                viewModel = if (getViewModel(key) != null) {
                    getViewModel(key)
                } else {
                    SettingsViewModel(context, ksApi, sharedPrefManager).apply {
                        addViewModel(
                            key,
                            this
                        )
                    }
                }
            }

            modelClass.isAssignableFrom(PurchaseViewModel::class.java) -> {
                viewModel = PurchaseViewModel(context, ksApi, sharedPrefManager)
            }

            else -> throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
        }

        @Suppress("UNCHECKED_CAST")
        return viewModel as T
    }
}
