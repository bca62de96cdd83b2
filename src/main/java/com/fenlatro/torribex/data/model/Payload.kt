/*
 * Payload is a Gson-mapped response model that also implements Parcelable by hand, so it can be
 * passed between Android components. writeToParcel flattens the fields, and
 * Creator.createFromParcel reads them back in exactly the same order. A nullable field is preceded
 * by a presence int (0 for null, 1 for present), and a list or map is preceded by its size. Any
 * field that is added or reordered must change in both methods at the same position, or every
 * later read shifts and misreads the parcel.
 */
package com.fenlatro.torribex.data.model

import android.os.Parcel
import android.os.Parcelable
import app.movie.AuthDto
import app.movie.MoviePurchaseInfoDto
import com.google.gson.annotations.SerializedName
import v5.MoviePurchaseDto
import app.subscription.SubscriberDetails
import java.util.ArrayList
import java.util.LinkedHashMap
import kotlinx.parcelize.parcelableCreator

data class Payload(
    @SerializedName("content")
    val content: ContentDto,
    @SerializedName("auth")
    val auth: AuthDto,
    @SerializedName("profile")
    val profile: Profile,
    @SerializedName("preferred_languages")
    var preferredLanguages: List<PreferredLanguage>?,
    @SerializedName("sync_audio")
    var syncAudio: Map<String, String>?,
    @SerializedName("sync_time_audio")
    var syncLangAudio: List<SyncAudio>,
    @SerializedName("faqs")
    var FAQDtoList: List<FAQDto>,
    @SerializedName("permissions")
    var permissions: Permissions,
    @SerializedName("history")
    var watchHistory: List<WatchHistory>,
    @SerializedName("and_update")
    var androidUpdateInfo: AndroidUpdateInfo,
    @SerializedName("native_ad")
    var showNativeAd: Boolean = false,
    @SerializedName("banner_ad")
    var showBannerAd: Boolean = false,
    @SerializedName("influencer")
    var influencer: InfluencerDto?,
    @SerializedName("initial_screen")
    var splashScreenDto: SplashScreenDto?,
    @SerializedName("app_survey")
    var appSurvey: String = "",
    @SerializedName("referral_url")
    var referralUrl: String? = "",
    @SerializedName("subscriber")
    var subscriberDto: SubscriberDetails?,
    @SerializedName("purchase")
    var moviePurchaseDto: MoviePurchaseDto?,
    @SerializedName("purchase_movies")
    val purchasedMovies: List<MoviePurchaseInfoDto>? = listOf()
) : Parcelable {

    class Creator : Parcelable.Creator<Payload> {
        override fun createFromParcel(parcel: Parcel): Payload {
            // Nested objects are read through their own creators, so they must be read in the same
            // order in which writeToParcel wrote them: content, auth, profile.
            val content: ContentDto = parcelableCreator<ContentDto>().createFromParcel(parcel)
            val auth: AuthDto = parcelableCreator<AuthDto>().createFromParcel(parcel)
            val profile: Profile = Profile.CREATOR.createFromParcel(parcel)
            // A flag of 0 means null and is followed by nothing else. For example, two languages
            // arrive as 1, 2 and then two language entries, while a null list arrives as 0 alone.
            val hasPreferredLanguages: Int = parcel.readInt()
            var preferredLanguages: ArrayList<PreferredLanguage>? = null
            if (hasPreferredLanguages != 0) {
                val preferredLanguageSize: Int = parcel.readInt()
                preferredLanguages = ArrayList<PreferredLanguage>(preferredLanguageSize)
                repeat(preferredLanguageSize) {
                    preferredLanguages.add(PreferredLanguage.CREATOR.createFromParcel(parcel))
                }
            }
            val hasSyncAudio = parcel.readInt()
            var syncAudio: LinkedHashMap<String, String>? = null
            if (hasSyncAudio != 0) {
                val syncAudioSize = parcel.readInt()
                syncAudio = LinkedHashMap(syncAudioSize)
                repeat(syncAudioSize) {
                    // Keys and values are non-null because they come from a Map<String, String>. A
                    // null string here would mean the parcel is out of step, and the !! would
                    // throw.
                    syncAudio[parcel.readString()!!] = parcel.readString()!!
                }
            }

            // Lists that are not nullable have no presence flag. A size of 0 yields an empty list
            // rather than null.
            val syncLangAudioSize = parcel.readInt()
            val syncLangAudio = ArrayList<SyncAudio>(syncLangAudioSize)
            repeat(syncLangAudioSize) {
                syncLangAudio.add(parcelableCreator<SyncAudio>().createFromParcel(parcel))
            }
            val faqDtoSize = parcel.readInt()
            val faqDtoList = ArrayList<FAQDto>(faqDtoSize)
            repeat(faqDtoSize) {
                faqDtoList.add(parcelableCreator<FAQDto>().createFromParcel(parcel))
            }
            val permissions: Permissions = Permissions.CREATOR.createFromParcel(parcel)
            val watchHistorySize: Int = parcel.readInt()
            val watchHistory = ArrayList<WatchHistory>(watchHistorySize)
            repeat(watchHistorySize) {
                watchHistory.add(WatchHistory.CREATOR.createFromParcel(parcel))
            }
            val androidUpdateInfo: AndroidUpdateInfo =
                AndroidUpdateInfo.CREATOR.createFromParcel(parcel)
            // Booleans are stored as ints. Any non-zero value reads as true, which matches the 1
            // that writeToParcel writes.
            val showNativeAd: Boolean = parcel.readInt() != 0
            val showBannerAd: Boolean = parcel.readInt() != 0
            val influencer: InfluencerDto? =
                if (parcel.readInt() == 0) null else parcelableCreator<InfluencerDto>().createFromParcel(parcel)
            val splashScreenDto: SplashScreenDto? =
                if (parcel.readInt() == 0) null else parcelableCreator<SplashScreenDto>().createFromParcel(parcel)
            // appSurvey is written from a non-null property, so the !! holds for parcels that
            // writeToParcel produced. referralUrl may be null and is kept as null.
            val appSurvey: String = parcel.readString()!!
            val referralUrl: String? = parcel.readString()
            val subscriberDto: SubscriberDetails? =
                if (parcel.readInt() == 0) null else parcelableCreator<SubscriberDetails>().createFromParcel(
                    parcel
                )
            val moviePurchaseDto: MoviePurchaseDto? =
                if (parcel.readInt() == 0) null else parcelableCreator<MoviePurchaseDto>().createFromParcel(
                    parcel
                )
            // When the flag is 0, purchasedMovies becomes null, not the constructor's default
            // empty list.
            val hasMoviePurchase = parcel.readInt()
            var moviePurchase: ArrayList<MoviePurchaseInfoDto>? = null
            if (hasMoviePurchase != 0) {
                val moviePurchaseSize = parcel.readInt()
                moviePurchase = ArrayList(moviePurchaseSize)
                repeat(moviePurchaseSize) {
                    moviePurchase.add(MoviePurchaseInfoDto.CREATOR.createFromParcel(parcel))
                }
            }
            // The arguments are positional and must follow the constructor's parameter order
            // exactly.
            return Payload(
                content,
                auth,
                profile,
                preferredLanguages,
                syncAudio,
                syncLangAudio,
                faqDtoList,
                permissions,
                watchHistory,
                androidUpdateInfo,
                showNativeAd,
                showBannerAd,
                influencer,
                splashScreenDto,
                appSurvey,
                referralUrl,
                subscriberDto,
                moviePurchaseDto,
                moviePurchase
            )
        }

        /**
         * newArray returns an array of nulls that the caller fills in.
         */
        override fun newArray(size: Int): Array<Payload?> {
            return arrayOfNulls(size)
        }

    }

    /**
     * Returns 0, which tells Android that the flattened content holds no special objects such as
     * file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order here defines the parcel layout that createFromParcel expects.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        content.writeToParcel(dest, flags)
        auth.writeToParcel(dest, flags)
        profile.writeToParcel(dest, flags)
        // preferredLanguages is a var property, so Kotlin cannot smart-cast it after the null
        // check. That is why !! is used on each access below.
        if (preferredLanguages == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(preferredLanguages!!.size)
            preferredLanguages!!.forEach {
                it.writeToParcel(dest, flags)
            }
        }
        // Map entries are written as alternating key and value strings after the size, in the
        // map's own iteration order.
        if (syncAudio == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(syncAudio!!.size)
            syncAudio!!.forEach {
                dest.writeString(it.key)
                dest.writeString(it.value)
            }
        }
        // The lists syncLangAudio, FAQDtoList and watchHistory are non-null, so only their size
        // and elements are written, with no presence flag.
        dest.writeInt(syncLangAudio.size)
        syncLangAudio.forEach {
            it.writeToParcel(dest, flags)
        }
        dest.writeInt(FAQDtoList.size)
        FAQDtoList.forEach {
            it.writeToParcel(dest, flags)
        }
        permissions.writeToParcel(dest, flags)
        dest.writeInt(watchHistory.size)
        watchHistory.forEach {
            it.writeToParcel(dest, flags)
        }
        androidUpdateInfo.writeToParcel(dest, flags)
        // Booleans become 1 or 0.
        dest.writeInt(if (showNativeAd) 1 else 0)
        dest.writeInt(if (showBannerAd) 1 else 0)
        if (influencer == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            influencer!!.writeToParcel(dest, flags)
        }
        if (splashScreenDto == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            splashScreenDto!!.writeToParcel(dest, flags)
        }
        // appSurvey and referralUrl are written as plain strings with no flag. writeString can
        // encode null on its own, which is how referralUrl's null survives the round trip.
        dest.writeString(appSurvey)
        dest.writeString(referralUrl)
        if (subscriberDto == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            subscriberDto!!.writeToParcel(dest, flags)
        }
        if (moviePurchaseDto == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            moviePurchaseDto!!.writeToParcel(dest, flags)
        }
        // purchasedMovies is a val property, so the null check smart-casts it and no !! is needed,
        // unlike the var fields above.
        if (purchasedMovies == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(purchasedMovies.size)
            purchasedMovies.forEach {
                it.writeToParcel(dest, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Payload> = Payload.Creator()
    }
}
