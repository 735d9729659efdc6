package com.qualara.rosetta.ui.panel.cluster;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.ClusterDataModel;
import com.qualara.rosetta.component.ClusterInfo;
import com.qualara.rosetta.component.ClusterLink;
import com.qualara.rosetta.ui.UILocale;

import javax.swing.table.DefaultTableModel;

/**
 * Table model for the cluster table
 */
@Copyright("(C) Example Corp.")
public class ClusterTableModel extends DefaultTableModel
    {
    /**
     * Column indexes used by getValueAt; each must match the position of its heading in colNames,
     * so reordering one requires reordering the other.
     */
    public static final int CLUSTER_NAME_COL = 0;
    public static final int CONCEPT_COUNT_COL = 1;
    public static final int INTERNAL_COL = 2;
    public static final int EXTERNAL_COL = 3;
    public static final int SAT_COL = 4;
    public static final int VALUE_COL = 5;

    /**
     * Column headings
     */
    static final String[] colNames =
        {
            UILocale.getLabel("ClusterTableModel.clustername_column"), //$NON-NLS-1$
            UILocale.getLabel("ClusterTableModel.conceptcount_column"), //$NON-NLS-1$
            UILocale.getLabel("ClusterTableModel.internal_column"), //$NON-NLS-1$
            UILocale.getLabel("ClusterTableModel.external_column"), //$NON-NLS-1$
            UILocale.getLabel("ClusterTableModel.sat_column"), //$NON-NLS-1$
            UILocale.getLabel("ClusterTableModel.threshold_column") //$NON-NLS-1$
        };
    private int applicationID;

    /**
     * 
     * Constructor
     * 
     * @param applicationID the applicationID
     * @param clusterDataModel the cluster data model
     */
    public ClusterTableModel(int applicationID, ClusterDataModel clusterDataModel)
        {
        this.applicationID = applicationID;
        // A null model is replaced by an empty one so getValueAt and getClusterInfoAt can
        // dereference clusterDataModel without a check after construction.
        this.clusterDataModel = (clusterDataModel != null) ? clusterDataModel : new ClusterDataModel();
        }

    /**
     * 
     * Set ClusterData model
     * 
     * @param clusterDataModel the cluster data model
     */
    public void setClusterData(ClusterDataModel clusterDataModel)
        {
        // Unlike the constructor, a null here is stored as is; getRowCount then reports 0, but
        // getValueAt would fail if the table still asked for a cell.
        this.clusterDataModel = clusterDataModel;
        
        // Tells every listening table that all rows may have changed, so row count and cell values
        // are re-read.
        fireTableDataChanged();
        }

    /**
     * 
     * Return ClusterData model
     * 
     * @return ClusterDataModel the cluster data model
     */
    public ClusterDataModel getClusterDataModel()
        {
        return clusterDataModel;
        }

    private ClusterDataModel clusterDataModel;

    /*
     * (non-Javadoc)
     * 
     * @see javax.swing.table.TableModel#getColumnName(int)
     */
    @Override
    public String getColumnName(int column)
        {
        return (colNames != null) ? colNames[column] : ""; //$NON-NLS-1$
        }

    /*
     * (non-Javadoc)
     * 
     * @see javax.swing.table.TableModel#getRowCount()
     */
    @Override
    public int getRowCount()
        {
        // The row count is the length of the info array, so rows map one to one onto cluster infos
        // in array order.
        return (clusterDataModel != null) ? (clusterDataModel.getClusterInfos().length) : 0;
        }

    /*
     * (non-Javadoc)
     * 
     * @see javax.swing.table.AbstractTableModel#getColumnCount()
     */
    @Override
    public int getColumnCount()
        {
        return colNames.length;
        }

    /*
     * (non-Javadoc)
     * 
     * @see javax.swing.table.TableModel#isCellEditable(int, int)
     */
    @Override
    public boolean isCellEditable(int row, int column)
        {
        // The table is read only; every cell refuses editing.
        return false;
        }

    /*
     * (non-Javadoc)
     * 
     * @see javax.swing.table.TableModel#getValueAt(int, int)
     */
    @Override
    public Object getValueAt(int row, int column)
        {
        Object object = null;

        // A row with no cluster info yields a null cell rather than an exception.
        ClusterInfo clusterInfo = clusterDataModel.getClusterInfoAt(row);

        if (clusterInfo == null)
            {
            return null;
            }

        switch (column)
            {
            case CLUSTER_NAME_COL:
                object = clusterInfo.getClusterName();
                break;
            case CONCEPT_COUNT_COL:
                // The concept count column shows how many internal concepts the cluster holds, not
                // a stored count.
                object = clusterInfo.getInternalConcepts().length;
                break;
            case INTERNAL_COL:
                ClusterLink[] links = clusterInfo.getInternalLinks();
                object = links.length;
                break;
            case EXTERNAL_COL:
                links = clusterInfo.getExternalLinks();
                object = links.length;
                break;
            case SAT_COL:
                // Saturation is boxed as a Boolean so a renderer can show it as a check box style
                // value.
                object = new Boolean(clusterInfo.isSaturated());
                break;
            case VALUE_COL:
                object = clusterInfo.getThreshold();
                break;
            // A column index outside 0 to 5 gives a null cell.
            default:
                break;
            }

        return object;
        }

    /**
     * 
     * Returns the cluster information for the specified row
     * 
     * @param row the row for which to return the cluster information
     * @return ClusterInfo the cluster information for the specified row or null
     */
    public ClusterInfo getClusterInfoAt(int row)
        {
        return clusterDataModel.getClusterInfoAt(row);
        }
    } // end ClusterTableModel class
