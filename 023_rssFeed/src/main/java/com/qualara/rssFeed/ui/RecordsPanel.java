/*
 * Provides a panel for choosing a page or RSS feed from the URL list of a sibling input panel and
 * loading it. The user edits seven start tags plus a record-start marker, which are stored with
 * the parsed data and applied when it is re-parsed for the text preview. Loaded results and tag
 * edits are cached per combo-box entry in urlHashMap, and table edits are written back to the
 * current entry before the selection changes or a button acts. controlValuesApplied stores the
 * matched entries as newline-separated node properties, and controlValuesReset rebuilds the combo
 * box and cache from them line by line. RSS reading and URL probing run on a worker thread behind
 * a modal progress dialog, while HTML pages are fetched on the calling thread.
 */
package com.qualara.rssFeed.ui;

import com.qualara.psapi.extensions.ExtensionObject;
import com.qualara.psapi.extensions.common.ManagedSession;
import com.qualara.psapi.extensions.ui.ExtensionObjectWindowHandle;
import com.qualara.psapi.extensions.ui.spi.ExtensionObjectPanel;
import com.qualara.psapi.transform.Processor;
import com.qualara.rssFeed.component.PreviewTableModel;
import com.qualara.rssFeed.resources.UILocaleTranslator;
import com.qualara.www.rssfeed.AllNekoParserData;
import com.qualara.www.rssfeed.DialogPurifierFilter;
import com.qualara.www.rssfeed.NekoParserData;
import com.qualara.www.rssfeed.RssReader;
import com.sun.syndication.io.FeedException;

import info.clearthought.layout.TableLayout;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.io.StringWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.TableColumn;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.xerces.xni.parser.XMLDocumentFilter;
import org.apache.xerces.xni.parser.XMLInputSource;
import org.apache.xerces.xni.parser.XMLParserConfiguration;
import org.cyberneko.html.HTMLConfiguration;
import org.cyberneko.html.filters.Writer;

/**
 * initPanel must run before the property and URL methods, because they use ourNode and
 * extensionObjectWindowHandle, which start null.
 */
public class RecordsPanel extends JPanel implements ExtensionObjectPanel {
    /**
     * Record-start marker for the selected URL; setTags stores its trimmed text with the tags, and
     * selecting a URL restores it from them.
     */
    private JTextField startNewRecord;
    private JTextArea htmlTextArea,
                      previewTextArea;
  
    private JButton clearAllButton,
                    copyInfoButton,
                    pasteInfoButton,
                    copySelectionButton,
                    updatePreviewButton;
    
    /**
     * Index 0 holds a placeholder entry that stands for "no URL selected"; real URLs follow it.
     */
    private JComboBox htmlComboBox;
    private JTabbedPane htmlPreviewTabbedPane;
    private JTextField findTextField;
    /**
     * Column 1 of rows 0 to 6 holds the start tags of the seven fields that the panel reads and
     * writes.
     */
    private JTable previewTable;
    
    /**
     * Toggled by the UseForAllPages command; switching it on first snapshots the table through
     * copyCurrentData.
     */
    private boolean useForAllPages = false;
    /**
     * Loop index written by the URL-probing worker thread and read by the Runnable it posts to the
     * event thread, so the bar shows whatever value is current when that Runnable runs.
     */
    private int progress = 0;
    /**
     * Readable preview text built by setBlogData from the parsed records of one URL; null until
     * the first build.
     */
    private StringBuffer allBlogs = null;
    /**
     * Extension object cast in initPanel; every persisted property is read and written through it.
     */
    private Processor ourNode = null;
    
    /**
     * Entry whose tags the table was last filled from. stopPreviewTableCellEditing saves table
     * edits into this entry, so it must be replaced only after those edits are saved, or they land
     * on the wrong URL.
     */
    private URLComboBoxData currentUrlComboBoxData = null;
    /**
     * Kept in a field so it can be detached while the combo box is repopulated and attached again
     * afterwards; while attached, a selection change can start a fetch.
     */
    private HtmlComboBoxActionListener htmlComboBoxActionListener;
    /**
     * Maps each URLComboBoxData entry to its AllNekoParserData. URLComboBoxData overrides neither
     * equals nor hashCode, so lookups match by object identity: only the exact instance held by
     * the combo box finds its data, and a new instance with the same URL does not.
     */
    private HashMap urlHashMap = new HashMap();
    /**
     * Caret positions saved when switching between the Source and Preview tabs, and the offset
     * just past the last Find match where the next search begins.
     */
    private int blogCaretPosition = 0,
                htmlCaretPosition = 0,
                lastIndex = 0;
    
    /**
     * Snapshot made by copyCurrentData and applied by pasteCurrentData; null until the first copy.
     */
    private SavedInfo savedInfo = null;
    /**
     * Records whether a snapshot exists, so that re-enabling the editing controls puts the Paste
     * button back in the right state.
     */
    boolean pasteButtonEnabled = false;
    /**
     * Set once initPanel has stored the node; extensionObjectChanged ignores calls before that
     * because ourNode is still null.
     */
    private boolean initPanel = false;
    private ExtensionObjectWindowHandle extensionObjectWindowHandle = null;

    /**
     * The translator bundle is set before createHTMLPanel runs because that method translates
     * every label. The component listener calls resetData each time the panel is shown, which
     * refreshes the combo box when the input panel has flagged a changed URL list.
     */
    public RecordsPanel(){
      UILocaleTranslator.setResourceBundle( 
                           ResourceBundle.getBundle( "com.qualara.rssFeed.resources.ui.LabelsBundle",
                              new Locale( Locale.getDefault().getDisplayLanguage(), Locale.getDefault().getDisplayCountry() )));
      this.setLayout( new BorderLayout() );
      add( createHTMLPanel(), BorderLayout.CENTER );
      addComponentListener( new ComponentAdapter(){
            public void componentShown( ComponentEvent e ){
                resetData();
            }
         }
      );
    }

    public void initPanel( String nodeName, ExtensionObjectWindowHandle extensionObjectWindowHandle, ManagedSession session ) {
        this.extensionObjectWindowHandle = extensionObjectWindowHandle;
        ExtensionObject eo = extensionObjectWindowHandle.getExtensionObject();
        initPanel = true;     
        // The extension object must be a Processor, since every property read and write goes
        // through ourNode.
        ourNode = (Processor)eo;
    }

    public JComponent getUIComponent() {
        return this;
    }

    public boolean isPrintable(){
        return false;
    }

    public JComponent getPrintableComponent() {
        return ( JComponent )null;
    }

    public Object getHelpReference() {
        return null;
    }

    /**
     * Asks the sibling panel registered as "panel1" whether its URL list changed; a panel that is
     * not an InputPanel yields false.
     */
    private boolean isTempUpdateURLs(){
        ExtensionObjectPanel panelToBeNotified = extensionObjectWindowHandle.getExtensionObjectPanel( "panel1" );
        if( panelToBeNotified instanceof InputPanel ){
            return (( InputPanel )panelToBeNotified ).isTempUpdateURLS();
        }
       return false;
    }
    
    /**
     * Sets or clears the same flag on the sibling panel; does nothing when that panel is not an
     * InputPanel.
     */
    private void setTempUpdateURLs( boolean tempUpdate ){
        ExtensionObjectPanel panelToBeNotified = extensionObjectWindowHandle.getExtensionObjectPanel( "panel1" );
        if( panelToBeNotified instanceof InputPanel ){
            (( InputPanel )panelToBeNotified ).setTempUpdateURLS( tempUpdate );
        }
    }    
    
    /**
     * Returns the newline-separated URL list from the sibling panel, or an empty string when that
     * panel is not an InputPanel.
     */
    public String getURLs(){
        ExtensionObjectPanel panelToBeNotified = extensionObjectWindowHandle.getExtensionObjectPanel( "panel1" );
        if( panelToBeNotified instanceof InputPanel ){
            return (( InputPanel )panelToBeNotified ).getURLs();
        }
       return "";
    }
    
