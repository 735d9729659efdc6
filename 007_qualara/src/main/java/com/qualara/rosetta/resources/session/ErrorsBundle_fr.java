/*
 * Supplies French text for session error messages, looked up by keys shared with the
 * other-language error bundles. ResourceBundle.getBundle picks this class for a French locale, and
 * ListResourceBundle reads getContents once and answers later lookups from its own map. A key not
 * listed here falls through to the parent bundle in the locale chain. The entries cover file
 * access failures, command-line argument problems and license checks.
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

public class ErrorsBundle_fr extends ListResourceBundle {

	/**
	 * ListResourceBundle calls this lazily on the first lookup and copies the rows into a hash
	 * map, so later lookups do not touch the array.
	 */
	public Object[][] getContents() {
		// Returns the shared static array itself, not a copy.
		return contents;
	}

	static final Object[][] contents = {
			{"FILE_AccessDenied", "Accès refusé"},
            {"FILE_FileNotFound", "Fichier introuvable"} ,
            {"FILE_UnrecognizedFormat", "Format de fichier non reconnu"},
            {"FILE_BadType", "Le type du fichier est incorrect"},
            {"FILE_BadVersion", "La version du fichier est manquante ou incompatible"},
            {"FILE_BadClass", "Le fichier contient un objet non valide ou inconnu"},
            {"FILE_WriteError", "Erreur d\'écriture du fichier"},
            {"FILE_ReadError", "Erreur de lecture du fichier"},
            {"FILE_UnknownError", "Erreur dans le fichier"},
            {"FILE_NoDetails", "(aucun détail supplémentaire)"},
            {"Invocation.UnknownArgument", "Argument non reconnu ''{0}''"},
            {"Invocation.IncompatibleArgument", "Les arguments ''{0}'' et ''{1}'' sont incompatibles."},
            {"Invocation.SingletonArgument", "L''argument en doublon ''{0}'' est non valide."},
            {"Invocation.MissingValue", "Valeur manquante pour l''indicateur ''{0}''"},
            {"Invocation.InvalidValue", "Valeur ''{0}'' non valide pour l''indicateur ''{1}''"},
            {"Invocation.InvalidParameter", "Paramètre non valide ''{0}''"},
            {"Invocation.DeprecatedArgument", "Le ou les argument(s) ''{0}'' sont obsolètes et ont été ignorés."},
			{"Invocation.InvalidLicence", "Erreur de licence : {0}"},
			{"Invocation.CemiInstall", "Erreur d''installation du fichier CEMI ''{0}'' \n{1}"},
			{"Invocation.CommandfileMismatchedQuotes", "Guillemets non concordants sur la ligne {0} dans le fichier de commandes ''{1}''"},
			{"LICENCE_SC_ERR_NOKEYFILE", "Aucune clé de licence trouvée"},
			{"LICENCE_SC_ERR_INVALIDKEY", "Clé de licence trouvée, mais endommagée ou non valide"},
			{"LICENCE_SC_ERR_EXPIREDKEY", "La clé de licence a expiré"},
			{"LICENCE_SC_ERR_EXCESSUSERS", "Nombre maximal d\'utilisateurs autorisés par la licence réseau dépassé"},
			{"LICENCE_SC_ERR_LICVERSION", "Version de licence incorrecte"},
			{"LICENCE_SC_ERR_PLATFORM", "Clé de licence non valide pour cette plate-forme"},
			{"LICENCE_SC_ERR_RELEASE", "Clé de licence non valide pour cette version"},
			{"LICENCE_SC_ERR_NOTCD", "Clé de licence limitée au CD-ROM (obsolète)"},
			{"LICENCE_SC_ERR_SERVERDOWN", "Serveur de licence non disponible"},
			{"LICENCE_SC_ERR_NETWORKPROBLEM", "Impossible de communiquer avec le serveur de licence"},
			{"LICENCE_SC_ERR_MISCKEY", "Erreur ELAN diverse"},
			{"LICENCE_SC_ERR_TERMINALSERVER", "Licence utilisateur unique pour serveur final"},
			{"LICENCE_SC_ERR_DONGLEMISSING", "Dongle manquant ou erroné"},
		
			{"LICENCE_SC_ERR_DONGLEDRIVER", "Impossible d\'accéder au pilote du dongle"},
			{"LICENCE_SC_ERR_DONGLEDLL", "Impossible de charger sp32w.dll"},
			{"LICENCE_SC_ERR_DONGLEMISC", "Erreur quelconque de dongle"},
			
			{"LICENCE_UI_OPTION_NOT_ENABLED", "La clé de licence n\'active pas l\'interface utilisateur\u00a0: clé de licence réservée aux opérations par lots"},
		
	};
}
