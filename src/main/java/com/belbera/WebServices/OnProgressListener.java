/*
 * Callback that receives Progress values; DownloadStatus stores one instance.
 */
package com.belbera.WebServices;

public interface OnProgressListener {
    public void onProgress(Progress progress);
}
