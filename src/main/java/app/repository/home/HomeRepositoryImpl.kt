/*
 * Keeps a local copy of the home screen's categorised movies and rebuilds it from the remote
 * source on request. The categoryId overload fetches from the network, replaces the category,
 * movie and cross-reference tables, adds purchase rows, and then reads the tables back as
 * categories with their movies. The parameterless overload only reads those tables, so it returns
 * data only after a successful refresh has filled them. The repository also clears downloads and
 * wipes the stored user session.
 */
package app.repository.home

import app.mapping.toCategoryEntity
import app.mapping.toMovieEntity
import app.movie2.ContentAccess
import app.movie2.ContentAccessMarker
import app.movie2.ErrorInfo
import app.movie2.Result
import app.movie2.ResultStatus
import app.util.PreferenceStore
import app.util.Resource
import app.util.getAppContext
import crypto.PayloadDecryptor
import com.fenlatro.torribex.core.database.dao.CategoryMovieCrossRefDao
import com.fenlatro.torribex.core.database.specs.CategoryLocalDataSource
import com.fenlatro.torribex.core.database.specs.MovieDataSource
import com.fenlatro.torribex.core.database.specs.MoviePurchaseDataSource
import com.fenlatro.torribex.data.source.local.LocalDataSource
import com.fenlatro.torribex.data.source.local.entity.latest.CategoryMovieCrossRef
import com.fenlatro.torribex.data.source.local.entity.latest.CategoryType
import com.fenlatro.torribex.data.source.local.entity.latest.CategoryWithMovies
import com.fenlatro.torribex.data.source.local.entity.latest.CategoryWithMoviesEntity
import com.fenlatro.torribex.data.source.local.entity.latest.MovieEntity
import com.fenlatro.torribex.data.source.local.entity.latest.MoviePurchaseEntity
import com.fenlatro.torribex.data.source.local.entity.latest.toCategory
import com.fenlatro.torribex.data.source.local.entity.latest.toMovie
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import remote.RemoteDataSource

/**
 * Each table has its own injected data source or DAO, and the refresh writes to all of them in
 * sequence without any enclosing transaction in this code.
 */
