/*
 * Binds DownloadItem rows to download_item views and passes button clicks back to the screen
 * through the constructor callbacks. Every change replaces the whole items list, and its setter
 * redraws everything, so updates and removals are done on copies located by contentId or by
 * adapter position. The cancel button takes one of three paths depending on the row: cancel a
 * queued transfer at once, confirm stopping a sync that is running on this content, or confirm a
 * delete. PosterDownloadAdapter and TheaterDownloadAdapter add nothing of their own.
 */
package downloads

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.DownloadItemBinding
import app.util.AppUtils
import app.util.hide
import app.util.isServiceRunning
import app.util.loadImage
import app.util.makeVisible
import com.fenlatro.torribex.R
import com.fenlatro.torribex.data.source.local.entity.DownloadEntity
import com.fenlatro.torribex.data.source.local.entity.latest.TrackType
import com.fenlatro.torribex.utils.ferry.Ferry
import com.fenlatro.torribex.utils.sync.SyncService
import download.DownloadItem

/**
 * Rows of one section of the downloads list. A row still in Ferry's queue shows its progress and
 * can be cancelled; a finished row can be played, or deleted (or, while it is being synced, its
 * sync stopped) with the cancel button.
 */
open class DownloadsAdapter(
    val context: Context,
    private val play: (DownloadEntity) -> Unit,
    private val delete: (DownloadEntity, Int, Any) -> Unit,
    private val cancelStatus: () -> Unit,
    private val openPermission: (TrackType) -> Unit
) : RecyclerView.Adapter<DownloadsAdapter.ViewHolder>() {

    var items: List<DownloadItem> = emptyList()
        set(value) {
            // notifyDataSetChanged rebinds every row after each replacement, with no per-item diff
            // or animation.
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(context).inflate(R.layout.download_item, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        with(holder.binding) {
            // Falls back to the regular thumbnail when the square one is blank.
            contentImg.loadImage(item.entity.squareThumbnail.ifBlank { item.entity.thumbnail })
            contentImg.contentDescription = item.entity.contentName
            // A row still in the queue shows progress and hides play. The cancel button is shown
            // in both states.
            if (item.isFerry) {
                downloadProgress.makeVisible()
                downloadProgress.progress = item.progress
                actionBannerPlay.hide()
            } else {
                downloadProgress.hide()
                actionBannerPlay.makeVisible()
            }
            actionDownloadCancel.makeVisible()
        }
    }

    /**
     * Replaces the row of the same content, marking whether it is still being downloaded.
     */
    fun updateItem(item: DownloadItem, isFerry: Boolean) {
        // A contentId not in the list is ignored, and only the first match is replaced.
        val index = items.indexOfFirst { it.entity.contentId == item.entity.contentId }
        if (index < 0) return
        items = items.toMutableList().also { it[index] = item.copy(isFerry = isFerry) }
    }

    fun updateProgress(item: DownloadItem, progress: Int) {
        val index = items.indexOfFirst { it.entity.contentId == item.entity.contentId }
        if (index < 0) return
        // The existing row is copied rather than the passed item, and the row is marked as
        // downloading. For example, progress 40 sets the bar to 40 on that row.
        items = items.toMutableList().also { it[index] = it[index].copy(isFerry = true, progress = progress) }
    }

    private fun removeAt(position: Int) {
        items = items.toMutableList().also { it.removeAt(position) }
    }

    private fun onCancel(holder: ViewHolder) {
        // The position is NO_POSITION while the list is being relaid out, and the click is then
        // dropped.
        val position = holder.bindingAdapterPosition
        if (position == RecyclerView.NO_POSITION) return
        val item = items[position]
        when {
            item.isFerry -> {
                Ferry.cancelDownload(item.entity.contentId, false, true)
                removeAt(position)
                cancelStatus()
            }
            // The companion contentId outlives the service, so the running check is needed before
            // it is trusted to mean this row is being synced.
            isServiceRunning(SyncService::class.java) && SyncService.contentId == item.entity.contentId ->
                AppUtils.showYesNoDialog(context, context.getString(R.string.cancel_sync_heading_dialog),
                    context.getString(R.string.cancel_sync_message), {
                        it.dismiss()
                        CancelDownloadAction(this, holder).invoke()
                    }, { it.dismiss() })
            else ->
                AppUtils.showYesNoDialog(context, context.getString(R.string.delete_download_heading_dialog),
                    context.getString(R.string.delete_download_message_dialog), {
                        it.dismiss()
                        // The row is removed first so that items.isEmpty() reflects the deletion.
                        // Deleting the last row passes 0.
                        removeAt(position)
                        // 0 tells the screen the section is now empty.
                        delete(item.entity, if (items.isEmpty()) 0 else 1, this)
                    }, { it.dismiss() })
        }
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding: DownloadItemBinding = DownloadItemBinding.bind(itemView)

        init {
            binding.actionBannerPlay.setOnClickListener {
                // Looks the item up at click time, so the click uses the current list rather than
                // the one at bind time.
                if (bindingAdapterPosition != RecyclerView.NO_POSITION) play(items[bindingAdapterPosition].entity)
            }
            binding.actionDownloadCancel.setOnClickListener { onCancel(this) }
        }
    }
}

/**
 * The on-demand section of the downloads list.
 */
class PosterDownloadAdapter(
    context: Context,
    play: (DownloadEntity) -> Unit,
    delete: (DownloadEntity, Int, Any) -> Unit,
    cancelStatus: () -> Unit,
    openPermission: (TrackType) -> Unit
) : DownloadsAdapter(context, play, delete, cancelStatus, openPermission)

/**
 * The in-theatre section of the downloads list.
 */
class TheaterDownloadAdapter(
    context: Context,
    play: (DownloadEntity) -> Unit,
    delete: (DownloadEntity, Int, Any) -> Unit,
    cancelStatus: () -> Unit,
    openPermission: (TrackType) -> Unit
) : DownloadsAdapter(context, play, delete, cancelStatus, openPermission)
