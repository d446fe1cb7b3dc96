/*
 * Holds one location sample: a time, latitude and longitude kept as strings, cell fields (cid,
 * lac, mcc, mnc), a phone type, and lists of tids and WifiInfo entries. Numeric coordinate setters
 * drop out-of-range values and round to five decimals before storing text. Integer setters first
 * divide by 14400. validate accepts a sample that has either a coordinate pair or a cell pair.
 */
package com.alipay.mobilesecuritysdk.model;

import com.alipay.mobilesecuritysdk.util.StringUtils;

import java.math.BigDecimal;
import java.util.List;

/*地理位置信息*/
public class LocateInfo {
    private String time;
    private String latitude;
    private String longitude;
    private String cid;
    private String lac;
    private List<String> tids;
    private List<WifiInfo> wifis;
    private String phonetype;
    private String mcc;
    private String mnc;
    /**
     * Divisor for integer coordinates: an int of 1814400 becomes 1814400 / 14400 = 126.0 degrees.
     */
    private final int coordScale = 14400;
    private final double maxLongitude = 180;
    private final double minLongitude = -180;
    private final double maxLatitude= 90;
    private final double minLatitude= -90;
    public List<String> getTid() {
		return tids;
	}
	public void setTid(List<String> tid) {
		this.tids = tid;
	}
	public List<WifiInfo> getWifi() {
		return wifis;
	}
	public void setWifi(List<WifiInfo> wifi) {
		this.wifis = wifi;
	}
    public String getPhonetype() {
        return phonetype;
    }

    public void setPhonetype(String phonetype) {
        this.phonetype = phonetype;
    }

    public String getMcc() {
        return mcc;
    }

    public void setMcc(String mcc) {
        this.mcc = mcc;
    }


    public String getMnc() {
        return mnc;
    }

    public void setMnc(String mnc) {
        this.mnc = mnc;
    }
    
    /**
     * Either a full coordinate pair or a full cid/lac pair is enough; a latitude without a
     * longitude does not count.
     */
    public boolean validate() {
		return (!StringUtils.isBlank(latitude) && !StringUtils.isBlank(longitude))
				|| (!StringUtils.isBlank(cid) && !StringUtils.isBlank(lac));
	}

	/**
	 * Rounds half-up to five decimal places, so 116.3974619 becomes 116.39746 before being turned
	 * back into text.
	 */
	private String formatCoordinate(double coord) {
    	BigDecimal bigData = new BigDecimal(coord);
		BigDecimal bigData1= bigData.setScale(5, BigDecimal.ROUND_HALF_UP);

		return String.valueOf(bigData1.doubleValue());
	}

	public String getTime() {
        return time;
    }
    
    public void setTime(String gpsTime) {
        this.time = gpsTime;
        
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String l) {
        this.longitude = l;
    }

    public void setLongitude(double l) {
        // Bounds are exclusive, so exactly 180 or -180 is ignored and the previous longitude stays
        // in place rather than being cleared.
        if (l < maxLongitude && l > minLongitude) {
            this.longitude = formatCoordinate(l);
        }
    }

    public void setLongitude(int l) {
        double longitude = (double) l / coordScale;

        setLongitude(longitude);
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(double l) {
        // Same exclusive check against ±90; out-of-range input leaves the latitude unchanged.
        if (l < maxLatitude && l > minLatitude) {
            this.latitude = formatCoordinate(l);
        }
    }

    public void setLatitude(int l) {
        double latitude = (double) l / coordScale;
        setLatitude(latitude);
    }

    public void setLatitude(String l) {
        this.latitude = l;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getLac() {
        return lac;
    }

    public void setLac(String lac) {
        this.lac = lac;
    }
}
