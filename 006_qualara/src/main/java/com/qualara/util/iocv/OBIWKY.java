/*
 * Parses "<week> WK <year>" into a Double of seconds, reading the tokens in a fixed order and
 * skipping blanks between them. The week number and year build an OBCLDR. Its month and day,
 * together with the year and the settings' epoch, go to Functions.YRMODA, and the resulting day
 * count is scaled to seconds.
 */
package com.qualara.util.iocv;

import com.qualara.util.factory.IFactory;

public class OBIWKY extends IOCVWorker {

	public OBIWKY(IFactory factory) {
		super(factory);
	}

	
	public Class getSpec() throws ClassNotFoundException {
		return Class.forName("com.qualara.util.iocv.InputConverterSpec");
	}

	
	public Object create(Object spec) throws Exception {
		IOConverterSpec in = (IOConverterSpec)spec;
		int format = in.getFormat();
		Object user = in.getSource();
		Double value = null;
		if( user instanceof String && format == 30 )
		{
			String input = (String)user;
			double date;
			if (Functions.isMissingValue(input)) {
				date = in.getIOCVSettings().getSystemMissing();
			} else {
				ITokenizer tok = new Tokenizer(input);
				IToken element = tok.nextElement();
				// token types: 1 number, 2 word, 3 blank
				while (element.type() == IToken.whiteSpace){
					element = tok.nextElement();
				}
				if (element.type() != IToken.number){
					throw new IOCVException(this, "Invalid_Week", null);
				}
				int week = element.asInt();
				// Weeks outside 1 to 53 are rejected.
				if ((week < 1) || (week > 53)){
					throw new IOCVException(this, "Invalid_Year", null);
				}
				element = tok.nextElement();
				while (element.type() == IToken.whiteSpace){
					element = tok.nextElement();
				}
				if (element.type() != IToken.string){
					throw new IOCVException(this, "Invalid_Year", null);
				}
				String comp = element.asString().toUpperCase();
				// The word is compared after upper-casing, so "wk" and "Wk" also pass.
				if (comp.equals("WK") == false){
					throw new IOCVException(this, "Invalid_Week", null);
				}
				element = tok.nextElement();
				while(element.type() == IToken.whiteSpace){
					element = tok.nextElement();
				}
				if (element.type() != IToken.number){
					throw new IOCVException(this, "Invalid_Week", null);
				}
				IOCVSettings settings = in.getIOCVSettings();
				Epoch epoch = settings.getEpoch();
				// Every year, short or long, goes through Functions.Year4 with the epoch before
				// the validity check.
				int year = Functions.Year4(element.asInt(), epoch);
				if (Functions.isYearValid(year) == false){
					throw new IOCVException(this, "Invalid_Year", null);
				}
				// The second argument is (week - 1) * 7 + 1, so week 10 gives 64.
				OBCLDR cal = new OBCLDR(year, ((week - 1) * 7) + 1);
				int day = cal.getDay();
				int month = cal.getMonth();
				date = Functions.YRMODA(year, month, day, epoch) * 86400.0;
			}
			value = new Double(date);
		}
		return (value);
	}
	
}