    /**
     * Writes the tags of each input URL that also appears in the combo box into ten node
     * properties, one line per matched URL in input-list order, so line i of every property
     * belongs to the same URL. Empty tags are written as the literal "null" because String.split
     * drops trailing empty strings. For two URLs whose second title is empty, "<h1>\n\n" splits
     * into one element while "<h1>\nnull\n" splits into two, which keeps the per-index reads in
     * controlValuesReset in bounds.
     */
    public void controlValuesApplied(){
        try{
            // One buffer per table row; rows 0 to 6 are indexed directly below, so the table must
            // have at least seven rows.
            StringBuffer copyOfValues[] = new StringBuffer[ previewTable.getRowCount() ];
            StringBuffer comboBoxValues = new StringBuffer( "" ),
                         isRssFeedString = new StringBuffer( "" ),
                         startNewRecords = new StringBuffer( "" );
        
            for( int row = 0; row < previewTable.getRowCount(); row++ ){
                copyOfValues[row] = new StringBuffer( "" );
            }
        
            // A pending URL-list change is applied first, so the combo box that the matching below
            // reads reflects the current list.
            if( isTempUpdateURLs() ){
                resetData();
            }
        
            String urls = getURLs();
            String lines[] = urls.split( "\n" );
            int lineNumber = 0;
        
            // lines is empty only when the URL text consists of nothing but line breaks, since
            // split drops trailing empty strings; an empty string still yields one empty element
            // and enters this branch.
            if(( lines.length > lineNumber ) &&
                 ( lines != null )){
                URLComboBoxData urlComboBoxData  = null;
                boolean found;
                for( lineNumber = 0; lineNumber < lines.length; lineNumber++ ){
                    found = false;
                    // Matches on trimmed, case-insensitive URL text. The loop variable keeps the
                    // last item examined even without a match, so the found flag decides whether a
                    // match exists.
                    for( int row = 0; row < htmlComboBox.getItemCount(); row++ ){
                        urlComboBoxData = (( URLComboBoxData )htmlComboBox.getItemAt( row ));
                        if( lines[lineNumber].trim().equalsIgnoreCase( urlComboBoxData.getUrl().trim() )){
                            found = true;
                            break;
                        }
                    }
                
                    if(( found == true ) &&
                        ( urlComboBoxData != null )){            
                        comboBoxValues.append( urlComboBoxData.getUrl() ).append( "\n" );
                        isRssFeedString.append(( urlComboBoxData.isRssFeed ) ).append( "\n" );
                        // An entry can be in the combo box without cached data, for example when
                        // it was never selected or its fetch failed; such URLs get "null" in every
                        // tag property.
                        AllNekoParserData allNekoParserData = ( AllNekoParserData )urlHashMap.get( urlComboBoxData ); 
                        if( allNekoParserData != null ){
                            // Commits any open table edit and writes the table into the tags of
                            // currentUrlComboBoxData, so the selected URL's latest edits are
                            // included. Element 0 of each tag pair, the start tag, is what gets
                            // persisted.
                            stopPreviewTableCellEditing();
                            String[] value = allNekoParserData.getTags().getTitle();
                            copyOfValues[0].append( value[0].length() > 0 ? value[0] : "null" ).append( "\n" );
                            value = allNekoParserData.getTags().getDescription();
                            copyOfValues[1].append( value[0].length() > 0 ? value[0] : "null" ).append( "\n" );
                            value = allNekoParserData.getTags().getContent();
                            copyOfValues[2].append( value[0].length() > 0 ? value[0] : "null" ).append( "\n" );
                            value = allNekoParserData.getTags().getAuthor();
                            copyOfValues[3].append( value[0].length() > 0 ? value[0] : "null" ).append( "\n" );
                            value = allNekoParserData.getTags().getContributors();
                            copyOfValues[4].append( value[0].length() > 0 ? value[0] : "null" ).append( "\n" );
                            value = allNekoParserData.getTags().getPublishedDate();
                            copyOfValues[5].append( value[0].length() > 0 ? value[0] : "null" ).append( "\n" );
                            value = allNekoParserData.getTags().getModifiedDate();
                            copyOfValues[6].append( value[0].length() > 0 ? value[0] : "null" ).append( "\n" );
                            // The start record is a single string rather than a start/end pair.
                            startNewRecords.append( allNekoParserData.getTags().getStartRecord().length() > 0 ? allNekoParserData.getTags().getStartRecord() : "null" ).append( "\n" );
                        }else{
                            copyOfValues[0].append( "null" ).append( "\n" );
                            copyOfValues[1].append( "null" ).append( "\n" );
                            copyOfValues[2].append( "null" ).append( "\n" );
                            copyOfValues[3].append( "null" ).append( "\n" );
                            copyOfValues[4].append( "null" ).append( "\n" );
                            copyOfValues[5].append( "null" ).append( "\n" );
                            copyOfValues[6].append( "null" ).append( "\n" );
                            startNewRecords.append( "null" ).append( "\n" );
                        }
                    }
                }
            
                // These names must match the ones read back in controlValuesReset.
                ourNode.setPropertyValue( "title", copyOfValues[0].toString() );
                ourNode.setPropertyValue( "short_description", copyOfValues[1].toString() );
                ourNode.setPropertyValue( "description", copyOfValues[2].toString() );
                ourNode.setPropertyValue( "authors", copyOfValues[3].toString() );
                ourNode.setPropertyValue( "contributors", copyOfValues[4].toString() );
                ourNode.setPropertyValue( "published_date", copyOfValues[5].toString() );
                ourNode.setPropertyValue( "modified_date", copyOfValues[6].toString() );
                ourNode.setPropertyValue( "rss_feed", isRssFeedString.toString() );
                ourNode.setPropertyValue( "start_record", startNewRecords.toString() );
                ourNode.setPropertyValue( "combo_box_data", comboBoxValues.toString() );
            }else{
                // No URL lines at all, so every property is blanked.
                ourNode.setPropertyValue( "title", "" );
                ourNode.setPropertyValue( "short_description", "" );
                ourNode.setPropertyValue( "description", "" );
                ourNode.setPropertyValue( "authors", "" );
                ourNode.setPropertyValue( "contributors", "" );
                ourNode.setPropertyValue( "published_date", "" );
                ourNode.setPropertyValue( "modified_date", "" );
                ourNode.setPropertyValue( "rss_feed", "" );
                ourNode.setPropertyValue( "start_record", "" );
                ourNode.setPropertyValue( "combo_box_data", "" );            
            }
        }catch( Exception e ){
            e.printStackTrace();
            System.out.println( "error --------------  controlValuesApplied (RecordsPanel" );
            JOptionPane.showMessageDialog( this, "From controlValuesApplied\n" + e.getMessage(),
                                           UILocaleTranslator.translate("inputPanel.TextMiningWorkbench"), JOptionPane.ERROR_MESSAGE );
        }
    }
    
