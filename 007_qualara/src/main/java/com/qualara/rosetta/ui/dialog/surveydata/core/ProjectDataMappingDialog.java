/*
 * Lets the user match the long-text columns of a survey data source to the questions of an
 * existing project, and collects the result in a question-to-column map. The project comes from
 * the constructor and the source from setSource. populate then calls updateData, which pairs
 * questions and columns by position, and builds a two-column table whose second column is edited
 * through a combo box. Every edit updates the map, rebuilds the list of columns no question uses,
 * recomputes the set of columns used twice, and repaints. That set turns duplicated cells red and
 * keeps onOK from closing the dialog, and getMapping hands the map to the caller.
 */
package com.qualara.rosetta.ui.dialog.surveydata.core;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.Question;
import com.qualara.rosetta.component.surveydata.core.model.IColumnMetaData;
import com.qualara.rosetta.component.surveydata.core.model.IDataSource;
import com.qualara.rosetta.session.Project;
import com.qualara.rosetta.session.surveydata.IColumnMapper;
import com.qualara.rosetta.ui.UILocale;
import com.qualara.rosetta.ui.UIQuestion;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractListModel;
import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

/**
 * A dialog that maps a set of survey data columns to existing questions
 */
@Copyright()
public class ProjectDataMappingDialog extends BaseProcessDialog implements IColumnMapper {

	/**
	 * Columns currently mapped to more than one question. Each getDuplicateMappings call replaces
	 * it, and the column 1 renderer reads it to paint those cells red. It starts empty, so no cell
	 * is red until the first edit.
	 */
	private HashSet duplicateMapping = new HashSet( 3 );

	private Project targetProject;
	private IDataSource dataSource;
	
	/**
	 * Rows of the table, in the order the project's question manager returns them; a row index is
	 * a position in this list.
	 */
	private List existingQuestions;
	/**
	 * Only the selected source columns whose isLongText is true, in selection order; these are the
	 * combo-box choices and the pool for the unmapped list.
	 */
	private List newColumns; 
	/**
	 * Last result of getUnMapped, rebuilt from scratch on every call.
	 */
	private List unmapped;
	//mapping of questions to columns, may be 4 to 3 etc
	private Map question2Column;

	private JPanel jPanel = null;
	private JLabel mapLabel = null;
	private JScrollPane jScrollPane = null;
	private JTable jTable = null;
	private JLabel newQuestionsLabel = null;
	private JList jList = null;
	private JScrollPane jScrollPane1 = null;



	/**
	 * Lays out the components and sets the localized texts at once, with no owner frame and no
	 * project.
	 */
	public ProjectDataMappingDialog(int applicationID) {
		super(applicationID, null);
		initialize();
	}
	
	/**
	 * Keeps the project whose questions become the table rows; unlike the other constructor it
	 * builds no components here, leaving that to initComponents.
	 */
	public ProjectDataMappingDialog(int applicationID, Frame owner, Project currentProject ) {
		super(applicationID, owner);
		targetProject = currentProject;
	}
	
	/**
	 * This method initializes this
	 */
	private void initialize() {
		getContentPane().add(getJPanel(), BorderLayout.CENTER);
		this.setSize(414, 272);
		this.setTitle(UILocale.getLabel("DataMapDialog.Title"));
		// The localized texts set here replace the fixed English defaults that the label getters
		// assign on creation.
		getMapLabel().setText( UILocale.getLabel("DataMapDialog.MapLabel") );
		getNewQuestionsLabel().setText( UILocale.getLabel("DataMapDialog.NewQuestions"));
	}

	protected void initComponents() {
		initialize();
		populate();
	}

