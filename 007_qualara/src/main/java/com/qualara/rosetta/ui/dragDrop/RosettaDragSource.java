/*
 * Base drag source that starts a drag on a component and shows a cursor chosen for what is
 * dragged. It switches between that cursor and a no-drop cursor as the pointer crosses drop
 * targets. The constructor registers the instance as the gesture listener of its own DragSource;
 * the subclass's dragGestureRecognized builds the Transferable and calls startDrag, which records
 * the cursor in dragEnterCursor. During the drag, dragEnter and dragExit share that field and
 * bInValidDropZone: entering sets the drag cursor, or its copy form when alwaysCopy is on, and
 * leaving a target or the source shows noDropCursor.
 */
package com.qualara.rosetta.ui.dragDrop;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.BaseFilter;
import com.qualara.rosetta.component.MatchedPatternFilter;
import com.qualara.rosetta.component.Term;
import com.qualara.rosetta.component.Type;
import com.qualara.rosetta.session.MasterFilterUserObject;
import com.qualara.rosetta.ui.UILocale;

import java.awt.Cursor;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragGestureRecognizer;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceContext;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;
import java.awt.dnd.InvalidDnDOperationException;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import sun.awt.dnd.SunDragSourceContextPeer;

/**
 * Implements a basic drag like dragging a single cell from the data view.
 * Methods can be overridden to provide custom behavior
 */
