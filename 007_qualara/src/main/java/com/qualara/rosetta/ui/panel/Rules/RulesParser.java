/*
 * Checks the text of a rule expression and splits it into an array of ParsedText items.
 * parseSelection first runs onePassSyntaxCheck over a whitespace-compacted copy of the text and
 * records an error code and offset, which getParseErrorCode and getParseErrorOffset expose
 * afterwards. Only when that check returns 0 is the text, as given, passed to createParsedText.
 * That method first wraps each word containing '*' in parentheses. It then walks the characters,
 * emitting an item whenever an operator ends a term, and recurses through getSubText for each
 * parenthesised group. Each call to parseSelection overwrites both error fields, so the getters
 * report only the latest call.
 */
package com.qualara.rosetta.ui.panel.Rules;

import com.qualara.copyright.Copyright;

import java.util.ArrayList;
import java.util.Vector;

/**
 * Rules parser
 */

@Copyright("\r\n\r\n"+
"Licensed Materials - Property of IBM\r\n\r\n"+
"IBM SPSS Products: Text Analytics\r\n\r\n"+
"(C) Copyright IBM Corp. 2003, 2011\r\n\r\n"+
"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n"+
"Schedule Contract with IBM Corp.\r\n\r\n")
public class RulesParser
{
  public final static char NO_OP = 0xfff0;
  /*****************************
   *Error constants
   *****************************/
  protected static final int UNMATCHED_PARENT_ERROR = 1;
  protected static final int UNARY_OPERATOR_ERROR = 2;
  protected static final int UNARY_LEFT_PARENT_OPERATOR_ERROR = 3;
  protected static final int UNARY_RIGHT_PARENT_OPERATOR_ERROR = 4;
  protected static final int ILLEGAL_OPERATOR = 5;
  protected static final int ILLEGAL_START_OPERATOR =6;
  protected static final int ILLEGAL_END_OPERATOR = 7;
  protected static final int BLANK_RULE = 8;
  protected static final int NO_TEXT_SELECTED = 9;
  protected static final int OPERATOR_FOLLOWING_OPERATOR = 10;
  protected static final int MISPLACED_OPERATOR = 11;
  protected static final int MISPLACED_BRACKET = 12;
  protected static final int OPERATOR_PRECEED_BRACKET = 13;
  protected static final int OPERATOR_PROCEED_BRACKET = 14;
  protected static final int OPERATOR_FOLLOWING_PERIOD = 15;
  protected static final int OPERATOR_FOLLOWING_PARENT = 16;
  protected static final int OPERATOR_PRECEEDING_PARENT = 17;
  protected static final int OPERATOR_PROCEEDING_PLUS = 18;
  protected static final int ASTERISK_NO_SPACE_ASTERISK = 19;
  protected static final int MISPLACED_BACKSLASH = 20;
  protected static final int PLUS_NEEDS_SQUARE_BRACKET = 21;
  protected static final int UNMATCHED_SQUARE_BRACKET = 22;
  protected static final int OPERATOR_PRECEEDING_SQUARE_BRACKET = 23;
  protected static final int OPERATOR_PROCEEDING_SQUARE_BRACKET = 24;
  protected static final int ASTERISK_IN_TYPE = 25;
  protected static final int ALONE_ASTERISK = 26;
  protected static final int UNMATCHED_BRACKET = 27;
  protected static final int EMPTY_PARENTHESES = 28;
  protected static final int PLUS_INSIDE_NOT_OPERATOR = 29;
  protected static final int MIXED_OPERATOR = 30;
  protected static final int MIXED_AMPERSAND_PLUS = 31;
  protected static final int EMPTY_TYPE = 32;
  protected static final int DOT_ERROR = 33;
  
  /**
   * Result of the last parseSelection: 0 when the rule passed the syntax check, otherwise one of
   * the error constants above.
   */
  int errorCode = 0;
  /**
   * Index where the syntax scan stopped, counted in the text after removeSpaces rather than in the
   * caller's text. It stays 0 when there is no error or when the error is found only by the
   * balance checks after the scan.
   */
  int errorOffset =0;
  boolean isFirstParsedWord = true;
  