    /**
     * Synchronizes the html combo box with the given URLs, adding new ones and removing missing ones.
     * @param tempHtmlComboBox Temporary combo box holding the checked URLs.
     */
    private void updateHtmlComboxBox( final JComboBox tempHtmlComboBox ){
        // The first pass adds each probed URL whose trimmed, case-insensitive text is not yet in
        // the combo box. Existing entries stay as the same instances, so their cached data in
        // urlHashMap survives the sync.
        for( int i = 0; i < tempHtmlComboBox.getItemCount(); i++ ){
            URLComboBoxData urlComboBoxData1 = ( URLComboBoxData )tempHtmlComboBox.getItemAt( i );
            boolean found = false;
            for( int j = 0; j < htmlComboBox.getItemCount(); j++ ){
                URLComboBoxData urlComboBoxData2 = ( URLComboBoxData )htmlComboBox.getItemAt( j );
                if( urlComboBoxData1.getUrl().trim().equalsIgnoreCase( urlComboBoxData2.getUrl().trim() )){
                    found = true;
                    break;
                }
            }
            if( found == false ){
                htmlComboBox.addItem( urlComboBoxData1 );
            }
        }
        
        // The second pass collects entries whose URL is no longer in the probed list. They are
        // removed after the loop rather than inside it, because removing items would shift the
        // indices being walked.
        ArrayList arrayList = new ArrayList();
        for( int i = 0; i < htmlComboBox.getItemCount(); i++ ){
            boolean found = false;
            URLComboBoxData urlComboBoxData1 = ( URLComboBoxData )htmlComboBox.getItemAt( i );
            for( int j = 0; j < tempHtmlComboBox.getItemCount(); j++ ){
                URLComboBoxData urlComboBoxData2 = ( URLComboBoxData )tempHtmlComboBox.getItemAt( j );
                if( urlComboBoxData2.getUrl().trim().equalsIgnoreCase( urlComboBoxData1.getUrl().trim() )){
                    found = true;
                    break;
                }               
            }
            if( found == false ){
                arrayList.add( urlComboBoxData1 );
            }
        }

        // Each stale entry loses both its combo item and its cached data.
        for( int i = 0; i < arrayList.size(); i++ ){
            urlHashMap.remove( arrayList.get( i ));
            htmlComboBox.removeItem( arrayList.get( i ));
        }
    }
    
           
    /**
     * Rebuilds the combo box and urlHashMap from the properties written by controlValuesApplied.
     * Line i of combo_box_data is paired with line i of every other property, so each must have at
     * least as many lines. The literal "null" becomes an empty tag, and end tags are regenerated
     * with createEndTag rather than read back.
     */
    public void controlValuesReset(){
        try{
            urlHashMap.clear();
            // Detached while items are added, so no selection change during the rebuild reaches
            // the fetching listener.
            htmlComboBox.removeActionListener( htmlComboBoxActionListener );
            htmlComboBox.removeAllItems();
            // The placeholder goes first; HtmlComboBoxActionListener treats index 0 as "no URL
            // selected".
            URLComboBoxData urlComboBoxData = new URLComboBoxData( UILocaleTranslator.translate("rssInput.SelectAddress"), false );
            htmlComboBox.addItem( urlComboBoxData );
            String comboBoxValues = ( String )ourNode.getPropertyValue( "combo_box_data" );
            // An empty combo_box_data means nothing was saved, which leaves only the placeholder.
            if( comboBoxValues.length()>0 ){
                String lines[] = comboBoxValues.split( "\n" );
                String titleString[] = (( String )ourNode.getPropertyValue( "title" )).split( "\n" );
                String shortDescString[] = (( String )ourNode.getPropertyValue( "short_description" )).split( "\n" );
                String descString[] = (( String )ourNode.getPropertyValue( "description" )).split( "\n" );
                String authorString[] = (( String )ourNode.getPropertyValue( "authors" )).split( "\n" );
                String contributorsString[] = (( String )ourNode.getPropertyValue( "contributors" )).split( "\n" );
                String publishDateString[] = (( String )ourNode.getPropertyValue( "published_date" )).split( "\n" );
                String modifiedDateString[] = (( String )ourNode.getPropertyValue( "modified_date" )).split( "\n" );
                String isRssFeedString[] = (( String )ourNode.getPropertyValue( "rss_feed" )).split( "\n" );
                String startNewRecordString[] = (( String )ourNode.getPropertyValue( "start_record" )).split( "\n" );
                
                for( int i = 0; i < lines.length; i++ ){
                    AllNekoParserData allNekoParserData = new  AllNekoParserData();
                    allNekoParserData.getTags().setStartRecord( startNewRecordString[i] );
                    String value[] = new String[2];
                    value[0] = titleString[i].equalsIgnoreCase( "null" ) ?  "" : titleString[i];
                    value[1] = titleString[i].equalsIgnoreCase( "null" ) ?  "" : createEndTag( titleString[i] );
                    allNekoParserData.getTags().setTitle( value );
                    value = new String[2];
                    value[0] = shortDescString[i].equalsIgnoreCase( "null" ) ?  "" : shortDescString[i];
                    value[1] = shortDescString[i].equalsIgnoreCase( "null" ) ?  "" : createEndTag( shortDescString[i] );
                    allNekoParserData.getTags().setDescription( value );
                    value = new String[2];
                    value[0] = descString[i].equalsIgnoreCase( "null" ) ?  "" : descString[i];
                    value[1] = descString[i].equalsIgnoreCase( "null" ) ?  "" : createEndTag( descString[i] );
                    allNekoParserData.getTags().setContent( value );
                    value = new String[2];
                    value[0] = authorString[i].equalsIgnoreCase( "null" ) ?  "" : authorString[i];
                    value[1] = authorString[i].equalsIgnoreCase( "null" ) ?  "" : createEndTag( authorString[i] );
                    allNekoParserData.getTags().setAuthor( value );
                    value = new String[2];
                    value[0] = contributorsString[i].equalsIgnoreCase( "null" ) ?  "" : contributorsString[i];
                    value[1] = contributorsString[i].equalsIgnoreCase( "null" ) ?  "" : createEndTag( contributorsString[i] );
                    allNekoParserData.getTags().setContributors( value );
                    value = new String[2];
                    value[0] = publishDateString[i].equalsIgnoreCase( "null" ) ?  "" : publishDateString[i];
                    value[1] = publishDateString[i].equalsIgnoreCase( "null" ) ?  "" : createEndTag( publishDateString[i] );
                    allNekoParserData.getTags().setPublishedDate( value );
                    value = new String[2];
                    value[0] = modifiedDateString[i].equalsIgnoreCase( "null" ) ?  "" : modifiedDateString[i];
                    value[1] = modifiedDateString[i].equalsIgnoreCase( "null" ) ?  "" : createEndTag( modifiedDateString[i] );
                    allNekoParserData.getTags().setModifiedDate( value );
                    // Only a case-insensitive "true" marks the URL as an RSS feed. The same new
                    // instance becomes both the map key and the combo item, as the identity-based
                    // lookups require.
                    urlComboBoxData =  new URLComboBoxData( lines[i], ( isRssFeedString[i].equalsIgnoreCase( "true" ) ? true : false ) );
                    urlHashMap.put( urlComboBoxData, allNekoParserData );
                    htmlComboBox.addItem( urlComboBoxData );
                }
            }
            // Attached again before the placeholder is selected, so later user selections load
            // data.
            htmlComboBox.addActionListener( htmlComboBoxActionListener );
            htmlComboBox.setSelectedIndex( 0 );
        }catch( Exception e ){
            e.printStackTrace();
            System.out.println( "error --------------  controlValuesReset (RecordsPanel" );
            InputPanel.showError( this, e.getMessage());
            JOptionPane.showMessageDialog( this, "From controlValuesReset\n" + e.getMessage(), "Text Mining Workbench", JOptionPane.ERROR_MESSAGE );
        }
    }

    /**
     * Reloads from the node only after initPanel has stored it.
     */
    public void extensionObjectChanged() {
        if ( initPanel )
            controlValuesReset();
    } 
    
    public void disposePanel(){
    }

