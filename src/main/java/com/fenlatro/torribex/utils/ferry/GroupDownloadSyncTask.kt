/*
 * Clears the documents directory through SyncFileManager inside a new coroutine scope.
 */
package com.fenlatro.torribex.utils.ferry

import com.fenlatro.torribex.utils.sync.SyncFileManager
import kotlinx.coroutines.coroutineScope

private suspend  fun FerryService.groupDownloadSyncTask()=coroutineScope{
    SyncFileManager.clearDocumentsDir()
}
