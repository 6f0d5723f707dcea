package com.lanvebex.dostreaminformation;

import static com.lanvebex.platform.model.itf.DerivedOutputAttribute.StreamAttributeKind.CONVERTER_ATTRIBUTE;
import static com.lanvebex.platform.model.itf.DerivedOutputAttribute.StreamAttributeKind.STREAM_ATTRIBUTE;

import com.lanvebex.platform.model.itf.DerivedOutputAttribute;
import com.lanvebex.platform.model.itf.DerivedOutputStreamKey;

import java.util.List;
import java.util.Map;

import matrix.db.Context;

/**
 * Example: asks the streams of a reference and of a part-supply component, on a stand-in Context
 * under a cloud tenant, and prints what comes back.
 */
public class Example {

	public static void main( String[] args ) throws Exception {
		ENODerivedOutputStreamInfoService service = new ENODerivedOutputStreamInfoService( sample( "cloud" ) );
		// Per the tests, "ref" comes back under its 3DPart representation "part", and "supply" as
		// itself.
		Map<String, List<ENODOStream>> streamsByIds = service.getDerivedOutputInformation( List.of( "ref", "supply" ), null );
		for( String id : streamsByIds.keySet() ) {
			System.out.println( id + ", representation of reference " + service.getAssociatedReferenceId( id ) );
			for( ENODOStream stream : streamsByIds.get( id ) )
				System.out.println( "  " + stream + " streamId: " + stream.getStreamId() + ", deletable: " + stream.getDeletable()
						+ ", converter attributes: " + stream.get_convertAttributes() + ", other attributes: " + stream.get_otherAttributes() );
		}
	}

	/**
	 * A reference whose representations are a drafting and a 3DPart, the 3DPart's DO, linkable and
	 * DFA streams, and a part-supply component with its DO stream.
	 */
	static Context sample( String tenant ) {
		// Per the tests, the tenant string decides whether DFA streams are added: "cloud" adds
		// them, "OnPremise" and "onpremise" don't.
		Context context = new Context( tenant );
		addReference( context, "ref", "drawing", "DraftingRepresentation", "part", "3DPart" );
		// part and supply are marked as no references, the opposite of what addReference sets.
		context.addSelect( "part", "type.kindof[PLMCoreReference]", "FALSE" );
		context.addSelect( "supply", "type.kindof[PLMCoreReference]", "FALSE" );
		// The Boolean after each key is its synchronization status, and it may be null, as for
		// part.cgr.
		context.doStreams.put( new DerivedOutputStreamKey( "part", "part.xv2", "xv2", "sum1",
				new DerivedOutputAttribute( "quality", "high", CONVERTER_ATTRIBUTE ),
				new DerivedOutputAttribute( "color", "red", STREAM_ATTRIBUTE ),
				new DerivedOutputAttribute( "owner", "me", STREAM_ATTRIBUTE ),
				new DerivedOutputAttribute( "isExternal", "", STREAM_ATTRIBUTE ) ), true );
		context.doStreams.put( new DerivedOutputStreamKey( "part", "part.cgr", "CGR", "sum2",
				new DerivedOutputAttribute( "visible", "FALSE", STREAM_ATTRIBUTE ),
				new DerivedOutputAttribute( "downloadable", "False", STREAM_ATTRIBUTE ),
				new DerivedOutputAttribute( "converterName", "catparttoexactgeometry", STREAM_ATTRIBUTE ),
				new DerivedOutputAttribute( "isExternal", "false", STREAM_ATTRIBUTE ) ), null );
		context.doStreams.put( new DerivedOutputStreamKey( "part", "part.model", "model", "sum3",
				new DerivedOutputAttribute( "streamId", "catiav5", STREAM_ATTRIBUTE ) ), false );
		context.doStreams.put( new DerivedOutputStreamKey( "supply", "supply.stp", "STEP", "sum4" ), true );
		context.partSupplyComponents.add( "supply" );
		context.addLinkableStream( "part", "part.linkable", true, "md5" );
		context.dfaStreams.put( "part", List.of( new ENODOStream( "part.glb", "GLB", "part" ) ) );
		return context;
	}

	/** A reference and its representations, given as id and usage pairs */
	static void addReference( Context context, String id, String... repIdsAndUsages ) {
		context.addSelect( id, "type.kindof[PLMCoreReference]", "TRUE" );
		// Arguments come in id and usage pairs: for ("drawing", "DraftingRepresentation", "part",
		// "3DPart") i takes 0 and 2; an odd count makes the last repIdsAndUsages[i + 1] throw
		// ArrayIndexOutOfBoundsException.
		for( int i = 0; i < repIdsAndUsages.length; i += 2 ) {
			// Each pair appends one value to each of these three selectables, so their values stay
			// aligned by position, one position per representation.
			context.addSelect( id, "relationship[VPMRepInstance].to.physicalid", repIdsAndUsages[i] );
			context.addSelect( id, "relationship[VPMRepInstance].to.type", "VPMRepReference" );
			context.addSelect( id, "relationship[VPMRepInstance].to.attribute[PLMEntity.V_usage]", repIdsAndUsages[i + 1] );
		}
	}
}
