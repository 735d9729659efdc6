package com.qualara.rosetta.component.util;

import com.qualara.copyright.Copyright;

import java.text.DateFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Date;
import java.util.Locale;

@Copyright(
        "\r\n" +
        "\r\n" +
        "Licensed Materials - Property of Example Corp.\r\n" +
        "\r\n" +
        "Example Products: Sample Analyzer\r\n" + 
        "\r\n" +
        "(C) Copyright Example Corp. 2003, 2011\r\n" +
        "\r\n" +
        "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
        "Schedule Contract with Example Corp.\r\n" +
        "\r\n")
public final class FormatHelper
{
	private final int MIN_DECIMAL_FRACTION_DIGITS = 1;
	private final int MAX_DECIMAL_FRACTION_DIGITS = 3;
	
	private final int MIN_PERCENT_FRACTION_DIGITS = 1;
	private final int MAX_PERCENT_FRACTION_DIGITS = 2;
	
	private DateFormat dateFormatter;
	private DateFormat timeFormatter;
	private DateFormat dateTimeFormatter;

	private NumberFormat decimalFormatter;
	private NumberFormat integerFormatter;
	private NumberFormat percentFormatter;
	
	/**
	 * A lazily created shared instance using the default locale. Both it and the lazily built
	 * formatters below are unsynchronized, so calls must stay on one thread.
	 */
	private static FormatHelper instance;
	
	private char decimal_separator_char;
	
	private final Locale locale;
	
	public FormatHelper()
	{
		this(Locale.getDefault());
	}
	public FormatHelper(Locale locale)
	{ 
		// The separator and the decimal formatter both use the given locale; formatDecimal with
		// three arguments relies on the two agreeing.
		this.locale = locale;
		decimal_separator_char = new DecimalFormatSymbols(locale).getDecimalSeparator();
	}

	
	public static FormatHelper getInstance()
	{
		if (instance == null)
		{
			instance = new FormatHelper();
		}
		return instance;
		
	}
	
	public String formatDate(Date date)
	{
		if (dateFormatter == null)
		{
			dateFormatter = DateFormat.getDateInstance(DateFormat.MEDIUM);
		}
		return dateFormatter.format(date);
	}
	
	
	public String formatTime(Date date)
	{
		if (timeFormatter == null)
		{
			timeFormatter = DateFormat.getTimeInstance(DateFormat.MEDIUM);
		}
		return timeFormatter.format(date);
	}
	
