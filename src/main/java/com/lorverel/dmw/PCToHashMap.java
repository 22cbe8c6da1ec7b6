/*
 * Keeps a static registry of string-to-string maps keyed by integer id, so other code can create a
 * map, fill it with string, int or float values, and later fetch it by id. Creation, removal and
 * writes are posted to the shared activity's UI thread and do nothing if that activity is null.
 * getOneHashMap reads directly on the caller's thread, so it returns null for a map whose creation
 * is still queued.
 */
package com.lorverel.dmw;

import android.util.SparseArray;

import java.util.HashMap;

public class PCToHashMap {
	
	private static SparseArray<HashMap<String, String>> instanceHash = new SparseArray<HashMap<String, String>>() ;
	/**
	 * Ids only grow: a create call below the highest id seen is ignored. Example:
	 * createOneHashMap(1000) adds map 1000, a later createOneHashMap(999) does nothing, and 1001
	 * raises the mark and adds a map.
	 */
	private static int lastHashMapCount = 1000;
	
	public static void createOneHashMap(final int hashMapCount){
		if(hashMapCount >= lastHashMapCount){
			lastHashMapCount = hashMapCount;
			dmw sharedAres = dmw.getSharedAres();
			if (sharedAres != null) {
				sharedAres.runOnUiThread(new Runnable() {
		    		public void run(){
		    			HashMap<String, String> oneMap = new HashMap<String, String>();
		    			instanceHash.put(hashMapCount, oneMap);
		    		}
		    	});
			}
		}
	}
	
	public static void removeOneHashMap(final int index){
		dmw sharedAres = dmw.getSharedAres();
		if (sharedAres != null) {
			sharedAres.runOnUiThread(new Runnable() {
	    		public void run(){
	    			// Ids of 0 or below are never removed.
	    			if(index > 0){
	    				instanceHash.remove(index);
	    			}
	    		}
	    	});
		}
	}
	
	public static HashMap<String, String> getOneHashMap(int hashMapIndex) {
		return instanceHash.get(hashMapIndex) ;
	}
	
    public static void setObject(final int hashMapIndex, final String key, final String value) {
    	dmw sharedAres = dmw.getSharedAres();
		if (sharedAres != null) {
			sharedAres.runOnUiThread(new Runnable() {
	    		public void run(){
	    			 HashMap<String, String> oneMap = instanceHash.get(hashMapIndex);
	    	         if(oneMap != null){
	    	        	 oneMap.put(key, value);
	    	         }
	    		}
	    	});
		}
    }
    
    public static void setObject(final int hashMapIndex, final String key, final int value) {
    	dmw sharedAres = dmw.getSharedAres();
		if (sharedAres != null) {
			sharedAres.runOnUiThread(new Runnable() {
	    		public void run(){
	    			 HashMap<String, String> oneMap = instanceHash.get(hashMapIndex);
	    	         if(oneMap != null){
	    	        	 // int and float values are stored as their decimal text, e.g. 3 becomes
	    	        	 // "3" and 1.5f becomes "1.5".
	    	        	 oneMap.put(key, Integer.toString(value));
	    	         }
	    		}
	    	});
		}
    }
    
    public static void setObject(final int hashMapIndex, final String key, final float value) {
    	dmw sharedAres = dmw.getSharedAres();
    	final String strValue = Float.toString(value);
		if (sharedAres != null) {
			sharedAres.runOnUiThread(new Runnable() {
	    		public void run(){
	    			 HashMap<String, String> oneMap = instanceHash.get(hashMapIndex);
	    	         if(oneMap != null){
	    	        	 oneMap.put(key, strValue);
	    	         }
	    		}
	    	});
		}
    }
}
