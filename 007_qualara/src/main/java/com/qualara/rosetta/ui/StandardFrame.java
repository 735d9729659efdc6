/*
 * JFrame base that installs a BusyPane glass pane to show a busy state, gives subclasses an action
 * table and a menu item table, and finds its session through the application ID it was built with.
 * Both constructors share one initialisation, and dispose empties and drops both tables before the
 * window itself is disposed.
 */
package com.qualara.rosetta.ui;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.ui.component.BusyPane;
import com.qualara.rosetta.ui.util.ActionTable;
import com.qualara.rosetta.ui.util.BusyState;

import java.awt.Frame;
import java.util.Hashtable;

import javax.swing.JFrame;

/*******************************************************************************
 * <p>
 * StandardFrame class
 * </p>
 *
 * Standard frame class with a busy state glass pane and session access.
 *
 *******************************************************************************/


@Copyright("\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\nExample Vendor Products: Text Analytics\r\n\r\n(C) Copyright Example Vendor 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Vendor.\r\n\r\n")
public class StandardFrame extends JFrame implements BusyState {

    /**
     * Used by getSession to find this frame's UISession through UIApp.
     */
    protected int applicationID;

    public StandardFrame(int applicationID) {
        super();
        initialiseInstance(applicationID);
    }

    public StandardFrame(String aTitle, int applicationID) {
        super(aTitle);
        initialiseInstance(applicationID);
    }

    private void initialiseInstance(int applicationID) {
        this.applicationID = applicationID;
        // Field initialisers for actionTable and menuItems run before this constructor body, so
        // both exist here; fields of a subclass overriding this hook are not yet set when it runs.
        addCommandActions();

        // busy glass pane
        BusyPane glass = new BusyPane();
        glass.setBusy(false);
        // setBusy and isBusy cast the glass pane to BusyPane, so a different glass pane breaks
        // them.
        setGlassPane( glass);

    }
    private ActionTable actionTable = new ActionTable();
    private Hashtable menuItems = new Hashtable();

    protected void addCommandActions() {
    }

    protected ActionTable getActionTable() {
        return this.actionTable;
    }

    protected Hashtable getMenuItems() {
        return this.menuItems;
    }

    /*
     * (non-Javadoc)
     *
     * @see java.awt.Window#dispose()
     */
    public void dispose() {
        // The null checks let dispose run twice; afterwards getActionTable and getMenuItems return
        // null.
        if (this.menuItems != null) {
            this.menuItems.clear();
            this.menuItems = null;
        }
        if (this.actionTable != null) {
            this.actionTable.clear();
            this.actionTable = null;
        }

        super.dispose();
    }

    public UISession getSession() {
        return UIApp.getUISession(this.applicationID);
    }

    /**
     * {@inheritDoc}
     *
     * Restores the frame if iconified and brings it to the front so it is
     * shown as the top-most window.
     */
    public void setVisible(boolean val) {
        super.setVisible(val);
        if (val) {
        	// Showing alone does not restore a minimised frame, so it is set back to NORMAL before
        	// being raised.
        	if (getState() == Frame.ICONIFIED) {
        		setState(Frame.NORMAL);
        	}
            toFront();
        }
    }

    /*
    * (non-Javadoc)
    *
    * @see com.qualara.rosetta.ui.util.BusyState#setBusy(boolean)
    */
    public void setBusy(boolean val) {
        ((BusyPane) getGlassPane() ).setBusy( val);
    }

    /*
    * (non-Javadoc)
    *
    * @see com.qualara.rosetta.ui.util.BusyState#isBusy()
    */
    public boolean isBusy() {
        return ((BusyPane) getGlassPane() ).isBusy();
    }


}
