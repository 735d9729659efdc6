/*
 * Turns a numeric parser error code and an offset into a localized message and shows it in the
 * rules panel's compile status area. Each listed code selects a RulesEditor label, several codes
 * share one label, and any code not listed, such as 31 or 32, gets the unknown-error label.
 */
package com.qualara.rosetta.ui.panel.Rules;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.ui.UILocale;

@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class DisplayParserErrorCode
{
	/**
	 * The message is the parse-error label, a space, the error label and, when the offset is
	 * non-zero, the offset in brackets. For code 27 with offset 12 it reads as the parse-error
	 * label, the unmatched-bracket label, then ' [12]'. An offset of 0 is never shown, so it reads
	 * the same as having no offset.
	 */
	public static void displayParserErrorCode( int pErrorCode, int errorOffset, RulesPanel rulesPanel )
	{
		String error;
		switch ( pErrorCode ) {
			case 1:
				error = UILocale.getLabel( "RulesEditor.UNMATCHED_PARENT_ERROR" );
				break;
			case 2:
				error = UILocale.getLabel( "RulesEditor.UNARY_OPERATOR_ERROR" );
				break;
			case 3:
				error = UILocale.getLabel( "RulesEditor.UNARY_LEFT_PARENT_OPERATOR_ERROR" );
				break;
			case 4:
				error = UILocale.getLabel( "RulesEditor.UNARY_RIGHT_PARENT_OPERATOR_ERROR" );
				break;
			case 5:
				error = UILocale.getLabel( "RulesEditor.ILLEGAL_OPERATOR" );
				break;
			case 6:
				error = UILocale.getLabel( "RulesEditor.ILLEGAL_START_OPERATOR" );
				break;
			case 7:
				error = UILocale.getLabel( "RulesEditor.ILLEGAL_END_OPERATOR" );
				break;
			case 8:
				error = UILocale.getLabel( "RulesEditor.BLANK_RULE" );
				break;
			// Codes 8 and 9 produce the same blank-rule message.
			case 9:
				error = UILocale.getLabel( "RulesEditor.BLANK_RULE" );
				break;
			case 10:
				error = UILocale.getLabel( "RulesEditor.OPERATOR_FOLLOWING_OPERATOR" );
				break;
			case 11:
				error = UILocale.getLabel( "RulesEditor.MISPLACED_OPERATOR" );
				break;
			case 12:
				error = UILocale.getLabel( "RulesEditor.MISPLACED_BRACKET" );
				break;
			case 13:
				error = UILocale.getLabel( "RulesEditor.OPERATOR_PRECEED_BRACKET" );
				break;
			case 14:
				error = UILocale.getLabel( "RulesEditor.OPERATOR_PROCEED_BRACKET" );
				break;
			case 15:
				error = UILocale.getLabel( "RulesEditor.OPERATOR_FOLLOWING_PERIOD" );
				break;
			case 16:
				error = UILocale.getLabel( "RulesEditor.OPERATOR_FOLLOWING_PARENT" );
				break;
			case 17:
				error = UILocale.getLabel( "RulesEditor.OPERATOR_PRECEEDING_PARENT" );
				break;
			case 18:
				error = UILocale.getLabel( "RulesEditor.OPERATOR_PROCEEDING_PLUS" );
				break;
			case 19:
				error = UILocale.getLabel( "RulesEditor.ASTERISK_NO_SPACE_ASTERISK" );
				break;
			case 20:
				error = UILocale.getLabel( "RulesEditor.MISPLACED_BACKSLASH" );
				break;
			case 21:
				error = UILocale.getLabel( "RulesEditor.PLUS_NEEDS_SQUARE_BRACKET" );
				break;
			case 22:
				error = UILocale.getLabel( "RulesEditor.UNMATCHED_SQUARE_BRACKET" );
				break;
			// Codes 22, 23 and 24 all report an unmatched square bracket.
			case 23:
				error = UILocale.getLabel( "RulesEditor.UNMATCHED_SQUARE_BRACKET" );
				break;
			case 24:
				error = UILocale.getLabel( "RulesEditor.UNMATCHED_SQUARE_BRACKET" );
				break;
			case 25:
				error = UILocale.getLabel( "RulesEditor.ASTERISK_IN_TYPE" );
				break;
			case 26:
				error = UILocale.getLabel( "RulesEditor.ALONE_ASTERISK" );
				break;
			case 27:
				error = UILocale.getLabel( "RulesEditor.UNMATCHED_BRACKET" );
				break;
			case 28:
				error = UILocale.getLabel( "RulesEditor.EMPTY_PARENTHESES" );
				break;
			case 29:
				error = UILocale.getLabel( "RulesEditor.PLUS_INSIDE_NOT_OPERATOR" );
				break;
			case 30:
				error = UILocale.getLabel( "RulesEditor.MIXED_OPERATOR" );
				break;
			case 33:
				error = UILocale.getLabel( "RulesEditor.DOT_ERROR" );
				break;
			default:
				error = UILocale.getLabel( "RulesEditor.unknownError" );
		}
		if ( errorOffset != 0 ) {
			error += " [";
			error += String.valueOf( errorOffset );
			error += "]";
		}
		rulesPanel.setCompileStatusArea( UILocale.getLabel( "RulesEditor.parseError" ) + " " + error );
	}
}
