/*
 * Stand-in for the platform's stream information service, which can't be had here.
 */
package com.lanvebex.platform.model.itf;

import com.lanvebex.platform.model.itf.nav.INavBusObject;

import java.util.List;
import java.util.Map;

import matrix.db.Context;

public interface IStreamInformationServices {

	Map<INavBusObject, IStreamInformationList> getStreamInformations( Context context, List<INavBusObject> navObjects );
}
