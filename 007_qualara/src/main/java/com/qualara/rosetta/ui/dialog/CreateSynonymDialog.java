/*
 * Lets the user name a target term and edit a list of synonyms, then sends both to the builder API
 * of the given application ID when OK is pressed. The constructor stores the starting synonyms
 * before it builds MainPanel, whose text area shows them joined by ", ". On OK, doOK reads the
 * target and parses the text area back into terms through getSynonyms. The dialog closes only when
 * the target is non-empty.
 */
package com.qualara.rosetta.ui.dialog;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.ui.UIApp;
import com.qualara.rosetta.ui.UILocale;
import com.qualara.rosetta.ui.component.BasicTextArea;
import com.qualara.rosetta.ui.component.BasicTextField;
import com.qualara.rosetta.ui.panel.BaseRosettaPanel;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.StringTokenizer;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

@Copyright
public class CreateSynonymDialog extends OptionDialog
{

    private BasicTextField targetField;
    private BasicTextArea synonymTextArea;
    private JComboBox jpTypesComboBox;
    /**
     * Starting terms shown in the text area. This must be non-null, because MainPanel loops over
     * its length.
     */
    private String[] synonyms;
    /**
     * Passed to UIApp.getBuilderAPi to choose which application's builder receives the new
     * synonym.
     */
    private int applicationID;


    public CreateSynonymDialog(int applicationID, Frame parentFrame, String[] synonyms)
    {

        super(parentFrame, UILocale.getLabel("CreateSynonymDialog.dialogTitle"),
                true,
                OptionDialog.OK_CANCEL_BUTTONS, null, true, true);
        // Both fields are set before MainPanel is built, because its constructor reads synonyms;
        // in the other order it would loop over a null array.
        this.synonyms = synonyms;
        this.applicationID = applicationID;
        setPanel(new MainPanel());
        // pack runs after setPanel so that the dialog's size fits the finished panel.
        pack();
        setLocationRelativeTo(parentFrame);
    }



    private JPanel createPanel()
    {
        return new BaseRosettaPanel();
    }



    /**
     * Splits the text area on newlines, commas and semicolons and trims each piece.
     * StringTokenizer skips empty runs between delimiters, but a piece of blanks survives as "",
     * so "a, ,b" gives "a", "" and "b".
     */
    public String[] getSynonyms()
    {
        String syns = synonymTextArea.getText();
        ArrayList list = new ArrayList();
        StringTokenizer st = new StringTokenizer(syns, "\n,;");
        while (st.hasMoreTokens())
        {
            list.add(st.nextToken().trim());
        }
        return (String[])list.toArray(new String[list.size()]);
    }


    public synchronized void doOK()
    {
        String target = targetField.getText();
        // The length is checked without trimming, so a target made only of spaces passes.
        if (target.length() > 0)
        {
            // The target is first registered as its own synonym, and then the parsed terms are
            // added to it. super.doOK, which closes the dialog, runs only after both calls.
            UIApp.getBuilderAPi(applicationID).createSynonymFromTerm(new String[]{target});
            UIApp.getBuilderAPi(applicationID).addTermToSynonym(getSynonyms(), target);
            super.doOK();
        }
        else
        {
            // An empty target leaves the dialog open, shows an error and moves focus back to the
            // target field.
            JOptionPane.showMessageDialog(this, UILocale.getLabel("CreateSynonymDialog.emptyTarget"), UILocale.getLabel("CreateSynonymDialog.errorDlgTitle"),
                    JOptionPane.ERROR_MESSAGE);
            targetField.requestFocusInWindow();
        }
    }



    @Copyright
    class MainPanel extends BaseRosettaPanel
    {

        public MainPanel()
        {
            createComponents();
            initSynonymTextArea();
        }



        /**
         * Joins the starting terms with ", " so that getSynonyms reads them back unchanged:
         * {"car", "auto"} becomes "car, auto", which parses to "car" and "auto". An empty array
         * leaves the area blank.
         */
        private void initSynonymTextArea()
        {
            StringBuffer buff = new StringBuffer();
            for (int i = 0; i < synonyms.length; i++)
            {
                String s = synonyms[i];
                buff.append(s);
                if (i + 1 < synonyms.length)
                {
                    buff.append(", ");
                }
            }
            synonymTextArea.setText(buff.toString());
        }

        private void createComponents()
        {

            setLayout(new GridBagLayout());
            GridBagConstraints gc = new GridBagConstraints();
            // create target term label
            JLabel label = new JLabel(UILocale.getControlLabel("CreateSynonymDialog.target"));
            add(label, 0, 0, 1, 1, 0.0, 0.0);

            // create target name box
            targetField = new BasicTextField("");
            targetField.setPreferredSize(new Dimension(100, 25));
            add(targetField, 0, 1, 1, 1, 1.0, 0.0);


            setDefaultInsets(new Insets(5, 1, 1, 1));

            // create synonyms text area
            label = new JLabel(UILocale.getControlLabel("CreateSynonymDialog.synonyms"));
            add(label, 1, 0, 1, 1, 0.0, 0.0);

            // create text area
            synonymTextArea = new BasicTextArea("");
            // Word wrapping keeps long lists inside the 225-pixel-wide scroll pane instead of
            // widening the lines.
            synonymTextArea.setLineWrap(true);
            synonymTextArea.setWrapStyleWord(true);
            JScrollPane sp = new JScrollPane(synonymTextArea, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
            sp.setPreferredSize(new Dimension(225, 75));
            add(sp, 2, 0, 2, 1, 1.0, 1.0, GridBagConstraints.BOTH, GridBagConstraints.WEST);
        }
    }

}
