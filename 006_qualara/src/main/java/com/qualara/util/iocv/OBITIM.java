/*
 * Parses clock text such as "12:30:15.5" into a Double of seconds, using one static StateMachine
 * built in the static block. Each (state, token type) pair maps to a functor, which may add to
 * this converter's fVal and returns the next state. create resets fVal and passes the machine, the
 * tokenizer and itself to the inherited process method, which hands this converter to each functor
 * as arg.
 */
package com.qualara.util.iocv;

import com.qualara.util.factory.IFactory;

public class OBITIM extends IOCVWorker {

private static class HoursFunctor implements IStateFunctor{
	/**
	 * Adds the hours as seconds and moves to the hour-delimiter state. An hour above 23 fails,
	 * with the token text as the message argument.
	 */
	public synchronized int process(int ignore, IToken token, Object arg) throws IOCVException{
		OBITIM converter = (OBITIM) arg;
		int hours = token.asInt();
		if (hours > 23) {
			Object[] tmp = new Object[1];
			tmp[0] = token.asString();
			throw new IOCVException(this, "Invalid_Hours", tmp);	
		}
		converter.fVal += hours * 3600;
		return(hourDelimiter);
	}
}

private static class MinutesFunctor implements IStateFunctor {
	public synchronized int process(int ignore, IToken token, Object arg) throws IOCVException {
		OBITIM converter = (OBITIM) arg;
		int minutes = token.asInt();
		if (minutes > 60) {
			Object[] tmp = new Object[1];
			tmp[0] = token.asString();
			throw new IOCVException(this, "Invalid_Minutes", tmp);
		}
		converter.fVal += minutes * 60;
		return (minuteDelimiter);
	}
}

private static class SecondsFunctor implements IStateFunctor {
	public synchronized int process(int ignore, IToken token, Object arg) throws IOCVException {
		OBITIM converter = (OBITIM) arg;
		int seconds = token.asInt();
		if (seconds > 60){
			Object[] tmp = new Object [1];
			tmp[0] = token.asString();
			throw new IOCVException(this, "Invalid_Seconds", tmp);
		}
		converter.fVal += seconds;
		return (fractionDelimiter);
	}
}

private static class FractionFunctor implements IStateFunctor {
	public synchronized int process(int i, IToken token, Object arg){
		OBITIM converter = (OBITIM)arg;
		// The digits are divided by Functions.LPWR10 of the token's length, so the token's digit
		// count, not its value, sets the divisor. It then returns -1, a state with no entries.
		converter.fVal += token.asDouble() / Functions.LPWR10(token.length());
		return (-1);
	}
}

private static class DelimiterFunctor implements IStateFunctor {
	/**
	 * Advances to the state numbered one higher.
	 */
	public int process (int i, IToken ignore, Object arg){
		return (i+1);
	}
}
private static class ErrorFunctor implements IStateFunctor {
	public int process (int ignore1, IToken ignore2, Object ignore3) throws IOCVException{
		throw new IOCVException(this, "Invalid_Time", null);
	}
}
private static class EndFunctor implements IStateFunctor {
	public int process (int ignore1, IToken ignore2, Object ignore3){
		return (-1);
	}
}
private static class BlankFunctor implements IStateFunctor{
	public int process (int i, IToken ignore1, Object ignore2){
		// Keeps the current state, so blanks before the hours are skipped.
		return (i);
	}
}
/**
 * These are state numbers, with 0 as the start state. DelimiterFunctor returns i+1, so
 * hourDelimiter+1 must equal minutes, minuteDelimiter+1 must equal seconds and fractionDelimiter+1
 * must equal fraction.
 */
private static final int hourDelimiter = 2;
private static final int minutes = 3;
private static final int minuteDelimiter = 4;
private static final int seconds = 5;
private static final int secondDelimiter = 6;
private static final int fractionDelimiter = 7;
private static final int fraction = 8;
/**
 * Running total in seconds, written by the functors during one create call.
 */
private double fVal;
private double sysmis;
private static StateMachine fStateMachine;
static {
	IStateFunctor nothing = new BlankFunctor();
	IStateFunctor hours = new HoursFunctor();
	IStateFunctor delimiter = new DelimiterFunctor();
	IStateFunctor minutesFunctor = new MinutesFunctor();
	IStateFunctor secondsFunctor = new SecondsFunctor();
	IStateFunctor fractionFunctor = new FractionFunctor();
	IStateFunctor end = new EndFunctor();
	IStateFunctor error = new ErrorFunctor();
	fStateMachine = new StateMachine();
	// token types: 1 number, 3 blank, 13 end of input; 4, 5 and 8 act as delimiters
	fStateMachine.addToken(0, IToken.whiteSpace, nothing);
	fStateMachine.addToken(0, IToken.number, hours);
	fStateMachine.addToken(0, IToken.end, end);
	fStateMachine.addToken(hourDelimiter, IToken.timeDelimiter, delimiter);
	fStateMachine.addToken(hourDelimiter, IToken.dateDelimiter, delimiter);
	fStateMachine.addToken(hourDelimiter, IToken.whiteSpace, delimiter);
	fStateMachine.addToken(hourDelimiter, IToken.end, end);
	fStateMachine.addToken(minutes, IToken.number, minutesFunctor);
	fStateMachine.addToken(minutes, IToken.end, end);
	fStateMachine.addToken(minuteDelimiter, IToken.timeDelimiter, delimiter);
	fStateMachine.addToken(minuteDelimiter, IToken.dateDelimiter, delimiter);
	fStateMachine.addToken(minuteDelimiter, IToken.whiteSpace, delimiter);
	fStateMachine.addToken(minuteDelimiter, IToken.end, end);
	fStateMachine.addToken(seconds, IToken.number, secondsFunctor);
	fStateMachine.addToken(seconds, IToken.end, end);
	fStateMachine.addToken(fractionDelimiter, IToken.decimalDelimiter, delimiter);
	fStateMachine.addToken(fractionDelimiter, IToken.end, end);
	fStateMachine.addToken(fraction, IToken.number, fractionFunctor);
	fStateMachine.addToken(fraction, IToken.end, end);
	// ErrorFunctor, set as the machine's error functor, throws Invalid_Time.
	fStateMachine.setError(error);
}
public OBITIM(IFactory factory) {
	super(factory);
}
//interface Methods
/*InputConverterSpec 
		Hours, Min, Sec Format
		Arguments: InputString
		Returns  : Seconds
		Valid input:  invalid hours > 23
					  invalid minutes > 60
					  invalid seconds > 60					 
 */
public Class getSpec() throws ClassNotFoundException{
	return Class.forName("com.qualara.util.iocv.InputConverterSpec");
}

public Object create(Object spec) throws Exception{
	IOConverterSpec c = (IOConverterSpec) spec;
	Double value = null;
	Object obj = c.getSource();
	int format = c.getFormat();
	// Any other source type or format code leaves value null.
	if (obj instanceof String && format == 21){
	    String s = (String)obj;
	    if (Functions.isMissingValue(s)) {
		fVal = c.getIOCVSettings().getSystemMissing();
	    }
	    else {
		// The reset is needed because the functors only add to fVal, and the field survives
		// between calls on the same instance.
		fVal = 0;
		Tokenizer tok = new Tokenizer(s);
		//system error handled in process
		synchronized (fStateMachine){
			process (fStateMachine, tok, this);
		}
	    }
	    value = new Double(fVal);
	}
	return (value);
}
}