	public String formatDateTime(Date date)
	{
		if (dateTimeFormatter == null)
		{
			dateTimeFormatter = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM);
		}
		return dateTimeFormatter.format(date);
	}
	
	public String formatPercent(double number)
	{
		if (percentFormatter == null)
		{
			percentFormatter = NumberFormat.getPercentInstance();
			percentFormatter.setMinimumFractionDigits(MIN_PERCENT_FRACTION_DIGITS);
			percentFormatter.setMaximumFractionDigits(MAX_PERCENT_FRACTION_DIGITS);
		}
		return percentFormatter.format(number);
	}
	
	public String formatPercent(Number number)
	{
		return formatPercent(number.doubleValue());
	}
		
	
	private NumberFormat getDecimalFormat()
	{
		if (decimalFormatter == null)
		{
			decimalFormatter = NumberFormat.getNumberInstance(locale);
			decimalFormatter.setMinimumFractionDigits(MIN_DECIMAL_FRACTION_DIGITS);
			decimalFormatter.setMaximumFractionDigits(MAX_DECIMAL_FRACTION_DIGITS);
		}
		return decimalFormatter;
	}
	
	

	private NumberFormat getIntegerFormat()
	{
		if (integerFormatter == null)
		{
			integerFormatter = NumberFormat.getNumberInstance();
		}
		return integerFormatter;
	}
	
	public String formatInteger(int number)
	{
		return getIntegerFormat().format(number);
	}

	public String formatInteger(double number)
	{
		return getIntegerFormat().format(number);
	}

	public String formatInteger(Number number)
	{
		return formatInteger(number.intValue());

	}
	
	public String formatDecimal(double number)
	{
		return getDecimalFormat().format(number);
	}
	
	/**
	 * Formats the number with a maximum number of digits after the decimal point other than
	 * the default MAX_DECIMAL_FRACTION_DIGITS; the shared formatter keeps its default afterwards.
	 * 
	 * @param number The number to convert to a String.
	 * @param maxFractions The maximum number of digits after the decimal point.
	 * @see #MAX_DECIMAL_FRACTION_DIGITS 
	 * @return The text representation to the requested number of digits
	 */
	public String formatDecimal(double number, int maxFractions)
	{
		NumberFormat format = getDecimalFormat();
		int oldMax = format.getMaximumFractionDigits();
		int oldMin = format.getMinimumFractionDigits();
		String text = ""; //$NON-NLS-1
		
		try
		{
			// The shared formatter is changed only for the duration of this call and restored in
			// finally, so a failure while formatting cannot leave the new maximum in place.
			format.setMaximumFractionDigits(maxFractions);
			text = format.format(number);
		}
		finally
		{
			format.setMaximumFractionDigits(oldMax);
			format.setMinimumFractionDigits(oldMin);
		}
		return text;
	}
	
	/**
	 * Formats the number with up to maxFractions digits after the decimal point and then cuts the
	 * digits after the decimal point once the given number of significant digits (counted from the
	 * first non-zero digit) has been reached, keeping at least one digit after the decimal point.
	 * 
	 * @param number The number to convert to a String.
	 * @param maxFractions The maximum number of digits after the decimal point.
	 * @param maxSignificantFiguresAfterDecimalPlace the maximum number of significant figures.
	 * @see #MAX_DECIMAL_FRACTION_DIGITS 
	 * @return The text representation to the requested number of digits
	 */
	public String formatDecimal(double number, int maxFractions, int maxSignificantFiguresAfterDecimalPlace)
	{
		// Example with maxFractions 6 and 2 significant figures: 0.004567 formats as "0.004567",
		// the count reaches zero at the 5, and the number is re-formatted with 4 digits, giving
		// "0.0046".
		String allDigits = formatDecimal(number, maxFractions);
		boolean found_decimal_separator = false;
		boolean found_first_sig_digit = false;
		
		int req_dp = 0;
		int count_sig_figs = maxSignificantFiguresAfterDecimalPlace;
		
		for (int char_idx = 0; char_idx < allDigits.length(); char_idx++)
		{
			char ch = allDigits.charAt(char_idx);
			
			if (Character.isDigit(ch))
			{
				if (ch != '0')
				{
					found_first_sig_digit = true;
				}
				
				// Once the first non-zero digit has been seen, every later digit counts, zeros
				// included; digits before the decimal separator also use up the count.
				if ((ch != '0') || (found_first_sig_digit))
				{
					count_sig_figs--;
				}
			}
			
			if (!found_decimal_separator && ch==decimal_separator_char)
			{
				found_decimal_separator = true;
			}
			
			// only consider the characters from the decimal separator on
			if (found_decimal_separator)
			{
				if (Character.isDigit(ch))
				{
					req_dp++;					
				}
				
				if (count_sig_figs<=0)
				{
					// we must *always* place at least one digit after the decimal place
					if (req_dp<1)
					{
						req_dp=1;
					}
					// Re-formatting rounds the number rather than truncating the text, so the
					// result can differ in its last digit from a simple cut of allDigits.
					return formatDecimal(number, req_dp);
				}
			}
	
		}
		// When the count is never used up, the full text at maxFractions digits is returned.
		return allDigits;		
	}
	
	
	public String formatDecimal(Number  number)
	{
		return formatDecimal(number.doubleValue());
	}
	
	
	public String formatDecimal(Number  number, int maxFractions)
	{
		return formatDecimal(number.doubleValue(), maxFractions);
	}

	
    public String formatObject(Object object)
    {
        // Only Double gets decimal formatting; other Numbers fall through to toString, and a null
        // object throws.
        if(object instanceof Double)
        {
            return formatDecimal((Number) object);
        }
        else if (object instanceof Date)
        {
            return formatDateTime((Date) object);
        }
        else
        {
            return object.toString();
        }
    }
}
