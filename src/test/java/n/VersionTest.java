package n;

import org.junit.Test;

import k.c.d.n.c.b_2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class VersionTest {

    @Test
    public void versionsCompareAndPrint() {
        assertEquals("1.3.61", a_2.f.toString());
        assertTrue(new a_2(1, 4, 0).compareTo(a_2.f) > 0);
        assertTrue(new a_2(1, 3, 60).compareTo(a_2.f) < 0);
        assertEquals(new a_2(1, 3, 61), a_2.f);
        assertEquals(66365, a_2.f.hashCode());
        assertNotEquals(a_2.f, "1.3.61");
        for (int[] parts : new int[][]{{256, 0, 0}, {0, -1, 0}, {0, 0, 256}}) {
            try {
                new a_2(parts[0], parts[1], parts[2]);
                fail();
            } catch (IllegalArgumentException expected) {
                assertTrue(expected.getMessage().startsWith("Version components are out of range"));
            }
        }
    }

    @Test
    public void comparingWithNullNamesTheParameter() {
        try {
            a_2.f.compareTo(null);
            fail();
        } catch (IllegalArgumentException expected) {
            assertEquals("Parameter specified as non-null is null: method n.a_2.compareTo, parameter other",
                    expected.getMessage());
            assertEquals("n.a_2", expected.getStackTrace()[0].getClassName());
        }
    }

    @Test
    public void gridStoresByRowAndPrints() {
        b_2 grid = new b_2(3, 2);
        grid.b(2, 0, 1);
        grid.c(0, 1, true);
        grid.b(1, 1, 5);
        assertEquals(1, grid.a[0][2]);
        assertEquals(1, grid.a(0, 1));
        assertEquals(" 0 0 1\n 1   0\n", grid.toString());
    }
}
