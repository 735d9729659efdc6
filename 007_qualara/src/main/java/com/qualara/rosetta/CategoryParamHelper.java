/*
 * Translates category-building settings from the UI into a CategoryParams object for the
 * text-analytics category builder. createCategoryParam sets the language from the session's
 * extraction settings, then dispatches on the spec's concrete type to one of three builders:
 * linguistic creation, frequency creation, or extension of existing categories. The frequency and
 * extend builders take their type filtering from the active question's linguistic spec rather than
 * from their own spec. All three share helpers for allowed type patterns, excluded types from
 * excludedTypes.txt, anti-links, and stripping angle brackets from type names.
 */
package com.qualara.rosetta;

import com.ibm.spss.textanalytics.Language;
import com.ibm.spss.textanalytics.catbuilder.api.CategoryBuilderAPI.CategoryParams;
import com.ibm.spss.textanalytics.catbuilder.api.CategoryBuilderAPI.CategoryParams.KindOfDescriptor;
import com.ibm.spss.textanalytics.utils.StringUtil;
import com.qualara.rosetta.AntilinksHelper.AntiLinkPair;
import com.qualara.rosetta.component.CategoryView;
import com.qualara.rosetta.component.category.classifier.ClassificationSpec;
import com.qualara.rosetta.component.category.classifier.ExtendClassifierSpec;
import com.qualara.rosetta.component.category.classifier.FrequencyClassifierSpec;
import com.qualara.rosetta.component.category.classifier.LinguisticClassifierSpec;
import com.qualara.rosetta.component.category.classifier.PatternList;
import com.qualara.rosetta.component.category.classifier.TypeList;
import com.qualara.rosetta.session.BasicApplication;
import com.qualara.rosetta.session.Session;
import com.qualara.rosetta.ui.MainWindowFrame;
import com.qualara.rosetta.ui.UIApp;

import java.util.ArrayList;
import java.util.List;

public class CategoryParamHelper {

	/**
	 * Language.valueOf throws IllegalArgumentException unless the stored language string is
	 * exactly the name of a Language constant. Any spec that is neither linguistic nor frequency
	 * is cast to ExtendClassifierSpec, so another subclass would raise ClassCastException.
	 */
	public static CategoryParams createCategoryParam(ClassificationSpec spec, int applicationId) {
		CategoryParams categoryParam = new CategoryParams();
		
		Session session = BasicApplication.getApplication(applicationId).getSession();
		
		String lang = session.getExtractionManager().getExtractionSettings().getLanguage();
		categoryParam.setLanguage(Language.valueOf(lang));		

		if (spec instanceof LinguisticClassifierSpec){
			setParamsForCreateByLinguistics((LinguisticClassifierSpec)spec, applicationId, categoryParam);
		} else if (spec instanceof FrequencyClassifierSpec){
			setParamsForCreateByFrequency((FrequencyClassifierSpec)spec, applicationId, categoryParam);
		} else {
			setParamsForExtend((ExtendClassifierSpec)spec, applicationId, categoryParam);
		}
		
		return categoryParam;
	}

