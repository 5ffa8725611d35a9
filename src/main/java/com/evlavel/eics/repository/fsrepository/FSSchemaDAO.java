/*
 * Stores XML schemas as files in one directory and returns them as W3C DOM documents. Saving
 * accepts W3C DOM or JDOM: the DOM overloads convert to JDOM and call the JDOM ones. Those write
 * "<component>_<method>_RQ.xsd" or "_RS.xsd" and return that bare file name, which the get and
 * remove methods take relative to the same directory. Every path is canonicalized and rejected if
 * it resolves outside the directory.
 */
package com.evlavel.eics.repository.fsrepository;

import com.evlavel.eics.exception.EICSExceptionFactory;
import com.evlavel.eics.repository.RepositoryException;
import com.evlavel.eics.repository.SchemaDAO;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.jdom.input.DOMBuilder;
import org.jdom.input.SAXBuilder;
import org.jdom.output.DOMOutputter;
import org.jdom.output.XMLOutputter;
import org.w3c.dom.Document;

public class FSSchemaDAO implements SchemaDAO {

	private static final String CLASS_NAME = "com.evlavel.eics.repository.fsrepository.FSSchemaDAO";

	private Logger logger = Logger.getLogger(CLASS_NAME);

	private String home = null;

	private File repositoryDir = null;

	/**
	 * Only stores the directory; FSRepository makes sure it exists before calling this.
	 */
	public FSSchemaDAO(File repositoryDir) throws RepositoryException {
		logger.entering(CLASS_NAME, "Constructor", repositoryDir);
		this.repositoryDir = repositoryDir;
		logger.exiting(CLASS_NAME, "Constructor");
	}

	/**
	 * Parses the schema file of that name, without external entities, and closes it.
	 */
	private Document read(String name) throws Exception {
		// The path check runs before the stream is opened, so a rejected name is never opened.
		File file = checkedFile(new File(repositoryDir, name));
		FileInputStream fis = new FileInputStream(file);
		try {
			SAXBuilder builder = new SAXBuilder();
			// do not resolve external entities
			builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
			builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			DOMOutputter out = new DOMOutputter();
			// Parses into JDOM and then converts to a W3C DOM document, the type the getters
			// return.
			return out.output(builder.build(fis));
		} finally {
			fis.close();
		}
	}

	/**
	 * The name is resolved against the schema directory and must stay inside it. Any failure,
	 * including a missing file or a parse error, comes back as a RepositoryException.
	 */
	public Document getRequestSchema(String name) throws RepositoryException {
		logger.entering(CLASS_NAME, "getRequestSchema", name);
		Document document = null;
		try {
			document = read(name);
		}
		catch(Exception ex) {
			logger.log(Level.FINER,"Exception getting request schema", ex);
			throw EICSExceptionFactory.makeRepositoryException("Exception getting request schema", ex);
		}
		return document;
	}

	/**
	 * Performs the same read as getRequestSchema and differs only in logging and in putting the
	 * name in the error message.
	 */
	public Document getResponseSchema(String name) throws RepositoryException {
		Document document = null;
		try {
			document = read(name);
		}
		catch(Exception ex) {
			logger.log(Level.FINER,"JDOMException getting response schema", ex);
			throw EICSExceptionFactory.makeRepositoryException("error getting response schema: " + name, ex);
		}
		return document;
	}

	public String saveRequestSchema(String integComponent, String businessMethod, Document schema) throws RepositoryException {
		DOMBuilder builder = new DOMBuilder();
		// Converts the W3C DOM tree to JDOM so that one writer serves both input types.
		org.jdom.Document document = builder.build(schema);
		return saveRequestSchema(integComponent, businessMethod, document);
	}

	public String saveResponseSchema(String integComponent, String businessMethod, Document schema) throws RepositoryException {
		DOMBuilder builder = new DOMBuilder();
		org.jdom.Document document = builder.build(schema);
		return saveResponseSchema(integComponent, businessMethod, document);
	}

	public String saveRequestSchema(String integComponent, String businessMethod, org.jdom.Document schema) throws RepositoryException {
		logger.entering(CLASS_NAME, "saveRequestSchema");

		// No escaping is applied, so component "Orders" and method "create" give
		// "Orders_create_RQ.xsd". A name that contains path separators is caught only by the path
		// check below.
		String fileName = integComponent + "_" + businessMethod + "_RQ.xsd";
		try {

			File file = checkedFile(new File(repositoryDir, fileName));
			// An existing schema of the same name is deleted before the new one is written, so
			// saving replaces it.
			if (file.exists()) {
				file.delete();
			}
			FileOutputStream oStream = new FileOutputStream(file);
			XMLOutputter xmlWriter = new XMLOutputter();
			xmlWriter.setIndent("\t");
			xmlWriter.setNewlines(true);
			xmlWriter.setEncoding("UTF-8");
			xmlWriter.output(schema, oStream);
			oStream.close();
			logger.finest("Request schema saved at:" + file.getAbsolutePath());
		}
		catch (IOException ie) {
			// Unlike FSRequestDocDAO, this keeps the IOException as the cause.
			throw new RepositoryException(ie.getMessage(), ie);
		}
		logger.exiting(CLASS_NAME, "saveRequestSchema");
		// Returns the bare name rather than the full path, so it can be passed back to
		// getRequestSchema or removeSchema.
		return fileName;
	}

	public String saveResponseSchema(String integComponent, String businessMethod, org.jdom.Document schema) throws RepositoryException {
		logger.entering(CLASS_NAME, "saveResponseSchema");

		// Same as saveRequestSchema except for the "_RS.xsd" suffix, so the request and response
		// schemas of one method sit side by side.
		String fileName = integComponent + "_" + businessMethod + "_RS.xsd";
		try {

			File file = checkedFile(new File(repositoryDir, fileName));
			if (file.exists()) {
				file.delete();
			}
			FileOutputStream oStream = new FileOutputStream(file);
			XMLOutputter xmlWriter = new XMLOutputter();
			xmlWriter.setIndent("\t");
			xmlWriter.setNewlines(true);
			xmlWriter.setEncoding("UTF-8");
			xmlWriter.output(schema, oStream);
			oStream.close();
			logger.finest("Response schema saved at:" + file.getAbsolutePath());
		}
		catch (IOException ie) {
			throw new RepositoryException(ie.getMessage(), ie);
		}
		logger.exiting(CLASS_NAME, "saveResponseSchema");
		return fileName;
	}

	/**
	 * The schemaURI is taken as a file name relative to the schema directory. Deleting a file that
	 * does not exist, or a null URI, is silently ignored.
	 */
	public void removeSchema(String schemaURI) throws RepositoryException {
		if (schemaURI == null) {
			return; // a method without that schema, e.g. an event's request schema
		}
		// A URI that resolves outside the directory throws here instead of deleting. The result of
		// delete is ignored.
		File file = checkedFile(new File(repositoryDir, schemaURI));
		file.delete();
	}

	private File checkedFile(File file) throws RepositoryException {
		try {
			String base = repositoryDir.getCanonicalPath();
			// The trailing separator stops a sibling directory whose name starts with the schema
			// directory's name from passing the prefix test.
			if (!base.endsWith(File.separator)) {
				base += File.separator;
			}
			if (!file.getCanonicalPath().startsWith(base)) {
				throw new RepositoryException("path outside repository: " + file.getPath());
			}
			return file;
		}
		catch (IOException ie) {
			throw new RepositoryException(ie.getMessage(), ie);
		}
	}

}
