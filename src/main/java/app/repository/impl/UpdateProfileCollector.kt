/*
 * Runs a profile update and reports it to a flow collector, emitting Result.Empty first and then
 * an outcome. When the path names an existing file, it uploads with the picture; otherwise it
 * calls the plain update. On a 200 response, the returned profile is saved through the repository
 * before Success is emitted.
 */
package app.repository.impl

import app.util.Result
import kotlinx.coroutines.flow.FlowCollector
import java.io.File

internal class UpdateProfileCollector(
    private val path: String?,
    private val repository: RepositoryImpl,
    private val userId: String
) {

    suspend operator fun invoke(collector: FlowCollector<Result<String>>) {
        // This is emitted before any network work, so collectors can show a pending state.
        collector.emit(Result.Empty)
        try {
            val localPath = path
            // A null, blank or missing file path falls through to the update without a picture
            // rather than failing.
            if (!localPath.isNullOrBlank() && File(localPath).exists()) {
                val uploadResp = repository.remoteDataSource.updateProfileWithPicture(userId, localPath)
                if (uploadResp.code != 200) {
                    collector.emit(Result.Error(Exception(uploadResp.message)))
                    return
                }
                val uploadedUser = uploadResp.payload.profile
                repository.updateUserData(uploadedUser)
                collector.emit(Result.Success(""))
                return
            }
            val apiResp = repository.remoteDataSource.updateProfile(userId)
            val respCode = apiResp.code
            if (respCode == 200) {
                val updatedUser = apiResp.payload.profile
                repository.updateUserData(updatedUser)
                collector.emit(Result.Success(""))
                return
            } else if (respCode == 3980) {
                collector.emit(Result.ErrorCode(respCode))
            } else {
                collector.emit(Result.Error(Exception(apiResp.message)))
            }
        } catch (catchThrowable: Exception) {
            // An exception from either remote call or from saving the user is reported as
            // Result.Error instead of escaping the flow.
            collector.emit(Result.Error(catchThrowable))
        }
    }
}
