package com.lanvebex.dostreaminformation;

import com.lanvebex.derivedoutput.dointerfaces.EnoConverterAttr;
import com.lanvebex.derivedoutput.dointerfaces.IENODOStream;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*****************************************************************
 * This class is an object that can hold values of a Derived Output Stream
 * The attributes are:
 *   name, converter, format, synchronize, external, visible,
 *   downloadable, stream ID, associated streamId's
 *
 */
public class ENODOStream implements IENODOStream {
	
	/** Name of stream */
	private String _name;
	
	/** Converter used for stream creation */
	private String _converter;
	
	/** Format of the stream */
	private String _format;
	
	/** Is the stream downloadable */
	private boolean _downloadable;
	
	/** Is the stream visible */
	private boolean _visible;
	
	/** Is the stream synchronized */
	private boolean _synchro;
	
	/** Synchro timestamp */
	private String _synchroStamp;
	
	/** Is the object external? */
	private boolean _external;
	
	/** List of attributes for the converter that created the stream */
	private List<EnoConverterAttr> _converterAttributes;
	
	/** List of attributes for the stream */
	private List<Map<String, String>> _otherAttributes;
	
	/** Is the stream deletable */
	private boolean _deletable;
	
	/** ID of DerivedOutput frame */
	private String _doFID;
	
	/** ID of DerivedOutput */
	private String _doID;
	
	/** ID of stream */
	private String streamId;
	
	/** Physical ID of object */
	private String _physicalId;
	
	private String _checksum;

	/**
	 * The constructors never set this, so getTitle returns null until setTitle is called, and
	 * toString then prints "null".
	 */
	private String _title;

	private long _filesize;
	
	/**
	 * Defaults to an empty name, an empty format and an empty physical id.
	 */
	public ENODOStream() {
		this( "", "", "" );	
	}
	
	/**
	 * Only the physical id is given; the name and format stay empty.
	 */
	public ENODOStream( String physId ) {
		this( "", "",  physId );
	}
	
	/**
	 * The type argument is stored as the format. Streams start visible, downloadable and
	 * deletable, but neither synchronized nor external. Both attribute lists start empty and can
	 * grow.
	 */
	public ENODOStream( String name, String type, String physId ) {
		_name = name;
		_format = type;
		_converter = "";
		_synchroStamp = "";
		_synchro = false;
		_external = false;
		_visible = true;
		_downloadable = true;
		_deletable = true;
		_otherAttributes = new ArrayList<Map<String, String>>();
		_converterAttributes = new ArrayList<EnoConverterAttr>();
		_doFID = "";
		_doID = "";
		streamId = "";
		_physicalId = physId;
		_checksum = "";
		this._filesize = 0;
	}
	
	/**
	 * @return the _deletable
	 */
	public boolean getDeletable() {
		return _deletable;
	}

	/**
	 * @param deletable the _deletable to set
	 */
	public void setDeletable( boolean deletable ) {
		this._deletable = deletable;
	}
	
	public void setExternal( boolean external )
	{
		_external = external;
	}
	
	public void setDownloadable( boolean download )
	{
		_downloadable = download;
	}
	
	public void setVisibility( boolean visible )
	{
		_visible = visible;
	}
	
	public void setSynchroStatus( boolean synchro )
	{
		_synchro = synchro;
	}
	
	public void setFormat( String format )
	{
		_format = format;
	}
	
	/**
	 * Alias of setFormat; both write the same field.
	 */
	@Deprecated
	public void setType( String type )
	{
		_format = type;
	}
	
	public String getConverter()
	{
		return _converter;
	}
	
	public void setConverter( String converter )
	{
		_converter = converter;
	}
	
	/**
	 * Returns the internal list itself, so changes made by the caller change this stream.
	 */
	public List<Map<String, String>> get_otherAttributes()
	{
		return _otherAttributes;
	}

	/**
	 * Each pair is stored as its own single-entry map. A repeated key therefore stays as a
	 * separate entry, in insertion order, rather than replacing the earlier value.
	 */
	public boolean add_otherAttribute( String k, String v )
	{
		Map<String, String> keyVal = new HashMap<String, String>();
		keyVal.put( k , v );
		return _otherAttributes.add( keyVal );
	}
	
