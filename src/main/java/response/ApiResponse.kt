package response

import com.fenlatro.torribex.data.model.Payload
import com.google.gson.annotations.SerializedName

/**
 * A decrypted reply as the Resource calls read it: DecFetchContent's keys, each one possibly
 * missing.
 */
data class ApiResponse(
    @SerializedName("code") val code: Int?,
    @SerializedName("message") val message: String?,
    @SerializedName("payload") val payload: Payload?,
    @SerializedName("status") val status: String?,
    @SerializedName("success") val success: Boolean?,
    @SerializedName("type") val type: String?
)