  /**
   * Returns null when the text fails the syntax check, and callers then read the error getters for
   * the reason. The check works on compacted text, while createParsedText gets the text exactly as
   * passed in.
   */
  public ParsedText[] parseSelection(String selectedText)
  {
    errorCode = onePassSyntaxCheck(selectedText);
    
    if (errorCode == 0)
    {
      return createParsedText(selectedText,true);
    }

    //Let's return null to indicate error.
    return null;
  }

  /**
   * Each item holds a trimmed term, -1, the operator before the term, and the operator that was
   * current at the last '!'. Example: 'a|b&c' gives a with '&', b with '|' and c with '&'. A group
   * '(x&y)' becomes four items: a blank item, a '(' marker, an item with null text whose sub-items
   * come from parsing 'x&y' recursively, and a ')' marker.
   */
  protected ParsedText[] createParsedText(String selectedTextOrig, boolean checkForTypeError)
  {
    String selectedText = null;
    
    // Only the top-level call wraps wildcard words. Recursive calls for groups pass false because
    // their text was already wrapped by that first call.
    if(checkForTypeError)
    {
      selectedText = addParentsToWildCards(selectedTextOrig);
    }
    else
    {
      selectedText = selectedTextOrig;
    }
    
    ArrayList list = new ArrayList();
    String text = "";
    // The operator stored on a term is the one before it, so this start value gives the first term
    // '&'.
    char lastOperation = '&';
    // Set only when a '!' is read and never reset within a call, so it stays on every term after
    // that '!'.
    char lastNotOperation = ' ';

    for (int i = 0; i < selectedText.length(); i++)
    {
      char c=selectedText.charAt(i);
      switch(c)
      {
        case '|':
          /*
           *Once we come across an | it is the end of the parse item.
           *Create a parsed text and add it to the vector.
           */
          ParsedText parsedText = new ParsedText(text.trim(), -1, lastOperation, lastNotOperation);
          list.add(parsedText);
          lastOperation = '|';
          text = "";
          break;
        
        case '&':
          /*
           *Once we come across an & it is the end of the parse item.
           *Create a parsed text and add it to the vector.
           */
          parsedText = new ParsedText(text.trim(), -1, lastOperation, lastNotOperation);
          list.add(parsedText);
          lastOperation = '&';
          text = "";
          break;


        
        case '(':
        {
          // A blank item carrying the pending operator links the group to what came before it. The
          // group item is created here with null text and gets its sub-items below.
          parsedText = new ParsedText(" ", -1, lastOperation, lastNotOperation);
          list.add(parsedText);
          parsedText = new ParsedText(null, -1, lastOperation, lastNotOperation);
          
          ParsedText textParent = new ParsedText(" ", -1, '(', ' ');
          
          list.add(textParent);
          // Steps past '('. getSubText returns the text up to the matching ')', so adding its
          // length leaves i on that ')', which the loop increment then skips.
          i++;
          String textSub = getSubText(i, selectedText, '(', ')');
          ParsedText parsedTextSub[] = createParsedText(textSub,false);
          parsedText.addSubParsedText(parsedTextSub);
          
          i+=textSub.length();
          list.add(parsedText);
          
          textParent = new ParsedText(" ", -1, ')', ' ');
          list.add(textParent);
          text = "";
          // A term that follows a group directly, with no operator between, gets ' ' as its
          // operator.
          lastOperation = ' ';
          break;
        }
        
        case ')':
          parsedText = new ParsedText(text.trim(), -1,lastOperation, lastNotOperation);
          list.add(parsedText);
          lastOperation = ' ';
          text = "";
          break;
          
        case '+':
          parsedText = new ParsedText(text.trim(), -1,lastOperation, lastNotOperation);
          list.add(parsedText);
          lastOperation = '+';
          text = "";
          break;
          
        // '!' ends no term and discards any text gathered before it. It saves the current operator
        // in lastNotOperation and marks the next term with '!'.
        case '!':
          lastNotOperation = lastOperation;
          lastOperation = '!';
          text = "";
          break;
          
        // The bracketed type, with any nested brackets, becomes the term as '[...]' with its
        // content trimmed. It replaces text gathered earlier, and i ends on the closing ']'.
        case '[':
          i++;
          String textTypeStart = getSubText(i, selectedText, '[', ']');
          i+=textTypeStart.length();
          textTypeStart = "["+textTypeStart.trim() +"]";
          text = textTypeStart;
          break;
          
        // A backslash is dropped and the next character is kept as literal text. A backslash at
        // the very end is kept as text itself.
        case '\\':
            if (i+1<selectedText.length())
              i++;
            text = text+selectedText.charAt(i);
            break;

          default:
            text = text+c;
            break;
      }
    }
    // The last term has no operator after it, so it is emitted here.
    if(text.length() >  0)
    {
      ParsedText parsedText = new ParsedText(text.trim(), -1, lastOperation, lastNotOperation);
      list.add(parsedText);
    }
    else
    {
      if (lastOperation == ')')
      {
        ParsedText parsedText = new ParsedText("", -1, lastOperation, lastNotOperation);
        list.add(parsedText);
      }
    }

    //List to array
    return (ParsedText[])list.toArray(new ParsedText[list.size()]);
  }
  