@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public abstract class RosettaDragSource implements DragSourceListener, DragGestureListener {

    /**
     * Keeps a reference to the recognizer created in the constructor; nothing else here reads it.
     */
    private DragGestureRecognizer recognizer;

    /**
     * One DragSource per instance; the constructor binds the gesture recognizer to it, and
     * startDrag starts every drag through it.
     */
    protected DragSource source;
    
    /**
     * The drag origin; dragExit converts the pointer into its coordinates to tell whether the drag
     * has left it.
     */
    protected JComponent component;

    // Cursor shown where a drop is not possible
    public Cursor noDropCursor;

    /**
     * Set by startDrag, or taken from the context cursor in dragExit while still null, and read by
     * dragEnter, which converts it to its copy form when alwaysCopy is set.
     */
    protected Cursor dragEnterCursor = null;

    // if the drag is over an acceptable drop zone  
    protected boolean bInValidDropZone = false;

    /**
     * Package-private, so subclasses in this package, such as ResponseDragSource, set it directly
     * in their constructors.
     */
    boolean alwaysCopy  =false;
    
    // drag cursors
    public static final Cursor dragMultiple = Toolkit.getDefaultToolkit()
            .createCustomCursor(new ImageIcon(UILocale.getImageURL("dragmultiple")).getImage(),
                                new Point(0, 0), "dragmultiple");
    /**
     * This and every other cursor below is built once, when the class loads, from the image
     * UILocale.getImageURL returns for the key that also names the cursor, with the hotspot at (0,
     * 0), the image's top-left corner.
     */
    public static final Cursor dragpattern = Toolkit.getDefaultToolkit()
            .createCustomCursor(new ImageIcon(UILocale.getImageURL("dragpattern")).getImage(),
                                new Point(0, 0), "dragpattern");
    public static final Cursor dragTerm = Toolkit.getDefaultToolkit().createCustomCursor(new ImageIcon(UILocale.getImageURL("dragterm"))
                                          .getImage(), new Point(0, 0),
                                          "dragterm");
    public static final Cursor dragType = Toolkit.getDefaultToolkit().createCustomCursor(new ImageIcon(UILocale.getImageURL("dragtype"))
                                          .getImage(), new Point(0, 0),
                                          "dragtype");
    public static final Cursor dragID = Toolkit.getDefaultToolkit().createCustomCursor(new ImageIcon(UILocale.getImageURL("drag_id"))
                                              .getImage(), new Point(0, 0),
                                              "drag_id");
    public static final Cursor dragSearchTerm = Toolkit.getDefaultToolkit().createCustomCursor(new ImageIcon(UILocale.getImageURL("drag_search"))
                                               .getImage(), new Point(0, 0),
                                               "drag_search");
    public static final Cursor dragRule = Toolkit.getDefaultToolkit().createCustomCursor(new ImageIcon(UILocale.getImageURL("drag_rule"))
                                               .getImage(), new Point(0, 0),
                                               "drag_rule");
    public static final Cursor dragDot = Toolkit.getDefaultToolkit().createCustomCursor(new ImageIcon(UILocale.getImageURL("dragdot"))
                                              .getImage(), new Point(0, 0),
                                              "dragdot");
    public static final Cursor dragNonExtract = Toolkit.getDefaultToolkit().createCustomCursor(new ImageIcon(UILocale.getImageURL("drag_nonextract"))
                                                .getImage(), new Point(0, 0),
                                                "drag_nonextract");

    // copy cursors
    public static final Cursor dragMultipleCopy = Toolkit.getDefaultToolkit()
            .createCustomCursor(new ImageIcon(UILocale.getImageURL("dragmultiple_copy")).getImage(),
                                new Point(0, 0), "dragmultiple_copy");
    /**
     * Copy cursors use their drag counterpart's key plus a _copy suffix; convertToCopyCursor
     * selects them by comparing cursor references.
     */
    public static final Cursor dragpatternCopy = Toolkit.getDefaultToolkit()
            .createCustomCursor(new ImageIcon(UILocale.getImageURL("dragpattern_copy")).getImage(),
                                new Point(0, 0), "dragpattern_copy");
    public static final Cursor dragTermCopy = Toolkit.getDefaultToolkit().createCustomCursor(new ImageIcon(UILocale.getImageURL("dragterm_copy"))
                                              .getImage(), new Point(0, 0),
                                              "dragterm_copy");
    public static final Cursor dragTypeCopy = Toolkit.getDefaultToolkit()
            .createCustomCursor(new ImageIcon(UILocale.getImageURL("dragtype_copy")).getImage(),
                                new Point(0, 0), "dragtype_copy");
    public static final Cursor dragIDCopy = Toolkit.getDefaultToolkit()
            .createCustomCursor(new ImageIcon(UILocale.getImageURL("drag_id_copy")).getImage(),
                                new Point(0, 0), "drag_id_copy");
    public static final Cursor dragSearchTermCopy = Toolkit.getDefaultToolkit()
            .createCustomCursor(new ImageIcon(UILocale.getImageURL("drag_search_copy")).getImage(),
                                new Point(0, 0), "drag_search_copy");
    public static final Cursor dragRuleCopy = Toolkit.getDefaultToolkit()
            .createCustomCursor(new ImageIcon(UILocale.getImageURL("drag_rule_copy")).getImage(),
                                new Point(0, 0), "drag_rule_copy");
    public static final Cursor dragDotCopy = Toolkit.getDefaultToolkit().createCustomCursor(new ImageIcon(UILocale.getImageURL("dragdot_copy"))
                                             .getImage(), new Point(0, 0),
                                             "dragdot_copy");
    public static final Cursor dragNonExtractCopy = Toolkit.getDefaultToolkit()
            .createCustomCursor(new ImageIcon(UILocale.getImageURL("drag_nonextract_copy")).getImage(),
                                new Point(0, 0), "drag_nonextract_copy");

    /**
     * nActions is the DnDConstants mask of actions the recognizer reports gestures for; the
     * recognizer delivers each recognized gesture to the dragGestureRecognized that the subclass
     * supplies.
     */
    public RosettaDragSource(JComponent comp, int nActions) {
        component = comp;
        source = new DragSource();
        recognizer = source.createDefaultDragGestureRecognizer(comp, nActions,
                this);
        noDropCursor = DragSource.DefaultCopyNoDrop;
    }


    /**
     * Starts the drag using the specified cursor
     */
    protected void startDrag(DragGestureEvent dge, Cursor dragCursor, 
            Transferable trsf) {
        
        // may be marked as in drag and we need to clear this
        try {        
            // checkDragDropInProgress throws InvalidDnDOperationException while the AWT peer still
            // records a drag as running; clearing the flag keeps source.startDrag below from
            // refusing the new drag.
            SunDragSourceContextPeer.checkDragDropInProgress();        
        } catch(InvalidDnDOperationException idop) {
            SunDragSourceContextPeer.setDragDropInProgress(false);
        }
        // Recorded before starting, so dragEnter, which reads this field, uses this drag's cursor
        // and not the previous drag's.
        setDragEnterCursor(dragCursor);
        // Passing this instance as the listener routes the drag's enter, exit and end events to
        // the methods below.
        source.startDrag(dge, dragCursor, trsf, this);
    }
    

    /**
     * Sets the drag cursor when the drag enters a drop target
     */
    public void dragEnter(DragSourceDragEvent dsde) {
        
        DragSourceContext context = dsde.getDragSourceContext();
        // Example: with alwaysCopy set, dragTerm becomes dragTermCopy, while dragMultiple, which
        // has no branch of its own, becomes dragMultipleCopy.
        Cursor outCursor = alwaysCopy ? convertToCopyCursor(
                context.getCursor(), dragEnterCursor) : dragEnterCursor;
        context.setCursor(outCursor);
        // Marks the pointer as over a target, so the next dragExit shows noDropCursor without
        // testing the source bounds.
        bInValidDropZone = true;
    }

    /**
     * Set the drag enter cursor
     */
    protected void setDragEnterCursor(Cursor cursor) {
        
        dragEnterCursor = cursor;
    }
    
    /**
     * Sets this drag source to use the copy version of the drag cursor
     */
    public void setAlwaysCopy(boolean isAlwaysCopy) {
        // Takes effect at the next dragEnter; the cursor already shown is left as it is.
        alwaysCopy = isAlwaysCopy;
    }

    /**
     * Returns the copy version of the drag enter cursor
     */
    public static Cursor convertToCopyCursor(Cursor cursor, Cursor dragEnterCursor) {
        
        // Matches by reference against the static drag cursors, so only those exact Cursor objects
        // convert; any other cursor, including null, yields dragMultipleCopy.
        if (dragEnterCursor == dragpattern) {
            return dragpatternCopy;
        }
        if (dragEnterCursor == dragTerm) {
            return dragTermCopy;
        }
        if (dragEnterCursor == dragType) {
            return dragTypeCopy;
        }
        if (dragEnterCursor == dragID) {
            return dragIDCopy;
        }
        if (dragEnterCursor == dragSearchTerm) {
            return dragSearchTermCopy;
        }
        if (dragEnterCursor == dragRule) {
            return dragRuleCopy;
        }
        if (dragEnterCursor == dragDot) {
            return dragDotCopy;
        }
        return dragMultipleCopy;
    }

    /**
     * Left empty: the cursor changes only on enter and exit, not while moving over a target or
     * when the drop action changes.
     */
    public void dragOver(DragSourceDragEvent dsde) {
    }

    public void dropActionChanged(DragSourceDragEvent dsde) {
    }

    /**
     * Called when the drag exits a component -- shows the no drop cursor
     * when leaving a drop zone or the source component
     */
    public void dragExit(DragSourceEvent dse) {
        
        DragSourceContext dscontext = dse.getDragSourceContext();
        // if leaving a valid zone, set cursor to no drop -- this is 
        // reset when the drag enters a valid zone again
        if (bInValidDropZone)
            dscontext.setCursor(noDropCursor);
        else {
            // Keeps the context's current cursor as dragEnterCursor when none was recorded, so a
            // later dragEnter has a cursor to set.
            if (dragEnterCursor == null)
                dragEnterCursor = dscontext.getCursor();
            Point pt = dse.getLocation();
            // The exit location arrives in screen coordinates; this converts it in place into the
            // component's coordinates before the bounds test.
            SwingUtilities.convertPointFromScreen(pt, component);
            Rectangle bounds = component.getBounds();
            // noDropCursor is set only when the point falls outside the rectangle; otherwise the
            // current cursor stays.
            if (!bounds.contains(pt)) {
                dscontext.setCursor(noDropCursor);
            }
        }
        // Cleared on every exit, so a second dragExit without a dragEnter between them takes the
        // bounds-test branch.
        bInValidDropZone = false;
    }


    public void dragDropEnd(DragSourceDropEvent event) {
    }
    
    /**
     * Get the cursor icon to be used for this filter
     * @param filter
     */
    protected Cursor getMasterFilterCursor(MasterFilterUserObject filter, int nDragAction)
    {
        // Stays the default cursor when the first element is neither a Term nor a Type and the
        // single-pattern override below does not apply.
        Cursor dragCursor = Cursor.getDefaultCursor();
        
        // use icon for first filter
        Object obj = filter.get(0);
        
        BaseFilter filterBase = filter.getFilter().getRootFilter();
        // A MatchedPatternFilter root turns a Term's cursor into dragDot and also stops the
        // multi-element override below from applying.
        boolean matchedPattern = filterBase instanceof MatchedPatternFilter; 
        
        if (obj instanceof Term) {            
            if (matchedPattern) {
                dragCursor = dragDot;        
            } else {
                dragCursor = dragTerm;
            }
        } else if (obj instanceof Type) {
            dragCursor = dragType;        
        }
        // use the pattern icon for a pattern
        if (!matchedPattern) {
            // Example: two Terms under an ordinary root first pick dragTerm, then size 2 replaces
            // it with dragpattern; the same two Terms under a MatchedPatternFilter root stay
            // dragDot.
            if (filter.size() > 1) {
                dragCursor = dragpattern;
            }
        }  
        return dragCursor;
    }

}
