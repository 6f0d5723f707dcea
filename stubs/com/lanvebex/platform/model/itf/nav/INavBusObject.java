/*
 * Stand-in for the platform's navigable object, which can't be had here.
 */
package com.lanvebex.platform.model.itf.nav;

import com.lanvebex.platform.model.Oxid;

public interface INavBusObject {

	Oxid getOxid();
}
