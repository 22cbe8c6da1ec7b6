// Stand-in for Mixpanel's MPMetrics (com.mixpanel.android.mpmetrics), which no served package has.
// It keeps super properties and the distinct id, queues event and people records, and sends them
// on flush by writing each record as JSON to the Android log under the tag "MPMetrics".
package com.mixpanel.android.mpmetrics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MPMetrics {

    private static final String TAG = "MPMetrics";
    private static final HashMap<String, MPMetrics> instances = new HashMap<String, MPMetrics>();

    private final String token;
    private String distinctId;
    private final JSONObject superProperties = new JSONObject();
    private final List<JSONObject> events = new ArrayList<JSONObject>();
    private final List<JSONObject> people = new ArrayList<JSONObject>();

    private MPMetrics(String token) {
        this.token = token;
    }

    public static synchronized MPMetrics getInstance(Context context, String token) {
        MPMetrics instance = instances.get(token);
        if (instance == null) {
            instance = new MPMetrics(token);
            instances.put(token, instance);
        }
        return instance;
    }

    public void registerSuperProperties(JSONObject properties) {
        copy(properties, superProperties);
    }

    public void identify(String distinctId) {
        this.distinctId = distinctId;
    }

    public void track(String event, JSONObject properties) {
        JSONObject all = new JSONObject();
        copy(superProperties, all);
        copy(properties, all);
        try {
            all.put("token", token);
            all.put("distinct_id", distinctId);
            events.add(new JSONObject().put("event", event).put("properties", all));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void set(JSONObject properties) {
        people("$set", properties);
    }

    public void set(String property, Object value) {
        try {
            people("$set", new JSONObject().put(property, value));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void increment(String property, long value) {
        try {
            people("$add", new JSONObject().put(property, value));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void flushAll() {
        flushEvents();
        flushPeople();
    }

    public void flushEvents() {
        send(events);
    }

    public void flushPeople() {
        send(people);
    }

    private void people(String operation, JSONObject properties) {
        try {
            people.add(new JSONObject().put("$token", token).put("$distinct_id", distinctId)
                    .put(operation, properties));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private static void send(List<JSONObject> queue) {
        for (JSONObject record : queue) {
            Log.i(TAG, record.toString());
        }
        queue.clear();
    }

    private static void copy(JSONObject from, JSONObject to) {
        if (from == null) {
            return;
        }
        try {
            for (Iterator<String> keys = from.keys(); keys.hasNext();) {
                String key = keys.next();
                to.put(key, from.get(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
