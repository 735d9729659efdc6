/*
 * Formats a Double date-time in seconds as day-month-year hours:minutes text, adding seconds when
 * the width allows. After the Functions.isOBOSP check, values under one day are rejected. OBDTEX
 * then splits the value, and the width picks one of two MessageFormat patterns.
 */
package com.qualara.util.iocv;

import com.qualara.util.factory.IFactory;

import java.text.DecimalFormat;
import java.text.FieldPosition;
import java.text.MessageFormat;

public class OBODT extends IOCVWorker {
	public OBODT(IFactory factory){
        super(factory);
    }
    public Class getSpec() throws ClassNotFoundException{
        return Class.forName("com.qualara.util.iocv.IOutputConverterSpec");
    }
    
	/*IOutputConverterSpec 
		-converts a Double date-time (seconds) into a
		 day-month-year hour:minute[:second] string
		Errors:	IOCVException
	*/
    public Object create(Object spec) throws Exception{	    
 		String s = null;
        IOConverterSpec in = (IOConverterSpec)spec;
		Object obj = in.getSource();
		int format = in.getFormat();
		if (obj instanceof Double && format == 22){
		    double aDateTime = ((Double)obj).doubleValue();
		    int width = in.getWidth();
		    int decimals = in.getDecimals();
			s = Functions.isOBOSP(aDateTime, width, decimals, in.getIOCVSettings());
			if (s == null) {
			    // 86400 seconds is one day, and the rejected Double becomes the message argument.
			    if (aDateTime < 86400.0) {
			        Object o[] = {obj};
			        throw new IOCVException(this, "Invalid_Internal_Date", o);
			    }
			    // Widths below 17 cannot hold the short form, so "*" is returned.
			    if (width < 17){
					return new String("*");
			    }
			    OBDTEX dateComp = new OBDTEX(obj);
				
            	StringBuffer buffer = new StringBuffer();
				
				String grr = Functions.findMonth(dateComp.getMonth());
				Object[] vups = {new Integer(dateComp.getDay()), grr, new Integer(dateComp.getYear()), 
			        new Integer(dateComp.getHours()), new Integer(dateComp.getMinutes()) , new Double(dateComp.getSeconds())};
		        Object[] shortVups = {new Integer(dateComp.getDay()), grr, new Integer(dateComp.getYear()), 
					new Integer(dateComp.getHours()), new Integer(dateComp.getMinutes())};
				MessageFormat mf;
				DecimalFormat nf2 = new DecimalFormat("00.");
				// Width 17 omits the seconds, while 18 and over use the six-argument array vups.
				if (width < 18){
				    mf = new MessageFormat("{0}-{1}-{2} {3}:{4}");
				    mf.setFormat(2, new DecimalFormat("0000"));
				    // Hours print without padding, while minutes and the four-digit year are
				    // padded with zeros, so 9 hours 5 minutes prints as "9:05".
				    mf.setFormat(3, new DecimalFormat("#0"));
				    mf.setFormat(4, new DecimalFormat("00"));
				    mf.format(shortVups, buffer, new FieldPosition(1));
				}
				else {
					mf = new MessageFormat("{0}-{1}-{2} {3}:{4}:{5}");
                    mf.setFormat(2, new DecimalFormat("0000"));
                    mf.setFormat(3, new DecimalFormat("#0"));
                    mf.setFormat(4, new DecimalFormat("00"));
					mf.setFormat(5, nf2);
					// The fraction shows only at width 21 or more with non-zero decimals. For
					// example, 5.25 seconds with 2 decimals prints "05.25", and otherwise "05".
					if (width >= 21 && decimals != 0){
						nf2.setMaximumFractionDigits(decimals);
						nf2.setMinimumFractionDigits(decimals);
					}
					else {
						nf2.setMaximumFractionDigits(0);
						nf2.setDecimalSeparatorAlwaysShown(false);
					}
					mf.format(vups, buffer, new FieldPosition(1));
				}
				s = new String(buffer);
			}
	    }
        return (s);
    }
}
