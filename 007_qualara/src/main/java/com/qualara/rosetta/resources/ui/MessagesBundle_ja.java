/*
 * Supplies Japanese text for general application strings and module messages, as a key-to-string
 * table served through the standard ListResourceBundle lookup. The class name ends in _ja, so
 * ResourceBundle.getBundle can pick it for a Japanese locale when the base name matches. Most
 * values are patterns with numbered placeholders such as {0}, {1} and {2}, which the caller fills
 * in. A few values are plain text, such as the yes and no labels for the import information box.
 * Keys not listed here are resolved through the bundle's parent chain, as ResourceBundle does for
 * any missing key.
 */
package com.qualara.rosetta.resources.ui;

import com.qualara.copyright.Copyright;

import java.util.ListResourceBundle;

/**
 * 一般的なアプリケーション文字列、およびアプリケーションモジュールによって使用される文字列用のリソースバンドル。
 */
@Copyright(
        "\r\n\r\n" +
        "Licensed Materials - Property of Example Corp\r\n" +
        "\r\n" +
        "Example Products: Text Analytics\r\n" +
        "\r\n" +
        "(C) Copyright Example Corp. 2003, 2011" + "\r\n" +
        "\r\n" +
        "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
        "Schedule Contract with Example Corp.\r\n\r\n" 
        )
public class MessagesBundle_ja extends ListResourceBundle {

