/*
 * Walks an XSD DOM depth-first from a named global element and reports each nested element and
 * attribute to a SchemaHandler. handleContent resolves a declaration's complex type.
 * handleParticles then descends through compositor wrappers to the element declarations and
 * recurses into the complex ones, and handleAttributes reports the type's attributes afterwards.
 * Depth counts from the root at 0, each callback carries the slash path built from the names, and
 * one path list is shared by the whole recursion.
 */
package com.evlavel.xml;

import java.util.ArrayList;
import java.util.List;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Walks an XML schema from one of its global elements and tells a SchemaHandler of every
 * element and attribute a document may hold. Elements with element content are complex types,
 * all others (simple or untyped) are elements. Element references and named types are followed;
 * an element already on the path is not entered again.
 */
public class Schema
{
    private Document xsd = null;
    private SchemaHandler handler = null;

    public Schema(Document xsd, SchemaHandler handler)
    {
        this.xsd = xsd;
        this.handler = handler;
    }

    public void handle(String rootName)
    {
        Element root = findGlobal("element", rootName);
        if (root == null)
        {
            throw new IllegalArgumentException("schema declares no element " + rootName);
        }
        handler.foundRootElement(rootName);
        // The root is reported only by name; its children and its type's attributes come at depth
        // 1.
        handleContent(root, 0, "/" + rootName, new ArrayList());
    }

    private static String localName(Node node)
    {
        String name = node.getNodeName();
        // indexOf returns -1 when there is no prefix, so the whole name is kept: xs:element gives
        // element, and element stays element.
        return name.substring(name.indexOf(':') + 1);
    }

    private static String stripPrefix(String name)
    {
        return name == null ? null : name.substring(name.indexOf(':') + 1);
    }

    private static List children(Element e, String name)
    {
        List list = new ArrayList();
        NodeList nodes = e.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++)
        {
            Node n = nodes.item(i);
            // Text, comment and other non-element nodes are dropped; a null name keeps every
            // element child.
            if (n.getNodeType() == Node.ELEMENT_NODE && (name == null || name.equals(localName(n))))
            {
                list.add(n);
            }
        }
        return list;
    }

    private Element findGlobal(String kind, String name)
    {
        // Only direct children of the schema root are searched, and the first one whose name
        // attribute matches wins.
        List globals = children(xsd.getDocumentElement(), kind);
        for (int i = 0; i < globals.size(); i++)
        {
            Element e = (Element) globals.get(i);
            if (name.equals(e.getAttribute("name")))
            {
                return e;
            }
        }
        return null;
    }

    /**
     * The complex type of an element declaration, inline or named, or null.
     */
    private Element complexType(Element decl)
    {
        List inline = children(decl, "complexType");
        if (!inline.isEmpty())
        {
            return (Element) inline.get(0);
        }
        String type = decl.getAttribute("type");
        // A built-in type such as xs:string strips to string and, unless the schema has a global
        // complexType of that name, yields null, so the element is reported as a plain one.
        return type.length() == 0 ? null : findGlobal("complexType", stripPrefix(type));
    }

    private static String value(Element decl)
    {
        String v = decl.getAttribute("fixed");
        // fixed wins over default. DOM getAttribute gives an empty string for a missing attribute,
        // so that is the value when neither is declared.
        return v.length() > 0 ? v : decl.getAttribute("default");
    }

    private void handleContent(Element decl, int depth, String xpath, List path)
    {
        Element type = complexType(decl);
        if (type != null)
        {
            path.add(xpath);
            handleParticles(type, depth + 1, xpath, path);
            // Attributes come after all particles of the type, so a complex child's whole subtree
            // is reported before its parent's attributes.
            handleAttributes(type, depth + 1, xpath);
            path.remove(path.size() - 1);
        }
    }

    private void handleParticles(Element parent, int depth, String xpath, List path)
    {
        List kids = children(parent, null);
        for (int i = 0; i < kids.size(); i++)
        {
            Element kid = (Element) kids.get(i);
            String kind = localName(kid);
            if ("sequence".equals(kind) || "choice".equals(kind) || "all".equals(kind)
                || "group".equals(kind) || "complexContent".equals(kind) || "extension".equals(kind))
            {
                handleParticles(kid, depth, xpath, path);
            }
            else if ("element".equals(kind))
            {
                Element decl = kid;
                String name = kid.getAttribute("name");
                if (kid.hasAttribute("ref"))
                {
                    name = stripPrefix(kid.getAttribute("ref"));
                    decl = findGlobal("element", name);
                }
                String childPath = xpath + "/" + name;
                // decl is null when a ref names no global element; such a particle is skipped with
                // no callback.
                if (decl == null || path.contains(childPath))
                {
                    continue;
                }
                if (complexType(decl) != null)
                {
                    handler.foundComplexType(depth, name, childPath);
                    handleContent(decl, depth, childPath, path);
                }
                else
                {
                    handler.foundElement(depth, name, value(decl), childPath);
                }
            }
        }
    }

    private void handleAttributes(Element type, int depth, String xpath)
    {
        // Only attribute elements directly under the complexType are reported, at the same depth
        // as the type's child elements.
        List attributes = children(type, "attribute");
        for (int i = 0; i < attributes.size(); i++)
        {
            Element a = (Element) attributes.get(i);
            String name = a.getAttribute("name");
            handler.foundAttribute(depth, name, value(a), xpath + "/@" + name);
        }
    }
}
