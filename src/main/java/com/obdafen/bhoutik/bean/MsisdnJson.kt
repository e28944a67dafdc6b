/*
 * Number-lookup reply; its flags are ints, except showaudio, which is a Boolean.
 */
package com.obdafen.bhoutik.bean

data class MsisdnJson(
    val msisdn: String,
    val promotion: Int,
    val network: Int,
    val infotext: String,
    val promourl: String,
    val promotexturl: String,
    val showad: Int,
    val hlr: String,
    val showaudio: Boolean)
