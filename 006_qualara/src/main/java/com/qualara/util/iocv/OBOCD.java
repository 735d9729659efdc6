/*
 * Builds currency text as a prefix, the grouped magnitude and a suffix, taking the separators and
 * affixes from a CurrencySetting. The sign appears only through the negative prefix and suffix.
 */
package com.qualara.util.iocv;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.FieldPosition;
import java.text.MessageFormat;

public class OBOCD {
	
	private static char kFillCharacter = '*';
	private static String kFormattingPattern = "#,##0.000";
	
	public static String asString(double aValue, int width, int decimals, CurrencySetting cc, IOCVSettings settings){
		String result = null;
		// A non-null result from Functions.isOBOSP is returned as is.
		String what = Functions.isOBOSP(aValue, width, decimals, settings);
		if (what == null){
			boolean isNegative = aValue < 0.0;
			double value;

			if (isNegative){
				value = -aValue;
			} 
			else {
				value = aValue;
			}
			DecimalFormatSymbols decimalSymbols = new DecimalFormatSymbols();
			
			// separator setting 1 groups with ',' and uses '.' for decimals
			if (cc.getDecimalSeparator() == 1) {
				decimalSymbols.setGroupingSeparator(',');
				decimalSymbols.setDecimalSeparator('.');
			} 
			else {
				decimalSymbols.setGroupingSeparator('.');
				decimalSymbols.setDecimalSeparator(',');
			}
			// The pattern supplies grouping by threes, and its fraction count is then overridden
			// to exactly decimals. For example, -1234.5 with decimals 2 and separator 1 becomes
			// "1,234.50" between the negative prefix and suffix.
			DecimalFormat df = new DecimalFormat(kFormattingPattern);
			df.setMaximumFractionDigits(decimals);
			df.setMinimumFractionDigits(decimals);
			// With decimals 0 no separator is printed, so 12.0 gives "12".
			if (decimals == 0){
				df.setDecimalSeparatorAlwaysShown(false);
			}
			df.setMinimumIntegerDigits(1);
			df.setDecimalFormatSymbols(decimalSymbols);
			
			StringBuffer buffer = new StringBuffer();
			String prefix = null; String suffix = null;
			if (isNegative){
				prefix = cc.getNegativeValuesPrefix();
				suffix = cc.getNegativeValuesSuffix();
			}
			else {
				prefix = cc.getAllValuesPrefix();
				suffix = cc.getAllValuesSuffix();
			}
			Object[] str = {prefix, new Double(value), suffix}; 
			MessageFormat mf = new MessageFormat("{0}{1}{2}");
			mf.setFormat(1, df);
			mf.format(str, buffer, new FieldPosition(0));
			result = new String(buffer);
		}
		return (result);
	}

}
