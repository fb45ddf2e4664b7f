/*
 * Navigation requests a host activity handles to show one of four screens.
 */
package com.fenvatra.vpn.base

interface IActivityCallbacks {
    fun showVpnFragment()
    fun showSettingsFragment()
    fun showServersFragment()
    fun showSubscriptionsFragment()

}
