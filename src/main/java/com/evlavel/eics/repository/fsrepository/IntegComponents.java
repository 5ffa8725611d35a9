package com.evlavel.eics.repository.fsrepository;

import java.io.Serializable;
import java.util.Collection;
import java.util.HashMap;

/**
 * Serializable registry that maps each integration component name to a generated file name
 * "<n>.xml". The counter only grows, so a removed component's number is never handed out again
 * within this instance.
 */
public class IntegComponents implements Serializable {
  
	private int counter = 0;
	private HashMap map = null;
  
	public String toString() {
		return "IntegComponents(" + "counter: " + counter + ", map: " + map + ")";
	}
	public IntegComponents() {
	}
	/**
	 * Adding a name that is already present replaces its entry with a new file name, leaving the
	 * old one unreferenced. For example, the third add gives "3.xml".
	 */
	public String addIntegrationComponent(String integComp) {
		String fileName = null;
		// create the map, lock and increment the counter
		synchronized(this) {
			if (null == map) {
				map = new HashMap();
			}
			counter++;
			fileName = Integer.toString(counter) + ".xml";
			map.put(integComp, fileName);
		}
		return fileName;
	}
	public String removeIntegrationComponent(String integComp) {
		String fileName = null;
		if (null != map) {
			fileName = (String)map.get(integComp);
			map.remove(integComp);
		}
		return fileName;
	}
	public String getFileName(String integComp) {
		String fileName = null;
		if (null != map) {
			fileName = (String)map.get(integComp);
		}
		return fileName;
	}
	/**
	 * Returns null, not an empty collection, before the first add. The result is a live view of
	 * the map's values.
	 */
	public Collection getFileNames() {
		Collection collection = null;
		if (null != map) {
			collection = map.values();
		}
		return collection;
	}
	/**
	 * Sets the counter.
	 * @param counter The counter to set
	 */
	public void setCounter(int counter) {
		this.counter = counter;
	}

	/**
	 * Returns the counter.
	 * @return int
	 */
	public int getCounter() {
		return counter;
	}

	/**
	 * Sets the map.
	 * @param map The map to set
	 */
	public void setMap(HashMap map) {
		this.map = map;
	}

	/**
	 * Returns the map.
	 * @return HashMap
	 */
	public HashMap getMap() {
		return map;
	}

}