	public List<EnoConverterAttr> get_converterAttributes()
	{
		return _converterAttributes;
	}

	public boolean getDownloadable()
	{
		return _downloadable;
	}
	
	public boolean getVisibility()
	{
		return _visible;
	}
	
	public boolean getSynchroStatus()
	{
		return _synchro;
	}
	
	public String getName()
	{
		return _name;
	}
	
	public String getFormat()
	{
		return _format;
	}
	
	@Deprecated
	public String getType()
	{
		return _format;
	}
	
	public boolean isExternal()
	{
		return _external;
	}

	/**
	 * @return the _synchroStamp
	 */
	public String getSynchroStamp() {
		return _synchroStamp;
	}

	/**
	 * @param stamp the _synchroStamp to set
	 */
	public void setSynchroStamp(String stamp) {
		this._synchroStamp = stamp;
	}

	/**
	 * @return the _doFID
	 */
	public String getDOFID() {
		return _doFID;
	}

	/**
	 * @param fid the _doFID to set
	 */
	public void setDOFID(String fid) {
		this._doFID = fid;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// The format is printed under the label "type". Attribute lists, the stream id, the
		// deletable flag and the synchro stamp are not printed.
		StringBuffer outStr = new StringBuffer(256);
		
		outStr.append("{");
		outStr.append("name: ").append(_name);
		outStr.append(", converter: ").append(_converter);
		outStr.append(", type: ").append(_format);
		outStr.append(", downloadable: ").append(_downloadable);
		outStr.append(", visibility: ").append(_visible);
		outStr.append(", synchro: ").append(_synchro);
		outStr.append(", isExternal: ").append(_external);
		outStr.append(", DOFID: ").append(_doFID);
		outStr.append(", DOID: ").append(_doID);
		outStr.append(", physicalId: ").append(_physicalId);
		outStr.append(", cheksum: ").append(getChecksum());
		outStr.append(", title:").append(getTitle());
		outStr.append(", filesize:").append(getFilesize());
		outStr.append("}");
		
		return outStr.toString();
	}

	/**
	 * Writes the same field that getName returns.
	 */
	public void setFileName(String name) {
		this._name=name;
	}
	
	/**
	 * Get all the Converter attributes as a key - value pair map
	 * 
	 * @return Map with keys representing Converter Attribute name and 
	 * associated values key
	 */
	public Map<String, String> get_convertAttributes() {
		// Builds a new map on every call. If two converter attributes share a name, the later one
		// in the list wins. For example, [a=1, a=2] gives {a=2}.
		Map<String, String> convertAttrs = new HashMap<String, String>( _converterAttributes.size() );
		for( EnoConverterAttr converterAttr: _converterAttributes )
			convertAttrs.put( converterAttr.get_attrName(), converterAttr.get_attrValue() );
		return convertAttrs;
	}
	
	/**
	 * Add a Converter Attribute and its associated value
	 * 
	 * @param k	Converter Attribute Name
	 * @param v	Converter Attribute Value
	 * @return true
	 */
	public boolean add_convertAttribute( String k, String v ) {
		return _converterAttributes.add( new EnoConverterAttr( k, v ) );
	}

	/**
	 * @return the _doID
	 */
	public String getDOID() {
		return _doID;
	}

	/**
	 * @param doid the _doID to set
	 */
	public void setDOID(String doid) {
		this._doID = doid;
	}

	/**
	 * @param streamId
	 */
	public void setStreamId(String streamId) {
		this.streamId = streamId;
	}

	/**
	 * @return the streamId
	 */
	public String getStreamId() {
		return this.streamId;
	}

	public String getPhysicalId() {
		return _physicalId;
	}

	public String getChecksum() {
		return _checksum;
	}

	public void setChecksum(String checksum) {
		this._checksum = checksum;
	}

	public String getTitle() {
		return _title;
	}

	public void setTitle(String _title) {
		this._title = _title;
	}

	public long getFilesize() {
		return _filesize;
	}

	public void setFilesize(long _filesize) {
		this._filesize = _filesize;
	}	
	
}
