package com.qualara.util.iocv;

import com.qualara.util.factory.IFactory;

import java.util.Hashtable;

/**
 Input converter object for a input date format.
 
 Handles dates written in month-day-year, year-month-day and
 day-month-year order.
 */

public class OBIDAT extends IOCVWorker
{
    //	State Machine States
    private final static int Delim1 = 1;
    private final static int DayState = 2;
    private final static int Delim2 = 3;
    private final static int MonthState = 4;
    private final static int Delim3 = 5;
    private final static int YearState = 6;
    //	Format types.
    private final static int MMDDYY = 0;
    private final static int YYMMDD = 1;
    private final static int DDMMYY = 2;
    //	Data defining the state machine behavior.
    private final static int[] initialState =
    { MonthState, YearState, DayState };
    private final static int[] monthState =
    { Delim1, Delim1, Delim3 };
    private final static int[] yearState =
    { -1, Delim2, -1 };
    private final static int[] dayState =
    { Delim3, -1, Delim2 };
    /**
     * February holds 29 so the day check passes; the leap-year rule is applied separately once the
     * year is known.
     */
    private final static int[] daysPerMonth =
    { 31, 29, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31 };
    //
    private static StateMachine fStateMachine = new StateMachine();
    //
    private static Hashtable formatTable = new Hashtable();
    //  state variables
    private int formatCode;
    private int Month;
    private int Day;
    private int Year;
    private Epoch fEpoch;

    /**
     * Each supported format code maps to a field order; a code missing here would give a null
     * lookup in create.
     */
    static
    {
        //	Encode Formats to generic type
        formatTable.put(new Integer(23), new Integer(MMDDYY));
        formatTable.put(new Integer(20), new Integer(DDMMYY));
        formatTable.put(new Integer(38), new Integer(DDMMYY));
        formatTable.put(new Integer(39), new Integer(YYMMDD));
        //	Instantiate all possible functors
        HaveDay HD = new HaveDay();
        HaveMonthNumber HMN = new HaveMonthNumber();
        HaveMonthString HMS = new HaveMonthString();
        HaveYear HY = new HaveYear();
        HaveSeparator HS = new HaveSeparator();
        Error Error = new Error();
        //	Set up State machine
        //	Tokens from a start statement or a separator
        fStateMachine.addToken(MonthState, IToken.number, HMN);
        fStateMachine.addToken(MonthState, IToken.string, HMS);
        fStateMachine.addToken(YearState, IToken.number, HY);
        fStateMachine.addToken(DayState, IToken.number, HD);
        //	Separators between the fields
        fStateMachine.addToken(Delim1, IToken.dateDelimiter, HS);
        fStateMachine.addToken(Delim1, IToken.whiteSpace, HS);
        fStateMachine.addToken(Delim2, IToken.dateDelimiter, HS);
        fStateMachine.addToken(Delim2, IToken.whiteSpace, HS);
        fStateMachine.addToken(Delim3, IToken.dateDelimiter, HS);
        fStateMachine.addToken(Delim3, IToken.whiteSpace, HS);
        //	Catch errors
        fStateMachine.setError(Error);
    }

    public OBIDAT(IFactory f)
    {
        super(f);
    }

    public Class getSpec() throws ClassNotFoundException
    {
        //	Return a class for the specification
        return Class.forName("com.qualara.util.iocv.InputConverterSpec");
    }