  private String removeParents(String selectedText)
  {
    StringBuffer sb = new StringBuffer("");
    
    for(int i = 0; i < selectedText.length(); i++)
    {
      char c = selectedText.charAt(i);
      switch(c)
      {
        case '(':
        case ')':
          break;
        
        default:
          sb.append(c);
          break;
      }
    }
    
    return sb.toString().trim();
  }
  
  /**
   * Wraps each word that contains '*' in parentheses so that it parses as a group. loc is the
   * buffer length just after the last operator or bracket, which is where the current word began.
   * The first '*' in a word inserts '(' at loc, and the next operator, bracket or end of text
   * closes it. Example: 'a&b*c|d' becomes 'a&(b*c)|d'.
   */
  private String addParentsToWildCards(String selectedText)
  {
    StringBuffer sb = new StringBuffer("");
    boolean newWord = true;
    boolean wild = false;
    int loc = 0;
    for(int i = 0; i < selectedText.length(); i++)
    {
      char c = selectedText.charAt(i);
      switch(c)
      {
      case '&':
      case '|':
      case '!':
      case '+':
      case '(':
      case ')':
      case '[':
      case ']':
        if(wild)
        {
          sb.append(')');
          wild = false;
        }
        sb.append(c);
        loc = sb.length();
        break;
      
      // An escaped character is copied with its backslash and does not move loc, so an escaped
      // bracket stays inside the current word.
      case '\\':
        sb.append(c);
        if(i+1 < selectedText.length())
        {
          sb.append(selectedText.charAt(i+1));
          i++;
        }
        break;
        
      case '*':
        if(!wild)
        {
          wild = true;
          sb.insert(loc, '(');
        }
        sb.append(c);
        break;
        
      default:
        sb.append(c);
        break;
      }
    }
    
    if(wild)
      sb.append(')');
    
    return sb.toString();
  }
  

  /**
   * Returns the text from index i up to, but not including, the delimiter2 that closes the level
   * opened just before i, or null if nothing closes it. Nested pairs and backslashes stay in the
   * result, and a character right after a backslash never counts as a delimiter. Example: from the
   * 'a' in '(a(b)c)d' it returns 'a(b)c'. The i++ before the return changes only the local copy.
   */
  private String getSubText(int i, String selectedText, char delimeter1, char delimeter2)
  {
    int parentLevel = 0;
    StringBuffer buf = new StringBuffer("");
    boolean backslash = false;
    for (; i < selectedText.length(); i++)
    {
      char c = selectedText.charAt(i);
      if (c == '\\')
      {
        buf.append(c);
        backslash = true;
      }
      else
      {
        if (!backslash && c == delimeter2 && parentLevel == 0)
        {
          i++;
          return buf.toString();
        } else if (!backslash && c == delimeter1)
        {
          parentLevel++;
        } else if (!backslash && c == delimeter2)
          parentLevel--;
        buf.append(c);
        backslash = false;
      }
    }
    return null;
  }
  
