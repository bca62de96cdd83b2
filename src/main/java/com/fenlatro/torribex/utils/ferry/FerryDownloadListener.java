/*
 * Callback for download changes: one for any change, and one for an item's new result with a temp
 * flag.
 */
package com.fenlatro.torribex.utils.ferry;

import com.fenlatro.torribex.data.source.local.entity.DownloadEntity;

public interface FerryDownloadListener {
    void onDownloadsChanged();
    void onDownloadStateChanged(DownloadResult downloadResult, boolean temp, DownloadEntity item);
}
