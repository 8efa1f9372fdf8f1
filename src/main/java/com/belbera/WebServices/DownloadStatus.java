/*
 * Holds one optional progress listener; the setter returns this, so it can be chained right after
 * construction.
 */
package com.belbera.WebServices;

public class DownloadStatus {
    private OnProgressListener onProgressListener;

    public DownloadStatus setOnProgressListener(OnProgressListener onProgressListener) {
        this.onProgressListener = onProgressListener;

        return this;
    }

    public OnProgressListener getOnProgressListener() {
        return onProgressListener;
    }
}
