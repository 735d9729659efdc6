package com.qualara.tmwb.db2lm;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.ProjPattern;
import com.qualara.tmwb.dictionary.db_api.ProjPatternComponent;
import com.qualara.tmwb.dictionary.db_api.ProjPatternExpressionComponent;
import com.qualara.tmwb.dictionary.db_api.ProjPatternGapComponent;
import com.qualara.tmwb.dictionary.db_api.ProjPatternTypeComponent;
import com.qualara.tmwb.dictionary.db_api.ProjType;
import com.qualara.tmwb.dictionary.db_api.Project;
import com.qualara.tmwb.dictionary.db_api.ProjectLibrary;
import com.qualara.tmwb.dictionary.editor.app.ApplicationConfig;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.exceptions.BadPropertiesFileException;
import com.qualara.tmwb.exceptions.NoPropertiesFileException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;
import java.util.Stack;
import java.util.Vector;

/**
 * Builds the language-model input: type lookup, the pattern matcher file, and the XML
 * fragments for non-linguistic entities, abbreviations, normalisation data and the
 * document processor.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class LMInputGenerator
  {
    /**
     * Byte 10 is a bare line feed; every line of ptnmatcher.ini ends with it instead of the
     * platform separator, whatever the OS.
     */
    private byte crlf = 10;
    private HashMap<String, TypeInfo> fTypenameToInfo = null;
    Project project = null;
    private HashMap NonLingEntitiesConf = new HashMap();
    private String language = "en";
    private String libraryTextLinkAnalysis = "";
    
    private String checkTypesInMtopic(String var)
      {
        // Drops the last character of var, expected to be ")", so further alternatives can be
        // appended before the closing parenthesis is restored.
        StringBuffer netout = new StringBuffer(var.substring(0,var.length()-1));
        String [] tperm = parseString(var);
        Vector libs = project.getSelectedLibraries();
        for(int i=0;i<libs.size();i++)
          {
            ProjectLibrary lib = (ProjectLibrary) libs.get(i);
            if(!lib.getLibraryName().equalsIgnoreCase(this.libraryTextLinkAnalysis))
              {
                Vector v = lib.getTypeList();
                for(int j=0;j<v.size();j++)
                  { 
                    ProjType t=(ProjType)v.get(j); 
                    String tnam=t.getTypeName();
                    boolean find=true;
                    // Any type in the selected libraries, except the one named
                    // libraryTextLinkAnalysis, that is not already listed is added as "|$name".
                    // The comparison ignores case.
                    for(int k=0;k<tperm.length;k++)
                      {if(tnam.equalsIgnoreCase(tperm[k])){find=false;break;}}
                    if(find)
                      {netout.append("|$"+tnam);}
                  }
              } 
          }
        return netout.toString()+")";
      } 
    /**
     * Splits an expression such as "($A|$B)" into {"A","B"}. "(", ")" and "$" are dropped wherever
     * they occur, and empty tokens between separators are skipped.
     */
    private String[] parseString(String var)
      {
        ArrayList netout = new ArrayList();
        StringBuffer t = new StringBuffer("");	
        for(int i=0;i<var.length();i++)
          {
            char c=var.charAt(i);
            switch(c)
              {
                case '|':if(t.length()>0){netout.add(t.toString().trim());t = new StringBuffer();} break;
                case '(': break;
                case '$': break;
                case ')':if(t.length()>0){netout.add(t.toString().trim());t = new StringBuffer();}break;
                default:t.append(c); break;
              }
          }
        if(t.length()>0){netout.add(t.toString().trim());}
        return (String[])netout.toArray(new String[netout.size()]);
      }
    private void generateNonLinguisticEntities(StringBuffer netout)
      {
        ArrayList l=getLingData("RegExp.ini");
        if(l!=null&&l.size()>0)
          {
            if(l!=null&&l.size()>0)
              {
                netout.append("<!-- see RegExp.ini -->\n");
                netout.append("<defGroup role=\"NONLINGUISTIC_ENTITIES\">\n");
                int k=0;
                while(k<l.size())
                  {
                    String s=(String)l.get(k);
    
                    // Lines beginning with "#" are comments. A "[...]" line starts a section, and
                    // the section runs until the next "[" line.
                    if(s.length()>0&&s.charAt(0)=='#')
                      {}
                    else if(s.length()>0&&s.charAt(0)=='[')
                      { 
    
                        if(s.equalsIgnoreCase("[macros]"))
                          {
                            netout.append("<defGroup name=\"en macros\" role=\"MACRO\">\n");							
                            // Inside a section, k is stepped back when a "[" line is seen so that
                            // the outer k++ lands on that header again.
                            for(k++;k<l.size();k++)
                              {
                                s=(String)l.get(k);
                                if(s.length()>0&&s.charAt(0)=='#'){}
                                else if(s.length()>0&&s.charAt(0)=='['){k--;break;}
                                else
                                  {
                                    int index=s.indexOf("=");
                                    if(index!=-1)
                                      {
                                        String name=s.substring(0,index);
                                        String value=s.substring(index+1,s.length());
                                        netout.append("<def name=\""+encodeXML(name)+"\" >\n");
                                        netout.append("<val v=\""+encodeXML(value)+"\"/>\n");
                                        netout.append("</def>\n");
                                      }//else skip
                                  }
                              }
                            netout.append("</defGroup>\n");
                          }
                        else
                          {
                            // Takes the last path segment of the header name. That segment is then
                            // lower-cased to look up the types and lang attributes; a section with
                            // no entry is skipped, and so are its lines.
                            String linename = s.substring(1,s.length()-1);
                            int e=linename.lastIndexOf('/');
                            if(e != -1){linename = linename.substring(e+1,linename.length());}
                            String [] attr = (String[]) NonLingEntitiesConf.get(linename.toLowerCase().trim());
                            if(attr != null)
                              {
                                // The types attribute is the configured type value with a literal
                                // "y" in front.
                                netout.append("<defGroup name=\"" + linename + "\" role=\"REGEX\"   types=\"" + "y" +attr[0] + "\" " +"lang=\"" + attr[1] + "\">\n"); 
                                for(k++;k<l.size();)
                                  {
                                    s=(String)l.get(k); 
                                    if(s.length()>0&&s.charAt(0)=='#')
                                      {k++;continue;}
                                    if(s.length()>0&&s.charAt(0)=='['){k--;break;}
                                    int index=s.indexOf("=");
                                    if(index!=-1)
                                      {
                                        String name=s.substring(0,index);
                                        String value=s.substring(index+1,s.length());
                                        netout.append("<def name=\""+encodeXML(name)+"\" >\n");
                                        netout.append("<val v=\""+encodeXML(value)+"\"/>\n");
                                        netout.append("</def>\n");
                                      }//else skip
                                    k++;
                                  }
                                netout.append("</defGroup>\n");
                              }//undef id
                          }
                      }//else skip
                    k++;
                  }
    
                netout.append("</defGroup>\n");
              }
          }
      }
    private void generateNonlinguisticNormalisation(StringBuffer netout)
      {
        ArrayList l =  getLingData("NonLingNorm.ini");
        if(l!=null&&l.size()>0)
          {
            netout.append("<!-- nonlinguistic normalisation  -->\n");
    
            boolean inadef=false;
            netout.append("<defGroup role=\"NONLING_NORM\" lang=\"" + this.language + "\">\n");
    
            for(int k=0;k<l.size();k++)
              {
                String s=(String)l.get(k);
                if(s.length()>0&&s.charAt(0)=='#'){}//comment
                else if(s.length()>0&&s.charAt(0)=='[')
              {
                // Every "[name]" header closes the previous def before opening its own. After the
                // loop the last def is closed only if one was opened.
                if(inadef)
                  {
                    netout.append("</def>\n");
                  }
                else {inadef=true;}	
                String[] tok=s.split("/");
                // Only a header with exactly one "/" is shortened; "[a/b]" becomes "[b". The
                // substring then removes the first and last characters.
                if(tok.length==2){s="[" + tok[1];}
                netout.append("<def name=\""+encodeXML(s.substring(1,s.length()-1))+"\">\n");	
              }
                else if(s.length()>0)
              {
                   netout.append("<val v=\""+encodeXML(s)+"\"/>\n");
              }//else skip
              }//for
            if(inadef)
              {
                netout.append("</def>\n");
              }
            netout.append("</defGroup>\n");	
          }
      }
    private void addDocumentProcessor(StringBuffer netOut)
      {
        // file and par are parallel arrays; entry i of file fills the parameter named par[i].
        // Every param element is emitted, empty when its file has no data.
        String[] file={"extensio.lst","exclurep.lst","mtag.txt","mclef.txt","docId.txt"};
        String[] par={"fileExtensions","excludedDirectories","tags","textFields","docIdTag"};
        netOut.append("<parameters name=\"documentProcessor\">\n");
        for(int i=0;i<file.length;i++)
          {
            netOut.append("<!-- "+file[i]+"-->\n");
            netOut.append("<param name=\""+par[i]+"\">\n");
            ArrayList l=getLingData(file[i]);
            if(l!=null&&l.size()>0)
              {
                for(int j=0;j<l.size();j++)
                  {
                    String s=(String)l.get(j);
                    if(s.length()>0)
                      {
                        netOut.append("<val v=\""+encodeXML(s)+"\"/>\n");
                      }
                  }
              }
           netOut.append("</param>\n");
          }
        netOut.append("</parameters>\n");
      }
    private void generateFuzzyExcludes(StringBuffer netOut)
      {
        netOut.append("<!-- spelling variant exlusions: term pairs. see fuzzyexclude.add -->\n");
        ArrayList l=getLingData("fuzzyexclude.add");
        if(l!=null&&l.size()>0)
          {
            for(int i=0;i<l.size();i++)
              {
                // Only lines with exactly one tab, giving two terms, produce an exclusion pair;
                // all other lines are ignored.
                String[] s=((String)l.get(i)).split("\t");
                if(s.length==2)
                  {
                    netOut.append("<lexGroup role=\"FUZZY_EXCLUDE_TERMS\" lang=\""+language+"\" elem=\"tm\">\n");
                    netOut.append("<tm f=\""+encodeXML(s[0])+"\" />\n");
                    netOut.append("<tm f=\""+encodeXML(s[1])+"\" />\n");
                    netOut.append("</lexGroup>\n");	
                  }
              }
          }
      }
    private static String[] langs={"all","french","english","english/french","german","spanish","dutch","","portuguese","","italian","japanese"};
    private static String[] langAbb={"all","fr","en","en-fr","de","es","nl","","pt","hi","it","jp","fa","so","zh","ar"};
    private void generateAbbreviations(StringBuffer netOut)
      {
        String s = project.getExportLanguage().trim().toLowerCase();
        if(s.equalsIgnoreCase("English/French")) {s = "enfr";}
        // fn already ends in "_abbv.txt" and is suffixed again for the lookup. In the loop it is
        // compared against bare language names.
        String fn=s+"_abbv.txt";
        ArrayList l=getLingData(fn+"_abbv.txt");
        if(l!=null&&l.size()>0){doAbbreviations(netOut,fn,l,this.language);}
        // Starts at 1 to skip "all". Entries that are empty strings are skipped. Note that langAbb
        // is longer than langs, so only the first langs.length entries are paired with it.
        for(int i=1;i<langs.length;i++)
          {
        s=langs[i];
        if(s.equalsIgnoreCase("English/French")) {s = "enfr";}
        if(s.length()<1||s.equalsIgnoreCase(fn)){continue;}
            l=getLingData(s+"_abbv.txt");
            if(l!=null&&l.size()>0){doAbbreviations(netOut,fn,l,langAbb[i]);}
          }
      }
    private void doAbbreviations(StringBuffer netOut,String abbv_fn,ArrayList abbv,String lang)
      {
        netOut.append("<!-- Abbreviations - "+ lang +"-->\n");
        netOut.append("<lexGroup role=\"ABBREVIATION\" lang=\""+lang+"\" elem=\"tm\">\n");	
        for(int i=0;i<abbv.size();i++)
          {
            String s=(String)abbv.get(i);
            netOut.append("<tm f=\""+encodeXML(s)+"\" />\n");
          }
        netOut.append("</lexGroup>\n");	
      }
    private ArrayList getLingData(String s)
      {
        ArrayList l=null;
        String data;
        data = project.getEditFilesData().getDataForFileName(s);
        // Returns null for missing or empty data. Callers test for null before using the result.
        if(data!=null&&data.length()>=1)
          {
                l=convertToString(data);
          }
        return l;
      }

    private void init() throws NoPropertiesFileException, BadPropertiesFileException
      {
        BasicTypeInfo autoTypesInfo[] = getBuiltInTypesFromDB(project);
        Vector infos = new Vector();

        if (autoTypesInfo != null)
          {
            for (int i = 0; i < autoTypesInfo.length; i++)
              {
                infos.add(autoTypesInfo[i]);
              }
          }

        for (int i = 0; i < infos.size(); i++)
          {
            BasicTypeInfo basicInfo = (BasicTypeInfo) infos.get(i);
            // With assertions disabled, a duplicate name silently replaces the earlier entry in
            // the map.
            if (fTypenameToInfo.containsKey(basicInfo.typeName.toLowerCase()))
              {
                assert(false); // duplicate type names are not expected
              }
            boolean autoGeneratedConcept = false;
            String kw = basicInfo.baseFilename + ".kw";
            String add = basicInfo.baseFilename + ".add";
            String code = null;
            // "Unknown" always gets code 1. Every other type takes the next generated id.
            if (basicInfo.typeName.equalsIgnoreCase("Unknown"))
              code = "1";
            else
              code = "" + getNextTypeID();

            TypeInfo info = new TypeInfo(
              basicInfo.typeName,
              basicInfo.baseFilename,
              add,
              kw,
              basicInfo.doInflected,
              basicInfo.otherMatchingType,
              autoGeneratedConcept,
              basicInfo.addToTermTypeConfig,
              basicInfo.typeColor,
              code);
            assert (0 <= info.code && info.code < 256);
            fTypenameToInfo.put(basicInfo.typeName.toLowerCase(), info);
          }
      }

    public BasicTypeInfo[] getTypesInfo(Project project)
      {
        if (null == project)
          return new BasicTypeInfo[0];

        Vector libs = project.getLibraries();
        Vector v = new Vector();

        for (int i = 0; i < libs.size(); i++)
          {
            ProjectLibrary lib = (ProjectLibrary) libs.get(i);
            if (lib.isSelected())
              {
                Vector types = lib.getTypeList();
                // The stack walks each library's type tree depth-first. Top-level types are pushed
                // in reverse so they pop in list order; children pushed later pop before remaining
                // siblings.
                Stack stack = new Stack();
                for (int j = types.size() - 1; j > -1; j--)
                  {
                    stack.push(types.get(j));
                  }
                while (!stack.empty())
                  {
                    ProjType type = (ProjType) stack.pop();
                    for (int j = 0; j < type.getChildren().size(); j++)
                      {
                        stack.push(type.getChildren().get(j));
                      }
                  // Assumes every type in the tree was registered by init; an unregistered name
                  // yields null and throws on info.name.
                  TypeInfo info = (TypeInfo) fTypenameToInfo.get(type.getTypeName().toLowerCase());
                    // Spaces are removed from the type name in the result.
                    v.add(new BasicTypeInfo(info.name.replaceAll(" ", ""),
       info.baseFileName,
       info.otherMatchingType,
       info.doInflected,
       false,
       lib.getLibraryName(),
       info.addToTermTypeConfig,
       -1));
                  
                  }
              }
          }
        return (BasicTypeInfo[]) v.toArray(new BasicTypeInfo[v.size()]);
      }

    /**
     * Pattern ids live on the instance and are never reset, so a second call to
     * generatePatternsFile on the same generator continues numbering from where the first stopped.
     */
    private int patternId=1;
    private void generatePatternsFile(MainTextMiningPanel gui,ProjectLibrary[] libs,File targetFolder ) throws IOException {

	     File patternIniFile = new File(targetFolder, "ptnmatcher.ini");
	     // The file is opened in append mode, so repeated runs into the same folder add sections
	     // after older ones instead of replacing them.
	     OutputStreamWriter osw = new OutputStreamWriter(new FileOutputStream(patternIniFile, true), gui.getOutputFileEncoding());
	     PrintWriter out = new PrintWriter(osw);

	 // ptnmatcher.ini
	 // - patternsettings.properties
	   Properties props = new Properties();
	   String appHome = ApplicationConfig.getInstance().getApplicationHome();
	   String fs = System.getProperty("file.separator");
	   String propPath = appHome + fs + "conf" + fs + "patternsettings.properties";
	   FileInputStream fistream = new FileInputStream(propPath);
	   props.load(fistream);
	   fistream.close();
	 
	   // These two reads discard their results; only loading the properties file has an effect,
	   // and a missing file throws here.
	   props.getProperty("outputmode");
	   props.getProperty("outputfile");
	 
	 // - types used by the patterns of the selected libraries
	 
	   Set<TypeInfo> declarationMade = new HashSet<TypeInfo>();
	 
	   for (int k = 0; k < libs.length; k++) 
	   {
	     ProjectLibrary lib = (ProjectLibrary) libs[k];
	     if (!lib.isSelected()) 
		 { continue; }
	 
	     Vector patterns = lib.getPatternList();
	     for (int l = 0; l < patterns.size(); l++) 
		 {
	       ProjPattern ptn = (ProjPattern) patterns.get(l);
	 
	       ProjPatternComponent[] components = ptn.getPatternComponents();
	       for (int m = 0; m < components.length; m++) 
		   {
	         ProjPatternComponent comp = components[m];
	 
	         if (components[m] instanceof ProjPatternExpressionComponent) 
			 {
	           String expr = ((ProjPatternExpressionComponent) components[m]).getExpression();
	           // Strips one outer "(" and one outer ")" before splitting on "|". "($Person|$Org)"
	           // gives "$Person" and "$Org". An empty expression would throw here on charAt(0).
	           if (expr.charAt(0) == '(') 
			   {
	             expr = expr.substring(1);
	           }
	           if (expr.charAt(expr.length() - 1) == ')') 
			   {
	             expr = expr.substring(0, expr.length() - 1);
	           }
	           for (String typename : expr.split("\\|")) 
			   {
	             // Lookup is by lower-cased name. Names that keep a leading "$" or any spaces will
	             // not match a key and are silently skipped.
	             TypeInfo type = (TypeInfo) this.fTypenameToInfo.get(typename.toLowerCase());
	             if (type != null) declarationMade.add(type);
	           }
	         } 
			 else if (components[m] instanceof ProjPatternTypeComponent) 
			 {
	           String typename = ((ProjPatternTypeComponent) components[m]).getTypename();
	           TypeInfo type = (TypeInfo) this.fTypenameToInfo.get(typename.toLowerCase());
	           if (type != null) declarationMade.add(type);
	         } 
			 else if (components[m] instanceof ProjPatternGapComponent) 
			 {
		     }
	       }
	
		}
	   }
	
	   // Variable ids restart at 1 on each call. They follow HashSet iteration order, so which
	   // type gets which id can differ between runs.
	   int i = 1; //variable id
	   for (TypeInfo typeInfo : declarationMade) 
	   {
	     out.print((char)this.crlf);
	     out.print("[variable("+i+")]"+(char)this.crlf);
	     out.print("name = "+typeInfo.name+(char)this.crlf);
	     out.print("[variable("+i+")]"+"/input[1]"+(char)this.crlf);
	     out.print("type = tag"+(char)this.crlf);
	     // The tag value is written as the single character whose code is typeInfo.code, not as
	     // its decimal digits; code 65 prints "A". init asserts codes stay within 0..255 so the
	     // value fits one byte-range char.
	     out.print("value = "+(char)typeInfo.code+(char)this.crlf);
	     i++;
	   }
	 
	   for (int k = 0; k < libs.length; k++) 
	   {
	     ProjectLibrary lib = (ProjectLibrary) libs[k];
	     if (!lib.isSelected()) 
		 {
	       continue;
		 }
	
	
	     Vector patterns = lib.getPatternList();
	     for (int l = 0; l < patterns.size(); l++) 
		 {
	       ProjPattern ptn = (ProjPattern) patterns.get(l);
	 
	       out.print((char)this.crlf);
		   out.print((char)this.crlf);
	       out.print("[pattern(");
	       out.print(this.patternId++);
	       out.print(")]"+(char)this.crlf);
	 
	       out.print("name = ");
	       out.print(ptn.getPatternName()+(char)this.crlf);
	       StringBuffer patVal = new StringBuffer();
	       ProjPatternComponent[] components = ptn.getPatternComponents();
	       for (int m = 0; m < components.length; m++) 
		   {
	         // Components are separated by single spaces and the whole value is wrapped in
	         // parentheses below.
	         if (m > 0) 
			 {
	        	 patVal.append(" ");
	         }
	
	       ProjPatternComponent comp = components[m];
	
	       if (components[m] instanceof ProjPatternExpressionComponent) 
		   {
	          String expr = ((ProjPatternExpressionComponent) components[m]).getExpression();
	          patVal.append(expr);
	      } 
		  else if (components[m] instanceof ProjPatternTypeComponent) 
		  {
	         String typename = ((ProjPatternTypeComponent) components[m]).getTypename();
	    	 // Only names known to fTypenameToInfo get the "$" prefix; anything else goes into the
	    	 // value as literal text.
	    	 if (this.fTypenameToInfo.containsKey(typename.toLowerCase())) 
			 {
	           typename = "$" + typename;
	         }
	
	         patVal.append(typename);
	      } 
		  else if (components[m] instanceof ProjPatternGapComponent) 
		  {
	        String gap = ((ProjPatternGapComponent) components[m]).getGap();
	
	        // Gaps are always written with a leading "@"; "2" becomes "@2", and "@2" is left as
	        // is. An empty gap string throws on charAt(0).
	        if (gap.charAt(0) != '@') 
			{
	          gap = "@" + gap;
	        }
	
	          patVal.append(gap);
	
	      }
	      }
	
	      out.print("value = (");
	      out.print(patVal.toString());
	      out.print(")"+(char)this.crlf);
	
	      out.print("output = ");
	      out.print(ptn.getOutputPattern()+(char)this.crlf);
	    }
	  }
	
	  out.flush();
	  // Closing the writer also closes the underlying file stream. If an exception is thrown
	  // earlier, the stream is left open.
	  out.close();

     }//end method
  }
