package com.fenvatra.vpn.utils

import android.content.Context
import com.fenvatra.vpn.network.FenvaTraApi
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class MainUtils @Inject constructor(private val context: Context, private val ksApi: FenvaTraApi)
