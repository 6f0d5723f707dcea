/*
 * Stand-in for the platform's DO entity service, which can't be had here: it answers from the
 * DO streams that the stand-in Context holds.
 */
package com.lanvebex.doentitywebservices.v2.utils;

import com.lanvebex.platform.model.itf.DerivedOutputStreamKey;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

public class ENODerivedOutputEntityManager {

	/** The DO streams whose id is in the list, with their synchronization status */
	public static Map<DerivedOutputStreamKey, Boolean> getDerivedOutputStatusWithPhysicalIds( Context context, List<String> physicalIds ) {
		Map<DerivedOutputStreamKey, Boolean> statuses = new LinkedHashMap<DerivedOutputStreamKey, Boolean>();
		context.doStreams.forEach( ( key, status ) -> {
			if( physicalIds.contains( key.getId() ) )
				statuses.put( key, status );
		} );
		return statuses;
	}
}
