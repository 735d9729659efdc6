/*
 * Builds a Swing tree model from an XML document with SAX. parse sets up the parser, hands the
 * caller's type table, term table and library-name vector to an XMLTreeHandler, and feeds it
 * either XML text or a file. The handler's characters callback stores the trimmed text of the most
 * recently started element, and endElement acts on that text when certain elements close:
 * projectName creates the root node and a Project, libraryName adds a ProjectLibrary and a child
 * of root, nodeName adds a child and descends, and Type climbs back up. Errors inside callbacks
 * are logged at debug level and skipped.
 */
package com.qualara.tmwb.dictionary.editor.xmlParsers;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.Project;
import com.qualara.tmwb.dictionary.db_api.ProjectLibrary;
import com.qualara.tmwb.dictionary.editor.dataClasses.LibraryNodeData;
import com.qualara.tmwb.dictionary.editor.dataClasses.NodeData;
import com.qualara.tmwb.dictionary.editor.dataClasses.ProjectNodeData;
import com.qualara.tmwb.dictionary.editor.tableModels.TermTableRow;
import com.qualara.tmwb.dictionary.editor.treeModels.DictTreeDataModel;

import java.awt.Color;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.StringReader;
import java.sql.Timestamp;
import java.util.Date;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.commons.logging.LogFactory;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

@Copyright("\r\n" +
        "\r\n" +
        "Licensed Materials - Property of IBM\r\n" +
        "\r\n" +
        "IBM SPSS Products: Text Analytics\r\n" +
        "\r\n" +
        "(C) Copyright IBM Corp. 2003, 2011\r\n" +
        "\r\n" +
        "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
        "Schedule Contract with IBM Corp.\r\n" +
        "\r\n")
public class treeXMLParser {

    @Copyright("\r\n" +
            "\r\n" +
            "Licensed Materials - Property of IBM\r\n" +
            "\r\n" +
            "IBM SPSS Products: Text Analytics\r\n" +
            "\r\n" +
            "(C) Copyright IBM Corp. 2003, 2011\r\n" +
            "\r\n" +
            "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
            "Schedule Contract with IBM Corp.\r\n" +
            "\r\n")
    public static class XMLTreeHandler extends DefaultHandler {

        private TermTableRow ttRow;

        /** The root of the tree */
        private DefaultMutableTreeNode root;

        // last compound node read;
        private DefaultMutableTreeNode currentNode = null;
        /**
         * Name of the most recently started element; characters dispatches on it, and it is not
         * cleared when that element closes.
         */
        private String currentName;
        private String currentPath;
        /**
         * Text of the last checkBox element, or "true" right after library name text is read; it
         * becomes the check state of the next library node.
         */
        private String sCheckBox;
        /**
         * Trimmed text of the last non-empty libraryName chunk; it names both the ProjectLibrary
         * and its tree node.
         */
        private String currentLibrary;
        private int iPathRow = 0;

        // data for leaf
        boolean isVectorActive = false;

        boolean shouldStore = true;

        // vector to store the data for a leaf
        Vector dataVector = new Vector();

        // hastable to store type nodes
        Hashtable typeHashTable;
        //hashtable to store term nodes
        Hashtable termHashTable;

        /**
         * Caller's library-name vector, set by parse; each libraryName close appends to it.
         */
        Vector libNames;

        /**
         * Trimmed text of the latest characters chunk; endElement reads it as the closing
         * element's text.
         */
        String currentText;
        /**
         * Each nodeData text followed by a comma, so "a" then "b" gives "a,b,"; reset when a Leaf
         * starts.
         */
        StringBuffer toolTipText = new StringBuffer("");
        /**
         * Latest nodeName or projectName text; a Leaf close registers the current node under it.
         */
        String lastName;
        boolean bDoingCheckBox = false;

        /**
         * Created when projectName closes; each library read afterwards is added to its library
         * vector.
         */
        private Project fProject = null;

