/*
 * Holds the data for one calendar cell in five public fields, with a getter and a setter for each.
 * Because it implements Serializable, it can be written with Java serialization, for example into
 * an Intent extra.
 */
package com.velmerix.mobile.vip.entity;

import java.io.Serializable;

/**
 * Description: Calendar bean
 */
public class CalendarCellBean implements Serializable {
     /**
      * The fields are public, so callers can skip the setters. The accessors add no checks, and
      * serverDate and status stay unparsed strings.
      */
     public int countuserId;
     public int issue;
     public int secondCataLogId;
     public String serverDate;
     public String status;

    public void setCountuserId(int countuserId) {
        this.countuserId = countuserId;
    }

    public void setIssue(int issue) {
        this.issue = issue;
    }

    public void setSecondCataLogId(int secondCataLogId) {
        this.secondCataLogId = secondCataLogId;
    }

    public void setServerDate(String serverDate) {
        this.serverDate = serverDate;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getCountuserId() {
        return countuserId;
    }

    public int getIssue() {
        return issue;
    }

    public int getSecondCataLogId() {
        return secondCataLogId;
    }

    public String getServerDate() {
        return serverDate;
    }

    public String getStatus() {
        return status;
    }
}