    /**
     * Builds the component tree: the URL label and combo box on top, then a tabbed Source/Preview
     * pane, the record-start field, the tag table and the Clear/Copy/Paste button row. Each
     * TableLayout size array lists column widths, then row heights; a constraint such as "3,1"
     * names column 3, row 1; and the 5 entries are pixel gaps.
     */
    private JPanel createHTMLPanel(){
        double size[][] = {{5, TableLayout.PREFERRED, 5, TableLayout.FILL, 5}, {5, TableLayout.PREFERRED, 5, TableLayout.FILL}};
        JPanel inputTabbedPanePanel = new JPanel( new TableLayout( size ) );
        inputTabbedPanePanel.add( new JLabel( UILocaleTranslator.translate("rssInput.URL:") ), "1,1" );
        htmlComboBox = new JComboBox();
        htmlComboBox.setEditable( false );
        ComboBoxRenderer renderer = new ComboBoxRenderer();
        htmlComboBox.setRenderer( renderer );
        // Created but not attached here; controlValuesReset and resetData attach it after filling
        // the combo box.
        htmlComboBoxActionListener = new HtmlComboBoxActionListener();
        inputTabbedPanePanel.add( htmlComboBox, "3,1" );

        double size1[][] = {{0, TableLayout.FILL, 0}, {5, TableLayout.FILL, 5, TableLayout.PREFERRED, 5}};
        JPanel htmlPanel = new JPanel( new TableLayout( size1 ) );

        htmlPreviewTabbedPane = new JTabbedPane();
        htmlPreviewTabbedPane.setPreferredSize( new Dimension( 10, 120 ));
        double size2[][] = {{0, TableLayout.FILL, 0}, {5, TableLayout.FILL, 5, TableLayout.PREFERRED, 5, TableLayout.PREFERRED, 5}};
        JPanel allHTMLPreviewTabbedPanePanel = new JPanel( new TableLayout( size2 ) );

        JPanel htmlPreviewTabbedSourcePanel = new JPanel( new BorderLayout() );
        JPanel htmlPreviewTabbedSourceHeaderPanel = new JPanel( new FlowLayout( FlowLayout.LEFT, 10, 0 ) );
        htmlPreviewTabbedSourceHeaderPanel.add( new JLabel( UILocaleTranslator.translate("rssInput.Find:") ) );
        findTextField = new JTextField( 10 );
        findTextField.addActionListener( new TextFieldActionListener() );
        htmlPreviewTabbedSourceHeaderPanel.add( findTextField );
        JButton findButton = new JButton( UILocaleTranslator.translate("rssInput.Find") );
        findButton.addActionListener( new FindButtonActionListener() );
        htmlPreviewTabbedSourceHeaderPanel.add( findButton );
        findButton.setToolTipText( UILocaleTranslator.translate("rssInput.Find_TOOLTIP") );

        ImageIcon image = new ImageIcon( getClass().getClassLoader().getResource( "images/copy.gif" ));
        copySelectionButton = new JButton( image );
        // Action commands are the translated labels, and ButtonActionListener compares them
        // against the same translations, so both sides must use the same keys.
        copySelectionButton.setActionCommand( UILocaleTranslator.translate("rssInput.CopySelectedText") );
        copySelectionButton.addActionListener( new ButtonActionListener() );
        htmlPreviewTabbedSourceHeaderPanel.add( copySelectionButton );
        // Stays disabled until the caret listener sees a text selection in the source area.
        copySelectionButton.setEnabled( false );
        copySelectionButton.setToolTipText( UILocaleTranslator.translate("rssInput.CopySelectedText_TOOLTIP") );

        htmlPreviewTabbedSourcePanel.add( htmlPreviewTabbedSourceHeaderPanel, BorderLayout.NORTH );
        htmlTextArea = new JTextArea();
        htmlTextArea.setEditable( false );
        htmlTextArea.addCaretListener( new HtmlTextAreaCaretListener() );
        htmlPreviewTabbedSourcePanel.add(  new JScrollPane( htmlTextArea ), BorderLayout.CENTER );

        JPanel htmlPreviewTabbedPreviewHeaderPanel = new JPanel( new FlowLayout( FlowLayout.LEFT ) );
        JPanel htmlPreviewTabbedPreviewPanel = new JPanel( new BorderLayout() );

        updatePreviewButton = new JButton( UILocaleTranslator.translate("rssInput.Update") );
        updatePreviewButton.addActionListener( new UpdatePreviewButtonActionListener() );
        htmlPreviewTabbedPreviewHeaderPanel.add( updatePreviewButton );
        htmlPreviewTabbedPreviewPanel.add( htmlPreviewTabbedPreviewHeaderPanel, BorderLayout.NORTH );
        previewTextArea = new JTextArea();
        previewTextArea.setEditable( false );
        htmlPreviewTabbedPreviewPanel.add( new JScrollPane( previewTextArea ), BorderLayout.CENTER );

        htmlPreviewTabbedPane.addTab( UILocaleTranslator.translate("rssInput.Source"), htmlPreviewTabbedSourcePanel );
        htmlPreviewTabbedPane.addTab( UILocaleTranslator.translate("rssInput.Preview"), htmlPreviewTabbedPreviewPanel );
        htmlPreviewTabbedPane.addChangeListener( new HtmlPreviewChangeListener() );
        previewTable = new JTable( new PreviewTableModel() );
        JScrollPane previewTableScrollPane = new JScrollPane( previewTable );
        previewTable.setPreferredScrollableViewportSize( new Dimension( 500, 113 ));
        // Column 1 is the one whose values the panel reads and writes, so it gets the wide
        // preferred width; the other columns stay narrow.
        for( int i = 0; i < previewTable.getColumnCount(); i++ ){
            TableColumn column = previewTable.getColumnModel().getColumn( i );
            if( i == 1 ){
                column.setPreferredWidth( 300 );
            }else{
                column.setPreferredWidth( 20 );
            }
        }
        
        double size4[][] = {{5, TableLayout.PREFERRED, 5, TableLayout.FILL}, {5, TableLayout.PREFERRED, 5}};
        JPanel startNewEntryPanel = new JPanel( new TableLayout( size4 ));
        
        startNewEntryPanel.add( new JLabel( UILocaleTranslator.translate("rssInput.BeginNewRecord") ), "1,1" );
        startNewRecord = new JTextField();
        startNewEntryPanel.add( startNewRecord, "3,1" );
        
        allHTMLPreviewTabbedPanePanel.add( htmlPreviewTabbedPane, "1,1" );        
        allHTMLPreviewTabbedPanePanel.add( startNewEntryPanel, "1,3" );        
        allHTMLPreviewTabbedPanePanel.add( previewTableScrollPane, "1,5" );
        htmlPanel.add( allHTMLPreviewTabbedPanePanel, "1,1" );
        
        // The 0.9999 entry is a TableLayout fraction that takes almost all the width left over
        // after the three buttons.
        double size3[][] = {{0, TableLayout.PREFERRED, 5, TableLayout.PREFERRED, 5, TableLayout.PREFERRED, 0.9999, TableLayout.PREFERRED, 0}, {TableLayout.PREFERRED}};
        JPanel buttonPanel = new JPanel( new TableLayout( size3 ));
        clearAllButton = new JButton( UILocaleTranslator.translate("rssInput.ClearAll") );
        clearAllButton.setActionCommand( UILocaleTranslator.translate("rssInput.ClearAll") );
        clearAllButton.addActionListener( new ButtonActionListener() );
        clearAllButton.setToolTipText( UILocaleTranslator.translate("rssInput.ClearAll_TOOLTIP") );
        buttonPanel.add( clearAllButton, "1,0" );

        copyInfoButton = new JButton( UILocaleTranslator.translate("rssInput.CopyAll") );
        copyInfoButton.setActionCommand( UILocaleTranslator.translate("rssInput.CopyAll") );
        copyInfoButton.addActionListener( new ButtonActionListener() );
        copyInfoButton.setToolTipText( UILocaleTranslator.translate("rssInput.CopyAll_TOOLTIP") );
        buttonPanel.add( copyInfoButton, "3,0" );

        pasteInfoButton = new JButton( UILocaleTranslator.translate("rssInput.PasteAll") );
        pasteInfoButton.setActionCommand( UILocaleTranslator.translate("rssInput.PasteAll") );
        pasteInfoButton.addActionListener( new ButtonActionListener() );
        pasteInfoButton.setToolTipText( UILocaleTranslator.translate("rssInput.PasteAll_TOOLTIP") );
        buttonPanel.add( pasteInfoButton, "5,0" );
        // Paste starts disabled; copyCurrentData enables it once a snapshot exists.
        pasteInfoButton.setEnabled( false );

        htmlPanel.add( buttonPanel, "1,3" );
        // "1,3,3,3" spans columns 1 to 3 of row 3, so the tabbed area fills the full width below
        // the URL row.
        inputTabbedPanePanel.add( htmlPanel, "1,3,3,3" );
        return inputTabbedPanePanel;
    }

    /**
     * The Find button and pressing Enter in the find field run the same search.
     */
    private class FindButtonActionListener implements ActionListener{

        public void actionPerformed( ActionEvent e ){
            doFind();
        }
    }

    private class TextFieldActionListener implements ActionListener{

        public void actionPerformed( ActionEvent e ){
            doFind();
        }
    }

    /**
     * Combo entry pairing a URL with the RSS classification made when it was probed or restored.
     * setUrl changes the text without touching the cached data keyed by this instance.
     */
    protected class URLComboBoxData{
        public URLComboBoxData( String url_, boolean isRssFeed_ ){
            url = url_;
            isRssFeed = isRssFeed_;
        }

        private String url;
        private boolean isRssFeed = false;

        public String getUrl(){
            return url;
        }

        public void setUrl( String url ){
            this.url = url;
        }

        public boolean isRssFeed(){
            return isRssFeed;
        }
    }

    /**
     * Ends any in-progress cell edit so its value reaches the table model, then copies the table
     * into the tags of currentUrlComboBoxData. It must run before currentUrlComboBoxData changes,
     * or edits are saved to the wrong URL or lost. Nothing is written when that entry has no
     * cached data.
     */
    private void stopPreviewTableCellEditing(){
        if( previewTable.isEditing() ){
            previewTable.getCellEditor( previewTable.getSelectedRow(), previewTable.getSelectedColumn() ).stopCellEditing();
        }
        if( currentUrlComboBoxData != null ){
            AllNekoParserData allNekoParserData = ( AllNekoParserData )urlHashMap.get( currentUrlComboBoxData );
            if( allNekoParserData != null ){
                setTags( allNekoParserData );
            }
        }
    }

    /**
     * Writes the table into the tags of the selected entry when that entry has cached data; unlike
     * stopPreviewTableCellEditing, it does not end an open edit first.
     */
    private void clearCurrentTagsData(){
        URLComboBoxData urlComboBoxData = ( URLComboBoxData )htmlComboBox.getSelectedItem();
        if( urlComboBoxData != null ){
            AllNekoParserData allNekoParserData = ( AllNekoParserData )urlHashMap.get( urlComboBoxData );
            if( allNekoParserData != null ){
                setTags( allNekoParserData );
            }
        }
    }