        /**
         * Null until a projectName element has closed.
         */
        public DefaultMutableTreeNode getRoot() {
            return root;
        }


        // SAX API for ContentHandler
        public void startElement(String namespaceURI, String localName,
                                 String qName, Attributes attr)
        {
            try
            {
                // put in the tag and store it as the last tag for the text node
                    String theName = localName;
                    // SAXParserFactory is not namespace-aware by default, so localName usually
                    // arrives empty and the qualified name is used.
                    if ("".equals(theName)) theName = qName;
                    if(!theName.equals("Types")) { // for the backward compatibility
                        if (theName.equals("Leaf"))
                        {
                            // A Leaf starts with an empty tool tip, a fresh vector and the term
                            // flag off; a term inside it turns the flag on.
                            toolTipText = new StringBuffer("");
                            dataVector = new Vector();
                            isVectorActive = false;
                        }
                        else if (theName.equals("term"))
                        {
                            isVectorActive = true;
                        }
                    }
                    new Tag(theName, attr);
                    // Recorded so that characters knows which element its text belongs to.
                    currentName = theName;
            }
            catch (Exception e) {
                // Any exception is logged at debug level and swallowed, so parsing moves on to the
                // next event.
                LogFactory.getLog(this.getClass()).debug("", e);
            }
        }

        // SAX API for ContentHandler
        public void endElement(String namespaceURI, String localName, String qName)
        {
            try
            {
                String theke = localName;
                if ("".equals(theke)) theke = qName;

                if(theke.equals("projectName"))
                {
                    // The project name becomes the root, so it must close before any library or
                    // nodeName, which attach to root or currentNode.
                    root = new DefaultMutableTreeNode(currentText);
                    currentNode = root;

                    // create a new project
                    fProject = new Project(currentText, System.getProperty("user.name"), "annotation", 0, new Timestamp((new Date()).getTime()), "appOwner", "English", (new Color(0, 0, 255)).getRGB(), 5, "None", "English", false, true, null);

                    // The root's user object is a ProjectNodeData with check state "false"
                    // wrapping the new Project.
                    ProjectNodeData pnData = new ProjectNodeData("false", "Project",fProject);
                    currentNode.setUserObject(pnData);

                    return;
                }
                else if(theke.equals("nodeName"))
                {
                    // Each nodeName close adds a child and descends into it; only a Type close or
                    // a new library moves currentNode elsewhere.
                    DefaultMutableTreeNode newTreeNode = new DefaultMutableTreeNode(currentText);
                    currentNode.add(newTreeNode);
                    currentNode = newTreeNode;

                    return;
                }
                else if(theke.equals("libraryName"))
                {
                    // The assert runs only with assertions enabled. Otherwise a missing project
                    // makes getLibraries throw NullPointerException, the catch logs it, and the
                    // library is skipped.
                    assert(fProject != null);
                       // Store this library in the current Project's library Vector
                       Vector<ProjectLibrary> projectLibraries = fProject.getLibraries();
                       ProjectLibrary projectLibrary = new ProjectLibrary(fProject, currentLibrary, System.getProperty("user.name"), 0, new Timestamp((new Date()).getTime()), "libraryAnnotation", true, false, false, "", "");
                       projectLibraries.add(projectLibrary);

                      // Now add a mutable tree node for this library
                      DefaultMutableTreeNode newTreeNode = new DefaultMutableTreeNode(currentLibrary);
                      // Library nodes always go directly under root, whatever the current node is,
                      // and become the new current node.
                      root.add(newTreeNode);
                      currentNode = newTreeNode;
                      // Keyed by the closing element's text, which matches currentLibrary when the
                      // name arrived in one non-empty chunk.
                      typeHashTable.put(currentText, newTreeNode);
                      // sCheckBox is still "true" here, set when the library name text was read.
                      LibraryNodeData nodeData = new LibraryNodeData(sCheckBox, "Library", projectLibrary);
                      currentNode.setUserObject(nodeData);

                      libNames.add(currentLibrary);

                      return;
                }
                else if(theke.equals("Type"))
                {
                    // Climbs one level, undoing the descent made by a nodeName inside this Type.
                    currentNode = (DefaultMutableTreeNode)currentNode.getParent();
                    return;
                }
                else if(theke.equals("Leaf"))
                {
                    StringBuffer temp = new StringBuffer("");
                    TermTableRow ttRow = null;

                    // Both branches map lastName to currentNode. Hashtable.put replaces an earlier
                    // node with the same name, and it throws NullPointerException if no name has
                    // been read yet, which the catch logs.
                    if(isVectorActive == true)
                    {
                        // copy dataVector into a new vector
                        int iSize = dataVector.size();
                        Vector newData = new Vector(iSize);
                        for(int i = 0; i < iSize; i++)
                        {
                            newData.add(dataVector.elementAt(i));
                        }

                        // build a shortened, comma separated tool tip text
                        StringTokenizer tk = new StringTokenizer(toolTipText.toString(), ",");
                        while(tk.hasMoreTokens())
                        {
                            temp.append(tk.nextToken());
                            if(temp.length() >= 30)
                            {
                                temp.append("...");
                                break;
                            }
                            if(tk.hasMoreTokens())
                            {
                                temp.append(", ");
                            }
                        }
                        typeHashTable.put(lastName, currentNode);

                        isVectorActive = false;
                    }
                    else
                    {
                        Object[] objTermData = new Object[2];
                        objTermData[0] = sCheckBox;
                        objTermData[1] = "empty";

                        typeHashTable.put(lastName, currentNode);
                    }
                }
            }
            catch (Exception e) {
                LogFactory.getLog(this.getClass()).debug("", e);
            }
        }

