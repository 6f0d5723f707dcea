/*
 * Stand-in for the platform's object with its selected values, which can't be had here.
 */
package matrix.db;

import java.util.Map;

import matrix.util.StringList;

public class BusinessObjectWithSelect {

	private final Map<String, StringList> _values;

	public BusinessObjectWithSelect( Map<String, StringList> values ) {
		_values = values;
	}

	/** The first value, "" when none */
	public String getSelectData( String selectable ) {
		StringList values = _values.get( selectable );
		return values == null ? "" : values.get( 0 );
	}

	/** All the values, null when none */
	public StringList getSelectDataList( String selectable ) {
		return _values.get( selectable );
	}
}
