package com.fenvatra.vpn.utils

import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.TranslateAnimation

/**
 * Slide/fade animations that show or hide a view; each one sets the view's final visibility at once
 * (a view keeps being drawn while its animation runs).
 */
object AnimationUtils {

    private const val DURATION: Long = 300

    fun showSlideUp(view: View) {
        view.visibility = View.VISIBLE
        view.startAnimation(slide(1f, 0f))
    }

    fun hideSlideDown(view: View) {
        view.startAnimation(slide(0f, 1f))
        view.visibility = View.GONE
    }

    fun hideSlideUpWithAlpha(view: View) {
        view.startAnimation(slideWithAlpha(0f, -1f, 1f, 0f))
        view.visibility = View.GONE
    }

    fun showSlidedUpWithAlpha(view: View) {
        view.visibility = View.VISIBLE
        view.startAnimation(slideWithAlpha(1f, 0f, 0f, 1f))
    }

    fun hideSlideDownWithAlpha(view: View) {
        view.startAnimation(slideWithAlpha(0f, 1f, 1f, 0f))
        view.visibility = View.GONE
    }

    fun showSlideDownWithAlpha(view: View) {
        view.visibility = View.VISIBLE
        view.startAnimation(slideWithAlpha(-1f, 0f, 0f, 1f))
    }

    // vertical slide, in heights of the view itself
    private fun slide(fromY: Float, toY: Float): Animation {
        return TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY
        ).apply { duration = DURATION }
    }

    private fun slideWithAlpha(fromY: Float, toY: Float, fromAlpha: Float, toAlpha: Float): Animation {
        return AnimationSet(true).apply {
            addAnimation(slide(fromY, toY))
            addAnimation(AlphaAnimation(fromAlpha, toAlpha))
            duration = DURATION
        }
    }
}
