/**
 * Encoding of the login fields on the wire: the characters in reverse order.
 */
public final class TextCodec {
	public static String encode(String text) {
		return new StringBuffer(text).reverse().toString();
	}
}
