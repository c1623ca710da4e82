/*
 * Unit tests for the KotlinVersion value class and the ByteMatrix grid: ordering, equality,
 * hashing, range checks and null handling of versions, then cell indexing and text output of the
 * grid.
 */
package n;

import org.junit.Test;

import k.c.d.n.c.ByteMatrix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class VersionTest {

    @Test
    public void versionsCompareAndPrint() {
        assertEquals("1.3.61", KotlinVersion.CURRENT.toString());
        assertTrue(new KotlinVersion(1, 4, 0).compareTo(KotlinVersion.CURRENT) > 0);
        assertTrue(new KotlinVersion(1, 3, 60).compareTo(KotlinVersion.CURRENT) < 0);
        assertEquals(new KotlinVersion(1, 3, 61), KotlinVersion.CURRENT);
        // 66365 matches 1 × 65536 + 3 × 256 + 61, the three components packed one byte each, which
        // the 0 to 255 range checked below keeps from overlapping.
        assertEquals(66365, KotlinVersion.CURRENT.hashCode());
        assertNotEquals(KotlinVersion.CURRENT, "1.3.61");
        for (int[] parts : new int[][]{{256, 0, 0}, {0, -1, 0}, {0, 0, 256}}) {
            try {
                new KotlinVersion(parts[0], parts[1], parts[2]);
                fail();
            } catch (IllegalArgumentException expected) {
                assertTrue(expected.getMessage().startsWith("Version components are out of range"));
            }
        }
    }

    @Test
    public void comparingWithNullNamesTheParameter() {
        try {
            KotlinVersion.CURRENT.compareTo(null);
            fail();
        } catch (IllegalArgumentException expected) {
            assertEquals("Parameter specified as non-null is null: method n.KotlinVersion.compareTo, parameter other",
                    expected.getMessage());
            assertEquals("n.KotlinVersion", expected.getStackTrace()[0].getClassName());
        }
    }

    @Test
    public void gridStoresByRowAndPrints() {
        // Width 3, height 2: set(x, y, value) lands in bytes[y][x], true is stored as 1, and
        // toString writes 0 and 1 as " 0" and " 1" but the 5 as two spaces.
        ByteMatrix grid = new ByteMatrix(3, 2);
        grid.set(2, 0, 1);
        grid.set(0, 1, true);
        grid.set(1, 1, 5);
        assertEquals(1, grid.bytes[0][2]);
        assertEquals(1, grid.get(0, 1));
        assertEquals(" 0 0 1\n 1   0\n", grid.toString());
    }
}
