/*
 * Stand-in for the platform's streams of one object, which can't be had here.
 */
package com.lanvebex.platform.model.itf;

public interface IStreamInformationList {

	/** The linkable stream, or null */
	IStreamInformation getLinkableStream();
}
