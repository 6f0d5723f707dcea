/*
 * Stand-in for the platform's information on one stream, which can't be had here.
 */
package com.lanvebex.platform.model.itf;

public interface IStreamInformation {

	String getPersistencyName();

	boolean getSynchronizationStatus();

	String getMD5();
}
