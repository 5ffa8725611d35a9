/*
 * Holds one component field's metadata: id, name, XML tag, comments, size, whether it is an XML
 * element or an attribute, whether it is required, and a text or numeric type. The schema builder
 * fills each field from a result-set row through setFieldStyleType and setFieldDataType, which
 * turn raw strings into these flags.
 */
package com.evlavel.ra.siebel.eai.schema;

import java.io.Serializable;

/**
 * This is an internal class used to store Field objects. Each Field belongs to
 * a Component
 */

public class Field implements Serializable {

    /**
     * Values of type; the schema builder maps NUMERIC to xsd:integer and TEXT to xsd:string.
     */
    public static final int
    TEXT = 0,

    NUMERIC = 1;

    /**
     * SQL to extract the active non-numeric fields for an Integration Component
     */
    public static final String
    GET_FIELDS_NON_NUMERIC = "select row_id, name, xml_tag, comments, xml_style, phys_data_type, length from s_int_field where int_comp_id = ? and phys_data_type not like 'NUMBER' and inactive_flg = 'N'";

    /**
     * Data-type names counted as numeric, matched case-insensitively.
     */
    public static final String[]
    numericTypes = {"DTYPE_INTEGER", "DTYPE_NUMBER", "Number"};

    public static final String
    ATTRIBUTE = "Attribute";

    /**
     * Result-set column positions of a field row; TYPE (6) is read as text and SIZE (7) as an int.
     */
    public static final int
    FIELD_ID = 1,

    FIELD_NAME = 2,

    XML = 3,

    COMMENTS = 4,

    STYLE = 5,

    TYPE = 6,

    SIZE = 7;

    private String
    fieldId;

    private String
    fieldName;

    private String
    xmlTag;

    private int
    type,
    size;

    private boolean
    element = true;

    /**
     * Stays false unless setRequired is called; only a true value makes an attribute "required" in
     * the schema.
     */
    private boolean
    required = false;

    private String
    comments;

    public void setFieldId(String val) {
        fieldId = val;
    }

    public String getFieldId() {
        return fieldId;
    }

    public void setFieldName(String val) {
        fieldName = val;
    }

    public String getFieldName() {
        return fieldName;
    }

    public void setXMLTag(String val) {
        xmlTag = val;
    }

    public String getXMLTag() {
        return xmlTag;
    }

    public void setType(int val) {
        type = val;
    }

    public int getType() {
        return type;
    }

    public void setSize(int val) {
        size = val;
    }

    public int getSize() {
        return size;
    }

    public void setElement(boolean val) {
        element = val;
    }

    public boolean isElement() {
        return element;
    }

    public void setRequired(boolean val) {
        required = val;
    }

    public boolean isRequired() {
        return required;
    }

    public void setComments(String val) {
        comments = val;
    }

    public String getComments() {
        return comments;
    }

    /**
     * Null or "attribute" in any case makes the field an attribute; for example, "Element" gives
     * true and null gives false.
     */
    public void setFieldStyleType(String style) {
        element = (style != null && !style.equalsIgnoreCase(ATTRIBUTE));
    }

    /**
     * Resets to TEXT first, so an unmatched or null type never keeps an earlier NUMERIC value; for
     * example, "dtype_number" gives NUMERIC and "VARCHAR" gives TEXT.
     */
    public void setFieldDataType(String field_type) {
        type = TEXT;
        if (field_type != null) {
            for (int i = 0; i < numericTypes.length; i++) {
                if (numericTypes[i].equalsIgnoreCase(field_type)) {
                    type = NUMERIC;
                    break;
                }
            }
        }
    }
}
