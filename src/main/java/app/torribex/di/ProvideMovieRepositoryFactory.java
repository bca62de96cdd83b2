/*
 * Builds the CaptionRepository that provideMovieRepository returns, through MovieRepositoryModule,
 * from eleven inputs: the local and remote sources, the video, meta, theater, showtime, movie,
 * purchase and acknowledgment data sources, and two raw DAOs.
 */
package app.torribex.di;

import com.fenlatro.torribex.core.database.dao.MovieSrtDao;
import com.fenlatro.torribex.core.database.dao.MovieTrackDao;
import com.fenlatro.torribex.core.database.specs.MovieDataSource;
import com.fenlatro.torribex.core.database.specs.MovieMetaDataSource;
import com.fenlatro.torribex.core.database.specs.MoviePurchaseDataSource;
import com.fenlatro.torribex.core.database.specs.PurchaseAcknowledgmentDataSource;
import com.fenlatro.torribex.core.database.specs.ShowtimeDataSource;
import com.fenlatro.torribex.core.database.specs.TheaterDataSource;
import com.fenlatro.torribex.core.database.specs.VideoDataSource;
import com.fenlatro.torribex.data.source.local.LocalDataSource;

import app.repository.detail.CaptionRepository;
import remote.RemoteDataSource;

import dagger.internal.Preconditions;

public final class ProvideMovieRepositoryFactory {
  public static CaptionRepository provideMovieRepository(
      LocalDataSource localDataSource, RemoteDataSource api, VideoDataSource videoDataSource,
      MovieMetaDataSource movieMetaDataSource, TheaterDataSource theaterDataSource,
      ShowtimeDataSource showtimeDataSource, MovieTrackDao movieTrackDao,
      MovieSrtDao movieSrtDao, MovieDataSource movieDataSource,
      MoviePurchaseDataSource moviePurchaseDataSource,
      PurchaseAcknowledgmentDataSource purchaseAcknowledgmentDataSource) {
    // The track and srt inputs go in as DAOs, not wrapped data sources; every argument has its own
    // type, so each keeps its slot, and a null repository throws.
    return Preconditions.checkNotNullFromProvides(MovieRepositoryModule.INSTANCE.provideMovieRepository(localDataSource, api, videoDataSource, movieMetaDataSource, theaterDataSource, showtimeDataSource, movieTrackDao, movieSrtDao, movieDataSource, moviePurchaseDataSource, purchaseAcknowledgmentDataSource));
  }
}
