/*
 * Shows a modal Yes/No dialog offering recovery of a saved recovery file. Information about the
 * original file is read from a companion file: the recovery file's path with ".txt" added, whose
 * first line is the original path and whose second line is the original's save date. The panel
 * shows the recovery and original file names with their save times, then a disclaimer and a
 * question. Closing the window counts as cancel. The getters then give the caller the paths and
 * the display name.
 */
package com.qualara.rosetta.ui.dialog;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.ui.UILocale;

import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

import org.apache.logging.log4j.LogManager;

/**
 * Extension of OptionDialog used to display recover info and options.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class RecoveryDialog extends OptionDialog
{
    public static final int SPACING = 10;

    public static final int SAVE_RECOV = 0; // Save the recovery file
    public static final int REPLACE_ORIG = 1; // Replace original with recovery file contents.
    public static final int DELETE_RECOV = 2; // Delete the recovery file
    public static final int OPEN_RECOV = 3; // Open the recovery file
    /**
     * No shown code sets or reads this field.
     */
    protected int _option;

    /**
     * These start as empty strings, so the getters still return "" if the companion file cannot be
     * read.
     */
    protected String _origName = "";
    protected String _recoveryName = "";
    protected String _displayName = "";
    protected String _origDate = "";

    public RecoveryDialog(Frame frame, File file)
    {
        super(frame, UILocale.getLabel("RecoveryDialog.RecoveryTitle"), true, OptionDialog.YES_NO_BUTTONS, null, false, true);

        // The companion ".txt" file holds the original file name and its date.
        try (BufferedReader reader = new BufferedReader(new FileReader(file.getAbsolutePath() + ".txt")))
        {
            // If the companion file is empty, readLine returns null, new File(null) throws, and
            // the catch leaves _displayName and _recoveryName as "".
            _origName = reader.readLine();

            File origFile = new File(_origName);
            _displayName = origFile.getName();
            _origDate = reader.readLine();

            // This is assigned only after both lines have been read, so any failure leaves the
            // recovery name empty.
            _recoveryName = file.getAbsolutePath();
        }
        catch (Exception e)
        {
        	// Every read failure is only logged, and the dialog is still built with the fields it
        	// managed to fill.
        	LogManager.getLogger(getClass().getName()).debug("", e);
        }

        // The window is not disposed automatically, so clicking the close box goes through
        // doCancel like any other cancel.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter()
        {
            public void windowClosing(WindowEvent e)
            {
                // Force the cancel behavior.
                doCancel();
            }

            public void windowClosed(WindowEvent e)
            {
            }
        });

        JPanel panel = new JPanel();
        Box box = Box.createHorizontalBox();

        box.add(new JLabel(UILocale.getLabel("RecoveryDialog.RecoveryNotice")));
        panel.setLayout(new BoxLayout(panel, BoxLayout.PAGE_AXIS));

        panel.add(Box.createVerticalGlue());
        panel.add(box);
        panel.add(Box.createVerticalGlue());

        Box box2 = Box.createHorizontalBox();

        box = Box.createVerticalBox();
        box.add(new JLabel(UILocale.getLabel("RecoveryDialog.RecoveryFile")));
        box.add(new JLabel(UILocale.getLabel("RecoveryDialog.OriginalFile")));
        box2.add(box);
        box2.add(Box.createHorizontalStrut(SPACING));

        box = Box.createVerticalBox();
        // Three vertical columns sit side by side: the labels, then the names, then the save
        // times, each column holding the recovery row above the original row.
        box.add(new JLabel(file.getName()));
        box.add(new JLabel(_displayName));
        box2.add(box);
        box2.add(Box.createHorizontalStrut(SPACING));

        box = Box.createVerticalBox();

        box.add(new JLabel(UILocale.getLabel("RecoveryDialog.Saved") + ' ' +
                new SimpleDateFormat().format(new Date(file.lastModified()))));
        box.add(new JLabel(UILocale.getLabel("RecoveryDialog.Saved") + ' ' + _origDate));
        box2.add(box);
        box2.add(Box.createHorizontalGlue());

        panel.add(box2);
        panel.add(Box.createVerticalGlue());

        box = Box.createVerticalBox();
        box.add(new JLabel(UILocale.getLabel("RecoveryDialog.Disclaimer")));
        box.add(Box.createVerticalGlue());
        box.add(new JLabel(UILocale.getLabel("RecoveryDialog.Question")));
        box2 = Box.createHorizontalBox();
        box2.add(box);

        panel.add(box2);
        panel.add(Box.createVerticalGlue());
        panel.setBorder(BorderFactory.createEmptyBorder(SPACING, SPACING, SPACING, SPACING));

        setPanel(panel);
        setSize(500, 300);
    }

    public synchronized void doOK()
    {
        super.doOK();
    }

    public synchronized void doNo()
    {
        super.doNo();
    }

    /**
     * Holds the full path read from the companion file, or "" if reading it failed.
     */
    public String getOrigName()
    {
        return _origName;
    }

    public String getRecoveryName()
    {
        return _recoveryName;
    }

    public String getDisplayName()
    {
        return _displayName;
    }    
}
