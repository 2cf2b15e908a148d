/*
 * Plain data holder for one submitted summary record: ten string fields, each with a getter and a
 * setter, and no validation or conversion. Counts such as people_died or food_packets stay as
 * text, exactly as the caller passed them. A field that was never set returns null.
 */
package ndem.nrsc.gov.in.reliefmanagement;

public class SummaryData {

	/**
	 * Holds whatever string is passed in. Submitted_Summary_Data_Hindi fills it from the JSON key
	 * "latitude".
	 */
	private String lat;
	private String date1;
	private String people_died;
	private String people_yet_to_be_rescued;
	private String people_affected;
	private String people_injured;
	private String food_packets;
	private String water_bottles;
	private String medical_kits;
	private String disaster_type;

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getDate1() {
		return date1;
	}

	public void setDate1(String date1) {
		this.date1 = date1;
	}

	public String getPeople_died() {
		return people_died;
	}

	public void setPeople_died(String people_died) {
		this.people_died = people_died;
	}

	public String getPeople_injured() {
		return people_injured;
	}

	public void setPeople_injured(String people_injured) {
		this.people_injured = people_injured;
	}

	public String getPeople_affected() {
		return people_affected;
	}

	public void setPeople_affected(String people_affected) {
		this.people_affected = people_affected;
	}

	/**
	 * Submitted_Summary_Data_Hindi fills this field from the JSON key "people_yet_rescue".
	 */
	public String getPeople_yet_to_be_rescued() {
		return people_yet_to_be_rescued;
	}

	public void setPeople_yet_to_be_rescued(String people_yet_to_be_rescued) {
		this.people_yet_to_be_rescued = people_yet_to_be_rescued;
	}

	public String getFood_packets() {
		return food_packets;
	}

	public void setFood_packets(String food_packets) {
		this.food_packets = food_packets;
	}

	public String getWater_bottles() {
		return water_bottles;
	}

	public void setWater_bottles(String water_bottles) {
		this.water_bottles = water_bottles;
	}

	public String getMedical_kits() {
		return medical_kits;
	}

	public void setMedical_kits(String medical_kits) {
		this.medical_kits = medical_kits;
	}

	public String getDisaster_type() {
		return disaster_type;
	}

	public void setDisaster_type(String disaster_type) {
		this.disaster_type = disaster_type;
	}

}
