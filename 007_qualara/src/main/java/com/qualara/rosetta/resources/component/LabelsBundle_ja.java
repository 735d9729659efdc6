package com.qualara.rosetta.resources.component;

import com.qualara.copyright.Copyright;

import java.util.ListResourceBundle;

@Copyright
			(
			"\r\n\r\nLicensed Materials - Property of Northwind Corp.\r\n\r\nNorthwind Products: Text Analytics\r\n\r\n"
			+ "(C) Copyright Northwind Corp. 2003, 2011\r\n\r\n"
			+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n"
			+ "Schedule Contract with Northwind Corp.\r\n\r\n"
			)

public class LabelsBundle_ja extends ListResourceBundle
	{
	// ListResourceBundle reads these pairs once and caches them. Null entries fail, and a
	// duplicate key keeps its last value.
	@Override
	public Object[][] getContents()
		{
		// This returns the shared static array, not a copy, so changes to it are seen by every
		// lookup.
		return contents;
		}

	// Each row is a key and its Japanese text, used for "ja" locales. A key must equal its
	// base-bundle counterpart, or lookup falls through to the parent bundle. "{0}" may move within
	// the sentence, as in "{0} のコピー", because arguments are matched by index, not position.
	static final Object[][] contents =
		{
		// Key:							Value:

		// This is a description for a linguistic classifier. "LinguisticClassifier.Description"

		{"LinguisticClassifier.Description", "言語学的手法に基づくカテゴリーの作成"},

		// This is a description for a frequency classifier. "FrequencyClassifier.Description"

		{"FrequencyClassifier.Description", "出現頻度に基づくカテゴリーの作成"},

		// "Classifier.CreatedFrom" - this is shown after the name of the classifier.
		
		{"Classifier.CreatedFrom", " - 作成元 "},
		
		// "Category.Created" - this is shown after the name of the category.
		
		{"Category.Created", " - カテゴリーの作成日時"},
		
		// "Category.From" - this is shown after "Category created" when a category has been copied from another. 

		{"Category.From", " 作成元 "},
		
		// "Category.AddElements" - this is shown after the category name.
		
		{"Category.AddElements", " - 追加された要素"},

		// "Category.DefaultName" - this is the name under which a new category is initially created.
		
		{"Category.DefaultName", "新規カテゴリー"},

		// "Category.DefaultCopyName" - this is the initial category name under which a copy of a category is created.
		// {0} will be the original category's name
		
		{"Category.DefaultCopyName", "{0} のコピー"},
		
		// "Category.Install.FileError" - this is shown when a file required by the Classifier is not installed or cannot be read.
		// {0} is the filename of the file that cannot be read.
				
		{"Category.Install.FileError", "内部エラー: 分類に必要なファイル {0} がインストールされていないか、読み取ることができません。"},
		
		// "RankConcepts" - options for ranking concepts.

		{"RankConceptsEnum.docsAsc", "ドキュメント (昇順)"},
		{"RankConceptsEnum.docsDesc", "ドキュメント (降順)"},
		{"RankConceptsEnum.globalAsc", "グローバル (昇順)"},
		{"RankConceptsEnum.globalDesc", "グローバル (降順)"},

		// "MatchTextIn" - options for where text is matched.
				
		{"MatchTextInEnum.concept", "コンセプト"},
		{"MatchTextInEnum.type", "タイプ"},

		// "ComplexMatchTextIn" - options for where text is matched in complex matches.
				
		{"ComplexMatchTextInEnum.anyConcept", "任意のコンセプト"},
		{"ComplexMatchTextInEnum.anyType", "任意のタイプ"},
		{"ComplexMatchTextInEnum.type_1", "タイプ 1"},
		{"ComplexMatchTextInEnum.type_2", "タイプ 2"},
		{"ComplexMatchTextInEnum.type_3", "タイプ 3"},
		{"ComplexMatchTextInEnum.type_4", "タイプ 4"},
		{"ComplexMatchTextInEnum.type_5", "タイプ 5"},
		{"ComplexMatchTextInEnum.type_6", "タイプ 6"},
	    {"ComplexMatchTextInEnum.concept_1", "コンセプト 1"},
		{"ComplexMatchTextInEnum.concept_2", "コンセプト 2"},
		{"ComplexMatchTextInEnum.concept_3", "コンセプト 3"},
		{"ComplexMatchTextInEnum.concept_4", "コンセプト 4"},
		{"ComplexMatchTextInEnum.concept_5", "コンセプト 5"},
		{"ComplexMatchTextInEnum.concept_6", "コンセプト 6"},
		
		// "MatchedTextCondition" - conditions for matching text.
				
		{"MatchedTextConditionEnum.contains", "含む"},
		{"MatchedTextConditionEnum.startsWith", "開始"},
		{"MatchedTextConditionEnum.endsWith", "終了"},
		{"MatchedTextConditionEnum.exactMatch", "完全一致"},
			
		// "TextMatchOperators" - operators for combining text matches.
				
		{"TextMatchOperatorsEnum.and", "および"},
		{"TextMatchOperatorsEnum.or", "または"},

		};
	}
