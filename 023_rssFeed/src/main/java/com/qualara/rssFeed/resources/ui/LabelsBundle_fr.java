/*
 * Supplies French text for the same UI labels, tooltips and messages as LabelsBundle, as a
 * java.util.ListResourceBundle. Under the base name com.qualara.rssFeed.resources.ui.LabelsBundle,
 * ResourceBundle.getBundle chooses this class for French locales. For fr_CA it tries
 * LabelsBundle_fr_CA, finds none and lands here, with LabelsBundle as parent, so any key this
 * table lacks comes back in English. These strings appear through UILocaleTranslator.translate
 * only if this bundle was the first passed to setResourceBundle, since later calls are ignored.
 */
package com.qualara.rssFeed.resources.ui;

import java.util.ListResourceBundle;

/**
 * The _fr suffix links this class to the French language code in getBundle's search. Without that
 * exact suffix, French users fall back to the default-locale bundle or the English base bundle.
 */
public class LabelsBundle_fr extends ListResourceBundle {
	/**
	 * The same package-visible path as in LabelsBundle. It is kept outside contents, so it cannot
	 * be fetched with getString.
	 */
	static final String IMAGES_DIR = "com/qualara/www/resources/images/";

	static final Object[][] contents = {
    {
        "rssInput.URLLabel",  //$NON-NLS-1$
		"Saisir ou coller les URL (une par ligne) :"},
	{
	    "rssInput.UsePreviousWebFeeds", "Si possible, enregistrer et réutiliser les flux de nouvelles précédents"},    
    {
        "rssInput.limitSize", "Nombre des entrées les plus récentes à lire (par URL) :"},
    {
        "rssInput.Input", "Entrée"},
    {
            
        "rssInput.HTMLPage", "Page HTML :"
    },
    {
        "rssInput.HTML", "HTML"
    },    
    {        
        "rssInput.Filter", "Filtrer"        
    },    
    {
        "rssInput.Types", "Types"        
    },    
    {
        "rssInput.Annotation", "Annotation"        
    },        
    {
        "rssInput.NumberEntriesMessageTitle", "Fil de nouvelles"      
    },        
    {
        "rssInput.NumberEntriesMessageBody1", "Valeur non valide pour le nombre de la plupart des entrées récentes "        
    },
    {
        "rssInput.NumberEntriesMessageBody2", "Restaurer la valeur par défaut "        
    },
    
    {
        "rssInput.Ok", "OK"        
    },    
    
    {
        "rssInput.Cancel", "Annuler"        
    },    
        
    {
        "rssInput.Apply", "Appliquer"        
    },        
        
    {
        "rssInput.Reset", "Réinitialiser"        
    },        
    
    {
        "rssInput.EntriesAre", "Les entrées sont les suivantes :"        
    },        
    
    {
        "rssInput.RSS", "RSS"        
    },        
    
    {
        "rssInput.Label", "Libellé\u00a0:"        
    },        
    
    {
        "rssInput.Source", "Source"        
    },        
    
    {
        "rssInput.Preview", "Aperçu"        
    },        
    
    {
        "rssInput.BeginNewRecord", "Balise de début d'enregistrement non-RSS :"        
    },        
    
    {
        "rssInput.UseForAllPages", "Utiliser pour toutes les pages"        
    },        
    
    {
        "rssInput.CopyAll", "Copier tout"        
    },        
    
    {
        "rssInput.CopyAll_TOOLTIP", "Copier toutes les balises HTML dans le Presse-papiers"        
    },        
    
    {
        "rssInput.PasteAll", "Coller tout"        
    },        
    
    {
        "rssInput.PasteAll_TOOLTIP", "Coller toutes les balises HTML du Presse-papiers"        
    },        
    
    {
        "rssInput.ClearAll", "Effacer tout"        
    },        
    
    {
        "rssInput.ClearAll_TOOLTIP", "Effacer toutes les balises HTML et le texte source"        
    },        
    
    {
        "rssInput.Find:", "Rechercher :"        
    },        
    
    {
        "rssInput.Find", "Rechercher"        
    },        
    
    {
        "rssInput.Find_TOOLTIP", "Rechercher une chaîne dans le texte source"        
    },        
    
    {
        "rssInput.Update", "Mettre à jour"        
    },        
    
    {
        "rssInput.URL:", "URL :"        
    },        
    
    {
        "rssInput.SelectAddress", "<Sélectionner une adresse>"        
    },    
    
    {
        "rssInput.Records", "Enregistrements"        
    },    
    
    {
        "rssInput.CopySelectedText", "Copier le texte sélectionné"        
    },    
    
    {
        "rssInput.CopySelectedText_TOOLTIP", "Copier le texte source sélectionné dans le Presse-papiers"     },

    {
        "rssInput.UnknowHost", "Hôte inconnu"        
    },
    
    {
        "rssInput.TextMiningWorkbench", "Session d'exploration de texte"
    },
    
    {
            "previewTableModel.Field", "Champs de sortie"        
        },

    {
        "previewTableModel.HTMLTag", "Balise de début du contenu"        
    },
    {
        "previewTableModel.Title", "Titre"   
    },
    
    {
        "previewTableModel.Short Desc", "Description courte"   
    },
    
    {
        "previewTableModel.Description", "Description"   
    },
    
    {
        "previewTableModel.Author", "Auteur"   
    },
    
    {
        "previewTableModel.Contributors", "Contributeurs"   
    },
    
    {
        "previewTableModel.Published Date", "Date de publication"   
    },
    
    {
        "previewTableModel.Modified Date", "Date de modification"   
    },    
    
    {
        "inputPanel.TextMiningWorkbench", "Session d'exploration de texte"   
    },
    
    {
            "inputPanel.PreviousWebFeeds", "Vous avez sélectionné 'Si possible, enregistrer et réutiliser les flux Web précédents'.\nVous devez également spécifier un libellé, sinon l'option sera désélectionnée." 
    },

    {
            "recordsPanel.ProcessRSSFeed", "Traiter le flux RSS"   
        },

    {
            "recordsPanel.URLTypes", "Types d'URL"   
        },
    
    {
        	"recordsPanel.DeterminingURLTypes", "Veuillez patienter, le programme détermine les types d'URL"   
    	},
    
    {
    		"recordsPanel.ProcessingRSSFeeds", "Patientez, traitement des flux RSS"   
    	},
    
    {
        	"htmlPanel.HTML", "Filtre de contenu"
    },
    
    {
    	"htmlPanel.AlgoOptions", "Options du nettoyeur de contenu RSS"
	},

    {
    	"htmlPanel.contentSelMethod", "Filtrage du contenu : "
	},

	{
    	"htmlPanel.discShortLines", "Ignorer les lignes courtes"
    },

	{
    	"htmlPanel.minNumWords", "Nombre minimal de mots :"
    },

	{
    	"htmlPanel.discLines", "Ignorer les lignes avec des mots courts"
    },

	{
    	"htmlPanel.minAvgWord", "Longueur de mot moyenne minimale :"
    },

	{
    	"htmlPanel.discLinesSCW", "Ignorer les lignes contenant de nombreux mots à caractère unique"
    },

	{
    	"htmlPanel.maxSCW", "Proportion maximale de mots à caractère unique (%) :"
    },

	{
    	"htmlPanel.discTags", "Ignorer les lignes contenant des balises spécifiques"
    },

	{
    	"htmlPanel.tags", "Balises :"
    },
    
    {
    	"htmlPanel.words", "Texte :"
    },
    
    {
    	"htmlPanel.none", "Aucun"
    },
    
    {
    	"htmlPanel.rssContentCleaner", "Nettoyeur de contenu RSS"
    },

    {
       	"htmlPanel.discSpecWords", "Ignorer les lignes contenant du texte spécifique"
    }

    };


    /*
     * Returns the contents of the resource bundle
     */
    public Object[][] getContents() {
        // Returns the shared static array itself. ListResourceBundle copies its pairs into a
        // cached map on the first lookup, so all instances answer with the same text, and later
        // array edits are not seen by an instance that has already loaded.
        return contents;
    }
}
