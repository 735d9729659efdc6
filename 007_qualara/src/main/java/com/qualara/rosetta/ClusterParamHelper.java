/*
 * Builds ClusterParams for the cluster builder from the cluster settings. These cover the selected
 * types, how many top concepts feed co-occurrence, cluster size and link limits, and optional
 * anti-links from AntilinksHelper.
 */
package com.qualara.rosetta;

import com.ibm.spss.textanalytics.clusterbuilder.api.ClusterBuilderAPI.ClusterParams;
import com.qualara.rosetta.AntilinksHelper.AntiLinkPair;
import com.qualara.rosetta.component.ClusterSettings;
import com.qualara.rosetta.component.category.classifier.TypeList;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ClusterParamHelper {

	public static ClusterParams createClusterParams(ClusterSettings clusterSettings, int applicationID){
		ClusterParams params = new ClusterParams();
		
		Set<String> ltypes = new HashSet<String>();
		// type selection
		
		for( TypeList type : clusterSettings.getTypeList() ){
			// Each selected type loses its first and last characters, which expects the bracketed
			// form such as <Location>; the HashSet drops duplicates.
			if(type.isSelected()){
				ltypes.add( type.getType().substring(1, type.getType().length() -1) );
			}
		}
		
		// These defaults mean all concepts: a count of 0 and 100 percent. Only one is overridden
		// per method, so DOC_PERCENT with 20 sends count 0 and percentage 20.
		int percentageTopConcepts = 100;
		int nbtopConcepts = 0;
		
		int coOccurenceMethod = clusterSettings.getCoOccurenceMethod();
		switch (coOccurenceMethod){
			case ClusterSettings.CO_OCCURENCE_DOC_FREQ:
				nbtopConcepts = clusterSettings.getTopDocCountConcepts();
				break;
			case ClusterSettings.CO_OCCURENCE_DOC_PERCENT:
				percentageTopConcepts = clusterSettings.getTopConceptsByPercent();
				break;
			case ClusterSettings.CO_OCCURENCE_DOC_ALL:
				nbtopConcepts = 0;//all
				break;
			default:
				nbtopConcepts = 0;
				break;
		}
		params.setMaxClusters(clusterSettings.getMaxClusters());
		params.setiNbTopConcepts(nbtopConcepts);
		params.setiPercentageTopConcepts(percentageTopConcepts);
		params.setAllowedTypeNames(ltypes);
		params.setMinClusterElements(clusterSettings.getMinConceptsInClusters());
		params.setMaxClusterElements(clusterSettings.getMaxConceptsInClusters());
		params.setMaxExternalLinks(clusterSettings.getMaxExternalLinks());
		params.setMaxInternalLinks(clusterSettings.getMaxInternalLinks());
		
		params.setMinLinkValue(clusterSettings.getMinLinkValue());
		
		if (clusterSettings.isPairingCheckBox()){
			List<AntiLinkPair> antiLinkPairs = AntilinksHelper.getAntilinksAsPairs(applicationID);
			for (AntiLinkPair antiLinkPair : antiLinkPairs) {
				params.addAntiLink(antiLinkPair.sourceTerm, antiLinkPair.targetTerm);
			}
		}
		
		return params;		
	}

}
