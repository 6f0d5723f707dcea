/*
 * Stand-in for the platform's attribute of a DO stream, which can't be had here.
 */
package com.lanvebex.platform.model.itf;

public class DerivedOutputAttribute {

	public enum StreamAttributeKind { CONVERTER_ATTRIBUTE, STREAM_ATTRIBUTE }

	private final String _attributeName;

	private final String _attributeValue;

	private final StreamAttributeKind _attributeKind;

	public DerivedOutputAttribute( String name, String value, StreamAttributeKind kind ) {
		_attributeName = name;
		_attributeValue = value;
		_attributeKind = kind;
	}

	public String getAttributeName() {
		return _attributeName;
	}

	public String getAttributeValue() {
		return _attributeValue;
	}

	public StreamAttributeKind getAttributeKind() {
		return _attributeKind;
	}
}
