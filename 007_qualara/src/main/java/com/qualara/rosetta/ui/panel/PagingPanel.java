package com.qualara.rosetta.ui.panel;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.util.PagingModel;
import com.qualara.rosetta.ui.util.ControlUtil;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.NumberFormat;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.NumberFormatter;

/**
 * Provides common paging controls to move forward / backward in a set of pages.
 * User controls include a direct input box for page numbers, 
 * buttons to move to first and last pages, and buttons to move one page forward 
 * or backward. 
 *
 */
@Copyright("\r\n" + 
  		"\r\n" + 
  		"Licensed Materials - Property of Acme Corp\r\n" + 
  		"\r\n" + 
  		"Acme Products: Text Analytics\r\n" + 
  		"\r\n" + 
  		"(C) Copyright Acme Corp. 2003, 2014\r\n" + 
  		"\r\n" + 
  		"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" + 
  		"Schedule Contract with Acme Corp.\r\n" + 
  		"\r\n")
public class PagingPanel extends JPanel implements SwingConstants, ActionListener, PagingModel.Listener {
	
	/**
	 * Default constructor
	 * 
	 * @param pagingModel the model that handles the output
	 * @param moveHandler external handler for page changes. May be <code>null</code> in 
	 * 		which case any move request will automatically be applied 
	 */
	public PagingPanel(PagingModel pagingModel,
			PagingModel.MoveHandler moveHandler) {
		// Components are laid out left to right in the order they are added below, so the order of
		// the add calls sets the on-screen order of the controls.
		super(new FlowLayout(FlowLayout.LEFT));
		this.moveHandler = moveHandler;
		
		firstButton = makeButton("pageFirst");
		prevButton = makeButton("pagePrev");
		nextButton = makeButton("pageNext");
		lastButton = makeButton("pageLast");
		NumberFormat integerInstance = NumberFormat.getIntegerInstance();
		// Grouping is disabled so that a page such as 1234 is shown and parsed as "1234" rather
		// than "1,234".
		integerInstance.setGroupingUsed(false);
		formatter = new NumberFormatter(integerInstance);
		formatter.setValueClass(Integer.class);
		// The formatter rejects values below 1, so getValue() yields either a valid positive page
		// number or the last committed value.
		formatter.setMinimum(1);
		formatter.setMaximum(Integer.MAX_VALUE);
		// The typed page number is committed only when the user presses Enter or focus leaves, not
		// on every keystroke; the action listener then reads the committed value.
		formatter.setCommitsOnValidEdit(false);
		pageNumber = new JFormattedTextField(formatter);
		pageNumber.setColumns(6);
		pageNumber.addActionListener(this);
		pageNumber.setHorizontalAlignment(TRAILING);
		maxPageNumber = new JLabel(" / 1");
		
		add(firstButton);
		add(prevButton);
		add(pageNumber);
		add(maxPageNumber);
		add(nextButton);
		add(lastButton);
		
		// This runs after all controls exist because setPagingModel calls refreshFromModel, which
		// writes to pageNumber and maxPageNumber.
		setPagingModel(pagingModel);
	}
	
	/**
	 * Utility method to simplify creation of buttons.
	 * 
	 * @param command command name passed to the button factory
	 */
	protected JButton makeButton(String command) {
		JButton result = ControlUtil.createButton(command, false, true);
		result.addActionListener(this);
		return result;
	}

	/**
	 * Retrieves this panel's paging model.
	 * 
	 * @return the current model. May be <code>null</code>.
	 */
	public PagingModel getPagingModel() {
		return pagingModel;
	}

	/**
	 * Updates this panel's paging model.
	 * 
	 * @param model a paging model. May be <code>null</code>.
	 */
	public void setPagingModel(PagingModel model) {
		// Re-setting the same model is a no-op, so the panel is never registered twice as a
		// listener on one model.
		if (model != this.pagingModel) {
			if (this.pagingModel != null) {
				this.pagingModel.removePagingModelListener(this);
			}
			this.pagingModel = model;
			if (this.pagingModel != null) {
				this.pagingModel.addPagingModelListener(this);
			}
			refreshFromModel();
		}
	}
	
	/**
	 * Updates the UI according to the current paging model state.
	 * Refreshes the current page number and page count.
	 */
	public void refreshFromModel() {
		if (pagingModel!=null) {
			pagingModel.isFirstPage();
			pagingModel.isLastPage();
			
			// The model reports pages starting at 1, which matches the formatter's minimum.
			pageNumber.setValue(pagingModel.getCurrentPage());
			maxPageNumber.setText(" / " + Integer.toString(pagingModel.getPageCount()));
		}
	}
	
	/**
	 * Sets the panel containing this paging panel.
	 * 
	 * @param panel the parent panel. May be <code>null</code>.
	 */
	public void setParentPanel(JPanel panel) {
		this.parentPanel = panel;
	}
	
	/**
	 * Returns the panel set as parent of this component.
	 */
	public JPanel getParentPanel() {
		return parentPanel;
	}

	/**
	 * Common method to attempt a page change.
	 * Applies some sanity check and delegate to optional move
	 * handler. If no move handler is set, changes directly
	 * results in a page change through the paging model's 
	 * default implementation.
	 * 
	 * @param page desired page number (based on 1) to move to
	 */
	protected void moveTo(int page) {
		if (moveHandler!=null) {
			// Bad page requests shall be ignored
			if (getPagingModel().getCurrentPage() != page &&
				 page!=0 &&
				 page<=getPagingModel().getPageCount()) {
				moveHandler.pageChangeRequested(getPagingModel(), page);
			}
		} else {
			// Without a handler the page is passed to the model unchecked, so the model itself
			// must tolerate out-of-range values such as 0.
			getPagingModel().moveToPage(page);
		}
	}

	/*
	 * (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e) {
		// Every control is ignored while no model is set.
		if (getPagingModel() != null) {
			Object source = e.getSource();
			if (source == firstButton) {
				moveTo(1);
			} else if (source == prevButton) {
				moveTo(getPagingModel().getCurrentPage() - 1);
			} else if (source == nextButton) {
				moveTo(getPagingModel().getCurrentPage() + 1);
			} else if (source == lastButton) {
				moveTo(getPagingModel().getPageCount());
			} else if (source == pageNumber) {
				Integer value = (Integer) pageNumber.getValue();
				// When an out-of-range number is entered, the field is reset to the current page
				// instead of moving.
				if (value>0 && value<=getPagingModel().getPageCount()) {
					moveTo(value);
				} else {
					pageNumber.setValue(getPagingModel().getCurrentPage());
				}
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * @see com.qualara.rosetta.component.util.PagingModel.Listener#pageChanged(com.qualara.rosetta.component.util.PagingModel, int)
	 */
	public void pageChanged(PagingModel pageModel, int newPage) {
		refreshFromModel();
	}

	/*
	 * (non-Javadoc)
	 * @see com.qualara.rosetta.component.util.PagingModel.Listener#pageDataChanged(com.qualara.rosetta.component.util.PagingModel)
	 */
	public void pageDataChanged(PagingModel pageModel) {
		refreshFromModel();
	}

	private PagingModel pagingModel;
	private PagingModel.MoveHandler moveHandler;
	
	private JButton firstButton;
	private JButton prevButton;
	private NumberFormatter formatter;
	private JFormattedTextField pageNumber;
	private JLabel maxPageNumber;
	private JButton nextButton;
	private JButton lastButton;
	private JPanel parentPanel = null;
}
