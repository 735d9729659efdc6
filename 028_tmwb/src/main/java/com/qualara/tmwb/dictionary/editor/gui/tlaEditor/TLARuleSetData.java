/*
 * Holds a rule set header of the form "[set(name)]". It parses the name from a line, gives a
 * translated label through toString, and writes the header back preceded by the comment lines it
 * was built with. setSetname keeps the raw name and the label in step.
 */
package com.qualara.tmwb.dictionary.editor.gui.tlaEditor;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.util.Translator;

import java.util.ArrayList;

@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class TLARuleSetData {
  private String name;
  private String setname;
  private ArrayList comments = null;

  public TLARuleSetData(ArrayList rule_comments)
  {
    // The comments are copied, so later changes to the caller's list have no effect. With null,
    // comments stay null and save writes no comment lines.
    if (rule_comments != null)
      comments = new ArrayList(rule_comments);
  }

  // [set(setname)]
  public int parse(String line)
  {
    // find setname
    String tmpSetName = line.substring(5, line.length()-2);
    // The name is the line with its first 5 and last 2 characters removed, so "[set(colors)]"
    // gives "colors". A line shorter than 7 characters throws StringIndexOutOfBoundsException. The
    // method always returns 0.
    setSetname(tmpSetName);
    return(0);
  }

  public String getSetname()
  {
    return(setname);
  }

  public void setSetname(String sname)
  {
    setname = sname;
    name = Translator.translate("TLAEditor.RuleSet") + " " + sname;
  }

  @Override
  public String toString()
  {
    return(name);
  }

  /**
   * Each comment is written on its own line before the header. A use_only_id other than -1
   * replaces the name, so save(3) writes "[set(3)]".
   */
  public String save(int use_only_id)
  {
    String str = new String();

    int i;
    if (comments != null)
    {
      for (i=0; i < comments.size(); i++)
      {
        str += comments.get(i) + "\n";
      }
    }
    str += "[set(";
    if (use_only_id != -1)
    {
      str += use_only_id;
    }
    else
    {
      str += setname;
    }
    str += ")]";

    return(str);
  }
}
