/*
 * Stand-in for the platform's session, which can't be had here. Besides the tenant it was made
 * with, it holds the in-memory platform data that the other stand-ins in stubs/ read.
 */
package matrix.db;

import com.lanvebex.dostreaminformation.ENODOStream;
import com.lanvebex.platform.model.itf.DerivedOutputStreamKey;
import com.lanvebex.platform.model.itf.IStreamInformation;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import matrix.util.StringList;

public class Context {

	private final String _tenant;

	/** Objects by physical id, each with the values of its selectables */
	public final Map<String, Map<String, StringList>> objects = new HashMap<String, Map<String, StringList>>();

	/** Linkable streams by physical id */
	public final Map<String, IStreamInformation> linkableStreams = new HashMap<String, IStreamInformation>();

	/** DO streams with their synchronization status, which may be null */
	public final Map<DerivedOutputStreamKey, Boolean> doStreams = new LinkedHashMap<DerivedOutputStreamKey, Boolean>();

	/** Physical ids of the part-supply components */
	public final Set<String> partSupplyComponents = new HashSet<String>();

	/** Streams held by the cloud DFA service, by physical id */
	public final Map<String, List<ENODOStream>> dfaStreams = new HashMap<String, List<ENODOStream>>();

	public Context( String tenant ) {
		_tenant = tenant;
	}

	public String getTenant() {
		return _tenant;
	}

	/**
	 * Adds values to one selectable of an object, adding the object when it is new.
	 */
	public void addSelect( String physicalId, String selectable, String... values ) {
		objects.computeIfAbsent( physicalId, id -> new HashMap<String, StringList>() )
				.computeIfAbsent( selectable, s -> new StringList() ).addAll( Arrays.asList( values ) );
	}

	public void addLinkableStream( String physicalId, String name, boolean synchro, String md5 ) {
		linkableStreams.put( physicalId, new IStreamInformation() {
			public String getPersistencyName() { return name; }
			public boolean getSynchronizationStatus() { return synchro; }
			public String getMD5() { return md5; }
		} );
	}
}
