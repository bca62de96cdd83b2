package app.torribex.di

import api.ApiService
import app.util.AppUtils
import com.fenlatro.torribex.utils.EncryptionUtil
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import dagger.Provides
import javax.inject.Singleton
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import remote.RemoteDataSource
import remote.RemoteDataSourceImpl
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

object NetworkModule {

    /**
     * Built once, so every ApiService call shares the same Retrofit and HTTP client.
     */
    @Singleton
    @Provides
    fun provideApiService(builder: Retrofit.Builder): ApiService =
        builder.build().create(ApiService::class.java)

    @Singleton
    @Provides
    fun provideRemoteDataSource(apiService: ApiService): RemoteDataSource =
        RemoteDataSourceImpl(apiService)


    /**
     * Unscoped, so each injection gets a new Gson with default settings.
     */
    @Provides
    fun provideGson() = GsonBuilder().create()

    @Provides
    fun provideRetrofitBuilder(gson: Gson): Retrofit.Builder {
        // Configure OkHttpClient with timeout settings
        val okHttpClient = OkHttpClient.Builder()
            .addInterceptor(UserAgentInterceptor())
            .callTimeout(2, TimeUnit.MINUTES)
            .writeTimeout(5, TimeUnit.MINUTES)
            .readTimeout(60, TimeUnit.SECONDS)
            .connectTimeout(60, TimeUnit.SECONDS)
            .build()

        return Retrofit.Builder()
            .baseUrl(EncryptionUtil.getBaseUrlSafe())
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create(gson))
    }

    class UserAgentInterceptor : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val originalRequest = chain.request()

            // Looked up on every request rather than fixed when the client is built.
            val userAgent = AppUtils.userAgent()

            // The rebuilt request keeps the original method and body, so only the builder's
            // changes differ from the caller's request.
            val requestWithUserAgent = originalRequest.newBuilder()
                .header("User-Agent", userAgent)
                .method(originalRequest.method, originalRequest.body)
                .build()

            return chain.proceed(requestWithUserAgent)
        }
    }
}
