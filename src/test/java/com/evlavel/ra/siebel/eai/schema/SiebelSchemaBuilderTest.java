/*
 * Generates request and response XSDs with SiebelSchemaBuilder from the H2 repository database and
 * inspects them through small helpers. global finds a top-level element declaration, content finds
 * an element or attribute inside a declaration's complex type, and base reads a field's
 * restriction type. The tests check list wrappers for repeating components, how fields are typed
 * and placed, the response's message attributes, untyped event responses and unknown objects.
 * sessions counts open database connections, so the last test can show that SiebelServices closes
 * every connection it opens.
 */
package com.evlavel.ra.siebel.eai.schema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.evlavel.ra.siebel.eai.cci.SiebelEventInteractionSpec;
import com.evlavel.ra.siebel.eai.catalog.SiebelCatalogTest;
import com.evlavel.ra.siebel.eai.cci.SiebelInteractionSpec;
import com.evlavel.ra.siebel.eai.descriptor.SiebelRepositoryDesc;
import com.evlavel.ra.siebel.eai.services.SiebelServices;
import com.evlavel.util.ObjectFiller;
import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.Namespace;
import org.junit.Test;

/**
 * The XSD the Siebel schema builder makes from the repository tables of stubs/siebel-repository.sql.
 */
public class SiebelSchemaBuilderTest {
    /**
     * The schema elements are namespaced, so every getChild and getChildren lookup must pass this
     * namespace.
     */
    static final Namespace XSD = Namespace.getNamespace("xsd", "http://www.w3.org/2001/XMLSchema");

    /**
     * The same database as SiebelCatalogTest uses; DB_CLOSE_DELAY=-1 keeps the loaded tables
     * between connections.
     */
    static final String URL = "jdbc:h2:mem:siebelrep;DB_CLOSE_DELAY=-1;INIT=RUNSCRIPT FROM '"
        + new File("stubs/siebel-repository.sql").getAbsolutePath() + "'";

    static Connection repository() throws Exception {
        // Loads the H2 driver explicitly before DriverManager is asked for a connection.
        Class.forName("org.h2.Driver");
        return DriverManager.getConnection(URL, "sa", "");
    }

    /** The connections open to the repository database, this one's own among them. */
    public static int sessions() throws Exception {
        // The counting connection is itself one of the sessions, and try-with-resources closes it
        // after the read.
        try (Connection c = repository();
            ResultSet rs = c.createStatement().executeQuery("SELECT COUNT(*) FROM INFORMATION_SCHEMA.SESSIONS")) {
            // COUNT(*) gives exactly one row.
            rs.next();
            return rs.getInt(1);
        }
    }

    static SiebelInteractionSpec spec(String io) throws Exception {
        Map values = new HashMap();
        values.put("intObjectName", io);
        // Fills only intObjectName of a new SiebelInteractionSpec.
        ObjectFiller filler = new ObjectFiller(new SiebelInteractionSpec());
        filler.setFieldValueMap(values);
        return (SiebelInteractionSpec) filler.getPopulatedObject();
    }

    /** The global element declaration of that name. */
    static Element global(Document xsd, String name) {
        // Searches only direct children of the schema root and returns the first match, or null if
        // none matches.
        for (Iterator it = xsd.getRootElement().getChildren("element", XSD).iterator(); it.hasNext();) {
            Element e = (Element) it.next();
            if (name.equals(e.getAttributeValue("name"))) {
                return e;
            }
        }
        return null;
    }

    static Element content(Element decl, String kind, String name) {
        Element type = decl.getChild("complexType", XSD);
        // Kind "attribute" searches the complex type's attributes and any other kind its
        // sequence's elements. The declaration must have a complexType, and for elements a
        // sequence, or a lookup runs on null.
        List kids = "attribute".equals(kind) ? type.getChildren("attribute", XSD)
            : type.getChild("sequence", XSD).getChildren("element", XSD);
        for (Iterator it = kids.iterator(); it.hasNext();) {
            Element e = (Element) it.next();
            // Matching ref as well as name finds references such as element ref='Order' to global
            // declarations.
            if (name.equals(e.getAttributeValue("name")) || name.equals(e.getAttributeValue("ref"))) {
                return e;
            }
        }
        return null;
    }

