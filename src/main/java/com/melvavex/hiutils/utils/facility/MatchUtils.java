package com.melvavex.hiutils.utils.facility;

import com.google.zxing.oned.UPCEReader;

public class MatchUtils {
	/** Digits with an optional leading +, spaces or dashes between; 5 to 20 characters. */
	public static boolean checkMatchPhoneNum(String s) {
		return s != null && s.matches("\\+?[0-9][0-9 \\-]{3,18}[0-9]");
	}

	/**
	 * Whether code can be a barcode of the given format (a zxing BarcodeFormat name). Fixed-length numeric
	 * formats check their length and digits, EAN and UPC their check digit too; CODE_39 its character set;
	 * CODE_128 printable ASCII; others any non-empty text.
	 */
	public static boolean checkMatchCodeString(String code, String format) {
		if (StringUtils.isEmpty(code))
			return false;
		if (format == null)
			return true;
		if (format.equals("EAN_13"))
			return code.matches("[0-9]{13}") && checkDigitFits(code);
		if (format.equals("EAN_8"))
			return code.matches("[0-9]{8}") && checkDigitFits(code);
		if (format.equals("UPC_A"))
			return code.matches("[0-9]{12}") && checkDigitFits(code);
		if (format.equals("UPC_E"))
			return code.matches("[0-9]{8}") && checkDigitFits(UPCEReader.convertUPCEtoUPCA(code));
		if (format.equals("ITF"))
			return code.matches("([0-9]{2})+");
		if (format.equals("CODE_39"))
			return code.matches("[0-9A-Z \\-.$/+%]+");
		if (format.equals("CODE_128"))
			return code.matches("[\\x20-\\x7E]+");
		return true;
	}

	/** The EAN/UPC check: the digits, weighted 1, 3, 1, ... from the right, add up to a multiple of ten. */
	private static boolean checkDigitFits(String digits) {
		int sum = 0;
		for (int i = digits.length() - 1, weight = 1; i >= 0; i--, weight = 4 - weight)
			sum += (digits.charAt(i) - '0') * weight;
		return sum % 10 == 0;
	}
}
