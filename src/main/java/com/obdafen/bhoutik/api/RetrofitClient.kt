package com.obdafen.bhoutik.api

import android.content.Context
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class RetrofitClient(appContext: Context) {
    private val retrofit: Retrofit

     /**
      * Each read builds a new proxy via retrofit.create.
      */
     val api: ApiInterface
        get() = retrofit.create(ApiInterface::class.java)

    companion object {
        private var instance: RetrofitClient? = null
        // Retrofit requires a trailing slash so relative endpoint paths resolve under api/.
        // The system property api.base.url points it elsewhere.
        private val BASE_URL = System.getProperty("api.base.url", "https://api-host.example/api/")

        @Synchronized
        fun getInstance(mContext: Context): RetrofitClient {
            // Only the first caller's context is used; later contexts are ignored.
            if (instance == null) {
                instance = RetrofitClient(mContext)
            }
            return instance!!
        }
    }

    init {
        val logging = HttpLoggingInterceptor()
        // Request and response bodies carry phone numbers and OTPs, so they are not logged
        logging.level = HttpLoggingInterceptor.Level.BASIC
        val client = OkHttpClient.Builder().addInterceptor(logging).build()
        retrofit = Retrofit.Builder()
            .baseUrl(BASE_URL)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }
}