    /**
     * Loads and shows the selected URL. For a real URL, the previous entry's edits are saved
     * first. The cached AllNekoParserData is then reused, or fetched when it is absent or has no
     * parsed records: RSS feeds through RssReader behind a modal GenericThreadDialog, other pages
     * through NekoHTML on this thread. A failed fetch returns without caching, so selecting the
     * URL again retries.
     */
    private class HtmlComboBoxActionListener implements ActionListener{
        public void actionPerformed( ActionEvent e ){
            try{
                // A newly selected page restarts Find from the beginning of its source.
                lastIndex = 0;
                // Index 0 is the placeholder: pending edits are saved, the views are emptied and
                // editing is disabled.
                if( htmlComboBox.getSelectedIndex() == 0 ){
                    stopPreviewTableCellEditing();
                    previewTable.clearSelection();
                    clearCurrentData();
                    enableComponentsForRssFeed( false );
                    // The placeholder becomes the current entry; clearCurrentData has removed any
                    // cached data for it, so later edit saves for it write nothing.
                    currentUrlComboBoxData = ( URLComboBoxData )htmlComboBox.getSelectedItem();
                    return;
                }

                if( currentUrlComboBoxData != null ){
                    stopPreviewTableCellEditing();
                }

                currentUrlComboBoxData = ( URLComboBoxData )htmlComboBox.getSelectedItem();
                if( currentUrlComboBoxData != null ){
                    AllNekoParserData allNekoParserData = ( AllNekoParserData )urlHashMap.get( currentUrlComboBoxData );
                    if(( allNekoParserData == null ) ||
                       ( allNekoParserData.getNekoParserData() == null )){
                        if( allNekoParserData == null ){
                            allNekoParserData = new AllNekoParserData();
                        }
                        if( currentUrlComboBoxData.isRssFeed() ){
                            allNekoParserData.setIsRssFeed( true );
                            RssReader rssReader = new RssReader();
                            // The dialog is modal, and its constructor returns only once the
                            // worker hides it, either after reading the feed or when the user
                            // closes the window.
                            GenericThreadDialog dialog = new GenericThreadDialog( RecordsPanel.this,
                                    UILocaleTranslator.translate("recordsPanel.ProcessRSSFeed"), rssReader, allNekoParserData,
                                    currentUrlComboBoxData );
                            // Tests the object passed into the dialog; while it still has no
                            // parsed records, the selection is abandoned without caching.
                            if( allNekoParserData.getNekoParserData() == null ){
                                return;
                            }else{
                                allNekoParserData = dialog.getAllNekoData();
                            }
                        }else{
                            allNekoParserData.setIsRssFeed( false );
                            HTMLConfiguration parser = new HTMLConfiguration();
                            // isCustom is false, so NekoHTML fetches and parses the URL itself;
                            // null means the error has already been shown.
                            allNekoParserData = extractNekoHtml( parser, currentUrlComboBoxData.getUrl(), allNekoParserData, false );
                            if( allNekoParserData == null ){
                                return;
                            }
                        }
                        urlHashMap.put( currentUrlComboBoxData, allNekoParserData );
                    }

                    // Element 0 of each tag pair is the start tag, shown in rows 0 to 6 in the
                    // order title, short description, content, author, contributors, published
                    // date, modified date.
                    String value[] = allNekoParserData.getTags().getTitle();
                    previewTable.setValueAt( value[0], 0, 1 );
                    value = allNekoParserData.getTags().getDescription();
                    previewTable.setValueAt( value[0], 1, 1 );
                    value = allNekoParserData.getTags().getContent();
                    previewTable.setValueAt( value[0], 2, 1 );
                    value = allNekoParserData.getTags().getAuthor();
                    previewTable.setValueAt( value[0], 3, 1 );
                    value = allNekoParserData.getTags().getContributors();
                    previewTable.setValueAt( value[0], 4, 1 );
                    value = allNekoParserData.getTags().getPublishedDate();
                    previewTable.setValueAt( value[0], 5, 1 );
                    value = allNekoParserData.getTags().getModifiedDate();
                    previewTable.setValueAt( value[0], 6, 1 );
                    // Restored data can carry the literal "null" placeholder, which is shown as an
                    // empty field.
                    if( allNekoParserData.getTags().getStartRecord().equalsIgnoreCase( "null" )){
                        startNewRecord.setText( "" );
                    }else{
                        startNewRecord.setText( allNekoParserData.getTags().getStartRecord() );
                    }
                    // Tag editing applies to HTML pages only; for a feed the Source tab is
                    // disabled and the Preview tab is selected.
                    if( currentUrlComboBoxData.isRssFeed() == false ){
                        enableComponentsForRssFeed( true );
                        htmlPreviewTabbedPane.setEnabledAt( 0, true );
                    }else{
                        enableComponentsForRssFeed( false );
                        htmlPreviewTabbedPane.setSelectedIndex( 1 );
                        htmlPreviewTabbedPane.setEnabledAt( 0, false );
                    }

                    htmlTextArea.setText( allNekoParserData.getHtml() );
                    htmlTextArea.setCaretPosition( 0 );
                    // setBlogData replaces allBlogs with text from the parsed records before it is
                    // shown in the Preview area.
                    setBlogData( allNekoParserData );

                    if( allBlogs != null ){
                        previewTextArea.setText( allBlogs.toString() );
                        previewTextArea.setCaretPosition( 0 );
                    }else{
                        previewTextArea.setText( "" );
                    }
                }
            }catch( Exception ex ){
                ex.printStackTrace();
                System.out.println( ex.toString() );
                JOptionPane.showMessageDialog( RecordsPanel.this, "From HtmlComboBoxActionListener\n" + ex.toString(),
                                               UILocaleTranslator.translate("inputPanel.TextMiningWorkbench"), JOptionPane.ERROR_MESSAGE );
            }
        }
    }

    /**
     * Commits table edits into the current entry before dispatching on the action command, so
     * Clear, Copy and Paste all see the latest values. Commands are compared case-insensitively
     * with the translated labels set in createHTMLPanel.
     */
    private class ButtonActionListener implements ActionListener{
        public void actionPerformed( ActionEvent e ){
            stopPreviewTableCellEditing();
            if( e.getActionCommand().equalsIgnoreCase( UILocaleTranslator.translate("rssInput.ClearAll") )){
                clearPreviewTableData();
            }else if( e.getActionCommand().equalsIgnoreCase( UILocaleTranslator.translate("rssInput.CopyAll"))){
                copyCurrentData();
            }else if( e.getActionCommand().equalsIgnoreCase( UILocaleTranslator.translate("rssInput.PasteAll"))){
                pasteCurrentData();
            }else if( e.getActionCommand().equalsIgnoreCase( UILocaleTranslator.translate("rssInput.UseForAllPages"))){
                // A second activation switches the flag off; the first one also snapshots the
                // table through copyCurrentData.
                if( useForAllPages ){
                    useForAllPages = false;
                }else{
                    copyCurrentData();
                    useForAllPages = true;
                }
            }else if( e.getActionCommand().equalsIgnoreCase( UILocaleTranslator.translate("rssInput.CopySelectedText"))){
                // Puts the selected source text on the system clipboard; a null selection copies
                // nothing.
                String selectedText = htmlTextArea.getSelectedText();
                if( selectedText != null ){
                    StringSelection ss = new StringSelection( selectedText );
                    Toolkit.getDefaultToolkit().getSystemClipboard().setContents( ss, null );
                }
            }
        }
    }

    /**
     * Blanks the tag column and the start field. setPreviewData then saves those blanks into the
     * cached tags and re-parses, so the preview shows the page under empty tags.
     */
    private void clearPreviewTableData(){
        for( int row = 0; row < previewTable.getRowCount(); row++ ){
            previewTable.setValueAt( "", row, 1 );
        }
        startNewRecord.setText( "" );
        setPreviewData();
    }

    /**
     * Drops the cached data of the selected entry and empties every view, then returns the tabs to
     * Source and the combo box to the placeholder. Because the cache entry is gone, the next
     * selection of that URL fetches it again.
     */
    private void clearCurrentData(){
        URLComboBoxData urlComboBoxData = ( URLComboBoxData )htmlComboBox.getSelectedItem();
        if( urlComboBoxData != null ){
            urlHashMap.remove( urlComboBoxData );
        }
        for( int row = 0; row < previewTable.getRowCount(); row++ ){
            previewTable.setValueAt( "", row, 1 );
        }
        previewTextArea.setText( "" );
        htmlTextArea.setText( "" );
        startNewRecord.setText( "" );
        htmlPreviewTabbedPane.setSelectedIndex( 0 );
        htmlComboBox.setSelectedIndex( 0 );
    }

    /**
     * Empties the combo box, the cache and every view, then blanks the tag properties on the node;
     * a failing property write is reported in a dialog.
     */
    private void clearAllCurrentData(){
        htmlComboBox.removeAllItems();
        urlHashMap.clear();
        for( int row = 0; row < previewTable.getRowCount(); row++ ){
            previewTable.setValueAt( "", row, 1 );
        }
        previewTextArea.setText( "" );
        htmlTextArea.setText( "" );
        startNewRecord.setText( "" );

        try{
            ourNode.setPropertyValue( "title", "" );
            ourNode.setPropertyValue( "short_description", "" );
            ourNode.setPropertyValue( "description", "" );
            ourNode.setPropertyValue( "author", "" );
            ourNode.setPropertyValue( "contributors", "" );
            ourNode.setPropertyValue( "publish_date", "" );
            ourNode.setPropertyValue( "modified_date", "" );
        }catch( Exception ex ){
            JOptionPane.showMessageDialog( this, "From clearAllCurrentData\n" + ex.getMessage(),
                                           UILocaleTranslator.translate("inputPanel.TextMiningWorkbench"), JOptionPane.ERROR_MESSAGE );
        }
    }
    
    /**
     * Snapshot of the tag table; tableData has seven rows, and copyCurrentData fills only column 0
     * of each.
     */
    private class SavedInfo{
        public SavedInfo(){
        }

