/*
 * Supplies Japanese text for the session error keys shared with the other error bundles.
 * ResourceBundle.getBundle chooses this class for a Japanese locale, ListResourceBundle loads the
 * rows from getContents into a map on first lookup, and any absent key is resolved by the parent
 * bundle.
 */
package com.qualara.rosetta.resources.session;

import com.qualara.copyright.Copyright;

import java.util.ListResourceBundle;

@Copyright("\r\n" + 
		"\r\n" + 
		"Licensed Materials - Property of IBM\r\n" + 
		"\r\n" + 
		"IBM SPSS Products: Text Analytics\r\n" + 
		"\r\n" + 
		"(C) Copyright IBM Corp. 2003, 2011\r\n" + 
		"\r\n" + 
		"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" + 
		"Schedule Contract with IBM Corp.\r\n" + 
		"\r\n")

public class ErrorsBundle_ja extends ListResourceBundle {

	/**
	 * ListResourceBundle calls this once, on the first key request, and keeps its own copy of the
	 * rows.
	 */
	public Object[][] getContents() {
		// Returns the static array without copying it.
		return contents;
	}

	/**
	 * Keys must match the other bundles exactly, or lookups fall back to the parent text.
	 * Placeholders may appear in any order because the caller fixes the argument order:
	 * Invocation.CommandfileMismatchedQuotes puts {1} (the file) before {0} (the line). With 12
	 * and "cmds.txt" it reads the file name first and the line number 12 after it. Quoted
	 * arguments use 「」 brackets instead of doubled quotes, so no apostrophe escaping is needed
	 * here.
	 */
	static final Object[][] contents = {
			{"FILE_AccessDenied", "アクセスが拒否されました"},
            {"FILE_FileNotFound", "ファイルが見つかりません"} ,
            {"FILE_UnrecognizedFormat", "認識できないファイル・フォーマットです"},
            {"FILE_BadType", "ファイルのタイプが間違っています"},
            {"FILE_BadVersion", "このファイルにはバージョンが欠損しているか、互換性のないバージョンがあります"},
            {"FILE_BadClass", "ファイル内に無効な、または不明なオブジェクトがあります"},
            {"FILE_WriteError", "ファイルの書き込みエラー"},
            {"FILE_ReadError", "ファイルの読み取りエラー"},
            {"FILE_UnknownError", "ファイル内のエラー"},
            {"FILE_NoDetails", "(詳細情報はありません)"},
            {"Invocation.UnknownArgument", "引数「{0}」を認識できません"},
            {"Invocation.IncompatibleArgument", "引数「{0}」と引数「{1}」に互換性がありません"},
            {"Invocation.SingletonArgument", "引数「{0}」は重複しており無効です"},
            {"Invocation.MissingValue", "フラグ「{0}」の値が欠落しています"},
            {"Invocation.InvalidValue", "値「{0}」(フラグ「{1}」) は無効です"},
            {"Invocation.InvalidParameter", "パラメーター「{0}」は無効です"},
            {"Invocation.DeprecatedArgument", "引数「{0}」は廃止されているため、無視されました"},
			{"Invocation.InvalidLicence", "ライセンス・エラー: {0}"},
			{"Invocation.CemiInstall", "CEMI ファイル「{0}」のインストール中にエラーが発生しました \n{1}"},
			{"Invocation.CommandfileMismatchedQuotes", "コマンド・ファイル「{1}」の行 {0} に一致しない引用符があります"},
			{"LICENCE_SC_ERR_NOKEYFILE", "ライセンス・キーが見つかりません"},
			{"LICENCE_SC_ERR_INVALIDKEY", "ライセンス・キーが見つかりましたが、破損しているか無効です"},
			{"LICENCE_SC_ERR_EXPIREDKEY", "ライセンス・キーの有効期限が切れています"},
			{"LICENCE_SC_ERR_EXCESSUSERS", "ネットワーク・ライセンスの最大ユーザー数を超過しています"},
			{"LICENCE_SC_ERR_LICVERSION", "ライセンスのバージョンが間違っています"},
			{"LICENCE_SC_ERR_PLATFORM", "ライセンス・キーがこのプラットフォームでは無効です"},
			{"LICENCE_SC_ERR_RELEASE", "ライセンス・キーがこのリリースでは無効です"},
			{"LICENCE_SC_ERR_NOTCD", "ライセンス・キーが CD-ROM (廃止) に制限されています"},
			{"LICENCE_SC_ERR_SERVERDOWN", "ライセンス・サーバーが使用できません"},
			{"LICENCE_SC_ERR_NETWORKPROBLEM", "ライセンス・サーバーと通信できません"},
			{"LICENCE_SC_ERR_MISCKEY", "各種 ELAN 関連エラー"},
			{"LICENCE_SC_ERR_TERMINALSERVER", "ターミナル・サーバー上にユーザー・ライセンスが 1 つしかありません"},
			{"LICENCE_SC_ERR_DONGLEMISSING", "ドングルがないか不正です"},
		
			{"LICENCE_SC_ERR_DONGLEDRIVER", "ドングル・ドライバーにアクセスできません"},
			{"LICENCE_SC_ERR_DONGLEDLL", "sp32w.dll をロードできません"},
			{"LICENCE_SC_ERR_DONGLEMISC", "各種ドングル関連エラー"},
			{"LICENCE_UI_OPTION_NOT_ENABLED", "このライセンス・キーでは UI を使用できません。バッチ処理のみが可能なライセンス・キーです"},
		
	};
}
