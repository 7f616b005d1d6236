/*
 * Exposure increments from a quarter stop to five stops, each carrying a numeric code from 1 to 10
 * and its size in stops as a float.
 */
package com.obbevan.support;

public enum StopIncrement {
	OneQuarter(1, 0.25f),
	/**
	 * Fractional sizes are float approximations, so 1/3 and 2/3 are not exact.
	 */
	OneThird(2, 1f/3f),
	OneHalf(3, 0.5f),
	TwoThirds(4, 2f/3f),
	ThreeQuarters(5, 0.75f),
	One(6, 1f),
	Two(7, 2f),
	Three(8, 3f),
	Four(9, 4f),
	Five(10, 5f)
	;
	
	StopIncrement(int code, float stops) {
		this.code = code;
		this.stopValue = stops;
	}
	
	private int code;
	private float stopValue;
	
	public int getCode() {
		return code;
	}
	
	public float getStopValue() {
		return stopValue;
	}
	
	@Override
	public String toString() {
		String rc;
		// Labels follow the code field rather than the constant, so each code must stay unique and
		// within 1 to 10, or the label becomes Undefined.
		switch(code) {
			case 1: rc="1/4 Stop";
				break;
			case 2: rc="1/3 Stop";
				break;
			case 3: rc="1/2 Stop";
				break;
			case 4: rc="2/3 Stop";
				break;
			case 5: rc="3/4 Stop";
				break;
			case 6: rc="1 Stop";
				break;
			case 7: rc="2 Stops";
				break;
			case 8: rc="3 Stops";
				break;
			case 9: rc="4 Stops";
				break;
			case 10: rc="5 Stops";
				break;
			default: rc="Undefined";
		}
		return rc;
	}
}
