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
 * The GUI and error messages shown in the Rosetta package. The French version.
 */
public class MessagesBundle_fr extends ListResourceBundle
{
	/**
	 * Returns the content table
	 * 
	 * @return The contents
	 */
	public Object[][] getContents(){
		// Returns the shared static table itself, not a copy, so writes into it change this
		// bundle. In a MessageFormat pattern with {0}, two apostrophes are needed to print one.
		// That is why "1907" writes D''UNE, which prints as D'UNE when the percentage is filled
		// in. Keys must stay identical to the other locales.
		return contents;
	}

	// The contents of the 2d array are in the following format:
	// The first object will be the key
	// The second object will be the value
	// Use double quotation marks around the strings, even if they are
	// ints
	static final Object[][] contents={
		{ "ServerMessage.Initializing", "INITIALISATION" }, { "ServerMessage.Completed", "TERMINE" },
		{ "1900", "CHARGEMENT DES DONNÉES {0}%" },
		{ "1901", "PRÉ-TRAITEMENT {0}%" },
		{ "1902", "EXTRACTION  {0}%" },
		{ "1903", "AJOUT DES TERMES FORCÉS {0}%" },
		{ "1904", "TYPAGE {0}%" },
		{ "1905", "REGROUPEMENT {0}%" },
		{ "1906", "INDEXATION {0}%" },
		{ "1907", "OBTENTION D''UNE PARTIE DES RESULTATS {0}%" },
		{ "1908", "CRÉATION DES INDEX {0}%" },
		{ "1909", "EVALUATION {0}%" },
		{ "1910", "CRÉATION DES LIENS ENTRE CONCEPTS {0}%" },
		{ "1191", "Problème rencontré lors de la conversion de codage" },
		{ "1292", "Aucun chemin n'est associé à l'id du document" },
		{ "1187", "L'enregistrement du cache ne correspond pas à un chemin" },
		{ "1192", "Problème de filtrage" },
		{ "1289", "Erreur de lecture du fichier" },
		{ "1188", "Document ignoré" },
		{ "1189", "Aucun fichier à traiter" },
		{ "1299", "Expression régulière pour les entités non-linguistiques introuvable" },
		{ "1300", "Macro d'expression régulière pour les entités non-linguistiques introuvable" },
		{ "1301", "Expression régulière écrite de manière incorrecte" },
		{ "1303", "Problème de mise en correspondance d'une entité non linguistique" },
		{ "2900", "CHARGEMENT {0}%" },
		{ "2901", "ASSOCIATION {0}%" },
		{ "2902", "CRÉATION EN COURS {0}%" },
		{ "2001", "Dépassement du conteneur à l'élément" },
		{ "2002",
				"Mémoire insuffisante. Impossible de réserver l'espace demandé (objets, taille)" }
	};

}
