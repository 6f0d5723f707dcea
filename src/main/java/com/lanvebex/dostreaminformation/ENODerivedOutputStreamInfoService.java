package com.lanvebex.dostreaminformation;

import com.lanvebex.derivedoutput.docommonservices.ENODODFAAccess;
import com.lanvebex.derivedoutput.dointerfaces.IENODOStream;
import com.lanvebex.doentitywebservices.v2.utils.ENODerivedOutputEntityManager;
import com.lanvebex.donavservices.ENODOJobCompletionServices;
import com.lanvebex.platform.model.Oxid;
import com.lanvebex.platform.model.itf.DerivedOutputAttribute;
import com.lanvebex.platform.model.itf.DerivedOutputStreamKey;
import com.lanvebex.platform.model.itf.IOxidService;
import com.lanvebex.platform.model.itf.IStreamInformation;
import com.lanvebex.platform.model.itf.IStreamInformationList;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.itf.nav.INavBusProvider;
import com.lanvebex.platform.model.services.IdentificationServicesProvider;
import com.lanvebex.platform.model.services.NavigationServicesProvider;
import com.lanvebex.platform.model.services.StreamManagementProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import matrix.db.BusinessObject;
import matrix.db.BusinessObjectWithSelect;
import matrix.db.BusinessObjectWithSelectList;
import matrix.db.Context;
import matrix.util.StringList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/********************************************************************
 * Get info about Stream types, names, attributes.
 * 
 * For each incoming ID, get the information
 * 
 * Put all the information in a map object
 *
 */
public class ENODerivedOutputStreamInfoService {
	private static final Logger _log = LoggerFactory.getLogger(ENODerivedOutputStreamInfoService.class);

	/** 3DS Context */
	private Context _Context;
	
	/** List with Derived Output info */
	private Map<String, List<ENODOStream>> _mapIdListOfStreams;
	
	/**
	 * Null until processPhyIds runs, so getAssociatedReferenceId throws a NullPointerException
	 * before the first getDerivedOutputInformation call.
	 */
	private Map<String, String> _mapRepRefPhyId = null;

	/** Constants for stream attributes */
	public static final String DISPLAY = "visible";
	public static final String DOWNLOAD = "downloadable";
	public static final String SYNC = "isSync";
	public static final String FORMAT = "format"; 
	public static final String EXTERNAL = "isExternal";
	public static final String CONVERTERATTR = "parameters";
	public static final String CONVERTERNAME ="converterName";
	public static final String EXACTGEOMETRY = "ExactGeometry";
	public static final String XCADPIVOT = "XCADPivot";
	public static final String EXACTGEOMTRYCONVERTERNAME = "catparttoexactgeometry";
	public static final String CATIAV5 = "catiav5";
	public static final String XCADPIVOTCONVERTERNAME = "catparttoxcadpivot";
	public static final String FALSE = "false";

	public static final String ATTRVUSAGE = "attribute[PLMEntity.V_usage]";
	public static final String RELVPMREPINSTANCE = "relationship[VPMRepInstance].to.";
	public static final String THREEDPART = "3DPart";
	
	/**
	 * Service constructor.
	 * 
	 * @param context		3DS security context
	 */
	public ENODerivedOutputStreamInfoService( Context context )
	{
		// Set the 3DS context for DB connectivity
		_Context = context;
		
		// Initialize the Hashmap
		_mapIdListOfStreams = new HashMap<String, List<ENODOStream>>();
	}	
	
	/**
	 * @return the _mapRepRefPhyId
	 */
	@Deprecated
	public Map<String, String> getRepRef() {
		return _mapRepRefPhyId;
	}

	/**
	 * Returns null for an id that did not come from a reference. A reference with no selectable
	 * representation is stored under the null key.
	 */
	public String getAssociatedReferenceId(String repId) {
		return _mapRepRefPhyId.get(repId);
	}
	
	/**
	 * Core method of class that gets stream information from
	 * various sources and put it into a map of ENODOStreams.
	 * 
	 * @param physicalIds	array of physical ids
	 * @param attributeNames	names of the attributes to keep, all if null or empty
	 * @return Hash map containing the physical id as the key and the list of
	 * streams of that object.
	 * @throws Exception	pass exceptions from called methods on up
	 */
	public Map<String, List<ENODOStream>> getDerivedOutputInformation( List<String> physicalIds, final List<String> attributeNames ) throws Exception
	{
		// Navigation is on by default, so references are replaced by their representation.
		return getDerivedOutputInformation(physicalIds, attributeNames,true);
	}