	/**
	 * Builds term descriptors. Allowed types come either from the selected patterns or, when
	 * patterns are off, from the selected type-list entries, one bracket-stripped name each.
	 */
	private static void setParamsForCreateByLinguistics(LinguisticClassifierSpec categorySettings, int applicationID, CategoryParams params) {	
		params.setKindOfDescriptor(KindOfDescriptor.TERM);

		if (categorySettings.isBUsePatterns()) {
			params.setUsePatterns(true);
			List<String> allowedTypePatterns = getAllowedTypePatterns(categorySettings);
			params.setAllowedTypeNames(allowedTypePatterns);
			params.setUsePatterns(true);
		} else {
			//this case is for select types
			params.setUsePatterns(false);
			List list = categorySettings.getTypeList();
			for (int i = 0; i < list.size(); i++) {
				TypeList pl = (TypeList) list.get(i);
				if (pl.isSelected()) {
					params.addAllowedTypeName(removeGtLt(pl.getType()));
				}
			}
		}
		params.setStartFromUnused(categorySettings.isBStartFromUnused());

		// Without hierarchical subcategories the depth is pinned to 1; otherwise the user's level
		// count is passed through unchanged.
		if (categorySettings.isBHierarchicalSubCategories()) {
			params.setMaxDepth(categorySettings.getIMaxLevels());
		}else {
			params.setMaxDepth(1);
		}

		params.setTopicTypeName(categorySettings.getAutomaticType());

		params.setCreateCategoriesByLinguistics();
	
		params.setMaxSteps(categorySettings.getIMaxSearchDistance());

		params.setMergeCategories(categorySettings.isMergeCategories());

		// the semantic network is only available for English
		if(UIApp.getDefaultSession(applicationID).getExtractionManager().getExtractionSettings().getLanguage().equalsIgnoreCase("en"))
			params.setSemanticsAlgorithm(categorySettings.isSemanticNetwork());
		
		params.setInclusionAlgorithm(categorySettings.isInclusion());

		params.setGeneralizeWStar(categorySettings.isAddMultitermWildcard());
					
		params.setMaxTopLevelCats(categorySettings.getIMaxTopLevelCats());
		
		params.setMinElementsPerCat(categorySettings.getIMinItems());
		
		// Excluded types apply in every mode; an empty list is passed when the project has no
		// exclusions.
		List<String> excludedTypeNames = getExcludedTypeNames(applicationID);
		params.setExcludedTypeNames(excludedTypeNames);

		// Anti-links here come from AntilinksHelper, while the frequency and extend paths parse
		// linkExceptions.txt through doAntiLinks.
		if (categorySettings.isPairingCheckBox()){
			List<AntiLinkPair> antiLinkPairs = AntilinksHelper.getAntilinksAsPairs(applicationID);
			for (AntiLinkPair antiLinkPair : antiLinkPairs) {
				params.addAntiLink(antiLinkPair.sourceTerm, antiLinkPair.targetTerm);
			}
		}		
	}
		
	
	/**
	 * The active question must be a CategoryView. Its linguistic spec, not the frequency spec,
	 * decides the allowed types and whether anti-links are added.
	 */
	private static void setParamsForCreateByFrequency(FrequencyClassifierSpec categorySettings,
			int applicationID, CategoryParams params) {

		LinguisticClassifierSpec linguisticSpecSettings = ((CategoryView)UIApp.getUISession(applicationID).getActiveQuestion()).getLinguisticClassifierSpec();
		
		params.setCreateCategoriesByFrequency();

		if (linguisticSpecSettings.isBUsePatterns()) {
			List<String> allowedTypePatterns = getAllowedTypePatterns(linguisticSpecSettings);
			params.setAllowedTypeNames(allowedTypePatterns);
			params.setUsePatterns(true);
		} else {
			//this case is for select types
			params.setUsePatterns(false);
			List list = linguisticSpecSettings.getTypeList();
			for (int i = 0; i < list.size(); i++) {
				TypeList pl = (TypeList) list.get(i);
				if (pl.isSelected()) {
					params.addAllowedTypeName( removeGtLt( pl.getType()) );
				}
			}
		}
		
			
		// Concept level yields term descriptors; otherwise categories are built from types.
		if (categorySettings.isBGenerateFromConceptLevel()) {
			params.setKindOfDescriptor(KindOfDescriptor.TERM);
		}
		else {
			params.setKindOfDescriptor(KindOfDescriptor.TYPE);
		}
			
		params.setMinNbD(categorySettings.getMinFrequencyForNewCategory());
		// With the top-level cap effectively removed, the minimum document count above is what
		// limits how many categories are created.
		params.setMaxTopLevelCats(100000); // Set unreasonable high maximum
		params.setCreateCategoriesByFrequency();
				
		String sNameForOther = categorySettings.getNameForOtherCategory();
		params.setNonClassifiedCatName( sNameForOther);
		
		params.setMergeCategories(categorySettings.isMergeCategories());
		
		List<String> excludedTypeNames = getExcludedTypeNames(applicationID);
		params.setExcludedTypeNames(excludedTypeNames);
		
		params.setStartFromUnused(categorySettings.isBStartFromUnused());
		
		
		if(linguisticSpecSettings.isPairingCheckBox())
			doAntiLinks(applicationID,params);
	}



