/*
 * Keeps one parsed configuration in a volatile static instance built from the JSON object stored
 * under "cheHedLev". parseJson fills a new object completely and assigns it last, so readers see
 * either the previous config or the whole new one. getInstance parses from Prefs on first need,
 * and getServerList supplies a fresh list when no servers are configured.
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

public class HedgeConfig {
    public int mode;
    public int normalLevel;
    public List<String> serverList;

    public static volatile HedgeConfig instance;

    /**
     * Missing ribMod or milNor read as 0. An absent or empty legSer gives a null list rather than
     * an empty one. Text that is not an object throws JSONException and leaves the previous
     * instance in place.
     */
    public static void parseJson(String jsonStr) throws JSONException {
        JSONObject jsonObject = new JSONObject(jsonStr);
        HedgeConfig config = new HedgeConfig();
        config.mode = jsonObject.optInt("ribMod");
        config.normalLevel = jsonObject.optInt("milNor");
        JSONArray array = jsonObject.optJSONArray("legSer");
        List<String> list;
        if (array != null && array.length() > 0) {
            list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(array.optString(i));
            }
        } else {
            list = null;
        }
        config.serverList = list;
        instance = config;
    }


    /**
     * Returns the config's own list when it has items; otherwise a new list, so callers changing
     * the fallback do not touch the config.
     */
    public static List<String> getServerList(Context context) {
        HedgeConfig config = getInstance(context);
        List<String> serverList = config != null ? config.serverList : null;
        if (config == null || serverList == null || serverList.isEmpty()) {
            serverList = new ArrayList<>();
            if (!TextUtils.isEmpty( "")) {
                serverList.add("");
            }
            if (!TextUtils.isEmpty( "")) {
                serverList.add("");
            }
            if (!TextUtils.isEmpty("")) {
                serverList.add("");
            }
            return serverList;
        }
        return config.serverList;
    }

    /**
     * Returns null when nothing is stored or the stored text fails to parse. Once an instance
     * exists, this method does not read Prefs again; applyConfig refreshes it through
     * loadFromPrefs.
     */
    public static HedgeConfig getInstance(Context context) {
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
     * Errors are swallowed, so a bad stored value leaves the current instance unchanged.
     */
    public static void loadFromPrefs(Context context) {
        try {
            String cachedConfig = (String) Prefs.get(context, "cheHedLev", "");
            if (TextUtils.isEmpty(cachedConfig)) {
                return;
            }
            parseJson(cachedConfig);
        } catch (Exception ignored) {
        }
    }
}