internal class HomeRepositoryImpl(
    private val remoteDataSource: RemoteDataSource,
    private val localDataSource: LocalDataSource,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
    private val movieDataSource: MovieDataSource,
    private val categoryDataSource: CategoryLocalDataSource,
    private val categoryMovieCrossRefDao: CategoryMovieCrossRefDao,
    private val moviePurchaseDataSource: MoviePurchaseDataSource,
) : CategoryRepository {



    /**
     * Maps the remote outcome to a Result: a custom-message resource, code 600, or any code not
     * handled below gives Unknown, code 3980 gives Offline, and any 2xx code, for example 204,
     * refreshes the tables and returns their contents.
     */
    override suspend fun getCategoryWiseMovies(categoryId: String) : Result<List<CategoryWithMovies>, ErrorInfo> {
        return try {
            // This runs before the network call, so recent searches are cleared even when the
            // fetch then fails.
            localDataSource.deleteAllRecentSearches()

            when (val resource = remoteDataSource.getCategorisedMovies(categoryId)) {
                is Resource.CustomMessageResource -> Result.Error(ContentAccessMarker.Unknown)

                is Resource.DataResource -> {
                    val response = resource.data

                    // A null response makes the code null, which matches no branch and falls to
                    // the else case.
                    when (response?.code) {
                        3980 -> Result.Error(ResultStatus.Offline)
                        600 -> Result.Error(ContentAccessMarker.Unknown)
                        in 200..299 -> {
                            val content = response?.payload?.content
                            // Sets use the entities' equality, so a duplicate entry in the
                            // response adds one row rather than two.
                            val movies = mutableSetOf<MovieEntity>()
                            val purchases = mutableSetOf<MoviePurchaseEntity>()
                            val crossRefs = mutableSetOf<CategoryMovieCrossRef>()

                            content?.movieData?.forEach { movieDto ->
                                movies += movieDto.toMovieEntity()
                                // The movie's category value is turned into a string to match the
                                // category id, and seq keeps the movie's index from the response.
                                crossRefs += CategoryMovieCrossRef(
                                    categoryId = movieDto.category.toString(),
                                    movieId = movieDto.iD,
                                    seq = movieDto.index
                                )
                                // Only movies that carry a productId get a purchase row, stored as
                                // not purchased (0).
                                movieDto.productId?.let {
                                    purchases += MoviePurchaseEntity(
                                        movieId = movieDto.iD,
                                        productId = it,
                                        purchaseStatus = 0
                                    )
                                }
                            }

                            // Clear old data
                            categoryDataSource.deleteAll()
                            // Only categories, cross-references and movies are cleared, and the
                            // purchase table is not. Purchase rows from earlier refreshes
                            // therefore stay in place.
                            categoryMovieCrossRefDao.deleteAll()
                            movieDataSource.deleteAll()

                            // Insert normalized data
                            movieDataSource.insertAll(movies.toList())
                            moviePurchaseDataSource.insertAllOnlyNewPurchase(purchases.toList())

                            // Store categories and cross-refs
                            val categories = content?.categories?.map { it.toCategoryEntity() } ?: emptyList()
                            categoryDataSource.insertAll(categories)
                            categoryMovieCrossRefDao.insertAll(crossRefs.toList())

                            // Reconstruct home UI categories with movies
                            val entities = categoryDataSource.getAllCategories().orEmpty()
                                .mapNotNull { category ->
                                    val movies = movieDataSource.getOrderedMoviesForCategory(category.id)
                                    // A category with no movies is dropped. For example, three
                                    // stored categories where one has zero movies give two
                                    // results.
                                    if (movies.isNotEmpty()) {
                                        CategoryWithMoviesEntity(category, movies)
                                    } else null
                                }

// Now map over the collected entities.
                            val resultList: List<CategoryWithMovies> = entities.map { categoryWithMoviesEntity ->
                                CategoryWithMovies(
                                    category = categoryWithMoviesEntity.category.toCategory(),
                                    movies = categoryWithMoviesEntity.movies.map { it.toMovie() }
                                )
                            }

// Filter out Reel Poster types
                            val filteredList = resultList.filter { it.category.type != CategoryType.REEL_POSTER }

// Return the success result.
                            return Result.Success(resultList)

                        }

                        else -> Result.Error(ContentAccessMarker.Unknown)
                    }
                }
            }
        } catch (e: Exception) {
            // Cancellation is rethrown so that the coroutine can still be cancelled instead of the
            // cancellation becoming an error result.
            if (e is CancellationException) throw e
            // Any other exception, including one thrown partway through the deletes and inserts,
            // becomes Unknown; the tables then stay as far as those steps got.
            Result.Error(ContentAccessMarker.Unknown)
        }
    }

    /**
     * Reads only the local tables, using the same category-with-movies assembly as the refresh.
     * With no stored categories, it returns Success with an empty list.
     */
    override suspend fun getCategoryWiseMovies() : Result<List<CategoryWithMovies>, ContentAccess>{
        return try {

            val entities = categoryDataSource.getAllCategories().orEmpty()
                .mapNotNull { category ->
                    val movies = movieDataSource.getOrderedMoviesForCategory(category.id)
                    if (movies.isNotEmpty()) {
                        CategoryWithMoviesEntity(category, movies)
                    } else null
                }

// Map the entities to the domain model.
            val resultList: List<CategoryWithMovies> = entities.map { categoryWithMoviesEntity ->
                CategoryWithMovies(
                    category = categoryWithMoviesEntity.category.toCategory(),
                    movies = categoryWithMoviesEntity.movies.map { it.toMovie() }
                )
            }

// Return the final success result with the mapped data.
            Result.Success(resultList)
        }catch (e:java.lang.Exception){
            // Any exception raised while reading or mapping the local data gives the Trial status.
            Result.Error(ContentAccess.Trial)
        }
    }


    /**
     * Delegates to the local data source, and no preferences or other tables are touched.
     */
    override suspend fun deleteAllDownloads() {
        localDataSource.deleteAllDownloads()
    }

    override suspend fun deleteUser() {
        // getAppContext provides the context that PreferenceStore needs for every write below.
        val context = getAppContext()

        // The three keys are each set to the encoded text "null" rather than removed, so a later
        // read finds an encoded value and not a missing key.
        PreferenceStore.putString(context, "@Application:uuid", PayloadDecryptor.encode("null"))
        PreferenceStore.putString(context, "@Application:uxk", PayloadDecryptor.encode("null"))
        PreferenceStore.putString(context, "@Application:uxs", PayloadDecryptor.encode("null"))
        // The logged-in flag is cleared along with the three keys, so both are reset before the
        // local user record is deleted.
        PreferenceStore.putBoolean(context, "@Application:is_logged_in", false)

        // The user's local records are removed last, after the preference writes have finished.
        localDataSource.deleteUser()
    }
}