	public Map<String, List<ENODOStream>> getDerivedOutputInformation( List<String> physicalIds, final List<String> attributeNames , boolean navigate) throws Exception
	{
		// An empty format list means no filtering: linkable streams are fetched too.
		return getDerivedOutputInformation(physicalIds, attributeNames, navigate, new ArrayList<String>());
	}
	
	public Map<String, List<ENODOStream>> getDerivedOutputInformation( List<String> physicalIds, final List<String> attributeNames, boolean navigate, List<String> formats ) throws Exception
	{
		_log.debug(" getDerivedOutputInformation - enter with {} ids", physicalIds.size());

		// The ids are replaced here. A reference becomes its chosen representation, or is dropped
		// when none can be chosen or when navigate is false.
		physicalIds = processPhyIds( physicalIds, navigate );

		// Linkable streams are fetched only when there is no format filter, or when the filter
		// asks for ExactGeometry or "Linkable".
		if(formats == null || formats.isEmpty() || formats.contains(EXACTGEOMETRY) || formats.contains("Linkable"))
		{
			try {
				// Retrieve the Linkable stream information and add it to existing
				// ENODOStream object in the hashmap
				getLinkableInformation( physicalIds, attributeNames );

			} catch (Exception e) {
				_log.error(" Exception getLinkableInformation: ", e );
				throw e;
			}		
		}
		
		// When "Linkable" is the only requested format, the DO entity and DFA lookups are skipped.
		if(formats != null && formats.size() == 1 && formats.contains("Linkable"))
		{
			_log.debug("return linkable info");
			return _mapIdListOfStreams;
		}

		try {
			// Retrieve the DO Entity Stream information and add it to existing
			// ENODOStream objects in the hashmap
			getDOEntityInformation( physicalIds, attributeNames );		
		} catch (Exception e) {
			_log.error(" Exception getLinkableInformation: ", e );
			throw e;
		}

		_log.debug(" get the DO from DFA service if Cloud environement");
		try {
			// DFA is queried only for a non-empty tenant other than "OnPremise", compared
			// case-insensitively. The formats list is passed on as given, even when it is null.
			String tenantName = _Context.getTenant();
			if(tenantName!=null && !tenantName.isEmpty() && !tenantName.equalsIgnoreCase("OnPremise"))
			{
				// Get DO streams from Containers
				getDOEntityInformationFromDFA( _Context, physicalIds, formats );
			}
		} catch (Exception e) {
			_log.error(" Exception getDOEntityInformationFromDFA: ", e );
			throw e;
		}		

		_log.debug(" getDerivedOutputInformation - exit");

		// Return the map of id / derived output information
		return _mapIdListOfStreams;
	}
	
