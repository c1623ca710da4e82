package app.config;

import android.content.Context;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import app.prefs.Prefs;
import app.support.NetworkStatus;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ConfigTest {
    private static final String CONFIG = "{\"tri\":\"t1\",\"two\":5,\"conLasNod\":30,"
            + "\"verLog\":{\"quaDqu\":1,\"biaCgy\":[\"B1\",\"B2\"]},"
            + "\"cheHedLev\":{\"ribMod\":2,\"legSer\":[\"s1\"]},"
            + "\"llrWhoFil\":[{\"lowCod\":\"c1\",\"bacSch\":\"v1\"}]}";

    private MockWebServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        // Must be set before the fetch reads config.url, so requests reach this server.
        System.setProperty("config.url", server.url("/wgs/gccx").toString());
        context = RuntimeEnvironment.getApplication();
        // Cleared so configs cached by an earlier test cannot satisfy the checks below.
        VersionLogConfig.instance = null;
        HedgeConfig.instance = null;
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        // Sends the next test back to asking ConnectivityManager.
        NetworkStatus.stateKnown = false;
    }

    private static void waitFor(Context context, String key) throws InterruptedException {
        // Polls every 50 ms for up to 5 s (100 × 50 ms) until the key is no longer empty.
        for (int i = 0; i < 100 && "".equals(Prefs.get(context, key, "")); i++) {
            Thread.sleep(50);
        }
    }

    @Test
    public void scheduleFetchesFifteenSecondsAfterStartAndStoresTheAnswer() throws Exception {
        server.enqueue(new MockResponse().setHeader("Content-Type", "application/json").setBody(CONFIG));
        // No request in the first 13 s, then one within the next 5, so the fetch falls between 13
        // and 18 s after start.
        assertNull(server.takeRequest(13, TimeUnit.SECONDS));
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertNotNull(request);
        assertEquals("POST", request.getMethod());
        JSONObject body = new JSONObject(request.getBody().readUtf8());
        assertEquals(context.getPackageName(), body.getString("end"));
        assertEquals(1, body.getInt("fooUgz"));
        assertEquals("treClo", body.getString("ver"));

        // "cheHedLev" is the last key of the answer that is stored.
        waitFor(context, "cheHedLev");
        // Slack for the writes that follow the key waited on.
        Thread.sleep(200);
        assertEquals("t1", Prefs.get(context, "tri", ""));
        // 3 is only the fallback, so reading 5 proves "two" was stored.
        assertEquals(5, Prefs.getInt(context, "two", 3));
        assertEquals(1, VersionLogConfig.instance.quadQueue);
        assertEquals("B2", VersionLogConfig.getBiaList(context).get(1));
        assertEquals(2, HedgeConfig.instance.mode);
        assertEquals("v1", FilterConfig.getValuesByCode(context).get("c1"));
    }

    @Test
    public void refreshOnlyWhenOnlineAndTheIntervalPassed() throws Exception {
        server.enqueue(new MockResponse().setBody("{}"));
        // The tracked state says offline, so the first check must not fetch.
        NetworkStatus.stateKnown = true;
        NetworkStatus.connected = false;
        ConfigScheduler.checkAndRefresh(context);
        NetworkStatus.connected = true;
        // 239 minutes since the last fetch is too soon, while 241 below is enough. The interval
        // therefore lies between the two.
        Prefs.put(context, "hyp", System.currentTimeMillis() - TimeUnit.MINUTES.toMillis(239));
        ConfigScheduler.checkAndRefresh(context);
        assertNull(server.takeRequest(1, TimeUnit.SECONDS));

        Prefs.put(context, "hyp", System.currentTimeMillis() - TimeUnit.MINUTES.toMillis(241));
        ConfigScheduler.checkAndRefresh(context);
        assertNotNull(server.takeRequest(5, TimeUnit.SECONDS));
        // After a fetch, hyp is set to about now.
        assertTrue((long) Prefs.get(context, "hyp", 0L) > System.currentTimeMillis() - 10000);
    }

    @Test
    public void failedRequestClearsHypAndRetriesOnce() throws Exception {
        // The first request is cut off at once, and the second gets the full config.
        server.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START));
        server.enqueue(new MockResponse().setBody(CONFIG));
        Prefs.put(context, "hyp", 123L);
        new ConfigFetcher(context).run();
        assertNotNull(server.takeRequest(5, TimeUnit.SECONDS));
        Thread.sleep(1000);
        // A failed request leaves hyp at 0.
        assertEquals(0L, Prefs.get(context, "hyp", -1L));
        // The single retry arrives within 12 s.
        assertNotNull(server.takeRequest(12, TimeUnit.SECONDS));
        waitFor(context, "tri");
        assertEquals("t1", Prefs.get(context, "tri", ""));
    }

    @Test
    public void answerThatIsNotJsonStoresNothing() throws Exception {
        server.enqueue(new MockResponse().setBody("<html>not json</html>"));
        new ConfigFetcher(context).run();
        assertNotNull(server.takeRequest(5, TimeUnit.SECONDS));
        Thread.sleep(1000);
        assertEquals("", Prefs.get(context, "tri", ""));
        // A body that is not JSON leaves no cached config behind.
        assertNull(VersionLogConfig.getInstance(context));
    }
}
