package com.fenvatra.vpn.base

import android.os.Bundle
import dagger.android.support.DaggerAppCompatActivity

/**
 * Base activity that hosts a default fragment in a single container and lets the
 * current fragment take part in back press handling.
 */
@Suppress("DEPRECATION")
abstract class BaseActivity() : DaggerAppCompatActivity() {

    internal abstract val defaultFragment: BaseFragment
    internal abstract val containerId: Int
    internal abstract val layoutRes: Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(layoutRes)

        // On recreation the fragment manager restores the existing fragment, so adding the default
        // one again would duplicate it.
        if (savedInstanceState == null) {
            // The commit is allowed even after state was saved. The transaction may then be lost.
            supportFragmentManager.beginTransaction().replace(containerId, defaultFragment).commitAllowingStateLoss()
        }
    }

    override fun onBackPressed() {
        val currentFragment = supportFragmentManager.findFragmentById(containerId)
        // The default back handling runs unless the current fragment returns false
        var shouldCallSuper = true
        if (currentFragment is IOnBackPressed) {
            shouldCallSuper = currentFragment.onBackPressed()
        }
        if (shouldCallSuper) {
            super.onBackPressed()
        }
    }
}
