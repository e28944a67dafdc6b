package com.obdafen.bhoutik.bean

/** One uploaded story; duration is the file duration. */
data class UgcList(
    val status: String,
    val ugcstatus: String,
    val ugccomment: String,
    val title: String,
    val duration: String,
    val url: String,
    val urlWowza: String)
