/*
 * Builds a fixed table once, when the class is initialized, that maps type names to
 * slash-separated resource paths of icon images under one images directory, and returns that table
 * through a single static getter. Many names share one icon. Alternate spellings, spaced and
 * unspaced forms, words in other languages and whole Japanese labels all lead to a small set of
 * image files. Nothing here loads an image or normalizes a lookup key, so callers must pass a name
 * in exactly the stored form, and a name with no entry gives null from HashMap.get. The static
 * block finishes before any code can reach the getter, so callers need no setup call to see a
 * filled map.
 */
package com.qualara.rosetta.ui.panel.tla;

import java.util.HashMap;

/**
 * This class maintains a map between a type name and the resource path of its icon.
 */
public class TLATypesMapping {

    /**
     * Relative prefix ending in a slash, so each value is a plain concatenation. For "age" the
     * stored value is "com/qualara/rosetta/resources/session/images/type_age.png". There is no
     * leading slash. Because the prefix is a compile-time constant, each concatenation below is a
     * constant expression as well.
     */
    final static String IMAGES_DIR = "com/qualara/rosetta/resources/session/images/";

    /**
     * The single shared table. The final modifier fixes only the reference, and the contents stay
     * mutable. The getter returns this same instance, so a put or remove by any caller changes
     * what every other caller sees. HashMap keeps no order, so iterating it will not follow the
     * order of the puts below, and it adds no synchronization of its own.
     */
    protected final static HashMap<String, String> typeHashMap = new HashMap<String, String>();

