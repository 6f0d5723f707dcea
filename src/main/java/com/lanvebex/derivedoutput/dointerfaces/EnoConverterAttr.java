/*
 * Holds a mutable pair of strings, an attribute name and value, which are set by the constructor
 * or setters and rendered as text by toString.
 */
package com.lanvebex.derivedoutput.dointerfaces;

public class EnoConverterAttr {

    private String _attrName;
    
    private String _attrValue;

    public EnoConverterAttr(String _attrName, String _attrValue) {
        this._attrName = _attrName;
        this._attrValue = _attrValue;
    }

    public String get_attrName() {
        return _attrName;
    }

    public void set_attrName(String _attrName) {
        this._attrName = _attrName;
    }

    public String get_attrValue() {
        return _attrValue;
    }

    public void set_attrValue(String _attrValue) {
        this._attrValue = _attrValue;
    }
    
    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer("");
        // The two labelled parts are joined with no separator, so name "a" and value "b" give
        // "Converter attribute name is :aConverter attribute value is :b", and a null field prints
        // as "null".
        buffer.append( "Converter attribute name is :" + this._attrName);
        buffer.append( "Converter attribute value is :" +this._attrValue);
        return buffer.toString();
    }
}
