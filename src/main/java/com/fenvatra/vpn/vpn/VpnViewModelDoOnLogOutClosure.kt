/*
 * Runs the logout steps on the IO dispatcher, logs and swallows any Exception, then sets the view
 * model's sign-in LiveData to true.
 */
package com.fenvatra.vpn.vpn

import android.util.Log
import com.fenvatra.vpn.base.ViewModelFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Clears the stored credentials and logs out, then always asks for the sign-in screen.
internal class VpnViewModelDoOnLogOutClosure(
    private val viewModel: VpnViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            try {
                // The three steps run in order, so an exception in one skips those after it.
                withContext(Dispatchers.IO) {
                    viewModel.sharedPrefManager.savePassword("")
                    ViewModelFactory.clear()
                    viewModel.ksApi.logout()
                }
            } catch (e: Exception) {
                Log.d("SettingsViewModel", "SettingsViewModel - Error - doOnLogOut - " + e.message)
            }
        } finally {
            // Because this sits in finally, it also runs on cancellation or on errors the catch
            // does not handle.
            viewModel.showSignInActivityLiveData.value = true
        }
    }
}
