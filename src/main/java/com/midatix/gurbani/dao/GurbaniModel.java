package com.midatix.gurbani.dao;

/**
 * One bani: its index in AppUtils.gurbaniArrlist, its name (a string resource) and its audio (a raw
 * resource).
 */
public class GurbaniModel {
	final int index, name, gurbanisong;

	public GurbaniModel(int index, int name, int gurbanisong) {
		this.index = index;
		this.name = name;
		this.gurbanisong = gurbanisong;
	}

	public int getName() {
		return name;
	}

	public int getGurbanisong() {
		return gurbanisong;
	}

}
