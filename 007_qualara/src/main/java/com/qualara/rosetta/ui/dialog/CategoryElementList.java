/*
 * Swing list whose cells are drawn by a CategoryElementListRenderer. The renderer is given the
 * session's extraction manager and the session id, and both manager getters read from the session
 * held here.
 */
package com.qualara.rosetta.ui.dialog;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.CategoryManager;
import com.qualara.rosetta.component.ExtractionManager;
import com.qualara.rosetta.ui.UISession;
import com.qualara.rosetta.ui.panel.Category.CategoryElementListRenderer;

import javax.swing.JList;

/**
 * The list of term linked to a category.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
@SuppressWarnings({"serial"})
public class CategoryElementList extends JList
{
	private UISession session;

	public CategoryElementList( UISession session, int session_id )
	{
		this.session = session;
		// The session must already be assigned, because getExtractionManager reads it to build the
		// renderer.
		setCellRenderer( new CategoryElementListRenderer( getExtractionManager(), session_id ) );
	}

	public ExtractionManager getExtractionManager() {
		return session.getExtractionManager();
	}

	public CategoryManager getCategoryManager() {
		return session.getCategoryManager();
	}
}
