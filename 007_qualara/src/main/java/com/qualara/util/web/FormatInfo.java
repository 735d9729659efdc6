/*
 * Holds the settings for turning a double into text: number or currency type, a fixed count of
 * decimals, grouping, a numerical locale, a currency locale and optional quote wrapping. Setters
 * store a value and rebuild the cached number formatter when a formatting input changes, and
 * format rebuilds it again before each use. format writes small magnitudes through that formatter
 * and large ones in a mantissa-and-exponent form. For currency it formats the absolute value and
 * splices it into a localized sample amount.
 */
package com.qualara.util.web;

import com.qualara.copyright.Copyright;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

@Copyright(
        "\r\n\r\n" +
                "Licensed Materials - Property of Example\r\n\r\n" +
                "Example Products: Text Analytics\r\n\r\n" +
                "(C) Copyright Example Corp. 2003, 2011\r\n\r\n" +
                "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
                "Schedule Contract with Example Corp.\r\n\r\n")
public class FormatInfo implements Cloneable, Serializable {

    public static final int NUMBER_TYPE = 0;
    public static final int CURRENCY_TYPE = 1;

    public static final int DEFAULT_WIDTH = 20;
    public static final int DEFAULT_DECIMALS = 4;

    private int fFormatType;

    private int fDecimals;
    private boolean fGroupingsUsed = false;

    private Locale fCurrencyLocale;

    private Locale fNumericalLocale = Locale.getDefault();


    /**
     * Not serialized; format rebuilds it on every call, so a deserialized instance still formats.
     */
    private transient NumberFormat fFormatter = DecimalFormat.getInstance();
    boolean fAutoWrapInQuotes = false;

    public FormatInfo() {
        this.initialize(NUMBER_TYPE, DEFAULT_WIDTH, DEFAULT_DECIMALS);
    }

    public FormatInfo(int decimals)
    {
        this(NUMBER_TYPE, DEFAULT_WIDTH, decimals);
    }

    public FormatInfo(int type, int decimals)
    {
        this(type, DEFAULT_WIDTH, decimals);
    }

    public FormatInfo(int type, int width, int decimals)
    {
        int newWidth = (width < 0) ? DEFAULT_WIDTH : width;
        // Negative inputs fall back to the defaults, so FormatInfo(NUMBER_TYPE, 20, -1) formats
        // with 4 decimals.
        int newDecimals = (decimals < 0) ? DEFAULT_DECIMALS : decimals;
        if (newDecimals >= width) {
            newWidth = newDecimals + 10;
        }
        this.initialize(type, newWidth, newDecimals);
    }

    protected void initialize(int type, int width, int decimals)
    {
        this.fFormatType = type;
        this.fDecimals = decimals;
        Locale defaultLocale = Locale.getDefault();
        this.fCurrencyLocale = Locale.getDefault();
        this.updateFormatter();
    }

    public Locale getNumericalLocale()
    {
        return (this.fNumericalLocale != null) ? this.fNumericalLocale : Locale.getDefault();
    }

    public Locale getCurrencyLocale()
    {
        return (this.fCurrencyLocale != null) ? this.fCurrencyLocale : Locale.getDefault();
    }

    public int getType()
    {
        return this.fFormatType;
    }

    public int getDecimals()
    {
        return this.fDecimals;
    }

    public boolean isGroupingUsed()
    {
        return this.fGroupingsUsed;
    }

    public boolean isCurrency()
    {
        return (this.fFormatType == CURRENCY_TYPE);
    }

    public boolean isNumber()
    {
        return (this.fFormatType == NUMBER_TYPE);
    }

    public void setAutoWrapInQuotes(boolean autoWrap)
    {
        this.fAutoWrapInQuotes = autoWrap;
    }

    public void setType(int type)
    {
        int oldType = this.fFormatType;
        // Any code other than CURRENCY_TYPE is stored as NUMBER_TYPE, e.g. 5 becomes 0. The
        // formatter is not rebuilt, because the type is not one of its inputs.
        this.fFormatType = (type == CURRENCY_TYPE) ? CURRENCY_TYPE : NUMBER_TYPE;
    }


    public void setGroupingUsed(boolean aValue) {
        boolean oldGroupingsUsed = this.fGroupingsUsed;
        this.fGroupingsUsed = aValue;
        if (this.fGroupingsUsed != oldGroupingsUsed) {
            this.updateFormatter();
        }
    }

    public void setDecimals(int decimals) {
        int oldDecimals = this.fDecimals;
        // A negative count is ignored and the previous decimals are kept.
        if (decimals >= 0) {
            this.fDecimals = decimals;
            if (this.fDecimals != oldDecimals) {
                this.updateFormatter();
            }
        }
    }

    public void setNumericalLocale(Locale newLocale)
    {
        if (newLocale != null) {
            Locale oldLocale = this.getNumericalLocale();
            this.fNumericalLocale = newLocale;
            if (oldLocale != null && !oldLocale.equals(this.fNumericalLocale)) {
                this.updateFormatter();
            }
        }
    }

