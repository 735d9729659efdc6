/*
 * Drag payload for an extracted term. It offers the term as plain text and, when master filters
 * are given, also the parent class's master-filter flavors. The constructor builds the combined
 * flavor list once, and flavor lookups and getTransferData then work from that list and the stored
 * term.
 */
package com.qualara.rosetta.ui.panel.Extract;

import com.qualara.rosetta.component.MasterFilter;
import com.qualara.rosetta.ui.dragDrop.MasterFilterTransferable;
import com.qualara.rosetta.ui.dragDrop.RosettaFlavors;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

public class ExtractTransferable extends MasterFilterTransferable {
	private DataFlavor[] flavors;
	private String stringObject;
	private MasterFilter[] masterFilters;

	public ExtractTransferable(String term, MasterFilter[] mf ){
		this.stringObject = term;
		 this.masterFilters = mf;
			// Must run after both fields are set, because it reads masterFilters to decide whether
			// to include the parent's flavors.
			getDataFlavors();
		setAutoSelect(true);
	}

	private void getDataFlavors(){

		int nNumOldFlavors = 0;
		DataFlavor[] oldFlavors = null;
		
		if (masterFilters != null){
			oldFlavors = super.getTransferDataFlavors();
			nNumOldFlavors = oldFlavors.length;
			super.setFilter(masterFilters);
		}
			
		// This selection is built only to learn which flavors StringSelection supports; its text
		// is never handed out.
		StringSelection stringSelection = new StringSelection("test");
		DataFlavor[] newFlavors = stringSelection.getTransferDataFlavors();
		
		int nNumNewFlavors = newFlavors.length;
		
		// Parent flavors come first, then string flavors; for example, 1 parent flavor and 2
		// string flavors put the parent at index 0 and the string ones at 1 and 2.
		this.flavors = new DataFlavor[nNumOldFlavors + nNumNewFlavors];
		
		for ( int i = 0; i < nNumOldFlavors; i++){
			this.flavors[i] = oldFlavors[i];
		}

		for ( int i = nNumOldFlavors; i < nNumOldFlavors + nNumNewFlavors; i++){
			this.flavors[i] = newFlavors[i - nNumOldFlavors];
		}
		
	}
	
	 public synchronized DataFlavor[] getTransferDataFlavors() {
		   return this.flavors;
	  }
	
	  public boolean isDataFlavorSupported( DataFlavor flavor ) {
	
		   int nNumFlavors = this.flavors.length;
		   	
		   for ( int i = 0; i < nNumFlavors; i++ ){
				DataFlavor df = this.flavors[ i ];
				if ( flavor.equals( df ) ){
				   return true;
				}
		   }
		   return false;
	  }
	
	
	  public synchronized Object getTransferData( DataFlavor flavor )
			throws UnsupportedFlavorException, IOException {

		  StringSelection stringSelection = new StringSelection("test");
		  // Any string flavor yields the stored term; the master-filter flavor goes to the parent
		  // only when filters were supplied.
		  if ( stringSelection.isDataFlavorSupported(flavor)) {
			  return this.stringObject;
		  } else if ( flavor.equals( RosettaFlavors.MASTER_FILTER_FLAVOR ) && this.masterFilters != null  ){
				return super.getTransferData( flavor );
		  }
		  
		  return null;
	  }

}
