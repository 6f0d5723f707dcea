/*
 * Stand-in for the platform's list of strings, which can't be had here.
 */
package matrix.util;

import java.util.ArrayList;
import java.util.List;

public class StringList extends ArrayList<String> {

	public StringList() {
	}

	public StringList( int capacity ) {
		super( capacity );
	}

	public StringList( List<String> values ) {
		super( values );
	}
}
