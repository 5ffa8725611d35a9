package com.evlavel.xml;

/**
 * Told by Schema of each part of a schema, in document order. The xpath of an element is the
 * path of names from the root, e.g. /REQUEST/ListOfSampleAccount/Account/Name, that of an
 * attribute ends in /@name. The value is the declared fixed or default value, if any.
 */
public interface SchemaHandler
{
    void foundRootElement(String rootElementName);

    /**
     * The depth is 1 for the root's children and one more per level; a complex type is reported
     * before its content.
     */
    void foundComplexType(int depth, String name, String xpath);

    /**
     * The value is the empty string when none is declared.
     */
    void foundElement(int depth, String name, String value, String xpath);

    void foundAttribute(int depth, String name, String value, String xpath);
}
