package com.qualara.rosetta.ui.panel.Rules;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.extraction.ExtractionTerm;
import com.qualara.rosetta.session.MasterFilterUserObject;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A Boolean expression for a business rule.  The expression is a simple
 * tree with a single value at the leaf and a value for each node containing
 * the bitset for its result.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class BusinessRulesBooleanExpr {

    /**
     * Leaves are TERM or TYPE; AND, OR and NOT are inner nodes built with left and right children.
     */
    public static final int TERM = 0;       // Leaf containing a string term
    public static final int TYPE = 1;       // Leaf containing a string term type
    public static final int AND  = 2;       // Intermediate node containing Anded node
    public static final int OR   = 3;       // Intermediate node containing Ored node
    public static final int NOT  = 4;       // Intermediate node containing Notted node

    /** The string value of the leaf containing the term or type*/
    private String value;

    /** The kind of node: either TERM or TYPE for leaf nodes or one of the
     *  operator values for the intermediate nodes
     */
    private int kind;

    /** The result of evaluating down to this node.  Managed through
     *  the Evaluate method calls and MUST be evaluated before using
     *  the result value.
     */
    private BitSet result = null;

    /** The left and right subtrees */
    BusinessRulesBooleanExpr left = null;
    BusinessRulesBooleanExpr right = null;

    /** Indicates whether this value has wild card values */
    boolean bWildcard = false;

    /**
     * Set from the wildcard pattern builder; when true, wildcard matches may span terms containing
     * spaces.
     */
    boolean doCompoundWord = false;

    /** Compiled pattern */
    Pattern pattern  = null;

    public BusinessRulesBooleanExpr(int kind, String value) {
        this.kind = kind;
        this.value = value;

        // A '*' makes the leaf a wildcard, matched by a lower-cased regex instead of by exact
        // comparison, unless the '*' is only inside the word and so gives no pattern.
        bWildcard = (value.indexOf('*') >= 0) ? true : false;
        if (bWildcard) {
            StringBuffer sb = new StringBuffer("");
            doCompoundWord = RulesMasterFilterUtils.getWildCardPattern(value.toLowerCase(), sb);
            this.pattern = Pattern.compile(sb.toString());
            // The empty regex would match every term.
            bWildcard = sb.length() > 0;
        }
    }

    /**
     * Leaves built here have a null value, so the Evaluate and EvaluateType methods must only see
     * leaf kinds on nodes built by the other constructor.
     */
    public BusinessRulesBooleanExpr(int kind, BusinessRulesBooleanExpr left, BusinessRulesBooleanExpr right) {
        this.kind = kind;
        this.left = left;
        this.right = right;
    }

    public int getKind() {
        return this.kind;
    }

    /**
     * Evaluates this expression.
     * @param relation The list of mfuo terms used by the business rules
     * @param typenames The list of names of the types (must be same ordering as relation)
     * @return The BitSet result of the evaluation, which is also the one stored with the node
     */
    public BitSet Evaluate(ArrayList<MasterFilterUserObject> relation, String[] typenames) {

        // The bitset has one bit per row; its initial size of 6 is only a starting capacity.
        if (result == null) result = new BitSet(6);
        result.clear();

        switch(this.kind) {
          case TERM:
              EvaluateTerm(relation);
              break;

          case TYPE:
              EvaluateType(typenames);
              break;

          case AND:
              // Inner nodes adopt the child's own BitSet, so and, or and the NOT flip change the
              // child's stored result in place.
              result = this.left.Evaluate(relation, typenames);
              if (this.right != null) {
                  BitSet temp = this.right.Evaluate(relation, typenames);
                  result.and(temp);
              }
              break;

          case OR:
              result = this.left.Evaluate(relation, typenames);
              if (this.right != null) {
                  BitSet temp = this.right.Evaluate(relation, typenames);
                  result.or(temp);
              }
              break;

          // NOT sets bits 0 to 5 when the child matched nothing and clears all bits otherwise; it
          // does not invert row by row. For example, an empty child gives {0,1,2,3,4,5}.
          case NOT:
              result = this.left.Evaluate(relation, typenames);
              if (result.isEmpty()) {
                  for(int ii=0; ii < 6; ii++) result.set(ii);
              } else {
                  result.clear();
              }
              break;
        }

        return result;
    }


    /**
     * Evaluates the subtree with this leaf for matching terms.  The matches are set
     * into the bitset for this node.
     * @param relation The list of mfuos to match against
     */
    public void EvaluateTerm(ArrayList<MasterFilterUserObject> relation) {
        for (int ii=0; ii < relation.size(); ii++) {
            MasterFilterUserObject mfuo = relation.get(ii);
            // Each relation entry must hold an ExtractionTerm at index 0; bit ii marks row ii.
            ExtractionTerm term = (ExtractionTerm) mfuo.get(0);
            String termString = term.getContent();

            // Non-wildcard leaves need a full, case-insensitive match on the term text.
            if (!this.bWildcard && termString.compareToIgnoreCase(this.value) == 0) {
                result.set(ii);
            } else if (this.bWildcard) {
            	// Wildcards only match single words (no spaces) unless compound words are allowed
            	if(doCompoundWord || termString.trim().indexOf(' ') < 0) {
            		Matcher m = this.pattern.matcher(termString.toLowerCase());
	            	// find() lets the pattern match anywhere in the term unless the pattern itself
	            	// is anchored.
	            	if (m.find()) {
	                    result.set(ii);
	            	}
            	}
            }

        }
    }

    /**
     * Evaluates the subtree with this leaf for matching types.  The matches are set
     * into the bitset for this node
     * @param typenames The type names to match against
     */
    public void EvaluateType(String[] typenames) {
        // Bit ii is set when typenames[ii] equals the leaf value, ignoring case, so typenames must
        // line up with the relation rows.
        for(int ii=0; ii < typenames.length; ii++) {
            if (typenames[ii].compareToIgnoreCase(this.value) == 0) {
                this.result.set(ii);
            }
        }
    }
}
