/*
 * Stand-in for the platform's identification services, which can't be had here.
 */
package com.lanvebex.platform.model.services;

import com.lanvebex.platform.model.Oxid;
import com.lanvebex.platform.model.itf.IOxidService;

import java.util.stream.Collectors;

public class IdentificationServicesProvider {

	/** Gives one Oxid per physical id */
	public static IOxidService getOxidService() {
		return ( context, physicalIds ) -> physicalIds.stream().map( Oxid::new ).collect( Collectors.toList() );
	}
}
