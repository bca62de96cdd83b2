package app.repository.home

import app.movie2.ContentAccess
import app.movie2.ErrorInfo
import app.movie2.Result
import com.fenlatro.torribex.data.source.local.entity.latest.CategoryWithMovies

/**
 * The home categories with their movies: refreshed from the server (the argument is the signed
 * request) or read from Room.
 */
interface CategoryRepository {
    suspend fun getCategoryWiseMovies(categoryId: String): Result<List<CategoryWithMovies>, ErrorInfo>
    suspend fun getCategoryWiseMovies(): Result<List<CategoryWithMovies>, ContentAccess>
    suspend fun deleteAllDownloads()
    suspend fun deleteUser()
}