    public Object create(Object request) throws Exception
    {
        //  Create an object from the IFactory
        //	Local variables
        Double result = null;
        int fmt;
        double value;
        Object source;
        IOConverterSpec spec = (IOConverterSpec) request;

        fmt = spec.getFormat();
        source = spec.getSource();
        // The list of codes must match formatTable, or the unboxing of the lookup fails.
        if (source instanceof String
            && (fmt == 20
                || fmt == 23
                || fmt == 38
                || fmt == 39))
        {

            //	A date conversion specification
            value = spec.getIOCVSettings().getSystemMissing();
            //	Save the epoch
            fEpoch = spec.getIOCVSettings().getEpoch();
            String buffer = (String) source;
            //	Validate the epoch parameter
            if (fEpoch == null)
            {
                throw new IOCVException(this, "Missing_Epoch", null);
            }
            //	Begin parsing!
            if (!Functions.isMissingValue(buffer))
            {
                //	Tokenize the input string
                ITokenizer tokens = new DateTokenizer(buffer);
                //	Get the type of the input string
                formatCode = ((Integer) formatTable.get(new Integer(fmt))).intValue();
                //  Use a synchronised machine so that the shared state variables
                //	don't get tromped if state rolls over into another call.
                synchronized (fStateMachine)
                {
                    // The functors write Month, Day and Year back into this instance; the start
                    // state depends on the field order.
                    process(fStateMachine, tokens, this, initialState[formatCode]);
                }
                //	Validate the day correlates with the month
                if (Day < 1 || Day > daysPerMonth[Month - 1])
                {
                    throw new IOCVException(this, "Invalid_Day", null);
                }
                //	If date is February 29 then year must be a leap year
                if (Month == 2 && Day == 29 && !Functions.isLeapYear(Year))
                {
                    throw new IOCVException(this, "Invalid_Date", null);
                }
                //	Resolve a date from the year, month and day
                value = Functions.YRMODA(Year, Month, Day, fEpoch) * 86400.0;
            }
            result = new Double(value);
        }
        return result;
    }
    //	States and actions performed for each state
    private static class HaveDay implements IStateFunctor
    {
        public synchronized int process(int state, IToken t, Object p)
        {
            //	local variables
            OBIDAT o;

            o = (OBIDAT) p;
            o.Day = t.asInt();
            // After a day, MMDDYY and DDMMYY look for the next separator, while YYMMDD finishes.
            return dayState[o.formatCode];
        }
    }

    private static class HaveMonthString implements IStateFunctor
    {
        public synchronized int process(int state, IToken t, Object p) throws IOCVException
        {
            //	Local variables
            OBIDAT o;
            int m = 0;

            o = (OBIDAT) p;
            // findMonth returns 0 for an unknown name, and that is reported as Invalid_Month.
            m = Functions.findMonth(t.asString().toUpperCase());
            if (m == 0)
            {
                throw new IOCVException(this, "Invalid_Month", null);
            }
            o.Month = m;
            return monthState[o.formatCode];
        }
    }

    private static class HaveSeparator implements IStateFunctor
    {
        public int process(int state, IToken t, Object p)
        {
            //	Move on to the next state
            return state + 1;
        }
    }

    private static class HaveMonthNumber implements IStateFunctor
    {
        public synchronized int process(int state, IToken t, Object p) throws IOCVException
        {
            //	local variables
            OBIDAT o;
            int m = 0;

            o = (OBIDAT) p;
            m = t.asInt();
            if (m < 1 || m > 12)
            {
                throw new IOCVException(this, "Invalid_Month", null);
            }
            o.Month = m;
            return monthState[o.formatCode];
        }
    }

    private static class HaveYear implements IStateFunctor
    {
        public synchronized int process(int state, IToken t, Object p) throws IOCVException
        {
            //	local variables
            OBIDAT o;
            int y = 0;

            o = (OBIDAT) p;
            y = Functions.Year4(t.asInt(), o.fEpoch);
            if (!Functions.isYearValid(y))
            {
                throw new IOCVException(this, "Invalid_Year", null);
            }
            o.Year = y;
            return yearState[o.formatCode];
        }
    }

    private static class Error implements IStateFunctor
    {
        public int process(int state, IToken t, Object p) throws IOCVException
        {
            // Any token that has no transition from the current state ends up here, and its text
            // is carried in the exception.
            throw new IOCVException(this, "Invalid_Date_Token", new Object[]
                    { t.asString() }
            );
        }
    }
}
