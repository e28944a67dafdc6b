package com.obdafen.bhoutik.bean

/** sdpurl is null where the reply carries none. */
data class SubJson @JvmOverloads constructor(
    val userinfo: Int,
    val response: String,
    val userdetail: String,
    val play: Int,
    val sdpurl: String? = null)