	/**
	 * Pattern use is decided in order. Import, name or annotation extension uses patterns unless
	 * concept descriptors are requested. Otherwise patterns are used only when the linguistic spec
	 * asks for them and the TLA concept table has at least one row. In every other case the
	 * selected types are sent.
	 */
	private static void setParamsForExtend(ExtendClassifierSpec categorySettings, int applicationID, CategoryParams params) {	
	
		LinguisticClassifierSpec linguisticSpecSettings = ((CategoryView)UIApp.getUISession(applicationID).getActiveQuestion()).getLinguisticClassifierSpec();	
		
		MainWindowFrame tmw = (MainWindowFrame)UIApp.getFrame(applicationID);
		int rows = tmw.getTLAPanel().getTLATablePanel().getTlaTable().getRowCount();

		boolean isDescriptors = false;
		params.setUsePatterns(false);
		
		params.setAlsoExtendSubcat(categorySettings.isBExtendSubCategories());
		params.setExtendFromImport(categorySettings.isExtendFromImport());		

		if (categorySettings.isExtendFromImport()){
			// Import extension never extends subcategories, overriding the value set just above.
			params.setAlsoExtendSubcat(false); 
			params.setUsePatterns( !categorySettings.isBUseConceptDescriptors() );
		}
		else {
			
			if (categorySettings.isBExtendCatsFromName() || categorySettings.isBExtendCatsFromAnnotation()) {
				params.setUsePatterns( !categorySettings.isBUseConceptDescriptors() );
			} else {
				if (linguisticSpecSettings.isBUsePatterns() && rows>0 ) {
					params.setUsePatterns(true);
					// This writes back into the caller's spec, so after this call the spec reports
					// that patterns are in use.
					categorySettings.setBUsePatterns(true);					
					List<String> allowedTypesPatterns = getAllowedTypePatterns(linguisticSpecSettings);
					params.setAllowedTypeNames(allowedTypesPatterns);
				} else {
					params.setUsePatterns(false);	
					// As in the create paths, only selected types are sent, with their brackets
					// removed.
					List<String> allowedTypeNames = new ArrayList<String>();
					List list = linguisticSpecSettings.getTypeList();
					for (int i = 0; i < list.size(); i++) {
						TypeList pl = (TypeList) list.get(i);
						if (pl.isSelected()) {
							allowedTypeNames.add( removeGtLt( pl.getType()) );
						}
					}
					params.setAllowedTypeNames(allowedTypeNames);
				}
			}
		}

		// removeGtLt turns a null automatic type into an empty string and strips its brackets.
		params.setTopicTypeName(removeGtLt( categorySettings.getAutomaticType()) );

		params.setStartFromUnused(categorySettings.isBStartFromUnused());

		params.setMergeCategories(true);
		params.setMaxTopLevelCats(categorySettings.getIMaxTopLevelCats());

		params.setCreateCategoriesByLinguistics();
		params.setKindOfDescriptor(KindOfDescriptor.TERM);
		

		if (categorySettings.isDerivation()) {
		}		
			
		// the semantic network is only available for English
		if(UIApp.getDefaultSession(applicationID).getExtractionManager().getExtractionSettings().getLanguage().equalsIgnoreCase("en")){
			// The search distance is passed only when the semantic network is both requested and
			// available. Non-English runs keep the default maximum steps.
			if (categorySettings.isSemanticNetwork()){
				params.setSemanticsAlgorithm(true);	
				params.setMaxSteps(categorySettings.getIMaxSearchDistance());
			}
		}

		if (categorySettings.isInclusion()){
			params.setInclusionAlgorithm(true);
		}
			
			

		if (!categorySettings.isBGeneralizeOnly() && categorySettings.isCoOccurrence()){
		}
			
		if  (categorySettings.isCoOccurrence()) {
		 }

		// Descriptors are extended only when generalize-only is off and at least one of semantic
		// network or inclusion is on.
		if (!categorySettings.isBGeneralizeOnly() && (categorySettings.isSemanticNetwork() || categorySettings.isInclusion())){
			params.setWantToExtendDescriptors(true);
		}
		else {
			params.setWantToExtendDescriptors(false);
		}
			
		// Wildcard generalization is off only when both generalize-only and extend-and-generalize
		// are off; either flag turns it on.
		if (!categorySettings.isBGeneralizeOnly() && !categorySettings.isBExtendAndGeneralize()) {
			params.setGeneralizeWStar(false);
		}
		else {
			params.setGeneralizeWStar(true);
		}

		params.setMaxExtension(categorySettings.getIMaxExtension());
		if(!isDescriptors) {
			if (categorySettings.isBExtendCatsFromName()) {
				params.setExtendFromName(true);
			} else {
				params.setExtendFromName(false);
			}
		}

		// Annotation extension requires generalize-only to be off, while name extension above does
		// not check that flag.
		if (!categorySettings.isBGeneralizeOnly() && categorySettings.isBExtendCatsFromAnnotation()) {
			params.setExtendFromAnnotation(true);
		} else {
			params.setExtendFromAnnotation(false);
		}

		// Terms are generalized to types only when neither name nor annotation extension is
		// chosen. For example, name on and annotation off gives false.
		if (!(categorySettings.isBExtendCatsFromName() || categorySettings.isBExtendCatsFromAnnotation())) {
			params.setGeneralizeTerm2Type(true);
		} else {
			params.setGeneralizeTerm2Type(false);
		}

		if (categorySettings.isExtendFromImport()) {
			params.setExtendFromImport(true);			
		} else {
			params.setExtendFromImport(false);
		}
		
		List<String> excludedTypeNames = getExcludedTypeNames(applicationID);
		params.setExcludedTypeNames(excludedTypeNames);
		
		if (categorySettings.isPairingCheckBox()){
			doAntiLinks(applicationID, params);
		}
		
		params.setMinElementsPerCat(categorySettings.getiMinItems());
	}

