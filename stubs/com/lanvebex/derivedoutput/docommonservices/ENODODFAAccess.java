/*
 * Stand-in for the platform's access to the cloud DFA service, which can't be had here: it answers
 * from the cloud-held streams that the stand-in Context holds.
 */
package com.lanvebex.derivedoutput.docommonservices;

import com.lanvebex.derivedoutput.dointerfaces.IENODOStream;
import com.lanvebex.dostreaminformation.ENODOStream;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

public class ENODODFAAccess {

	private final Context _context;

	public ENODODFAAccess( Context context ) {
		_context = context;
	}

	/**
	 * The streams of those ids, keeping only the asked formats when the list is neither null nor
	 * empty. The flag has no effect here.
	 */
	public Map<String, List<IENODOStream>> RunGetDO( List<String> physicalIds, List<String> formats, boolean flag ) {
		Map<String, List<IENODOStream>> streamsByIds = new HashMap<String, List<IENODOStream>>();
		for( String physicalId : physicalIds ) {
			for( ENODOStream stream : _context.dfaStreams.getOrDefault( physicalId, List.of() ) ) {
				if( formats == null || formats.isEmpty() || formats.contains( stream.getFormat() ) )
					streamsByIds.computeIfAbsent( physicalId, id -> new ArrayList<IENODOStream>() ).add( stream );
			}
		}
		return streamsByIds;
	}
}
