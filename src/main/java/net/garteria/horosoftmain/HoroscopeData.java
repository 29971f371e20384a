/*
 * Serializable holder for one horoscope's birth details, location, chart type and calculation
 * settings, with plain getters and setters. It also builds three strings. toKeyString joins the
 * location fields with "~", and describe renders a multi-line summary that maps the ayanamsha and
 * rahuPos codes to names through fixed arrays. toString lists most fields, each followed by "#".
 */
package net.garteria.horosoftmain;

import java.io.Serializable;

public class HoroscopeData implements Serializable {
	
	private int id;
	private String name;
	private String sex;
	private String dob;
	private String country;
	private String city;
	private String cityId;
	private String lat;
	private String longt;
	private String timeZone;
	private String province;
	private float dst;
	private String kundliType;
	private String horaryNum;
    /**
     * Used by describe as an index from 0 to 7; 0 prints an empty name.
     */
    private int ayanamsha;
    /**
     * Used by describe as an index: 0 prints "Mean", 1 prints "True".
     */
    private int rahuPos;

	public HoroscopeData() {
		super();
	}

    /**
     * Sets every field except id, which keeps its default of 0 until setId is called.
     */
    public HoroscopeData(String name, String sex, String dob, String country, String city, String cityId, String lat, String longt, String timeZone, String province, float dst, String kundliType, String horaryNum, int ayanamsha, int rahuPos) {
        super();
        this.name = name;
        this.sex = sex;
        this.dob = dob;
        this.country = country;
        this.city = city;
        this.cityId = cityId;
        this.lat = lat;
        this.longt = longt;
        this.timeZone = timeZone;
        this.province = province;
        this.dst = dst;
        this.kundliType = kundliType;
        this.horaryNum = horaryNum;
        this.ayanamsha = ayanamsha;
        this.rahuPos = rahuPos;
    }

    public int getId() {
		return id;
	}
	
	public void setId(int id) {
		this.id = id;
	}
	
	/**
	 * Takes a boxed Float; passing null throws NullPointerException when it is unboxed into the
	 * primitive field.
	 */
	public void setDst(Float dst) {
		this.dst = dst;
	}
	
	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return this.name;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}
    public void setAyanamsha(int ayanamsha){
        this.ayanamsha = ayanamsha;
    }

	public String getSex() {
		return this.sex;
	}

	public void setDob(String dob) {
		this.dob = dob;
	}

    public void setRahuPos(int rahuPos){
        this.rahuPos = rahuPos;
    }

	public String getDob() {
		return this.dob;
	}

	public void setCountry(String country) {
		this.country = country;		
	}

	public String getCountry() {
		return this.country;
	}

	public void setCity(String city) {
		this.city = city ;		
	}

	public String getCity() {
		return this.city;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;		
	}

	public String getCityId() {
		return this.cityId;
	}

	public void setLat(String lat) {
		this.lat = lat;		
	}

	public String getLat() {
		return this.lat;
	}

	public void setLongt(String longt) {
		this.longt = longt;		
	}

	public String getLongt() {
		return this.longt;
	}

	public void setTimeZone(String timeZone) {
		this.timeZone = timeZone;
	}

	public String getTimeZone() {
		return this.timeZone;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getProvince() {
		return this.province;
	}
	
	public void setKundliType(String kundliType) {
		this.kundliType = kundliType;
	}
	
	/**
	 * Boxes the primitive field, so the result is never null; an unset value reads as 0.0.
	 */
	public Float getDst() {
		return this.dst;
	}
	
	public void setHoraryNum(String horaryNum) {
		this.horaryNum = horaryNum;
	}
	
	public String getKundliType() {
		return this.kundliType;
	}
	
	public String getHoraryNum() {
		return this.horaryNum;
	}

    public int getAyanamsha(){
        return this.ayanamsha;
    }

    public int getRahuPos(){
        return this.rahuPos;
    }

	/**
	 * Joins the fields in a fixed order; a null field prints as the text null, e.g. a missing
	 * province gives "City~null~Country~…", and dst prints as a float such as 5.5.
	 */
	public String toKeyString() {
		return city + "~" + province + "~" + country + "~" + lat + "~" + longt + "~" + timeZone + "~" + dst;
	}

	public String describe() {
		String des = "";
        String[] ayanm = {"","Chitrapaksha","Raman","Fagan","KP (New)","KP","Western","Nadi (Umang Taneja)"};
        String[] rahu_type = {"Mean","True"};
		des += "Name : " + name + "\n";
		des += "Birth Date : " + dob + "\n";
		des += "Country : " + country + "\n";
		des += "City : " + city + "\n";
		des += "Lat  : " + lat + "\n";
		des += "Longt : " + longt + "\n";
        // An ayanamsha outside 0 to 7 or a rahuPos outside 0 to 1 throws
        // ArrayIndexOutOfBoundsException here.
        des += "Ayanmsha : " + ayanm[ayanamsha] + "\n";
        des += "Rahu Pos : " + rahu_type[rahuPos] + "\n";
		des += "Horoscope Type : ";
		
		String hText = horaryNum;
		
		// Only a kundliType of "KPH" (any case) changes the label. Then horaryNum "1" or "2" gives
		// "Prashan Lagan", and any other value drops its first character, e.g. "H45" becomes
		// "Horrary No - 45".
		String htype = "Normal";
		if(kundliType.equalsIgnoreCase("KPH")) {
			if(hText.equalsIgnoreCase("1")) {
				htype = "Prashan Lagan";
			} else if(hText.equalsIgnoreCase("2")) {
				htype = "Prashan Lagan";				
			} else {
				htype = "Horrary No - " + hText.substring(1);
			}
		}
		des += htype;
		return des;
	}
	
	@Override
	public String toString() {
		
		// Every field, including the last, is followed by "#"; ayanamsha and rahuPos are left out.
		String str = "ID = " + id + "#";
		str += "Name = " + name + "#";
		str += "Sex = " + this.sex + "#";
		str += "DOB = " + this.dob + "#";
		str += "Country = " + this.country + "#";
		str += "City = " + this.city + "#";
		str += "Lat = " + this.lat + "#";
		str += "Longt = " + this.longt + "#";
		str += "Time Zone = " + this.timeZone + "#";
		str += "Province = " + this.province + "#";
		str += "DST = " + this.dst + "#";
		str += "Kundli Type = " + this.kundliType + "#";
		str += "Horary Num = " + this.horaryNum + "#";
		return str;
	}
}
