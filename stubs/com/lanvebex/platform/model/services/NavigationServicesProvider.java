/*
 * Stand-in for the platform's navigation services, which can't be had here.
 */
package com.lanvebex.platform.model.services;

import com.lanvebex.platform.model.itf.nav.INavBusProvider;

public class NavigationServicesProvider {

	/** Each navigable object made holds the Oxid it was made from */
	public static INavBusProvider getNavBusProvider() {
		return ( context, oxid ) -> () -> oxid;
	}
}