	/**
	 * Process the physical ids, replacing references by one of their representations.
	 * 
	 * Loop on each reference:
	 * - retrieve all connected representations (via VPMRepInstance)
	 * - take the one that has 3DPart in V_usage attr, otherwise the single one with
	 *   SIMShape, 3DShape or Internal3DShape; if none or several match, a warning is logged.
	 * - return new list of rep ids.
	 *  
	 * @param physicalIds - IDs to process
	 * @param navigate - whether references are replaced by their representations
	 * @return List<String> - IDs to continue processing
	 */
	private List<String> processPhyIds( final List<String> physicalIds, final Boolean navigate ) 
	{
		final int physicalIds_len = physicalIds.size();
		final StringList physicalIdsList = new StringList(physicalIds);
		final List<String> newPhysicalIds = new ArrayList<String>( physicalIds_len );
		// The representation-to-reference map is rebuilt on every call, so it only covers the
		// latest request.
		this._mapRepRefPhyId = new HashMap<String, String>(physicalIds_len);
		try
		{
			_log.debug("processPhyIds Start - Navigate = {} ", navigate);
			final StringList selectables = new StringList(8);
			selectables.add("name");
			selectables.add("id");
			selectables.add("revision");
			selectables.add("type.kindof[PLMCoreReference]");
			// The representation selectables are only needed when references are to be replaced.
			if (navigate) {
				selectables.add("relationship[VPMRepInstance].to.type");
				selectables.add("relationship[VPMRepInstance].to.physicalid");
				selectables.add(RELVPMREPINSTANCE+ATTRVUSAGE);
			}
			selectables.add("physicalid");
			try {
				final BusinessObjectWithSelectList bosl = BusinessObject.getSelectBusinessObjectData(_Context,
				                physicalIdsList, selectables, false);
				final int bosl_len = bosl.size();

				for(int i=0; i<bosl_len; i++) {

					BusinessObjectWithSelect obj = (BusinessObjectWithSelect)bosl.getElement(i);
					String physicalid = obj.getSelectData("physicalid");
					_log.debug("Original physical id : " + physicalid);

					// if reference we'll replace it with the proper full rep id.
					final Boolean reference = new Boolean(obj.getSelectData("type.kindof[PLMCoreReference]"));

					if (navigate) {
						if (reference) {
							// reference
							_log.debug("Input physical id is of type Reference");
							int countValidEntries = 0;
							int indexOfValidEntry = -1;
							final StringList repTypes = obj.getSelectDataList("relationship[VPMRepInstance].to.type");
							final StringList repIds = obj.getSelectDataList("relationship[VPMRepInstance].to.physicalid");
							String validRepId = null;
							String validRepType = null;
							final StringList vUsages = obj.getSelectDataList(RELVPMREPINSTANCE+ATTRVUSAGE);
							// repTypes and vUsages are read with the same index as repIds, so the
							// three lists must have the same length and order.
							final int repLen = (repIds==null ? 0 : repIds.size());
							_log.debug("Rep Instance Size = {}", repLen);
							_log.debug("Rep Usage retrieved = {}", vUsages);
							// go over the repIds/repusages
							for (int j=0; j<repLen; j++) {
								final String repUsage = (String)vUsages.get(j);
								final String type = (String)repTypes.get(j);

								// Cases that we can leave the loop with valid value
								if (repUsage.equalsIgnoreCase(THREEDPART)) {
									countValidEntries = 1;
									indexOfValidEntry = j;
									break;	
								}
								// Case that is would be correct to leave the  loop with valid value
								else if (repUsage.equalsIgnoreCase("SIMShape") ||
										repUsage.equalsIgnoreCase("3DShape") ||
										repUsage.equalsIgnoreCase("Internal3DShape")) {
									// Shape usages are only counted here. [3DShape,
									// DraftingRepresentation] selects index 0, while [3DShape,
									// SIMShape] gives a count of 2 and nothing is selected.
									countValidEntries++;
									indexOfValidEntry = j;
								}
								// Cases that don't have values
								else if (!repUsage.equalsIgnoreCase("DraftingRepresentation")) {
									// if any other rep_Usage (that we don't know) found - add a log - should not happen often 
									_log.warn("Unsupported V_Usage {}, RepType {} found while navigation", repUsage, type);
								}
							}
							// With zero or several candidates, validRepId stays null. The
							// reference is then left out of the returned ids and gets no map
							// entry.
							if (countValidEntries == 1) {
								validRepId = (String)repIds.get(indexOfValidEntry);
								validRepType = (String)repTypes.get(indexOfValidEntry);
								_log.debug("Selected Representation {} / {}", validRepType, validRepId);
							}
							else {
								_log.warn("Invalid selected Reference - {}", physicalid);
							}
							this._mapRepRefPhyId.put(validRepId, physicalid);
							physicalid = validRepId;
							_log.debug("Rep - Type {} physicalid: {}", validRepType, validRepId);
						}
						else {
							// representation
							_log.debug("Input physical id is of type Representation");		
						}
						// we don't know if the representation will be valid for DO
						if (physicalid != null)
							newPhysicalIds.add(physicalid);
					}
					else {
						// Without navigation, references are dropped from the returned ids. A map
						// entry is still created for them below under their own id.
						if (!reference)
							newPhysicalIds.add(physicalid);
					}
					// Every kept id gets an empty list up front, so later stages can append to it.
					// An id with no streams still appears in the result with an empty list.
					if (physicalid != null) {
						_mapIdListOfStreams.put(physicalid, new ArrayList<ENODOStream>(8));
					}
				}
            }
            catch (Exception ex) {
                // Errors are logged and swallowed. The ids collected so far, possibly none, are
                // still returned.
                _log.error(" ERROR: Loop processPhyIds() ", ex );
            }
		}
		catch( Exception e ) {

			_log.error(" ERROR: processPhyIds() ", e );
		}
		
		return newPhysicalIds;
	}
	
