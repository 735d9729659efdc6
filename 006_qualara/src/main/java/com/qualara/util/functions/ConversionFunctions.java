/*
 * Converts between doubles and strings through an IOConverter. Each call builds a format from the
 * format string via the FormatFactory singleton, wraps it with the value in an output or input
 * converter spec, and hands that spec to the converter. Any exception along the way is swallowed,
 * so NumberToString yields null and StringToNumber yields NaN on failure.
 */
package com.qualara.util.functions;

import com.qualara.util.iocv.FormatFactory;
import com.qualara.util.iocv.IFormat;
import com.qualara.util.iocv.IOCVSettings;
import com.qualara.util.iocv.IOConverter;
import com.qualara.util.iocv.IOutputConverterSpec;
import com.qualara.util.iocv.InputConverterSpec;

public class ConversionFunctions 
    extends FunctionsBase
    implements IConversionFunctions
{
	private IOConverter fConverter = null;
	
	public ConversionFunctions()
	{
		super();
		fConverter = new IOConverter();
	}

	public ConversionFunctions(IOCVSettings aSettings)
	{
		super(aSettings);
		fConverter = new IOConverter(aSettings);
	}

	/**
	 * @param aValue
	 * @param aFormat
	 * @return String
	 */
	public String NumberToString(double aValue, String aFormat)
	{
		String result = null;

		try {
			IFormat format =
				(IFormat)FormatFactory.getInstance().create(aFormat);
			IOutputConverterSpec spec = new IOutputConverterSpec(
					format, new Double(aValue));
			result = fConverter.asString(spec);
		}
		catch (Exception eExc) {
			result = null;
		}
		return result;
	}

	/**
	 * @param aValue
	 * @param aFormat
	 * @return double
	 */
	public double StringToNumber(String aValue, String aFormat)
	{
		// Failure yields NaN, not the settings' system-missing value. The Double cast below also
		// sends any other result type into the catch.
		double result = Double.NaN;

		try {
			IFormat format =
				(IFormat)FormatFactory.getInstance().create(aFormat);
			InputConverterSpec spec =
				new InputConverterSpec(format, aValue);
			result =
				((Double)fConverter.fromString(spec)).doubleValue();
		}
		catch (Exception eExc) {
			result = Double.NaN;
		}
		return result;
	}

	/**
	 * @param aFormat
	 * @param aValue
	 * @return double
	 */
	public double GetDate(String aFormat, String aValue)
	{
		return StringToNumber(aValue, aFormat);
	}

}
