/*
 * Declares Retrofit form-encoded POST calls: one sends an OTP to a phone number, the other checks
 * it, and both parse into OtpResponse.
 */
package com.obdafen.bhoutik.api

import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface ApiInterface {
    /**
     * The relative path resolves against the base URL the Retrofit instance was built with.
     */
    @FormUrlEncoded
    @POST("ns_send_otp.php")
    fun sendOTP(
        @Field("msisdn") phn: String,
        @Field("fromsrc") from: String):Call<OtpResponse>

    @FormUrlEncoded
    @POST("ns_verify_otp.php")
    fun verifyOTP(
        @Field("msisdn") phn: String,
        @Field("otp") otp: String): Call<OtpResponse>
}
