package com.qualara.rosetta.resources.session;

import com.qualara.copyright.Copyright;

import java.util.ListResourceBundle;

/**
 * The annotation only embeds the notice text in the class. It has no effect on how messages are
 * looked up.
 */
@Copyright( "\r\n" + "\r\n" + "Licensed Materials - Property of ExampleCo\r\n"
			+ "\r\n" + "ExampleCo Products: Text Analytics\r\n" + "\r\n"
			+ "(C) Copyright ExampleCo 2003, 2011\r\n" + "\r\n"
			+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n"
			+ "Schedule Contract with ExampleCo.\r\n" + "\r\n" )

/**
 * The GUI and error messages shown in the Rosetta package. The Japanese version.
 */
public class MessagesBundle_ja extends ListResourceBundle
{
	/**
	 * Returns the content table
	 * 
	 * @return The contents
	 */
	public Object[][] getContents(){
		// Returns the shared static table itself, not a copy. The {0} placeholder in each progress
		// text must be kept when it is translated, or the percentage is not shown. Keys must match
		// the other locales exactly.
		return contents;
	}

	// The contents of the 2d array are in the following format:
	// The first object will be the key
	// The second object will be the value
	// Use double quotation marks around the strings, even if they are
	// ints
	static final Object[][] contents={
		{ "ServerMessage.Initializing", "初期化中" }, { "ServerMessage.Completed", "完了" },
		{ "1900", "データの取り込み {0}%" },
		{ "1901", "前処理 {0}%" },
		{ "1902", "抽出 {0}%" },
		{ "1903", "強制語の追加 {0}%" },
		{ "1904", "タイプの識別 {0}%" },
		{ "1905", "再グループ化 {0}%" },
		{ "1906", "インデックス付け {0}%" },
		{ "1907", "結果の取得 {0}%" },
		{ "1908", "インデックスの作成 {0}%" },
		{ "1909", "カテゴリーへのドキュメントの割り当て {0}%" },
		{ "1910", "CONCEPT MAP INDEX {0}%" },
		{ "1191", "エンコード変換中に問題が発生しました" },
		{ "1292", "ドキュメント ID に関連付けられたパスがありません" },
		{ "1187", "キャッシュ レコードがパスに対応していません" },
		{ "1192", "問題のフィルタリング" },
		{ "1289", "ファイルの読み込み中にエラーが発生しました。" },
		{ "1188", "スキップされたドキュメント" },
		{ "1189", "処理するファイルがありません" },
		{ "1299", "定型表現の正規表現が見つかりませんでした" },
		{ "1300", "定型表現の正規表現マクロが見つかりませんでした" },
		{ "1301", "正規表現の記述が不正です" },
		{ "1303", "定型表現一致の問題" },
		{ "2900", "読み込み中 {0}%" },
		{ "2901", "リンク中 {0}%" },
		{ "2902", "構築中 {0}%" },
		{ "2001", "要素のコンテナー オーバーフロー" },
		{ "2002", "メモリーが不足しています。 必要な領域 (オブジェクト、サイズ) を保持できません" } };
}
