package com.qualara.rosetta.ui.panel.visualization.BarChartTreeTable;

import com.qualara.rosetta.ui.component.SPSSTreeTable.SPSSJTree;
import com.qualara.rosetta.ui.component.SPSSTreeTable.SPSSTreeTableModelAdapter;

public class BarChartTree extends SPSSJTree {
    public BarChartTree(BarChartTreeTable jTreeTable, BarChartTreeModel model, int applicationID) {
        super(jTreeTable, model);
    }

    @Override
    public void sortColumn(SPSSTreeTableModelAdapter.SortDirective sortDirective) {
    }
}