        private String tableData[][] = new String[7][2];
        private String startRecord = "";

        public String[][] getTableData(){
            return tableData;
        }

        public void setTableData( String[][] tableData ){
            this.tableData = tableData;
        }

        public String getStartRecord(){
            return startRecord;
        }

        public void setStartRecord( String startRecord ){
            this.startRecord = startRecord;
        }
    }
        
    /**
     * Copies column 1 of the table and the start field into a new SavedInfo, replacing any earlier
     * snapshot. The target array has seven rows, so a table with more rows would overflow it.
     */
    private void copyCurrentData(){
        savedInfo = new SavedInfo();

        String tableData[][] = new String[7][2];
        savedInfo.setStartRecord( startNewRecord.getText() );

        for( int row = 0; row < previewTable.getRowCount(); row++ ){
            tableData[row][0] = ( String )previewTable.getValueAt( row, 1 );
        }
        savedInfo.setTableData( tableData );

        // Kept for enableComponentsForRssFeed, which re-enables Paste only when a snapshot exists.
        pasteButtonEnabled = true;
        pasteInfoButton.setEnabled( pasteButtonEnabled );
    }

    /**
     * Writes the snapshot back into the table and the start field, and does nothing before the
     * first copy. A literal "null" start marker is shown as empty. Only the view changes here; the
     * cached tags pick up the pasted values at the next commit of edits.
     */
    private void pasteCurrentData(){
        if( savedInfo != null ){
            if( savedInfo.getStartRecord().equalsIgnoreCase( "null" )){
                savedInfo.setStartRecord( "" );
            }
            startNewRecord.setText( savedInfo.getStartRecord() );

            String tableData[][] = savedInfo.getTableData();
            for( int row = 0; row < previewTable.getRowCount(); row++ ){
                previewTable.setValueAt( tableData[row][0], row, 1 );
            }
        }
    }

    /**
     * Derives a closing tag from a start tag: it takes the text before the first space, inserts
     * '/' after '<' and appends '>' if missing. Example: "<div class=x>" gives "<div", then
     * "</div", then "</div>"; "<p>" gives "</p>". Null, empty text, or text not starting with '<'
     * yields an empty string.
     */
    private String createEndTag( String tagStart ){
        StringBuffer tagEnd = new StringBuffer( "" );
        if(( tagStart != null ) &&
           ( tagStart.length() > 0 ) &&
            ( tagStart.charAt( 0 ) == '<' )){
            String tag[] = tagStart.split( " " );
            tagEnd = new StringBuffer( tag[0].trim() );
            tagEnd.insert( 1, '/' );
            if( tagEnd.charAt( tagEnd.length() - 1 ) != '>' ){
                tagEnd.insert( tagEnd.length(), '>' );
            }
        }
        return tagEnd.toString();
    }

    /**
     * Rebuilds allBlogs as labelled text, one block of seven lines per parsed record. Title, short
     * description and content are HTML-unescaped, and content first has runs of blank lines
     * collapsed by removeLFCR. Dates go through NekoParserData.dateOf and are appended in Date's
     * text form, with a null reference written as "null" by StringBuffer. The record array must be
     * non-null.
     */
    private void setBlogData( AllNekoParserData allNekoParserData ){
        allBlogs = new StringBuffer( "" );
        NekoParserData nekoParserData[] = allNekoParserData.getNekoParserData();
        for( int i = 0; i < nekoParserData.length; i++ ){
            String title = UILocaleTranslator.translate("previewTableModel.Title");
            String shortDesc = UILocaleTranslator.translate("previewTableModel.Short Desc");
            String desc = UILocaleTranslator.translate("previewTableModel.Description");
            String author = UILocaleTranslator.translate("previewTableModel.Author");
            String contributors = UILocaleTranslator.translate("previewTableModel.Contributors");
            String publishDate = UILocaleTranslator.translate("previewTableModel.Published Date");
            String modifiedDate = UILocaleTranslator.translate("previewTableModel.Modified Date");
            
            Date date1 = NekoParserData.dateOf( nekoParserData[i].getPublishedDate() );
            Date date2 = NekoParserData.dateOf( nekoParserData[i].getModifiedDate() );

            allBlogs.append( title ).append( ": " ).append( StringEscapeUtils.unescapeHtml( nekoParserData[i].getTitle() )).append( "\n" );
            allBlogs.append( shortDesc ).append( ": " ).append( StringEscapeUtils.unescapeHtml( nekoParserData[i].getDescription() )).append( "\n" );
            allBlogs.append( author ).append( ": " ).append( nekoParserData[i].getAuthor() ).append( "\n" );
            allBlogs.append( contributors ).append( ": " ).append( nekoParserData[i].getContributors() ).append( "\n" );
            allBlogs.append( publishDate ).append( ": " ).append( date1 ).append( "\n" );
            allBlogs.append( modifiedDate ).append( ": " ).append( date2 ).append( "\n" );
            allBlogs.append( desc ).append( ": " ).append( StringEscapeUtils.unescapeHtml( removeLFCR( nekoParserData[i].getContent().toString() ))).append( "\n" );
        }
    }

    /**
     * Copies text while shrinking runs of line breaks. A single CR or LF is kept as is. When two
     * break characters follow each other, both are kept, and every further CR, LF, space and tab
     * is skipped up to the next other character. Example: "a\nb" stays "a\nb", while "a\n\n
     * \n\nb" becomes "a\n\nb". The character that ends a skip is appended by the shared append at
     * the loop bottom, which is why c is reassigned inside the branch.
     */
    private String removeLFCR( String text ){
        StringBuffer newText = new StringBuffer( "" );
        char c;
        for( int i = 0; i < text.length(); i++ ){
            c = text.charAt( i );
            if(( c == '\r' ) || ( c == '\n' )){
                newText.append( c );
                if( ++i < text.length() ){
                    if(( c = text.charAt( i )) == '\n' || ( c == '\r' )){
                        newText.append( text.charAt( i ) );
                        while( i++ < text.length() - 1 ){
                            c = text.charAt( i );
                            if(( c != '\r' ) &&
                               ( c != '\n' ) &&
                               ( c != ' ' ) &&
                               ( c != '\t' )){
                                break;
                            }
                        }
                    }
                }
            }
            newText.append( c );
        }
        return newText.toString();
    }

    /**
     * Classifies a URL by reading the start of its response. It returns true as soon as a line
     * contains "<?xml", and false after twelve lines, at end of stream or on any I/O error.
     * Connect and read timeouts are each one minute (1000 * 60 ms), and a browser-like User-agent
     * header is sent. The call blocks on the network, and here it runs on GenericThreadDialog's
     * worker thread.
     */
    public boolean isRssFeed( URL url ){
        boolean isRssFeed = false;
        try{
            URLConnection urlConnection = url.openConnection();
            int timeout = 1000 * 60;
            urlConnection.setConnectTimeout( timeout );
            urlConnection.setReadTimeout( timeout );
            urlConnection.setRequestProperty( "User-agent", "Mozilla/4.0" );
            BufferedReader bufferedReader = new BufferedReader( new InputStreamReader( urlConnection.getInputStream() ) );

            String line;
            int lineCount = 0;
            while (( line = bufferedReader.readLine()) != null) {
                if( line.indexOf( "<?xml" ) >= 0 ){
                    isRssFeed = true;
                    break;
                }
                // Post-increment: the test sees 0 to 11 across the first twelve lines and breaks
                // after the twelfth.
                if( lineCount++ > 10 ){
                    break;
                }
            }
            bufferedReader.close();
        }catch( IOException e ){
            e.printStackTrace();
            System.out.println( "error: reading web page " + url.getFile() );
        }
        return isRssFeed;
    }
        
