/*
 * Stand-in for the platform's list of objects with their selected values, which can't be had here.
 */
package matrix.db;

import java.util.ArrayList;

public class BusinessObjectWithSelectList extends ArrayList<BusinessObjectWithSelect> {

	public BusinessObjectWithSelect getElement( int index ) {
		return get( index );
	}
}