  /**
   * Scans the compacted rule once and returns 0 or an error code. When a character sets a code,
   * the scan stops and errorOffset records that index. opByLevel holds one operator per nesting
   * level, with '0' meaning none yet. '(' and '[' push a level and ')' and ']' pop one, so '&' and
   * '|' cannot share a level, and neither can '&' and '+'.
   */
  private int onePassSyntaxCheck(String selectedText)
  {
    int leftParent = 0;
    int rightParent = 0;
    int leftBracket = 0;
    int squareBracket = 0;
    int errorCode = 0;
    // Set to 1 by a '!' inside square brackets and cleared by the next ')', so that a '+' inside
    // the negated group is rejected.
    int notInsideSquareBrackets = 0;
    int level = 0;
    Vector<Character> opByLevel = new Vector<Character>();
    opByLevel.add(Character.valueOf('0'));
    errorOffset = 0;
    // trim runs first so that removeSpaces never sees a trailing space.
    selectedText = removeSpaces(selectedText.trim());
    if (selectedText.length() == 0)
      return BLANK_RULE;

    for (int i = 0; i < selectedText.length(); i++)
    {
      char c = selectedText.charAt(i);
      switch(c)
      {
        // A '.' is accepted only at the start of the text or right after '+'.
        case '.':
          if (i > 0)
          {
            if (selectedText.charAt(i-1) != '+')
              errorCode = DOT_ERROR;
          }
          break;

        // leftBracket counts '<' not yet closed. A '>' is accepted only when exactly one is open,
        // and it must end the text or be followed by '&', '|', ')', '+' or ']'.
        case '>':
          
          if(leftBracket == 1)
          {
            if(i+1 != selectedText.length() && selectedText.charAt(i + 1) != '&' && selectedText.charAt(i + 1) != '|' &&selectedText.charAt(i+1) != ')' && selectedText.charAt(i+1)  != '+' && selectedText.charAt(i + 1) != ']')
              errorCode = OPERATOR_PROCEED_BRACKET;
            leftBracket = 0;
          }
          else
          {
            errorCode = MISPLACED_BRACKET;
          }
          break;
        // '!' must start the text or follow '(', '[', '&', '|' or '+'. It must also be followed by
        // '(', so a '!' at the end fails.
        case '!':
          if (i > 0)
          {
            if (selectedText.charAt(i - 1) != '(' && selectedText.charAt(i-1) != '[' && selectedText.charAt(i-1) != '&' && selectedText.charAt(i-1) != '|' && selectedText.charAt(i-1) != '+')
            {
              errorCode = UNARY_OPERATOR_ERROR;
              break;
            }
          }
          if (i != selectedText.length() - 1)
          {
            if (selectedText.charAt(i + 1) != '(')
              errorCode = UNARY_LEFT_PARENT_OPERATOR_ERROR;
          }
          else
            errorCode = UNARY_LEFT_PARENT_OPERATOR_ERROR;
          
          if(squareBracket>0)
            notInsideSquareBrackets = 1;
          break;
        // '[' must start the text or follow '(', '&' or '|', and it opens a new operator level.
        case '[':
          squareBracket++;
          if (i > 0)
          {
            if (selectedText.charAt(i - 1) != '(' && selectedText.charAt(i - 1) != '&' && selectedText.charAt(i - 1) != '|')
              errorCode = OPERATOR_PRECEEDING_SQUARE_BRACKET;
          }
          level++;
          opByLevel.add(Character.valueOf('0'));
          break;

        case ']':
          squareBracket--;
          if (i + 1 != selectedText.length())
          {
            if (selectedText.charAt(i + 1) != '&' && selectedText.charAt(i + 1) != '|' && selectedText.charAt(i + 1) != ')')
              errorCode = OPERATOR_PROCEEDING_SQUARE_BRACKET;
          }
          // A ']' with no '[' before it is reported as an error, so the loop stops before
          // opByLevel is read at level -1. The same applies to an unmatched ')' below.
          if (level <= 0)
          {
            errorCode = UNMATCHED_SQUARE_BRACKET;
          }
          opByLevel.remove(level);
          level--;
          break;
        // '+' is legal only inside exactly one open '[' and not after '&' on the same level. Where
        // no break intervenes, a later check overwrites an earlier code. Example: '+a' reports
        // ILLEGAL_START_OPERATOR, not PLUS_NEEDS_SQUARE_BRACKET.
        case '+':
          if(opByLevel.elementAt(level) != '0' && opByLevel.elementAt(level) == '&')
          {
            errorCode = MIXED_AMPERSAND_PLUS;
          }
          else
          {
            opByLevel.setElementAt(c, level);
          }
          if (squareBracket!= 1)
            errorCode = PLUS_NEEDS_SQUARE_BRACKET;
          if(notInsideSquareBrackets == 1)
          {
            errorCode = PLUS_INSIDE_NOT_OPERATOR;
          }
          
          if (i == 0)
          {
            errorCode = ILLEGAL_START_OPERATOR;
            break;
          }
          if (i == selectedText.length() - 1)
          {
            errorCode = ILLEGAL_END_OPERATOR;
            break;
          }
          if (i > 0 && i + 1 < selectedText.length())
          {
            if (selectedText.charAt(i - 1) == '&' || selectedText.charAt(i - 1) == '|' || selectedText.charAt(i-1)=='+')
            {
              errorCode = OPERATOR_FOLLOWING_OPERATOR;
              break;
            }
            if (selectedText.charAt(i + 1) == '&' || selectedText.charAt(i + 1) == '|' || selectedText.charAt(i+1)=='+')
            {
              errorCode = OPERATOR_FOLLOWING_OPERATOR;
              break;
            }
            if(selectedText.charAt(i-1)=='<' || selectedText.charAt(i-1)=='(' || selectedText.charAt(i-1)=='[')
            {
              errorCode = MISPLACED_OPERATOR;
              break;
            }
            if(selectedText.charAt(i+1)=='>' || selectedText.charAt(i+1)=='+'|| selectedText.charAt(i+1)==')'|| selectedText.charAt(i+1)==']')
            {
              errorCode = MISPLACED_OPERATOR;
            }
          }
          break;

        // '|' may share a level only with other '|'; after '&' or '+' on that level it is
        // MIXED_OPERATOR. Inside an open '<' it is MISPLACED_OPERATOR. It may not start or end the
        // text or sit next to another operator.
        case '|':
          if(opByLevel.elementAt(level) == '0'||opByLevel.elementAt(level) == c)
          {
            opByLevel.setElementAt(c, level);
          }
          else
          {
            errorCode = MIXED_OPERATOR;
          }
          if(leftBracket > 0)
          {
            errorCode = MISPLACED_OPERATOR;
            break;
          }
          if (i == 0)
          {
            errorCode = ILLEGAL_START_OPERATOR;
            break;
          }
          if (i == selectedText.length() - 1)
          {
            errorCode = ILLEGAL_END_OPERATOR;
            break;
          }
          if (i > 0 && i + 1 < selectedText.length())
          {
            if (selectedText.charAt(i - 1) == '&' || selectedText.charAt(i - 1) == '|' || selectedText.charAt(i-1) == '+')
            {
              errorCode = OPERATOR_FOLLOWING_OPERATOR;
              break;
            }
            if (selectedText.charAt(i + 1) == '&' || selectedText.charAt(i + 1) == '|'|| selectedText.charAt(i+1) == '+')
            {
              errorCode = OPERATOR_FOLLOWING_OPERATOR;
              break;
            }
            if(selectedText.charAt(i-1)=='<' || selectedText.charAt(i-1)=='(' || selectedText.charAt(i-1)=='[')
            {
              errorCode = MISPLACED_OPERATOR;
              break;
            }
            if(selectedText.charAt(i+1)=='>' || selectedText.charAt(i+1)=='+'|| selectedText.charAt(i+1)=='.' || selectedText.charAt(i+1)==')' || selectedText.charAt(i+1)==']')
            {
              errorCode = MISPLACED_OPERATOR;
            }

          }
          break;

        // '&' after '|' on the same level is MIXED_OPERATOR, and after '+' it is
        // MIXED_AMPERSAND_PLUS. Its position rules match those of '|'.
        case '&':
          if(opByLevel.elementAt(level) == '0'||opByLevel.elementAt(level) == c)
          {
            opByLevel.setElementAt(c, level);
          }
          else
          {
            errorCode = MIXED_OPERATOR;
            if(opByLevel.elementAt(level) == '+')
              errorCode = MIXED_AMPERSAND_PLUS;
          }
          if(leftBracket > 0)
          {
            errorCode = MISPLACED_OPERATOR;
            break;
          }
          if (i == 0)
          {
            errorCode = ILLEGAL_START_OPERATOR;
            break;
          }
          if (i == selectedText.length() - 1)
          {
            errorCode = ILLEGAL_END_OPERATOR;
            break;
          }
          if (i > 0 && i + 1 < selectedText.length())
          {
            if (selectedText.charAt(i - 1) == '&' || selectedText.charAt(i - 1) == '|' || selectedText.charAt(i-1) == '+')
            {
              errorCode = OPERATOR_FOLLOWING_OPERATOR;
              break;
            }
            if (selectedText.charAt(i + 1) == '&' || selectedText.charAt(i + 1) == '|'|| selectedText.charAt(i+1) == '+')
            {
              errorCode = OPERATOR_FOLLOWING_OPERATOR;
              break;
            }
            if(selectedText.charAt(i-1)=='<' || selectedText.charAt(i-1)=='(' || selectedText.charAt(i-1)=='[')
            {
              errorCode = MISPLACED_OPERATOR;
              break;
            }
            if(selectedText.charAt(i+1)=='>' || selectedText.charAt(i+1)=='+'|| selectedText.charAt(i+1)=='.' || selectedText.charAt(i+1)==')' || selectedText.charAt(i+1)==']')
            {
              errorCode = MISPLACED_OPERATOR;
            }
          }
          break;
          
        // '(' must start the text or follow '[', '(', '!', '&', '|' or '+'. An empty '()' is
        // rejected, and each '(' opens a new operator level.
        case'(':
          leftParent++;
          if (i > 0)
          {
            if (selectedText.charAt(i - 1) != '[' && selectedText.charAt(i - 1) != '(' && selectedText.charAt(i - 1) != '!' && selectedText.charAt(i - 1) != '&' && selectedText.charAt(i - 1) != '|'&& selectedText.charAt(i-1)!='+')
              errorCode = OPERATOR_PRECEEDING_PARENT;
            
          }
          if(i+1 != selectedText.length() && selectedText.charAt(i+1) == ')')
          {
            errorCode = EMPTY_PARENTHESES;
          }
          level++;
          opByLevel.add(Character.valueOf('0'));
          break;
          
        // '<' must start the text or follow '[', '&', '|', '(' or '+'. '<>' is EMPTY_TYPE unless
        // the current level's operator is '+'.
        case'<':
          leftBracket++;
          if(i > 0)
          {
            if (selectedText.charAt(i - 1) != '[' && selectedText.charAt(i - 1) != '&' && selectedText.charAt(i - 1) != '|'&& selectedText.charAt(i - 1) != '(' && selectedText.charAt(i-1) !='+')
              errorCode = OPERATOR_PRECEED_BRACKET;
          }
          if(i + 1 != selectedText.length() && selectedText.charAt(i + 1) == '>' & opByLevel.elementAt(level) != '+')
          {
            errorCode= EMPTY_TYPE;
          }
          
          break;

        // ')' must end the text or be followed by '&', '|', '+', ')' or ']'. It also clears the
        // negation flag set by a '!' inside square brackets.
        case ')':
          rightParent++;
          if (i + 1!= selectedText.length())
          {
            if (selectedText.charAt(i + 1) != '&' && selectedText.charAt(i + 1) != '|' && selectedText.charAt(i + 1) != '+'&& selectedText.charAt(i+1)!=')' && selectedText.charAt(i+1)!= ']')
              errorCode = OPERATOR_FOLLOWING_PARENT;

          }
          if(notInsideSquareBrackets == 1)
            notInsideSquareBrackets = 0;
          if (level <= 0)
          {
            errorCode = UNMATCHED_PARENT_ERROR;
          }
          opByLevel.remove(level);
          level--;
          break;
        // '*' is rejected inside '<' '>' and when doubled. Otherwise i steps back over a preceding
        // space and forward over the run of '*' and spaces that follows. If that run is bounded on
        // both sides by the text edges or unescaped syntax characters, it is ALONE_ASTERISK,
        // reported at the run's start. Example: in 'a&*' the run at index 2 sits between '&' and
        // the end. A '*' attached to a word leaves i at the run's end.
        case'*':
          if (leftBracket > 0)
          {
            errorCode = ASTERISK_IN_TYPE;
            break;
          }
          if (selectedText.length() - 1 >= i + 1)
          {
            if (selectedText.charAt(i + 1) == '*')
            {
              errorCode = ASTERISK_NO_SPACE_ASTERISK;
              break;
            }
          }
          if (i > 0 && selectedText.charAt(i - 1) == ' ')
          {
            i--;
          }
          int initial = i;
          while (selectedText.length() - 1 >= i + 1 && (selectedText.charAt(i + 1) == '*' || selectedText.charAt(i + 1) == ' '))
          {
            i++;
          }
          //A case where we have a * or a * with spaces as the begining and the end
          if ((initial == 0 || ( isSyntaxChar(selectedText.charAt(initial - 1)) && (initial == 1 || selectedText.charAt(initial - 2) != '\\'))) && (selectedText.length() - 1 == i || isSyntaxChar(selectedText.charAt(i + 1))))
          {
            i = initial;
            errorCode = ALONE_ASTERISK;
          }
          break;
          
        // Skips the escaped character so it is never checked as syntax.
        case'\\':
          i++;
          break;

        default:
          break;

      }
      if (errorCode != 0)
      {
        errorOffset = i;
        break;
      }
    }
    // The bracket balance is checked only after a clean scan, so errorOffset stays 0 for these
    // codes.
    if(errorCode == 0)
    {
      if(leftParent != rightParent)
      {
        errorCode = UNMATCHED_PARENT_ERROR;
      }
      else if(squareBracket != 0)
      {
        errorCode = UNMATCHED_SQUARE_BRACKET;
      }
      else if(leftBracket != 0)
      {
        errorCode = UNMATCHED_BRACKET;
      }
    }
    return errorCode;
  }
  
