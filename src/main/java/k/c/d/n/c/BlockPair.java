package k.c.d.n.c;

/**
 * Holds two byte arrays as given; the constructor stores the references without copying.
 */
public final class BlockPair
{
	public final byte[] dataBytes;
	public final byte[] errorCorrectionBytes;
	
	public BlockPair(byte[] _first, byte[] _second)
	{
		// Neither array is checked, so either may be null.
		dataBytes = _first;
		errorCorrectionBytes = _second;
	}
}
