/*
 * Formats a Double as currency text by choosing a CurrencySetting and delegating to
 * OBOCD.asString. Formats 3, 4 and 32 use the fixed settings built in the static block. Formats 33
 * to 37 fetch a named setting from the spec's IOCVSettings.
 */
package com.qualara.util.iocv;

import com.qualara.util.ObjectNotFoundException;
import com.qualara.util.factory.IFactory;

public class OBOCC extends IOCVWorker {
	
	/**
	 * Indexed by format - 33, so 33 reads "CCA" and 37 reads "CCE"; the order of the entries
	 * matters.
	 */
	private static String currencyName[] = { 
			"CCA",
			"CCB",
			"CCC",
			"CCD",
			"CCE"
	};

	private static CurrencySetting kCommaSettings;

	private static CurrencySetting kDollarSettings;

	private static CurrencySetting kDotSettings;

	static {
		// OBOCD reads separator 1 as ',' grouping with '.' decimals, and any other value as the
		// reverse.
		kCommaSettings = new CurrencySetting();
		kCommaSettings.setDecimalSeparator(1);
		kDollarSettings = new CurrencySetting("$", "", "-$", "", 1);
		kDotSettings = new CurrencySetting();
		kDotSettings.setDecimalSeparator(0);
	}

	public OBOCC(IFactory factory) {
		super(factory);
	}
	
	public Class getSpec() throws ClassNotFoundException{
		return Class.forName("com.qualara.util.iocv.IOutputConverterSpec");
	}

	private boolean isCCFormat(int format){
		return(format >= 33 && format <=37); 
	}
	
	public Object create(Object spec) throws Exception{
		String value = null;
        IOConverterSpec in = (IOConverterSpec)spec;
		Object obj = in.getSource();
		int format = in.getFormat();
		if (obj instanceof Double && (isCCFormat(format) || format == 3
			|| format == 4 || format == 32))
		{
			double aDouble = ((Double)obj).doubleValue();
			CurrencySetting aCurrency = null;
		    int width = in.getWidth();
		    int decimals = in.getDecimals();
		    if (format == 3){
		        aCurrency = kCommaSettings;
		    }
		    if (format == 4){
		        aCurrency = kDollarSettings;
		    }
		    if (format == 32){
		        aCurrency = kDotSettings;
		    }
			if (isCCFormat(format)) {
				try {
					// A missing named setting surfaces as an IOCVException with "No_CC_Found".
					aCurrency = in.getIOCVSettings().getCurrencySetting(currencyName[format-33]);
				}
				catch (ObjectNotFoundException o){
					throw new IOCVException(this, "No_CC_Found", null);
				}
			}
			value = OBOCD.asString(aDouble, width, decimals, aCurrency, in.getIOCVSettings());
	    }
        return (value);
	}
}
