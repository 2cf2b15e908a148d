/*
 * A plain holder for one reported record: date, lat, disaster type, immediate need and field
 * situation, each a string with a getter and a setter.
 */
package ndem.nrsc.gov.in.reliefmanagement;

/**
 * Fields start null until set, and Fatching_Data and Fatching_DataHindi pass them straight to
 * TextView.setText, which shows null as empty text.
 */
public class Data {
    private  String date1;
    private String lat;
    private String disaster_type;
    private String immediate_need;
    private String field_situation;

    public String getField_situation() {
        return field_situation;
    }

    public void setField_situation(String field_situation) {
        this.field_situation = field_situation;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getDisaster_type() {
        return disaster_type;
    }

    public void setDisaster_type(String disaster_type) {
        this.disaster_type = disaster_type;
    }

    public String getDate1() {
        return date1;
    }

    public void setDate1(String date1) {
        this.date1 = date1;
    }

    public String getImmediate_need() {
        return immediate_need;
    }

    public void setImmediate_need(String immediate_need) {
        this.immediate_need = immediate_need;
    }


}
