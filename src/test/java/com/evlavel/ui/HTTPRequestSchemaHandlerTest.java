/*
 * Checks how HTTPRequestSchemaHandler turns __xpath_ request parameters into a request document
 * while Schema walks a small XSD down from REQUEST. build fakes the servlet request with a dynamic
 * proxy that answers only getParameter, runs the walk and prints the root element. The schema
 * nests ListOfA, then A with Name, Size, a Kind attribute and ListOfB, then B with City.
 */
package com.evlavel.ui;

import static org.junit.Assert.assertEquals;

import com.evlavel.xml.Schema;
import com.evlavel.xml.XMLUtil;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;
import javax.servlet.http.HttpServletRequest;
import org.jdom.output.DOMOutputter;
import org.jdom.output.XMLOutputter;
import org.junit.Test;

/**
 * The request document the test page builds from the __xpath_ parameters and the method's
 * request schema.
 */
public class HTTPRequestSchemaHandlerTest {
    static final String XSD = "<xsd:schema xmlns:xsd='http://www.w3.org/2001/XMLSchema'>"
        + "<xsd:element name='REQUEST'><xsd:complexType><xsd:sequence><xsd:element ref='ListOfA'/>"
        + "</xsd:sequence></xsd:complexType></xsd:element>"
        + "<xsd:element name='ListOfA'><xsd:complexType><xsd:sequence>"
        + "<xsd:element ref='A' minOccurs='0' maxOccurs='unbounded'/></xsd:sequence></xsd:complexType></xsd:element>"
        + "<xsd:element name='A'><xsd:complexType><xsd:sequence>"
        + "<xsd:element name='Name' minOccurs='0' type='xsd:string'/><xsd:element name='Size' minOccurs='0' type='xsd:integer'/>"
        + "<xsd:element ref='ListOfB'/></xsd:sequence><xsd:attribute name='Kind' type='xsd:string'/>"
        + "</xsd:complexType></xsd:element>"
        + "<xsd:element name='ListOfB'><xsd:complexType><xsd:sequence>"
        + "<xsd:element ref='B' minOccurs='0' maxOccurs='unbounded'/></xsd:sequence></xsd:complexType></xsd:element>"
        + "<xsd:element name='B'><xsd:complexType><xsd:sequence><xsd:element name='City' minOccurs='0' type='xsd:string'/>"
        + "</xsd:sequence></xsd:complexType></xsd:element></xsd:schema>";

    static String build(String... params) throws Exception {
        final Map<String, String> map = new HashMap<>();
        // Parameters alternate path and value, so an odd count throws
        // ArrayIndexOutOfBoundsException. Each path gets the __xpath_ prefix that the handler asks
        // for.
        for (int i = 0; i < params.length; i += 2) {
            map.put("__xpath_" + params[i], params[i + 1]);
        }
        // Every method but getParameter returns null, so the handler may call only getParameter
        // here; any call that returns a primitive would throw NullPointerException.
        HttpServletRequest request = (HttpServletRequest) Proxy.newProxyInstance(
            HttpServletRequest.class.getClassLoader(), new Class[] {HttpServletRequest.class},
            (proxy, method, args) -> "getParameter".equals(method.getName()) ? map.get(args[0]) : null);
        HTTPRequestSchemaHandler handler = new HTTPRequestSchemaHandler(request);
        // Schema takes a DOM document, so the JDOM parse of XSD is converted before the walk
        // starts at REQUEST.
        new Schema(new DOMOutputter().output(XMLUtil.getJDOMDocument(XSD)), handler).handle("REQUEST");
        return new XMLOutputter().outputString(handler.getDocument().getRootElement());
    }

    @Test
    public void filledFieldsBecomeElementsAndAttributesInSchemaOrder() throws Exception {
        // The parameters are given out of order and Size is empty. The output must still follow
        // schema order, with Kind as an attribute and the empty Size left out.
        assertEquals("<REQUEST><ListOfA><A Kind=\"new\"><Name>n</Name><ListOfB><B><City>c</City></B></ListOfB></A></ListOfA></REQUEST>",
            build("/REQUEST/ListOfA/A/ListOfB/B/City", "c", "/REQUEST/ListOfA/A/Name", "n",
                "/REQUEST/ListOfA/A/@Kind", "new", "/REQUEST/ListOfA/A/Size", ""));
    }

    @Test
    public void nothingFilledGivesAnEmptyRequest() throws Exception {
        // With no parameters the root stays empty and does not even contain ListOfA.
        assertEquals("<REQUEST />", build());
    }
}
