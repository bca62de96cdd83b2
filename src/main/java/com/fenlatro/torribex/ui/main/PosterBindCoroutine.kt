/*
 * Loads the download's thumbnail into the poster image. It also starts the background gradient for
 * the view with id main, using the same thumbnail string parsed as a Uri.
 */
package com.fenlatro.torribex.ui.main

import android.net.Uri
import app.databinding.SyncControllerBinding
import app.util.loadImage
import com.fenlatro.torribex.R
import com.fenlatro.torribex.data.source.local.entity.DownloadEntity

fun SyncController.posterBindCoroutine(binding: SyncControllerBinding, download: DownloadEntity) {
    binding.moviePoster.apply {
        loadImage(download.thumbnail)
    }
    BackgroundGradientHelper.loadAlbumArtGradient(
        this,
        Uri.parse(download.thumbnail),
        findViewById(R.id.main)
    )
}
