/*
 * Provides the singleton CaptionRepository as a DetailRepositoryImpl. It draws on the remote
 * source, the general local source, and local sources for videos, metadata, theaters, showtimes,
 * tracks, subtitles, movies, purchases and purchase acknowledgments. All of these come from other
 * providers, and the finished repository is shared by every consumer.
 */
package app.torribex.di

import app.repository.detail.CaptionRepository
import app.repository.detail.DetailRepositoryImpl
import com.fenlatro.torribex.core.database.dao.MovieSrtDao
import com.fenlatro.torribex.core.database.dao.MovieTrackDao
import com.fenlatro.torribex.core.database.specs.MovieDataSource
import com.fenlatro.torribex.core.database.specs.MovieMetaDataSource
import com.fenlatro.torribex.core.database.specs.MoviePurchaseDataSource
import com.fenlatro.torribex.core.database.specs.PurchaseAcknowledgmentDataSource
import com.fenlatro.torribex.core.database.specs.ShowtimeDataSource
import com.fenlatro.torribex.core.database.specs.TheaterDataSource
import com.fenlatro.torribex.core.database.specs.VideoDataSource
import com.fenlatro.torribex.data.source.local.LocalDataSource
import dagger.Provides
import javax.inject.Singleton
import remote.RemoteDataSource

object MovieRepositoryModule {

    /**
     * All eleven arguments are positional, in the constructor's order rather than this list's:
     * remote before local, and moviePurchaseDataSource directly after showtimesDataSource, ahead
     * of the two DAOs. Keep this sequence in step with DetailRepositoryImpl's signature when
     * either changes.
     */
    @Provides
    @Singleton
    fun provideMovieRepository(
        localDataSource: LocalDataSource,
        remoteDataSource: RemoteDataSource,
        videoDataSource: VideoDataSource,
        metaDataSource: MovieMetaDataSource,
        theaterDataSource: TheaterDataSource,
        showtimesDataSource: ShowtimeDataSource,
        movieTrackDao: MovieTrackDao,
        movieSrtDao: MovieSrtDao,
        movieDataSource: MovieDataSource,
        moviePurchaseDataSource: MoviePurchaseDataSource,
        purchaseAcknowledgmentDataSource: PurchaseAcknowledgmentDataSource,
    ): CaptionRepository =
        DetailRepositoryImpl(
            remoteDataSource,
            localDataSource,
            videoDataSource,
            metaDataSource,
            theaterDataSource,
            showtimesDataSource,
            moviePurchaseDataSource,
            movieTrackDao,
            movieSrtDao,
            movieDataSource,
            purchaseAcknowledgmentDataSource
        )
}
