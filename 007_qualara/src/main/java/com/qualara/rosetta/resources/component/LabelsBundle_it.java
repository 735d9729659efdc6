package com.qualara.rosetta.resources.component;

import com.qualara.copyright.Copyright;

import java.util.ListResourceBundle;

/**
 * The annotation only carries the notice text. It has no effect on how the bundle is looked up or
 * loaded.
 */
@Copyright
			(
			"\r\n\r\nLicensed Materials - Property of Northwind Corp.\r\n\r\nNorthwind Products: Text Analytics\r\n\r\n"
			+ "(C) Copyright Northwind Corp. 2003, 2011\r\n\r\n"
			+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n"
			+ "Schedule Contract with Northwind Corp.\r\n\r\n"
			)

public class LabelsBundle_it extends ListResourceBundle
	{
	// ListResourceBundle calls this once, on first lookup, and caches the pairs in a map. A null
	// key or value then fails with a NullPointerException, and a repeated key keeps the later
	// value.
	@Override
	public Object[][] getContents()
		{
		// This returns the shared static array itself. Writing to it changes the data for every
		// caller.
		return contents;
		}

	// Each row is a key and its Italian text. The keys must match the base bundle exactly, because
	// ResourceBundle.getBundle picks this class for an "it" locale, and any key missing here is
	// looked up in the parent bundle instead. The leading spaces in the fragment values separate
	// them from the name they follow, so keep them when editing. "{0}" placeholders must stay as
	// they are, because the code fills them in by position.
	static final Object[][] contents =
		{
		// Key:							Value:

		// This is a description for a linguistic classifier. "LinguisticClassifier.Description"

		{"LinguisticClassifier.Description", "Crea categorie in base alla linguistica"},

		// This is a description for a frequency classifier. "FrequencyClassifier.Description"

		{"FrequencyClassifier.Description", "Crea categorie in base alla frequenza"},

		// "Classifier.CreatedFrom" - this is shown after the name of the classifier.
		
		{"Classifier.CreatedFrom", " - Creata da "},
		
		// "Category.Created" - this is shown after the name of the category.
		
		{"Category.Created", " - Categoria creata"},
		
		// "Category.From" - this is shown after "Category created" when a category has been copied from another. 

		{"Category.From", " da "},
		
		// "Category.AddElements" - this is shown after the category name.
		
		{"Category.AddElements", " - Elementi aggiunti"},

		// "Category.DefaultName" - this is the name under which a new category is initially created.
		
		{"Category.DefaultName", "Nuova categoria"},

		// "Category.DefaultCopyName" - this is the initial category name under which a copy of a category is created.
		// {0} will be the original category's name
		
		{"Category.DefaultCopyName", "Copia di {0}"},

		// "Category.Install.FileError" - this is shown when a file required by the Classifier is not installed or cannot be read.
		// {0} is the filename of the file that cannot be read.
				
		{"Category.Install.FileError", "Errore interno: il file {0} richiesto per il Classificatore non è installato oppure non è leggibile."},
		
		// "RankConcepts" - options for ranking concepts.

		{"RankConceptsEnum.docsAsc", "Documenti (crescente)"},
		{"RankConceptsEnum.docsDesc", "Documenti (decrescente)"},
		{"RankConceptsEnum.globalAsc", "Globale (crescente)"},
		{"RankConceptsEnum.globalDesc", "Globale (decrescente)"},

		// "MatchTextIn" - options for where text is matched.
				
		{"MatchTextInEnum.concept", "Concetto"},
		{"MatchTextInEnum.type", "Tipo"},

		// "ComplexMatchTextIn" - options for where text is matched in complex matches.
				
		{"ComplexMatchTextInEnum.anyConcept", "Qualsiasi concetto"},
		{"ComplexMatchTextInEnum.anyType", "Qualsiasi tipo"},
		{"ComplexMatchTextInEnum.type_1", "Tipo 1"},
		{"ComplexMatchTextInEnum.type_2", "Tipo 2"},
		{"ComplexMatchTextInEnum.type_3", "Tipo 3"},
		{"ComplexMatchTextInEnum.type_4", "Tipo 4"},
		{"ComplexMatchTextInEnum.type_5", "Tipo 5"},
		{"ComplexMatchTextInEnum.type_6", "Tipo 6"},
	    {"ComplexMatchTextInEnum.concept_1", "Concetto 1 "},
		{"ComplexMatchTextInEnum.concept_2", "Concetto 2 "},
		{"ComplexMatchTextInEnum.concept_3", "Concetto 3 "},
		{"ComplexMatchTextInEnum.concept_4", "Concetto 4 "},
		{"ComplexMatchTextInEnum.concept_5", "Concetto 5 "},
		{"ComplexMatchTextInEnum.concept_6", "Concetto 6"},
		
		// "MatchedTextCondition" - conditions for matching text.
				
		{"MatchedTextConditionEnum.contains", "Contiene"},
		{"MatchedTextConditionEnum.startsWith", "Inizia con"},
		{"MatchedTextConditionEnum.endsWith", "Finisce con"},
		{"MatchedTextConditionEnum.exactMatch", "Corrispondenza esatta"},
		
		// "TextMatchOperators" - operators for combining text matches.
				
		{"TextMatchOperatorsEnum.and", "E"},
		{"TextMatchOperatorsEnum.or", "Or"},

		};
	}
