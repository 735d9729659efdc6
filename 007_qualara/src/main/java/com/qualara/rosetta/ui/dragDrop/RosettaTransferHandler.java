/*
 * Abstract TransferHandler base that keeps the component it serves and gives subclasses a shared
 * set of drag and copy cursors. Each cursor is built once, when the class loads, from the image
 * UILocale.getImageURL returns for its key, with the hotspot at the top-left corner. These are
 * separately created objects from the same-keyed cursors in RosettaDragSource. Because
 * convertToCopyCursor there compares by reference, any cursor from here passed to it comes back as
 * dragMultipleCopy.
 */
package com.qualara.rosetta.ui.dragDrop;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.ui.UILocale;

import java.awt.Cursor;
import java.awt.Point;
import java.awt.Toolkit;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.TransferHandler;

/**
 * Base class to help the implementation of Rosetta specific transfer handlers
 */
@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public abstract class RosettaTransferHandler extends TransferHandler {

    /**
     * Set only by the constructor and left for subclasses to use.
     */
    protected JComponent component;
    
    // drag cursors
    protected static final Cursor dragMultiple = Toolkit.getDefaultToolkit()
         .createCustomCursor(new ImageIcon(UILocale.getImageURL("dragmultiple")).getImage(),
                             new Point(0, 0), "dragmultiple");
    
    protected static final Cursor dragpattern = Toolkit.getDefaultToolkit()
        .createCustomCursor(new ImageIcon(UILocale.getImageURL("dragpattern")).getImage(),
                            new Point(0, 0), "dragpattern");
    
    protected static final Cursor dragTerm = Toolkit.getDefaultToolkit().createCustomCursor(new ImageIcon(UILocale.getImageURL("dragterm"))
                                       .getImage(), new Point(0, 0),
                                       "dragterm");
    protected static final Cursor dragType= Toolkit.getDefaultToolkit().createCustomCursor(new ImageIcon(UILocale.getImageURL("dragtype"))
                                              .getImage(), new Point(0, 0),
                                              "dragtype");
    /**
     * Each copy cursor matches the drag cursor whose key lacks the _copy suffix; nothing here
     * converts between them, so a subclass picks the pair itself.
     */
    protected static final Cursor dragMultipleCopy = Toolkit.getDefaultToolkit()
    .createCustomCursor(new ImageIcon(UILocale.getImageURL("dragmultiple_copy")).getImage(),
                        new Point(0, 0), "dragmultiple_copy");
    protected static final Cursor dragpatternCopy = Toolkit.getDefaultToolkit()
    .createCustomCursor(new ImageIcon(UILocale.getImageURL("dragpattern_copy")).getImage(),
                        new Point(0, 0), "dragpattern_copy");
    protected static final Cursor dragTermCopy = Toolkit.getDefaultToolkit().createCustomCursor(new ImageIcon(UILocale.getImageURL("dragterm_copy"))
                              .getImage(), new Point(0, 0),
                              "dragterm_copy");
    protected static final Cursor dragTypeCopy = Toolkit.getDefaultToolkit()
    .createCustomCursor(new ImageIcon(UILocale.getImageURL("dragtype_copy")).getImage(),
                        new Point(0, 0), "dragtype_copy");
    
    /**
     * Constructor with the component
     */
    public RosettaTransferHandler(JComponent component) {
        
        // Stored as given; nothing here checks it for null.
        this.component = component;
    }
}
