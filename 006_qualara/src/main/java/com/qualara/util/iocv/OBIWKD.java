/*
 * Maps a weekday name to a number from 1 (SU) to 7 (SA). It upper-cases the first two letters of
 * the first token and looks them up in a static table. Missing-value text yields the
 * system-missing value instead.
 */
package com.qualara.util.iocv;

import com.qualara.util.factory.IFactory;

import java.util.Hashtable;

public class OBIWKD extends IOCVWorker {

	
	private static Hashtable fTable;
	static {
			fTable = new Hashtable();
			fTable.put("SU", new Integer(1));
			fTable.put("MO", new Integer(2));
			fTable.put("TU", new Integer(3));
			fTable.put("WE", new Integer(4));
			fTable.put("TH", new Integer(5));
			fTable.put("FR", new Integer(6));
			fTable.put("SA", new Integer(7));
	}
	public OBIWKD(IFactory factory) {
		super(factory);
	}

	
	public Class getSpec() throws ClassNotFoundException {
		return Class.forName("com.qualara.util.iocv.InputConverterSpec");
	}

	
	public Object create(Object spec) throws Exception {
		Double value = null;
	    IOConverterSpec in = (IOConverterSpec)spec;
		int format = in.getFormat();
		Object user = in.getSource();
		// Other source types or format codes give null.
		if( user instanceof String && format == 26 )
		{
			String input = (String)user;
			double weekday;
			if (Functions.isMissingValue(input)) {
				weekday = in.getIOCVSettings().getSystemMissing();
			} else {
				ITokenizer tok = new Tokenizer(input);
				IToken element = tok.nextElement();
				// the day name must be a word token
				if (element.type() != IToken.string){
					throw new IOCVException(this, "Invalid_Day", null);
				}
				// Only the first two letters count, so "monday", "Mon" and "MO" all give 2.
				String upperWord = element.asString().substring(0, 2).toUpperCase();
				Integer number = (Integer)fTable.get(upperWord );
				// Prefixes absent from the table, such as "XY", throw Invalid_Day.
				if (number != null){
					weekday = number.doubleValue();
				}
				else {
					throw new IOCVException(this, "Invalid_Day", null);
				}
			}
			value = new Double(weekday);
		}
		return (value);
	}
}
