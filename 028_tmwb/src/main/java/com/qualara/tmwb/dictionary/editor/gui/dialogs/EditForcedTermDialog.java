/*
 * Builds a two-tab dialog for reviewing forced terms. One tab lists terms whose text occurs more
 * than once, and each group of equal terms shares a ButtonGroup of radio buttons. The other tab
 * lists forced terms whose text occurs only once. The terms come from the caller's vector, or,
 * when that is null, from the selected terms of the project's selected libraries, which are then
 * sorted. A single pass compares each ordered term with its neighbours: duplicate runs go to the
 * inherited addRowElement with a group number, and unique forced terms are collected into
 * fUserDefinedForceTerms. The user-defined tab is built only after that pass, and clicking its
 * second column flips a term's forced flag in place.
 */
package com.qualara.tmwb.dictionary.editor.gui.dialogs;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.ProjTerm;
import com.qualara.tmwb.dictionary.db_api.Project;
import com.qualara.tmwb.dictionary.db_api.ProjectLibrary;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.tableModels.ForcedTermsUserDefinedTableModel;
import com.qualara.tmwb.dictionary.editor.util.Translator;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;

@Copyright("\r\n" + "\r\n" + "Licensed Materials - Property of IBM\r\n" + "\r\n" + "IBM SPSS Products: Text Analytics\r\n" + "\r\n" + "(C) Copyright IBM Corp. 2003, 2011\r\n" + "\r\n"
        + "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" + "Schedule Contract with IBM Corp.\r\n" + "\r\n")
public class EditForcedTermDialog extends DuplicateTermDialog
{
    // UI Variables
    private JScrollPane jUserDefinedScrollPane;
    private JTable jUserDefinedTable;

    // data structures
    private Vector fUserDefinedForceTerms = new Vector( ); // <ProjTerm>
    /**
     * Terms passed in by the caller; null makes initComponents gather and sort terms from the
     * project instead.
     */
    private Vector data; // <ProjTerm>s
    /**
     * Read by generateData for the selected libraries, so it has to be assigned before
     * initComponents runs.
     */
    protected Project fProject;

    /**
     * constructor for edit user-defined and duplicate terms forcing
     */
    public EditForcedTermDialog(Frame parent, boolean modal, Project project, Vector initTerms, MainTextMiningPanel mainTextMiningPanel) {
        super(parent, modal, "editForceTerms.Title", project, mainTextMiningPanel); // this comes from DuplicateTermDialog
        // Both fields must be set before initComponents below, which picks its data source from
        // data and reads fProject.
        data = initTerms;
        fProject = project;

        initComponents( );

        getFocusForTable( );
    }

    /**
     * The grouping pass runs first, so duplicate rows already exist through addRowElement and
     * fUserDefinedForceTerms is filled before super.initComponents and setupUserDefinedTab use
     * them.
     */
    protected void initComponents( ) {
        if (data == null)
            generateData( );
        else
            generateDataFromVector( );

        // Initializing the duplicate terms table and its corresponding components
        super.initComponents( );
        JTabbedPane jTabbedPane = new JTabbedPane( );
        jTabbedPane.setTabPlacement(SwingConstants.TOP);

        // fDuplicatesScrollPane is defined in DuplicateTermDialog
        jTabbedPane.addTab(Translator.translate("duplicates"), fDuplicatesScrollPane);

        // Must follow the grouping pass, because the user-defined model is loaded from
        // fUserDefinedForceTerms with addRows.
        setupUserDefinedTab( );
        jTabbedPane.addTab(Translator.translate("user-defined"), jUserDefinedScrollPane);

        // add jTabbedPane to the main panel
        getMainPanel( ).add(jTabbedPane, BorderLayout.CENTER);

        // Sizes the dialog only after both tabs are in place.
        pack( );
    }

