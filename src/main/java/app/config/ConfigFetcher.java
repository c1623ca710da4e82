/*
 * Fetches remote configuration by POSTing a JSON description of the app and device, then stores
 * the returned fields in Prefs. run() builds the request and enqueues it on OkHttp, so results
 * arrive later in a callback. On success the callback decodes the body, saves "tri", and passes
 * the parsed object to applyConfig. applyConfig copies each known key into Prefs and reloads
 * FilterConfig, VersionLogConfig or HedgeConfig when its key arrives. On failure the callback may
 * reset the "hyp" timestamp and, off the main thread, waits and calls run() again on the same
 * instance.
 */
package app.config;

import android.content.Context;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Scanner;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import app.analytics.AnalyticsTracker;
import app.core.AppVersion;
import app.prefs.Prefs;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.Util;

import okio.BufferedSource;

/**
 * 配置拉取任务
 */
public class ConfigFetcher implements Runnable {

    /**
     * Application context used for every Prefs read and write and analytics event, including those
     * made later from the network callback.
     */
    public Context appContext;
    /**
     * Attempt counter for this instance. Starting at 1, the first two run() calls pass the check
     * (1 and 2 are not above 2) and the third returns, so an instance sends at most one request
     * plus one retry.
     */
    public int times = 1;
    public int threshold = 30;
    /**
     * Static arrays, shared by all instances, that are written only inside the threshold-guarded
     * block of onResponse.
     */
    public static int[] levels;
    public static int[] incLen;
    public static int[] decLen;
    public static int lastIndex;

    public ConfigFetcher(Context context) {
        this.appContext = context;
    }

    /**
     * Media type of the POST body; the JSON text built in run() is sent as UTF-8.
     */
    public static final MediaType jsonType = MediaType.parse("application/json; charset=utf-8");

    /**
     * Only keys present in obj are written, so a partial response updates just what it names and
     * leaves other stored values as they were. Keys read with optInt store 0 when the value cannot
     * be read as a number.
     */
    public void applyConfig(JSONObject obj) {
        if (obj.has("legLcv")) {
            Prefs.put(appContext, "legLcv", obj.optString("legLcv"));
        }
        if (obj.has("but")) {
            Prefs.put(appContext, "but", obj.optString("but"));
        }
        if (obj.has("seaCas")) {
            Prefs.put(appContext, "seaCas", obj.optString("seaCas"));
        }
        if (obj.has("squNic")) {
            Prefs.put(appContext, "squNic", obj.optInt("squNic"));
        }
        if (obj.has("runUsaFas")) {
            Prefs.put(appContext, "runUsaFas", obj.optInt("runUsaFas"));
        }
        if (obj.has("patWus")) {
            Prefs.put(appContext, "patWus", obj.optInt("patWus"));
        }
        // run() reads hooClo back as the minute threshold that picks the "ver" value for the next
        // request.
        if (obj.has("hooClo")) {
            Prefs.put(appContext, "hooClo", obj.optInt("hooClo"));
        }
        // ConfigScheduler reads conLasNod as the minute interval for both its refresh gate and its
        // timer period.
        if (obj.has("conLasNod")) {
            Prefs.put(appContext, "conLasNod", obj.optInt("conLasNod"));
        }
        if (obj.has("traCal")) {
            Prefs.put(appContext, "traCal", obj.optInt("traCal"));
        }
        if (obj.has("seaNor")) {
            Prefs.put(appContext, "seaNor", obj.optInt("seaNor"));
        }
        if (obj.has("basSta")) {
            Prefs.put(appContext, "basSta", obj.optInt("basSta"));
        }

        if (obj.has("leg")) {
            Prefs.put(appContext, "leg", obj.optInt("leg"));
        }
        if (obj.has("two")) {
            Prefs.put(appContext, "two", obj.optInt("two"));
        }
        // The array is stored as JSON text and FilterConfig reparses it right away, so the write
        // must come before the load. If the key holds something other than an array, optJSONArray
        // returns null and toString throws. The exception reaches the catch in onResponse, and the
        // keys after this one are not applied.
        if (obj.has("llrWhoFil")) {
            String filterStr = obj.optJSONArray("llrWhoFil").toString();
            Prefs.put(appContext, "llrWhoFil", filterStr);
            FilterConfig.loadFromPrefs(appContext);
        }
        if (obj.has("adj")) {
            Prefs.put(appContext, "adj", obj.optString("adj"));
        }
        if (obj.has("basStw")) {
            Prefs.put(appContext, "basStw", obj.optString("basStw"));
        }
        if (obj.has("verLog")) {
            // As with the filter array, the text is stored first because
            // VersionLogConfig.loadFromPrefs reads it back from Prefs; a non-object value throws
            // here and stops the remaining keys.
            Prefs.put(appContext, "verLog", obj.optJSONObject("verLog").toString());
            VersionLogConfig.loadFromPrefs(appContext);
        }
        if (obj.has("cheHedLev")) {
            // HedgeConfig replaces its instance from this stored text; a non-object value throws
            // and the remaining keys are skipped.
            Prefs.put(appContext, "cheHedLev", obj.optJSONObject("cheHedLev").toString());
            HedgeConfig.loadFromPrefs(appContext);
        }

        if (obj.has("pusEhm")) {
            Prefs.put(appContext, "pusEhm", obj.optString("pusEhm"));
        }

        if (obj.has("recVtb")) {
            Prefs.put(appContext, "recVtb", obj.optString("recVtb"));
        }

        if (obj.has("quaNorRec")) {
            Prefs.put(appContext, "quaNorRec", obj.optString("quaNorRec"));
        }

        if (obj.has("bas")) {
            Prefs.put(appContext, "bas", obj.optString("bas"));
        }

        if (obj.has("preInd")) {
            Prefs.put(appContext, "preInd", obj.optString("preInd"));
        }

        if (obj.has("ext")) {
            Prefs.put(appContext, "ext", obj.optString("ext"));
        }

        if (obj.has("boxAda")) {
            Prefs.put(appContext, "boxAda", obj.optString("boxAda"));
        }

        if (obj.has("staEas")) {
            Prefs.put(appContext, "staEas", obj.optString("staEas"));
        }

        if (obj.has("sinHea")) {
            Prefs.put(appContext, "sinHea", obj.optString("sinHea"));
        }
    }


