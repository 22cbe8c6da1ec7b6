/*
 * Drives MPAgent and PCToHashMap directly, as the native game would, and reads what MPAgent sends
 * from the "MPMetrics" log tag. Property maps are filled by index through PCToHashMap before
 * MPAgent is handed those indexes. The indexes come from AppTest.nextMapIndex because the rule on
 * which indexes are taken holds across the whole process.
 */
package com.lorverel.dmw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;

public class AnalyticsTest extends AppTest {

    @Test
    public void mpAgentSendsNothingBeforeItsTokenThenEverythingOnFlush() throws Exception {
        // Before a token is set, an event sends nothing, even when flushed.
        MPAgent.trackNameOnly("too early");
        MPAgent.flush();
        idle();
        assertTrue(logs("MPMetrics").isEmpty());

        int superMap = nextMapIndex();
        PCToHashMap.createOneHashMap(superMap);
        PCToHashMap.setObject(superMap, "server", "s1");
        int eventMap = nextMapIndex();
        PCToHashMap.createOneHashMap(eventMap);
        PCToHashMap.setObject(eventMap, "level", 5);
        int addMap = nextMapIndex();
        PCToHashMap.createOneHashMap(addMap);
        PCToHashMap.setObject(addMap, "gold", "3");

        MPAgent.sharedAPIWithToken("token-1");
        MPAgent.registerSuperProperties(superMap);
        MPAgent.identifyUser("player-9");
        MPAgent.track("level up", eventMap);
        MPAgent.setUserProperty("hero", "name");
        MPAgent.incrementUserProperties(addMap);
        idle();
        // Calls made after the token stay queued through an idle; only the flush below writes them
        // to the log.
        assertTrue(logs("MPMetrics").isEmpty());
        MPAgent.flush();

        List<String> sent = logs("MPMetrics");
        // Flushing sends three messages in this order: the tracked event, the $set message, then
        // the $add message. registerSuperProperties and identifyUser add no message of their own.
        assertEquals(3, sent.size());
        JSONObject event = new JSONObject(sent.get(0));
        assertEquals("level up", event.getString("event"));
        JSONObject properties = event.getJSONObject("properties");
        // The integer 5 comes back as "5", and the super property, distinct id and token are all
        // merged into the event's properties.
        assertEquals("5", properties.getString("level"));
        assertEquals("s1", properties.getString("server"));
        assertEquals("player-9", properties.getString("distinct_id"));
        assertEquals("token-1", properties.getString("token"));
        JSONObject set = new JSONObject(sent.get(1));
        assertEquals("hero", set.getJSONObject("$set").getString("name"));
        assertEquals("player-9", set.getString("$distinct_id"));
        assertEquals(3, new JSONObject(sent.get(2)).getJSONObject("$add").getInt("gold"));
    }

    @Test
    public void hashMapsAreCreatedFilledAndRemovedByIndex() {
        // skipped is taken first but created last, so it falls below the last index taken and no
        // map can be read for it.
        int skipped = nextMapIndex();
        int index = nextMapIndex();
        PCToHashMap.createOneHashMap(index);
        PCToHashMap.setObject(index, "name", "hero");
        PCToHashMap.setObject(index, "level", 5);
        PCToHashMap.setObject(index, "speed", 1.5f);
        idle();
        HashMap<String, String> map = PCToHashMap.getOneHashMap(index);
        assertEquals("hero", map.get("name"));
        assertEquals("5", map.get("level"));
        // Every value is kept in string form: 5 as "5" and 1.5f as "1.5".
        assertEquals("1.5", map.get("speed"));

        PCToHashMap.removeOneHashMap(index);
        idle();
        assertNull(PCToHashMap.getOneHashMap(index));

        PCToHashMap.createOneHashMap(skipped);
        idle();
        assertNull(PCToHashMap.getOneHashMap(skipped));
    }
}