	/**
	 * Returns one entry per line of the project's excludedTypes.txt, untrimmed. A null or empty
	 * file yields an empty list. Because String.split drops trailing empty strings, "a\nb\n" gives
	 * [a, b], while "a\n\nb" keeps an empty middle entry.
	 */
	private static List<String> getExcludedTypeNames(int applicationID) {
		List<String> excludedTypeNames = new ArrayList<String>();
		
		String excludedTypesData = UIApp.getMainTextMinningPanel(applicationID).getProject().getEditFilesData()
				.getDataForFileName("excludedTypes.txt");
		if(excludedTypesData != null && excludedTypesData.length() > 0){
			String[] split = excludedTypesData.split("\n");
			if(split.length > 0) {
				for(int i = 0; i < split.length; i++)
					excludedTypeNames.add( split[i] );
			} 		
		}
		return excludedTypeNames;
	}


	/**
	 * Reads tab-separated source/target pairs, one per line. Lines without exactly two fields are
	 * skipped, both fields are trimmed, and a pair with equal terms is ignored. So "car\tvehicle"
	 * adds an anti-link, while "car\tcar" and "a\tb\tc" add nothing.
	 */
	private static void doAntiLinks(int applicationID, CategoryParams params){
		String linkData = UIApp.getMainTextMinningPanel(applicationID).getProject().getEditFilesData()
				.getDataForFileName("linkExceptions.txt");
		if(linkData != null) {
			String rows[] = linkData.split("\n");
			
			for(int i = 0; i < rows.length; i++) {
				String data[] = rows[i].split("\t");
				if(data.length == 2) {
					String sourceTerm = data[0].trim(); 
					String targetTerm = data[1].trim();
					if(sourceTerm.equals(targetTerm) == false) {
						params.addAntiLink(sourceTerm, targetTerm);
					}
				}
			}
		}
	}
	
	/**
	 * Produces one string per selected pattern. "<>" slots are dropped and the remaining types
	 * lose their brackets before StringUtil.join with "_+_". For example, <Person>, <>, <Location>
	 * contributes Person and Location, and a pattern left with no types adds nothing.
	 */
	public static List<String> getAllowedTypePatterns(LinguisticClassifierSpec linguisticSpec) {
		List<String> allowedTypePatterns = new ArrayList<String>();
		
		List list = linguisticSpec.getPatternList();
		for (int i = 0; i < list.size(); i++) {
			PatternList pl = (PatternList) list.get(i);
			if (pl.isSelected()) {
				ArrayList<String> vals = new ArrayList<String>();

				ArrayList<String> ar = pl.getTypes();
				for( int j=0; j<ar.size(); j++ ){
					String st = ar.get(j);
					if(st.equalsIgnoreCase("<>")==false) {
						vals.add( removeGtLt( ar.get(j)) );
					}
				}
				if(vals.size()>0) {
					String typePattern = StringUtil.join(vals, "_+_");
					allowedTypePatterns.add( typePattern ); 
				}
			}
		}

		return allowedTypePatterns;
	}
	
	/**
	 * Returns "" for null or "<>". A value starting with "<" loses its first and last characters,
	 * so "<Location>" becomes "Location"; any other value is returned unchanged.
	 */
	private static String removeGtLt(String s){
		if(s == null)
			return "";
		
		if(s.equalsIgnoreCase("<>"))
			return "";
		
		if(s.startsWith("<"))
			s = s.substring(1, s.length() - 1);
		
		return s;
	}

}
