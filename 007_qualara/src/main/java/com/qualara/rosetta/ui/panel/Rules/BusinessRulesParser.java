package com.qualara.rosetta.ui.panel.Rules;

import com.qualara.copyright.Copyright;

import java.util.Stack;

/**
 * Business rules grammar:-
<pre>
        boolexpr    := factor | boolexpr "&amp;" factor | boolexpr "+" factor | boolexpr "|" factor
        factor      := "!" factor | ("(" boolexpr ")") | term | type
        term        := (a-zA-Z)*
        type        := "&lt;" (a-zA-Z)* "&gt;"
</pre>
*/

/**
 * A tiny Boolean parser
 */
@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class BusinessRulesParser {

    /**
     * Values double as row and column indexes into parseTable; PlusOp (6) has no row and is never
     * produced, since '+' maps to AndOp.
     */
    private static final Integer OrOp  = new Integer(0);
    private static final Integer AndOp = new Integer(1);
    private static final Integer NotOp = new Integer(2);
    private static final Integer LeftParen = new Integer(3);
    private static final Integer RightParen = new Integer(4);
    private static final Integer EosOp = new Integer(5);
    private static final Integer PlusOp = new Integer(6);

    /** Parser table actions */
    private static int S = 0;    // Shift
    private static int R = 1;    // Reduce
    private static int E = 2;    // Error
    private static int A = 3;    // Accept

    /** The parser table */
    static int parseTable[][] =
              { { R, S, S, S, R, R },               // OrOp
                { R, R, S, S, R, R },               // AndOp
                { R, R, S, S, R, R },               // NotOp
                { S, S, S, S, R, E },               // LeftParen
                { R, R, R, E, R, R },               // RightParen
                { S, S, S, S, E, A }                // EosOp
              };

    /** The operator and expression stack */
    private Stack operators;
    private Stack expressions;

    public BusinessRulesParser() {
        this.operators = new Stack();
        this.expressions = new Stack();
    }

    /**
     * Attempt to parse the given string and return an expression tree
     * If fails returns null.
     * @param rulestr The rule string
     * @return Expression or null if fails
     */
    public BusinessRulesBooleanExpr getBooleanExpression(String rulestr) {

        this.operators.clear();
        // EosOp is the stack bottom marker, so an EosOp arriving while it sits on top is accepted.
        this.operators.push(EosOp);
        this.expressions.clear();

        Integer token;

        StringBuffer termbuf = new StringBuffer(32);

        // Parse the rule into expressions and operators
        for(int ii=0; ii < rulestr.length(); ii++) {
            // A value of -1 means no operator was read; for example, spaces are skipped.
            token = new Integer(-1);
            char ch = rulestr.charAt(ii);

            switch (ch) {
              case ' ':
                  // ignored
                  break;

              case '|':
                  token = OrOp;
                  break;

              case '&':
              case '+':
                  token = AndOp;
                  break;

              case '!':
                  token = NotOp;
                  break;

              case '(':
                  token = LeftParen;
                  break;

              case ')':
                  token = RightParen;
                  break;

              default:

                  // Keep reading chars until a brace, operator or EOS
                  termbuf.delete(0, termbuf.length());

                  // A term runs until an operator (including '+'), a parenthesis or the end of the
                  // string.
                  while(ch != '&' && ch != '+' && ch != '|' && ch != '!' &&
                        ch != '(' && ch != ')' &&
                        ii < rulestr.length()) {

                      // Check for escape
                      if (ch == '\\') {
                          // Pick up next char without question
                          ii += 1;
                          // A trailing backslash is dropped.
                          if (ii > rulestr.length()-1) break;
                          ch = rulestr.charAt(ii);
                          termbuf.append(ch);
                      } else {
                          termbuf.append(ch);
                      }

                      ii += 1;
                      if (ii < rulestr.length()) {
                          ch = rulestr.charAt(ii);
                      }
                  }

                  // Add this term
                  createTermTypeExpression(termbuf.toString().trim());

                  // If at the end of the string then we should update the token
                  if (ii == rulestr.length()) {
                      token = EosOp;
                  } else {
                      // Steps back one character so the loop increment lands on the operator that
                      // ended the term.
                      ii -= 1;      // Catch up the extra increment on last read char
                  }

                  break;
            }

            if (token.intValue() != -1) {
                // The table has no column for EosOp when a term ends the string, so the lookup
                // uses index 5, the EosOp column.
                int action = parseTable[((Integer) this.operators.peek()).intValue()][token.intValue()];
                if (action == S) {
                    // A binary operator with no term before it is malformed
                    if ((token == OrOp || token == AndOp) && this.expressions.empty()) {
                        return null;
                    }
                    // Shift (push this token on the operators)
                    this.operators.push(token);
                } else if (action == R) {
                    // Reduce.  If got a RightParen we must keep reducing until get a LeftParen
                    if (RightParen.intValue() == token.intValue()) {
                        // Pops operators down to the matching '('. If no '(' exists, this reaches
                        // EosOp and the rule is rejected.
                        while(true) {
                            Object op = this.operators.peek();
                            if (op == LeftParen) break;
                            if (op == EosOp) return null;
                            Reduce();
                            continue;
                        }
                        this.operators.pop();
                        Reduce();
                    } else {
                        // Operators are reduced while the table says so before the new token is
                        // pushed.
                        Reduce();
                        while (parseTable[((Integer) this.operators.peek()).intValue()][token.intValue()] == R) {
                            Reduce();
                        }
                        // Put new token at top of stack
                        if (token.intValue() != EosOp.intValue()) {
                            this.operators.push(token);
                        }
                    }
                } else if (action == A) {
                    // Accept
                    return (BusinessRulesBooleanExpr) expressions.peek();
                } else if (action == E) {
                    return null;
                }
            }
        }

        // An input with no terminating EosOp falls through here and returns the top expression,
        // even if operators remain unreduced.
        if (expressions.size() != 0) {
            return (BusinessRulesBooleanExpr) expressions.peek();
        }

        return null;
    }

    /**
     * Create a new term or type expression
     * @param term
     */
    private void createTermTypeExpression(String term) {

        // Any '<' marks a type; the first and last characters are stripped as the angle brackets,
        // so "<Person>" becomes "Person".
        if (term.indexOf('<') >= 0) {
            // Type
            this.expressions.push(new BusinessRulesBooleanExpr(BusinessRulesBooleanExpr.TYPE, term.substring(1, term.length()-1)));
        } else {
            // Term
            this.expressions.push(new BusinessRulesBooleanExpr(BusinessRulesBooleanExpr.TERM, term));
        }
    }

    /**
     * Create an Or expression and make this into an expression on the expression stack
     */
    private void createOrExpression() {
        BusinessRulesBooleanExpr right = (BusinessRulesBooleanExpr) this.expressions.pop();
        BusinessRulesBooleanExpr left = (BusinessRulesBooleanExpr) this.expressions.pop();

        // Operands are passed as right then left; for AND and OR the order does not change the
        // result.
        this.expressions.push(new BusinessRulesBooleanExpr(BusinessRulesBooleanExpr.OR, right, left));
    }

    /**
     * Create an And expression and make this into an expression on the expression stack
     */
    private void createAndExpression() {
        BusinessRulesBooleanExpr right = (BusinessRulesBooleanExpr) this.expressions.pop();
        BusinessRulesBooleanExpr left = (BusinessRulesBooleanExpr) this.expressions.pop();

        this.expressions.push(new BusinessRulesBooleanExpr(BusinessRulesBooleanExpr.AND, right, left));
    }

    /**
     * Create a Not expression and make this into an expression on the expression stack
     */
    private void createNotExpression() {
        BusinessRulesBooleanExpr right = (BusinessRulesBooleanExpr) this.expressions.pop();

        // NOT keeps its operand in left, which Evaluate reads.
        this.expressions.push(new BusinessRulesBooleanExpr(BusinessRulesBooleanExpr.NOT, right, null));
    }

    /**
     * Reduces the current operator token on the stack
     */
    private void Reduce() {
        // Operators are compared by identity, which works because only the shared constants are
        // pushed.
        Integer op = (Integer) this.operators.peek();
        if (op == OrOp) {
            createOrExpression();
            this.operators.pop();
        } else if (op == AndOp) {
            createAndExpression();
            this.operators.pop();
        } else if (op == NotOp) {
            createNotExpression();
            this.operators.pop();
        }
    }
}
