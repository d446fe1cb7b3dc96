package com.velmerix.download;

public class DownloadConfiguration {

    /**
     * Default 1: one connection per download unless configured.
     */
    private int maxThreadNum = 1;

    /**
     * How many threads one download may use when the server supports ranges.
     */
    public void setMaxThreadNum(int maxThreadNum) {
        this.maxThreadNum = maxThreadNum;
    }

    public int getMaxThreadNum() {
        return maxThreadNum;
    }
}
