package com.velmerix.download;

import java.io.File;

/**
 * One download: its source, target dir/name, and the tag that keys it in DownloadManager and in
 * the saved thread rows.
 */
public class DownloadInfo {

    private final String url;
    private final File dir;
    private final String name;
    private final String tag;
    // Set from the server's first answer, before any writer starts.
    private long length = -1;
    /**
     * True only when the first answer was 206 with a positive length. Writers then request byte
     * ranges.
     */
    private boolean rangeSupport;

    public DownloadInfo(String url, File dir, String name, String tag) {
        this.url = url;
        this.dir = dir;
        this.name = name;
        this.tag = tag;
    }

    public String getUrl() {
        return url;
    }

    public File getDir() {
        return dir;
    }

    public String getName() {
        return name;
    }

    public String getTag() {
        return tag;
    }

    /** The file's size in bytes, or -1 when the server did not say. */
    public long getLength() {
        return length;
    }

    public void setLength(long length) {
        this.length = length;
    }

    public boolean isRangeSupport() {
        return rangeSupport;
    }

    public void setRangeSupport(boolean rangeSupport) {
        this.rangeSupport = rangeSupport;
    }
}
