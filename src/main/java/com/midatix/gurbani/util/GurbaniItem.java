/*
 * Immutable record of a name and two int values fixed at construction; the constructor takes
 * aarti_h before aarti.
 */
package com.midatix.gurbani.util;

public class GurbaniItem {
	final int aarti,aarti_h;
	final String name;

	public GurbaniItem(String name, int aarti_h, int aarti){
		this.name = name;
		this.aarti_h = aarti_h;
		this.aarti = aarti;
	}

	public int getAarti() {
		return aarti;
	}

	public int getAarti_h() {
		return aarti_h;
	}

	public String getName() {
		return name;
	}

}