    static {
        // English keys are all lower case with words run together, while file names keep their
        // camel case. A key therefore cannot be derived from its file name, and each pair must be
        // written out. Lookup is exact and case-sensitive: "AccountNumber" finds nothing here and
        // get returns null.
        typeHashMap.put("accountnumber",IMAGES_DIR + "type_accountNumbers.png");
        typeHashMap.put("action",IMAGES_DIR + "type_action.png");
        typeHashMap.put("actionnouns",IMAGES_DIR + "type_actionNouns.png");
        typeHashMap.put("actionsagainsthumans",IMAGES_DIR + "type_actionsHuman.png");
        // Several keys point at an icon that another key already uses; here two names share
        // type_actionsHuman.png. Adding an alias needs only a new put with the existing path, and
        // no new image file.
        typeHashMap.put("agressions",IMAGES_DIR + "type_actionsHuman.png");
        typeHashMap.put("actionsagainstplaces",IMAGES_DIR + "type_actionsPlaces.png");
        typeHashMap.put("attaques",IMAGES_DIR + "type_actionsPlaces.png");
        typeHashMap.put("activeverbs",IMAGES_DIR + "type_activeVerbs.png");
        typeHashMap.put("address",IMAGES_DIR + "type_address.png");
        typeHashMap.put("administrative",IMAGES_DIR + "type_administrative.png");
        typeHashMap.put("administratif",IMAGES_DIR + "type_administrative.png");
        typeHashMap.put("age",IMAGES_DIR + "type_age.png");
        typeHashMap.put("airlines",IMAGES_DIR + "type_airlines.png");
        // Keys may contain accented letters, and matching is by exact string equality. A caller
        // must supply the accent as stored, because the same word spelled with a plain "e" has no
        // entry.
        typeHashMap.put("compagniesaériennes",IMAGES_DIR + "type_airlines.png");
        typeHashMap.put("alias",IMAGES_DIR + "type_alias.png");
        typeHashMap.put("aminoacid",IMAGES_DIR + "type_aminoacid.png");
        typeHashMap.put("asc",IMAGES_DIR + "type_asc.png");
        typeHashMap.put("associate",IMAGES_DIR + "type_associate.png");
        typeHashMap.put("associé",IMAGES_DIR + "type_associate.png");
        typeHashMap.put("budget",IMAGES_DIR + "type_budget.png");
        typeHashMap.put("chemicals",IMAGES_DIR + "type_chemicals.png");
        typeHashMap.put("contact",IMAGES_DIR + "type_contact.png");
        typeHashMap.put("contextual",IMAGES_DIR + "type_contextual.png");
        // Both the spaced and the unspaced form are stored, so a name reaches the same icon
        // whether or not its space was removed before lookup. The negative, positive and uncertain
        // qualifier keys repeat this pattern.
        typeHashMap.put("contextual qualifier",IMAGES_DIR + "type_contextualQualifier.png");
        typeHashMap.put("contextualqualifier",IMAGES_DIR + "type_contextualQualifier.png");
        typeHashMap.put("criminalproceedings",IMAGES_DIR + "type_criminalProceedings.png");
        typeHashMap.put("justice",IMAGES_DIR + "type_criminalProceedings.png");
        typeHashMap.put("currency",IMAGES_DIR + "type_currency.png");
        typeHashMap.put("date",IMAGES_DIR + "type_date.png");
        typeHashMap.put("des",IMAGES_DIR + "type_des.png");
        typeHashMap.put("digit",IMAGES_DIR + "type_digit.png");
        typeHashMap.put("email",IMAGES_DIR + "type_email.png");
        typeHashMap.put("events",IMAGES_DIR + "type_events.png");
        typeHashMap.put("evènement",IMAGES_DIR + "type_events.png");
        // The value need not share the key's base name. "finance" maps to type_financev2.png, so
        // the file name must be read from the value and never rebuilt from the key. The same holds
        // for "function", "status", "delivery" and "cards".
        typeHashMap.put("finance",IMAGES_DIR + "type_financev2.png");
        typeHashMap.put("fraud",IMAGES_DIR + "type_fraud.png");
        typeHashMap.put("fraude",IMAGES_DIR + "type_fraud.png");
        typeHashMap.put("gene",IMAGES_DIR + "type_gene.png");
        typeHashMap.put("geneontology",IMAGES_DIR + "type_geneontology.png");
        typeHashMap.put("intention",IMAGES_DIR + "type_intention.png");
        typeHashMap.put("ip",IMAGES_DIR + "type_ip.png");
        typeHashMap.put("it",IMAGES_DIR + "type_it.png");
        typeHashMap.put("location",IMAGES_DIR + "type_location.png");
        typeHashMap.put("manufacturer",IMAGES_DIR + "type_manufacturer.png");
        typeHashMap.put("media",IMAGES_DIR + "type_media.png");
        typeHashMap.put("money",IMAGES_DIR + "type_money.png");
        typeHashMap.put("name",IMAGES_DIR + "type_name.png");
        typeHashMap.put("person",IMAGES_DIR + "type_name.png");
        // A key can also fall back to the generic type_other.png icon instead of a specific one.
        // "personnel" does so, unlike "person" just above, which uses type_name.png.
        typeHashMap.put("personnel",IMAGES_DIR + "type_other.png");
        typeHashMap.put("nationality",IMAGES_DIR + "type_nationality.png");
        typeHashMap.put("nationalité",IMAGES_DIR + "type_nationality.png");
        typeHashMap.put("negative",IMAGES_DIR + "type_negative.png");
        typeHashMap.put("negativeattitude",IMAGES_DIR + "type_negativeAttitude.png");
        typeHashMap.put("negativebudget",IMAGES_DIR + "type_negativeBudget.png");
        typeHashMap.put("negativecompetence",IMAGES_DIR + "type_negativeCompetence.png");
        typeHashMap.put("negativefeeling",IMAGES_DIR + "type_negativeFeeling.png");
        typeHashMap.put("negativefunctioning",IMAGES_DIR + "type_negativeFunctioning.png");
        typeHashMap.put("negative qualifier",IMAGES_DIR + "type_negativeQualifier.png");
        typeHashMap.put("negativequalifier",IMAGES_DIR + "type_negativeQualifier.png");
        typeHashMap.put("opinion",IMAGES_DIR + "type_opinion.png");
        typeHashMap.put("organization",IMAGES_DIR + "type_organization.png");
        typeHashMap.put("passiveverbs",IMAGES_DIR + "type_passiveVerbs.png");
        typeHashMap.put("percent",IMAGES_DIR + "type_percent.png");
        typeHashMap.put("phonenumber",IMAGES_DIR + "type_phoneNumber.png");
        typeHashMap.put("places",IMAGES_DIR + "type_places.png");
        typeHashMap.put("bâtiments",IMAGES_DIR + "type_places.png");
        typeHashMap.put("positive",IMAGES_DIR + "type_positive.png");
        typeHashMap.put("positiveattitude",IMAGES_DIR + "type_positiveAttitude.png");
        typeHashMap.put("positivebudget",IMAGES_DIR + "type_positiveBudget.png");
        typeHashMap.put("positivecompetence",IMAGES_DIR + "type_positiveCompetence.png");
        typeHashMap.put("positivefeeling",IMAGES_DIR + "type_positiveFeeling.png");
        typeHashMap.put("positivefunctioning",IMAGES_DIR + "type_positiveFunctioning.png");
        typeHashMap.put("positive qualifier",IMAGES_DIR + "type_positiveQualifier.png");
        typeHashMap.put("positivequalifier",IMAGES_DIR + "type_positiveQualifier.png");
        typeHashMap.put("product",IMAGES_DIR + "type_product.png");
        typeHashMap.put("products",IMAGES_DIR + "type_product.png");
        typeHashMap.put("reason",IMAGES_DIR + "type_reason.png");
        typeHashMap.put("relative",IMAGES_DIR + "type_relative.png");
        typeHashMap.put("famille",IMAGES_DIR + "type_relative.png");
        typeHashMap.put("sector",IMAGES_DIR + "type_sector.png");
        typeHashMap.put("situ",IMAGES_DIR + "type_situ.png");
        typeHashMap.put("socialsecuritynumber",IMAGES_DIR + "type_socialSecurityNumber.png");
        typeHashMap.put("specialdates",IMAGES_DIR + "type_specialDates.png");
        typeHashMap.put("supportverbs",IMAGES_DIR + "type_supportVerbs.png");
        typeHashMap.put("term",IMAGES_DIR + "type_term.png");
        typeHashMap.put("terrorist",IMAGES_DIR + "type_terrorist.png");
        typeHashMap.put("terroriste",IMAGES_DIR + "type_terrorist.png");
        typeHashMap.put("time",IMAGES_DIR + "type_time.png");
        typeHashMap.put("training",IMAGES_DIR + "type_training.png");
        typeHashMap.put("transportation",IMAGES_DIR + "type_transportation.png");
        typeHashMap.put("transport",IMAGES_DIR + "type_transportation.png");
        typeHashMap.put("travel",IMAGES_DIR + "type_travel.png");
        typeHashMap.put("voyage",IMAGES_DIR + "type_travel.png");
        typeHashMap.put("uncertain",IMAGES_DIR + "type_uncertain.png");
        typeHashMap.put("uncertain qualifier",IMAGES_DIR + "type_uncertainQualifier.png");
        typeHashMap.put("uncertainqualifier",IMAGES_DIR + "type_uncertainQualifier.png");
        typeHashMap.put("unknown",IMAGES_DIR + "type_unknown.png");
        typeHashMap.put("url",IMAGES_DIR + "type_url.png");
        typeHashMap.put("weaponry",IMAGES_DIR + "type_weaponry.png");
        typeHashMap.put("armes",IMAGES_DIR + "type_weaponry.png");
        typeHashMap.put("weaponryactions",IMAGES_DIR + "type_weaponryActions.png");
        // The hyphen is part of the key, so only "weights-measures" matches. A form with a space
        // or with no separator has no entry.
        typeHashMap.put("weights-measures",IMAGES_DIR + "type_weightsMeasures.png");
        // This key keeps the "type_" prefix that the others drop. It leads to the same
        // type_other.png file that "personnel", "newtype", "type 1" and "type1" use.
        typeHashMap.put("type_other",IMAGES_DIR + "type_other.png");
        typeHashMap.put("agentnouns",IMAGES_DIR + "type_agentNouns.png");
        typeHashMap.put("function",IMAGES_DIR + "type_functionv2.png");
        typeHashMap.put("fonction",IMAGES_DIR + "type_functionv2.png");
        typeHashMap.put("newtype",IMAGES_DIR + "type_other.png");
        typeHashMap.put("type 1",IMAGES_DIR + "type_other.png");
        typeHashMap.put("type1",IMAGES_DIR + "type_other.png");
        typeHashMap.put("activity",IMAGES_DIR + "type_activity.png");
        // "activity" and "status" get different files, type_activity.png and type_activityv2.png,
        // so similar file names do not mean shared keys.
        typeHashMap.put("status",IMAGES_DIR + "type_activityv2.png");
        typeHashMap.put("market",IMAGES_DIR + "type_market.png");
        typeHashMap.put("stockexchange",IMAGES_DIR + "type_stockexchange.png");
        typeHashMap.put("delivery",IMAGES_DIR + "type_deliveryv2.png");
        typeHashMap.put("immatriculation",IMAGES_DIR + "type_deliveryv2.png");
        typeHashMap.put("communication",IMAGES_DIR + "type_communication.png");
        typeHashMap.put("units",IMAGES_DIR + "type_units.png");
        typeHashMap.put("currencies",IMAGES_DIR + "type_currencies.png");
        typeHashMap.put("careerprogression",IMAGES_DIR + "type_careerprogression.png");
        typeHashMap.put("retention",IMAGES_DIR + "type_retention.png");
        typeHashMap.put("management",IMAGES_DIR + "type_management.png");
        typeHashMap.put("benefits",IMAGES_DIR + "type_benefits.png");
        typeHashMap.put("workenvironment",IMAGES_DIR + "type_workenvironment.png");
        typeHashMap.put("workschedule",IMAGES_DIR + "type_workschedule.png");
        typeHashMap.put("corporatelife",IMAGES_DIR + "type_corporatelife.png");
        typeHashMap.put("assessment",IMAGES_DIR + "type_assessment.png");
        typeHashMap.put("recruitment",IMAGES_DIR + "type_recruitment.png");
        typeHashMap.put("personaltreatment",IMAGES_DIR + "type_personaltreatment.png");
        typeHashMap.put("employeeactivities",IMAGES_DIR + "type_employeeactivities.png");
        typeHashMap.put("procedures",IMAGES_DIR + "type_procedures.png");
        typeHashMap.put("followup",IMAGES_DIR + "type_followup.png");
        typeHashMap.put("teamwork",IMAGES_DIR + "type_teamwork.png");
        typeHashMap.put("coworkers",IMAGES_DIR + "type_coworkers.png");
        typeHashMap.put("features",IMAGES_DIR + "type_features.png");
        typeHashMap.put("documentation",IMAGES_DIR + "type_documentation.png");
        typeHashMap.put("buying",IMAGES_DIR + "type_buying.png");
        typeHashMap.put("usability",IMAGES_DIR + "type_usability.png");
        typeHashMap.put("performance",IMAGES_DIR + "type_performance.png");
        typeHashMap.put("characteristics",IMAGES_DIR + "type_characteristics.png");
        typeHashMap.put("registration",IMAGES_DIR + "type_registration.png");
        typeHashMap.put("businesshours",IMAGES_DIR + "type_businesshours.png");
        // "contact" was already put earlier with this same path. HashMap.put replaces the value of
        // an existing key, so this call leaves the size unchanged and the lookup result the same.
        typeHashMap.put("contact",IMAGES_DIR + "type_contact.png");
        typeHashMap.put("language",IMAGES_DIR + "type_language.png");
        typeHashMap.put("customersupport",IMAGES_DIR + "type_customersupport.png");
        typeHashMap.put("store",IMAGES_DIR + "type_store.png");
        typeHashMap.put("customer",IMAGES_DIR + "type_customer.png");
        typeHashMap.put("waittime",IMAGES_DIR + "type_waittime.png");
        typeHashMap.put("delay",IMAGES_DIR + "type_delay.png");
        typeHashMap.put("workmanship",IMAGES_DIR + "type_workmanship.png");
        typeHashMap.put("people",IMAGES_DIR + "type_people.png");
        typeHashMap.put("insured",IMAGES_DIR + "type_insured.png");
        typeHashMap.put("damage",IMAGES_DIR + "type_damage.png");
        typeHashMap.put("papers",IMAGES_DIR + "type_papers.png");
        typeHashMap.put("resolution",IMAGES_DIR + "type_resolution.png");
        typeHashMap.put("insurance",IMAGES_DIR + "type_insurance.png");
        typeHashMap.put("medicalcondition",IMAGES_DIR + "type_medicalcondition.png");
        typeHashMap.put("letter",IMAGES_DIR + "type_letter.png");
        // The key's base name differs from its file. It maps to type_phone.png, which no other key
        // here uses.
        typeHashMap.put("téléphones",IMAGES_DIR + "type_phone.png");
        typeHashMap.put("accounts",IMAGES_DIR + "type_accounts.png");
        typeHashMap.put("misbehavior",IMAGES_DIR + "type_misbehavior.png");
        typeHashMap.put("request",IMAGES_DIR + "type_request.png");
        typeHashMap.put("cards",IMAGES_DIR + "type_cardsv2.png");
        typeHashMap.put("website",IMAGES_DIR + "type_website.png");
        typeHashMap.put("peril",IMAGES_DIR + "type_peril.png");
        typeHashMap.put("parts",IMAGES_DIR + "type_parts.png");
        typeHashMap.put("video",IMAGES_DIR + "type_video.png");
        typeHashMap.put("picture",IMAGES_DIR + "type_picture.png");
        typeHashMap.put("color",IMAGES_DIR + "type_color.png");

        // Japanese TLA
        typeHashMap.put("地名",IMAGES_DIR + "type_location.png");
        // Keys from here on are Japanese labels. The first three reuse the icons of "location",
        // "name" and "organization" above, so each label and its matching English key show the
        // same image.
        typeHashMap.put("人名",IMAGES_DIR + "type_name.png");
        typeHashMap.put("組織名",IMAGES_DIR + "type_organization.png");
        // These labels get icons of their own with a type_jp_ prefix, and no English key uses
        // them.
        typeHashMap.put("名詞",IMAGES_DIR + "type_jp_noun.png");
        typeHashMap.put("形容詞",IMAGES_DIR + "type_jp_adjective.png");
        typeHashMap.put("動詞",IMAGES_DIR + "type_jp_verb.png");
        typeHashMap.put("形容動詞",IMAGES_DIR + "type_jp_AdjectiveVerb.png");
        typeHashMap.put("その他",IMAGES_DIR + "type_jp_other.png");
        typeHashMap.put("\"\\u8A55\\u4FA1\\u306A\\u3057 - \\u8A55\\u4FA1\\u306A\\u3057\"",IMAGES_DIR + "type_sense_none.png");
        // Labels of the form "prefix - detail" are stored whole, including the spaces around the
        // dash. Every label here whose prefix is 良い maps to type_positive.png, the same icon as
        // the English key "positive".
        typeHashMap.put("良い - 嬉しい",IMAGES_DIR + "type_positive.png");
        typeHashMap.put("良い - 吉報",IMAGES_DIR + "type_positive.png");
        typeHashMap.put("良い - 幸運",IMAGES_DIR + "type_positive.png");
        typeHashMap.put("良い - 安心",IMAGES_DIR + "type_positive.png");
        typeHashMap.put("\"\\u826F\\u3044 - \\u5E78\\u798F\"",IMAGES_DIR + "type_positive.png");
        typeHashMap.put("良い - 祝福",IMAGES_DIR + "type_positive.png");
        typeHashMap.put("良い - 感謝",IMAGES_DIR + "type_positive.png");
        typeHashMap.put("良い - 感動",IMAGES_DIR + "type_positive.png");
        typeHashMap.put("良い - 満足",IMAGES_DIR + "type_positive.png");
        typeHashMap.put("良い - 快い",IMAGES_DIR + "type_positive.png");
        typeHashMap.put("良い - 喜び全般",IMAGES_DIR + "type_positive.png");
        typeHashMap.put("良い - 期待",IMAGES_DIR + "type_positive.png");
        typeHashMap.put("良い - 楽しい",IMAGES_DIR + "type_positive.png");
        typeHashMap.put("良い - 可笑しい",IMAGES_DIR + "type_positive.png");
        typeHashMap.put("良い - 笑い",IMAGES_DIR + "type_positive.png");
        typeHashMap.put("良い - 楽しみ全般",IMAGES_DIR + "type_positive.png");
        typeHashMap.put("良い - 好き",IMAGES_DIR + "type_positive.png");
        typeHashMap.put("良い - 褒め・賞賛",IMAGES_DIR + "type_positive.png");
        typeHashMap.put("良い - 良い",IMAGES_DIR + "type_positive.png");
        // Every label prefixed 悪い maps to type_negative.png, the same file as the English key
        // "negative". Like the others, each detail must be listed separately, because nothing
        // splits the label at the dash.
        typeHashMap.put("悪い - 怒り",IMAGES_DIR + "type_negative.png");
        typeHashMap.put("悪い - お叱り",IMAGES_DIR + "type_negative.png");
        typeHashMap.put("悪い - 不満",IMAGES_DIR + "type_negative.png");
        typeHashMap.put("悪い - 軽蔑",IMAGES_DIR + "type_negative.png");
        typeHashMap.put("悪い - 恨み",IMAGES_DIR + "type_negative.png");
        typeHashMap.put("悪い - 批判",IMAGES_DIR + "type_negative.png");
        typeHashMap.put("悪い - 不快",IMAGES_DIR + "type_negative.png");
        typeHashMap.put("悪い - 怒り全般",IMAGES_DIR + "type_negative.png");
        typeHashMap.put("悪い - 悲しい",IMAGES_DIR + "type_negative.png");
        typeHashMap.put("悪い - 凶報",IMAGES_DIR + "type_negative.png");
        typeHashMap.put("悪い - 不運",IMAGES_DIR + "type_negative.png");
        typeHashMap.put("悪い - 諦め",IMAGES_DIR + "type_negative.png");
        typeHashMap.put("悪い - 残念",IMAGES_DIR + "type_negative.png");
        typeHashMap.put("悪い - 謝罪",IMAGES_DIR + "type_negative.png");
        typeHashMap.put("悪い - 落胆",IMAGES_DIR + "type_negative.png");
        typeHashMap.put("悪い - 淋しい",IMAGES_DIR + "type_negative.png");
        typeHashMap.put("悪い - 哀れみ",IMAGES_DIR + "type_negative.png");
        typeHashMap.put("悪い - ショック",IMAGES_DIR + "type_negative.png");
        typeHashMap.put("悪い - 後悔",IMAGES_DIR + "type_negative.png");
        typeHashMap.put("悪い - 困っている",IMAGES_DIR + "type_negative.png");
        typeHashMap.put("悪い - 悩み",IMAGES_DIR + "type_negative.png");
        typeHashMap.put("悪い - 悲しみ全般",IMAGES_DIR + "type_negative.png");
        typeHashMap.put("悪い - 恐怖",IMAGES_DIR + "type_negative.png");
        typeHashMap.put("悪い - 不安",IMAGES_DIR + "type_negative.png");
        typeHashMap.put("悪い - 嫌い",IMAGES_DIR + "type_negative.png");
        typeHashMap.put("悪い - 苦しい",IMAGES_DIR + "type_negative.png");
        typeHashMap.put("悪い - 悪い",IMAGES_DIR + "type_negative.png");
        // Within the その他 prefix, only this detail gets type_astonishment.png, and the rest, here
        // and further down, map to type_sense_other.png. The bare label その他 above maps to
        // type_jp_other.png instead, so the full string, not its prefix, decides the icon.
        typeHashMap.put("その他 - 驚き",IMAGES_DIR + "type_astonishment.png");
        typeHashMap.put("その他 - 要望",IMAGES_DIR + "type_sense_other.png");
        typeHashMap.put("その他 - お願い",IMAGES_DIR + "type_sense_other.png");
        typeHashMap.put("その他 - 疑問",IMAGES_DIR + "type_sense_other.png");
        typeHashMap.put("その他 - 問い合わせ",IMAGES_DIR + "type_sense_other.png");
        // Later additions interleave the prefixes in pairs, but they keep the same pattern: each
        // 良い label maps to the positive icon, each 悪い label to the negative one, and each その他
        // label to type_sense_other.png.
        typeHashMap.put("良い - 入会希望",IMAGES_DIR + "type_positive.png");
        typeHashMap.put("悪い - 退会希望",IMAGES_DIR + "type_negative.png");
        typeHashMap.put("良い - 美味しい",IMAGES_DIR + "type_positive.png");
        typeHashMap.put("悪い - 不味い",IMAGES_DIR + "type_negative.png");
        typeHashMap.put("良い - 売れた",IMAGES_DIR + "type_positive.png");
        typeHashMap.put("悪い - 売れていない",IMAGES_DIR + "type_negative.png");
        typeHashMap.put("良い - 効果が満足",IMAGES_DIR + "type_positive.png");
        typeHashMap.put("悪い - 効果が不満",IMAGES_DIR + "type_negative.png");
        typeHashMap.put("良い - 好評・人気",IMAGES_DIR + "type_positive.png");
        typeHashMap.put("悪い - 不評・不人気",IMAGES_DIR + "type_negative.png");
        typeHashMap.put("良い - 対応が早い",IMAGES_DIR + "type_positive.png");
        typeHashMap.put("悪い - 対応が遅い",IMAGES_DIR + "type_negative.png");
        typeHashMap.put("良い - 説明が良い",IMAGES_DIR + "type_positive.png");
        typeHashMap.put("悪い - 説明が悪い",IMAGES_DIR + "type_negative.png");
        typeHashMap.put("悪い - 返答なし",IMAGES_DIR + "type_negative.png");
        typeHashMap.put("悪い - 嫌がらせ",IMAGES_DIR + "type_negative.png");
        typeHashMap.put("良い - 金額への賞賛",IMAGES_DIR + "type_positive.png");
        typeHashMap.put("その他 - 激励",IMAGES_DIR + "type_sense_other.png");
        typeHashMap.put("良い - 体が良い状態", IMAGES_DIR + "type_positive.png");
        typeHashMap.put("良い - 対応が親切", IMAGES_DIR + "type_positive.png");
        typeHashMap.put("良い - 対応への賞賛", IMAGES_DIR + "type_positive.png");
        typeHashMap.put("悪い - 誹謗・中傷", IMAGES_DIR + "type_negative.png");
        typeHashMap.put("悪い - 対応が不親切", IMAGES_DIR + "type_negative.png");
        typeHashMap.put("悪い - 対応への不満", IMAGES_DIR + "type_negative.png");
        typeHashMap.put("悪い - 金額が不満", IMAGES_DIR + "type_negative.png");
        typeHashMap.put("悪い - 体が悪い状態", IMAGES_DIR + "type_negative.png");
        typeHashMap.put("その他 - 提案・忠告", IMAGES_DIR + "type_sense_other.png");
        typeHashMap.put("良い - 買いたい", IMAGES_DIR + "type_positive.png");
        typeHashMap.put("悪い - 買いたくない", IMAGES_DIR + "type_negative.png");
        typeHashMap.put("その他 - 勧誘", IMAGES_DIR + "type_sense_other.png");
    }

    /**
     * Returns the live table itself. Callers read entries with get(typeName) and receive null for
     * an unknown name, because this class adds no fallback to type_other.png on a miss. The static
     * block has finished before this method can run, so the returned map already holds every entry
     * put above.
     */
    public static HashMap<String, String> getTypeHashMap() {
        return typeHashMap;
    }
    
}