        // SAX API for ContentHandler
        public void characters(char[] ch, int start, int length)
        {
            try
            {
                // Whitespace between tags trims to empty, and because currentText is set before
                // the empty check, such whitespace clears it.
                String theContent = new String(ch, start, length).trim();
                currentText = theContent;

                if (theContent.length() == 0)  return;

                if(currentName.equals("checkBox"))
                    sCheckBox = theContent;
                else if(currentName.equals("nodeName"))
                    lastName = theContent;
                else if(currentName.equals("projectName"))
                    lastName = theContent;
                else if(currentName.equals("libraryName"))
                {
                    currentLibrary = theContent;
                    // A library name forces the check state to "true" for the library node created
                    // when the element closes.
                    sCheckBox = "true";
                }
                else if(currentName.equals("nodeData"))
                {
                    toolTipText.append(theContent + ",");
                    // Maps the text to the node that is current when the text arrives; a repeated
                    // text overwrites the earlier mapping.
                    termHashTable.put(theContent, currentNode);
                }
                else if (currentName.equals("match"))
                {
                    dataVector.add(ttRow);
                }
            }
            catch (Exception e)
            {
                LogFactory.getLog(this.getClass()).debug("", e);
            }
        }

        /**
         * Joins currentNode's ancestors below the first two levels with slashes: intermediate
         * nodes give their NodeData name and the last node its toString. For root, lib, A, B, with
         * A named "x" and B shown as "y", the result is "x/y".
         */
        public String getThePath()
        {
            StringBuffer path = new StringBuffer();
            TreeNode[] pathToParent = currentNode.getPath();
            // Starting at 2 skips root and the level below it.
            for(int i = 2; i < pathToParent.length; i++)
            {
                if(i != pathToParent.length-1)
                {
                    path.append(((NodeData)((DefaultMutableTreeNode)pathToParent[i]).getUserObject()).getName() + "/");
                }
                else
                {
                    path.append(pathToParent[i] + "/");
                }
            }
            // Drops the trailing slash. If currentNode is root or one level below it, the buffer
            // is empty and deleteCharAt(-1) throws StringIndexOutOfBoundsException.
            path.deleteCharAt(path.length()-1);
            return path.toString();
        }
  
    } // end of handler

