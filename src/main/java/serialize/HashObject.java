/*
 * Wraps an integer-keyed HashMap as a serializable value bag whose typed getters cast whatever was
 * stored under a key.
 */
package serialize;

import java.io.Serializable;
import java.util.HashMap;

public class HashObject implements Serializable{
	private static final long serialVersionUID = 6120884822492843538L;
	HashMap<Integer, Object> map;
	
	public HashObject() {
		map = new HashMap<Integer, Object>();
	}
	
	public HashObject(Object map) {
		// The unchecked cast keeps the same reference, so this wrapper shares the caller's map
		// rather than copying it.
		this.map = (HashMap<Integer, Object>)map;
	}
	
	
	public String getString(int key) {
		return (String)getObject(key);
	}
	
	public byte[] getBytes(int key) {
		return (byte[]) getObject(key);
	}
	
	/**
	 * Primitive getters unbox the stored value, so a missing key throws NullPointerException;
	 * check containsKey first.
	 */
	public boolean getBoolean(int key) {
		return (Boolean)getObject(key);
	}
	
	public int getInt(int key) {
		return (Integer)getObject(key);
	}
	
	public long getLong(int key) {
		return (Long) getObject(key);
	}
	
	public Object getObject(int key) {
		return this.map.get(key);
	}
	
	public void putObject(int key, Object value) {
		this.map.put(key, value);
	}
	
	public boolean containsKey(int key) {
		return this.map.containsKey(key);
	}
}
