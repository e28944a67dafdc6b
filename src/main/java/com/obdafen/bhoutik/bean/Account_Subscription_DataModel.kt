/*
 * One subscription-log row, all four values kept as text.
 */
package com.obdafen.bhoutik.bean

data class Account_Subscription_DataModel(
    val datetime: String,
    val purpose: String,
    val pack: String,
    val amount: String)
