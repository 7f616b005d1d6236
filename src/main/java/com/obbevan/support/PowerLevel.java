/*
 * Enumerates flash output levels as ids 1 through 25 in declaration order, with Full at 16, lower
 * ids being fractions down to 1/32768 and higher ids labelled FULL + 1 to FULL + 9. FlashSettings
 * treats the difference between two ids as a number of stops, so each id step scales the guide
 * number by sqrt(2). For example, Half (15) on a flash set to Full (16) with no reduced stops
 * gives a difference of -1 and a guide number divided by sqrt(2).
 */
package com.obbevan.support;

import java.util.EnumSet;
import java.util.Iterator;

public enum PowerLevel {
	OverpowerMoreThan8EV ( 1 ),
	Overpower8EV ( 2 ),
	Overpower7EV ( 3 ),
	Overpower6EV ( 4 ),
	Overpower5EV ( 5 ),
	Overpower4EV ( 6 ),
	Overpower3EV ( 7 ),
	Overpower2EV ( 8 ),
	Overpower1EV ( 9 ),
	Sixtyfourth ( 10 ),
	Thirtysecond ( 11 ),
	Sixteenth ( 12 ),
	Eighth ( 13 ),
	Quarter ( 14 ),
	Half ( 15 ),
	Full ( 16 ),
	Underpower1EV ( 17 ),
	Underpower2EV ( 18 ),
	Underpower3EV ( 19 ),
	Underpower4EV ( 20 ),
	Underpower5EV ( 21 ),
	Underpower6EV ( 22 ),
	Underpower7EV ( 23 ),
	Underpower8EV ( 24 ),
	UnderpowerMoreThan8EV ( 25 )
	;
	
	/**
	 * Stored in settings and compared as a number, so the ids must stay consecutive and ordered
	 * for the stop arithmetic to hold.
	 */
	private int id;
	
	private PowerLevel(final int id) {
		this.id = id;
	}
	
	/**
	 * Linear scan over all 25 constants; an id outside 1..25 throws a checked Exception that
	 * carries the id in its message.
	 */
	public static PowerLevel fromValue(int id) throws Exception {
		for (Iterator i = EnumSet.allOf(PowerLevel.class).iterator(); i.hasNext();) {
			PowerLevel level = (PowerLevel)i.next();
			if (level.getValue() == id) {
				return level;
			}
		}
		
		throw new Exception(String.format("Value not found in PowerLevel: %s", id));
	}

	/**
	 * Returns a raw EnumSet of the seven levels from 1/64 up to FULL, ids 10 through 16.
	 */
	public static EnumSet getFractionalLevels() {
		return EnumSet.of(
				PowerLevel.Sixtyfourth,
				PowerLevel.Thirtysecond,
				PowerLevel.Sixteenth,
				PowerLevel.Eighth,
				PowerLevel.Quarter,
				PowerLevel.Half,
				PowerLevel.Full);
	}

	public int getValue() {
		return id;
	}
	
	/**
	 * Each id from 1 to 25 has a case, so every constant gets a label; each step below 16 halves
	 * the fraction shown.
	 */
	public String toString() {
		String result = "";
		
		switch (id) {
		case 1:
			result = "1/32768";
			break;
		case 2:
			result = "1/16384";
			break;
		case 3:
			result = "1/8192";
			break;
		case 4:
			result = "1/4096";
			break;
		case 5:
			result = "1/2048";
			break;
		case 6:
			result = "1/1024";
			break;
		case 7:
			result = "1/512";
			break;
		case 8:
			result = "1/256";
			break;
		case 9:
			result = "1/128";
			break;
		case 10:
			result = "1/64";
			break;
		case 11:
			result = "1/32";
			break;
		case 12:
			result = "1/16";
			break;
		case 13:
			result = "1/8";
			break;
		case 14:
			result = "1/4";
			break;
		case 15:
			result = "1/2";
			break;
		case 16:
			result = "FULL";
			break;
		case 17:
			result = "FULL + 1";
			break;
		case 18:
			result = "FULL + 2";
			break;
		case 19:
			result = "FULL + 3";
			break;
		case 20:
			result = "FULL + 4";
			break;
		case 21:
			result = "FULL + 5";
			break;
		case 22:
			result = "FULL + 6";
			break;
		case 23:
			result = "FULL + 7";
			break;
		case 24:
			result = "FULL + 8";
			break;
		case 25:
			result = "FULL + 9";
			break;
		}
		
		return result;
	}

}
