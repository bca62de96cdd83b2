/*
 * Callback that receives a download item, its result and a temp flag.
 */
package com.fenlatro.torribex.utils.ferry;

import download.DownloadItem;

public interface FerryResultListener {
    void onFerryResult(DownloadItem downloadItem, DownloadResult downloadResult, boolean temp);
}