    /**
     * a simple XML tag with its attributes
     */
    @Copyright("\r\n" +
            "\r\n" +
            "Licensed Materials - Property of IBM\r\n" +
            "\r\n" +
            "IBM SPSS Products: Text Analytics\r\n" +
            "\r\n" +
            "(C) Copyright IBM Corp. 2003, 2011\r\n" +
            "\r\n" +
            "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
            "Schedule Contract with IBM Corp.\r\n" +
            "\r\n")
    public static class Tag
    {
        // fields
        private String name;
        /**
         * Element text, built up by addData.
         */
        private String data;
        private Attributes attr;

        // constructor
        public Tag(String n, Attributes a)
        {
            name = n;
            // Keeps the Attributes reference as passed; no copy is made here.
            attr = a;
        }

        public String getName()
        {
            return name;
        }

        public Attributes getAttributes()
        {
            return attr;
        }
        public void setData(String s)
        {
            data = s;
        }

        public String getData()
        {
            return data;
        }

        /**
         * The first call sets the data and later calls append, so "ab" then "c" yields "abc".
         */
        public void addData(String s)
        {
            if (data == null)
                setData(s);
            else
                data += s;
        }

        /**
         * Writes each attribute as qName="value", in attribute order.
         */
        public String getAttributesAsString()
        {
            final StringBuffer result = new StringBuffer(256);
            for (int ii = 0; ii < attr.getLength(); ++ii)
            {
                result.append(attr.getQName(ii));
                result.append("=\"");
                result.append(attr.getValue(ii));
                result.append("\"");
            }
             return result.toString();
            
        }

        /**
         * Returns only the element name.
         */
        public String toString()
        {
            final String attrString = getAttributesAsString();
            return name;
        }

    }

    /**
     * Handler of the most recent parse call, replaced on each call.
     */
    XMLTreeHandler handler = null;

    /**
     * Fills typeHash, termHash and libraries in place while parsing and returns a tree model
     * rooted at the project node. When isDataType is 1, filePath is the XML text itself; any other
     * value treats it as a file path.
     */
    public TreeModel parse(Hashtable typeHash, Hashtable termHash, String filePath, int isDataType, Vector libraries)
    {
        SAXParserFactory f = SAXParserFactory.newInstance();
        SAXParser parser;

        // do not resolve external entities or load external DTDs
        try
        {
            // Turns off external general and parameter entities and external DTD loading. If the
            // factory rejects a feature, the failure is only logged and parsing still goes ahead.
            f.setFeature("http://xml.org/sax/features/external-general-entities", false);
            f.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            f.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        }
        catch (Exception e)
        {
            LogFactory.getLog(this.getClass()).debug("", e);
        }

        // The handler writes into the caller's collections directly.
        handler = new XMLTreeHandler();
        handler.typeHashTable = typeHash;
        handler.termHashTable = termHash;

        // to store library names
        handler.libNames = libraries;

        // instanciate the parser
        try
        {
            parser = f.newSAXParser();

            // 1: filePath holds the XML content itself
            if(isDataType == 1)
            {
                // The characters are read directly, so no byte encoding is involved.
                StringReader reader = new StringReader(filePath);

                parser.parse(new InputSource(reader), handler);
            }
            else
            {
               parser.parse(new File(filePath), handler);
            }
        }
        catch (Exception e)
        {
            LogFactory.getLog(this.getClass()).debug("", e);
            // A failed parse returns a single "error" node, but entries already added to the
            // caller's tables and library vector are kept.
            return new DictTreeDataModel(new DefaultMutableTreeNode("error"));
        }
        // The root is null if no projectName element closed.
        return new DictTreeDataModel(handler.getRoot());
    }
}
