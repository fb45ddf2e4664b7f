/*
 * Drives the purchase screen from Play Billing callbacks and the backend's purchase list. When
 * billing setup succeeds, it fetches the backend purchases, resets the collected SKU details and
 * posts the purchase identifiers on two LiveDatas. Each SKU details answer is then appended to
 * loadedFromGooglePurch, and the whole row list is rebuilt from it with Google prices.
 * purchaseFromBack must be loaded before those answers arrive, since only backend entries with
 * matching details become rows. Most failures post true on isNeedClosePurchaseLiveData, while
 * completed purchases go to a closure launched in GlobalScope.
 */
package com.fenvatra.vpn.purchase

import android.content.Context
import android.text.TextUtils
import android.util.Log
import android.view.View

import androidx.lifecycle.MutableLiveData

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsResponseListener
import com.fenvatra.vpn.R
import com.fenvatra.vpn.base.BaseViewModel
import com.fenvatra.vpn.network.FenvaTraApi
import com.fenvatra.vpn.utils.SharedPrefManager
import com.fenvatra.vpn.utils.models.PurchaseInfo
import com.fenvatra.vpn.utils.recycler.AbstractRecyclerItem
import com.fenvatra.vpn.utils.recycler.PurchaseRecyclerItem
import com.fenvatra.vpn.utils.recycler.TextContentRecyclerItem

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PurchaseViewModel(internal val context: Context, internal val ksApi: FenvaTraApi,
    internal val sharedPrefManager: SharedPrefManager) : BaseViewModel(),
    SkuDetailsResponseListener, PurchasesUpdatedListener, BillingClientStateListener {

    // Common live datas
    val isNeedShowProgressBarLiveData = MutableLiveData<Boolean>()
    val updateSubscriptionsListLiveData = MutableLiveData<List<AbstractRecyclerItem>>()
    val showPurchaseDialogLiveData = MutableLiveData<PurchaseRecyclerItem>()
    val showAlertTextLiveData = MutableLiveData<String>()
    val getSkuListLiveData = MutableLiveData<List<String>>()
    val getSkuPurchListLiveData = MutableLiveData<List<String>>()
    val isNeedClosePurchaseLiveData = MutableLiveData<Boolean>()

    private val purchaseItems: MutableList<AbstractRecyclerItem> =
        mutableListOf()
    /**
     * Replaced on each successful setup and read by loadSubscriptions, which writes Google prices
     * into these same entries.
     */
    private var purchaseFromBack: List<PurchaseInfo> = mutableListOf()
    /**
     * Entries are only added or overwritten, never removed, so details from earlier answers stay
     * available for matching.
     */
    internal val skuDetailsMap = HashMap<String, SkuDetails>()
    /**
     * Holds the details from every answer since the last setup, so a second answer rebuilds the
     * rows from both sets.
     */
    internal var loadedFromGooglePurch: MutableList<SkuDetails> = mutableListOf()

    override fun onBillingSetupFinished(responseCode: Int) {
        when (responseCode) {
            BillingClient.BillingResponse.OK -> {
                uiScope.launch {
                    try {
                        isNeedShowProgressBarLiveData.postValue(true)

                        // Any exception from the backend call lands in the catch below, which
                        // posts the close signal.
                        purchaseFromBack = ksApi.getPurchases()
                        if (purchaseFromBack.isEmpty()) {
                            // An empty list does not stop the block: empty identifier lists are
                            // still posted after the close signal.
                            isNeedClosePurchaseLiveData.postValue(true)
                        }

                        val skuList = mutableListOf<String>()
                        purchaseFromBack.forEach { skuList.add(it.getIdentifier()) }
                        // Cleared before the identifiers are posted so that details from an
                        // earlier setup are not mixed into the new rows.
                        loadedFromGooglePurch.clear()

                        getSkuListLiveData.postValue(skuList)
                        getSkuPurchListLiveData.postValue(skuList)
                    } catch (e: Exception) {
                        isNeedClosePurchaseLiveData.postValue(true)
                        Log.d("PurchaseViewModel", "PurchaseViewModel loadSubscriptions - error = ${e.message}")
                    }
                }
            }
            else -> isNeedClosePurchaseLiveData.postValue(true)
        }
    }

    /**
     * Empty: a disconnect changes no state and posts nothing.
     */
    override fun onBillingServiceDisconnected() {}

    override fun onSkuDetailsResponse(
        responseCode: Int,
        skuDetailsList: MutableList<SkuDetails>
    ) {
        when {
            responseCode == BillingClient.BillingResponse.OK || skuDetailsList.isEmpty() -> {
                uiScope.launch {
                    // Appended rather than replaced, so rows built after this answer still include
                    // details from earlier answers.
                    loadedFromGooglePurch.addAll(skuDetailsList)

                    try {
                        try {
                            loadSubscriptions(loadedFromGooglePurch)
                        } catch (e: Exception) {
                            Log.d(
                                "PurchaseViewModel",
                                "PurchaseViewModel loadSubscriptions - error = ${e.message}"
                            )
                        }
                    } finally {
                        // Hides the spinner shown in onBillingSetupFinished, even when building
                        // the rows throws.
                        isNeedShowProgressBarLiveData.postValue(false)
                    }
                }
            }
            else -> {
                isNeedClosePurchaseLiveData.postValue(true)
            }
        }
    }

    private suspend fun loadSubscriptions(purchasesFromGoogle: List<SkuDetails>) {
        withContext(Dispatchers.Main) { // one answer at a time: the SUBS and INAPP answers share these lists
            // clear purchase items data
            purchaseItems.run {
                // Rows are rebuilt from scratch on every answer, so earlier rows are never
                // duplicated.
                clear()
            }
            purchasesFromGoogle.forEach { skuDetailsMap[it.sku] = it }

            // Example: backend ids a and b with details only for a give one purchase row plus the
            // description row; b is left out with no log.
            purchaseFromBack.forEach { purchaseFromBackTmp ->
                val find: SkuDetails? = skuDetailsMap[purchaseFromBackTmp.getIdentifier()]
                find?.let {
                    purchaseFromBackTmp.setPriceString(it.price)
                    // priceAmountMicros is the price times one million, so 4.99 becomes 4990000.
                    purchaseFromBackTmp.setCost(it.priceAmountMicros.toInt())
                    purchaseFromBackTmp.setPriceType(it.priceCurrencyCode)

                    // Only a non-empty trial period sets the flag; an empty one leaves any earlier
                    // value unchanged.
                    if (!TextUtils.isEmpty(it.freeTrialPeriod)) {
                        purchaseFromBackTmp.setHasTrial(true)
                    }

                    PurchaseRecyclerItem(purchaseFromBackTmp).apply {
                        onClickListener = View.OnClickListener {
                            showPurchaseDialogLiveData.postValue(this)
                            showPurchaseDialogLiveData.value = null
                        }
                        purchaseItems.add(this)
                    }
                }
            }

            // The description row always ends the list, so it appears even when no backend entry
            // matched.
            purchaseItems.add(
                TextContentRecyclerItem(
                    context.getString(R.string.purchase_description),
                    2
                )
            )
            // Posts a copy so that later clear() calls on purchaseItems do not change the list
            // observers hold.
            updateSubscriptionsListLiveData.postValue(ArrayList(purchaseItems))
        }
    }

    override fun onPurchasesUpdated(responseCode: Int, purchases: MutableList<Purchase>?) {
        if (responseCode == BillingClient.BillingResponse.OK && purchases != null) {
            // Only an OK code with a non-null list reaches the closure; every other case,
            // cancellation included, is only logged.
            GlobalScope.launch(block = PurchaseViewModelOnPurchasesUpdatedClosure(this, purchases))
        } else {
            Log.d(
                "PurchaseViewModel", "PurchaseViewModel onPurchasesUpdated" +
                        " - error - code = $responseCode" +
                        " - isCanceled = ${responseCode == BillingClient.BillingResponse.USER_CANCELED}"
            )
        }
    }
}
