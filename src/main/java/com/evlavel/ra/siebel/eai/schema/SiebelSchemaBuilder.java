package com.evlavel.ra.siebel.eai.schema;

import com.evlavel.castor.SchemaFactory;
import com.evlavel.eics.exception.EICSException;
import com.evlavel.eics.schema.SchemaBuilder;
import com.evlavel.ra.siebel.eai.cci.SiebelInteractionSpec;
import com.evlavel.util.PropertyUtil;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.ListIterator;
import java.util.Properties;
import java.util.logging.Logger;

import javax.resource.ResourceException;
import javax.resource.cci.InteractionSpec;

import org.exolab.castor.xml.schema.AttributeDecl;
import org.exolab.castor.xml.schema.ComplexType;
import org.exolab.castor.xml.schema.ElementDecl;
import org.exolab.castor.xml.schema.Group;
import org.exolab.castor.xml.schema.Schema;
import org.exolab.castor.xml.schema.SchemaException;
import org.exolab.castor.xml.schema.SimpleType;
import org.exolab.castor.xml.schema.XMLType;
import org.exolab.castor.xml.schema.writer.SchemaWriter;
import org.jdom.Document;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

/**
 *  This class generates the schema for the request and response messages to be
 * exchanged with Siebel application.
 */
public final class SiebelSchemaBuilder
		extends SchemaBuilder {

	// Logging
	private static final String CLASS_NAME = "com.evlavel.ra.siebel.eai.schema.SiebelSchemaBuilder";
	/**
	 * Declared but not used by the methods below.
	 */
	private static final Logger logger = Logger.getLogger(CLASS_NAME);

	/**
	 * JDBC parameter and column positions; INTEG_OBJ_NAME and ROW_ID share 1, and NAME and
	 * REPOSITORY_NAME share 2, because one set indexes statement parameters and the other result
	 * columns.
	 */
	private static final int
			INTEG_OBJ_NAME = 1,
			REPOSITORY_NAME = 2,
			ROW_ID = 1,
			NAME = 2,
			XML_TAG = 3,
			COMMENTS = 4;

	/**
	 * Integration Object internal representation (after metadata has been
	 * extracted from Siebel instance).
	 */
	private IntegrationObject
			iObj = null;
	/**
	 * SQL Definitions, see "siebel.sql" for implementation of SQL
	 * <code>Statement</code>objects
	 */
	private static Properties
			sqlProperties;
	/**
	 * Statement texts are static but loaded per request call; createResponseSchema relies on
	 * createRequestSchema having loaded them first, since it never loads them itself.
	 */
	private static String
			INTEG_REP = null;
	private static String
			INTEG_NO_REP = null;
	private static String
			GET_COMPONENTS = null;
	private static String
			GET_SUB_COMPONENTS = null;
	private static String
			NUMERIC_FIELDS = null;
	private static String
			NON_NUMERIC_FIELDS = null;
	private static String
			GET_NUM_NONNUM_FIELDS = null;

	/**
	 * Creates the Schema for the Request Message. This method queries the
	 * Siebel metadata for the requested EAI Integration Object and creates
	 * applicable schema document.
	 *
	 * @param connection A live <code>Connection</code> to the Siebel instance
	 * @param iSpec An EAI-specific <code>SiebelInteractionSpec</code> with
	 * properties defining the interaction.
	 *
	 * @return a <code>Document</code> containing the JDOM representation of the
	 * schema
	 * @exception EICSException if cannot retrieve appropriate schema metadata
	 * from the application
	 * @exception ResourceException if any other problem occurs
	 */
	public Document createRequestSchema(Object connection, InteractionSpec iSpec)
			throws EICSException, ResourceException {

		ResultSet rs = null;
		Document request = null;
		PreparedStatement pstmt = null;

		// Reloads siebel.sql on every call and overwrites the shared static statement strings.
		sqlProperties = new Properties();
		PropertyUtil.loadFromClass(sqlProperties, getClass(), "siebel.sql");

		/* gets a new String object representing the specific SQL request */
		INTEG_REP = (String) sqlProperties.get("INTEG_REP");
		INTEG_NO_REP = (String) sqlProperties.get("INTEG_NO_REP");
		GET_COMPONENTS = (String) sqlProperties.get("GET_COMPONENTS");
		GET_SUB_COMPONENTS = (String) sqlProperties.get("GET_SUB_COMPONENTS");
		NUMERIC_FIELDS = (String) sqlProperties.get("NUMERIC_FIELDS");
		NON_NUMERIC_FIELDS = (String) sqlProperties.get("NON_NUMERIC_FIELDS");
		GET_NUM_NONNUM_FIELDS = (String) sqlProperties.get("GET_NUM_NONNUM_FIELDS");

		// The integration object is cached on the instance, so later calls reuse the first
		// metadata even if iSpec names a different object.
		if (iObj == null) {
			if (iSpec instanceof SiebelInteractionSpec) {
				// read InteractionSpec, set up fields
				String integObj = ((SiebelInteractionSpec) iSpec).getIntObjectName();
				String repository = ((SiebelInteractionSpec) iSpec).getRepository();
				try {
					// An empty or null repository uses the one-parameter statement; otherwise the
					// repository is bound as the second parameter.
					if (repository == null || repository.equals("")) {
						pstmt = ((Connection) connection).prepareStatement(INTEG_NO_REP);
						pstmt.setString(INTEG_OBJ_NAME, integObj);
					} else {
						pstmt = ((Connection) connection).prepareStatement(INTEG_REP);
						pstmt.setString(INTEG_OBJ_NAME, integObj);
						pstmt.setString(REPOSITORY_NAME, repository);
					}

					rs = pstmt.executeQuery();
					// Only the first matching row is used; with no match iObj stays null and the
					// method returns null instead of a schema.
					if (rs.next()) {
						iObj = new IntegrationObject();
						iObj.setIntegObjId(rs.getString(ROW_ID));
						iObj.setName(rs.getString(NAME));
						iObj.setXMLTag(rs.getString(XML_TAG));
						iObj.setComments(rs.getString(COMMENTS));
						LinkedList
								compList = getComponents((Connection) connection, iObj.getIntegObjId());

						// The components list is set only when non-empty, so an object with no
						// components keeps a null list.
						if (compList.size() != 0) {
							LinkedList
									integCompList = new LinkedList();
							ListIterator ite = compList.listIterator();
							Component comp;
							while (ite.hasNext()) {
								comp = (Component) ite.next();
								integCompList.add(comp);
							}
							iObj.setComponentsList(integCompList);
						}
					}
					pstmt.close();
				} catch (SQLException se) {
					throw new EICSException(se.getMessage());
				}
			} else {
				throw new EICSException("iSpec not an instance of SiebelInteractionSpec");
			}
		}
		// Builds the schema in memory with Castor, writes it out as text, then parses that text
		// back into a JDOM Document.
		if (iObj != null) {
			try {
				Schema schema = SchemaFactory.getInstance("xsd", "http://www.w3.org/2001/XMLSchema");
				ElementDecl
						rootElement = new ElementDecl(schema, "REQUEST");
				schema.addElementDecl(rootElement);

				generateIntegObjSchema(iObj, schema, rootElement);

				// write schema to XML fragment
				StringWriter
						sWriter = new StringWriter();

				SchemaWriter
						writer = new SchemaWriter(sWriter);
				writer.write(schema);

				StringReader
						reader = new StringReader(sWriter.toString());

				SAXBuilder
						builder = new SAXBuilder();

				request = builder.build(reader);

			} catch (SchemaException se) {
				throw new EICSException(se.getMessage());
			} catch (IOException ioe) {
				throw new EICSException(ioe.getMessage());
			} catch (JDOMException je) {
				throw new EICSException(je.getMessage());
			} catch (Exception saxe) {
				throw new EICSException(saxe.getMessage());
			}
		}
		return request;
	}

	/**
	 * Creates the Schema for the Response Message. This method queries the
	 * Siebel metadata for the requested EAI Integration Object and creates
	 * applicable schema document.
	 *
	 * @param connection A live <code>Connection</code> to the Siebel instance
	 * @param iSpec An EAI-specific <code>SiebelInteractionSpec</code> with
	 * properties defining the interaction.
	 *
	 * @return a <code>Document</code> containing the JDOM representation of the
	 * schema
	 * @exception EICSException if cannot retrieve appropriate schema metadata
	 * from the application
	 * @exception ResourceException if any other problem occurs
	 */
	public Document createResponseSchema(Object connection, InteractionSpec iSpec)
			throws EICSException, ResourceException {

		ResultSet rs = null;
		Document response = null;
		PreparedStatement pstmt = null;
		Schema schema = null;

		// Same lookup as createRequestSchema, but a non-Siebel InteractionSpec yields an empty
		// RESPONSE schema instead of an error.
		if (iObj == null) {
			if (iSpec instanceof SiebelInteractionSpec) {
				// read InteractionSpec, set up fields
				String integObj = ((SiebelInteractionSpec) iSpec).getIntObjectName();
				String repository = ((SiebelInteractionSpec) iSpec).getRepository();
				try {
					if (repository == null || repository.equals("")) {
						pstmt = ((Connection) connection).prepareStatement(INTEG_NO_REP);
						pstmt.setString(INTEG_OBJ_NAME, integObj);
					} else {
						pstmt = ((Connection) connection).prepareStatement(INTEG_REP);
						pstmt.setString(INTEG_OBJ_NAME, integObj);
						pstmt.setString(REPOSITORY_NAME, repository);
					}

					rs = pstmt.executeQuery();
					if (rs.next()) {
						iObj = new IntegrationObject();
						iObj.setIntegObjId(rs.getString(ROW_ID));
						iObj.setName(rs.getString(NAME));
						iObj.setXMLTag(rs.getString(XML_TAG));
						iObj.setComments(rs.getString(COMMENTS));
						LinkedList
								compList = getComponents((Connection) connection, iObj.getIntegObjId());

						if (compList.size() != 0) {
							ListIterator ite = compList.listIterator();
							Component comp;
							LinkedList
									integCompList = new LinkedList();

							while (ite.hasNext()) {
								comp = (Component) ite.next();
								integCompList.add(comp);
							}

							iObj.setComponentsList(integCompList);
						}
					}
					pstmt.close();
				} catch (SQLException se) {
					throw new EICSException(se.getMessage());
				}
			} else {
				try {
					schema = buildEventResponseSchema();
				} catch (SchemaException se) {
					throw new EICSException(se.getMessage());
				}
			}
		}
		// If iObj is still null here and the spec was a SiebelInteractionSpec, schema is null when
		// it reaches the writer and the failure surfaces through the generic catch.
		try {
			if (iObj != null) {
				schema = SchemaFactory.getInstance("xsd",
						"http://www.w3.org/2001/XMLSchema");
				ElementDecl
						rootElement = new ElementDecl(schema, "RESPONSE");
				schema.addElementDecl(rootElement);
				generateIntegObjSchema(iObj, schema, rootElement);
			}

			// write schema to XML fragment
			StringWriter
					sWriter = new StringWriter();

			SchemaWriter
					writer = new SchemaWriter(sWriter);
			writer.write(schema);

			StringReader
					reader = new StringReader(sWriter.toString());

			SAXBuilder
					builder = new SAXBuilder();
			response = builder.build(reader);
		} catch (SchemaException se) {
			throw new EICSException(se.getMessage());
		} catch (IOException ioe) {
			throw new EICSException(ioe.getMessage());
		} catch (JDOMException je) {
			throw new EICSException(je.getMessage());
		} catch (Exception saxe) {
			throw new EICSException(saxe.getMessage());
		}
		return response;
	}

	/**
	 * Declares only an untyped RESPONSE root element, for specs that name no integration object.
	 */
	private Schema buildEventResponseSchema() throws SchemaException {
		Schema schema = SchemaFactory.getInstance("xsd",
				"http://www.w3.org/2001/XMLSchema");
		ElementDecl
				rootElement = new ElementDecl(schema, "RESPONSE");
		schema.addElementDecl(rootElement);

		return schema;
	}

	/**
	 * 
	 * queries the Siebel Metadata to get the set of components for an
	 * Integration Object
	 *
	 * @param connection a live Connection to the Siebel Application
	 * @param integObjId the unique id of the Integration Object
	 * @return a LinkedList of Component objects.
	 * @exception SQLException if the query cannot be processed
	 */
	private LinkedList getComponents(Connection connection, String integObjId)
			throws SQLException {

		LinkedList
				compList = new LinkedList();

		PreparedStatement pstmt = connection.prepareStatement(GET_COMPONENTS);
		pstmt.setString(1, integObjId);

		ResultSet rs = pstmt.executeQuery();
		while (rs.next()) {

			Component
					comp = new Component();
			comp.setComponentId(rs.getString(ROW_ID));
			comp.setComponentName(rs.getString(NAME));
			comp.setXMLTag(rs.getString(XML_TAG));
			comp.setComments(rs.getString(COMMENTS));
			// Column 5 holds the cardinality text that decides whether the component repeats.
			comp.setCardinality(rs.getString(Component.CARDINALITY));
			LinkedList
					subCompList = getSubComponents(connection, integObjId, comp.getComponentName());
			comp.setSubComponentList(subCompList);
			LinkedList
					fieldList =
							getFields(connection, comp.getComponentId(), comp.getComponentName());

			comp.setFieldList(fieldList);
			compList.add(comp);
		}
		pstmt.close();
		return compList;
	}

	/**
	 * queries the Siebel Metadata to get the set of sub-components for an
	 * Integration Component
	 *
	 * @param connection a live Connection to the Siebel Application
	 * @param integObjId the unique id of the Integration Object
	 * @param compName the name of the Component for which the sub-components
	 * shall be retrieved
	 * @exception SQLException if the query cannot be processed
	 */
	private LinkedList getSubComponents(Connection connection, String integObjId, String compName)
			throws SQLException {

		LinkedList
				subCompList = new LinkedList();

		PreparedStatement pstmt = connection.prepareStatement(GET_SUB_COMPONENTS);
		pstmt.setString(1, integObjId);
		pstmt.setString(2, compName);

		ResultSet rs = pstmt.executeQuery();
		while (rs.next()) {
			Component
					comp = new Component();
			comp.setComponentId(rs.getString(ROW_ID));
			comp.setComponentName(rs.getString(NAME));
			comp.setXMLTag(rs.getString(XML_TAG));
			comp.setComments(rs.getString(COMMENTS));
			comp.setCardinality(rs.getString(Component.CARDINALITY));

			LinkedList
					fieldList =
							getFields(connection, comp.getComponentId(), comp.getComponentName());
			comp.setFieldList(fieldList);
			LinkedList
					subComponentList = getSubComponents(connection, integObjId, comp.getComponentName());
			// A leaf keeps a null sub-component list rather than an empty one;
			// generateComponentSchema checks for null.
			if (subComponentList.size() != 0) {
				comp.setSubComponentList(subComponentList);
			}
			subCompList.add(comp);
		}

		pstmt.close();
		return subCompList;
	}

	/**
	 * queries the Siebel Metadata to get the set of fields for an Integration
	 * Component
	 *
	 * @param connection a live Connection to the Siebel Application
	 * @param compId is the unique id of the Integration Component for which the
	 * fields must be retrieved
	 * @param compName the name of the Integration Component
	 * @exception SQLException if the query cannot be processed
	 */
	private LinkedList getFields(Connection connection, String compId, String compName)
			throws SQLException {

		LinkedList
				fieldList = new LinkedList();

		// Binds only the component id; field rows are expected in the column order of Field's
		// index constants.
		PreparedStatement pstmt = connection.prepareStatement(GET_NUM_NONNUM_FIELDS);
		pstmt.setString(1, compId);

		ResultSet rs = pstmt.executeQuery();
		Field field;

		while (rs.next()) {
			field = new Field();
			field.setFieldId(rs.getString(Field.FIELD_ID));
			field.setFieldName(rs.getString(Field.FIELD_NAME));
			field.setXMLTag(rs.getString(Field.XML));
			field.setComments(rs.getString(Field.COMMENTS));
			field.setFieldStyleType(rs.getString(Field.STYLE));
			field.setSize(rs.getInt(Field.SIZE));
			field.setFieldDataType(rs.getString(Field.TYPE));

			fieldList.add(field);
		}

		pstmt.close();
		return fieldList;
	}

	/**
	 * Builds REQUEST or RESPONSE containing a reference to the object's XML tag, whose type lists
	 * each top-level component as optional and repeatable.
	 */
	private void generateIntegObjSchema(IntegrationObject iObj, Schema schema, ElementDecl rootElement)
			throws SchemaException {

		ComplexType
				rootElemCompType = new ComplexType(schema);
		Group
				rootElemCompgroup = new Group();
		ElementDecl
				listofIntegrationElem = new ElementDecl(schema, iObj.getXMLTag());
		rootElemCompgroup.addElementDecl(listofIntegrationElem);
		rootElemCompType.addGroup(rootElemCompgroup);

		// Only the response root gets the four optional string attributes describing the message.
		if (rootElement.getName().equalsIgnoreCase("RESPONSE")) {
			String[]
					atrArray = {"IntObjectFormat", "IntObjectName", "MessageId", "MessageType"};
			for (int i = 0; i < atrArray.length; i++) {
				AttributeDecl
						rootAtr = getAttribute(schema, atrArray[i], "optional", "string", null);
				rootElemCompType.addAttributeDecl(rootAtr);
			}
		}
		// end of root Element complex Type
		rootElement.setType(rootElemCompType);

		// root schema complete
		// Integration Object structure starts here
		ElementDecl
				listofIntegElemRef = new ElementDecl(schema, iObj.getXMLTag());

		listofIntegrationElem.setReference(listofIntegElemRef);

		// listofIntegrationElement
		ElementDecl
				listofIntegElem = new ElementDecl(schema, iObj.getXMLTag());

		ComplexType
				listElemCompType = new ComplexType(schema);
		Group
				listofIntegChildGroup = new Group();
		// Fails with a NullPointerException when the object has no components, because the list is
		// then null.
		Object[]
				compArray = iObj.getComponentsList().toArray();

		for (int i = 0; i < compArray.length; i++) {
			ElementDecl
					listOfIntegChild =
							new ElementDecl(schema, ((Component) compArray[i]).getXMLTag());
			listOfIntegChild.setMinOccurs(0);
			// A max-occurs of -1 means unbounded.
			listOfIntegChild.setMaxOccurs(-1);
			listOfIntegChild.setReference(listOfIntegChild);
			listofIntegChildGroup.addElementDecl(listOfIntegChild);
		}
		listElemCompType.addGroup(listofIntegChildGroup);
		listofIntegElem.setType(listElemCompType);

		// root list of integration and its children complete

		schema.addElementDecl(listofIntegElem);

		// generating components
		for (int i = 0; i < compArray.length; i++) {
			// Each top-level component gets a fresh map, so field-name clashes are only checked
			// within one component tree.
			generateComponentSchema((Component) compArray[i], true, "OPERATION", new HashMap(), schema);
		}
	}

	/**
	 * Declares the component element, plus a ListOf wrapper when it repeats, then recurses into
	 * sub-components with the shared map; topLevel and opType are not read.
	 */
	private void generateComponentSchema(Component component, boolean topLevel, String opType, HashMap map, Schema schema)
			throws SchemaException {

		// Registers the tag before the fields are processed, so a field whose tag equals a
		// component tag already seen in this tree is left out.
		map.put(component.getXMLTag(), component);

		if (component.isMulti()) {
			ElementDecl
					listofCompElm = new ElementDecl(schema, "ListOf" + component.getXMLTag());
			ComplexType
					listElemCompType = new ComplexType(schema);
			Group
					listOfCompgroup = new Group();
			ElementDecl
					compElem = new ElementDecl(schema, component.getXMLTag());
			compElem.setMinOccurs(0);
			compElem.setMaxOccurs(-1);
			compElem.setReference(compElem);

			listOfCompgroup.addElementDecl(compElem);
			listElemCompType.addGroup(listOfCompgroup);
			listofCompElm.setType(listElemCompType);
			schema.addElementDecl(listofCompElm);

		}
		ElementDecl
				compElm = new ElementDecl(schema, component.getXMLTag());
		ComplexType
				elemCompType = new ComplexType(schema);
		Group
				compGroup = new Group();

		Field
				field;
		Component
				subComponent;

		Object[]
				fieldArray = component.getFieldList().toArray();

		// First pass adds element fields to the content group, optional and typed integer or
		// string.
		for (int i = 0; i < fieldArray.length; i++) {
			field = (Field) fieldArray[i];
			if (!map.containsKey(field.getXMLTag())) {
				if (field.isElement()) {
					ElementDecl
							fieldElm = new ElementDecl(schema, field.getXMLTag());
					fieldElm.setMinOccurs(0);
					if (field.getType() == Field.NUMERIC) {
						fieldElm.setType(getIntegerType(schema));
					} else {
						fieldElm.setType(getStringType(schema));
					}
					compGroup.addElementDecl(fieldElm);
				}
			}
		}

		LinkedList
				subCompList = component.getSubComponentList();
		if (subCompList != null) {
			Object[]
					subCompArray = subCompList.toArray();
			for (int i = 0; i < subCompArray.length; i++) {
				subComponent = (Component) subCompArray[i];
				ElementDecl
						subCompElm = null;
				// A repeatable child is referenced through its ListOf wrapper, a single child
				// directly by its own tag.
				if (subComponent.isMulti()) {
					subCompElm = new ElementDecl(schema, "ListOf" + subComponent.getXMLTag());
				} else {
					subCompElm = new ElementDecl(schema, subComponent.getXMLTag());
				}
				subCompElm.setReference(subCompElm);
				compGroup.addElementDecl(subCompElm);
			}
		}
		elemCompType.addGroup(compGroup);
		compElm.setType(elemCompType);
		schema.addElementDecl(compElm);

		// Second pass adds attribute fields after the content type is built; required fields get
		// use "required", the rest "optional".
		for (int i = 0; i < fieldArray.length; i++) {
			field = (Field) fieldArray[i];
			if (!map.containsKey(field.getXMLTag())
					&& !field.isElement()) {
				if (field.isRequired()) {
					AttributeDecl
							fieldAtr = null;
					if (field.getType() == Field.NUMERIC) {
						fieldAtr = getAttribute(schema, field.getXMLTag(), "required", "integer", null);
					} else {
						fieldAtr = getAttribute(schema, field.getXMLTag(), "required", "string", null);
					}
					elemCompType.addAttributeDecl(fieldAtr);
				} else {
					AttributeDecl
							fieldAtr = null;
					if (field.getType() == Field.NUMERIC) {
						fieldAtr = getAttribute(schema, field.getXMLTag(), "optional", "integer", null);
					} else {
						fieldAtr = getAttribute(schema, field.getXMLTag(), "optional", "string", null);
					}
					elemCompType.addAttributeDecl(fieldAtr);
				}
			}
		}
		if (subCompList != null) {
			Object[]
					compArray = subCompList.toArray();
			for (int i = 0; i < compArray.length; i++) {
				generateComponentSchema((Component) compArray[i], false, null, map, schema);
			}
		}
	}

	/**
	 * Creates an anonymous simple type derived from xsd:string on every call.
	 */
	public XMLType getStringType(Schema schema) {
		SimpleType
				baseType = schema.getSimpleType("xsd:string");
		return schema.createSimpleType(null, baseType);
	}

	public XMLType getIntegerType(Schema schema) {
		SimpleType
				baseType = schema.getSimpleType("xsd:integer");
		return schema.createSimpleType(null, baseType);
	}

	/**
	 * The type is given without its prefix, for example "integer" looks up "xsd:integer"; a fixed
	 * value is set only when value is non-null.
	 */
	public AttributeDecl getAttribute(Schema schema, String atrName, String atrUse, String type, String value) {
		SimpleType
				baseType = schema.getSimpleType("xsd:" + type);

		AttributeDecl
				attribute = new AttributeDecl(schema, atrName);
		attribute.setUse(atrUse);

		attribute.setSimpleType(baseType);
		if (value != null) {
			attribute.setFixedValue(value);
		}
		return attribute;
	}
}
