/*
 * Wraps a static MPMetrics analytics client for callers that pass plain values or a PCToHashMap
 * index instead of JSON. sharedAPIWithToken must come first. It captures the shared dmw activity
 * and creates the client on that activity's UI thread. Every method except flush does nothing
 * while no activity is captured. Otherwise it queues its client call on that UI thread, so calls
 * made from one thread reach the client in order.
 */
package com.lorverel.dmw;

import com.mixpanel.android.mpmetrics.MPMetrics;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class MPAgent {

	/**
	 * Set only inside the UI-thread task, so it can still be false after sharedAPIWithToken
	 * returns; only flush reads it.
	 */
	public static boolean isInited = false;

	/**
	 * Null until sharedAPIWithToken runs; each method except flush checks it and drops the call
	 * while it is null.
	 */
	private static dmw sharedAres;
	/**
	 * Created once; a later sharedAPIWithToken keeps the first client even when it is given
	 * another token.
	 */
	private static MPMetrics sharedAPI;

	public static void sharedAPIWithToken(final String apiToken) {
		// Recaptured on each call, so a later call can swap the activity used for queueing, or
		// clear it when getSharedAres returns null.
		sharedAres = dmw.getSharedAres();
		if (sharedAres != null) {
			sharedAres.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (sharedAPI == null) {
						sharedAPI = MPMetrics.getInstance(dmw.getSharedAres(), apiToken);
					}
					
					isInited = true;
				}
			});
		}
	}

	public static void registerSuperProperties(final int hashMapIndex) {
		if (sharedAres != null) {
			sharedAres.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Values stay strings in the JSON, e.g. a map {level=3} becomes {"level":"3"}.
					HashMap<String, String> hashMap = PCToHashMap.getOneHashMap(hashMapIndex);
					JSONObject properties = new JSONObject(hashMap);

					sharedAPI.registerSuperProperties(properties);
				}
			});
		}
	}

	static public void identifyUser(final String identity) {
		if (sharedAres != null) {
			sharedAres.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					sharedAPI.identify(identity);
				}
			});
		}
	}

	public static void trackNameOnly(final String event) {
		if (sharedAres != null) {
			sharedAres.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					sharedAPI.track(event, null);
				}
			});
		}
	}

	public static void track(final String event, final int hashMapIndex) {
		if (sharedAres != null) {
			sharedAres.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					HashMap<String, String> hashMap = PCToHashMap
							.getOneHashMap(hashMapIndex);
					JSONObject properties = new JSONObject(hashMap);
					sharedAPI.track(event, properties);
				}
			});
		}
	}
	

	public static void setUserProperties(final int hashMapIndex) {
		if (sharedAres != null) {
			sharedAres.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					HashMap<String, String> hashMap = PCToHashMap
							.getOneHashMap(hashMapIndex);
					JSONObject properties = new JSONObject(hashMap);
					sharedAPI.set(properties);
				}
			});
		}

	}
	
	/**
	 * The value comes first and the key second here, but set receives key then value; the int and
	 * float overloads do the same.
	 */
	public static void setUserProperty(final String property,final String key) {
		if (sharedAres != null) {
			sharedAres.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					sharedAPI.set(key,property);
				}
			});
		}
	}

	public static void setUserProperty(final int property,final String key) {
		if (sharedAres != null) {
			sharedAres.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					sharedAPI.set(key,property);
				}
			});
		}
	}

	public static void setUserProperty(final float property,final String key) {
		if (sharedAres != null) {
			sharedAres.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					sharedAPI.set(key,property);
				}
			});
		}
	}

	public static void incrementUserProperties(final int hashMapIndex) {
		if (sharedAres != null) {
			sharedAres.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					HashMap<String, String> hashMap = PCToHashMap
							.getOneHashMap(hashMapIndex);
					Iterator<Map.Entry<String, String>> iter = hashMap.entrySet()
							.iterator();
					while (iter.hasNext()) {
						Map.Entry<String, String> entry = iter.next();
						String key = entry.getKey();
						String val = entry.getValue();
						// Each value must parse as a base-10 int: "5" adds 5 to its key, while
						// "2.5" throws inside the UI-thread task after any earlier entries were
						// sent.
						final int amount = Integer.parseInt(val);
						sharedAPI.increment(key, amount);
					}
				}
			});
		}
	}

	public static void incrementUserPropertyWithKey(final String key) {
		if (sharedAres != null) {
			sharedAres.runOnUiThread(new Runnable() {
				@Override
				public void run() {

					sharedAPI.increment(key, 1L);
				}
			});
		}
	}

	public static void incrementUserPropertyWithKey(final String key,
			final float amount) {
		if (sharedAres != null) {
			sharedAres.runOnUiThread(new Runnable() {
				@Override
				public void run() {

					// The cast truncates toward zero, so 2.9 adds 2 and -0.5 adds 0.
					sharedAPI.increment(key, (int) amount);
				}
			});
		}
	}

	public static void incrementUserPropertyWithKey(final String key,
			final int amount) {
		if (sharedAres != null) {
			sharedAres.runOnUiThread(new Runnable() {
				@Override
				public void run() {

					sharedAPI.increment(key, amount);
				}
			});
		}
	}

	public static void flush() {
		// Runs on the calling thread and tests isInited rather than sharedAres, so nothing happens
		// until the client-creating task has run.
		if (isInited) {
			sharedAPI.flushAll();
		}
	}

	public static void flushEvents() {
		if (sharedAres != null) {
			sharedAres.runOnUiThread(new Runnable() {
				@Override
				public void run() {

					sharedAPI.flushEvents();
				}
			});
		}
	}

	public static void flushPeople() {
		if (sharedAres != null) {
			sharedAres.runOnUiThread(new Runnable() {
				@Override
				public void run() {

					sharedAPI.flushPeople();
				}
			});
		}
	}
}