    /**
     * Generate data that describes which terms have duplicates.
     */
    private void generateData( ) {
        // collect the selected terms of the selected libraries, sort them by term,
        // group adjacent duplicates with radio buttons and collect forced unique terms

        Vector termList = fProject.getSelectedLibraries( );
        // A null library list leaves both the duplicate rows and the forced list empty.
        if (termList != null) {
            // get all of the terms
            Vector vTerms = new Vector( ); // <ProjTerm>

            // roll up all terms for all selected libraries
            for (int x = 0; x < termList.size(); x++) {
                ProjectLibrary library = (ProjectLibrary) termList.get(x);
                if (library != null) {
                    Vector lTerms = library.getTermList( ); // <ProjTerm>
                    
                    // only bring up selected terms
                    for (int y = 0; y < lTerms.size(); y++) {
                        ProjTerm term = (ProjTerm) lTerms.get(y);
                        // Terms with no type, or whose type is not selected, are skipped.
                        if ((term.getType( ) != null) && (term.getType( ).isSelected( ))) {
                            // get the terms which are selected in the column
                            vTerms.add(lTerms.get(y));
                        }
                    }
                }
            }

            // now, sort vTerms and create data
            if (vTerms.size( ) > 0) {
                // Sorting puts equal term strings next to each other, which the neighbour
                // comparison below depends on. A lone term cannot be a duplicate, so it only goes
                // to the forced list, and only if it is forced.
                if (vTerms.size( ) > 1) {
                    Collections.sort(vTerms, new ColumnTermComparator( ));
                } else {
                    // Check if the term is forced ...
                    if (((ProjTerm) vTerms.get(0)).isForced( ))
                        fUserDefinedForceTerms.add(vTerms.get(0));
                }
                // initializing the button group to null
                ButtonGroup buttonGroup = null;
                // Group numbers start at 0 for the first duplicate run and rise by one after each
                // run closes. For example, sorted a, a, b, c, c gives rows a/0, a/0, c/1, c/1,
                // while b goes to the forced list if forced.
                int groupNo = 0;
                // x advances by one per pass and each pass looks at x-1, x and x+1. Every term of
                // a run is added exactly once: the left term of each equal pair, plus the right
                // term where the run ends.
                for (int x = 1; x < vTerms.size( );) {
                    String prevTerm = ((ProjTerm) vTerms.get(x - 1)).getTerm( );
                    String currTerm = ((ProjTerm) vTerms.get(x)).getTerm( );

                    if (prevTerm.equals(currTerm)) {
                        // The first pair needs its own group because no earlier unequal comparison
                        // has created one.
                        if (x == 1) {
                            buttonGroup = new ButtonGroup( );
                        }
                        // create the Radio buttons
                        JRadioButton button = new JRadioButton( );

                        if (buttonGroup == null) {
                            buttonGroup = new ButtonGroup( );
                            groupNo++;
                        }

                        buttonGroup.add(button);
                        super.addRowElement(vTerms.get(x - 1), button, groupNo);

                        if (x != (vTerms.size( ) - 1)) {
                            String futureTerm = ((ProjTerm) vTerms.get(x + 1)).getTerm( );
                            // The next term differs, so term x closes this run: it joins the
                            // current group, then a fresh group and number are opened for the next
                            // run.
                            if (!currTerm.equals(futureTerm)) {
                                JRadioButton button1 = new JRadioButton( );
                                if (buttonGroup == null)
                                    buttonGroup = new ButtonGroup( );
                                buttonGroup.add(button1);
                                super.addRowElement(vTerms.get(x), button1, groupNo);

                                // the current group ends here, start the next one
                                buttonGroup = new ButtonGroup( );
                                groupNo++;
                            }
                        } else {
                            // x is the final index, so the run ends at the last term, which joins
                            // the open group.
                            JRadioButton button1 = new JRadioButton( );
                            buttonGroup.add(button1);
                            super.addRowElement(vTerms.get(x), button1, groupNo);
                        }
                        x++;
                    } else {
                        // At x == 1 the first term has no left neighbour and is judged here; it
                        // differs from term 1, so it is unique.
                        if ((x == 1) && ((ProjTerm) vTerms.get(x - 1)).isForced( ))
                            fUserDefinedForceTerms.add(vTerms.get(x - 1));

                        // Term x differs from its left neighbour. If it also differs from its
                        // right one it is unique; otherwise it starts a new duplicate run and gets
                        // a fresh group.
                        if (x != (vTerms.size( ) - 1)) {
                            String futureTerm = ((ProjTerm) vTerms.get(x + 1)).getTerm( );
                            if (!currTerm.equals(futureTerm)) {
                                if (((ProjTerm) vTerms.get(x)).isForced( ))
                                    fUserDefinedForceTerms.add(vTerms.get(x));
                            } else
                                buttonGroup = new ButtonGroup( );

                        } else {
                            // The last term, differing from its left neighbour, is unique.
                            if (((ProjTerm) vTerms.get(x)).isForced( ))
                                fUserDefinedForceTerms.add(vTerms.get(x));
                        }
                        x++;
                    }
                }
            }
        }
    }

