/*
 * Checks three mappings from server data to app models: home content JSON to categories, movies
 * and database entities; a saved subscription read back from storage; and the influencer reply to
 * InfluencerData with its fallbacks.
 */
package app.mapping

import app.interstitial.ui.UiType
import app.subscription.SubscriberDetails
import app.util.AppUtils
import app.util.AppUtils.toSubscriptionInfo
import com.fenlatro.torribex.data.model.ContentDto
import com.fenlatro.torribex.data.model.InfluencerDto
import com.fenlatro.torribex.data.model.SubscriptionPlatform
import com.fenlatro.torribex.data.model.UiDetailsDto
import com.fenlatro.torribex.data.model.toContent
import com.fenlatro.torribex.data.model.toInfluencerData
import com.fenlatro.torribex.data.source.local.entity.latest.CategoryType
import com.google.gson.Gson
import influencer.EligibilityStatus
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HomeContentMappingTest {

    /**
     * Two categories, id 7 with ui 1 and id 8 with ui 9, a code expected to map to the unknown
     * types; one movie in category 7 whose ID is the string "101".
     */
    private val home = """{"categories":[{"ID":"7","name":"Now showing","order":1,"ui":1},
        {"ID":"8","name":"Odd","order":2,"ui":9}],
        "data":[{"category":7,"ID":"101","index":0,"name":"Harbour","is_premium":true,"thumb":"t.png",
        "square_thumb":"s.png","featured_video":"v.mp4","reward_ad":false,"product_id":"movie_101"}]}"""

    @Test
    fun `server home content maps to categories, movies and entities with their fallbacks`() {
        val dto = Gson().fromJson(home, ContentDto::class.java)
        val content = dto.toContent()

        // ui 1 maps to TheaterItem on the model and REEL_POSTER on the entity; ui 9 falls to
        // Unknown and UNKNOWN.
        assertEquals(listOf(UiType.TheaterItem, UiType.Unknown), content.categories.map { it.uitype })
        assertEquals(listOf(CategoryType.REEL_POSTER, CategoryType.UNKNOWN), dto.categories!!.map { it.toCategoryEntity().type })
        val movie = content.videos.single()
        // The model turns the string ID "101" into the Int 101 and the category field into
        // categoryId 7.
        assertEquals(listOf<Any>(101, true, "Harbour", "t.png", "s.png", 7, "v.mp4"),
            listOf(movie.id, movie.isPremium, movie.name, movie.thumbnail, movie.squareImage, movie.categoryId, movie.videoUrl))

        val entity = dto.movieData!!.single().toMovieEntity(mpaRating = "PG")
        // The entity keeps the id as a string, takes the rating from the argument, and fills
        // genres and release date, absent from the JSON, with "N/A" and "TBD".
        assertEquals(listOf("101", "PG", "N/A", "TBD", "movie_101"),
            listOf(entity.id, entity.maturityRating, entity.genres, entity.releaseDate, entity.productId))
    }

    @Test
    fun `a saved subscription reads back with its state and platform codes`() {
        // State 3 and platform 2 are expected to read back as Cancel and IOS.
        AppUtils.saveSubscription(SubscriberDetails(isSubscribed = true, subscriptionPlanId = "gold", subscriptionState = 3, subscriptionFrom = 2))
        val loaded = AppUtils.loadSubscription()
        assertEquals(listOf(true, "gold", AppUtils.SubscriptionState2.Cancel, SubscriptionPlatform.IOS),
            listOf(loaded.isSubscribed, loaded.subscriptionPlanId, loaded.subscriptionState, loaded.subscriptionFrom))
        // Unknown codes fall back to Expired and Android.
        val odd = AppUtils.SubscriptionSP(subscriptionState = 9, subscriptionFrom = 7).toSubscriptionInfo()
        assertEquals(AppUtils.SubscriptionState2.Expired to SubscriptionPlatform.ANDROID, odd.subscriptionState to odd.subscriptionFrom)
    }

    @Test
    fun `influencer status follows the enum order and bad colours fall back`() {
        // Status 2 is the third enum value, JOINED; the null, empty and "blue" colours are each
        // expected to fall back to the UiDetails defaults.
        val data = InfluencerDto(status = 2, uiDetails = UiDetailsDto(null, "", "blue"), level = null).toInfluencerData()
        assertEquals(EligibilityStatus.JOINED, data.status)
        assertEquals(listOf("#000000", "#1e1e1e", "#404040"),
            listOf(data.uiDetails.gradientStart, data.uiDetails.gradientEnd, data.uiDetails.dividerColor))
        // A status past the enum's range, with no uiDetails at all, still maps, and the status
        // becomes NOT_ELIGIBLE.
        assertEquals(EligibilityStatus.NOT_ELIGIBLE, InfluencerDto(status = 7, uiDetails = null).toInfluencerData().status)
    }
}
