package com.fenvatra.vpn.utils

/**
 * A request's answer; [exception] is set when the answer is an error the caller expects.
 */
class Result<out T>(val value: T, val exception: Exception? = null)