    static String base(Element field) {
        // For fields declared with an inline simpleType restriction; gives the base, such as
        // xsd:string.
        return field.getChild("simpleType", XSD).getChild("restriction", XSD).getAttributeValue("base");
    }

    @Test
    public void repeatingComponentsGetListOfWrappers() throws Exception {
        Document xsd = new SiebelSchemaBuilder().createRequestSchema(repository(), spec("Order Entry"));
        Element request = global(xsd, "REQUEST");
        // The object name "Order Entry" appears without its space in the wrapper name
        // ListOfOrderEntry.
        assertNotNull(content(request, "element", "ListOfOrderEntry"));
        Element io = global(xsd, "ListOfOrderEntry");
        // Order repeats within the object, so it is expected unbounded inside its wrapper.
        assertEquals("unbounded", content(io, "element", "Order").getAttributeValue("maxOccurs"));
        assertNull("a single component has no wrapper", global(xsd, "ListOfOrder"));
        assertNotNull(content(global(xsd, "Order"), "element", "ListOfLineItem"));
        // Repetition is also wrapped one level down: LineItem repeats inside Order.
        assertEquals("unbounded", content(global(xsd, "ListOfLineItem"), "element", "LineItem").getAttributeValue("maxOccurs"));
    }

    @Test
    public void fieldsAreElementsOrAttributesOfIntegerOrStringType() throws Exception {
        Document xsd = new SiebelSchemaBuilder().createRequestSchema(repository(), spec("Sample Account"));
        Element account = global(xsd, "Account");
        // Name is expected as a string element, Employees as an integer element, and both
        // optional, with minOccurs 0 on Name.
        assertEquals("xsd:string", base(content(account, "element", "Name")));
        assertEquals("xsd:integer", base(content(account, "element", "Employees")));
        assertEquals("0", content(account, "element", "Name").getAttributeValue("minOccurs"));
        // Type is expected as an attribute typed directly, and not also as an element.
        assertEquals("xsd:string", content(account, "attribute", "Type").getAttributeValue("type"));
        assertNull(content(account, "element", "Type"));
        assertNull("inactive fields are left out", content(account, "element", "OldCode"));
        Document product = new SiebelSchemaBuilder().createRequestSchema(repository(), spec("Product"));
        // The repository type Number is expected to map to xsd:integer.
        assertEquals("type Number is an integer", "xsd:integer", base(content(global(product, "Product"), "element", "Price")));
    }

    @Test
    public void responseCarriesMessageAttributesAndEventsAreUntyped() throws Exception {
        Document xsd = new SiebelSchemaBuilder().createResponseSchema(repository(), spec("Sample Contact"));
        Element response = global(xsd, "RESPONSE");
        // The response gives the integration object name as an attribute of RESPONSE.
        assertNotNull(content(response, "attribute", "IntObjectName"));
        assertNotNull(content(response, "element", "ListOfSampleContact"));
        // For an event spec the builder gets no connection and gives a RESPONSE without a
        // complexType.
        Document event = new SiebelSchemaBuilder().createResponseSchema(null, new SiebelEventInteractionSpec());
        assertNull(global(event, "RESPONSE").getChild("complexType", XSD));
        // An object missing from the repository gives a null document.
        assertNull("unknown objects give no schema", new SiebelSchemaBuilder().createRequestSchema(repository(), spec("No Such Object")));
    }

    @Test
    public void servicesCloseTheConnectionsTheyOpen() throws Exception {
        // A descriptor over the same database as this test's own connections.
        SiebelRepositoryDesc desc = SiebelCatalogTest.repository(URL);
        int before = sessions();
        assertNotNull(new SiebelServices().getRequestSchema(desc, spec("Sample Account")));
        assertNotNull(new SiebelServices().getResponseSchema(desc, spec("Sample Account")));
        // An equal count shows both service calls closed the connections they opened.
        assertEquals(before, sessions());
    }
}
