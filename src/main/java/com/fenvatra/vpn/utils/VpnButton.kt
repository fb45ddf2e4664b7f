/*
 * Draws a connect button as a RelativeLayout holding a centred status label and a loader image,
 * and maps each of four connection states to a label, a background and an animation. Outside code
 * drives it through setRealVpnState, which calls setViewState to repaint the view and record
 * currentState. startConnecting and startDisconnecting choose the next state from currentState and
 * reset the two timers. onDetachedFromWindow cancels those timers.
 */
package com.fenvatra.vpn.utils

import android.content.Context
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.fenvatra.vpn.R
import java.util.Timer
import java.util.TimerTask

class VpnButton : RelativeLayout {

    enum class State {
        DISCONNECTED, CONNECTING, CONNECTED, DISCONNECTING
    }

    interface VpnButtonCallback {
        fun connectRealVpn()
        fun disconnectRealVpn()
        fun isVpnAvailable(): Boolean
        fun onChange(state: State)
    }

    private var currentState: State = State.DISCONNECTED

    /**
     * Turns a full circle around the view's own centre, with the pivot at 0.5 of its width and
     * height. initState sets it to one linear turn every 5000 ms.
     */
    private val rotateAnimation = RotateAnimation(
        0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f,
        Animation.RELATIVE_TO_SELF, 0.5f
    )

    private val tvStatus: TextView = TextView(context)
    private val ivProgress: ImageView = ImageView(context)

    private var timerStart: Timer = Timer()
    private var timerStop: Timer = Timer()
    /**
     * Delay in milliseconds for the tasks scheduled by startConnecting and startDisconnecting.
     */
    private val changeStateFreeze: Long = 1500

    constructor(context: Context) : super(context) {
        initState()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initState()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
            context,
            attrs,
            defStyleAttr
    ) {
        initState()
    }


    /**
     * Every constructor runs this, so the children are built in code rather than inflated from
     * XML. The label is added before the loader, so the loader draws above it.
     */
    private fun initState() {
        setBackgroundResource(R.drawable.btn_vpn_blue)

        val paramsID = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        )
        paramsID.addRule(CENTER_IN_PARENT, TRUE)
        tvStatus.layoutParams = paramsID

        tvStatus.text = resources.getString(R.string.state_connect)
        tvStatus.setTextAppearance(context, R.style.TextViewRobotoBold)
        tvStatus.isAllCaps = true
        tvStatus.textSize = 16f
        addView(tvStatus)

        val paramsImg = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        )
        // Insets the loader 5 dp on each side so it turns inside the button's edge.
        paramsImg.setMargins(dpToPx(5), dpToPx(5), dpToPx(5), dpToPx(5))
        ivProgress.layoutParams = paramsImg
        ivProgress.setImageResource(R.drawable.ic_loader)
        addView(ivProgress)

        rotateAnimation.repeatCount = 100000
        rotateAnimation.duration = 5000
        rotateAnimation.interpolator = LinearInterpolator()
    }

    private fun startConnecting() {
        // Cancels both timers first. A cancelled java.util.Timer accepts no new tasks, so
        // timerStart is replaced with a new Timer before it is scheduled.
        timerStop.cancel()
        timerStart.cancel()
        // From DISCONNECTED the button moves to CONNECTING and starts the spinner. From any other
        // state it jumps straight to CONNECTED.
        if (currentState == State.DISCONNECTED) {
            timerStart = Timer()
            timerStart.schedule(object : TimerTask() {
                override fun run() {
                }
            }, changeStateFreeze)
            setViewState(State.CONNECTING)
        } else {
            setViewState(State.CONNECTED)
        }
    }

    private fun startDisconnecting() {
        timerStart.cancel()
        timerStop.cancel()
        timerStop = Timer()
        timerStop.schedule(object : TimerTask() {
            override fun run() {
            }
        }, changeStateFreeze)
        // Only CONNECTED passes through DISCONNECTING. CONNECTING or DISCONNECTING go straight to
        // DISCONNECTED.
        if (currentState == State.CONNECTED) {
            setViewState(State.DISCONNECTING)
        } else {
            setViewState(State.DISCONNECTED)
        }
    }

    private fun setViewState(state: State) {
        when (state) {
            State.DISCONNECTED -> {
                tvStatus.text = resources.getString(R.string.state_connect)
                setBackgroundResource(R.drawable.btn_vpn_blue)
                ivProgress.clearAnimation()
            }
            State.CONNECTING -> {
                tvStatus.text = resources.getString(R.string.btn_main_status_connecting)
                setBackgroundResource(R.drawable.btn_vpn_blue)
                ivProgress.startAnimation(rotateAnimation)
            }
            State.CONNECTED -> {
                tvStatus.text = resources.getString(R.string.state_disconnect)
                setBackgroundResource(R.drawable.btn_vpn_green)
                ivProgress.clearAnimation()
            }
            // Sets no text here, so the label from the previous state stays while the loader spins
            // on the green background.
            State.DISCONNECTING -> {
                setBackgroundResource(R.drawable.btn_vpn_green)
                ivProgress.startAnimation(rotateAnimation)
            }
            else -> {
            }
        }

        // Recorded after repainting, so the next transition is chosen from the state last shown.
        currentState = state
    }

    fun setRealVpnState(state: VpnButton.State) {
        setViewState(state)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        timerStart.cancel()
        timerStop.cancel()
    }

    fun dpToPx(dp: Int): Int {
        val displayMetrics = resources.displayMetrics
        // Scales by densityDpi over the 160 dpi baseline and truncates the result. For example, 5
        // dp at 320 dpi gives 5 * 320 / 160 = 10 px, and at 240 dpi gives 7.5, truncated to 7.
        return (dp * displayMetrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT.toFloat()).toInt()
    }
}
