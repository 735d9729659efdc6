/*
 * Supplies shared comparators for strings, case-insensitive strings, text size, doubles, ints and
 * flag enums, all built on AscendingComparator. Each compare first routes its arguments through
 * getObject1 and getObject2, which swap them when ascending is false, so one setAscending call
 * reverses the order. Each comparator is a single static instance handed out by its getter, so a
 * direction change on it is seen by every caller that shares it.
 */
package com.qualara.util;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.FlagEnum;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Comparator;

import org.apache.logging.log4j.LogManager;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class ComparatorHelper {
	protected ComparatorHelper(){}
	
	/**
	 * Compares the trimmed text from getStringObject case-sensitively; objects that are neither
	 * String nor String[] become "", so they compare equal to each other and sort before non-empty
	 * text.
	 */
	private static final AscendingComparator stringComparator = new AscendingComparator(){
		public int compare(Object object1, Object object2){
			Object o1 = getObject1(object1,object2);
			Object o2 = getObject2(object1,object2);
			
			String s1 = getStringObject(o1);
			String s2 = getStringObject(o2);
			return s1.compareTo(s2);
	};
	};
	/**
	 * Works like the string comparator but ignores case, so "abc" and "ABC" compare as 0.
	 */
	private static final AscendingComparator noCaseStringComparator  = new AscendingComparator(){	
		public int compare(Object object1, Object object2){
				Object o1 = getObject1(object1,object2);
				Object o2 = getObject2(object1,object2);
				
				String s1 = getStringObject(o1);
				String s2 = getStringObject(o2);
				return s1.compareToIgnoreCase(s2);
			}
		};
		
	/**
	 * Orders by size: trimmed character count for a String, element count for a String[], and 0
	 * for any other type; for example " ab " (size 2) sorts before a three-element array.
	 */
	private static final AscendingComparator textSizeComparator = new AscendingComparator(){
		public int compare(Object object1, Object object2){
			Object o1 = getObject1(object1,object2);
			Object o2 = getObject2(object1,object2);
			
			Class oClass1 = o1.getClass();
			Class oClass2 = o2.getClass();
			int size1 = 0, size2 = 0;
			if (oClass1==String.class)
				size1 = ((String)o1).trim().length();
			else if (oClass1==String[].class)
				size1 = ((String[])o1).length;
			
			if (oClass2==String.class)
				size2 = ((String)o2).trim().length();
			else if (oClass2==String[].class)
				size2 = ((String[])o2).length;
			
			if (size1==size2)
				return 0;
			if (size1 > size2)
				return 1;
			else
			return -1;					
		}
	};
	/**
	 * Parses with the default locale's number format, so that locale's grouping and decimal
	 * symbols apply to string input.
	 */
	private static final AscendingComparator doubleComparator = new AscendingComparator(){
		private NumberFormat nf = NumberFormat.getInstance();
		public int compare(Object object1, Object object2){
			Object o1 = getObject1(object1,object2);
			Object o2 = getObject2(object1,object2);
			
			// Double arguments compare directly and strings are parsed with the locale format;
			// after a ParseException, or for any other type, both values fall back to Double
			// parsing of toString(). The cast expects o2 to have the same type as o1.
			if (o1 instanceof Double){
				return ((Double)o1).compareTo((Double)o2);
			}
			else if(o1 instanceof String){
				try {
					Double n1 = new Double(nf.parse((String)o1).doubleValue());
					Double n2 = new Double(nf.parse((String)o2).doubleValue());
					return n1.compareTo(n2);
				} catch (ParseException e) {					
					LogManager.getLogger(getClass().getName()).debug("", e);
				}
			}
			Double dbl1 = new Double(o1.toString());
			Double dbl2 = new Double(o2.toString());
			return dbl1.compareTo(dbl2);
		}
	};
	/**
	 * Both toString() forms are parsed as Integer, so "10" sorts after "9", unlike string order;
	 * text that is not an integer throws NumberFormatException.
	 */
	private static final AscendingComparator intComparator = new AscendingComparator(){
		public int compare(Object object1, Object object2){
			Object o1 = getObject1(object1,object2);
			Object o2 = getObject2(object1,object2);
			
			Integer dbl1 = Integer.valueOf(o1.toString());
			Integer dbl2 = Integer.valueOf(o2.toString());
			return dbl1.compareTo(dbl2);
		}
	};
	
	/**
	 * Orders FlagEnum values by getSortNumber(); both arguments must be FlagEnum or the cast
	 * throws.
	 */
	private static final AscendingComparator flagComparator = new AscendingComparator(){
		public int compare(Object object1, Object object2){
			Object o1 = getObject1(object1,object2);
			Object o2 = getObject2(object1,object2);
			
			FlagEnum flag1 = (FlagEnum)o1;
			FlagEnum flag2 = (FlagEnum)o2;
			
			return Integer.valueOf(flag1.getSortNumber()).compareTo(Integer.valueOf(flag2.getSortNumber()));
		}
	};
	
	public static AscendingComparator getTextSizeComparator(){
		return textSizeComparator;
	}
	
	public static AscendingComparator getDoubleComparator(){
		return doubleComparator;
	}
	
	public static AscendingComparator getIntComparator(){
		return intComparator;
	}
	
	public static AscendingComparator getSringComparator(){
		return stringComparator;
	}
	
	public static AscendingComparator getCaseInsensitiveStringComparator(){
		return noCaseStringComparator;
	}
	
	public static Comparator getFlagComparator(){
		return flagComparator;
	}
	
	@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
	public static class AscendingComparator implements Comparator{
		private boolean ascending = true;

		public boolean isAscending() {
			return ascending;
		}

		public void setAscending(boolean ascending) {
			this.ascending = ascending;
		}

		/**
		 * When ascending, the arguments keep their order; when descending they are swapped, so
		 * compare(a,b) gives what compare(b,a) gives ascending.
		 */
		public Object getObject1(Object o1,Object o2){
			return (ascending)?o1:o2;
		}
		
		public Object getObject2(Object o1,Object o2){
			return (ascending)?o2:o1;
		}
		
		/**
		 * Turns a String into its trimmed value and a String[] into its items each followed by a
		 * space, e.g. {"a","b"} gives "a b "; any other type gives "". The argument must not be
		 * null.
		 */
		public String getStringObject(Object object){
			Class oClass = object.getClass();
			String sObject = "";
			
			if (oClass==String.class)
				sObject = ((String)object).trim();
			else if (oClass==String[].class){
				String[] objectArray = (String[])object;
				int nNumStrings = objectArray.length;
				for (int i=0;i<nNumStrings;i++){
					String sArrayItem = objectArray[i];
					sObject += sArrayItem + " ";
				}
			}
			return sObject;
		}

		public int compare(Object o1, Object o2) {
			return 0;
		}
	}
}
