// Stand-in for the Qiniu SDK's UpProgressHandler (replaced, see UploadManager): callers pass only null, so no progress is reported.
package com.qiniu.android.storage;

/**
 * Empty here; Qiniu's declares progress(key, percent).
 */
public interface UpProgressHandler {
}
