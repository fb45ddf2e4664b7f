/*
 * Shows a Google Play Billing purchase screen: the fragment owns a BillingClient, and
 * PurchaseViewModel is registered as its purchase-update, connection-state and SKU-details
 * listener, so every billing result goes to the model. The model answers through LiveData that the
 * fragment observes. Emitted SKU lists become subscription or in-app detail queries, a tapped item
 * launches the billing flow, and alert or close events navigate back to SettingsFragment. The
 * client is built once in onCreate, connected in each onCreateView after the observers are
 * registered, and disconnected in onDestroyView.
 */
package com.fenvatra.vpn.purchase

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.SkuDetailsParams
import com.fenvatra.vpn.R
import com.fenvatra.vpn.base.BaseFragment
import com.fenvatra.vpn.base.IOnBackPressed
import com.fenvatra.vpn.databinding.FragmentPurchaseBinding
import com.fenvatra.vpn.settings.SettingsFragment
import com.fenvatra.vpn.utils.ShowMsgManager
import com.fenvatra.vpn.utils.recycler.AbstractRecyclerItem
import com.fenvatra.vpn.utils.recycler.BaseRecyclerAdapter
import com.fenvatra.vpn.utils.recycler.PurchaseRecyclerItem
import javax.inject.Inject

class PurchaseFragment @Inject constructor() : BaseFragment(), IOnBackPressed {

    private lateinit var model: PurchaseViewModel
    private val adapter = BaseRecyclerAdapter()
    private lateinit var billingClient: BillingClient

    private lateinit var binding: FragmentPurchaseBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        model = ViewModelProviders.of(this, viewModelFactory).get(PurchaseViewModel::class.java)
        // The client is built with the application context and outlives view recreation, so every
        // new view reconnects the same client.
        billingClient = BillingClient.newBuilder(activity!!.applicationContext).setListener(model).build()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentPurchaseBinding.inflate(inflater, container, false)
        binding.model = model

        subscribe()

        // Connection-state callbacks go to the model, not the fragment.
        billingClient.startConnection(model)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        billingClient.endConnection()
    }

    override fun getLayoutRes(): Int = R.layout.fragment_purchase

    private fun subscribe() {
        binding.purchaseRecycler.layoutManager = LinearLayoutManager(activity)
        binding.purchaseRecycler.adapter = adapter

        binding.btnClose.setOnClickListener {
            onBackPressed()
        }

        model.isNeedShowProgressBarLiveData.observe(this, Observer {
            if (it != null && it) {
                showProgressbarDialog()
            } else {
                hideProgressbarDialog()
            }
        })

        // Each emitted list is handed to the adapter as it arrives.
        model.updateSubscriptionsListLiveData.observe(this, Observer<List<AbstractRecyclerItem>> { list -> adapter.addButch(list) })

        model.showPurchaseDialogLiveData.observe(this, Observer {
            if (it != null) {
                showPurchaseDialog(it)
            }
        })

        model.showAlertTextLiveData.observe(this, Observer {
            // TextUtils.isEmpty treats both null and "" as nothing to show.
            if (TextUtils.isEmpty(it)) {
                return@Observer
            }
            ShowMsgManager.showAlertDialog(activity!!,
                    activity!!.getString(R.string.information), it,
                    activity!!.getString(R.string.btn_ok_title), Runnable {
                onBackPressed()
            }).show()
            // Resetting to "" means LiveData redelivering the latest value, for example when the
            // view is recreated, hits the empty check and does not reopen the dialog.
            model.showAlertTextLiveData.value = ""
        })

        model.isNeedClosePurchaseLiveData.observe(this, Observer {
            if (it != null && it) {
                closePurchases()
            }
        })

        // Subscription SKUs and in-app SKUs arrive on separate streams and are queried with
        // different SkuTypes; empty lists trigger no query.
        model.getSkuListLiveData.observe(this, Observer {
            if (it != null && !it.isEmpty()) {
                getSkuDetails(it)
            }
        })

        model.getSkuPurchListLiveData.observe(this, Observer {
            if (it != null && !it.isEmpty()) {
                getSkuPurchDetails(it)
            }
        })

    }

    private fun getSkuDetails(skuList: List<String>) {
        val params = SkuDetailsParams.newBuilder().setSkusList(skuList)
                .setType(BillingClient.SkuType.SUBS).build()
        billingClient.querySkuDetailsAsync(params, model)
    }

    private fun getSkuPurchDetails(skuList: List<String>) {
        val params = SkuDetailsParams.newBuilder().setSkusList(skuList)
                .setType(BillingClient.SkuType.INAPP).build()
        billingClient.querySkuDetailsAsync(params, model)
    }

    private fun showPurchaseDialog(pri: PurchaseRecyclerItem) {
        // A recurring product is bought as SUBS and anything else as INAPP, matching the type each
        // SKU was queried with.
        val billingPeriod = if (pri.purchaseInfo.isRecurring) BillingClient.SkuType.SUBS else BillingClient.SkuType.INAPP
        val flowParams = BillingFlowParams.newBuilder()
                .setSku(pri.purchaseInfo.identifier)
                .setType(billingPeriod)
                .build()
        billingClient.launchBillingFlow(activity, flowParams)
    }

    /**
     * Used when there is no data to sell: it shows a toast, dismisses the progress dialog the
     * model may have left open, and leaves the screen.
     */
    private fun closePurchases() {
        ShowMsgManager.showLongToast(activity!!, getString(R.string.error_no_data))
        hideProgressbarDialog()
        onBackPressed()
    }

    override fun onBackPressed(): Boolean {
        showFragment(SettingsFragment::class.java.simpleName)
        return false
    }
}
