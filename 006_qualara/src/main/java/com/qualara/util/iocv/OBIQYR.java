/*
 * Turns text such as "3 Q 1999" into a Double of seconds. create reads three parts from a
 * Tokenizer in a fixed order, skipping blanks between them: the quarter number, the letter Q and a
 * year. The epoch from the spec's settings is used twice, first to widen short years and then to
 * compute the day count.
 */
package com.qualara.util.iocv;

import com.qualara.util.factory.IFactory;

public class OBIQYR extends IOCVWorker {

	public OBIQYR(IFactory factory) {
		super(factory);
	}

	public Class getSpec() throws ClassNotFoundException {
		return Class.forName("com.qualara.util.iocv.InputConverterSpec");
	}

	// Parses "<quarter> Q <year>" into seconds since the epoch
	public Object create(Object spec) throws Exception {
		// Stays null, and is returned as null, when the source is not a String or the format code
		// is not 29.
		Double value = null;
		IOConverterSpec in = (IOConverterSpec)spec;
		int format = in.getFormat();
		Object user = in.getSource();
		if (user instanceof String && format == 29) {
			String input = (String) user;
			Tokenizer tok = new Tokenizer(input);
			IToken element = tok.nextElement();
			IOCVSettings settings = in.getIOCVSettings();
			Epoch epoch = settings.getEpoch();
			double date = 0.0D;
			
			if (Functions.isMissingValue(input)) {
				date = settings.getSystemMissing();
			} else {
				// token types: 1 number, 2 word, 3 blank
				while (element.type() == IToken.whiteSpace) {
					element = tok.nextElement();
				}
				if (element.type() != IToken.number) {
					throw new IOCVException(this, "Invalid_Date", null);
				}
				int quarter = element.asInt();
				// For example, "5 Q 2000" fails here with Invalid_Quarter.
				if (1 <= quarter && quarter <= 4) {
					element = tok.nextElement();
				} else {
					throw new IOCVException(this, "Invalid_Quarter", null);
				}
				while (element.type() == IToken.whiteSpace) {
					element = tok.nextElement();
				}
				if (element.type() != IToken.string) {
					throw new IOCVException(this, "Invalid_Quarter", null);
				}
				String word = element.asString();
				if (word.equalsIgnoreCase("Q")) {
					element = tok.nextElement();
				} else {
					throw new IOCVException(this, "Invalid_Date", null);
				}
				while (element.type() == IToken.whiteSpace) {
					element = tok.nextElement();
				}
				int year;
				if (element.type() == IToken.number) {
					year = element.asInt();
					// Only years from 0 to 99 go through Functions.Year4, so a year like 1999 is
					// kept as typed.
					if (0 <= year && year <= 99){
						year = Functions.Year4(year, epoch);
					}
				} else {
					throw new IOCVException(this, "Invalid_Year", null);
				}
				if (Functions.isYearValid(year)) {
					// This is day 1 of the quarter's first month: quarter 3 gives (2 * 3) + 1 = 7.
					date = Functions.YRMODA(year, ((quarter -1) * 3) + 1, 1, epoch);
					// The test is written as a negation so that a NaN result is rejected too.
					if (!(date >= 1)) {
						throw new IOCVException(this, "Invalid_Date", null);
					}
					// Scales the day count to seconds at 86400 per day.
					date *= 86400.0;
				} else {
					throw new IOCVException(this, "Invalid_Year", null);
				}
			}
			value = new Double(date);
		}
		return (value);
	}
}