	/**
	 * updateData reads targetProject and the source given to setSource, so both must be set before
	 * this runs. The table model reads existingQuestions and question2Column live, so later
	 * changes to them show on the next repaint.
	 */
	protected void populate() {
		updateData();
		TableModel tModel = new AbstractTableModel() {
			public int getColumnCount() { return 2; } // existing question and mapped new column
			public String getColumnName(int c) { 
				if (0 == c) {
					return UILocale.getLabel("DataMapDialog.ColumnExisting");
				} else if (1 == c) {
					return UILocale.getLabel("DataMapDialog.ColumnNew");
				} else {
					throw new IllegalArgumentException("Illegal Column Index " + c );
				}
			}
			public boolean isCellEditable(int r, int c) { 
				if( 1 == c ) {
					return true;
				} else {
					return false;
				}
			}
			public int getRowCount() { return existingQuestions.size(); }
			public Object getValueAt(int row, int col) { 
				if( 0 == col ) {
					Question question = (Question) existingQuestions.get( row );
					// Shows the question's text where it has one, else its view type.
					if( question instanceof UIQuestion && null != ((UIQuestion)question).getQuestion() ) {
						return ((UIQuestion)question).getQuestion();
					}
					// Falls back to the question's view type, turned into a string.
					return "" + question.getViewType();
				} else if( 1 == col ) {
					Question q = (Question)existingQuestions.get( row );
					// A question mapped to null shows the NoMap label instead of a column name.
					Object obj = question2Column.get( q );
					if( obj instanceof IColumnMetaData ) {
						IColumnMetaData c = (IColumnMetaData)obj;
						return c.getName();
					} else {
						return UILocale.getLabel("DataMapDialog.NoMap");
					}
				} else {
					return null;
				}
			}
			public void setValueAt(Object value, int row, int col) { 
				if( 1 == col ) {
					Question question = (Question) existingQuestions.get( row );
					// The combo box holds ColumnEditItem entries plus one plain NoMap string, so
					// any other value clears the mapping to null rather than removing the
					// question's key.
					if( value instanceof ColumnEditItem ) {
						ColumnEditItem item = (ColumnEditItem)value;
						IColumnMetaData colMd = item.getColumn();
						question2Column.put( question, colMd );
					} else {
						question2Column.put( question, null );
					}
					// After the map changes, the unmapped list gets a fresh model and the
					// duplicate set is recomputed before the repaint, so the renderer sees the set
					// that matches this edit.
					getJList().setModel( new ColumnsListModel( getUnMapped()) );
					getDuplicateMappings();
					getJTable().repaint();
				}
			}
		};
		this.getJTable().setModel( tModel );
		getJTable().getColumnModel().getColumn( 1 ).setCellRenderer( new DefaultTableCellRenderer() {
			public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
				Component defaultRenderer = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
				Question q = (Question) existingQuestions.get( row );
				Object obj = question2Column.get( q );
				// Columns shared by several questions show in red; null never matches because only
				// IColumnMetaData values are added to the set.
				if( duplicateMapping.contains( obj ) ) {
					defaultRenderer.setForeground( Color.RED );
				} else {
					defaultRenderer.setForeground( table.getForeground() );
				}
				return defaultRenderer;
			}
		});
		TableColumn col = getJTable().getColumnModel().getColumn( 1 );
		// The editor offers every long-text column once, wrapped so the box shows its label, and
		// ends with the NoMap entry that clears a row. The choices are fixed here, so a column
		// already used by another row can still be picked again, which the duplicate check then
		// flags.
		JComboBox edit1 = new JComboBox();
		for( int i = 0; i < newColumns.size(); i++ ) {
			edit1.addItem( new ColumnEditItem((IColumnMetaData)newColumns.get(i)) );
		}
		edit1.addItem( UILocale.getLabel("DataMapDialog.NoMap") );
		col.setCellEditor( new DefaultCellEditor( edit1 ) );
		
