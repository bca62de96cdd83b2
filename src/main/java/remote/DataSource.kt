package remote

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.File

/**
 * Multipart pieces for the upload calls: a form text field, and a file sent under its own name.
 */
object DataSource {
    fun createTextBody(text: String): RequestBody = text.toRequestBody(MultipartBody.FORM)

    fun createFilePart(name: String, filePath: String): MultipartBody.Part {
        val file = File(filePath)
        return MultipartBody.Part.createFormData(name, file.name, file.asRequestBody("file/*".toMediaTypeOrNull()))
    }
}
