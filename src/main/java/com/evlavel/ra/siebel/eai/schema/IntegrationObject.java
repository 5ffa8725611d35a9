package com.evlavel.ra.siebel.eai.schema;

import java.io.Serializable;
import java.util.LinkedList;

/**
 * 
 * This is an internal class used to store IntegrationObjects.
 * For each Integration Object, the following metadata is retrieved 
 * and stored: <BR>
 * <ul>
 * 	<li>Integration Object ID</li>
 * 	<li>Integration Object Name</li>
 * 	<li>XML tag for this Integration Object</li>
 * 	<li>Comments</li>
 * </ul>
 *	The Integration Object may contain other objects, namely 
 * Integration Components. <BR>
 */

public class IntegrationObject implements Serializable {
	
	/**
	 * Result column positions for an integration object row, matching the builder's ROW_ID, NAME,
	 * XML_TAG and COMMENTS.
	 */
	public static final int
		ID=1,
		NAME=2,
		XML=3,
		COMMENTS=4;
	
	private String
		integObjId=null;
	
	private String
		name=null;
	
	private String
		xmlTag=null;

	private String
		comments=null;

	private LinkedList
		componentList=null;

	public void setIntegObjId(String val){integObjId=val;}
	
	public String getIntegObjId() {return integObjId;}
	
	public void setName(String val) {name=val;}
	
	public String getName() {return name;}
	
	public void setXMLTag(String val) {xmlTag=val;}
	
	public String getXMLTag() {return xmlTag;}
	
	public void setComments(String val) {comments=val;}
	
	public String getComments() {return comments;}
	
	/**
	 * The list is stored as given, not copied; it stays null when the object has no components.
	 */
	public void setComponentsList(LinkedList val) {componentList=val;}
		
	/**
	 * 
	 * gets the List of Integration Components for this object
	 * @return a LinkedList of Integration Components.
	 */
	public LinkedList getComponentsList() {return componentList;}

	/**
	 * Null members print as "null" rather than throwing.
	 */
	public String toString(){ 
		return ""+integObjId+": "+name+" xml = "+xmlTag;
	}

}