		getJList().setModel( new ColumnsListModel( getUnMapped() ) );
		getJList().requestFocus();
	}
	
	protected void onOK() {
		// refuse to close while a column is mapped to more than one question
		if( getDuplicateMappings().size() > 0 ) {
			JOptionPane.showMessageDialog( getParent(), UILocale.getLabel("DataMapDialog.Dup"));
		} else {
			dispose();
		}
	}

	protected Component getContent() {
		return this.getJPanel();
	}
	
	/**
	 * Shows the given list of columns, each by its label, or by its name when the label is null or
	 * empty. It keeps the list it is given, and getUnMapped returns a new list on each call, so
	 * every edit installs a fresh model.
	 */
	private final class ColumnsListModel extends AbstractListModel {

		private List columns;

		ColumnsListModel( List unMapped ) {
			columns = unMapped;
		}
		public int getSize() { return columns.size(); }

		public Object getElementAt(int i) {
			IColumnMetaData col = (IColumnMetaData) columns.get( i );
			String label = col.getLabel();
			if( null == label || label.length() == 0 ) {
				label = col.getName();
			}
			return label;
		}
	}
	
	/**
	 * Wraps a column for the combo box so the box displays its label (or its name when the label
	 * is empty) through toString, while setValueAt can still get the column back.
	 */
	private class ColumnEditItem
	{
		private IColumnMetaData columnMd;
		
		ColumnEditItem( IColumnMetaData colMd )
		{
			this.columnMd = colMd;
		}
		IColumnMetaData getColumn()
		{
			return columnMd;
		}
		public String toString()
		{
			String ret = columnMd.getLabel();
			if( null == ret || ret.length() <= 0 ) {
				ret = columnMd.getName();
			}
			return ret;
		}
	}

	//### IColumnMapper implementation ###
	
	public void setSource( IDataSource source ) {
		dataSource = source;
	}

	/**
	 * Pairs questions and long-text columns by position. With 4 questions and 3 columns, questions
	 * 0 to 2 get columns 0 to 2 and question 3 maps to null; with 2 questions and 3 columns,
	 * column 2 stays unmapped. Every question gets a key in the map.
	 */
	private void updateData() {
		existingQuestions = targetProject.getQuestionManager().getQuestions();
		newColumns = new ArrayList();
		IColumnMetaData[] selectedColumns = dataSource.getColumnSelection();
		for( int i = 0; i < selectedColumns.length; i++ ) {
			if( selectedColumns[i].isLongText() ) {
				newColumns.add( selectedColumns[i] );
			}
		}
		question2Column = new HashMap();
		for( int i = 0; i < existingQuestions.size(); i++ ) {
			Object existingQuestion = existingQuestions.get( i );
			if( i < newColumns.size() ) {
				Object newColumn = newColumns.get( i );
				question2Column.put( existingQuestion, newColumn );
			} else {
				question2Column.put( existingQuestion, null );
			}
		}
	}
	
	/**
	 * Copies the map values to a list and marks each column whose first and last positions differ,
	 * meaning it occurs more than once. For values c0, c1, c0, null, c0 is found at 0 and 2 and is
	 * added, c1 is not, and null is skipped. Replacing the field is what lets the renderer see the
	 * new set; each call is quadratic in the number of questions.
	 */
	private Collection getDuplicateMappings() {
		List asList = new ArrayList( question2Column.values() );
		duplicateMapping = new HashSet();
		for( int i = 0; i < asList.size(); i++ ) {
			Object obj = asList.get( i );
			if( obj instanceof IColumnMetaData ) {
				if( asList.lastIndexOf( obj ) != asList.indexOf( obj )) {
					duplicateMapping.add( obj );
				}
			}
		}
		return duplicateMapping;
	}
	
	/**
	 * Keeps the order of newColumns and drops any column that some question maps to; after the
	 * start with 2 questions and 3 columns, this returns only column 2.
	 */
	public List getUnMapped() {
		unmapped = new ArrayList();
		Collection mapped = question2Column.values();
		for( int i = 0; i < newColumns.size(); i++ ) {
			if( !mapped.contains( newColumns.get(i) ) ) {
				unmapped.add( newColumns.get( i )  );
			}
		}
		return unmapped;				
	}

	/**
	 * Returns the live map, not a copy, and it includes the questions mapped to null.
	 */
	public Map getMapping() {
		return question2Column;
	}
	
	/**
	 * This method initializes jPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel() {
		// GridBag rows from the top are the map label, the table, the list label and the list.
		// Only the two scroll panes have weight and fill BOTH, so resizing gives all extra space
		// to them, split between the two.
		if (jPanel == null) {
			jPanel = new JPanel();
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.weightx = 1.0;
			gridBagConstraints11.weighty = 1.0;
			gridBagConstraints11.fill = GridBagConstraints.BOTH;
			gridBagConstraints11.gridx = 0;
			gridBagConstraints11.gridy = 3;
			gridBagConstraints11.insets = new Insets(10, 10, 10, 10);
			gridBagConstraints4.anchor = GridBagConstraints.WEST;
			gridBagConstraints4.gridx = 0;
			gridBagConstraints4.gridy = 2;
			gridBagConstraints4.insets = new Insets(10, 10, 10, 10);
			gridBagConstraints3.weightx = 1.0;
			gridBagConstraints3.weighty = 1.0;
			gridBagConstraints3.fill = GridBagConstraints.BOTH;
			gridBagConstraints3.gridx = 0;
			gridBagConstraints3.gridy = 1;
			gridBagConstraints3.anchor = GridBagConstraints.CENTER;
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.gridy = 0;
			gridBagConstraints1.insets = new Insets(10, 10, 10, 10);
			gridBagConstraints1.anchor = GridBagConstraints.WEST;
			gridBagConstraints3.insets = new Insets(10, 10, 10, 10);
			jPanel.setLayout(new GridBagLayout());
			jPanel.add(getMapLabel(), gridBagConstraints1);
			jPanel.add(getJScrollPane(), gridBagConstraints3);
			jPanel.add(getNewQuestionsLabel(), gridBagConstraints4);
			jPanel.add(getJScrollPane1(), gridBagConstraints11);
		}
		return jPanel;
	}

	/**
	 * This method initializes mapLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getMapLabel() {
		if (mapLabel == null) {
			mapLabel = new JLabel();
			mapLabel.setText("Match new data to current open ended text questions:");
		}
		return mapLabel;
	}

	/**
	 * This method initializes jScrollPane	
	 * 	
	 * @return javax.swing.JScrollPane	
	 */
	private JScrollPane getJScrollPane() {
		if (jScrollPane == null) {
			jScrollPane = new JScrollPane();
			jScrollPane.setViewportView(getJTable());
		}
		return jScrollPane;
	}

	/**
	 * This method initializes jTable	
	 * 	
	 * @return javax.swing.JTable	
	 */
	private JTable getJTable() {
		if (jTable == null) {
			jTable = new JTable();
		}
		return jTable;
	}

	/**
	 * This method initializes newQuestionsLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getNewQuestionsLabel() {
		if (newQuestionsLabel == null) {
			newQuestionsLabel = new JLabel();
			newQuestionsLabel.setText("New open ended question(not mapped to existing questions):");
		}
		return newQuestionsLabel;
	}

	/**
	 * This method initializes jList	
	 * 	
	 * @return javax.swing.JList	
	 */
	private JList getJList() {
		if (jList == null) {
			jList = new JList();
		}
		return jList;
	}

	/**
	 * This method initializes jScrollPane1	
	 * 	
	 * @return javax.swing.JScrollPane	
	 */
	private JScrollPane getJScrollPane1() {
		if (jScrollPane1 == null) {
			jScrollPane1 = new JScrollPane();
			jScrollPane1.setViewportView(getJList());
		}
		return jScrollPane1;
	}




}  //  @jve:decl-index=0:visual-constraint="63,49"