  /**
   * Operator and bracket characters that count as a boundary when looking for a '*' that stands
   * alone. '!' and '.' are not among them.
   */
  private boolean isSyntaxChar(char c)
  {
    return c == '(' || c == ')' || c == '[' || c == ']' || c == '&' || c == '|' || c=='<' || c=='>' || c=='+';
  }
  
  /**
   * Drops tabs, newlines and carriage returns, and drops spaces except one right before or right
   * after a '*'. Example: 'a & b* c' becomes 'a&b* c'. Each space makes it read the next
   * character, so the text must not end in a space; onePassSyntaxCheck trims it first.
   */
  private String removeSpaces(String selectedText)
  {
    StringBuffer buff = new StringBuffer("");
    for (int i = 0; i < selectedText.length(); i++)
    {
      char c = selectedText.charAt(i);
      switch (c)
      {
        case'\t':
        case'\n':
        case'\r':
          break;
        case ' ':
          if (selectedText.charAt(i + 1) == '*')
          {
            buff.append(c);
            buff.append('*');
            i++;
          }
          break;
        case'*':
         if (i + 1< selectedText.length())
         {
           if (selectedText.charAt(i + 1) == ' ')
           {
             buff.append(c);
             buff.append(' ');
             i++;
             break;
           }
           else
           {
             buff.append(c);
             break;
           }
         }
         else
         {
           buff.append(c);
           break;
         }
        default:
            buff.append(c);
            break;
      }
    }

    return buff.toString();
  }
  
  /**
   * Code from the most recent parseSelection, 0 if the text passed.
   */
  protected int getParseErrorCode()
  {
    return errorCode;
  }
  
  /**
   * Index in the compacted text, so after whitespace was removed it can differ from an index in
   * the text passed in.
   */
  protected int getParseErrorOffset()
  {
    return errorOffset;
  }
}
