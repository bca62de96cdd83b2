package app.torribex.di

import com.fenlatro.torribex.ui.changelocation.LocationHelper
import com.google.gson.Gson
import dagger.Provides
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object PlacesServiceModule {

    /**
     * Retrofit requires a base URL ending in '/', so relative PlacesService paths resolve under
     * place/. Unscoped: each injection gets a new builder. The setting torribex.places_url points
     * it at another places service (a local stand-in in test runs).
     */
    @Provides
    fun placesRetrofitBuilder(gson: Gson): Retrofit.Builder {
        return Retrofit.Builder()
            .baseUrl(System.getProperty("torribex.places_url") ?: "https://maps.googleapis.com/maps/api/place/")
            .addConverterFactory(GsonConverterFactory.create(gson))
    }

    @Provides
    fun providePlacesService(retrofit: Retrofit.Builder): LocationHelper {
        return retrofit.build().create(LocationHelper::class.java)
    }
}