	/**
	 * Retrieve linkable stream information for each incoming id and
	 * put the information in a map of key=id where value is ENODOStream object
	 * 
	 * @param physicalIds	array of physical ids
	 * @throws Exception	pass exceptions from called methods on up
	 */
	@SuppressWarnings("unchecked")
	private void getLinkableInformation( final List<String> physicalIds, List<String> attributeNames ) throws Exception 
	{
		final int physicalIds_len = physicalIds.size();
		_log.info(" getLinkableInformation for {} ids ", physicalIds_len);
		try {
			IOxidService oxidService = IdentificationServicesProvider.getOxidService();
			INavBusProvider navigationProvider = NavigationServicesProvider.getNavBusProvider();
			List<Oxid> oxidlist = oxidService.getOxidsFromPids( _Context, (List)physicalIds );
			LinkedList<INavBusObject> navlist = new LinkedList<INavBusObject>();
			Map<INavBusObject, Oxid> navOxidMap = new HashMap<INavBusObject, Oxid>(physicalIds_len);
			for(Oxid oxid : oxidlist)
			{
				INavBusObject nbObj = navigationProvider.createNavBusObject(_Context, oxid);
				navlist.add(nbObj);
				navOxidMap.put(nbObj, oxid);
			}
			// A count mismatch is logged by the handler below and passed on to the caller.
			if ( physicalIds_len != navlist.size() )
			{
				throw new Exception("Error: number of nav bus objects do not match number of physicalids");				
			}
			Map<INavBusObject, IStreamInformationList> streamsInfoList = StreamManagementProvider.getStreamInformationServices().getStreamInformations(_Context, (List)navlist);
			for(INavBusObject nbObject : streamsInfoList.keySet())
			{
				IStreamInformationList streamInfo = streamsInfoList.get(nbObject);
				String physicalId = navOxidMap.get(nbObject).getPhysicalid();
				// This relies on processPhyIds having created a list for every id passed in.
				List<ENODOStream> streams = _mapIdListOfStreams.get(physicalId);

				IStreamInformation linkable = streamInfo.getLinkableStream();
				if(linkable!=null)
				{
					String name = linkable.getPersistencyName();
					// Linkable streams always get format ExactGeometry, are not downloadable, and
					// have the fixed stream id "linkable".
					ENODOStream stream = new ENODOStream(name, EXACTGEOMETRY, physicalId );
					stream.setVisibility(true);
					stream.setDownloadable(false);
					stream.setSynchroStatus(linkable.getSynchronizationStatus());
					stream.setStreamId("linkable");
					stream.setChecksum(linkable.getMD5());
					streams.add(stream);
				}
			}
		} catch (Exception e) {
			_log.error(" ERROR: getLinkableInformation() ", e );
			throw e;
		}
		
		_log.debug(" getLinkableInformation - exit");
	}

