/*
 * Turns the TLA filter settings and the concept table's current sort into a TLATopMostFreqConfig.
 * Count thresholds are converted, and the primary and secondary text filters become one query
 * string of field:value terms. The table's sort column and order become a sort kind and order.
 * Reading the sort can also write a default sort back into the table's sorter.
 */
package com.qualara.rosetta;

import com.ibm.spss.textanalytics.TopMostFreqConfig.SortKind;
import com.ibm.spss.textanalytics.TopMostFreqConfig.SortOrder;
import com.ibm.spss.textanalytics.tla.TLATopMostFreqConfig;
import com.qualara.rosetta.component.ComplexMatchTextInEnum;
import com.qualara.rosetta.component.MatchedTextConditionEnum;
import com.qualara.rosetta.component.TLAFilterSettings;
import com.qualara.rosetta.ui.model.TableSorter;
import com.qualara.rosetta.ui.panel.tla.TLAConceptTable;

public class TLATopMostFreqConfigHelper {

	public static TLATopMostFreqConfig createTLATopMostFreqConfig(TLAFilterSettings tlaFilterSettings, TLAConceptTable table) {
		TLATopMostFreqConfig tlaConfig = new TLATopMostFreqConfig();
		
		// The filter values are exclusive lower bounds, so a global count filter of 5 becomes a
		// minimum of 6 occurrences.
		tlaConfig.setMinNbOcc( tlaFilterSettings.getGlobalCountFilterValue() + 1 );
		tlaConfig.setMinNbD  ( tlaFilterSettings.getDocCountFilterValue() + 1 );
        
        String filterQuery = convertTlaFilterSettingsToQuery(tlaFilterSettings);
        tlaConfig.setFilterQuery(filterQuery);
		
        setSortOrderAndKind(tlaConfig, table);
		return tlaConfig;
	}

	/**
	 * A null table means no sorting. Otherwise the sort comes from the table's sorter, where -1
	 * for both order and column means unsorted.
	 */
	public static void setSortOrderAndKind(TLATopMostFreqConfig config, TLAConceptTable table) {
		if(table == null) {
			config.setSortKind(SortKind.NONE);
		} else {
			TableSorter sorter = table.getTableSorter();
			int order = sorter.getSortOrder();
			int column = sorter.getSortColumn();
			
			// not sorted yet: sort descending by global frequency
			if(order == -1 && column == -1) {
				order = TableSorter.SORT_DESCENDING;
				column = 0;
				// Writing the default back keeps the table's displayed sort in step with the
				// config.
				sorter.setSortingStatus(column, order);
			}

			switch (order) {
			case TableSorter.SORT_ASCENDING:
				config.setSortOrder(SortOrder.ASCENDING);
				break;
			case TableSorter.SORT_NATURAL:
				config.setSortKind(SortKind.NONE);
				break;
			case TableSorter.SORT_DESCENDING:
				config.setSortOrder(SortOrder.DESCENDING);
				break;
			default:
				config.setSortKind(SortKind.NONE);
				break;
			}

			// The column is mapped for every order value except 1. Columns 0 to 2 give global
			// frequency, document frequency and category/rule, 3 to 8 give the six concept
			// columns, and anything else gives NONE. This can replace a NONE set by the order
			// switch.
			if (order != 1) {
				switch (column) {
				case 0:
					config.setSortKind(SortKind.BY_GLOBAL_FREQ);
					break;
				case 1:
					config.setSortKind(SortKind.BY_DOC_FREQ);
					break;
				case 2:
					config.setSortKind(SortKind.BY_IN_CATEGORY_OR_RULE);
					break;
				case 3:
					config.setSortKind(SortKind.BY_TL_CONCEPT1);
					break;
				case 4:
					config.setSortKind(SortKind.BY_TL_CONCEPT2);
					break;
				case 5:
					config.setSortKind(SortKind.BY_TL_CONCEPT3);
					break;
				case 6:
					config.setSortKind(SortKind.BY_TL_CONCEPT4);
					break;
				case 7:
					config.setSortKind(SortKind.BY_TL_CONCEPT5);
					break;
				case 8:
					config.setSortKind(SortKind.BY_TL_CONCEPT6);
					break;
				default:
					config.setSortKind(SortKind.NONE);
					break;
				}
			}
		}
	}

	
	/**
	 * Combines the filters as "primary op secondary", with op taken from the settings unchanged.
	 * For example, car CONTAINS in CONCEPT_1, loc EXACT_MATCH in TYPE_2 and op AND give
	 * "term1:*car* AND type2:loc".
	 */
	private static String convertTlaFilterSettingsToQuery(TLAFilterSettings tlaFilterSettings) {
		String query = null;
		
 		String primaryQuery = null;
		String text = tlaFilterSettings.getPrimaryMatchText();
		ComplexMatchTextInEnum macthIn = tlaFilterSettings.getPrimaryMatchTextIn();
		MatchedTextConditionEnum condition = tlaFilterSettings.getPrimaryMatchTextCondition();
		primaryQuery = getQueryForMatchText(text, macthIn, condition);
		
		String secondaryQuery = null;
		text = tlaFilterSettings.getSecondaryMatchText();
		macthIn = tlaFilterSettings.getSecondaryMatchTextIn();
		condition = tlaFilterSettings.getSecondaryMatchTextCondition();
		secondaryQuery = getQueryForMatchText(text, macthIn, condition);
		
		if(primaryQuery == null){
			//no filter or secondaryQuery only
	        return query;
		}			
        else {
        	query = primaryQuery;
        	if(secondaryQuery == null){
        		//primaryQuery only
        		return query;
        	} 
        	else {
    			String op = tlaFilterSettings.getLuceneMatchTextOperator();
    			query += " " + op + " " + secondaryQuery;
        	}
        }
		return query;
	}


