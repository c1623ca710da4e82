/*
 * Static slots filled by PermissionActivity's reflective overlay check.
 */
package app.support;

public class ReflectionCache {
	
	public static Class appOpsClass;
	public static Object appOpsService;
	
}