    /** Generate data from Vector of Dups **/
    private void generateDataFromVector( ) {
        // do the same things for each element which is in the vector
        Vector vTerms = data;// <ProjTerm>
        // initializing the button group to null
        ButtonGroup buttonGroup = null;
        // Same grouping as generateData, but on the caller's vector as given. It is neither sorted
        // nor filtered by type, so only adjacent equal terms are grouped.
        int groupNo = 0;
        // With fewer than two terms the loop never runs, so no rows are added and no forced term
        // is collected.
        for (int x = 1; x < vTerms.size( );) {
            String prevTerm = ((ProjTerm) vTerms.get(x - 1)).getTerm( );
            String currTerm = ((ProjTerm) vTerms.get(x)).getTerm( );

            if (prevTerm.equals(currTerm)) {
                if (x == 1) {
                    buttonGroup = new ButtonGroup( );
                }
                // create the Radio buttons
                JRadioButton button = new JRadioButton( );

                if (buttonGroup == null) {
                    buttonGroup = new ButtonGroup( );
                    groupNo++;
                }

                buttonGroup.add(button);
                super.addRowElement(vTerms.get(x - 1), button, groupNo);

                if (x != (vTerms.size( ) - 1)) {
                    String futureTerm = ((ProjTerm) vTerms.get(x + 1)).getTerm( );
                    if (!currTerm.equals(futureTerm)) {
                        JRadioButton button1 = new JRadioButton( );
                        if (buttonGroup == null)
                            buttonGroup = new ButtonGroup( );
                        buttonGroup.add(button1);
                        super.addRowElement(vTerms.get(x), button1, groupNo);

                        // the current group ends here, start the next one
                        buttonGroup = new ButtonGroup( );
                        groupNo++;
                    }
                } else {
                    JRadioButton button1 = new JRadioButton( );
                    buttonGroup.add(button1);
                    super.addRowElement(vTerms.get(x), button1, groupNo);
                }
                x++;
            } else {
                if ((x == 1) && ((ProjTerm) vTerms.get(x - 1)).isForced( ))
                    fUserDefinedForceTerms.add(vTerms.get(x - 1));

                if (x != (vTerms.size( ) - 1)) {
                    String futureTerm = ((ProjTerm) vTerms.get(x + 1)).getTerm( );
                    if (!currTerm.equals(futureTerm)) {
                        if (((ProjTerm) vTerms.get(x)).isForced( ))
                            fUserDefinedForceTerms.add(vTerms.get(x));
                    } else {
                        buttonGroup = new ButtonGroup( );
                    }
                } else {
                    if (((ProjTerm) vTerms.get(x)).isForced( ))
                        fUserDefinedForceTerms.add(vTerms.get(x));
                }
                x++;
            }
        }
    }

    @Copyright("\r\n" + "\r\n" + "Licensed Materials - Property of IBM\r\n" + "\r\n" + "IBM SPSS Products: Text Analytics\r\n" + "\r\n" + "(C) Copyright IBM Corp. 2003, 2011\r\n" + "\r\n"
            + "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" + "Schedule Contract with IBM Corp.\r\n" + "\r\n")
    private class ColumnTermComparator implements Comparator {
        /**
         * Orders by String.compareTo of the term text, which is case-sensitive on UTF-16 code
         * units, so "Zoo" sorts before "apple". Equal results here match the equals test used for
         * grouping.
         */
        public int compare(Object o1, Object o2) {
            ProjTerm t1 = (ProjTerm) o1;
            ProjTerm t2 = (ProjTerm) o2;
            String s1 = t1.getTerm( );
            String s2 = t2.getTerm( );
            return s1.compareTo(s2);
        }
    }

    private void setupUserDefinedTab( ) {
        // define jUserDefinedScrollPane, jUserDefinedTable
        jUserDefinedScrollPane = new JScrollPane( );
        jUserDefinedTable = new JTable( );
        ForcedTermsUserDefinedTableModel userDefinedTableModel = new ForcedTermsUserDefinedTableModel( );
        jUserDefinedTable.setModel(userDefinedTableModel);

        userDefinedTableModel.addRows(fUserDefinedForceTerms);
        jUserDefinedTable.addMouseListener(new MouseAdapter( ) {
            public void mouseClicked(MouseEvent evt) {
                int col = jUserDefinedTable.columnAtPoint(evt.getPoint( ));

                // clicking the forced column toggles the forced state
                if (col == 1) {
                    int[] rows = { jUserDefinedTable.rowAtPoint(evt.getPoint( )) };
                    // The clicked table row is used directly as an index into
                    // fUserDefinedForceTerms, so the model's rows must stay in the order addRows
                    // received them.
                    ProjTerm term = (ProjTerm) fUserDefinedForceTerms.get(rows[0]);
                    // Changes the ProjTerm held in fUserDefinedForceTerms itself; repaint then
                    // redraws the dialog.
                    term.changeForced(!term.isForced( ));
                    repaint( );
                }
            }
        });

        // Adding key listener on the jUserDefinedTable
        jUserDefinedTable.addKeyListener(new KeyAdapter( ) {
            // Escape is checked on both released and typed events, while Enter is checked only on
            // typed events.
            public void keyReleased(KeyEvent e) {
                char keyChar = e.getKeyChar( );
                // Escape key should cancel this dialog
                if ((keyChar == (char) KeyEvent.VK_ESCAPE)) {
                    cancelButtonActionPerformed(null);
                }

            }

            public void keyTyped(KeyEvent e) {
                char keyChar = e.getKeyChar( );
                // Escape key should cancel this dialog
                if ((keyChar == (char) KeyEvent.VK_ESCAPE)) {
                    cancelButtonActionPerformed(null);
                }

                // Enter should simulate Ok button
                if ((keyChar == KeyEvent.VK_ENTER)) {
                    okButtonActionPerformed(null);
                }
            }
        });

        // Places the table in the scroll pane that initComponents adds as the second tab.
        jUserDefinedScrollPane.setViewportView(jUserDefinedTable);
    }

}
