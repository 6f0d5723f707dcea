/*
 * Runs ENODerivedOutputStreamInfoService on the sample Contexts of Example and checks the streams
 * it returns per id: their format, checksum, flags and attributes, the filtering by attribute
 * names and by formats, the replacing of a reference by its representation, and the DFA stream
 * added only under a cloud tenant. The helpers narrow each call to the list of id "part" and to
 * stream names, whose order the assertions compare.
 */
package com.lanvebex.dostreaminformation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import matrix.db.Context;

import org.junit.jupiter.api.Test;

class ENODerivedOutputStreamInfoServiceTest {

	private static List<ENODOStream> streamsOfPart( Context context, List<String> attributeNames, List<String> formats ) throws Exception {
		// Asks only for "part", with the flag true; get gives null when the result has no "part"
		// entry.
		return new ENODerivedOutputStreamInfoService( context ).getDerivedOutputInformation( List.of( "part" ), attributeNames, true, formats ).get( "part" );
	}

	private static ENODOStream named( List<ENODOStream> streams, String name ) {
		// orElseThrow fails the test with NoSuchElementException when no stream has that name.
		return streams.stream().filter( stream -> stream.getName().equals( name ) ).findFirst().orElseThrow();
	}

	private static List<String> names( List<ENODOStream> streams ) {
		return streams.stream().map( ENODOStream::getName ).collect( Collectors.toList() );
	}

	@Test
	void doEntityStreamsCarryTheirFormatFlagsAndAttributes() throws Exception {
		Map<String, List<ENODOStream>> streamsByIds = new ENODerivedOutputStreamInfoService( Example.sample( "OnPremise" ) )
				.getDerivedOutputInformation( List.of( "part", "supply" ), null );
		// The sample keys this stream with format "xv2" and an empty isExternal value, yet the
		// test expects "XVL" and isExternal true; its status true becomes the synchro status.
		ENODOStream xvl = named( streamsByIds.get( "part" ), "part.xv2" );
		assertEquals( "XVL", xvl.getFormat() );
		assertEquals( "sum1", xvl.getChecksum() );
		assertTrue( xvl.getSynchroStatus() && xvl.getVisibility() && xvl.getDownloadable() && xvl.isExternal() && xvl.getDeletable() );
		assertEquals( Map.of( "quality", "high" ), xvl.get_convertAttributes() );

		// A null status and the values "FALSE", "False" and "false" are all expected to read as
		// false.
		ENODOStream hidden = named( streamsByIds.get( "part" ), "part.cgr" );
		assertFalse( hidden.getSynchroStatus() || hidden.getVisibility() || hidden.getDownloadable() || hidden.isExternal() );
		assertEquals( "ExactGeometry", hidden.getFormat() );
		assertEquals( "catparttoexactgeometry", hidden.getConverter() );

		ENODOStream v5 = named( streamsByIds.get( "part" ), "part.model" );
		assertEquals( "ExactGeometry", v5.getFormat() );
		assertEquals( "catiav5", v5.getStreamId() );

		assertFalse( named( streamsByIds.get( "supply" ), "supply.stp" ).getDeletable() );
	}

	@Test
	void attributeNamesKeepOnlyTheAskedAttributes() throws Exception {
		// "parameters" keeps the converter attribute quality and drops the stream attributes;
		// "color" does the reverse.
		ENODOStream parameters = named( streamsOfPart( Example.sample( "OnPremise" ), List.of( "parameters" ), null ), "part.xv2" );
		assertEquals( Map.of( "quality", "high" ), parameters.get_convertAttributes() );
		assertEquals( List.of(), parameters.get_otherAttributes() );

		ENODOStream color = named( streamsOfPart( Example.sample( "OnPremise" ), List.of( "color" ), null ), "part.xv2" );
		assertEquals( Map.of(), color.get_convertAttributes() );
		assertEquals( List.of( Map.of( "color", "red" ) ), color.get_otherAttributes() );

		ENODOStream all = named( streamsOfPart( Example.sample( "OnPremise" ), null, null ), "part.xv2" );
		// With null, isExternal is expected to be left out of the other attributes, each of which
		// is a one-entry map in sample order.
		assertEquals( List.of( Map.of( "color", "red" ), Map.of( "owner", "me" ) ), all.get_otherAttributes() );
	}

	@Test
	void navigationReplacesAReferenceByItsOneRepresentation() throws Exception {
		Context context = Example.sample( "OnPremise" );
		Example.addReference( context, "shaped", "drawing", "DraftingRepresentation", "shape", "3DShape" );
		Example.addReference( context, "twoShapes", "shape", "3DShape", "sim", "SIMShape" );
		ENODerivedOutputStreamInfoService service = new ENODerivedOutputStreamInfoService( context );
		// "ref" (drafting and 3DPart) comes back as "part", "shaped" as "shape", and "twoShapes",
		// with two non-drafting representations, gives no key.
		Map<String, List<ENODOStream>> streamsByIds = service.getDerivedOutputInformation( List.of( "ref", "shaped", "twoShapes" ), null );
		assertEquals( List.of( "part", "shape" ), streamsByIds.keySet().stream().sorted().collect( Collectors.toList() ) );
		assertEquals( "ref", service.getAssociatedReferenceId( "part" ) );
		assertEquals( "shaped", service.getAssociatedReferenceId( "shape" ) );

		// With the flag false, the reference keeps its own id and gets an empty list.
		assertEquals( Map.of( "ref", List.of() ),
				new ENODerivedOutputStreamInfoService( context ).getDerivedOutputInformation( List.of( "ref" ), null, false ) );
	}

	@Test
	void linkableStreamComesWithExactGeometryOrLinkableFormats() throws Exception {
		List<ENODOStream> linkables = streamsOfPart( Example.sample( "cloud" ), null, List.of( "Linkable" ) );
		assertEquals( List.of( "part.linkable" ), names( linkables ) );
		ENODOStream linkable = linkables.get( 0 );
		assertEquals( "ExactGeometry", linkable.getFormat() );
		assertEquals( "linkable", linkable.getStreamId() );
		assertEquals( "md5", linkable.getChecksum() );
		assertTrue( linkable.getSynchroStatus() );
		assertFalse( linkable.getDownloadable() );

		// Asking for "CGR" still gives the three DO streams, whatever their format, but not the
		// linkable one.
		assertEquals( List.of( "part.xv2", "part.cgr", "part.model" ), names( streamsOfPart( Example.sample( "cloud" ), null, List.of( "CGR" ) ) ) );
	}

	@Test
	void cloudTenantAddsTheDfaStreams() throws Exception {
		// Only the "cloud" tenant adds the DFA stream part.glb, last; the linkable stream comes
		// first.
		assertEquals( List.of( "part.linkable", "part.xv2", "part.cgr", "part.model", "part.glb" ), names( streamsOfPart( Example.sample( "cloud" ), null, null ) ) );
		assertEquals( List.of( "part.linkable", "part.xv2", "part.cgr", "part.model" ), names( streamsOfPart( Example.sample( "onpremise" ), null, null ) ) );
	}
}