    /** コンテンツ @return コンテンツ */
    @Override
    public Object[][] getContents() {
        // Returns the static table itself rather than building a new array, so every instance of
        // this bundle shares one array. ListResourceBundle reads these rows on first lookup to
        // build its key-to-value table, and getString then answers from that table.
        return contents;
    }
    /**
     * Each row is a key followed by its value, and ListResourceBundle rejects a null key or value
     * with a NullPointerException. Placeholder numbers give argument positions. For example,
     * "Table.accessibility_rows_by_col_grid" filled with 5 and 3 reads "テーブルは 5 行 3 列で、".
     * "ExtractPanel.matchContainsTooltip" filled with "term" gives "%term%", and
     * "StatusBar.memory" filled with 120 and 512 gives " 120 MB / 512 MB ". Values with embedded
     * newlines, such as the progress and file-write error messages, break the displayed text onto
     * separate lines.
     */
    static final Object[][] contents = {
        {"ActionLabel_action", "< {0} >"},
        {"TreeFrequency", " ({0}) "},
        {"AccessibleTreeFrequency", "出現頻度 {0}"},
        {"UndoOperation_name", "元に戻す {0}"},
        {"RedoOperation_name", "やり直し {0}"},
        {"Help.DialogTitle", "{0} のヘルプ"},
        {"FileAlreadyExists_file", "ファイル \"{0}\" はすでに存在しています。"},
        {"ReplaceExistingVersion", "既存のバージョンと置換しますか？"},
        {"Contiguous_single_column_header_msg", "列 {0} で選択されている値は、 "},
        {"Num_records_headings_are", "{0} レコードあります "},
        {"Table.accessibility_rows_by_col_grid", "テーブルは {0} 行 {1} 列で、"},
        {"Table.accessibility_selection_rows_by_col_grid", "選択範囲は {0} 行 {1} 列で、"},
        {"Table.accessibility_selected_cols_are", "選択された列は {0}"},
        {"Table.accessibility_cols_names_are", "列名は {0} 、"},
        {"Table.accessibility_selected_rows_are", "選択された行は {0}"},
        {"Table.accessibility_values_are", "{0}"},
        {"Table.accessibility_labelInfo", "{0} テーブルはコントロール タブを使ってこれを終了します"},
        {"graph.accessibility_color_picker", "{0} カラー ピッカー"},
        {"graph.accessibility_text", "{0} テキスト"},
        {"messagePanel.accessibility_tableName",
            "記述テーブルにエラーがありました、最初に発生したエラーは {0} です。"
        },
        {"Row_header_msg", "選択された {0} {1} 値は、 "},
        {"Row_equals_msg", "{0} {1} = {2} "},
        {"Single_cell_selected_msg", "{0} = {1}"},
        {"Category_frequency", "({0})"},
        {"CategoryPropertiesDialog.numTerms", "     アイテム数: {0}"},
        {"CategoryPropertiesDialog.code", "コード: {0}"},
        {"Progress.percentDone", "{0} % 完了。\n"},
        {"Classifier.errorCode", "分類エラーが発生しました。\nエラー コード: {0}"},
        {"CategoryByFreqDialog.invalidFreq", "出現頻度の値が無効です: {0}"},
        {"CategoryByLinguisticsDialog.invalidMaxCatSize", "カテゴリーの最大サイズが無効です: {0}"},
        {"CategoryByLinguisticsDialog.invalidMinCatSize", "カテゴリーの最小サイズが無効です: {0}"},
        {"CategoryByLinguisticsDialog.invalidMaxCats", "カテゴリーの最大数が無効です: {0}"},
        {"CategoryTree.textNotFound", "「カテゴリー」ペインに「{0}」が見つかりません。"},        
        {"DataView.textNotFound", "「{0}」は現在「データ」ペインに見つかりません。"},
        {"StatusBar.memory", " {0} MB / {1} MB "},
        {"ExtractTree.textNotFound", "「抽出結果」ペインに \"{0}\" がありません。"},
        {"MainGraphPanel.sliderTooltip", "{0} より多い値に行を制限"},
        {"WebPanel.nodeName", "{0} ({1})"},
        {"WebPanel.nodeTooltip", "{0} - 選択部分:({1}) 合計:({2})"},
        {"CategoryRelationship.fromToCategoryCol", "{0}({1})"},
        {"ExtractionProgress.step", " {0}/{1} ステップ\n"},
        {"ExtractionProgress.next", " 抽出の進捗状況: "},
        {"AdvCatProperties.Title", "{0} のテキスト一致"},
        {"CatTree.SearchTermTooltip", " {0} (大/小文字を区別 = {1}、語全体 = {2})"},
        {"CatProperties.responsesAdded", "テキスト一致によってカテゴリーに追加された回答数: {0}"},
        {"Color_index", "色 {0}"},
        {"ExtractPanel.globalColumn", "グローバル (>{0})"},
        {"ExtractPanel.docColumn", "ドキュメント (>{0})"},
        {"ExtractPanel.unusedConcepts", "{0} 個の未使用コンセプト"},
        {"ExtractPanel.concepts", "{0} 個のコンセプト"},
        {"ExtractPanel.unusedTypes", "{0} 個の未使用タイプ"},
        {"ExtractPanel.types", "{0} 個のタイプ"},
        {"ExtractPanel.matchContainsTooltip", "%{0}%"},
        {"ExtractPanel.matchStartWithTooltip", "{0}%"},
        {"ExtractPanel.matchEndsWithTooltip", "%{0}"},
        {"ExtractPanel.matchExactWithTooltip", "{0}"},
        {"ExtractPanel.rankMax", "フィルターによって {0} 個の一致コンセプト ({1} 個のうち) が特定されました (最大ランクに一致)"},
        {"value_and_percent", "{0} ({1}%)"},
        {
            "PredefinedCategoriesImport.MissingLevelError",
            "セル {0} のレベルがありません"
        },
        {
            "PredefinedCategoriesImport.InvalidLevelError",
            "セル {0} のレベルが無効です"
        },
        {
            "PredefinedCategoriesImport.InvalidIndentationError",
            "行 {0} のインデントが無効です"
        },
        {
            "PredefinedCategoriesImport.MissingCodeError",
            "セル {0} のコードがありません"
        },
        {
            "PredefinedCategoriesImport.MissingCodeInRowError",
            "行 {0} のコードがありません"
        },
        {
            "PredefinedCategoriesImport.DuplicateCodeError",
            "セル {0} のコードが重複しています"
        },
        {
            "PredefinedCategoriesImport.MissingCategoryError",
            "セル {0} にカテゴリーがありません"
        },
        {
            "PredefinedCategoriesImport.MissingCategoryInRowError",
            "行 {0} にカテゴリーがありません"
        },
        {
            "PredefinedCategoriesImport.UnattachableKeywordError",
            "セル {0} のキーワードが含まれるカテゴリーを判別できません。"
        },
        {
            "PredefinedCategoriesImport.InfoBox.StartImportAtRow",
            "インポート開始行: {0}"
        },
        {
            "PredefinedCategoriesImport.InfoBox.FileContainsCodes",
            "ファイルにコードを含む: {0}"
        },
        {
            "PredefinedCategoriesImport.InfoBox.Yes",
            "はい"
        },
        {
            "PredefinedCategoriesImport.InfoBox.No",
            "いいえ"
        },
        {
            "PredefinedCategoriesImport.InfoBox.FormatDetected",
            "検出された形式: {0}"
        },
        {
            "PredefinedCategoriesImport.InfoBox.FormatSelected",
            "選択された形式: {0}"
        },
        {
            "TextAnalysisPackage.CannotWriteToFileError",
            "エラーが発生したため、ファイルを \n{0} に書き込むことができませんでした。\n別のファイル名または場所を選択し、再試行してください。"
        },
        {
            "TextAnalysisPackage.CannotWriteToFileTitle",
            "ファイルへの書き込みエラー"
        }
    };

}
