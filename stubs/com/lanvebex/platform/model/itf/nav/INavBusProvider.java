/*
 * Stand-in for the platform's provider of navigable objects, which can't be had here.
 */
package com.lanvebex.platform.model.itf.nav;

import com.lanvebex.platform.model.Oxid;

import matrix.db.Context;

public interface INavBusProvider {

	INavBusObject createNavBusObject( Context context, Oxid oxid );
}
