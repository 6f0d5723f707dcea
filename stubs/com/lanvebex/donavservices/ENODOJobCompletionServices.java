/*
 * Stand-in for the platform's DO job service, which can't be had here: it answers from the
 * part-supply components that the stand-in Context holds.
 */
package com.lanvebex.donavservices;

import matrix.db.Context;

public class ENODOJobCompletionServices {

	private final Context _context;

	public ENODOJobCompletionServices( Context context ) {
		_context = context;
	}

	public boolean isPartSupplyComponent( String id ) {
		return _context.partSupplyComponents.contains( id );
	}
}
