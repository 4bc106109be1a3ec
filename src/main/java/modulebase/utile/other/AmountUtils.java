/*
 * Formats an amount held in fen (hundredths of a yuan) as a yuan string with two decimals and
 * thousands separators.
 */
package modulebase.utile.other;

/**
 * 金额转换工具类
 */
public class AmountUtils {

	private final static String CURRENCY_FEN_REGEX = "\\-?[0-9]+";

	/**
	 * 将分为单位的转换为元 （除100）
	 */
	public static String changeF2Y(Long amount) {
		// A null amount throws a NullPointerException here.
		if (!amount.toString().matches(CURRENCY_FEN_REGEX)) {
			return "0";
		}
		// Zero returns "0" rather than "0.00".
		if (amount==0)
			return "0";
		String amString = amount.toString();
		boolean b = false;
		if (amString.charAt(0) == '-') {
			amString = amString.substring(1);
			b = true;
		}
		StringBuffer result = new StringBuffer();
		if (amString.length() == 1) {
			result.append("0.0").append(amString);
		} else if (amString.length() == 2) {
			result.append("0.").append(amString);
		} else {
			String intString = amString.substring(0, amString.length() - 2);
			// Walks the integer digits from the right, adding a comma before every fourth, seventh
			// and later digit, and then reverses them. For example 123456 gives "4", "3", "2",
			// then ",1" to make "432,1", which reverses to "1,234" and becomes "1,234.56". The
			// input -5 becomes "0.05" and then "-0.05".
			for (int i = 1; i <= intString.length(); i++) {
				if ((i - 1) % 3 == 0 && i != 1) {
					result.append(",");
				}
				result.append(intString.substring(intString.length() - i, intString.length() - i + 1));
			}
			result = result.reverse();
			result.append(".").append(amString.substring(amString.length() - 2));
		}
		if (b) {
			return "-" + result.toString();
		} else {
			return result.toString();
		}
	}
}
