/*
 * Pushes a freshly decoded artwork bitmap into the player's lock-screen and notification
 * presentation, in a fixed order: session metadata, then the builder's large icon, then a re-post.
 */
package com.fenlatro.torribex.utils.sync

import android.graphics.Bitmap
import android.os.Build
import android.support.v4.media.MediaMetadataCompat
import com.fenlatro.torribex.data.source.local.entity.DownloadEntity

/**
 * Callback invoked once album art has been decoded. Updates the
 * MediaSessionCompat metadata, the notification builder, and re-posts the
 * notification.
 */
internal class NotificationArtworkCallback(
    private val entity: DownloadEntity,
    private val service: SyncService
) : (Bitmap) -> Unit {
    override fun invoke(p1: Bitmap) {
        // Session metadata is set only on Lollipop and later; on older releases only the
        // notification icon changes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Artist and album both take contentName, while title and album artist both take
            // language.
            val metadata = MediaMetadataCompat.Builder()
                .putString("android.media.metadata.ARTIST", entity.contentName)
                .putString("android.media.metadata.ALBUM_ARTIST", entity.language)
                .putString("android.media.metadata.ALBUM", entity.contentName)
                .putString("android.media.metadata.TITLE", entity.language)
                .putBitmap("android.media.metadata.ALBUM_ART", p1)
                .build()
            service.mediaSession?.setMetadata(metadata)
        }
        service.notificationBuilder?.setLargeIcon(p1)
        // If the manager is null, the safe call skips its arguments, so nothing is posted and the
        // builder is never built; otherwise the builder must be non-null here, after the icon is
        // set, so the re-posted notification carries it.
        service.notificationManager?.notify(
            service.notificationId,
            service.notificationBuilder!!.build()
        )
    }
}
