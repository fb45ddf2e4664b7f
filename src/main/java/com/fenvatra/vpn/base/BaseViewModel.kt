/*
 * Gives view models a main-thread coroutine scope on a SupervisorJob, so one failed child does not
 * cancel its siblings; children are cancelled in onCleared.
 */
package com.fenvatra.vpn.base

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren

@Suppress("EXPERIMENTAL_API_USAGE")
open class BaseViewModel : ViewModel() {

    private val job = SupervisorJob()
    protected val uiScope = CoroutineScope(Dispatchers.Main + job)

    override fun onCleared() {
        super.onCleared()
        uiScope.coroutineContext.cancelChildren()
    }

}
