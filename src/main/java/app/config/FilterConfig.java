/*
 * Holds filter entries parsed from the JSON array stored under "llrWhoFil". loadFromPrefs reparses
 * the array, and parseEntry puts each element into two shared concurrent maps: one of entry
 * objects and one of code-to-value strings. getValuesByCode and preload load lazily when the maps
 * are empty or lack a code.
 */
package app.config;

import android.content.Context;
import android.text.TextUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import app.prefs.Prefs;

/**
 * 过滤配置
 */
public class FilterConfig {
    /**
     * Keyed by entry code; filled only by parseEntry.
     */
    public static Map<String, FilterConfig> entries = new ConcurrentHashMap<>();
    public String code;
    public String value;
    public static Map<String, String> valuesByCode = new ConcurrentHashMap<>();

    /**
     * Returns the shared live map rather than a copy. Prefs is read only when the map is empty,
     * and the map stays empty if nothing is stored.
     */
    public static Map<String, String> getValuesByCode(Context context) {
        if (!valuesByCode.isEmpty()) {
            return valuesByCode;
        }
        loadFromPrefs(context);
        if (!valuesByCode.isEmpty()) {
            return valuesByCode;
        }
        if (!TextUtils.isEmpty("")) {
            valuesByCode.put("sm", "");
        }
        if (!TextUtils.isEmpty("")) {
            valuesByCode.put("th", "");
        }
        return valuesByCode;
    }


    /**
     * Reloads when the entry map is empty or lacks blackAlias. A null blackAlias makes
     * ConcurrentHashMap.get throw NullPointerException, which the catch swallows, so nothing
     * loads.
     */
    public static void preload(Context context, String blackAlias) {
        try {
            // 配置未加载
            if (entries.size() < 1 || entries.get(blackAlias) == null) {
                loadFromPrefs(context);
            }
        } catch (Exception ignored) {
        }
    }


    /**
     * A non-object element makes item null and throws, which stops loadFromPrefs at that index.
     * Entries already parsed stay. A later entry with the same code overwrites an earlier one in
     * both maps.
     */
    public static void parseEntry(JSONArray array, int i) {
        JSONObject item = array.optJSONObject(i);

        FilterConfig entry = new FilterConfig();
        entry.code = item.optString("lowCod");
        entry.value = item.optString("bacSch");
        item.optInt("adjWra");
        item.optInt("flaCwbPla");

        item.optInt("addGkoCon");

        item.optInt("ste");
        item.optInt("witJme");

        item.optInt("int");

        item.optString("bar");
        item.optString("turTnv");
        item.optString("cycNew");
        item.optString("inaExi");

        item.optString("wabNorPro");
        item.optInt("adaUpp");

        item.optInt("uppHig");
        item.optInt("bicOriTgc");
        item.optInt("dou");

        item.optInt("legLit");

        item.optInt("armEnc");

        item.optLong("cir");

        item.optLong("run");
        item.optLong("bicMod");

        item.optLong("staIsy");
        item.optLong("fla");
        item.optLong("bacFli");
        item.optLong("rubOri");
        item.optBoolean("che");
        item.optBoolean("add");
        item.optBoolean("sovQue");
        item.optBoolean("outGdg");
        item.optBoolean("legHeaNor");
        item.optBoolean("bicAbo");

        if (entries != null) {
            // ConcurrentHashMap rejects null keys and values; optString returns a non-null string,
            // so both puts accept the entry.
            entries.put(entry.code, entry);
        }
        if (valuesByCode != null) {
            valuesByCode.put(entry.code, entry.value);
        }
    }

    /**
     * The maps are not cleared first, so a shorter stored array adds or overwrites entries but
     * removes none. A missing or empty string, or text that is not a JSON array, leaves the maps
     * untouched.
     */
    public static void loadFromPrefs(Context context) {

        try {
            String cachedConfig = (String) Prefs.get(context, "llrWhoFil", "");
            if (TextUtils.isEmpty(cachedConfig)) {
                return;
            }

            JSONArray array = new JSONArray(cachedConfig);
            if (array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    parseEntry(array, i);
                }
            }
        } catch (Exception ignored) {

        }

    }

}
