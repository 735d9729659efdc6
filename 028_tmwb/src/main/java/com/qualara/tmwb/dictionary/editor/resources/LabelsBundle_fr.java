/*
 * French-language resource bundle that maps string keys to the labels, menu texts, dialog messages
 * and accessibility phrases of the dictionary editor. It also holds a few non-string values:
 * keyboard shortcuts as KeyStroke objects and one key code as a boxed integer.
 * ResourceBundle.getBundle selects this class for French locales through the _fr suffix of the
 * class name. Callers then read values with getString or getObject, and ListResourceBundle builds
 * its lookup table from the single array returned by getContents. Keys not found here are looked
 * up in the parent bundle chain. If none has them, the lookup throws MissingResourceException.
 */
package com.qualara.tmwb.dictionary.editor.resources;

import com.qualara.copyright.Copyright;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.ListResourceBundle;

import javax.swing.KeyStroke;

/**
 * The annotation attaches a fixed notice text to the class. ListResourceBundle never reads it, so
 * it has no effect on how keys resolve or on which values are returned.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class LabelsBundle_fr extends ListResourceBundle
{
	static final Object[][] contents = new Object[][]
	{
		// LOCALIZE THIS
		//DictionaryProject properties
		{"projectXXXAlreadyExists","Le modèle XXX existe déjà."},
		{"projectXXXNotFoundInTheDatabase","Modèle XXX introuvable dans la base de données."},
		{"errorGettingStatusForLibraryXXX","Erreur lors de l'obtention du statut de la bibliothèque XXX"},
		{"errorPublishingLibraryXXX","Erreur lors de la publication de la bibliothèque XXX"},
		{"errorUpdatingLibraryXXX","Erreur lors de la mise à jour de la bibliothèque XXX"},
		{"errorSavingProjectXXX","Erreur lors de l'enregistrement du modèle XXX"},
		{"errorRenamingProjectXXXtoYYY","Une erreur est survenue lorsque le modèle XXX a été renommé YYY"},
		{"errorOverwritingProjectXXX","Erreur lors du remplacement du modèle XXX"},
		{"saveChangesToProjectXXX","Enregistrer les modifications du modèle XXX"},
	    {"errorRenamingLibraryXXXtoYYY","Erreur lorsque la bibliothèque XXX a été renommée YYY"},
	    {"maxTypecodeXXXreached","Il y a trop de types dans votre modèle.\nLes projets ne peuvent pas contenir plus de 56 types définis par l'utilisateur.\nSupprimez les types en trop et recommencez."},
	    {"typecodeXXXnonlinguistic","Le Typecode XXX est déjà utilisé en tant qu'entité non linguistique"},
	    {"cannotOpenFileXXX","Impossible de trouver ou d'ouvrir le fichier XXX"},
	    
	    //Menu Options CEMI commands
	    {"l1", "Dictionnaire"},
		{"l2", "Couper"},
		{"l3", "Copier"},
		{"l4", "Coller"},
		{"l5", "Ajouter une ligne"},
		{"l6", "Insérer ligne"},
		{"l7", "Afficher la grille"},
		{"l8", "Ajuster cellules automatiquement"},

		//File menu
		{"l9","Fichier"},
		{"l10","Nouveau"},
		{"l11","Ouvrir"},
		{"l12","Enregistrer"},
		{"l13","Enregistrer sous"},
		{"l14","Imprimer"},
		{"l15","Propriétés"},
		{"l16","Jeux de dictionnaires récents"},
		{"l17","Importer"},
		{"l18","Exporter"},
		{"l19","Quitter"},
		{"l20","Editer"},
		{"l21","Annuler"},
		{"l22","Rétablir"},
		{"l23","Supprimer"},
		{"l24","Rechercher"},

		//Options menu
		{"I25","Forcer un terme ici"},
		{"l26","Ajouter à la relation"},
		{"l27","Ajouter aux exclusions"},
		{"l28", "Options"},
		
		//Tree Cell views
		{"l29","Types"},
		{"l30","Relations"},
		{"l31","Substitutions"},
		
		//Top-level menu items
        {"l33","Vue"},
        {"l34","Insérer"},
        
        //Menu CEMI commands
        {"l35","Type"},
        {"l36","Termes"},
        {"l37","Colonnes de la relation"},
        
        //Other menu items
        {"l38","Outils"},
        {"l39","Aide"},
        {"l40","Insérer des termes"},
        {"l41","Propriétés de la table"},
        {"l43", "Utiliser comme type"},
        {"l44", "Utiliser comme terme"},
        {"l45", "Insérer des colonnes"},
        {"l46", "Insérer type"},
        
		//Custom Color Dialog box
		{"CustomColorDialog.LABEL", "Boîte de dialogue des couleurs personnalisées"},
		
		//Sheet Headers
		{"optionalElements","Eléments facultatifs"},
		{"optional","Facultatif"},
		{"suffixes","Suffixes"},
		{"suffix","Suffixe"},
		{"empty","vide"},

		//Date.java
		{"unnamed","sans nom"},

		//Pattern.java
		{"pattern","Motif"},
		{"Name", "Nom :"},

		//Property.java
		{"User", "Utilisateur"},
		{"Date", "Date"},
		{"Term", "Terme"},
		{"Match", "Correspondance"},
		{"Type", "Type :"},
		{"Exclude_List", "Liste d'exclusions"},
		{"sentimentType", "Type de sentiment"},
		{"Kana", "Kana"},
		{"Target", "Cible"},
		{"Synonyms", "Synonymes"},
		{"synonyms", "Synonymes"},
		{"synonym", "Synonyme"},   
		
		
		{"entire_term", "terme entier"},
		{"Entire_term", "Terme entier"},        
		{"EntireTerm", "Terme entier"},
		{"Start","Démarrer"},
		{"End","Fin"},
		{"Any","N'importe lequel"},
		{"StartOrEnd","Début ou fin"},
		{"EntireAndStart", "Entier et début"},
		{"EntireAndEnd", "Entier et fin"},
		{"EntireAnd(StartOrEND)", "Entier et (début ou fin)"},
		{"Entire(noCompounds)", "Entier (pas de composés)"},

		//Search parts
		{"Find_What", "Rechercher"},
		{"Find", "Rechercher\u00a0:"},
		{"Close", "Fermer"},
		{"close", "Fermer"},
		{"Match_Case", "Respecter la casse"},
		{"Match_Whole", "Mot entier seulement"},
		{"Help", "Aide"},
		
		//Search bean
		{"search_in","Rechercher dans"},
		{"types_terms","Types et termes"},
		{"patterns","Modèles"},
		{"substitutions","Substitutions"},
		{"substitutionDictionary","Dictionnaire des substitutions"},
		{"find_next","Rechercher suivant"},
		{"find_previous","Occurrence précédente"},

		{"target", "Cible"},

		{"hide", "Masquer"},
		{"forced", "Forcé"},
		{"notForced", "Non forcé"},

		//Pattern Type Combo Box
		{"library", "Bibliothèque"},
		{"libraries", "Bibliothèques"},
		{"LibraryPatterns","Motifs de bibliothèque"},
		{"Library(BOLD)Patterns","<html><b>Motifs de bibliothèque</b></html>"},
		{"surveyLibrary", "Bibliothèque d'enquêtes"},
		{"positive", "Positif"},
		{"positiveQualifier", "Qualifieur positif"},
		{"negative", "Négatif"},
		{"negativeQualifier", "Qualifieur négatif"},
		{"uncertain", "Incertain"},
		{"uncertainQualifier", "Qualifieur incertain"},
		{"budget", "Budget"},

		//Pattern type combo box
		{"contextualQualifier","Qualifieur contextuel"},
		{"coreLibrary", "Bibliothèque principale"},
		{"locationType", "Emplacement"},
		{"personType", "Personne"},
		{"organizationType", "Organisation"},
		{"productType", "Produit"},
		{"projectLibrary", "Bibliothèque de projets"},
		{"localLibrary", "Bibliothèque locale"},
		{"coreLibraryAddendum", "Addenda de Core Library"},


		//Type Properties Dialog
		{"colors","Couleurs"},
		{"fontColor", "Couleur de police :"},
		{"typeProperties", "Propriétés du type..."},
		{"name","Nom :"},
		{"addTo", "Ajouter à\u00a0:"},
		{"generateInflectedForms", "Générer les formes infléchies par défaut"},
		{"RestrictExtraction","Limiter l'extraction aux unitermes par défaut (exclure les termes composés)"},
		{"useParentColor", "Utiliser la couleur du parent"},
		{"useProjectColor", "Utiliser la couleur du modèle"},
		{"custom", "Personnalisé :"},
		{"annotation", "Annotation :"},
		
		{"ok", "OK"},
		{"cancel", "Annuler"},
		{"help", "Aide"},

		//Object Menus
		{"properties", "Propriétés"},
		{"libraryProperties", "Propriétés de la bibliothèque..."},
		{"newDictionaryProject", "Nouveau modèle"},
		{"openDictionaryProject", "Ouvrir un modèle"},
		{"switchTemplates", "Changer de modèle"},
		{"RecentDictionaryProjects", "Modèles récents"},
		{"exit", "Quitter"},
		{"export", "Exporter"},
		{"exportDot", "Exporter..."},
		{"import", "Importer"},
		{"importDot", "Importer..."},
		{"manageDot", "Gérer..."},
		{"backupDot", "Sauvegarder..."},
		{"restoreDot", "Restaurer..."},
		{"importOneFile", "Importer un fichier..."},
		{"importFromFolder", "Importer un répertoire..."},
		{"print", "Imprimer"},
		{"saveAs", "Enregistrer sous"},
		{"save", "Enregistrer"},
		{"open", "Ouvrir"},
		{"cut", "Couper"},
		{"selectAll", "Sélectionner tout"},
		{"select", "Sélectionner"},
		{"copy", "Copier"},
		{"paste", "Coller"},
		{"delete", "Supprimer"},
		{"rename", "Renommer"},
		{"moveUp", "Monter"},
		{"moveDown", "Descendre"},
		{"forceTermHere", "Forcer un terme ici"},
		{"addToPattern", "Ajouter au motif"},
		{"useAsTerm", "Utiliser comme terme"},
		{"useAsType", "Utiliser comme type"},
		{"find", "Rechercher"},
		{"Default", "Par défaut"},
		{"None", "Aucun"},
		{"resetToDefault", "Rétablir la valeur par défaut"},
		{"reset", "Réinitialiser"},	
		{"resourceFiles", "Fichiers de ressources"},	
		{"resourceTemplates", "Modèles de ressources"},	
		{"new", "Nouveau"},	
		{"newDot", "Nouveau..."},	
		{"newLibraryDot", "Nouvelle bibliothèque..."},
		{"add", "Ajouter"},	
		{"addDot", "Ajouter..."},
		{"addLibraryDot", "Ajouter une bibliothèque..."},	
		{"chooseDestinationFoler", "Exporter un répertoire"},
		{"chooseFileToImport", "Importer un fichier"},
		{"chooseFolderToImport", "Importer un répertoire"},
		{"synchronizeLibrary", "Synchroniser"},
		
		{"updateLibrary", "Mise à jour"},
		{"updateDot", "Mettre à jour les bibliothèques..."},
		{"updateLibraries", "Mettre à jour les bibliothèques"},
		{"updateLibrariesTxtExplanation", "Obtenir les mises à jour des bibliothèques suivantes dans les versions publiées\u00a0:"},
		{"updateLibrariesTxtCheckBox", "Toutes les bibliothèques proposant la version publiée la plus récente"},
		{"publishLibrary", "Publier"},
		{"publishDot", "Publier les bibliothèques..."},
		{"publishLibraries", "Publier les bibliothèques"},
		{"publishLibrariesTxtExplanation", "Publier les bibliothèques suivantes\u00a0:"},
		{"publishLibrariesAllMoreRecent", "Les plus récentes"},		
		{"publishLibrariesAllUnpubhished", "Les non publiées"},
		{"addLibraries", "Ajouter des bibliothèques"},
		{"newLibrary", "Nouvelle bibliothèque"},
		{"options", "Options"},
		{"addToExclude", "Ajouter aux exclusions"},
		{"addToSynonym", "Ajouter au synonyme"},
		{"asNewTarget","Comme nouvelle cible"},
		
		//Edit Patterns Dialogbox
		{"listOfTargetNames","Liste des noms de cible"},
		{"listOfPatternNames","Liste des noms de motif"},
		
		//Manage libraries Dialog box
		{"libraryTree","Arborescence de bibliothèques"},
		{"types", "Types"},
		{"termList", "Liste des termes"},
		{"excluded", "Éléments exclus"},
		{"excludeDictionary", "Dictionnaire d'exclusions"},
		{"excludes", "Exclut"},
		{"relationships", "Relations"},
		{"allLibrarys", "Toutes les bibliothèques"},
		{"listOfLibrarys","Liste des bibliothèques"},
		{"insert", "Insérer"},
		{"terms", "Termes"},

		//Optins Object Menu
		{"highlightMode", "Mode mise en évidence"},

		//Sort Object Menu
		{"sortTermListBy", "Trier la liste de termes par"},
		{"sortExcludeBy", "Trier les exclusions par"},
		{"sortPatternsBy", "Trier les motifs par"},
		{"sortSynonymsBy", "Trier les synonymes par"},
		{"sortSuffixesBy", "Trier les suffixes par"},

		//Validation Object Menu
		{"Validation", "Validation"},
		{"ValidateResources", "Valider les ressources"},
		{"ValidateResourceCompilation", "Valider la compilation des ressources"},
		{"CancelResourceCompilation", "Annuler la compilation des ressources"},

		//Last shared items between lexisNexis and CEMI
		{"term", "Terme"},
		{"file", "Fichier"},
		{"edit", "Editer"},
		{"view", "Vue"},
		{"panes", "Panneaux"},
        {"tools", "Outils"},
		
		// Terms CEMI Text Mining Panel components
		{"newType", "Nouveau type"},
		{"newRule", "Nouvelle règle"},
		{"newRuleSet", "Nouveau jeu de règles"},
		{"newMacro", "Nouvelle macro"},
	    {"runSimulation", "Exécuter la simulation"},
		{"newTerms", "Ajouter de nouveau termes"},
		{"newTerms_DOT", "Nouveaux termes..."},		
		{"match", "Correspondance"},
		{"type","Type"},
		{"user", "Utilisateur\n"},
		{"date", "Date"},
		{"sortCellEntriesByName", "Trier les entrées de cellule par nom"},
		{"sortCellCreated", "Trier les entrées de cellule par date de création"},
		{"addLibrary", "Ajouter une bibliothèque"},
		{"addLibraryToProject", "Ajouter une bibliothèque"},
		{"newProject", "Nouveau modèle"},
		{"openProject", "Ouvrir un modèle"},
		{"saveProject", "Enregistrer le modèle"},
		{"saveProjectAs", "Enregistrer le modèle sous..."},
		{"saveProjectAsTemplate", "Enregistrer le modèle comme modèle..."},
		{"saveProjectAsDialogTitle", "Enregistrer le modèle sous"},
		{"saveTemplateAsDialogTitle", "Enregistrer comme modèle"},
		{"templateName", "Nom du modèle :"},
		{"synchronize", "Synchroniser"},
		{"saveCurrentProject", "Enregistrer le modèle actuel"},
		{"forceTerm", "Forcer un terme ici"},
		{"yes","Oui"},
		{"no", "Non"},
		{"sortByName","Trier les entrées de cellule par nom"},
		{"sortByCreated","Trier les entrées de cellule par date de création"},
		
		
        {"Name:","Nom :"},
        {"Type:","Type :"},
        {"Add to:","Ajouter à\u00a0:"},
        {"MatchSpecified","Termes compatibles dans un ordre spécifié"},
		{"MatchAny","Termes compatibles dans un ordre quelconque"},
        {"outputPatterms", "Motif(s) de sortie\u00a0:"},
        {"Add to", "Ajouter à\u00a0:"},
        {"AddTo", "Ajouter à\u00a0:"},

		{"language", "Langue"},
		{"owner", "Propriétaire"},
		{"project", "Modèle"},
		{"session", "Session"},
		{"template", "Modèle"},
		{"TLA", "TLA"},

		{"project(BOLD)", "<html><b>Projet</b></html>"},
		{"Project", "Modèle"},
		{"projects", "Modèles"},
		{"version", "Version"},
		{"ProjectProperties", "Propriétés du modèle"},
		{"manageProjectsDot","Gérer les modèles..."},

		{"publish", "Publier"},
		{"unpublished", "non publié"},
		{"cannotReadFile", "Impossible d'ouvrir le fichier spécifié"},
		{"libraryStatus_localNeverBeenPublished", "La bibliothèque locale n'a jamais été publiée"},
		{"libraryStatus_localMoreRecent", "La version locale est plus récente"},
		{"libraryStatus_publicMoreRecent", "La version publique est plus récente"},
		{"libraryStatus_outOfSync", "Les versions locale et publique ne sont pas synchronisées"},
		{"libraryStatus_identical", "Les versions locale et publique sont identiques"},
		{"libraryStatus_unknown", "Statut de la bibliothèque inconnu"},

		//Manage Libraries Dialog, tabs panels
		{"tlaPresentInTemplate", "Présent"},
		{"tlaNotPresentInTemplate", "Non présent"},
		{"lastPublished", "Dernière publication"},
		{"publishedFrom", "Publiée depuis"},

		{"manageDatabaseLibrariesTooltip", "Gérer la base de données - Bibliothèques"},
		{"manageDatabaseProjectsTooltip", "Gérer la base de données - Modèles"},
		{"manageDatabase", "Gérer les modèles"},
		{"manageProjects", "Gérer les modèles"},
		{"manageTemplates", "Gérer les modèles"},
		{"manageProjectsAndTemplates", "Gérer les projets et les modèles"},
		{"manageLibraries", "Gérer les bibliothèques"},
		{"manageLibrariesDot", "Gérer les bibliothèques..."},
		{"manageLibrary", "Gérer bibliothèque"},
		{"Inflect", "Infléchir"},
		{"restrict", "Limiter"},
		{"manageDatabaseLibrariesShortHelp","Utiliser le bouton de suppression pour supprimer définitivement les bibliothèques publiques sélectionnées"},
		{"addLibraryShortHelp","Sélectionner les bibliothèques à ajouter à ce modèle :"},
		{"manageDatabaseProjectsShortHelp","Utiliser le bouton de suppression pour supprimer de manière permanente les modèles sélectionnés"},
		
		{"update", "Mise à jour"},
		{"statusbar", "Barre d'état"},		
		{"findBar", "Rechercher"},
		{"duplicates", "Doublons"},
		{"user-defined", "Défini par l'utilisateur"},
		{"defaultLibrary","Bibliothèque par défaut"},
		{"projectName", "Nom du modèle"},
		{"unknown", "Inconnu"},
		{"English", "Anglais"},
		{"mb", "Mb"},
		{"use", "Utiliser"},
		{"editForceTerms", "Modifier les termes forcés..."},
		{"editForceTerms.Title", "Modifier les termes forcés"},
		{"newTerm", "Nouveau terme"},
		
		{"Error","Erreur"},
		{"Warning","Avertissement"},
		{"dbPropertyFileError","Erreur lors de l'accès au fichier db.properties."},
		{"cannotConnectToDB","Erreur de connexion à la base de données"},
		{"cannotAccessDB","Erreur lors de l'accès à la base de données"},
		{"duplicateTermsAlert","Résoudre les conflits"},
		{"duplicateTermsAlertText", "Ce terme est défini dans plusieurs types. Sélectionnez celui que vous désirez utiliser dans ce modèle."},
		{"cannotAccessDBFromConfFileTitle","Impossible d'accéder au fichier."},
		{"cannotAccessDBFromConfFile1","Le répertoire de données spécifié dans "},
		{"cannotAccessDBFromConfFile2"," n'existe pas."},
		{"cannotAccessDBFromConfFile3"," ne possède pas les permissions de lecture/écriture adéquates."},
		{"cannotAccessDBFromConfFile4"," Par conséquent, le répertoire de données par défaut est utilisé à la place : "},
		
		{"delimiterSynonymsSuffixes","Délimiteur de synonymes et suffixes\u00a0:"},
		{"gapBetween","Intervalle entre deux termes dans les motifs non ordonnés\u00a0:"},
		{"defaultTypeColor","Couleur de type par défaut :"},
		{"Advanced","Avancé..."},
		{"projectProperties","Propriétés du modèle"},
		
		// Terms CEMI Text Mining Panel components end
		
		//Delimiters user preferences dialog
		{"comma", "virgule"},
		{"semicolon", "point-virgule"},
		{"colon", "deux-points"},
		{"period", "point"},
		{"slash", "barre oblique"},
		{"pipe", "barre verticale"},
		
		//color styled table
		{"stripedTable1", "Table rayée couleur1"},
		{"stripedTable2", "Table rayée couleur2"},
		{"highlightBackground", "Mettre en évidence l'arrière-plan"},
		{"highlightFont", "Surligner la police"},
		
		//Manage Database Menu items
		{"deleteProjectTitle", "Confirmer la suppression du modèle"},
		{"deleteTemplateTitle", "Confirmer la suppression du modèle"},
		{"deleteProjectText", "Voulez-vous vraiment supprimer le modèle"},
		{"deleteTemplateText", "Voulez-vous vraiment supprimer le modèle"},
		{"deleteLibraryTitle", "Confirmer la suppression de la bibliothèque"},
		{"deleteLibraryText", "Voulez-vous vraiment supprimer la bibliothèque"},
		{"questionMarkSign", "?"},		
		{"openedProjectWarning", "Ce modèle est ouvert. Fermez le projet avant de le supprimer."},
		{"saveBeforeExporting", "Le modèle en cours n'est pas encore enregistré dans la base de données. Enregistrez-le avant l'exportation."},
		{"advancedProjectProperties","Propriétés avancées du modèle (LexiMine)"},
		{"mclefLabel","(Mclef.txt) Champs devant être analysés pour les fichiers texte structurés\u00a0:"},
		{"mtagLabel","(Mtag.txt) Balises devant être analysées pour les fichiers XML\u00a0:"},

		{"duplicateProjectName","Nom de modèle en double"},
		{"doYouWantTo","Voulez-vous\u00a0:"},
		{"saveProjectDifferentName","Enregistrer le modèle sous un autre nom"},
		{"overwriteProject","Remplacer le modèle existant"},
		{"errorRenamingProject","Erreur lors de l'attribution d'un nouveau nom à un modèle dans la base de données"},
		{"errorSavingProjectAs","Erreur lors de l'enregistrement du modèle dans la base de données"},
		{"errorOnLMExport","Erreur lors de la génération des fichiers de ressources de l'extracteur."},
		{"matchTypeException","Erreur\u00a0: type-correspondance est défini sur ALL."},
		{"saveChangesOnExit","Enregistrer les changements avant de quitter\u00a0?"},

		{"publishNewLibrary","Publier une nouvelle bibliothèque sous ce nom."},
		{"overwriteLibrary","Remplacer la bibliothèque publiée par celle-ci."},
		
		{"okOverwriteLibrary","Sélectionnez OK pour remplacer votre bibliothèque par la version publique."},
		{"publishUnpublishedLibrary","Une bibliothèque publique avec le même nom existe déjà. Vous pouvez remplacer la bibliothèque publique par votre version ou publier votre bibliothèque avec un autre nom."},
		{"publishOutofdateLibrary","La version de la bibliothèque que vous tentez de publier est plus ancienne que la version publique actuelle. Si vous publiez votre version maintenant, votre version remplacera toutes les modifications apportées à la version publique depuis votre dernière publication ou importation."},
		{"updateOfdateLibrary","La version de la bibliothèque que vous tentez de publier est plus récente que la version publique actuelle. Si vous mettez à jour votre version maintenant, les modifications que vous avez effectuées depuis votre dernière publication seront perdues et remplacées par la version publique la plus récente."},
		{"publishOutofsyncLibrary","La version de la bibliothèque que vous tentez de publier n'est plus synchronisée avec la version publique actuelle. Si vous publiez votre version maintenant, votre version remplacera toutes les modifications apportées à la version publique depuis votre dernière publication ou importation."},
		{"updateOutofsyncLibrary","La version de la bibliothèque que vous tentez de mettre à jour n'est plus synchronisée avec la version publique actuelle. Si vous mettez à jour votre version maintenant, les modifications que vous avez effectuées depuis votre dernière publication seront perdues et remplacées par la version publique la plus récente."},

		{"overwriteLocalLibrary", "Remplacer la bibliothèque locale"},
		{"overwritePublicLibrary", "Remplacer la bibliothèque publique"},

		{"aboutHelp", "A propos de..."},
		{"helpTopics", "Rubriques d'aide"},
		{"accessibilityHelp", "Aide sur l'accessibilité"},
		{"whatsThis", "Qu'est-ce que c'est\u00a0?"},
		{"detailedErrorMessage", "Message d'erreur détaillé\u00a0:"},
		{"renameProjectMsg","Voulez-vous vraiment renommer le modèle "},
		{"renameProjectMsgPreposition","à"},
		{"renameProjectTitle","Avertissement d'écrasement du fichier de ressources"},
		{"renamePublicLibraryMsg", "Voulez-vous vraiment renommer la bibliothèque publique"},
		{"renamePublicLibraryTitle", "Confirmer le nouveau nom de la bibliothèque"},
		{"renameProjectWhitespaceWarningMsg", "Un nom de modèle ne peut pas être vide."},
		{"renameProjectWhitespaceWarningTitle", "Nom de modèle vide"},
		{"duplicateLibraryNameMsg","Une bibliothèque publique du même nom existe déjà."},
		{"duplicateLibraryNameInSameProjectMsg","Il existe déjà une bibliothèque locale portant le même nom dans ce modèle."},
		{"duplicateLibraryNameTitle","Nom de bibliothèque en double"},
     	{"deleteUnpublishedProjectLibraryMsg","Cette bibliothèque n'a jamais été publiée. Tous les éléments de cette bibliothèque seront supprimés. \nChoisissez \"Supprimer\" pour continuer ou \"Conserver\" si vous voulez conserver cette bibliothèque."},
		{"deletePublishedProjectLibraryMsg","Votre version de cette bibliothèque diffère de la bibliothèque publique. Si vous supprimez cette bibliothèque, vos modifications seront perdues.\nChoisissez \"Supprimer\" pour continuer ou \"Conserver\" si vous voulez la conserver dans votre modèle."},
		{"keepButton","Conserver"},
		{"removeButton","Supprimer"},
		{"alert","Alerte"},

		//STAF
		{"projectOwnedBySTAFSDeleteBySTAFSOnly","Ce modèle est utilisé par IBM SPSS Text Analytics for Surveys.\nVous pouvez le supprimer seulement depuis IBM SPSS Text Analytics for Surveys."},
		{"projectOwnedBySTAFSRenameBySTAFSOnly","Ce modèle est utilisé par IBM SPSS Text Analytics for Surveys.\nVous pouvez le renommer seulement depuis IBM SPSS Text Analytics for Surveys."},
		{"projectOwnedBySTAFSSaveAsBySTAFSOnly","Ce modèle est utilisé par IBM SPSS Text Analytics for Surveys.\nVous pouvez l'enregistrer seulement depuis IBM SPSS Text Analytics for Surveys."},
		{"templateOwnedBySPSSInstall","Les modèles installés par SPSS \nne peuvent pas être renommés ni supprimés."},
	    {"cannotRenameOrDelete","Impossible de renommer ou de supprimer"},
	    {"cannotRenameShippedTemplate","Impossible de renommer un modèle fourni"},
	    {"defaultProject", "Vous ne pouvez pas renommer un modèle avec le nom du modèle par défaut."},
	    {"defaultProjectName", "Nom du modèle par défaut"},
	    {"DefaultProject", "Modèle par défaut"},
	    {"MainTextMiningPanel.defaultProjectName","Modèle 1"},

		//JListBean
		{"camcel", "null"},

		//JTable Bean and update excecution of last commands
		{"addTerms", "Ajouter de nouveau termes"},
		{"editSynonym", "Modifier le synonyme"},
		{"enterTerms", "Entrez les termes et utilisez des délimiteurs pour les séparer :"},
		{"enableCheckBox", "Activer la case à cocher"},
		{"disableCheckBox", "Désactiver la case à cocher"},
		{"defaultType", "NouveauType"},
		{"newPattern", "Nouveau motif"},

		{"matchChoice","Autre choix de correspondance\u00a0:"},
		{"defaultMatch","Correspondance par défaut\u00a0:"},
		{"entireTerm","Terme entier"},
		{"projType", "Autre choix"},
		{"both", "Les deux"},
		{"start", "Démarrer"},
		{"end", "Fin"},
		{"any", "N'importe lequel"},
		{"entire", "Entier"},
		{"test", "Nouveau motif"},
		
		//JTree Accessibility
		{"Tree.accessibility_default","Vue d'arbre, pour passer d'un élément à l'autre ou pour les développer à l'aide des touches fléchées"},
		{"Tree.accessibility_level","Niveau {0}, "},
		{"Tree.accessibility_OneOfN",", {0} de {1}"},
		{"Tree.accessibility_state"," état "},
		{"Tree.accessibility_open","ouvert, {0} éléments"},
		{"Tree.accessibility_closed","fermé"},
		{"Tree.accessibility_result"," résultat = {0}"},
		
		//Stream properties accessibility
        { "ModelSetting", "{0} : {1}" },
        //Canvas accessibility
        { "Canvas.accessibility_mainNodeInfo", "Canevas de flux, le noeud mis en évidence {0}" },
        { "Canvas.accessibility_focusNodeIs", "Le noeud mis en évidence est {0}" },
        { "Canvas.accessibility_nChildConnections", "{0} connexions enfant" },
        { "Canvas.accessibility_nParentConnections", "{0} connexions parent" },
        { "Canvas.accessibility_xNodesInOneStreams", "{0} noeuds dans un flux" },
        { "Canvas.accessibility_xNodesInxStreams", "{0} noeuds dans {1} flux" },
        { "Canvas.accessibility_xNodesSelected", "{0} noeuds sélectionnés" },
        { "Canvas.accessibility_executingNode", "Exécution de {0}" },
        { "Canvas.accessibility_completeExecutingNode", "  " },  //really there are no arguments
        //Table accessibility
        { "Contiguous_single_column_header_msg", "Les valeurs sélectionnées dans la colonne {0} sont " },      //placeholders for column name
        { "Num_records_headings_are", "Il existe {0} enregistrements " },      //placeholders for number of records
        { "Table.accessibility_rows_by_col_grid", "Le tableau comprend {0} lignes et {1} colonnes," },          //placeholders for number of rows and number of columns
        { "Table.accessibility_row", "La sélection comprend {0} lignes," },          //placeholders for number of rows
        { "Table.accessibility_selection_rows_by_col_grid", "La sélection concerne {0} lignes et {1} colonnes," },  //placeholders for number of rows and number of columns
        { "Table.accessibility_selected_cols_are", "les colonnes sélectionnées sont {0}" },                 //placeholder for list of column names
        { "Table.accessibility_cols_names_are", "les noms des colonnes sont {0}" },                 //placeholder for list of column names
        { "Table.accessibility_selected_rows_are", "les lignes sélectionnées sont {0}" },                 //placeholder for list of row names
        { "Table.accessibility_values_are", "{0}" },                                        //placeholder for list of values
        { "Table.accessibility_labelInfo", "Tableau {0}, utilisez l''onglet de commande pour quitter le tableau" }, //placeholder for heading text, such as 'filter'
        //graph labels
        { "graph.accessibility_color_picker", "{0} sélecteur de couleur" },  //placeholder for name of color
        { "graph.accessibility_text", "{0} texte" },            //placeholder for text within the graph
        //message panel
        { "messagePanel.accessibility_tableName", "Tableau de description des erreurs, la première erreur rencontrée était {0}" }, //placeholder for the first error
        { "Row_header_msg", "Les valeurs sélectionnées {0} {1} sont "},      //placeholders for column and number
        { "Row_equals_msg", "{0} {1} = {2} " },              //placeholders for column and number, and value
        { "Single_cell_selected_msg", "{0} = {1}" },         //placeholders for column and value

        //key bindings for table accessibility
        { "SayShortSelectionValuesDesc_SHORTCUT", KeyStroke.getKeyStroke(KeyEvent.VK_F, InputEvent.CTRL_MASK) },
        { "SayLongSelectionValuesDesc_SHORTCUT", KeyStroke.getKeyStroke(KeyEvent.VK_F, InputEvent.CTRL_MASK | InputEvent.ALT_MASK) },
        { "SayShortGeneralSelectionInfo_SHORTCUT", KeyStroke.getKeyStroke(KeyEvent.VK_D, InputEvent.CTRL_MASK) },
        { "SayLongGeneralSelectionInfo_SHORTCUT", KeyStroke.getKeyStroke(KeyEvent.VK_D, InputEvent.CTRL_MASK | InputEvent.ALT_MASK) },
        { "SayShortSelectedColumnNames_SHORTCUT", KeyStroke.getKeyStroke(KeyEvent.VK_U, InputEvent.CTRL_MASK) },
        { "SayLongSelectedColumnNames_SHORTCUT", KeyStroke.getKeyStroke(KeyEvent.VK_U, InputEvent.CTRL_MASK | InputEvent.ALT_MASK) },
        { "SayShortSelectedRowNames_SHORTCUT", KeyStroke.getKeyStroke(KeyEvent.VK_G, InputEvent.CTRL_MASK) },
        { "SayLongSelectedRowNames_SHORTCUT", KeyStroke.getKeyStroke(KeyEvent.VK_G, InputEvent.CTRL_MASK | InputEvent.ALT_MASK) },
        { "SayShortFocusCellInfo_SHORTCUT", KeyStroke.getKeyStroke(KeyEvent.VK_I, InputEvent.CTRL_MASK) },
        { "SayLongFocusCellInfo_SHORTCUT", KeyStroke.getKeyStroke(KeyEvent.VK_I, InputEvent.CTRL_MASK | InputEvent.ALT_MASK) },
        { "SayShortRecordsInfo_SHORTCUT", KeyStroke.getKeyStroke(KeyEvent.VK_K, InputEvent.CTRL_MASK) },
        { "SayLongRecordsInfo_SHORTCUT", KeyStroke.getKeyStroke(KeyEvent.VK_K, InputEvent.CTRL_MASK | InputEvent.ALT_MASK) },
        { "ToggleSaySimpleAdvancedFocusInfo_SHORTCUT", KeyStroke.getKeyStroke(KeyEvent.VK_Q, InputEvent.CTRL_MASK) },
        
        //- end of accessibility strings

        //Create Undo actions
        {"createType","Créer un type"},
        {"typeCreated","Type créé"},
        {"deleteType","Supprimer un type"},
        {"typeDeleted","Type supprimé"},
        {"typeChecked","Type activé"},
        {"typeUnChecked","Type désactivé"},
        
        {"createSynonym","Créer un synonyme"},
        {"synonymCreated","Synonyme créé"},
        {"deleteSynonym","Supprimer un synonyme"},
        {"synonymDeleted","Synonyme supprimé"},
        {"synonymChecked","Synonyme activé"},
        {"synonymUnChecked","Synonyme désactivé"},
        {"suffixChecked","Suffixe activé"},
        {"SuffixUnChecked","Suffixe désactivé"},
        
        {"createExclude","Créer une exclusion"},
        {"excludeTypeCreated","Type d'exclusion créé"},
        {"excludeTermCreated","Terme d'exclusion créé"},
        {"deleteExclude","Supprimer une exclusion"},
        {"excludeTypeDeleted","Type d'exclusion supprimé"},
        {"excludeTermDeleted","Terme d'exclusion supprimé"},
        {"excludeChecked","Exclusion activée"},
        {"excludeUnChecked","Exclusion désactivée"},
        
        //Undo Actions
        
        {"undo","Annuler"},
        {"redo","Rétablir"},
        {"undoAdd","Ajouté à Annuler"},
        {"redoAdd","Ajouté à Rétablir"},
        {"undoAction","Annuler action"},
        {"redoAction","Rétablir action"},
        {"undoActionOn","Annuler action sur"},
        {"redoActionOn","Rétablir action sur"},
        
        //Contextual Menus outputpatterns
        {"DataViewContext_NewType","Nouveau type..."},
        {"DataViewContext_AddToSyn","Ajouter au synonyme"},
        {"DataViewContext_NewSyn","Nouveau synonyme"},
        {"DataViewContext_More","Plus..."},
        {"DataViewContext_AllTypes","Tous les types"},
        {"DataViewContext_toType","En type"},
        {"DataViewContext_toSynonym","Au synonyme"},                
        {"DataViewContext_AddTerm", "Ajouter un terme"},
        {"DataViewContext_AllSynonyms", "Tous les synonymes"},        
        
        //Color Picker Strings
        {"ColorPicker_launchColorDlgText","Boîte de dialogue des couleurs..."},
        
        //Default project panel        
        {"Project.Color", "Couleur de type par défaut :"},
        
        {"CannotDeleteLastUserLibrary","Impossible de supprimer la dernière bibliothèque"},
		{"WarningDeletingUserLibrary","Avertissement de suppression de la bibliothèque"},
		{"DuplicateLibrarysNotAllowed","Bibliothèques en double non autorisées\u00a0: "},
		{"WarningDuplicateLibrary","Avertissement de bibliothèques en double"},
		{"ClickOkToOverWriteLibrary","Cliquez sur OK pour remplacer la bibliothèque"},
		{"CheckBoxSelected", "Case à cocher  sélectionnée "},
		{"CheckBoxNotSelected", "Case à cocher  non sélectionnée " },
		
		//Errors
		//Add type.java, add library.java
		{"SpecialTypeNotAllowed", "\"xxxx\" est un type réservé.\nChoisissez un autre nom pour ce type"},
        {"SpecialCharacterNotAllowedInTypeName", "Caractère spécial non autorisé dans le nom de type "},
		{"SpecialCharacterNotAllowedInLibraryName","Caractère spécial non autorisé dans le nom de bibliothèque "},
		{"WarningSpecialCharacter", "Avertissement de caractère spécial"},
		{"WarningReservedType", "Avertissement de type réservé"},
		//Terms.Java
		{"DuplicatesNotAllowedInSameLibrary","Doublons non autorisés dans la même bibliothèque"},
		{"WarningDuplicateTerm","Avertissement de terme en double"},		
		//ExclusionDictionary.Java
		{"WarningDuplicateExclude","Avertissement d'exclusions en double"},
		//Synonyms.Java
		{"DuplicatesNotAllowed","Doublons non autorisés"},
		{"WarningDuplicateSubstitution","Avertissement de substitutions en double"},		
		//Error for VERBS
		{"WarningUnrecognizedAsVerb", "Avertissement Verbe non reconnu"},
		{"WarningCompileInputGeneratorErrorDetected", "Avertissement Erreur de compilation de dictionnaire détectée"},		
		
		//UserPreferences - LABELS
		{"UserPreferences.WrapTitleText","Renvoi à la ligne du titre dans la vue par colonne"},
		{"UserPreferences.DelimiterText","Délimiteur global"},
		{"UserPreferences.HideTermsText","Masquer les termes non extraits dans la fenêtre Extraction"},
		{"UserPreferences.MuteSoundsText","Désactiver tous les sons"},
		{"UserPreferences.SoundEventsText","Evénements sonores"},
		{"UserPreferences.SoundFileLabelText","Fichier :"},
		{"UserPreferences.SoundFilterLabel","Fichiers sonores"},
		{"UserPreferences.CustomColorsText","Couleurs personnalisées"},
		{"UserPreferences.ResetToDefaultText","Rétablir les valeurs par défaut"},
		{"UserPreferences.ColorComboLabel","Sélectionner une couleur :"},		
		{"UserPreferences.SoundTypeExtractionComplete","Extraction terminée"},
		{"UserPreferences.SoundTypeCategoryCreationComplete","Création de catégorie terminée"},
		{"UserPreferences.SoundTypeError","Erreur"},
		{"UserPreferences.SoundTypeDelete","Supprimer"},
		{"UserPreferences.SoundTypeCut","Couper"},
		{"UserPreferences.SoundTypeCopy","Copier"},
		{"UserPreferences.SoundTypePasteAdd","Coller/Ajouter"},
		{"UserPreferences.SoundSelectionErrorMsg","Choisissez un fichier .wav ou .au."},
		{"UserPreferences.SoundSelectionErrorTitle","Erreur de sélection de fichier sonore."},
		{"UserPreferences.ColorTypeAllViewText","Tout le texte de la vue"},
		{"UserPreferences.ColorTypeNonExtractedText","Texte non extrait"},
		{"UserPreferences.ColorTypeHighlightText","Surligner texte"},
		{"UserPreferences.ColorTypeHighlightBackgroundText","Mettre en évidence l'arrière-plan"},
		{"UserPreferences.ColorTypeExtractionNeededBackgroundText","Arrière-plan d'extraction requise"},
		{"UserPreferences.ColorTypeCategoryFeedbackBackground","Arrière-plan de commentaires de catégorie"},
		{"UserPreferences.ColorTypeDefaultType","Type par défaut"},
		{"UserPreferences.ColorTypeStripedTable1","Table rayée 1"},
		{"UserPreferences.ColorTypeStripedTable2","Table rayée 2"},		
		{"UserPreferences.ColorColumnProperty","Propriété"},
		{"UserPreferences.ColorColumnColor","Couleur"},		
		{"UserPreferences.DelimiterComma",", (virgule)"},
		{"UserPreferences.DelimiterSemiColon","; (point-virgule)"},		
		{"UserPreferences.DelimiterColon",": (deux-points)"},		
		{"UserPreferences.DelimiterPeriod",". (point)"},		
		{"UserPreferences.DelimiterSlash","/ (barre oblique)"},		
		{"UserPreferences.DelimiterPipe","| (barre verticale)"},
		{"UserPreferences.RGBText","Valeur RVB\u00a0: "},
		{"UserPreferences.RGBSeparator",", "},

		//Jtree bean
		{"JTreeBean.DuplicatesNotAllowedInSameType","Doublons non autorisés dans le même type "},
		{"JTreeBean.WarningDuplicateType","Avertissement de type en double"},
		{"JTreeBean.DuplicatesTypesNotAllowed","Types en double non autorisés "},
		{"JTreeBean.UnrecognizedAsVerb","Terme non reconnu comme verbe "},
		{"JTreeBean.CompileInputGeneratorErrorDetected","Erreur(s) détectée(s) lors de la compilation du dictionnaire.\n Effectuez une compilation manuelle pour plus de détails."},
		
		//DatabaseBackupRestoreDialog.java
		{"BackupDatabase.TemplatesUpdated","Les modèles suivants ont été mis à jour au cours de la mise à niveau."},
		{"BackupDatabase.SavedTemplates","Modèles enregistrés"},
		{"BackupDatabase.LibrariesUpdated","Les bibliothèques suivantes ont été mises à jour au cours de la mise à niveau."},
		{"BackupDatabase.SavedLibraries","Bibliothèques enregistrées"},
		{"BackupDatabase.ImportLatestVersion","Vous pouvez importer votre dernière version qui a été enregistrée dans :"},
		{"Export.ExportSubProjects","Exporter les sous-modèles"},
		{"Export.ExportProjects","Exporter le modèle"},
		{"Export.ErrorExportTemplates","Erreur d'export du modèle"},
		{"Export.ExportLibraries","Exporter les bibliothèques"},
		{"Export.ExportTMWB","Exporter une base de données TMWB"},
		{"Import.ImportSubProjects","Importer les sous-modèles"},
		{"Import.ImportProjects","Importer le modèle"},
		{"Import.ErrorImportProjects","Erreur d'import du modèle"},
		{"Import.ImportLibraries","Importer les bibliothèques"},
		{"Import.ImportTMWB","Importer la base de données TMWB"},

		//Export database
		{"Export.ExportFilterLabel","Fichiers de modèle (*.tmb)"},
		{"Export.ExportProjectLabel","Fichiers de modèles de ressources linguistiques (*.lrt)"},
		{"Export.ExportLibLabel","Fichiers de bibliothèque (*.lib)"},
		{"Export.SQLSelectionErrorMsg","Choisissez un fichier .sql."},
		{"Export.SQLSelectionErrorTitle","Erreur de sélection de fichier SQL."},
		{"Export.TMBSelectionErrorMsg","Veuillez sélectionner un fichier de type .tmb."},
		{"Export.TMBSelectionErrorTitle","Erreur de sélection de fichier TMWB."},
		{"Export.DatabaseBackupSuccessfull","Sauvegarde de base de données réussie."},
		{"Export.BackupDatabase","Sauvegarde de base de données"},
		{"Export.resourceFilterLabel","Fichiers de ressources (*.add; *.kw; *.pos; *.sup; *.txt; *.ini)"},
		{"Import.resourceFilterLabel","Fichiers de ressources (*.txt)"},
		
		//File Chooser errors
		{"Export.SelectionErrorMsg","xxxx n'est pas un type de document reconnu. Importation abandonnée.  \nRecommencez avec un autre fichier."},
		{"Backup.SelectionErrorMsg","xxxx - Un nom de fichier ou une extension non valide a été spécifié.\nRecommencez."},
		{"Backup.SelectionErrorTitle","Sauvegarde de base de données"},
		{"Export.SelectionErrorTitle","Erreur de sélection de fichier."},
		
		//Import Databse
		{"Import.overwite","AVERTISSEMENT\u00a0! Cette commande écrasera entièrement votre base de données.\nSouhaitez-vous continuer\u00a0?"},
		{"Import.ImportDatabase","Restaurer la base de données"},
		{"Import.FileNotProjectType","Fichier non de type modèle"},
		{"Import.ImportLibrary" ,"Importer la bibliothèque"},
		{"Import.FileNotLibraryType","Fichier non de type bibliothèque"},
		{"Import.ProjectImportedSuccessfully","Modèle importé avec succès."},
		{"Import.ImportProject","Importer le modèle"},
		{"Import.ConvertProjectLabel","Des ressources linguistiques d'une version précédente ont été détectées. Cliquez sur OK pour procéder à une \nconversion vers le nouveau standard. Les flux enregistrés avec le nouveau standard ne peuvent pas être ouverts dans \nles versions antérieures du produit."},
		{"Import.ConvertProject","Conversion nécessaire"},
		{"Import.DatabaseRestoreSuccessfull","Restauration de la base de données réussie"},
		{"Import.PleaseDoNotInterruptRestoreOperation","Veuillez ne pas interrompre une opération de restauration"},

		//selections from Lexis Nexis dialogs
		{"Export.TermsTypes","Exporter les termes et types"},
		{"Export.Excludes","Exclut"},
		{"Export.Synonyms","Synonymes"},
		{"Export.Suffix","Suffixe"},

		//export error
		{"Export.CannotWriteToFileError","Une erreur a empêché l''écriture du fichier sur\n{0}.\nChoisissez un nom de fichier ou un emplacement différent et recommencez."},
		{"Export.CannotWriteToFileTitle","Erreur lors de l'écriture du fichier"},	
		{"Export.NoTemplateSelectedWarning","Sélectionnez au moins un modèle à exporter"},
		{"Export.NoTemplateSelectedTitle","Exporter le modèle"},
		{"ManageTemplatesDelete.NoTemplateSelectedWarning","Sélectionnez au moins un modèle à supprimer"},
		{"ManageTemplatesDelete.NoTemplateSelectedTitle","Supprimer le modèle"},
		{"ManageTemplatesRename.NoTemplateSelectedWarning","Sélectionnez au moins un modèle à renommer"},
		{"ManageTemplatesRename.NoTemplateSelectedTitle","Renommer le modèle"},
		{"ManageLibrariesExport.NoLibrarySelectedWarning","Veuillez sélectionner au moins une bibliothèque à exporter"},
		{"ManageLibrariesExport.NoLibrarySelectedTitle","Bibliothèque d'export"},
		{"ManageLibrariesRename.NoLibrarySelectedWarning","Sélectionnez au moins une bibliothèque à renommer"},
		{"ManageLibrariesRename.NoLibrarySelectedTitle","Renommer la bibliothèque"},
		{"ManageLibrariesDelete.NoLibrarySelectedWarning","Sélectionnez au moins une bibliothèque à supprimer"},
		{"ManageLibrariesDelete.NoLibrarySelectedTitle","Supprimer la bibliothèque"},
		
		//Edit Config Files Menus
		{"MainMenu.Database" , "Outils de sauvegarde"},
		{"MainMenu.EditConfigurationFiles" ,"Modifier les fichiers de configuration"},
		{"MainMenu.EditFiles" ,"Modifier les fichiers"},
		
		//Edit Config Files Panel 
		{"EditToolBar.ErrorSavingData" , "Erreur lors de l'enregistrement des données"},		
		{"EditToolBar.DataSavedSuccessfully" ,"Données enregistrées avec succès"},
		{"EditToolBar.Information" , "Informations"},	
		{"EditToolBar.DataResetSuccessfully" , "Données réinitialisées avec succès"},
		{"EditToolBar.ResetDataError" ,"Erreur de réinitialisation des données"},	
		
		//Menus
		{"EditToolBar.SaveAsDefault","Définir par défaut"},
		{"EditToolBar.ResetToDefault","Rétablir les valeurs par défaut"},
		{"EditToolBar.ResetToOriginal","Rétablir les valeurs initiales"},
		{"EditToolBar.SaveAllAsDefault","Définir tout par défaut"},
		{"EditToolBar.ResetAllToDefault","Rétablir toutes les valeurs par défaut"},
		{"EditToolBar.ResetAllToOriginal","Rétablir toutes les valeurs initiales"},
		{"EditToolBar.ResetToPublished","Rétablir les valeurs publiées"},
		{"EditToolBar.SaveAllAndClose","Enregistrer tout et fermer"},
		
		//Object Menu
		{"EditToolBar.Undo","Annuler"},
		{"EditToolBar.Redo","Rétablir"},
		{"EditToolBar.Cut","Couper"},
		{"EditToolBar.Copy","Copier"},
		{"EditToolBar.Paste","Coller"},
		{"EditToolBar.SelectAll","Sélectionner tout"},
		{"EditToolBar.Find","Rechercher"},
		{"EditToolBar.Replace","Remplacer..."},
		{"EditToolBar.View","Vue"},
		{"EditToolBar.WordWrap","Retour automatique à la ligne"},
		{"EditToolBar.Toolbar","Barre d'outils"},
		{"EditToolBar.Topics","Rubriques"},
		
		//Client File Chooser
		{"ClientFileChooser.insert","Insérer"},
		{"ClientFileChooser.open","Ouvrir"},
		{"ClientFileChooser.save","Enregistrer"},
		{"ClientFileChooser.load","Charger"},
		{"ClientFileChooser.export", "Exporter"},
		{"ClientFileChooser.backDir", "Rép précédent"},
		{"ClientFileChooser.forwardDir", "Rép suivant"},
		{"ClientFileChooser.recentDD", "Liste des répertoires récents"},
		{"ClientFileChooser.approveInsert","Insérer"},		
		{"ClientFileChooser.approveLoad_KEY", KeyEvent.VK_G },
		{"ClientFileChooser.addToProject", "Ajouter une bibliothèque au projet actuel"},
		{"ClientFileChooser.selectDirectory", "Sélectionner un répertoire"},
		{"ClientFileChooser.FolderName", "Nom du dossier :"},
		{"ClientFileChooser.addToLibrary","Ajouter à la bibliothèque\u00a0:"},
		{"ClientFileChooser.default","Par défaut"},
		{"ClientFileChooser.import","Importer"},
		{"ClientFileChooser.importLibrary", "Importer la bibliothèque"},
		{"ClientFileChooser.backup", "Sauvegarder"},
		{"ClientFileChooser.restore", "Restaurer"},
		
		{"FileAlreadyExists_file","Le fichier existe déjà."},
		{"ReplaceExistingVersion","Souhaitez-vous remplacer la version existante ?"},
		
		{"UIFileUtil.save","Enregistrer"},
		{"ErrorMessage","Message d'erreur"},
		{"WarningMessage","Message d'avertissement"},
		{"InformationMessage","Message d'information"},
		{"QuestionMessage","Question"},
		
		// Invocation/batch mode messages.

        // Message strings
        { "Invocation.UnknownArgument", "Argument non reconnu : ''{0}''" },
        { "Invocation.IncompatibleArgument", "Les arguments ''{0}'' et ''{1}'' sont incompatibles." },
        { "Invocation.SingletonArgument", "L''argument en doublon ''{0}'' est non valide." },
        { "Invocation.MissingValue", "Valeur manquante pour l''indicateur ''{0}''" },
        { "Invocation.InvalidValue", "Valeur non valide ''{0}'' pour l''indicateur ''{1}''" },
        { "Invocation.InvalidParameter", "Paramètre non valide ''{0}''" },
        { "Invocation.DeprecatedArgument", "Le ou les argument(s) ''{0}'' sont obsolètes et ont été ignorés." },
        { "Invocation.InvalidLicence", "Erreur de licence" },
        { "Invocation.CemiInstall", "Erreur d''installation du fichier CEMI ''{0}'' \n{1}" },
        { "Invocation.CommandfileMismatchedQuotes", "Guillemets sans correspondance sur la ligne {0} du fichier de commandes ''{1}''" },

		{"TEXT_MINING_BUILDER","Text Mining Builder"},
		{"Version","SPSS Text Mining Builder 2.0"},
		{"Copyright","Copyright(c) 2005 SPSS Inc. All rights reserved."},
		
		{"TextMiningBuilder","Text Mining Builder"},
		{"ExportResourceFiles","Exporter les fichiers de ressources"},
		{"ExportToApplication","Exporter vers l'application"},
		{"ExportToDirectory","Exporter vers le répertoire"},		
		
		{"AboutDialog.InstallationPath_path","Chemin d''installation\u00a0: {0}"},
		{"AboutDialog.JavaInformation_version_vendor","JRE\u00a0: Version {0}, Fournisseur {1}"},
		
		{"IncludeFollowingLibrariesProject","Inclure les bibliothèques suivantes dans chaque nouveau modèle :"},
		{"IncludeFollowingLibrariesDefaultProject","Inclure les bibliothèques suivantes dans le modèle par défaut :"},
		{"Display","Afficher"},
		
		{"(SPSSInstall)","(Installation SPSS)"},
		
		{"deleteSelectedLibrary","Supprimer la bibliothèque sélectionnée"},
		{"newSynonym","Nouveau synonyme"},
		{"UsedAnalysisSurveysProject", "Utilisé par le modèle Text Analysis for Surveys"},
		{"AnotherInstanceTextMiningBuilderRunning","Une autre instance de Text Mining Builder est déjà en cours d'exécution."},
		{"CannotSaveDefaultProjectName","Enregistrement impossible sous le nom de modèle par défaut\nVeuillez choisir un autre nom"},
		{"CannotCreateApplicationUserDataDirectory","impossible de créer le répertoire des données utilisateur de l'application"},
		
		{"HighlightModeOn","Mode mise en évidence activé"},
		{"HighlightModeOff","Mode mise en évidence désactivé"},
		{"SearchModeOn","Mode recherche activé"},
		{"SearchModeOff","Mode recherche désactivé"},

		{"WARNINGExpiredUnusable","ATTENTION : la licence est arrivée à expiration et sera bientôt inutilisable"},
		{"RunTimeError","Erreur d'exécution"},
		{"DynamicParts","Motifs d'extraction"},
		{"PatternMatcher","Assortisseur de motifs"},
	    { "TextLinkAnalysis", "Analyse des liens du texte" },
		{"ForcedDefinitions","Définitions forcées"},
		{"UsePOSPatternsFrom","Utiliser les motifs de partie du discours de :"},
		{"PatternsForExtraction","Motifs à utiliser pour l'extraction"},
	    { "UseTextLinkAnalysisPatternsFrom", "Utiliser et stocker les règles d'analyse des liens du texte dans :" },
		{"usePOSfromProjectTab","utiliser la catégorie grammaticale à partir de l'onglet Modèle"},
		{"EditAdvancedProjectResources","Modifier les ressources de modèle avancé"},
		{"EditAdvancedLibraryResources","Modifier les ressources de bibliothèque avancées"},
		{"EditAdvancedLibraryResources.none", "Aucune"},
		{"EditAdvancedResources","Modifier les ressources avancées"},
		{"EditAdvancedResourcesDot","Modifier les ressources avancées..."},
		{"EditPatternsDot","Editer les motifs..."},
		
		{"CannotMoveLastType" , "Impossible de déplacer le dernier type"},
		{"WarningMovingType" , "Avertissement de déplacement de type"},
		
		{"InstallLibrariesLabel","<html>Vous avez une version précédemment publiée des bibliothèques suivantes. Si vous<br>choisissez d'installer une des versions SPSS Install incluses de ces bibliothèques,<br>vous devez choisir de remplacer ou de renommer la version actuelle de votre bibliothèque.<br>  </html>"},
		{"OverWritePublicLibraryLabel","<html>Une bibliothèque publique avec le même nom existe déjà. Vous pouvez remplacer la<br> bibliothèque publique par votre version ou publier votre bibliothèque avec un autre nom.</html>"},
		{"OverWritePublicLibrary","Remplacer la bibliothèque publique"},
		{"PublishNewLibraryWithName","Publier une nouvelle bibliothèque sous ce nom."},
		{"OverwriteLibraryWithName","Remplacer la bibliothèque publiée par celle-ci."},
		
		//CEMI, find tool bar
		{"FindToolBar.MatchCaseOfAllCharacters","Respecter la casse de tous les caractères"},
		{"FindToolBar.MatchAnyStringContainingSearchString","Rechercher toutes les chaînes contenant la chaîne de recherche"},
		{"FindToolBar.SearchForward","Rechercher vers le bas"},
		{"FindToolBar.SearchBackward","Rechercher vers le haut"},
		{"FindToolBar.Replace","Remplacer..."},
		{"FindToolBar.ReplaceToolTip","Afficher la boîte de dialogue Rechercher/Remplacer"},
		{"TextMiningToolBar.NewProject","Nouveau projet"},
		{"TextMiningToolBar.OpenProject","Ouvrir un projet"},
		{"TextMiningToolBar.SaveProject","Enregistrer le projet"},
		{"TextMiningToolBar.ProjectProperties","Propriétés du modèle"},
		{"TextMiningToolBar.NewLibrary","Nouvelle bibliothèque"},
		{"TextMiningToolBar.NewType","Nouveau type"},
		{"TextMiningToolBar.NewTerm","Nouveau terme"},
		
		{"ProjectExistsDoYouOverwrite","Un modèle avec le même nom existe déjà.\nSi vous utilisez ce nom, le fait d'enregistrer ce modèle remplacera le modèle existant.\nSouhaitez-vous continuer\u00a0?"},
		
		{"setTypeColor","Définir la couleur de type"},
		
		//Context Munus default answers
		{"JTableBeanPopupMenu_ChangeRestrict","Modifier la restriction"},
		{"JTableBeanPopupMenu_ChangeMatch","Modifier la correspondance"},
		{"JTableBeanPopupMenu_ChangeInflect","Modifier l'inflexion"},
		{"JTableBeanPopupMenu_ChangeType","Changer le type"},
		{"JTableBeanPopupMenu_Check","Vérifier"},
		{"JTableBeanPopupMenu_Uncheck","Désactiver"},
		
		{"LanguageToExport","Langue à exporter\u00a0:"},
		{"Language","Langue cible pour les ressources :"},
		{"MinimumNumberForInflection","Nombre minimum de caractères pour la flexion\u00a0:   "},
		{"ProjectPropertiesDialog.DefaultProject","<html>Modèle<br>par défaut</html>"},
		{"ProjectPropertiesDialog.OpinionsProject","<html>Modèle<br>d'opinions</html>"},
		{"ProjectPropertiesDialog.GenomicsProject","<html>Modèle<br>de génomique</html>"},
		{"SaveProjectAsTemplate","Enregistrer le projet comme modèle"},
		
		//Replace String Dialog
		{"ReplaceStringDialog.Replace","Remplacer"},
		{"ReplaceStringDialog.FindWhat:","Rechercher :"},
		{"ReplaceStringDialog.ReplaceWith:","Remplacer par :"},
		{"ReplaceStringDialog.MatchWholeWordOnly","Mot entier seulement"},
		{"ReplaceStringDialog.MatchCase","Respecter la casse"},
		{"ReplaceStringDialog.FindNext","Rechercher suivant"},
		{"ReplaceStringDialog.ReplaceAll","Remplacer tout"},
		{"ReplaceStringDialog.Close","Fermer"},

		//Edit Config Files Panel
		{"EditConfigFilesPanel.TextNotFound" , "xxxx introuvable"},
		{"EditConfigFilesPanel.TextNotFoundAlert","Alerte de texte introuvable"},
		{"EditConfigFilesPanel.Replace","Remplacer"},
		{"EditConfigFilesPanel.TMBFinishedSearchingDocument","TMWB a fini de rechercher dans le document."},
		{"EditConfigFilesPanel.ReplacexxxxTimes","xxxx remplacements ont été effectués."},
		{"EditConfigFilesPanel.ReplaceAllAlert","Alerte de remplacement global"},
		{"EditConfigFilesPanel.LanguageHandling","Traitement des langues"},
		
		//BackGroundProgressBar 
		{"GenericProgressBar.ExportProjects","Exporter les modèles"},		
		{"GenericProgressBar.OpenProject","Ouvrir un modèle"},
		{"GenericProgressBar.SaveProject","Enregistrer le modèle"},
		{"GenericProgressBar.PleaseWaitOpeningProject","Patientez. Ouverture du modèle..."},
		{"GenericProgressBar.PleaseWaitSavingProject","Patientez. Configuration du modèle en cours..."},
		{"GenericProgressBar.ExportLibraries","Exporter les bibliothèques"},
		{"GenericProgressBar.ExportProject","Exporter le modèle"},
		{"GenericProgressBar.ImportProjects","Importer un modèle"},
		{"GenericProgressBar.PleaseWaitImportingProjects","Patientez. Importation des modèles de ressources..."},
		{"GenericProgressBar.ImportLibraries","Importer les bibliothèques"},
		{"GenericProgressBar.PleaseWaitImportingLibraries","Patientez. Importation des bibliothèques..."},
		{"GenericProgressBar.AddingLibraries","Ajout des bibliothèques"},
		{"GenericProgressBar.PleaseWaitAddingLibraries","Patientez. Ajout des bibliothèques..."},

		//JTable Model Save project list, annotation
		{"MainTextMiningPanel.NewProject","Nouveau modèle"},
		{"SaveProjectListTableModel.annotation","Annotation"},

		// Installed libraries
		{"installedLibraries","Installer les bibliothèques"},

		//Action Handler Bean
		{"Export.SaveProjectBeforeBackup","Modèle non enregistré\nVoulez-vous enregistrer le modèle avant la sauvegarde ?"},
		
		//Database backup restore
		{"DatabaseBackupRestoreDialog.Restoring1.5Backup","Restauration de la sauvegarde 1.5"},
		{"DatabaseBackupRestoreDialog.PleaseWaitConverting1.5Database2.0","Veuillez patienter, conversion en cours de la base de données 1.5 en 2.0"},
		{"DatabaseBackupRestoreDialog.PleaseWaitCcreatingUserLibraries","Veuillez patienter, création des bibliothèques utilisateur en cours"},

		{"EditResourceFiles.ResourceFiles","Fichiers de ressources"},
		{"EditResourceFiles.EditAdvancedResources", "Modifier les ressources avancées"},
		
		{"ExportManager.IncompatibleLibraryVersion","Version de bibliothèque incompatible"},
		{"ExportManager.ImportLibrary","Importer bibliothèque"},
		{"ExportManager.FileNotFound","Fichier introuvable"},
		{"ExportManager.ErrorReadingFile","Erreur de lecture du fichier"},

		//Templates
		{"Templates.Resources", "Ressources"},
		{"Templates.Templates", "Modèles"},
		{"Templates.OpenTemplate", "Ouvrir un modèle de ressources..."},
		{"Templates.SwitchResources", "Changer les modèles de ressources..."},
		{"Templates.MakeResourcesTemplate", "Créer un modèle de ressources..."},
		{"Templates.SaveAsTemplate", "Enregistrer comme modèle..."},
		{"Templates.SaveTemplate", "Enregistrer un modèle de ressources..."},
		{"Templates.ManageTemplate", "Gérer les modèles de ressources..."},
		{"Templates.ImportFiles", "Importer des fichiers"},
		{"Templates.ImportSingleFile", "Importer un seul fichier..."},
		{"Templates.ImportEntireDirectory", "Importer le répertoire entier..."},
		
	    {"ShippedLibraryReinitialized","La bibliothèque fournie a été réinitialisée"},
	    {"TemplateReinitialized","La version du modèle a été supprimée.\nLe modèle a été restauré à la version livrée d'origine avec ce produit."},
	    {"ShippedLibraryReinitializedCopiedProject","La bibliothèque fournie a été réinitialisée et copiée dans votre modèle"},
		
		{"Templates.SaveAsWarning","Avertissement ! Les ressources actuelles seront\neffacées et remplacées par les ressources du\nmodèle sélectionné. Avant de continuer,\nassurez-vous d'enregistrer ou de publier les ressources\nque vous voulez réutiliser plus tard.\n "},
		{"Templates.Warning","Avertissement"},
		{"Templates.DoNotShowMessageAgain","Ne plus afficher ce message"},
		
		{"DateLibraryLastPublished","Dernière date d'édition de la bibliothèque"},
		{"ProjectLibrarypublishedFrom","modèle à partir duquel la bibliothèque a été publiée"},
		{"NumberTypes","Nombre de types"},
		{"NumberTerms","Nombre de termes"},
		{"NumberExcludes","Nombre d'exclusions"},
		{"NumberPatterns","Nombre de modèles"},
		{"NumberSynonyms","Nombre de synonymes"},
		{"NumberSuffixes","Nombre d'optionnels"},
		{"EntireAndAny","Entier et Tout"},
		{"ImportExportFactory.NoLibraryTypeNodeAreSelected. ","Aucune bibliothèque ou noeud Typer sélectionné. "},
		{"ImportExportFactory.ImportingFileAsTermDictionaryInTypeName","Importation du fichier {0}\nen tant que dictionnaire de termes, dans le nom de type {1}, nom de la bibliothèque {2}"},
		{"ImportExportFactory.ImportDialog","Boîte de dialogue Importer"},
		{"ImportExportFactory.ErrorOccured:","Erreur survenue :"},
		{"ImportExportFactory.ImportingFileAsSynonymDictionaryInLibrary","Importation du fichier {0}\nen tant que dictionnaire de synonymes, dans la bibliothèque {1}"},
		
		//Templates
		{"Templates.LoadTemplateTitle","Charger le modèle de ressources"},
		{"Templates.OpenTemplateTitle","Ouvrir un modèle de ressources"},		
		{"Templates.MakeTemplateTitle","Créer un modèle de ressources"},
		{"Templates.SaveTemplateTitle","Enregistrer un modèle de ressources"},		
		{"Templates.MakeTemplateDot","Créer un modèle de ressources..."},		
		{"Templates.PleasechooseTheResourceTemplateToOpen","Veuillez choisir le modèle de ressources à ouvrir."},
		{"Templates.PleasechooseTheResourceTemplateToLoad","Veuillez choisir le modèle de ressources à charger."},
		{"Templates.ShowTemplatesForLicensedLanguages","Afficher uniquement les modèles pour la ou les langues sous licence"},

		{"Templates.Resources","Ressources"},
		{"Templates.Description","Description\u00a0:"},
		{"Templates.Annotation","Annotation :"},
		{"Templates.TemplateName","Nom du modèle"},
		
		{"saveChangesToTemplateXXX","Enregistrer les modifications du modèle XXX"},
		{"templateXXXAlreadyExists","Le modèle 'XXX' existe déjà."},
		{"duplicateTemplateName","Nom de modèle en double"},

		{"saveAndClose","Enregistrer et fermer"},

		//Edit Config Files Panel
	    { "EditConfigFilesPanel.FuzzyGrouping" , "Regroupement flou" },
		{ "EditConfigFilesPanel.Exceptions" , "Exceptions" },
		{ "EditConfigFilesPanel.Classification" , "Classification" },
		{ "EditConfigFilesPanel.Link Exceptions" , "Exceptions de lien" },
		{ "EditConfigFilesPanel.Excluded Types" , "Types exclus" },
		{ "EditConfigFilesPanel.NonLingEntities" , "Entités non linguistiques" },
		{ "EditConfigFilesPanel.Regular Expression Definitions" , "Expressions régulières" },
		{ "EditConfigFilesPanel.Normalization" , "Méthode de normalisation" },
		{ "EditConfigFilesPanel.Configuration" , "Configuration" },
		{ "EditConfigFilesPanel.TypeDictionaries" , "Dictionnaires de types" },
		{ "EditConfigFilesPanel.Advanced Type Map" , "Correspondance de types" },
		{ "EditConfigFilesPanel.Extraction Patterns" , "Motifs d'extraction" },
		{ "EditConfigFilesPanel.Forced Definitions" , "Définitions forcées" },
		{ "EditConfigFilesPanel.Abbreviations" , "Abréviations" },
		{ "EditConfigFilesPanel.LanguageIdentifier" , "identificateur de langue" },
		{ "EditConfigFilesPanel.Properties" , "Propriétés" },
		{ "EditConfigFilesPanel.Languages" , "Langues" },
		
		//Edit Config Files Panel, Language Strings
		{ "EditConfigFilesPanel.English" , "Anglais" },
		{ "EditConfigFilesPanel.English/French" , "Anglais/français" },
		{ "EditConfigFilesPanel.French" , "Français" },
		{ "EditConfigFilesPanel.German" , "Allemand" },
		{ "EditConfigFilesPanel.Dutch" , "Hollandais" },
		{ "EditConfigFilesPanel.Spanish" , "Espagnol" },
		{ "EditConfigFilesPanel.Italian" , "Italien" },
		{ "EditConfigFilesPanel.Portuguese" , "Portugais" },
		
		//Contextual MEnu Data View
		{ "DataViewContext.NaturalSort", "Tri naturel" },	
		{ "DataViewContext.Ascending", "Ordre croissant" },	
		{ "DataViewContext.Descending", "Ordre décroissant" },				
		{ "find.TextNotFoundInSearch", "Texte non trouvé dans la recherche" },	
		{ "find.TextNotFound", "Texte introuvable" },			
		{ "initDatabse.AddingUserLibrary", "Ajout de bibliothèque" },	
		{ "initDatabse.AddingUserTemplates", "Ajout du modèle" },	
		{ "Import.NotValidFile", "lrt non valide" },	
		{ "LMInputGenerator.TermWillNotBeImported", "Le terme ne sera pas importé" },	
		{ "LMInputGenerator.HasLengthGreaterThan", "est plus long que" },	
		{ "initDatabse.SyncingTemplate", "Synchronisation des dates de la bibliothèque de modèles avec les dates fournies par l'utilisateur" },	
		{ "EditTabbedPane.EditTLAPaterns", "Modifier les macros et les motifs de TLA" },			
		{ "AddLibrary.IllegalNonJapanese", "Il est impossible d'ajouter une bibliothèque non japonaise." },
		{ "AddLibrary.IllegalJapanese", "Il est impossible d'ajouter une bibliothèque japonaise." },
		/* Cannot switch to a template in non-Japanese because a Japanese template is active. */
		{ "SwitchTemplates.IllegalNonJapanese", "Ne peut pas basculer vers un modèle dans une langue autre que le japonais." },
		/* Cannot switch to a template in Japanese because a non-Japanese template is active.*/
		{ "SwitchTemplates.IllegalJapanese", "Ne peut pas basculer vers un modèle en langue japonaise." },
		/* Change templates error */
		{ "SwitchTemplates.LoadTempateError_TITLE", "Erreur de changement de modèle" },
		{ "SwitchTemplates.LoadTemplateLicenseError", "Le modèle sélectionné n'est pas activé pour la licence. Choisissez un autre modèle." },
		{ "MainTextMiningPanelTabbedPane.LibraryResources", "Ressources de bibliothèque" },	
	    {"MainTextMiningPanelTabbedPane.AdvancedResources", "Ressources avancées" },
	    {"MainTextMiningPanelTabbedPane.TextLinkRules", "Règles des liens du texte" },	    	    	    
	    
	    //Properties dialog 
		{"Properites.InvalidNameTitle", "Nom non valide"},
		{"Properites.TypeNameCannotBeEmpty", "Le nom du type doit être renseigné."},
		{"Properites.LibraryNameCannotBeEmpty", "Le nom de la bibliothèque doit être renseigné."},
		
		//TLA Editor
		{"TLAEditor.PasteMacroError", "Impossible de coller une macro à l'endroit où une règle TLA était attendue"},
		//Example: cannot paste rule where a TLA macro was expected.
		{"TLAEditor.PasteRuleError", "Impossible de coller une règle à l'endroit où la macro TLA était attendue"},
		{"TLAEditor.RuleSetDeletionWarningTitle", "Avertissement de suppression"},
		/*"Deleting a rule set will delete all rules within the rule set. If you want to keep the rules<br>you should cancel this deletion and move all desired rules before re-attempting to delete the rule set."*/ 
		{"TLAEditor.RuleSetDeletionWarning", "<html>Si un jeu de règles est supprimé, toutes les règles qu'il contient seront également supprimées. Pour conserver les<br>règles, cliquez sur Annuler puis déplacez les règles avant de supprimer le jeu de règles</html>"},		
	    //If a field (a macro name, rule name, etc.) is renamed to an empty value, prompts user 
        {"TLAEditor.MissingNewNameErrorTitle", "Nom manquant"},
		{"TLAEditor.MissingNewNameError", "Le nom du champ ne peut pas être vide. Entrez un nom."},
  	    //If a field is renamed to a name that is already used by another field, prompts user to pick another name
		{"TLAEditor.ExistingNewNameErrorTitle", "Renommer"},
		{"TLAEditor.ExistingNewNameError", "Ce nom a déjà été attribué. Entrez un autre nom."},
  	    //If a user attempts to use '$' in a macro name
	    {"TLAEditor.IllegalCharacterError", "Le caractère  '$' n'est pas autorisé dans un nom de macro"},
	    {"TLAEditor.IllegalCharacterErrorTitle", "Erreur\u00a0: caractère invalide"},	    
  	    //If a user attempts to rename a macro
	    {"TLAEditor.RenameMacroWarningTitle", "Renommer la macro"},
	    {"TLAEditor.RenameMacroWarning", "Voulez-vous mettre à jour toutes les références à cette macro avec le nouveau nom ?"},
  	    //For help tips & tooltips
	    {"TLAEditor.CreateNewMacro", "Créer une macro"},
	    {"TLAEditor.CreateNewRule", "Créer une règle"},
	    {"TLAEditor.CreateNewRuleSet", "Créer un jeu de règles"},
	    {"TLAEditor.Enable", "Activer"},
	    {"TLAEditor.Disable", "Désactiver"},
	    {"TLAEditor.Back", "Précédent"},
	    {"TLAEditor.Forward", "Avancer"},
	    {"TLAEditor.TreeTooltip_Example", "Exemple\u00a0: "},
		//Example: Macro # disabled 
		{"TLAEditor.TreeTooltip_DisabledMacro", "Macro # désactivée "},
		//Example: Rule # disabled 
		{"TLAEditor.TreeTooltip_DisabledRule", "Règle # désactivée "},
		//Example: Rule Set # disabled 
		{"TLAEditor.TreeTooltip_DisabledRuleSet", "Jeu de règles # désactivé "},
		//Just a label to display warnings in the left panel. 
		{"TLAEditor.TreeTooltip_Warning", "Avertissement\u00a0: "},
		
		//Lists various objects separately within a single list.s 
		{"TLAEditor.MoreTypes", "Plus..."},
		{"TLAEditor.AllTypes", "Autres types"},
		//Also used in the TLA Macro/Rule panel (to display possible types that the user is prompted to select).
		{"TLAEditor.SelectType", "Sélectionner un type : "},


	    //"Output Columns table"
	    //to clarify the pairs of columns, such that user's know what columns to add to. 
		{"TLAMacroRulePanel.OutputColumns", "Colonnes de sortie :"},
	    //Button to add an output column - Tooltip as well. 
		{"TLAMacroRulePanel.OutputColumnsAddButton", "Ajouter"},
		{"TLAMacroRulePanel.OutputColumnsAddButton_Tooltip", "Ajouter une paire de colonnes pour le concept et le type à la table de sortie"},
	    //Remove button to remove an output column - Tooltip as well. 
		{"TLAMacroRulePanel.OutputColumnsRemoveButton", "Supprimer"},
		{"TLAMacroRulePanel.OutputColumnsRemoveButton_Tooltip", "Supprimer une paire de colonnes pour le concept et le type dans la table de sortie"},
	    //These to view the source for the rules, macros. The user is prompted to exit source, and they are warned if they param they're working on has been deleted
		{"TLAMacroRulePanel.ViewSource", "Afficher la source"},
		{"TLAMacroRulePanel.ExitSource", "Quitter la source"},	
		{"TLAMacroRulePanel.ExitSourceWarning1", "La macro ou règle ouverte  "},
		{"TLAMacroRulePanel.ExitSourceWarning2", " n'existe plus"},
		{"TLAMacroRulePanel.Name", "Nom :"},
		{"TLAMacroRulePanel.Macro", "Table de valeur de macro :"},
		{"TLAMacroRulePanel.Example", "Exemple\u00a0:"},
		{"TLAMacroRulePanel.RuleValueTable", "Table de valeur de règle :"},
		{"TLAMacroRulePanel.RuleOutputTable", "Table de sortie de règle :"},
		{"TLAMacroRulePanel.ShowOutputAs", "Afficher la sortie comme :"},

	    {"TLAMacroRulePanel.ReferencesToRow", "Références à la ligne dans la table de valeur de règle"},
	    {"TLAMacroRulePanel.SpecificTokenFromExample", "Chaîne de caractères spécifique de l'exemple"},
		//If a user tries to get the tokens on a rule with no types 
	    {"TLAMacroRulePanel.GetTokensErrorTitle", "Obtenir des chaînes de caractères de l'exemple"},
		{"TLAMacroRulePanel.ExampleMatchesNoRule", "Le texte d'exemple ne correspond à aucune règle."},
		{"TLAMacroRulePanel.ExampleMatchesRule", "Le texte d'exemple correspond à la règle : "},
		{"TLAMacroRulePanel.NoExample", "Les jetons sont obtenus de l'exemple de texte. Entrez du texte dans le champ Exemple et recommencez."},
	    
		{"TLAMacroRulePanel.ClearTokensButton", "Effacer les chaînes de caractères"},
		{"TLAMacroRulePanel.ClearTokensButton_Tooltip", "Effacer les chaînes de caractères"},
		{"TLAMacroRulePanel.GetTokensButton", "Obtenir des chaînes de caractères"},
		{"TLAMacroRulePanel.GetTokensButton_Tooltip", "Mettre les chaînes de caractères du texte d'exemple dans la table"},
		{"TLAMacroRulePanel.InsertRowButton", "Insérer ligne"},
		{"TLAMacroRulePanel.InsertRowButton_Tooltip", "Insérer ligne"},
		{"TLAMacroRulePanel.RemoveRowButton", "Supprimer la ligne"},
		{"TLAMacroRulePanel.RemoveRowButton_Tooltip", "Supprimer la ligne"},
		{"TLAMacroRulePanel.SaveButton", "Appliquer"},
		{"TLAMacroRulePanel.CancelButton", "Annuler"},
	    //Column headers for elements and quantities within the Value and Output tables
		{"TLAMacroRulePanel.ElementColumn", "Elément"},
		{"TLAMacroRulePanel.QuantityColumn", "Quantité"},
		{"TLAMacroRulePanel.ExampleTokenColumn", "Exemple de chaîne de caractères"},
	    //Check syntax 
		{"TLAMacroRulePanel.CheckSyntaxErrorTitle", "Vérifier la syntaxe"},
		{"TLAMacroRulePanel.InvalidMacroRuleError", "La macro ou règle ouverte n'est pas valide."},

	    //And all quantity options available.
		{"TLAMacroRuleTable.InsertRowAbove", "Insérer une ligne ci-dessus"},
		{"TLAMacroRuleTable.InsertRowBelow", "Insérer une ligne ci-dessous"},
		{"TLAMacroRuleTable.SelectRow", "Sélectionner la ligne"},
		{"TLAMacroRuleTable.RemoveRow", "Supprimer la ligne"},
		{"TLAMacroRuleTable.QuantityErrorTitle", "Erreur de quantité"},
		{"TLAMacroRuleTable.QuantityExactly", "Exactement "},
		{"TLAMacroRuleTable.QuantityOr", " ou "},
		{"TLAMacroRuleTable.QuantityBetween", "Entre "},
		{"TLAMacroRuleTable.QuantityAnd", " et "},
		{"TLAMacroRuleTable.OtherQuantity", "Autre…"},

	    //Completely self-explanatory -- the dialog box launched when renaming rule sets in the Edit Tree 
		{"TLARenameRuleSetDialog.RenameRuleSet", "Renommer le jeu de règles"},
		{"TLARenameRuleSetDialog.ChooseNewName", "Choisir un nouveau nom pour le jeu de règles"},
		{"TLARenameRuleSetDialog.NewName", "Nouveau nom\u00a0:"},
		{"TLARenameRuleSetDialog.SetExists", "Avertissement : il y a déjà un jeu de règles avec ce nom"},
	    //For the dialog launched to change quantity                             	
		{"TLARuleWordGapDialog.DefineElementQuantityTitle", "Définir la quantité d'éléments"},
	    //More explanatory field
		{"TLARuleWordGapDialog.Explanations", "<html>Définissez une plage de quantités pour indiquer le nombre de répétitions pour un élément<br>ou la plage de tailles pour un intervalle de mots, qui est le nombre de mots pouvant apparaître<br>entre deux éléments.</html>"},
	    //(for elements or word gaps) 
		{"TLARuleWordGapDialog.MinimumQuantity", "Quantité minimale :"},
		{"TLARuleWordGapDialog.MaximumQuantity", "Quantité maximale :"},
		{"TLARuleWordGapDialog.DefineElementQuantityError", "La valeur maximale doit être supérieure ou égale à la valeur minimale."},
	    //Messages from the TLA Parser:The "Name exists" error appears when a user tries to create a macro with a name already in use (case insensitive) 
		{"TLAMacroRuleParser.NAME_EXISTS", "Le nom existe déjà. Entrez un autre nom."},
	    //These are for erroneous creation of a rule:User did not type in anything 
		{"TLAMacroRuleParser.NO_EXAMPLE", "Pas d'exemple fourni. Entrez un exemple."},
	    //User did not put any tokens into the value table 
	    {"TLAMacroRuleParser.NO_VALUE", "Pas de valeur. Entrez des valeurs dans le tableau."},
	    //User needs to define at least one output for a rule
		{"TLAMacroRuleParser.NO_OUTPUTS", "Aucune sortie n'a été définie. Définissez au moins une sortie. "},
	    //After a '>', one of the elements is missing 
		{"TLAMacroRuleParser.ERROR_OUTPUT_UNCOMPLETE", "La définition de sortie est incomplète"},
		//Very similar error
    	{"TLAMacroRuleParser.ERROR_OUTPUT_UNBALANCED", "La définition de sortie contient une propriété dont un terme ou le type est manquant."},
	    //A '|' is present with no following term.
		{"TLAMacroRuleParser.ERROR_OUTPUT_UNDEFINED_TERM", "Rien n'a été défini dans cette cellule."},
	    //The same situation, with a type instead of a term. 
		{"TLAMacroRuleParser.ERROR_OUTPUT_UNDEFINED_TYPE", "Aucun type n'a été défini dans cette cellule."},
	    //'#' references must be followed by a number 
		{"TLAMacroRuleParser.ERROR_OUTPUT_SHARP_TYPE_ERROR", "le signe # fait référence à un index dans la valeur et doit être suivi de chiffres"},
	    //'#' by itself 
		{"TLAMacroRuleParser.ERROR_SHARP_INSTEAD_DOLLAR", "le signe # n'est pas autorisé, utilisez $ à la place si nécessaire"},
	    //$ (term) references must be followed by a number 
		{"TLAMacroRuleParser.ERROR_OUTPUT_DOLLAR_TERM_ERROR", "le signe $ fait référence à un index dans la valeur et doit être suivi de chiffres"},
	    //There is a '#' for which there is no macro element specified in the macro's value table
		{"TLAMacroRuleParser.ERROR_OUTPUT_UNREFERENCED_ELEMENT", "Les références de sortie contiennent une valeur d'élément non reconnue."},
	    //A type or macro is not defined in the current context
		{"TLAMacroRuleParser.ERROR_UNKNOWN_TYPE_OR_MACRO", "Type ou macro inconnu."},

	    //Same as above, where a '(' does not have a ')' or, well inversely. 
		{"TLAMacroRuleParser.ERROR_BEFORE_PARENTHESIS", "Le caractère avant la parenthèse n'est pas valide."},
		{"TLAMacroRuleParser.ERROR_UNBALANCED_PARENTHESIS", "Une parenthèse gauche n'a pas de parenthèse droite associée."},
		{"TLAMacroRuleParser.ERROR_ALONE_RIGHT_PARENTHESIS", "Une parenthèse droite n'a pas de parenthèse gauche associée."},
	    //Same as above, with the [] expression.
		{"TLAMacroRuleParser.ERROR_BEFORE_BRACKET", "Le caractère avant le crochet est non valide."},
		{"TLAMacroRuleParser.ERROR_UNBALANCED_BRACKET", "Un crochet gauche n'a pas de crochet droit associé."},
		{"TLAMacroRuleParser.ERROR_ALONE_RIGHT_BRACKET", "Un crochet droit n'a pas de crochet gauche associé."},
		{"TLAMacroRuleParser.ERROR_BEFORE_BRACKET", "Le caractère avant le crochet est non valide."},
	    //Following and preceding characters are invalid in elements
		{"TLAMacroRuleParser.ERROR_BEFORE_EXCLAMATION_POINT", "Le caractère avant l'opérateur NOT n'est pas valide."},
		{"TLAMacroRuleParser.ERROR_EXCLAMATION_POINT", "L'opérateur Not doit être suivi d'une parenthèse."},
	    //Following and preceding characters are invalid in word gaps
		{"TLAMacroRuleParser.ERROR_BEFORE_WORDGAP", "Le caractère avant @ n'est pas valide."},
		{"TLAMacroRuleParser.ERROR_AFTER_WORDGAP", "Le caractère après @ n'est pas valide."},
	    //And for the "OR" statement 
		{"TLAMacroRuleParser.ERROR_OR_MUST_BE_INSIDE_PARENTHESIS", "L'opérateur OR doit être entre parenthèses."},
		{"TLAMacroRuleParser.ERROR_BEFORE_OR", "Le caractère avant l'opérateur OR n'est pas valide."},
		{"TLAMacroRuleParser.ERROR_AFTER_OR", "Le caractère après l'opérateur OR n'est pas valide."},
		{"TLAMacroRuleParser.ERROR_INVALID_QUANTITY", "La quantité définie n'est pas valide."},
		{"TLAMacroRuleParser.ERROR_QUANTITY_DIGIT", "Les quantités doivent être des chiffres uniquement."},
	    //wildcard is the 'invalid' character
		{"TLAMacroRuleParser.ERROR_INVALID_CHAR", "Caractère non valide/inconnu."},
		{"TLAMacroRuleParser.ERROR_TABULATION_UNAUTHORIZED", "Tabulation non autorisée."},
	    //Cursor position error 
		{"TLAMacroRuleParser.ERROR_PENDING_CHARACTER", "Caractère en attente introuvable."},
	    //Only the first element of a rule must appear at least one time 
		{"TLAMacroRuleParser.QUANTITY_FIRST_ELEMENT_ERROR", "Le premier élément d'une règle doit apparaître au moins une fois."},
	    //Question Mark and Dollar sign have particular erroneous cases 
		{"TLAMacroRuleParser.ERROR_QUESTION_MARK", "Point d'interrogation non valide (vérifier les espaces)."},
		{"TLAMacroRuleParser.ERROR_ALONE_DOLLAR", "Caractère $ seul (vérifier les espaces)."},
		{"TLAMacroRuleParser.ERROR_CAPITAL_LETTER", "Une chaîne ne peut pas commencer par une lettre majuscule (ajoutez le caractère $ avant si vous souhaitez utiliser un type)."},

	  //Tables & Trees 
	  {"TLAEditor.AnyToken", "<TOUT JETON>"},
	  //The other popup button text fields 
	   {"TLAEditor.Types", "Types"},
	  //objects that the user can add to a given pane. 
	  //This is the generic string that accompanies the easiest-to-word objects that can be added to a given pane.
	  //Such as macro, rule, or rule set.
	  {"TLAEditor.Rules", "Règles"},
	  {"TLAEditor.Macros", "Macros"},
	  {"TLAEditor.Macro", "Macro"},
	  {"TLAEditor.Rule", "Règle"},
	  {"TLAEditor.RuleSet", "Jeu de règles"},
	  {"TLAEditor.NonLinguisticEntities", "Entités non linguistiques"},
	  //For JTrees 
	  {"TLAEditor.Edit", "Editer..."},
	  
	  //TLA
	  //Primary user interface for running the Text Link Analysis simulation.
	  //Left column of the data simulation panel, should probably be italicized. 
	  {"TLASimulationPanel.TextLinkAnalysis", "<html>Simulation<br>des liens du texte</html>"},
	  //User clicks to run the simulation and retrieve results on the Input Text specified. 
	  {"TLASimulationPanel.RunButton", "Exécuter la simulation"},
	  //User clicks to add a new data source to the simulation, remove it, and so on. 
	  {"TLASimulationPanel.DefineDataButton", "Définir les données..."},
	  //This field should describe what the simulation panel is for. 
	  {"TLASimulationPanel.Explanations","<html>Commencez par définir des données à utiliser pour simuler les résultats de l'analyse des liens du texte.<br><br> Ensuite, vous pouvez effectuer une simulation pour voir les règles des liens du texte mises en correspondance avec vos données.<br><br>Enfin, créez de nouvelles règles ou éditez les règles existantes selon vos besoins.</html>"},
	  //Label for the text in the large table in the top-left part of the simulation panel, which contains
	  //the data that was used for the simualtion. 
	  {"TLASimulationPanel.InputText", "Texte d'entrée :"},
	  {"TLASimulationPanel.SystemView", "Vue Système :"},
	  {"TLASimulationPanel.InputTextTokenColumn", "Chaîne de caractères du texte d'entrée"},
	  {"TLASimulationPanel.TypedAsColumn", "Entré comme"},
	  {"TLASimulationPanel.MatchingMacroColumn", "Macro correspondante"},
	  //Triggers a dialog launch to generate a simple rule - all under the heart "Action"
	  { "TLASimulationPanel.GenerateRule", "Générer une règle" },
	  //Label for the table in the bottom-left of the simulation panel
	  //containing output for the given simulation, if any.
	  { "TLASimulationPanel.MatchedRules", "Règles mises en correspondance avec le texte d'entrée :" },
	  //Table header for the simulation panel associated with the TLA module 
	  { "TLASimulationPanel.RuleOutputColumn", "Sortie de règle" },
	  { "TLASimulationPanel.ConceptColumn", "Concept" },
	  { "TLASimulationPanel.TypeColumn", "Type" },
	  
	  //Buttons/fields to optimize the simulation
	  //Represents a click event that will navigate to the previous rule that was matched from input text 
	  { "TLASimulationPanel.Previous", "Précédent" },
	  //To navigate to the previous element from the input text that did not have any matching rule,
	  //this could be a word in the sentence not covered by the rules, for example.
	  { "TLASimulationPanel.PreviousUnmatched", "Eléments sans correspondance précédents" },
	  //See "previous" above. 
	  { "TLASimulationPanel.Next", "Suivant" },
	  { "TLASimulationPanel.NextUnmatched", "Prochains éléments sans correspondance" },
	  //Used to display number of results viewable in the given simulation.
	  //Format:  <#>"of"<#>"results"
	  { "TLASimulationPanel.ResultNumber1", " de " },
	  { "TLASimulationPanel.ResultNumber2", " résultats" },
	  
	  //Dialog launched whenever a long operation is required for the simulation module. 
	  //For example, simulating an analysis over a huge library. 
	  //Title to that dialog
	  { "TLASimulationProgressDialog.Title", "Exécution de la simulation" },
	  { "TLAGetTokenProgressDialog.Title", "Obtention de chaînes de caractères dans l'exemple" },
	  //Message within that dialog 
	  { "TLASimulationProgressDialog.PleaseWait", "Patientez. La simulation est en cours d'exécution..." },
	  { "TLAGetTokenProgressDialog.PleaseWait", "Veuillez patienter pendant le traitement de l'exemple..." },
	  //Field that gives the user that apparently long operations can in fact be cancelled! 
   	  { "TLASimulationProgressDialog.selectCancel", "Cliquez sur Annuler pour interrompre cette opération." },
	  { "TLASimulationProgressDialog.CancelButton", "Annuler" },

	  //Wizard to help the user with configuring the data source(s) for his simulation. 
	  //Several options to choose from: 
	  { "TLASimulationDataWizard.Title", "Données de simulation" },
	  //TopNav to the various things represented here.
	  //The type of the data being considered, be it textual, facets, or systemView.
	  { "TLASimulationDataWizard.DataType", "Type de données" },
	  { "TLASimulationDataWizard.DataSource", "Source de données" },
	  //Similar to the Finish button. 
	  { "TLASimulationDataWizard.Ready", "Prêt" },
	  //Back button
	  { "TLASimulationDataWizard.Back", "Précédent" },
	  //Next button
	  { "TLASimulationDataWizard.Next", "Suivant" },
	  //Finish button. When it is clicked, the panel just returns you to the simulation module. 
	  { "TLASimulationDataWizard.Finish", "Terminer" },
	  { "TLASimulationDataWizard.RunSimulation", "Exécuter la simulation" },
	  { "TLASimulationDataWizard.Close", "Fermer" },
	 
	  //First screen in the wizard. 
	  //The top navigation displays, in addition to the above, the icons that represent these elements. 
	  //Allows the user to choose among the possible data sources> 
	  { "TLASimulationDataWizard.DataTypeTitle", "Sélectionner le type de données" },
	  {"TLASimulationDataWizard.DataTypeExplanations", "<html>Spécifiez les données à utiliser pour la simulation. Lors de la simulation, l'extraction de l'analyse des liens du texte est effectuée sur ces données<br>pour voir quelles règles correspondent au texte.</html>"},
	  {"TLASimulationDataWizard.DataTypeText", "Coller ou saisir directement les données :"},
	  //Choose a source of data
	  { "TLASimulationDataWizard.DataTypeFile", "Choisir un fichier de source de données" },

	  //Second screen,the set of options will depend on the radio button selected above.
	  { "TLASimulationDataWizard.DataSourceTitle", "Sélectionner une source de données" },
	  //Used with browse dialog
	  { "TLASimulationDataWizard.DataSourceSelectFile", "Sélectionnez le fichier à utiliser comme source de données pour la simulation." },
	  
	  //Label for the third and final screen of the data wizard
	  {"TLASimulationDataWizard.DataReadyTitle", "Données prêtes"},
	  //Long field
	  {"TLASimulationDataWizard.DataReadyExplanations","<html>Les données de simulation sont maintenant prêtes à être utilisées. Cliquez sur \"Exécuter la simulation\" pour<br>démarrer une simulation maintenant. Cliquez sur \"Fermer\" pour exécuter une simulation à un<br>moment ultérieur. Les données de simulation peuvent être modifiées à tout moment en cliquant sur le<br>bouton \"Définir les données\".<html>"},
	
	  {"ruleTree", "Arborescence Règle/Macro"},
	  {"ruleDefinition", "Editeur de règle/macro"},
	  {"simulation", "Simulation"}	  
	};

	   /**
	    * Returns the shared static array itself rather than a copy, and each call returns that
	    * same array. ListResourceBundle calls this once, when it first builds its lookup table, so
	    * changing the array after the first lookup does not change the values that are returned.
	    */
	   @Override
	   public Object[][] getContents() {return contents;}
}
