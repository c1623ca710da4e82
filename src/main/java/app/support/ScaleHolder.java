/*
 * Shared densities recorded by ScaledActivity; a density of zero means not yet recorded.
 */
package app.support;

public class ScaleHolder {
	
	public static float scaledDensity;
	public static float density;
}
