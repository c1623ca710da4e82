/*
 * Parses the JSON object stored under "verLog" into a volatile singleton of four integers, a
 * string and four string lists. getInstance loads it lazily from Prefs, and applyConfig reloads it
 * whenever a new verLog arrives. The list getters return the configured list when it has items.
 * Otherwise three of them return a new one-item list holding a fixed literal, and getOutreachList
 * returns a new empty list.
 */
package app.config;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.prefs.Prefs;

public class VersionLogConfig {
    public int dipValue;
    public int topMargin;
    public int quadQueue;
    public int cap;
    public String barFeq;
    public List<String> outreachList;
    public List<String> verBufList;
    public List<String> abdList;
    public List<String> biaList;

    public static volatile VersionLogConfig instance;


    /**
     * Example: if the stored verLog has "abd": [], toStringList gives null, so this returns a new
     * list holding only "PLACEMENT_ID_1". With "abd": ["x"], it returns the config's own list.
     */
    public static List<String> getAbdList(Context context) {
        VersionLogConfig config = getInstance(context);
        List<String> abdList = config != null ? config.abdList : null;
        if (config == null || abdList == null || abdList.isEmpty()) {
            abdList = new ArrayList<>();
            if (!TextUtils.isEmpty( "PLACEMENT_ID_1")) {
                abdList.add("PLACEMENT_ID_1");
            }
            if (!TextUtils.isEmpty( "")) {
                abdList.add("");
            }
            if (!TextUtils.isEmpty("")) {
                abdList.add("");
            }
            return abdList;
        }
        return config.abdList;
    }


    /**
     * Same fallback rule as getAbdList, driven by the verBuf array, with "PLACEMENT_ID_2" as the
     * single default item.
     */
    public static List<String> getVerBufList(Context context) {
        VersionLogConfig config = getInstance(context);
        List<String> verBufList = config != null ? config.verBufList : null;
        if (config == null || verBufList == null || verBufList.isEmpty()) {
            verBufList = new ArrayList<>();
            if (!TextUtils.isEmpty( "PLACEMENT_ID_2")) {
                verBufList.add("PLACEMENT_ID_2");
            }
            if (!TextUtils.isEmpty( "")) {
                verBufList.add("");
            }
            if (!TextUtils.isEmpty("")) {
                verBufList.add("");
            }
            return verBufList;
        }
        return config.verBufList;
    }


    /**
     * Same fallback rule, driven by the biaCgy array, with "PLACEMENT_ID_3" as the default item.
     */
    public static List<String> getBiaList(Context context) {
        VersionLogConfig config = getInstance(context);
        List<String> biaList = config != null ? config.biaList : null;
        if (config == null || biaList == null || biaList.isEmpty()) {
            biaList = new ArrayList<>();
            if (!TextUtils.isEmpty( "PLACEMENT_ID_3")) {
                biaList.add("PLACEMENT_ID_3");
            }
            if (!TextUtils.isEmpty( "")) {
                biaList.add("");
            }
            if (!TextUtils.isEmpty("")) {
                biaList.add("");
            }
            return biaList;
        }
        return config.biaList;
    }


    /**
     * Falls back to a new empty list when outRea is missing or empty.
     */
    public static List<String> getOutreachList(Context context) {
        VersionLogConfig config = getInstance(context);
        List<String> outreachList = config != null ? config.outreachList : null;
        if (config == null || outreachList == null || outreachList.isEmpty()) {
            outreachList = new ArrayList<>();
            if (!TextUtils.isEmpty("")) {
                outreachList.add("");
            }
            if (!TextUtils.isEmpty("")) {
                outreachList.add("");
            }
            if (!TextUtils.isEmpty("")) {
                outreachList.add("");
            }
            return outreachList;
        }
        return config.outreachList;
    }


    /**
     * Returns null rather than an empty list for a missing or empty array, which is what sends the
     * getters to their fallbacks. Non-string elements are kept in their string form.
     */
    public static List<String> toStringList(JSONArray array) {
        if (array == null || array.length() <= 0) {
            return null;
        }
        List<String> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(array.optString(i));
        }
        return list;
    }

    /**
     * Returns null when nothing is stored or the stored text does not parse. After the first
     * success, this method does not read Prefs again.
     */
    public static VersionLogConfig getInstance(Context context) {
        try {
            if (instance != null) {
                return instance;
            }
            // 尝试从缓存获取
            loadFromPrefs(context);
            return instance;
        } catch (Exception ignored) {

        }
        return instance;
    }

    /**
     * Missing numbers read as 0. Assigning instance only after every field is set means concurrent
     * readers never see a partly filled config. Text that is not an object throws and keeps the
     * old instance.
     */
    public static void parseJson(String jsonStr) throws JSONException {
        JSONObject jsonObject = new JSONObject(jsonStr);
        VersionLogConfig config = new VersionLogConfig();
        config.dipValue = jsonObject.optInt("dip");
        config.topMargin = jsonObject.optInt("seaTop");
        config.quadQueue = jsonObject.optInt("quaDqu");
        config.cap = jsonObject.optInt("cap");
        config.barFeq = jsonObject.optString("barFeqMak");
        config.outreachList = toStringList(jsonObject.optJSONArray("outRea"));
        config.verBufList = toStringList(jsonObject.optJSONArray("verBuf"));
        config.abdList = toStringList(jsonObject.optJSONArray("abd"));
        config.biaList = toStringList(jsonObject.optJSONArray("biaCgy"));
        instance = config;
    }


    /**
     * Failures are swallowed, so a missing or bad stored value leaves instance as it was.
     */
    public static void loadFromPrefs(Context context) {
        try {
            String cachedConfig = (String) Prefs.get(context, "verLog", "");
            if (TextUtils.isEmpty(cachedConfig)) {
                return;
            }
            parseJson(cachedConfig);
        } catch (Exception ignored) {
        }
    }
}
