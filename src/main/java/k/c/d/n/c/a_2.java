package k.c.d.n.c;

/**
 * Holds two byte arrays as given; the constructor stores the references without copying.
 */
public final class a_2
{
	public final byte[] a;
	public final byte[] b;
	
	public a_2(byte[] _first, byte[] _second)
	{
		a = _first;
		b = _second;
	}
}
