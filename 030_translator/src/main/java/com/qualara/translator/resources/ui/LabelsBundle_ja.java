/*
 * Holds the Japanese text for the translation panel. ResourceBundle.getBundle chooses it for a
 * Japanese locale, and the base LabelsBundle answers keys absent here. The Japanese characters are
 * written directly in the literals, so the file must be compiled with the encoding it was saved
 * in. The mnemonic row keeps KeyEvent.VK_T although the label 翻訳 has no Latin T. As in every
 * locale, the NoLWServerWasDetectedOn value ends with a space.
 */
package com.qualara.translator.resources.ui;

import java.awt.event.KeyEvent;
import java.util.ListResourceBundle;

/**
 * The labels to appear on various controls in the GUI.
 * 
 */
public class LabelsBundle_ja extends ListResourceBundle {

    /** The images directory. */
    static final String IMAGES_DIR = "com/qualara/www/resources/images/";

    /** The contents of the resource. */
    static final Object[][] contents = {
        { "TranslationPanel.Translation", "翻訳"},
        { "TranslationPanel.Translation_KEY", new Integer(KeyEvent.VK_T)},
        { "TranslationPanel.Translation_TOOLTIP", "翻訳"},
        { "TranslationPanel.TranslationAccuracy", "翻訳の精度(1 = 速度優先 3 = 品質優先)"},
        { "TranslationPanel.LanguagePairConnection", "言語ペア"},
        { "TranslationPanel.touchPointName", "タッチ ポイント"},
        { "TranslationPanel.NewServerConnection", "<新規サーバー接続...>"},
        { "TranslationPanel.Choose", "選択"},
        { "TranslationPanel.Hostname", "ホスト名"},
        { "TranslationPanel.Port", "ポート"},
        { "TranslationPanel.Connect", "接続"},
        { "TranslationPanel.ServerURL", "サーバー URL"},
        { "TranslationPanel.UserID", "ユーザー ID"},
        { "TranslationPanel.AccountID", "アカウント ID"},
        { "TranslationPanel.APIKey", "API キー"},
        { "TranslationPanel.TranslateFrom", "翻訳元"},
        { "TranslationPanel.IntoEnglish", "英語に"},
        { "TranslationPanel.Settings", "設定"},
        { "TranslationPanel.Localhost", "ローカル ホスト (ローカル)"},
        { "TranslationPanel.NetworkLocation", "ネットワークの場所 (WAN)"},
        { "TranslationPanel.OnlineService", "オンライン サービス (インターネット)"},
        { "TranslationPanel.TranslationUseCustomDictionary", "ユーザー辞書を使う"},
        { "TranslationPanel.TranslationDictionaryName", "辞書名"},
        { "TranslationPanel.SaveAndReuse", "可能な場合、以前の翻訳テキストを保存して再利用"},
        { "TranslationPanel.Label", "ラベル"},
        { "TranslationPanel.NoServerConnection", "サーバーに接続していません"},
        { "TranslationPanel.NoServerDetected", "サーバーが検出されませんでした"},
        { "TranslationPanel.CheckWithYourAdministrator", "管理者に確認してください。"},
        { "TranslationPanel.NoLWServerWasDetectedOn", "Language Weaver (TM) Serverが検出されませんでした "},
        { "TranslationPanel.TheLWServerCannotBeReachedAtThisTime", "現在 Language Weaver Server にアクセスできません"},
        { "TranslationPanel.TryAgainOrCheckTheServerSettings", "もう一度実行するかサーバー設定を確認してください"},
        { "TranslationPanel.PleaseWaitRetrievingLanguagePairs", "しばらくお待ちください。言語ペアを取得しています..."},
        { "TranslationPanel.LoadingLanguagePairs", "言語ペアをロードしています..."},
        { "TranslationPanel.LoadingTouchPoints", "タッチ ポイントをロードしています..."},
        { "TranslationPanel.TranslateNode", "翻訳ノード"},
    };

    /**
     * {@inheritDoc}
     */
    @Override
    public Object[][] getContents() {
        // The table is read into the bundle's lookup map on first use. A key spelled differently
        // from the base bundle would not override the base entry. getString on
        // TranslationPanel.Translation_KEY throws ClassCastException, since its value is an
        // Integer.
        return contents;
    }

}
