package com.obdafen.bhoutik.api

/** What both OTP calls answer: result is "success" or "failed". */
data class OtpResponse(val result: String, val message: String)
