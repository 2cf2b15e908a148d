/*
 * Holds the text of one relief call record behind getters and setters, with no parsing or checks,
 * so each value reads back exactly as it was set, null included.
 */
package ndem.nrsc.gov.in.reliefmanagement;

/**
 * Plain holder for one relief call of the status list. Every field keeps the raw string from the
 * JSON reply; "action" holds the server's message for the call.
 */
public class Country {
    private String id;
    private String lat;
    /**
     * Plain text; nothing here compares it, so any choice made on the status is made by whoever
     * reads it through getStatus.
     */
    private String status;
    private String action;
    private String calltype;
    /**
     * Stored as text and never parsed here, so its format is whatever the caller set.
     */
    private String callDate;

    public void setId(String id) {
        this.id = id;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getCalltype() {
        return calltype;
    }

    public void setCalltype(String calltype) {
        this.calltype = calltype;
    }

    public String getCallDate() {
        return callDate;
    }

    public void setCallDate(String callDate) {
        this.callDate = callDate;
    }
}
