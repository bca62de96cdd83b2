/*
 * Clears the documents directory through SyncFileManager and needs no FerryService receiver.
 */
package com.fenlatro.torribex.utils.ferry

import com.fenlatro.torribex.utils.sync.SyncFileManager
import kotlinx.coroutines.coroutineScope

private suspend  fun groupDownloadSyncTaskAlt()=coroutineScope{
    SyncFileManager.clearDocumentsDir()
}