    /**
     * Parses the page with NekoHTML and stores the cleaned html and the extracted records.
     * When isCustom is set, the html already held in allNekoParserData is parsed instead of the url.
     *
     * @return the filled allNekoParserData, or null if parsing failed
     */
    private AllNekoParserData extractNekoHtml( XMLParserConfiguration parser, String url, AllNekoParserData allNekoParserData, boolean isCustom ){
        StringWriter stringWriter = new StringWriter();
        try{
            // Filters run in array order, so DialogPurifierFilter sees each parse event before
            // Writer serializes it as UTF-8 into stringWriter; the purifier collects the records
            // and the writer produces the cleaned HTML.
            DialogPurifierFilter dialogPurifierFilter = new DialogPurifierFilter( allNekoParserData, isCustom );
            Writer writer = new Writer( stringWriter, "utf-8" );
            parser.setProperty( "http://cyberneko.org/html/properties/filters", new XMLDocumentFilter[]{ dialogPurifierFilter, writer } );

            XMLInputSource source;
            // Custom mode re-parses the HTML stored by an earlier pass with the encoding recorded
            // then, so edited tags take effect without fetching the page again.
            if( isCustom ){
                StringReader stringReader = new StringReader( allNekoParserData.getHtml() );
                source = new XMLInputSource( null, null, null, stringReader, allNekoParserData.getEncoding() );
            }else{
                source = new XMLInputSource( null, url, null );
            }
            parser.parse( source );
            NekoParserData nekoParserData[] = dialogPurifierFilter.getNekoParserData();
            // The stored HTML is replaced by this pass's serialized output.
            allNekoParserData.setHtml( stringWriter.getBuffer().toString() );
            allNekoParserData.setNekoParserData( nekoParserData );
            return allNekoParserData;
        }catch( UnknownHostException e ){
            JOptionPane.showMessageDialog( RecordsPanel.this, UILocaleTranslator.translate("rssInput.UnknowHost"),
                                           UILocaleTranslator.translate("rssInput.TextMiningWorkbench"), JOptionPane.ERROR_MESSAGE );
        }catch( IOException exception ){
            exception.printStackTrace();
            System.out.println( "error in extractNekoHtml " + exception.getMessage() );
            JOptionPane.showMessageDialog( RecordsPanel.this, "From extractNekoHtml\n" + exception.getMessage(),
                                           UILocaleTranslator.translate("inputPanel.TextMiningWorkbench"), JOptionPane.ERROR_MESSAGE );
        }
        // Reached only after a caught I/O failure; callers treat null as an error already
        // reported.
        return null;
    }

    /**
     * Copies column 1 of table rows 0 to 6 into the tag pairs of the given data, trimming each
     * value and deriving its end tag with createEndTag, and stores the trimmed start field as the
     * record start. Every cell must hold a String: the cast fails on other types, and a null cell
     * fails at trim. An empty cell yields an empty start and end tag.
     */
    private void setTags( AllNekoParserData allNekoParserData ){
        String tags[] = new String[2];
        tags[0] = (( String )previewTable.getValueAt( 0, 1 )).trim();
        tags[1] = createEndTag( tags[0] );
        allNekoParserData.getTags().setTitle( tags );

        tags = new String[2];
        tags[0] = (( String )previewTable.getValueAt( 1, 1 )).trim();
        tags[1] = createEndTag( tags[0] );
        allNekoParserData.getTags().setDescription( tags );

        tags = new String[2];
        tags[0] = (( String )previewTable.getValueAt( 2, 1 )).trim();
        tags[1] = createEndTag( tags[0] );
        allNekoParserData.getTags().setContent( tags );

        tags = new String[2];
        tags[0] = (( String )previewTable.getValueAt( 3, 1 )).trim();
        tags[1] = createEndTag( tags[0] );
        allNekoParserData.getTags().setAuthor( tags );

        tags = new String[2];
        tags[0] = (( String )previewTable.getValueAt( 4, 1 )).trim();
        tags[1] = createEndTag( tags[0] );
        allNekoParserData.getTags().setContributors( tags );

        tags = new String[2];
        tags[0] = (( String )previewTable.getValueAt( 5, 1 )).trim();
        tags[1] = createEndTag( tags[0] );
        allNekoParserData.getTags().setPublishedDate( tags );

        tags = new String[2];
        tags[0] = (( String )previewTable.getValueAt( 6, 1 )).trim();
        tags[1] = createEndTag( tags[0] );
        allNekoParserData.getTags().setModifiedDate( tags );
        allNekoParserData.getTags().setStartRecord( startNewRecord.getText().trim() );
    }

    /**
     * Blanks the tag column and the start field without touching the cached tags or the preview.
     */
    private void clearTable(){
        for( int row = 0; row < previewTable.getRowCount(); row++ ){
            previewTable.setValueAt( "", row, 1 );
        }
        startNewRecord.setText( "" );
    }

    /**
     * Saves pending edits into the current entry and re-parses the page with them.
     */
    private class UpdatePreviewButtonActionListener implements ActionListener{
        public void actionPerformed( ActionEvent e ){
            stopPreviewTableCellEditing();
            setPreviewData();
        }
    }

    /**
     * Searches the source text case-insensitively from lastIndex, selects the match and moves
     * lastIndex past it, so the next call finds the next occurrence. On a miss it wraps to the
     * start once. Example: in "ab ab" with "ab", successive calls select 0-2, then 3-5, then wrap
     * and select 0-2 again. An empty search does nothing, and empty source text beeps.
     */
    private void doFind(){
        int charsFound,
            searchCount = 0;
        String selectedTagText = findTextField.getText().toLowerCase();
        if( selectedTagText.length() > 0 ){
            String htmlText = htmlTextArea.getText().toLowerCase();
            if( htmlText.length() > 0 ){
                while( true ){
                    charsFound = htmlText.indexOf( selectedTagText, lastIndex );
                    if( charsFound >= 0 ){
                        htmlTextArea.requestFocus();
                        lastIndex = charsFound + selectedTagText.length();
                        // setCaretPosition followed by moveCaretPosition leaves the match
                        // selected.
                        htmlTextArea.setCaretPosition( charsFound );
                        htmlTextArea.moveCaretPosition( charsFound + selectedTagText.length() );
                        break;
                    }else if( searchCount++ == 1 ){
                        break;
                    }
                    // Not found after the last match: wrap around once to the start.
                    lastIndex = 0;
                }
            }else{
                java.awt.Toolkit.getDefaultToolkit().beep();
            }
        }
    }

    /**
     * Copy is enabled exactly while the source area has a selection.
     */
    private class HtmlTextAreaCaretListener implements CaretListener{
        public void caretUpdate( CaretEvent e ){
            if( htmlTextArea.getSelectedText() != null ){
                copySelectionButton.setEnabled( true );
            }else{
                copySelectionButton.setEnabled( false );
            }
        }
    }

    /**
     * Switches the editing controls together. When enabling, Paste follows pasteButtonEnabled, so
     * it stays off until something has been copied.
     */
    private void enableComponentsForRssFeed( boolean enable ){
        previewTable.setEnabled( enable );
        copyInfoButton.setEnabled( enable );
        clearAllButton.setEnabled( enable );
        startNewRecord.setEnabled( enable );
        updatePreviewButton.setEnabled( enable );

        previewTable.setEnabled( enable );
        copyInfoButton.setEnabled( enable );
        clearAllButton.setEnabled( enable );
        startNewRecord.setEnabled( enable );
        updatePreviewButton.setEnabled( enable );

        if( enable ){
            pasteInfoButton.setEnabled( pasteButtonEnabled );
        }else{
            pasteInfoButton.setEnabled( enable );
        }
    }

    /**
     * Applies a changed URL list from the sibling panel. When the flag is set, it is cleared first
     * so the work runs once, and the combo listener is detached. Each URL is then probed in a
     * modal GenericThreadDialog, and the combo box is synchronized with the result, keeping
     * surviving entries and their cached data. Without the flag nothing changes.
     */
    private void resetData(){
        try{
            boolean tempUpdateURLs = isTempUpdateURLs();
            if( tempUpdateURLs ){
                setTempUpdateURLs( false );
                htmlComboBox.removeActionListener( htmlComboBoxActionListener );
            }
            String urls = getURLs();
            if( tempUpdateURLs ){
                // A blank list empties the combo box instead of probing.
                if( urls.trim().length() > 0 ){
                    String lines[] = urls.split( "\n" );
                    // The dialog constructor returns after the worker has handled every line, so
                    // the temporary combo box is complete here.
                    updateHtmlComboxBox( new GenericThreadDialog( lines ).getTempHtmlComboBox() );
                }else{
                    htmlComboBox.removeAllItems();
                }
                URLComboBoxData urlComboBoxData = new URLComboBoxData( UILocaleTranslator.translate("rssInput.SelectAddress"), false );
                // updateHtmlComboxBox removes items absent from the probed list, which includes
                // the old placeholder unless its text is one of the probed URLs, and the
                // blank-list branch removes everything. Inserting here restores a placeholder at
                // index 0.
                htmlComboBox.insertItemAt( urlComboBoxData, 0 );
                htmlComboBox.setSelectedIndex( 0 );
                previewTextArea.setText( "" );
                htmlTextArea.setText( "" );
                htmlComboBox.addActionListener( htmlComboBoxActionListener );
            }
        }catch( Exception e ){
            e.printStackTrace();
        }
    }

    /**
     * Refreshes the newly selected tab for the selected entry, doing nothing when that entry has
     * no cached data. Each area's caret is saved when leaving it and restored on return, clamped
     * to the new text length, because setCaretPosition rejects a position beyond the document.
     */
    private class HtmlPreviewChangeListener implements ChangeListener{