    public void setCurrencyLocale(Locale newLocale)
    {
        Locale oldLocale = this.fCurrencyLocale;
        this.fCurrencyLocale = newLocale;
        // Null is accepted here; format then writes the bare number with no currency symbol.
        if (oldLocale == null || !oldLocale.equals(this.fCurrencyLocale)) {
            this.updateFormatter();
        }
    }

    /**
     * Format a double according to the corresponding formatter for this component.
     */
    public String format(double d)
    {

        // Rebuilding first makes the output reflect the current locale, decimals and grouping even
        // if the formatter was never built or was shared by a clone.
        this.updateFormatter();

        int maxIntegerDigits = this.fFormatter.getMaximumIntegerDigits();
        String result = "";
        boolean minusSignNeeded = false;

        if (Double.isNaN(d)) {
            // Return the empty String if the number is Double.NaN
            return result;
        }

        String currencyStr = "";
        String formattedStr = "";
        if (this.fFormatType == CURRENCY_TYPE) {
            double positiveD = Math.abs(d);
            // Magnitudes at or above 10^(maxIntegerDigits-1) switch to scientific form. With a
            // limit of 3 digits, 100.0 becomes "1.0000E2" while 99.5 goes through the formatter.
            // Infinity always goes through the formatter.
            if (!Double.isInfinite(positiveD) && !(positiveD < Math.pow(10, maxIntegerDigits - 1))) {
                formattedStr = this.getScientificNotation(positiveD);
            }
            else {
                formattedStr = this.fFormatter.format(positiveD);
            }

            // A sample of 1 or -1 with no fraction digits yields the locale's symbol placement and
            // negative style. The first '1' is then replaced by the formatted absolute value.
            // Where -1 renders as "-$1" and decimals is 2, -2.5 becomes "-$2.50".
            int sampleNumber = (d >= 0) ? 1 : -1;
            if (this.fCurrencyLocale != null) {
                NumberFormat currencyFormat = NumberFormat.getCurrencyInstance(this.fCurrencyLocale);
                currencyFormat.setMaximumFractionDigits(0);
                currencyStr = currencyFormat.format(sampleNumber);
                result = this.substitute(currencyStr, '1', formattedStr);
            } else {
                result = formattedStr;
            }
        }
        else {
            // The number path formats the signed value, so the formatter supplies the minus sign.
            if (Double.isInfinite(d) || (Math.abs(d) < Math.pow(10, maxIntegerDigits - 1))) {
                result = this.fFormatter.format(d);
            }
            else {
                result = this.getScientificNotation(d);
            }
        }

        // Wrapping applies after either path. An empty result from NaN returns earlier and is
        // never quoted.
        return (this.fAutoWrapInQuotes) ? new StringBuffer("\"" + result + "\"").toString() : result;

    }

    /**
     * Replace the first occurrence of fromChar in the given string with the given text.
     */
    private String substitute(String from, char fromChar, String to)
    {
        String returnStr = "";
        boolean notAppended = true;
        // A null template yields the empty string.
        if (from == null) {
            return returnStr;
        }
        for (int i = 0; i < from.length(); i++) {
            char charAt = from.charAt(i);
            // Only the first match is replaced; later matching characters are copied unchanged.
            if (charAt == fromChar && notAppended) {
                returnStr = returnStr + to;
                notAppended = false;
            }
            else {
                returnStr = returnStr + String.valueOf(charAt);
            }
        }

        return returnStr;
    }

    private String getScientificNotation(double d)
    {
        int exponent = 0;
        String returnStr = "";

        // Only the number path passes negatives; the currency path always passes an absolute
        // value.
        if (d < 0) {
            returnStr = returnStr + "-";
        }
        double newValue = Math.abs(d);

        // Divides down to a mantissa in [1, 10) while counting powers. 12345 becomes 1.2345 with
        // exponent 4, giving "1.2345E4" at 4 decimals. Values below 10, including those below 1,
        // keep exponent 0.
        while (newValue >= 10.0) {
            newValue = newValue / 10;
            exponent++;
        }

        NumberFormat formatter = NumberFormat.getNumberInstance();
        formatter.setMaximumFractionDigits(this.fDecimals);

        returnStr += formatter.format(newValue) + "E" + exponent;

        return returnStr;
    }


    /**
     * Rebuild the number formatter from the numerical locale,
     * the number of decimals and the grouping setting.
     */
    private void updateFormatter()
    {
        this.fFormatter = DecimalFormat.getNumberInstance(this.getNumericalLocale());
        // Equal minimum and maximum fix the decimals, so with 2 decimals 3.1 formats as "3.10".
        this.fFormatter.setMaximumFractionDigits(this.fDecimals);
        this.fFormatter.setMinimumFractionDigits(this.fDecimals);
        this.fFormatter.setGroupingUsed(this.fGroupingsUsed);
    }

    @Override
    public Object clone()
    {
        try {
            // The copy is shallow and shares the formatter object until either instance rebuilds
            // it. format rebuilds it on every call.
            return (FormatInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            // Unreachable in practice, since the class implements Cloneable.
            throw new InternalError();
        }
    }

}
