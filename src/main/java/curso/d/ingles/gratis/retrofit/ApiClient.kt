package curso.d.ingles.gratis.retrofit

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * Built lazily on first access and shared after that; connect, read and write all allow 300
 * seconds. The system property "translate.api.url" points it at another server.
 */
val apiClient: Retrofit by lazy {
    val okHttpClient = OkHttpClient.Builder()
        .connectTimeout(300, TimeUnit.SECONDS)
        .readTimeout(300, TimeUnit.SECONDS)
        .writeTimeout(300, TimeUnit.SECONDS)
        .build()

    Retrofit.Builder()
        .baseUrl(System.getProperty("translate.api.url", "https://translation.googleapis.com"))
        .client(okHttpClient)
        .addConverterFactory(MoshiConverterFactory.create())
        .build()
}
