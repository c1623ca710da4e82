package n;

/**
 * Represents a version in the usual format: major, minor and patch.
 */
public final class a_2 implements Comparable {
    
    /**
     * Packs to (1 << 16) + (3 << 8) + 61 = 65536 + 768 + 61 = 66365.
     */
    public static final a_2 f = new a_2(1, 3, 61);
    
    /**
     * Creates an instance having the specified major, minor and patch components.
     *
     * @param major The major component. Its range is 0..255 (inclusive).
     * @param minor The minor component. Its range is 0..255 (inclusive).
     * @param patch The patch component. Its range is 0..255 (inclusive).
     */
    public a_2(int major, int minor, int patch) {
        // The fields are set before the range check, but an out-of-range call throws, so no such
        // instance is ever returned.
        this.c = major;
        this.d = minor;
        this.e = patch;
        boolean inRange;
        if (0 <= major && 255 >= major && 0 <= minor && 255 >= minor && 0 <= patch && 255 >= patch) {
            inRange = true;
        } else {
            inRange = false;
        }
        if (inRange) {
            // Each part fits in 8 bits, so equal packed values mean equal parts and ordering
            // follows major, then minor, then patch.
            b = (major << 16) + (minor << 8) + patch;
        } else {
            throw new IllegalArgumentException("Version components are out of range: " + major + '.' + minor + '.' + patch);
        }
    }
    
    public final int c;
    
    public final int d;
    
    public final int e;
    
    public final int b;
    
    @Override
    public int compareTo(Object other) {
        
        if (other == null) {
            // This call always throws, so the throw below is never reached.
            n.b.a.a_2.a("other");
            throw null;
        }
        // The packed values lie in 0..0xFFFFFF, so this subtraction cannot overflow.
        return this.b - ((a_2) other).b;
    }
    
    @Override
    public boolean equals(Object other) {
        
        if (this == other) return true;
        a_2 it = (a_2) (!(other instanceof a_2) ? null : other);
        // Only the packed value is compared, which matches hashCode.
        return (it != null ? this.b == it.b : false);
    }
    
    @Override
    public int hashCode() {
        return b;
    }
    
    @Override
    public String toString() {
        return this.c + "." + this.d + "." + this.e;
    }
}
