/*
 * Formats a Double date value as day, month and year text for four format codes. A non-null result
 * from Functions.isOBOSP is returned unchanged. Otherwise OBDTEX splits the value, the width
 * decides between a two-digit year, a four-digit year or "*", and a MessageFormat fills the
 * pattern chosen by the format code.
 */
package com.qualara.util.iocv;

import com.qualara.util.factory.IFactory;

import java.text.DecimalFormat;
import java.text.FieldPosition;
import java.text.MessageFormat;

public class OBOADA extends IOCVWorker {
	
	/**
	 * In every pattern {0} is the day, {1} the month and {2} the year; the patterns differ only in
	 * order and separator.
	 */
	private static final String kAmurikanDate = "{1}/{0}/{2}";
	private static final String kEuropeanDate = "{0}.{1}.{2}";
	private static final String kSortableDate = "{2}/{1}/{0}";
	private static final String kDate = "{0}-{1}-{2}";
	
	public OBOADA(IFactory factory){
        super(factory);
    }
    public Class getSpec() throws ClassNotFoundException{
        return Class.forName("com.qualara.util.iocv.IOutputConverterSpec");
    }
    public Object create(Object spec) throws Exception{
        String s = null;
        IOConverterSpec in = (IOConverterSpec)spec;
		Object obj = in.getSource();
		int format = in.getFormat();
		if (obj instanceof Double && (format == 23 || 
			format == 39 || format == 38 ||
			format == 20))
		{
			s = Functions.isOBOSP(((Double)obj).doubleValue(), in.getWidth(), in.getDecimals(), in.getIOCVSettings());
			if (s == null){
			    int width = in.getWidth();
			    OBDTEX dateComp = new OBDTEX(obj);
			    int year = dateComp.getYear();
			    int month = dateComp.getMonth();
			    int day = dateComp.getDay();
			    boolean format2digit = Functions.is2DigitYear(year, in.getIOCVSettings().getEpoch());
			    // widths below 10 only fit a two-digit year
			    if (0 <= year && year <= 9999 && ((width >= 10) || format2digit) && width >= 8) {
			        if (width < 10){
			            year %= 100;
			        }
			        String pattern = kDate;
					if (format == 23){
						pattern = kAmurikanDate;
					}
					if (format == 39){
						pattern = kSortableDate;
					}
					if (format == 38){
						pattern = kEuropeanDate;
					}
					StringBuffer buffer = new StringBuffer();
					Object grr = null;
					if (format == 20){
			        	// Format 20 shows the month through Functions.findMonth instead of as a
			        	// number.
			        	grr = Functions.findMonth(month);
					}
					else {
			            grr = new Integer(month);
					}
					Object[] vups = {new Integer(day), grr, new Integer(year)};
					MessageFormat mf = new MessageFormat(pattern);
					DecimalFormat nf = null;
					if (year > 99){
						nf = new DecimalFormat("0000");
					}
					else {
						nf = new DecimalFormat("00");
					}
					// The format is set by argument index, so the year keeps it wherever the
					// pattern puts {2}. For example, with format 23 the year 1999 gives
					// "12/31/1999" at width 10 and "12/31/99" at width 8.
					mf.setFormatByArgumentIndex(2, nf);
					mf.format(vups, buffer, new FieldPosition(1));
					s = new String(buffer);
				}
				else {
					s = new String("*");
				}
			}
	    }
        return (s);
    }
}
