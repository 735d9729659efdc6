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
 * The GUI and error messages shown in the Rosetta package. The Spanish version.
 */
public class MessagesBundle_es extends ListResourceBundle
{
	/**
	 * Returns the content table
	 * 
	 * @return The contents
	 */
	public Object[][] getContents(){
		// Returns the shared static table itself, not a copy, so writes into it change this
		// bundle. Lookups must use the same string keys as the other locales, such as "1902". Any
		// key absent here is resolved from the parent bundle.
		return contents;
	}

	// The contents of the 2d array are in the following format:
	// The first object will be the key
	// The second object will be the value
	// Use double quotation marks around the strings, even if they are
	// ints
	static final Object[][] contents={
		{ "ServerMessage.Initializing", "INICIALIZANDO" }, { "ServerMessage.Completed", "COMPLETADO" },
		{ "1900", "CARGAR CACHÉ DE DATOS {0}%" },
		{ "1901", "PREPROCESANDO {0}%" },
		{ "1902", "EXTRACCIÓN {0}%" },
		{ "1903", "FORZANDO {0}%" },
		{ "1904", "ESCRIBIENDO {0}%" },
		{ "1905", "AGRUPANDO {0}%" },
		{ "1906", "INDEXANDO {0}%" },
		{ "1907", "OBTENER VISTA {0}%" },
		{ "1908", "ÍNDICE DE REPOSITORIO {0}%" },
		{ "1909", "PUNTUANDO {0}%" },
		{ "1910", "ÍNDICE DE MAPA DE CONCEPTOS {0}%" },
		{ "1191", "Se ha producido un problema durante la conversión de la codificación" },
		{ "1292", "No hay ninguna ruta asociada al ID de documento" },
		{ "1187", "El registro de caché no se corresponde con una ruta" },
		{ "1192", "Problema de filtrado" },
		{ "1289", "Error al leer el archivo" },
		{ "1188", "Documento omitido" },
		{ "1189", "No hay archivos que procesar" },
		{ "1299", "No se ha encontrado expresión regular para entidades no lingüísticas" },
		{ "1300", "No se ha encontrado macro de expresión regular para entidades no lingüísticas" },
		{ "1301", "La expresión regular está mal escrita" },
		{ "1303", "problema al buscar coincidencia con entidad no lingüística" },
		{ "2900", "CARGANDO {0}%" },
		{ "2901", "ENLAZANDO {0}%" },
		{ "2902", "GENERANDO {0}%" },
		{ "2001", "Desbordamiento de contenedor en el elemento" },
		{ "2002",
				"Memoria insuficiente. No se ha podido reservar el espacio solicitado (objetos, tamaño)" }
	};

}
