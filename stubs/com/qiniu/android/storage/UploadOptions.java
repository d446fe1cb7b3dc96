// Stand-in for the Qiniu SDK's UploadOptions (replaced, see UploadManager): the custom parameters and mime type of an upload.
package com.qiniu.android.storage;

import java.util.Map;

public final class UploadOptions {

    final Map<String, String> params;
    final String mimeType;

    /**
     * checkCrc, progressHandler and cancellationSignal are accepted and not used.
     */
    public UploadOptions(Map<String, String> params, String mimeType, boolean checkCrc,
                         UpProgressHandler progressHandler, UpCancellationSignal cancellationSignal) {
        this.params = params;
        this.mimeType = mimeType;
    }
}
