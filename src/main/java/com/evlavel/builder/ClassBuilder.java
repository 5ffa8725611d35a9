/*
 * Generates a bean class from the configured function name, package, source folder and element
 * collection, and writes it to disk as UTF-8. All four setters are meant to be called before
 * build(). checkName guards every name that ends up in the source. build() checks the function,
 * folder, package parts and element names before it creates a folder or writes a file. So a
 * rejected name leaves nothing on disk.
 */
package com.evlavel.builder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.Collection;
import java.util.Iterator;

/**
 * Writes the Java source of a serializable bean class: one String property per element, named
 * by the element's text. The class is named after the function and written as
 * &lt;source folder&gt;/&lt;package path&gt;/&lt;function&gt;.java.
 */
public class ClassBuilder {
	private String function = null;
	private String packageName = null;
	private String sourceDir = null;
	/**
	 * Elements are turned into names with String.valueOf. A null collection gives a class with no
	 * properties.
	 */
	private Collection elementDatas = null;

	public ClassBuilder() {
	}

	public void setFunction(String function) {
		this.function = function;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public void setSourceDir(String sourceDir) {
		this.sourceDir = sourceDir;
	}

	public void setElementDatas(Collection elementDatas) {
		this.elementDatas = elementDatas;
	}

	private static void checkName(String name) throws BuildException {
		// An empty or null name fails here, before the per-character loop runs.
		boolean valid = name != null && name.length() > 0 && Character.isJavaIdentifierStart(name.charAt(0));
		for (int i = 1; valid && i < name.length(); i++) {
			valid = Character.isJavaIdentifierPart(name.charAt(i));
		}
		if (!valid) {
			throw new BuildException("not a Java name: '" + name + "'");
		}
	}

	public void build() throws BuildException {
		checkName(function);
		if (sourceDir == null) {
			throw new BuildException("no source folder for " + function);
		}
		StringBuffer src = new StringBuffer();
		File dir = new File(sourceDir);
		if (packageName != null && packageName.length() > 0) {
			// The -1 limit keeps empty parts, so "com..acme" or "com.acme." has an empty part that
			// checkName rejects.
			String[] parts = packageName.split("\\.", -1);
			for (int i = 0; i < parts.length; i++) {
				checkName(parts[i]);
			}
			src.append("package ").append(packageName).append(";\n\n");
			// For example, "com.acme" under "src" gives the folder src/com/acme.
			dir = new File(dir, packageName.replace('.', File.separatorChar));
		}
		src.append("public class ").append(function).append(" implements java.io.Serializable {\n");
		StringBuffer methods = new StringBuffer();
		// When elementDatas is null, the iterator is null and the loop body never runs.
		for (Iterator it = elementDatas == null ? null : elementDatas.iterator(); it != null && it.hasNext();) {
			String name = String.valueOf(it.next());
			checkName(name);
			// For example, the element "city" gives the field city with getCity() and
			// setCity(String).
			String prop = Character.toUpperCase(name.charAt(0)) + name.substring(1);
			src.append("\tprivate String ").append(name).append(";\n");
			methods.append("\n\tpublic String get").append(prop).append("() {\n\t\treturn ")
					.append(name).append(";\n\t}\n\n\tpublic void set").append(prop)
					.append("(String value) {\n\t\tthis.").append(name).append(" = value;\n\t}\n");
		}
		// The fields come first and the accessors after them, because the accessors are collected
		// in their own buffer.
		src.append(methods).append("}\n");
		// mkdirs is tried only when the folder is missing. It also creates missing parent folders.
		if (!dir.isDirectory() && !dir.mkdirs()) {
			throw new BuildException("cannot create folder " + dir);
		}
		try {
			// FileOutputStream replaces any existing file of the same name.
			Writer out = new OutputStreamWriter(new FileOutputStream(new File(dir, function + ".java")), "UTF-8");
			try {
				out.write(src.toString());
			} finally {
				// The writer is closed in finally, so the stream is released even when the write
				// fails.
				out.close();
			}
		} catch (IOException ex) {
			throw new BuildException("cannot write " + function + ".java: " + ex.getMessage(), ex);
		}
	}
}
