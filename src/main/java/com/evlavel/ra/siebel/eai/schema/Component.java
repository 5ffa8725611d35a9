/*
 * Holds one integration component's metadata: its id, name, XML tag, comments and cardinality,
 * plus lists of its fields and nested sub-components. The schema builder fills it from result-set
 * rows, then reads it to emit element declarations.
 */
package com.evlavel.ra.siebel.eai.schema;

import java.io.Serializable;
import java.util.LinkedList;

/**
 * This is an internal class used to store Component objects. 
 * All Components belong to an IntegrationObject. Each Component may have Fields. 
 */
public class Component implements Serializable {

	/**
	 * Result-set column positions of a component row; the schema builder reads CARDINALITY (5) and
	 * passes it to setCardinality.
	 */
	public static final int 
		COMPONENT_ID=1,
		
		NAME=2,
		
		XML=3,
		
		COMMENTS=4,
		
		CARDINALITY=5;
	
	/**
	 * Cardinality texts that make a component repeatable, compared case-insensitively.
	 */
	public static final String
		MULTI_1="One or More",
		MULTI_2="Zero or More";
		
	// fields of the component that are part of one of its user keys
	public static final String 
		GET_REQUIRED_FIELDS="select field.row_id, field.name "+
					"from s_int_comp comp, s_int_field field, s_int_ckey ckey,  "+
					"s_int_ckey_fld ckey_field "+
					"where comp.row_id = ?  "+
					"and field.int_comp_id = comp.row_id " +
					"and ckey.int_comp_id = comp.row_id " +
					"and ckey.row_id = ckey_field.int_key_id " +
					"and field.name = ckey_field.name";
	
	private String
		componentId;
	
	private String
		componentName;
	
	private String
		xmlTag;

	private String
		comments;
	
	/**
	 * Starts true, so a component never given a cardinality is treated as repeatable.
	 */
	private boolean
		multi=true;
	
	private LinkedList
		fieldList=null;
	
	/**
	 * Null until set; the schema builder skips sub-component output when this is null.
	 */
	public LinkedList
		subComponentList=null;
		
	public void setComponentId(String val){componentId=val;}
	
	public String getComponentId() {return componentId;}
	
	public void setComponentName(String val) {componentName=val;}
	
	public String getComponentName() {return componentName;}	
	
	public void setXMLTag(String val){xmlTag=val;}
	
	public String getXMLTag() {return xmlTag;}
	
	public void setComments(String val){comments=val;}
	
	public String getComments() {return comments;}
		
	public void setMulti(boolean val){multi=val;}
	
	public boolean isMulti() {return multi;}
	
	/**
	 * Any text other than the two multi values, including null, clears multi; for example "zero or
	 * more" gives true, while "One" or null gives false.
	 */
	public void setCardinality(String field){
		if (field!=null && 
			(field.equalsIgnoreCase(MULTI_1) || field.equalsIgnoreCase(MULTI_2)))
			multi=true;
		else
			multi=false;
	}
	
	public void setFieldList(LinkedList val){fieldList=val;}
	
	public LinkedList getFieldList(){return fieldList;}

	public void setSubComponentList(LinkedList val){subComponentList=val;}
	
	public LinkedList getSubComponentList(){return subComponentList;}

	/**
	 * For example, id "7", name "Acct", tag "A" and multi give "7: Acct xml = A multi ".
	 */
	public String toString(){
		String s="";
		if (multi)  s=" multi ";
		return ""+componentId+": "+componentName+" xml = "+xmlTag+s;
	}
}