        public void stateChanged( ChangeEvent e ){
            Object object = e.getSource();
            if( object instanceof JTabbedPane ){
                URLComboBoxData urlComboBoxData = (( URLComboBoxData )htmlComboBox.getSelectedItem());
                if( urlComboBoxData != null ){
                    AllNekoParserData allNekoParserData = ( AllNekoParserData )urlHashMap.get( urlComboBoxData );
                    if( allNekoParserData != null ){
                        if((( JTabbedPane )object ).getSelectedIndex() == 0 ){
                            blogCaretPosition = previewTextArea.getCaretPosition();
                            htmlTextArea.setText( allNekoParserData.getHtml() );
                            htmlTextArea.setCaretPosition( Math.min( htmlCaretPosition, htmlTextArea.getDocument().getLength() ));
                        }else{
                            // Switching to Preview saves edits into the cache before the preview
                            // text is rebuilt.
                            stopPreviewTableCellEditing();
                            setBlogData( allNekoParserData );
                            if( allBlogs != null ){
                                htmlCaretPosition = htmlTextArea.getCaretPosition();
                                // An empty preview, where no record produced text, triggers a
                                // re-parse with the current tags through setPreviewData.
                                if( allBlogs.length() <= 1 ){
                                    setPreviewData();
                                }
                                previewTextArea.setText( allBlogs.toString() );
                                previewTextArea.setCaretPosition( Math.min( blogCaretPosition, previewTextArea.getDocument().getLength() ));
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Modal progress dialog that runs one job on a MyThread worker: probing a URL list (dialogType
     * 0, first constructor) or reading one RSS feed (dialogType 1, second constructor). Each
     * constructor starts the thread before calling setVisible(true). For a modal dialog that call
     * blocks until the worker hides the dialog, so callers can read getTempHtmlComboBox or
     * getAllNekoData right after construction.
     */
    private class GenericThreadDialog extends JDialog {
        private String lines[];
        private JProgressBar progressBar;
        private RssReader rssReader;
        private int dialogType = 0;
        private AllNekoParserData allNekoData;
        private URLComboBoxData urlComboBoxData;
        private JComboBox tempHtmlComboBox = new JComboBox();
        private MyThread myThread = null;

        /**
         * The progress bar runs from 0 to the number of lines, and this dialog has no owner
         * window.
         */
        public GenericThreadDialog( String lines_[] ){
            setModal ( true );
            setTitle( UILocaleTranslator.translate("recordsPanel.URLTypes") );
            setLayout( new BorderLayout() );
            lines = lines_;
            progressBar = new JProgressBar( 0, lines.length );
            progressBar.setValue( 0 );
            progressBar.setStringPainted( true );
            add( progressBar, BorderLayout.CENTER );
            setSize ( 250, 70 );
            setLocation( RecordsPanel.getCenterLocation ( this, getToolkit().getScreenSize ()));
            myThread = new MyThread();
            myThread.start();
            setVisible( true );
        }

        public GenericThreadDialog( JPanel parent, String title_, RssReader rssReader_, 
                                    AllNekoParserData allNekoData_, URLComboBoxData urlComboBoxData_ ){
            // Owned by the nearest Frame above the panel, which may be null.
            super ( getParentWindow( parent ), true );
            setModal ( true );
            setTitle( title_ );
            setLayout( new BorderLayout() );
            rssReader = rssReader_;
            allNekoData = allNekoData_;
            urlComboBoxData = urlComboBoxData_;
            progressBar = new JProgressBar();
            progressBar.setValue( 0 );
            progressBar.setStringPainted( true );
            add( progressBar, BorderLayout.CENTER );
            setSize ( 600, 70 );
            setLocation( RecordsPanel.getCenterLocation ( this, getToolkit().getScreenSize ()));
            dialogType = 1;
            // Clears any stop request left from an earlier read before the worker starts.
            rssReader.stopReadingFeed( false );
            myThread = new MyThread();
            myThread.start();
            setVisible( true );
        }

        /**
         * Closing the window hides the dialog, which releases the blocked caller, and asks the
         * reader to stop. The default window handling is skipped because super is not called.
         */
        protected void processWindowEvent( WindowEvent e ){
            if( e.getID() == WindowEvent.WINDOW_CLOSING ){
                setVisible ( false );
                if(( myThread != null ) &&
                   ( rssReader != null )){
                    rssReader.stopReadingFeed( true );
                }
            }
        }

        public AllNekoParserData getAllNekoData(){
            return allNekoData;
        }

        public JComboBox getTempHtmlComboBox(){
            return tempHtmlComboBox;
        }

        /**
         * Worker body: runs the job chosen by dialogType and then hides the dialog, which ends the
         * modal wait in the constructor.
         */
        class MyThread extends Thread {
            public void run(){
                if( dialogType == 0 ){
                    getURLTypes();
                }else if( dialogType == 1 ){
                    processRssFeed();
                }
                setVisible ( false );
            }

            /**
             * Reads the feed into allNekoData while updating the progress bar. On any of the
             * caught exceptions the trace is printed and allNekoData keeps its previous object.
             * The stop flag is cleared afterwards so the reader can be used again.
             */
            private void processRssFeed(){
                try{
                    allNekoData = rssReader.captureHTMLForPreview( new URL( urlComboBoxData.getUrl() ), allNekoData, progressBar );
                }catch( MalformedURLException e ){
                    e.printStackTrace();
                }catch( IOException e ){
                    e.printStackTrace();
                }catch( FeedException e ){
                    e.printStackTrace();
                }
                rssReader.stopReadingFeed( false );
            }

            /**
             * Classifies each line as feed or page with isRssFeed and adds the result to
             * tempHtmlComboBox; lines of one character or less and malformed URLs are skipped.
             * Progress goes through the shared field and a Runnable posted to the event thread,
             * where Swing components are meant to be updated.
             */
            private void getURLTypes(){
                URLComboBoxData data = null;
                for( int i = 0; i < lines.length; i++ ){
                    // The bar shows the index being processed, so it reaches lines.length - 1
                    // rather than its maximum.
                    progress = i;
                    SwingUtilities.invokeLater(
                        new Runnable() {
                            public void run(){
                                progressBar.setValue( progress );
                                progressBar.repaint();
                            }
                        }
                    );
                    String line = lines[i];
                    try{
                        if( line.length() > 1 ){
                            if( isRssFeed( new URL( line ))){
                                data = new URLComboBoxData( line, true );
                            }else{
                                data = new URLComboBoxData( line, false );
                            }
                        }else{
                            continue;
                        }
                    }catch( MalformedURLException ex ){
                        ex.printStackTrace();
                        continue;
                    }
                    tempHtmlComboBox.addItem( data );
                }
            }
        }
    }

    /**
     * Returns the top-left point that centres the component within an area of the given size.
     * Example: a 250 x 70 dialog on a 1920 x 1080 screen gives (960 - 125, 540 - 35) = (835, 505).
     * Integer division truncates odd sizes.
     */
    public static Point getCenterLocation ( Component component, Dimension parentSize ){
        Dimension yourSize = component.getSize();
        int newX = ( parentSize.width / 2 ) - ( yourSize.width / 2 ),
            newY = ( parentSize.height / 2 ) - ( yourSize.height / 2 );
        return new Point ( newX, newY );
    }

    /**
     * Walks up the parent chain and returns the first Frame, or null when there is none.
     */
    private static Frame getParentWindow( Component component ){
        while( ( component = component.getParent() ) != null ){
            if( component instanceof Frame) {
                return (Frame)component;
            }
        }
        return null;
    }

    /**
     * Same walk as getParentWindow, returning the first Dialog ancestor instead.
     */
    private static Dialog getParentDialog( Component component ){
        while( ( component = component.getParent() ) != null ){
            if( component instanceof Dialog) {
                return (Dialog)component;
            }
        }
        return null;
    }

    /**
     * Saves the table into the selected entry's tags and re-parses its stored HTML in custom mode,
     * so extraction uses the edited tags without a new fetch. It then rebuilds the preview text
     * and restores the caret, clamped to the new length. Nothing happens without a selection or
     * cached data, and a failed parse leaves the preview unchanged.
     */
    private void setPreviewData(){
        URLComboBoxData urlComboBoxData = (( URLComboBoxData )htmlComboBox.getSelectedItem());
        if( urlComboBoxData != null ){
            AllNekoParserData allNekoParserData = ( AllNekoParserData )urlHashMap.get( urlComboBoxData );
            if( allNekoParserData != null ){
                setTags( allNekoParserData );
                HTMLConfiguration parser = new HTMLConfiguration();
                allNekoParserData = extractNekoHtml( parser, urlComboBoxData.getUrl(), allNekoParserData,  true );
                if( allNekoParserData == null ){
                    return;
                }
                setBlogData( allNekoParserData );
                previewTextArea.setText( allBlogs.toString() );
                previewTextArea.setCaretPosition( Math.min( blogCaretPosition, previewTextArea.getDocument().getLength() ));
            }
        }
    }
 }