	/**
	 * Null or empty text yields null, which the caller treats as no filter.
	 */
	private static String getQueryForMatchText(String text, ComplexMatchTextInEnum macthIn, MatchedTextConditionEnum condition) {
		String query = null;
		
		if(text!= null && !text.isEmpty()){
			String matchTextCondition = getTextWithCondition(text, condition);
			query = getQueryWithMatchIn(matchTextCondition, macthIn);
		}
		
		return query;
	}


	/**
	 * Adds * wildcards by condition. For car, CONTAINS gives *car*, STARTS_WITH car*, ENDS_WITH
	 * *car and EXACT_MATCH car; a null condition returns the text as-is.
	 */
	private static String getTextWithCondition(String text, MatchedTextConditionEnum condition) {
		if(condition == MatchedTextConditionEnum.CONTAINS) {
			return "*" + text + "*";
		} else if(condition == MatchedTextConditionEnum.STARTS_WITH) {
			return text + "*";
		} else if(condition == MatchedTextConditionEnum.ENDS_WITH) {
			return "*" + text;
		} else if(condition == MatchedTextConditionEnum.EXACT_MATCH) {
			return text;
		} else {
			// not possible
			return text;
		}
	}

	
	
	/**
	 * Prefixes the text with the field for the chosen slot: term1 to term6 for concepts, type1 to
	 * type6 for types. The ANY modes OR all six fields inside parentheses, so the group stays
	 * together when joined with the operator; ANY_TYPE with x gives (type1:x OR ... OR type6:x). A
	 * null or unknown mode returns the text with no field.
	 */
	protected static String getQueryWithMatchIn(String text, ComplexMatchTextInEnum matchMode) {
		if( matchMode == ComplexMatchTextInEnum.CONCEPT_1) {
			return "term1"+":"+text;
		} else if(matchMode == ComplexMatchTextInEnum.CONCEPT_2) {
			return "term2"+":"+text;
		} else if(matchMode == ComplexMatchTextInEnum.CONCEPT_3) {
			return "term3"+":"+text;
		} else if(matchMode == ComplexMatchTextInEnum.CONCEPT_4) {
			return "term4"+":"+text;
		} else if(matchMode == ComplexMatchTextInEnum.CONCEPT_5) {
			return "term5"+":"+text;
		} else if(matchMode == ComplexMatchTextInEnum.CONCEPT_6) {
			return "term6"+":"+text;
		} else if(matchMode == ComplexMatchTextInEnum.TYPE_1) {
			return "type1"+":"+text;
		} else if(matchMode == ComplexMatchTextInEnum.TYPE_2) {
			return "type2"+":"+text;
		} else if(matchMode == ComplexMatchTextInEnum.TYPE_3) {
			return "type3"+":"+text;
		} else if(matchMode == ComplexMatchTextInEnum.TYPE_4) {
			return "type4"+":"+text;
		} else if(matchMode == ComplexMatchTextInEnum.TYPE_5) {
			return "type5"+":"+text;
		} else if(matchMode == ComplexMatchTextInEnum.TYPE_6) {
			return "type6"+":"+text;
		} else if(matchMode == ComplexMatchTextInEnum.ANY_CONCEPT) {
			final String term1 = "term1"+":"+text, term2 = "term2"+":"+text, term3 = "term3"+":"+text,
			             term4 = "term4"+":"+text, term5 = "term5"+":"+text, term6 = "term6"+":"+text;
			return "("+term1+" OR "+term2+" OR "+term3+" OR "+term4+" OR "+term5+" OR "+term6+")";
		} else if(matchMode == ComplexMatchTextInEnum.ANY_TYPE) {
			final String type1 = "type1"+":"+text, type2 = "type2"+":"+text, type3 = "type3"+":"+text,
			             type4 = "type4"+":"+text, type5 = "type5"+":"+text, type6 = "type6"+":"+text;
			return "("+type1+" OR "+type2+" OR "+type3+" OR "+type4+" OR "+type5+" OR "+type6+")";
		}
		else {
			// not possible
			return text;
		}
	}

}
