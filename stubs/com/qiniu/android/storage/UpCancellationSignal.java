// Stand-in for the Qiniu SDK's UpCancellationSignal (replaced, see UploadManager): callers pass only null, so uploads are not cancelled.
package com.qiniu.android.storage;

/**
 * Empty here; Qiniu's declares isCancelled().
 */
public interface UpCancellationSignal {
}
