/*
 * Downloads one part of a file, or the whole file when ranges are not supported, into the target
 * file through subclass hooks. run() resumes after the part's saved bytes, checks the status and
 * copies the stream. While copying it updates the part's finished count and tells the listener of
 * each chunk. It then closes everything, calls onThreadEnd and reports its end with the first
 * error or null.
 */
package com.velmerix.download.writer;

import com.velmerix.download.DownloadException;
import com.velmerix.download.DownloadInfo;
import com.velmerix.download.listener.DownloadListener;
import com.velmerix.download.util.IoUtils;
import com.velmerix.greendao.dao.ThreadInfo;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public abstract class DownloadWriter implements Runnable {

    private static final int TIMEOUT = 15000;

    protected final DownloadInfo downloadInfo;
    protected final ThreadInfo threadInfo;
    private final DownloadListener downloadListener;
    /**
     * Volatile because cancel() is called from other threads while run() reads it in its loop.
     */
    private volatile boolean canceled;

    public DownloadWriter(DownloadInfo downloadInfo, ThreadInfo threadInfo, DownloadListener downloadListener) {
        this.downloadInfo = downloadInfo;
        this.threadInfo = threadInfo;
        this.downloadListener = downloadListener;
    }

    /** Stops the writer after its current read; it then reports its end without an error. */
    public void cancel() {
        canceled = true;
    }

    @Override
    public void run() {
        onThreadStart(threadInfo);
        DownloadException failure = null;
        HttpURLConnection connection = null;
        InputStream in = null;
        RandomAccessFile file = null;
        try {
            // E.g. a part 300-599 with 50 bytes saved restarts at 350 and asks for bytes=350-599.
            long start = threadInfo.getTdstart() + threadInfo.getTdfinished();
            long end = threadInfo.getTdend();
            // A ranged part that a resumed download already holds whole needs no request.
            if (!canceled && (!downloadInfo.isRangeSupport() || start <= end)) {
                connection = (HttpURLConnection) new URL(threadInfo.getTduri()).openConnection();
                connection.setConnectTimeout(TIMEOUT);
                connection.setReadTimeout(TIMEOUT);
                if (downloadInfo.isRangeSupport()) {
                    connection.setRequestProperty("Range", "bytes=" + start + "-" + end);
                }
                Map<String, String> headers = getHeaders(threadInfo);
                if (headers != null) {
                    for (Map.Entry<String, String> header : headers.entrySet()) {
                        connection.setRequestProperty(header.getKey(), header.getValue());
                    }
                }
                int code = connection.getResponseCode();
                // Any other code, including a 200 to a ranged request, fails with that code as the
                // error code.
                int expected = downloadInfo.isRangeSupport() ? HttpURLConnection.HTTP_PARTIAL : HttpURLConnection.HTTP_OK;
                if (code != expected) {
                    throw new DownloadException(code, "HTTP " + code + " for " + threadInfo.getTduri());
                }
                in = connection.getInputStream();
                // The file is opened only after the status check, so a refused request leaves it
                // untouched.
                file = openFile(downloadInfo.getDir(), downloadInfo.getName(), start);
                byte[] buffer = new byte[getBufferSize()];
                int len;
                while (!canceled && (len = in.read(buffer)) != -1) {
                    file.write(buffer, 0, len);
                    // Updated per chunk, so rows saved after a failure record how far this part
                    // got.
                    threadInfo.setTdfinished(threadInfo.getTdfinished() + len);
                    downloadListener.onWritten(len);
                }
                // end is -1 or less when the length is unknown; then the end of the stream is the end.
                if (!canceled && end >= 0 && threadInfo.getTdstart() + threadInfo.getTdfinished() != end + 1) {
                    throw new DownloadException(DownloadException.ERROR_IO, "Connection closed before the end of " + threadInfo.getTduri());
                }
            }
        } catch (DownloadException e) {
            failure = e;
        } catch (Exception e) {
            // Other exceptions, such as timeouts, become ERROR_IO with their text.
            failure = new DownloadException(DownloadException.ERROR_IO, e.toString());
        } finally {
            try {
                IoUtils.close(file);
                IoUtils.close(in);
            } catch (IOException e) {
                // A close error is reported only when nothing failed before it.
                if (failure == null) {
                    failure = new DownloadException(DownloadException.ERROR_IO, e.toString());
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
            onThreadEnd(threadInfo);
        }
        // Outside the finally block, so the listener hears of the end only after the file and
        // connection are closed and onThreadEnd has run.
        downloadListener.onWriterEnd(threadInfo, failure);
    }

    protected abstract void onThreadStart(ThreadInfo threadInfo);

    protected abstract int getBufferSize();

    protected abstract void onThreadEnd(ThreadInfo threadInfo);

    /** Extra request headers, or null for none. */
    protected abstract Map<String, String> getHeaders(ThreadInfo threadInfo);

    /** Opens the target file positioned at startPos, where this part's next byte goes. */
    protected abstract RandomAccessFile openFile(File dir, String fileName, long startPos) throws IOException;
}
