/*
 * Stand-in for the platform's object identifier, which can't be had here.
 */
package com.lanvebex.platform.model;

public class Oxid {

	private final String _physicalid;

	public Oxid( String physicalid ) {
		_physicalid = physicalid;
	}

	public String getPhysicalid() {
		return _physicalid;
	}
}
