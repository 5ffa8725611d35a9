/*
 * Keeps XML request documents for component methods in one directory, one file per document. Every
 * public method builds the same escaped prefix from the component and method names. getRequestDoc
 * and saveRequestDoc use it to address one file, while getRequestDocNames and removeRequestDocs
 * use it to scan the directory for every matching file. Reads and writes canonicalize the path
 * first and reject any path that leaves the directory.
 */
package com.evlavel.eics.repository.fsrepository;

import com.evlavel.eics.exception.EICSExceptionFactory;
import com.evlavel.eics.repository.RepositoryException;
import com.evlavel.eics.repository.RequestDocDAO;
import com.evlavel.util.ExtensionFilter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Vector;
import java.util.logging.Logger;

import org.jdom.Document;
import org.jdom.input.SAXBuilder;
import org.jdom.output.XMLOutputter;

/**
 * Stores each request document as one XML file named "<icName>_<methodName>_<requestDocName>.xml"
 * in a single flat directory. A "~" or "_" in the component or method name is written "~7E" or
 * "~5F", so that the prefix of one method is never that of another.
 */
public class FSRequestDocDAO implements RequestDocDAO {
	
	/** The Class Name. */
	private static final String CLASS_NAME = "com.evlavel.eics.repository.fsrepository.FSRequestDocDAO";
	/** The Logger Instance. */
	private static final Logger logger = Logger.getLogger(CLASS_NAME);

	/**
	 * The directory is not created or checked here; FSRepository does that before it constructs
	 * this DAO.
	 */
	private File requestDocsDir;
	private String docSeparator = "_";

	private String docPostfix = ".xml";

	public FSRequestDocDAO(File requestDocDir) throws RepositoryException {
		requestDocsDir = requestDocDir;
	}

	/** The start of the file names of a method's request documents. */
	private String prefix(String icName, String methodName) {
		// Tildes are escaped before underscores so that the "~" of a new "~5F" is not escaped
		// again. For example, component "a" with method "b_c" gives "a_b~5Fc_", which does not
		// start with "a_b_", the prefix of method "b".
		return icName.replace("~", "~7E").replace("_", "~5F") + docSeparator
			+ methodName.replace("~", "~7E").replace("_", "~5F") + docSeparator;
	}

	/**
	 * Compares canonical paths, which resolve ".." and symbolic links. The separator is appended
	 * to the base so that a sibling such as requestdocs2 does not pass as inside requestdocs. An
	 * IOException from canonicalizing becomes a RepositoryException carrying only its message.
	 */
	private File checkedFile(File file) throws RepositoryException {
		try {
			String base = requestDocsDir.getCanonicalPath();
			if (!base.endsWith(File.separator)) {
				base += File.separator;
			}
			if (!file.getCanonicalPath().startsWith(base)) {
				throw new RepositoryException("path outside repository: " + file.getPath());
			}
			return file;
		}
		catch (IOException ie) {
			throw new RepositoryException(ie.getMessage());
		}
	}
	public Document getRequestDoc(String icName, String methodName, String requestDocName) throws RepositoryException {
		Document document = null;
		// Only the component and method names are escaped, and requestDocName is used as given,
		// which is why the path is checked before reading.
		String name = requestDocsDir.getAbsolutePath() + File.separator +
					  prefix(icName, methodName) + requestDocName + docPostfix;
		
		try {
			logger.fine("loading request doc: " + name);
			File file = checkedFile(new File(name));
			SAXBuilder builder = new SAXBuilder();
			// do not resolve external entities
			builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
			builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			document = builder.build(file);
		}
		catch(Exception ex) {
			// Every failure, including a rejected path, a missing file or a parse error, goes
			// through the exception factory here.
			throw EICSExceptionFactory.makeRepositoryException("error getting request doc", ex);
		}
		return document;
	}

	/** saves the Request Doc */
	public void saveRequestDoc(String icName, String methodName, String requestDocName, Document requestDoc) throws RepositoryException {

		String fileName = requestDocsDir.getAbsolutePath() + File.separator +
						  prefix(icName, methodName) + requestDocName + docPostfix;
		logger.fine("saving request doc to file:" + fileName);
		try {
			File file = checkedFile(new File(fileName));
			// Opening the stream truncates an existing file of that name, so saving replaces the
			// previous document.
			FileOutputStream oStream = new FileOutputStream(file);
			// This flag is set only after the document is written and the stream closed. If either
			// step throws, the finally block closes the stream and deletes the file before the
			// exception continues.
			boolean written = false;
			try {
				XMLOutputter xmlWriter = new XMLOutputter();
				xmlWriter.setIndent("\t");
				xmlWriter.setNewlines(true);
				xmlWriter.setEncoding("UTF-8");
				xmlWriter.output(requestDoc, oStream);
				oStream.close();
				written = true;
			} finally {
				// a failed write leaves no partial file behind
				if (!written) {
					oStream.close();
					file.delete();
				}
			}
		}
		catch (IOException ie) {
			// Only IOExceptions are converted here, so a RepositoryException from checkedFile
			// passes through unchanged.
			throw new RepositoryException(ie.getMessage());
		}
	}

	/**
	 * Returns only the requestDocName part of each match. For example, with prefix "ic_m_" the
	 * file "ic_m_order.xml" yields "order".
	 */
	public String[] getRequestDocNames(String icName, String methodName) throws RepositoryException {
		ExtensionFilter extensionFilter = new ExtensionFilter(docPostfix);
		File[] docFileList = requestDocsDir.listFiles(extensionFilter);
		Vector requestDocStrings = new Vector();
		String prefix = prefix(icName, methodName);

		for (int i =0; i < docFileList.length; i++) {
			String theFileName = docFileList[i].getName();
			if (theFileName.startsWith(prefix)) {
				logger.finer("found saved request doc:" + theFileName);
				// Strips the prefix and then everything from the last dot, leaving only
				// requestDocName. That name may itself contain underscores, since it is not
				// escaped.
				theFileName = theFileName.substring(prefix.length(), theFileName.length());
				theFileName = theFileName.substring(0, theFileName.lastIndexOf('.'));
				requestDocStrings.addElement(theFileName);
			} 
		}
		String[] retStrings = new String[requestDocStrings.size()];
		requestDocStrings.copyInto(retStrings);
		return retStrings;
	}

	public void removeRequestDocs(String icName, String methodName) throws RepositoryException{
		ExtensionFilter extensionFilter = new ExtensionFilter(docPostfix);
		File[] docFileList = requestDocsDir.listFiles(extensionFilter);
		String prefix = prefix(icName, methodName);
		// Each file is handled in its own try, so a failing delete is logged and the loop goes on.
		// A delete that only returns false is not reported.
		for (int i =0; i < docFileList.length; i++) {
			String name = null;
			try {
				name = docFileList[i].getName();
				if (name.startsWith(prefix)) {
					docFileList[i].delete();
				}
			}catch(Exception exp) {
				logger.info("Failed to delete request document : "+name+" Exception is : "+exp);
			}
		}
	}
}
