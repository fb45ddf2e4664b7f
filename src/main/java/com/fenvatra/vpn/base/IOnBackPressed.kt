/*
 * Back press hook for fragments; returning false skips BaseActivity's default back handling.
 */
package com.fenvatra.vpn.base

interface IOnBackPressed {
    fun onBackPressed(): Boolean
}
