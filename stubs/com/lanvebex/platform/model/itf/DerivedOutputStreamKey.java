/*
 * Stand-in for the platform's key of a DO stream, which can't be had here.
 */
package com.lanvebex.platform.model.itf;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

public class DerivedOutputStreamKey {

	private final String _id;

	private final String _filename;

	private final String _format;

	private final String _checksum;

	private final Set<DerivedOutputAttribute> _streamAttributes;

	public DerivedOutputStreamKey( String id, String filename, String format, String checksum, DerivedOutputAttribute... streamAttributes ) {
		_id = id;
		_filename = filename;
		_format = format;
		_checksum = checksum;
		_streamAttributes = new LinkedHashSet<DerivedOutputAttribute>( Arrays.asList( streamAttributes ) );
	}

	public String getId() {
		return _id;
	}

	public String getFilename() {
		return _filename;
	}

	public String getFormat() {
		return _format;
	}

	public String getChecksum() {
		return _checksum;
	}

	public Set<DerivedOutputAttribute> getStreamAttributes() {
		return _streamAttributes;
	}
}
