package com.melvavex.hiutils.utils.facility;

public class MatchUtils {
	/** Digits with an optional leading +, spaces or dashes between; 5 to 20 characters. */
	public static boolean checkMatchPhoneNum(String s) {
		return s != null && s.matches("\\+?[0-9][0-9 \\-]{3,18}[0-9]");
	}

	/**
	 * Whether code can be a barcode of the given format (a zxing BarcodeFormat name). Fixed-length numeric
	 * formats check their length and digits; CODE_39 its character set; CODE_128 printable ASCII; others any non-empty text.
	 */
	public static boolean checkMatchCodeString(String code, String format) {
		if (StringUtils.isEmpty(code))
			return false;
		if (format == null)
			return true;
		if (format.equals("EAN_13"))
			return code.matches("[0-9]{13}");
		if (format.equals("EAN_8"))
			return code.matches("[0-9]{8}");
		if (format.equals("UPC_A"))
			return code.matches("[0-9]{12}");
		if (format.equals("UPC_E"))
			return code.matches("[0-9]{8}");
		if (format.equals("ITF"))
			return code.matches("([0-9]{2})+");
		if (format.equals("CODE_39"))
			return code.matches("[0-9A-Z \\-.$/+%]+");
		if (format.equals("CODE_128"))
			return code.matches("[\\x20-\\x7E]+");
		return true;
	}
}
