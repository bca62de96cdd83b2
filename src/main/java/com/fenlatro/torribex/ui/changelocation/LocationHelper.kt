package com.fenlatro.torribex.ui.changelocation

import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Places autocomplete for the change-location search (Retrofit, built by PlacesServiceModule under
 * its place/ base URL): the typed text in, the matching place descriptions out.
 */
interface LocationHelper {

    @GET("autocomplete/json")
    suspend fun searchPlaces(@Query("input") input: String): PlacesResponse

    data class PlacesResponse(val predictions: List<Prediction> = emptyList())

    data class Prediction(val description: String = "")
}
