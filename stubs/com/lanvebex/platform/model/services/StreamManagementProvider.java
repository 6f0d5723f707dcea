/*
 * Stand-in for the platform's stream management, which can't be had here: it answers from the
 * linkable streams that the stand-in Context holds.
 */
package com.lanvebex.platform.model.services;

import com.lanvebex.platform.model.itf.IStreamInformation;
import com.lanvebex.platform.model.itf.IStreamInformationList;
import com.lanvebex.platform.model.itf.IStreamInformationServices;
import com.lanvebex.platform.model.itf.nav.INavBusObject;

import java.util.HashMap;
import java.util.Map;

public class StreamManagementProvider {

	public static IStreamInformationServices getStreamInformationServices() {
		return ( context, navObjects ) -> {
			Map<INavBusObject, IStreamInformationList> infos = new HashMap<INavBusObject, IStreamInformationList>();
			for( INavBusObject navObject : navObjects ) {
				IStreamInformation linkable = context.linkableStreams.get( navObject.getOxid().getPhysicalid() );
				infos.put( navObject, () -> linkable );
			}
			return infos;
		};
	}
}