	/**
	 * Retrieve Derived Output stream information for each incoming id and
	 * put the information in a map of key=id where value is ENODOStream object
	 * 
	 * @param physicalIds	array of physical ids
	 * @throws Exception	pass exceptions from called methods on up
	 */
	@SuppressWarnings("unchecked")
	private void getDOEntityInformation( final List<String> physicalIds, List<String> attributeNames ) throws Exception
	{
		final int physicalIds_len = physicalIds.size();
		_log.debug(" getDOEntityInformation for {} ids- enter", physicalIds_len);
		try {
            Map<DerivedOutputStreamKey,Boolean> map = ENODerivedOutputEntityManager.getDerivedOutputStatusWithPhysicalIds(_Context, (List)physicalIds ); 

			// Created once per call and reused for every stream.
			ENODOJobCompletionServices jC = new ENODOJobCompletionServices(_Context);	
			
			if( map != null )
			{

				for(DerivedOutputStreamKey key : map.keySet())
				{

					String id = key.getId();
					String name = key.getFilename();					

					String format = key.getFormat();			

					// Any case of "xv2" is reported as XVL.
					if(format.toLowerCase().equals("xv2"))
						format = "XVL";

					ENODOStream stream = new ENODOStream(name,format,id); 
					Boolean status = map.get(key);
					// A null status leaves the stream unsynchronized.
					if(status!=null)
						stream.setSynchroStatus(status);

					stream.setChecksum(key.getChecksum());
					try {
						// If this check fails, the error is logged and the stream stays deletable.
						if ( jC.isPartSupplyComponent(id) )
						{
							//this one can't be deleted ...
							stream.setDeletable(false);
						} 
					} catch (Exception e) {
						_log.error(" Exception: ", e);
					}

					for(DerivedOutputAttribute attr : (Set<DerivedOutputAttribute>)(Set)key.getStreamAttributes() )
					{

						final String attrName = attr.getAttributeName();
						switch ( attrName ) {
							case DISPLAY:
								// Only an explicit "false", in any case, hides the stream. Any
								// other value keeps the default.
								if(attr.getAttributeValue().equalsIgnoreCase(FALSE))
									stream.setVisibility(false);
								break;
							case DOWNLOAD:
								if(attr.getAttributeValue().equalsIgnoreCase(FALSE))
									stream.setDownloadable(false);
								break;
							case CONVERTERNAME:
								// The converter name is stored in every case. Only
								// catparttoexactgeometry also changes the format.
								if(attr.getAttributeValue().equalsIgnoreCase(EXACTGEOMTRYCONVERTERNAME)){
									stream.setFormat(EXACTGEOMETRY);
								}
								stream.setConverter(attr.getAttributeValue());
								break;
							case "streamId":
								_log.debug("setting format {}", attrName);
								// A catiav5 stream id turns the format into ExactGeometry.
								if(attr.getAttributeValue().equalsIgnoreCase(CATIAV5)){
									_log.debug("setting format to EXACTGEOMETRY");
									stream.setFormat(EXACTGEOMETRY);
								}
								stream.setStreamId(attr.getAttributeValue());
								break;
							// The format attribute is ignored here; the format comes from the key.
							case FORMAT:
								break;
							case EXTERNAL:
								// Any value other than "false", including an empty one, marks the
								// stream as external.
								if(!attr.getAttributeValue().equalsIgnoreCase(FALSE))
									stream.setExternal(true);
								break;
							default:
								// Converter attributes are filtered as a group under the
								// "parameters" name. Other attributes are filtered by their own
								// name. A null or empty name list keeps everything.
								if(attr.getAttributeKind().equals(DerivedOutputAttribute.StreamAttributeKind.CONVERTER_ATTRIBUTE)){
									if(Objects.isNull(attributeNames) || attributeNames.isEmpty() || attributeNames.contains(CONVERTERATTR)) {
										stream.add_convertAttribute(attrName,attr.getAttributeValue());
									}
								}
								else {									
									if(Objects.isNull(attributeNames) || attributeNames.isEmpty() || attributeNames.contains(attrName)) {
										stream.add_otherAttribute(attrName,attr.getAttributeValue());
									}
								}
						}				

					}
					// An id that processPhyIds did not register still gets its own list here.
					List<ENODOStream> streams = _mapIdListOfStreams.get(id);
					if( null == streams )
					{
						streams = new ArrayList<ENODOStream>();
						_mapIdListOfStreams.put(id, streams);
					}
					streams.add(stream);
				}
			}
        }
        catch( Exception e ) {

			_log.error(" ERROR: getDOEntityInformation() ", e );
			throw e;
		}
		_log.debug(" getDOEntityInformation - exit");
	}


	/**
	 * Retrieve Derived Output streams from the DFA service and add them to the map.
	 * 
	 * @param context
	 * @param physicalIds
	 * @param types 
	 * @throws Exception
	 */
	private void getDOEntityInformationFromDFA(Context context, List<String> physicalIds, List<String> types) throws Exception {

	_log.debug(" getDOEntityInformationFromDFA - enter");
	
	try {

		ENODODFAAccess dfaAccess = new ENODODFAAccess(context);
		Map<String, List<IENODOStream>> streamsByIds = dfaAccess.RunGetDO(physicalIds, types, true);

		_log.debug("mapENODOStream: {}", streamsByIds);
		
		for (String key : streamsByIds.keySet()) {

			List<ENODOStream> streams = _mapIdListOfStreams.get(key);
			if (null == streams) {
				streams = new ArrayList<ENODOStream>();
			}

			for (IENODOStream stream : streamsByIds.get(key)) {
				// The cast requires every stream from DFA to be an ENODOStream. Otherwise the
				// exception is logged below and passed on to the caller.
				streams.add((ENODOStream) stream);
			}

			// Needed for newly created lists. For an existing list this just stores the same list
			// again.
			_mapIdListOfStreams.put(key, streams);
		}

		_log.debug("_mapIdListOfStreams: {}", _mapIdListOfStreams);

				
	} catch (Exception e) {

		_log.error(" ERROR: getDOEntityInformationFromDFA() ", e );
		throw e;
	}
	
	
}

	
	/**
	 * Return the map as string for debugging
	 * 
	 */
	public String toString()
	{
		return _mapIdListOfStreams.toString();
	}
}
