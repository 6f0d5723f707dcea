/*
 * Stand-in for the platform's business object query, which can't be had here: it answers from
 * the objects that the stand-in Context holds.
 */
package matrix.db;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import matrix.util.StringList;

public class BusinessObject {

	/**
	 * One entry for each asked id that the context holds, in the order asked, with only the asked
	 * selectables. "physicalid" is the object's own id. The flag has no effect here.
	 */
	public static BusinessObjectWithSelectList getSelectBusinessObjectData( Context context, StringList physicalIds, StringList selectables, boolean flag ) {
		BusinessObjectWithSelectList objects = new BusinessObjectWithSelectList();
		for( String physicalId : physicalIds ) {
			Map<String, StringList> values = context.objects.get( physicalId );
			if( values == null )
				continue;
			Map<String, StringList> selected = new HashMap<String, StringList>();
			for( String selectable : selectables ) {
				StringList value = selectable.equals( "physicalid" ) ? new StringList( List.of( physicalId ) ) : values.get( selectable );
				if( value != null && !value.isEmpty() )
					selected.put( selectable, value );
			}
			objects.add( new BusinessObjectWithSelect( selected ) );
		}
		return objects;
	}
}
