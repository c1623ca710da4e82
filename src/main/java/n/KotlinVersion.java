package n;

/**
 * Represents a version in the usual format: major, minor and patch.
 */
public final class KotlinVersion implements Comparable {
    
    /**
     * Packs to (1 << 16) + (3 << 8) + 61 = 65536 + 768 + 61 = 66365.
     */
    public static final KotlinVersion CURRENT = new KotlinVersion(1, 3, 61);
    
    /**
     * Creates an instance having the specified major, minor and patch components.
     *
     * @param major The major component. Its range is 0..255 (inclusive).
     * @param minor The minor component. Its range is 0..255 (inclusive).
     * @param patch The patch component. Its range is 0..255 (inclusive).
     */
    public KotlinVersion(int major, int minor, int patch) {
        // The fields are set before the range check, but an out-of-range call throws, so no such
        // instance is ever returned.
        this.major = major;
        this.minor = minor;
        this.patch = patch;
        boolean inRange;
        // The bounds are inclusive, so 255 is accepted and 256 or -1 in any part throws.
        if (0 <= major && 255 >= major && 0 <= minor && 255 >= minor && 0 <= patch && 255 >= patch) {
            inRange = true;
        } else {
            inRange = false;
        }
        if (inRange) {
            // Each part fits in 8 bits, so equal packed values mean equal parts and ordering
            // follows major, then minor, then patch.
            version = (major << 16) + (minor << 8) + patch;
        } else {
            // An out-of-range call names all three parts, for example "1.3.256".
            throw new IllegalArgumentException("Version components are out of range: " + major + '.' + minor + '.' + patch);
        }
    }
    
    public final int major;
    
    public final int minor;
    
    public final int patch;
    
    public final int version;
    
    @Override
    public int compareTo(Object other) {
        
        if (other == null) {
            // This call always throws, so the throw below is never reached.
            n.b.a.Intrinsics.throwParameterIsNullException("other");
            throw null;
        }
        // The packed values lie in 0..0xFFFFFF, so this subtraction cannot overflow.
        return this.version - ((KotlinVersion) other).version;
    }
    
    @Override
    public boolean equals(Object other) {
        
        if (this == other) return true;
        // Anything that is not a KotlinVersion becomes null here and so compares unequal, with no
        // exception.
        KotlinVersion it = (KotlinVersion) (!(other instanceof KotlinVersion) ? null : other);
        // Only the packed value is compared, which matches hashCode.
        return (it != null ? this.version == it.version : false);
    }
    
    @Override
    public int hashCode() {
        return version;
    }
    
    @Override
    public String toString() {
        // Prints the three parts, for example "1.3.61", never the packed value.
        return this.major + "." + this.minor + "." + this.patch;
    }
}
