/*
 * Exposes a column-major string table as a visualization source: data[v][r] holds the value of
 * variable v in row r, and nameIndex maps each variable name given to the constructor to its v.
 * The iterator hands out ArrayRow objects that store only a row number and read from the enclosing
 * source's current data on every call. Calling updateData or freeContents between calls therefore
 * changes what an existing row returns. Row count is taken from the first variable's array, so
 * every other variable's array should be at least that long.
 */
package com.qualara.rosetta.ui.panel.visualization;

import com.qualara.copyright.Copyright;
import com.qualara.vis.Row;
import com.qualara.vis.Source;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.model.data.source.VariableType;
import com.qualara.vis.specification.format.FormatSpecification;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class ArraySource implements Source {

	// we need a hash for mapping the Strings-the needn't be Strings necessarily-to indices
	private HashMap nameIndex = new HashMap();
	private String id;
	
	private String[][] data;
	
	private String[] variables;
	
	private VariableType[] types;

	public ArraySource(String id, String[] names) {
		this.id = id;
		
		// Starts with one empty value array per variable, so size() is 0 while hasData() already
		// reports true whenever names is non-empty.
		this.data = new String[names.length][0];
		this.types = new VariableType[names.length];
		this.variables = names;
		
		for(int i=0; i<names.length; i++){
			nameIndex.put(names[i], new Integer(i));
			this.types[i] = VariableType.TYPELESS;
		}
	}
	
	/* (non-Javadoc)
	 * @see com.qualara.vis.Source#getVariables()
	 */
	public String[] getVariables() {
		return this.variables;
	}

	/* (non-Javadoc)
	 * @see com.qualara.vis.Source#getMultipleResponseComponents()
	 */
	public String[][] getMultipleResponseComponents() {
		return null;
	}

	/* (non-Javadoc)
	 * @see com.qualara.vis.Source#getType()
	 */
	public VariableType[] getType() {
		return this.types;
	}

	/* (non-Javadoc)
	 * @see com.qualara.vis.Source#getColumnLabels()
	 */
	public String[] getColumnLabels() {
		return null;
	}

	/* (non-Javadoc)
	 * @see com.qualara.vis.Source#getDateInputFormats()
	 */
	public String[] getDateInputFormats() {
		return null;
	}

	/* (non-Javadoc)
	 * @see com.qualara.vis.Source#getOutputFormats()
	 */
	public FormatSpecification[] getOutputFormats() {
		return null;
	}

	/* (non-Javadoc)
	 * @see com.qualara.vis.Source#getName()
	 */
	public String getName() {
		return null;
	}

	/* (non-Javadoc)
	 * @see com.qualara.vis.Source#getVariableLabels()
	 */
	public String[] getVariableLabels() {
		return null;
	}

	/* (non-Javadoc)
	 * @see com.qualara.vis.Source#getData()
	 */
	public String[][] getData() {
		return this.data;
	}

	public boolean hasData() {
		// True as soon as there is at least one variable array, even if every array is empty; use
		// size() for the row count.
		return this.data != null ? (this.data.length > 0 ? true : false) : false;
	}

	/**
	 * @param data the data to set
	 */
	public void updateData(String[][] data) {
		this.data = data;
	}

	/**
	 * 
	 * @param data the data to set
	 * @param rowIndex index of the row to check
	 * @return true if all row values are the same, false otherwise
	 */
	public boolean updateData(String[][] data, int rowIndex) {
		this.data = data;
		
		// Returns true when data is null or rowIndex is not below data.length, since nothing is
		// compared. Otherwise each value is compared to the one before it, e.g. {"a","a","a"}
		// gives true and {"a","b"} gives false. A null following a non-null value also gives
		// false, while the value right after a null is not compared.
		boolean allEqual = true;
		String previous = null;
		if (data != null && data.length > rowIndex) {
			for (String val : data[rowIndex]) {
				if (previous != null) {
					if (! previous.equals(val)) {
						allEqual = false;
					}						
				}
				previous = val;
			}
		}
		return allEqual;
	}

	/* (non-Javadoc)
	 * @see com.qualara.vis.Source#iterator(java.util.Collection)
	 */
	public Iterator iterator(Collection variables) {
		// The requested variables are ignored; every row exposes all variables.
		return new ArrayIterator();
	}

	/* (non-Javadoc)
	 * @see com.qualara.vis.Source#getID()
	 */
	public String getID() {
		return this.id;
	}

	/* (non-Javadoc)
	 * @see com.qualara.vis.Source#size()
	 */
	public int size() {
		// Rows are counted from the first variable only, e.g. data {{"1","2","3"},{"x"}} reports
		// 3.
		if(this.data==null || this.data.length==0 || this.data[0]==null)
			return 0;
		else
			return this.data[0].length;
	}

	/* (non-Javadoc)
	 * @see com.qualara.vis.Source#freeContents()
	 */
	public void freeContents() {
		this.data = null;
	}

	/**
	 * Unlike freeContents, this also drops the name map, after which row lookups fall into their
	 * catch blocks and return NaN or null.
	 */
	public void dispose() {
		if(this.nameIndex != null){
			this.nameIndex.clear();
			this.nameIndex = null;
		}
		
		this.id = null;
		this.data = null;
	}

	
	
	@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
	class ArrayIterator implements Iterator{
		
		int nextIndex = 0;

		/* (non-Javadoc)
		 * @see java.util.Iterator#hasNext()
		 */
		public boolean hasNext() {
			
			return (nextIndex < size());
		}

		/* (non-Javadoc)
		 * @see java.util.Iterator#next()
		 */
		public Object next() {
			// Past the end this returns null instead of throwing, and nextIndex still advances.
			ArrayRow r = (hasNext() ? (new ArrayRow(nextIndex)) : null);
			nextIndex++;
			return r;
		}

		/* (non-Javadoc)
		 * @see java.util.Iterator#remove()
		 */
		public void remove() {
			throw new UnsupportedOperationException("Cannot remove from external data");
		}
		
	}

	@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
	class ArrayRow implements Row {
		
		private final int index;
		
		public ArrayRow(int index) {
			this.index = index;
		}

		/* (non-Javadoc)
		 * @see com.qualara.vis.Row#getDouble(java.lang.String)
		 */
		public double getDouble(String variable) throws VisualizationException {
			double val = Double.NaN;
			
			try{
				// An unknown name makes get return null and the unboxing throws. That case, an
				// index past a shorter array, or a non-numeric string is caught and reported as
				// NaN.
				int variableIndex = ((Integer)ArraySource.this.nameIndex.get(variable)).intValue();
				
				if(ArraySource.this.data[variableIndex][this.index] == null)
					val = Double.NaN;
				else
					val = Double.parseDouble(ArraySource.this.data[variableIndex][this.index]);
			}catch(Exception e){
				val = Double.NaN;
			}
				
			return val;
		}

		/* (non-Javadoc)
		 * @see com.qualara.vis.Row#getString(java.lang.String)
		 */
		public String getString(String variable) throws VisualizationException {
			String s = null;
			
			try{
				// Any lookup failure, such as an unknown variable or a row past that variable's
				// array, yields null, the same as a stored null.
				int variableIndex = ((Integer)ArraySource.this.nameIndex.get(variable)).intValue();
				s = ArraySource.this.data[variableIndex][this.index];
			}catch(Exception e){
				s = null;
			}
			
			return s;
		}
		
	}
	
	
}
