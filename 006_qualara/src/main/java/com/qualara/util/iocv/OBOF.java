/*
 * Formats a Double as plain decimal text for format codes 5 and 17. When the formatted text is
 * wider than the field, it falls back to Double.toString.
 */
package com.qualara.util.iocv;

import com.qualara.util.factory.IFactory;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public class OBOF extends IOCVWorker {
    public OBOF (IFactory factory){
        super(factory);
    }
    public Class getSpec() throws ClassNotFoundException{
        return Class.forName("com.qualara.util.iocv.IOutputConverterSpec");
    }
    
    public Object create(Object spec) throws Exception{
       	String s = null;
        IOConverterSpec in = (IOConverterSpec)spec;
		Object obj = in.getSource();
		if (obj instanceof Double && (in.getFormat() == 5 || in.getFormat() == 17)){
		    int decimals = in.getDecimals();
            double value = ((Double)obj).doubleValue();
			s = Functions.isOBOSP(value, in.getWidth(), decimals, in.getIOCVSettings());
			if (s == null){
			    NumberFormat nf = new DecimalFormat();
                // Only a maximum is set, so trailing zeros are dropped: 2.50 with 2 decimals gives
                // "2.5".
                nf.setMaximumFractionDigits(decimals);
                // With grouping off, 12345 prints as "12345", not "12,345".
                nf.setGroupingUsed(false);
                String tmp = nf.format(value); 
                // too wide for the field: fall back to the plain Double text
                if (tmp.length() > in.getWidth()) {
                    tmp = new String(((Double)obj).toString());
                }
                s = tmp;
			}
	    }
        return (s);
    }
}