    @Override
    public void run() {
        // Exceptions while building the request are swallowed, and no retry is scheduled for them.
        try {
            // This event is logged before the attempt check, so it also fires on calls that return
            // at once.
            AnalyticsTracker.logHotEvent(appContext, "1535");
            if (times > 2) return;
            times++;
            // 拉取配置
            // The address can be pointed elsewhere, e.g. at a local server, with -Dconfig.url=...
            String url = System.getProperty("config.url", "https://cdn.example/wgs/gccx");
            int fooUgz = AppVersion.getVersionCode(appContext);
            String end = appContext.getPackageName();
            String androidId = Settings.Secure.getString(appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
            // ANDROID_ID may be null, and JSONObject.put with a null value removes the key; the
            // substitution keeps squWao in the body as a string.
            String squWao = TextUtils.isEmpty(androidId) ? "" : androidId;
            int hooClo = (int) Prefs.get(appContext, "hooClo", 120);
            long lat = (long) Prefs.get(appContext, "lat", 0L);
            long uppEas = (long) Prefs.get(appContext, "uppEas", 0L);
            boolean isSmallSession = false;
            // Example: with hooClo 120 the threshold is 7,200,000 ms. If lat is 10,000,000 and
            // uppEas is 2,000,000, the gap of 8,000,000 ms reaches it, so ver is "box". With both
            // timestamps at their default 0 and a positive hooClo, the gap is 0 and "treClo" is
            // sent.
            if (lat - uppEas >= TimeUnit.MINUTES.toMillis(hooClo)) {
                isSmallSession = true;
            }
            String ver = isSmallSession ? "box" : "treClo";
            JSONObject object = new JSONObject();
            object.put("fooUgz", fooUgz);
            object.put("end", end);
            object.put("squWao", squWao);
            object.put("ver", ver);
            // These fields are fixed literals sent unchanged with every request.
            object.put("pat", "XuiYCHuZp");
            object.put("sinTyb", "WNlvzB");
            object.put("adjLny", "Cit");
            object.put("triFro", "tTQe");
            object.put("verNex", "xF");
            object.put("calOri", "lzeU");
            object.put("rub", "MEbvU");
            object.put("squ", 6975);
            object.put("inaFor", 1966);
            object.put("latThr", 4038);
            // A new client is created on each run. enqueue returns at once, so run() finishes
            // before any response arrives.
            OkHttpClient client = new OkHttpClient();
            RequestBody requestBody = RequestBody.create(jsonType, object.toString());
            Request request = new Request.Builder()
                    .url(url)
                    .post(requestBody)
                    .build();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    AnalyticsTracker.logHotEvent(appContext, "8966");
                    // With no tri stored, hyp is set to 0. The next ConfigScheduler.maybeRefresh
                    // check then finds the interval elapsed and submits a new fetch.
                    String triMD5 = (String) Prefs.get(appContext, "tri", "");
                    if (TextUtils.isEmpty(triMD5)) {
                        Prefs.put(appContext, "hyp", 0L);
                        AnalyticsTracker.logHotEvent(appContext, "7213");
                    }
                    //Retry only on other thread.
                    if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
                        try {
                            // Waits 10 seconds and calls run() on this same instance; the times
                            // counter decides whether a second request actually goes out.
                            Thread.sleep(10 * 1000);
                            run();
                        } catch (Exception ignored) {
                        }
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    AnalyticsTracker.logHotEvent(appContext, "1091");
                    // The HTTP status is not checked; any body that parses as JSON is applied.
                    ResponseBody body = response.body();
                    BufferedSource source = body.source();
                    String responseBody = null;
                    try {
                        MediaType contentType = body.contentType();
                        // The charset comes from the Content-Type header, with UTF-8 used when the
                        // header, its charset or its parsing fails. bomAwareCharset lets a
                        // byte-order mark at the start of the body take precedence.
                        Charset charset = Util.UTF_8;
                        if (contentType != null) {
                            try {
                                if (contentType.charset() != null) {
                                    charset = contentType.charset();
                                }
                            } catch (IllegalArgumentException ignored) {
                            }
                        }
                        responseBody = source.readString(Util.bomAwareCharset(source, charset));
                    } finally {
                        // Closing in finally releases the body even when reading throws.
                        Util.closeQuietly(source);
                    }
                    // 阈值默认为30，此分支不会执行
                    if (threshold > 188) {
                        Scanner scanner = new Scanner(System.in);
                        int n = scanner.nextInt();
                        levels = new int[n];
                        incLen = new int[n];
                        decLen = new int[n];
                        for (int idx = 0; idx < n; idx++) {
                            levels[idx] = scanner.nextInt();
                        }
                        incLen[0] = 1;
                        int i = 1, j = 0;
                        while (i < n) {
                            incLen[i] = 1;
                            j = 0;
                            while (j <= i) {
                                if (levels[i] > levels[j]) {
                                    incLen[i] = Math.max(incLen[i], incLen[j] + 1);
                                }
                                j++;
                            }
                            i++;
                        }
                        decLen[n - 1] = 1;
                        i = n - 2;
                        j = n - 1;
                        while (i >= 0) {
                            decLen[i] = 1;
                            lastIndex = j;
                            while (lastIndex > i) {
                                if (levels[i] > levels[lastIndex]) {
                                    decLen[i] = Math.max(decLen[i], decLen[lastIndex] + 1);
                                }
                                lastIndex--;
                            }
                            i--;
                        }
                        int max = 0;
                        i = 0;
                        while (i < n) {
                            if (incLen[i] + decLen[i] > max) {
                                max = incLen[i] + decLen[i];
                            }
                            i++;
                        }
                        System.out.println(n - max + 1);
                    }
                    try {
                        // A body that is not a JSON object throws, and the catch leaves Prefs
                        // unchanged. A non-empty tri stops ConfigScheduler.schedule from forcing
                        // its 5-minute period and stops onFailure from resetting hyp.
                        JSONObject obj = new JSONObject(responseBody);
                        if (obj.has("tri"))
                            Prefs.put(appContext, "tri", obj.optString("tri"));

                        applyConfig(obj);

                    } catch (Exception ignored) {
                    }


                }
            });

        } catch (Exception ignored) {
        }
    }
}
