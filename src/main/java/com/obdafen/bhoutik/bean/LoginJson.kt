/*
 * One login-details record; CheckUserInfo takes msisdn and ugc_list from the first record of a
 * reply. Its flags are ints, except audioad, which is a Boolean.
 */
package com.obdafen.bhoutik.bean

data class LoginJson(
    val result: String,
    val token: String,
    val play: Int,
    val packcode: String,
    val packname: String,
    val packtext: String,
    val msisdn: String,
    val enforce: Int,
    val enforcetext: String,
    val currentversion: Int,
    val concurrent: Int,
    val concurrenttext: String,
    val consent: Int,
    val consenttext: String,
    val consenturl: String,
    val showad: Int,
    val audioad: Boolean,
    val ugc_agreed: Int,
    val ugc_terms: String,
    val ugc_list: Int)
