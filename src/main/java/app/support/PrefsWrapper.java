/*
 * Stores and reads typed values in one named SharedPreferences file, choosing the typed getter or
 * setter from the runtime class of the value or the default. Every put writes at once through
 * ApplyCompat, which uses apply when the Editor has it and commit otherwise. The single editor
 * made in the constructor is reused for all writes.
 */
package app.support;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class PrefsWrapper {
	
	/**
	 * Static, so each new wrapper replaces it with its own application context.
	 */
	public static Context appContext;
	public SharedPreferences prefs;
	public SharedPreferences.Editor editor;
	
	public PrefsWrapper(Context context, String name) {
		appContext = context.getApplicationContext();
		prefs = appContext.getSharedPreferences(name, Context.MODE_PRIVATE);
		editor = prefs.edit();
	}
	
	/**
	 * Reads a value of the type of the default; other types give null.
	 */
	public Object get(String key, Object defVal) {
		
		Object ret = null;
		
		if (defVal instanceof String) {
			ret = prefs.getString(key, (String) defVal);
		} else if (defVal instanceof Integer) {
			// For example, get(k, 0) returns an Integer. If a value of another type is stored
			// under k, the typed getter throws ClassCastException.
			ret = prefs.getInt(key, (Integer) defVal);
		} else if (defVal instanceof Boolean) {
			ret = prefs.getBoolean(key, (Boolean) defVal);
		} else if (defVal instanceof Float) {
			ret = prefs.getFloat(key, (Float) defVal);
		} else if (defVal instanceof Long) {
			ret = prefs.getLong(key, (Long) defVal);
		}
		return ret;
	}
	
	/**
	 * Stores a value; unknown types are stored as their string form.
	 */
	public void put(String key, Object obj) {
		if (obj instanceof String) {
			editor.putString(key, (String) obj);
		} else if (obj instanceof Integer) {
			editor.putInt(key, (Integer) obj);
		} else if (obj instanceof Boolean) {
			editor.putBoolean(key, (Boolean) obj);
		} else if (obj instanceof Float) {
			editor.putFloat(key, (Float) obj);
		} else if (obj instanceof Long) {
			editor.putLong(key, (Long) obj);
		} else {
			// A null obj fails every instanceof test and reaches this call, so put needs a
			// non-null value.
			editor.putString(key, obj.toString());
		}
		
		ApplyCompat.applyOrCommit(editor);
	}
	
	/**
	 * 尝试调用apply方法 通过反射
	 */
	public static class ApplyCompat {
		/**
		 * Looked up once, when ApplyCompat is first used; null when the Editor has no apply
		 * method.
		 */
		public static final Method applyMethod = resolveApply();
		
		private static Method resolveApply() {
			Method method = null;
			try {
				method = SharedPreferences.Editor.class.getMethod("apply");
			} catch (NoSuchMethodException unused) {
			}
			return method;
		}
		
		/**
		 * If the reflective apply fails, control falls through to the synchronous commit, so the
		 * edit is still saved.
		 */
		public static void applyOrCommit(SharedPreferences.Editor editor) {
			try {
				if (applyMethod != null) {
					applyMethod.invoke(editor);
					return;
				}
			} catch (IllegalArgumentException ignored) {
				// fall back to commit
			} catch (IllegalAccessException
					ignored) {
				// fall back to commit
			} catch (InvocationTargetException ignored) {
				// fall back to commit
			}
			editor.commit();
		}
	}
}
