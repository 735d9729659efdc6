/*
 * Returns a new String equal to a String source when the format code is 1; any other source or
 * format gives null.
 */
package com.qualara.util.iocv;

import com.qualara.util.factory.IFactory;

public class OBOA extends IOCVWorker {
    public OBOA(IFactory factory){
        super(factory);
    }
    public Class getSpec() throws ClassNotFoundException{
        return Class.forName("com.qualara.util.iocv.IOutputConverterSpec");
    }
    public Object create(Object spec) throws Exception{
		// Returns a copy of a string source for the alpha format
		String s = null;
        IOConverterSpec in = (IOConverterSpec)spec;
		Object obj = in.getSource();
		int format = in.getFormat();
		if (obj instanceof String && format == 1){
			// new String gives an object distinct from the source.
			s = new String((String)obj);
	    }
        return (s);
    }
}
