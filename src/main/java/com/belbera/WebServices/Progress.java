package com.belbera.WebServices;

import java.io.Serializable;

/**
 * How far a transfer has come, as reported to OnProgressListener: bytes done out of the total
 * (total is -1 when unknown).
 */
public class Progress implements Serializable {

    public long currentBytes;
    public long totalBytes;

    public Progress(long currentBytes, long totalBytes) {
        this.currentBytes = currentBytes;
        this.totalBytes = totalBytes;
    }
}
