package com.qualara.psapi.transform;

import com.qualara.copyright.Copyright;
import com.qualara.psapi.core.ObjectCreationException;
import com.qualara.psapi.core.ObjectLockedException;

import java.util.Map;

/**
 * Create processors and nested diagrams.
 *
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Acme\r\n\r\nAcme SPSS Products: Modeler Common\r\n\r\n© Copyright Acme Ltd. 1994, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Acme Ltd.\r\n\r\n")
public interface ProcessorFactory {

	/**
	 * Create the processor of the standard type and store it in this factory. An id is required if the underlying implementation
	 * has unique ids among nodes. In the case of a String-based architecture, the same id may be used between several diagrams.
	 *
	 * @param type the standard type of processor to create
	 * @param newId a new id
	 * @return the new processor or null
	 */
	public Processor createProcessor(ProcessorType type, String newId) throws ObjectCreationException,
	ObjectLockedException;

	/**
	 * Create the processor of the standard type and store it in the specified diagram. An id is required if the underlying
	 * implementation has unique ids among nodes. In the case of a String-based architecture, the same id may be used between
	 * several diagrams.
	 *
	 * @param type the standard type of processor to create
	 * @param newId a new id
	 * @return the new processor or null
	 */
	public Processor createProcessor(ProcessorType type, String newId, ProcessorDiagram diagram)
	throws ObjectCreationException, ObjectLockedException;

	/**
	 * Create the processor of the standard type and store it in this factory. An id is required if the underlying implementation
	 * has unique ids among nodes. In the case of a String-based architecture, the same id may be used between several diagrams.
	 *
	 * @param type the standard type of processor to create
	 * @param newId a new id
	 * @return the new processor or null
	 */
	public Processor createProcessor(String type, String newId) throws ObjectCreationException,
	ObjectLockedException;

	/**
	 * Create the processor of the standard type and store it in the specified diagram. An id is required if the underlying
	 * implementation has unique ids among nodes. In the case of a String-based architecture, the same id may be used between
	 * several diagrams.
	 *
	 * @param type the standard type of processor to create
	 * @param newId a new id
	 * @return the new processor or null
	 */
	public Processor createProcessor(String type, String newId, ProcessorDiagram diagram) throws ObjectCreationException,
	ObjectLockedException;

	/**
	 * Create the processor of the standard string type and store it in the specified diagram. An id is required if the underlying
	 * implementation has unique ids among nodes. In the case of a String-based architecture, the same id may be used between
	 * several diagrams.
	 *
	 * @param type the standard type of processor to create
	 * @param id A unique identifier for this instance 
	 * @param diagram processor diagram
	 * @param x the x-coordinate
	 * @param y the y-coordinate
	 * @return the new processor or null
	 */
	public Processor createProcessorAt(String type, String id, ProcessorDiagram diagram, int x, int y) throws ObjectCreationException,
	ObjectLockedException;

	/**
	 * Create the extension processor of a specified extensionId and store it in this factory. An id is required if the underlying
	 * has unique ids among nodes. In the case of a String-based architecture, the same id may be used between several diagrams.
	 *
	 * @param extensionId the server handle of an extension
	 * @param type the standard type of processor to create
	 * @param newId a new id
	 * @return the processor instance if extension id and type matches; throw ObjectCreationException otherwise.
	 */
	public Processor createExtensionProcessor(String extensionId, String type, String newId) throws ObjectCreationException,
	ObjectLockedException;

	/**
	 * Create the extension processor of a specified extensionId and store it in the specified diagram. An id is required if the
	 * underlying implementation has unique ids among nodes. In the case of a String-based architecture, the same id may be used
	 * between several diagrams.
	 *
	 * @param extensionId the server handle of an extension
	 * @param type the standard type of processor to create
	 * @param newId a new id
	 * @param diagram the containing diagram
	 * @return the processor instance if extension id and type matches; throw ObjectCreationException otherwise.
	 */
	public Processor createExtensionProcessor(String extensionId, String type, String newId,
			ProcessorDiagram diagram) throws ObjectCreationException, ObjectLockedException;

	// ==========================
	// Creation for sub-interfaces
	// ==========================
	/**
	 * Create a {@link DataReader} for this diagram.
	 * 
	 * @param newId the new id
	 * @return the new reader
	 */
	public DataReader createDataReader(ProcessorType type, String newId) throws ObjectCreationException,
	ObjectLockedException;

	/**
	 * Create a {@link DataReader} for this diagram.
	 * 
	 * @param newId the new id
	 * @return the new reader
	 */
	public DataReader createDataReader(ProcessorType type, String newId, ProcessorDiagram diagram)
	throws ObjectCreationException, ObjectLockedException;

	/**
	 * Create a {@link DataTransformer} for this diagram.
	 * 
	 * @param newId the new id
	 * @return the new processor or null
	 */
	public DataTransformer createDataTransformer(ProcessorType type, String newId) throws ObjectCreationException,
	ObjectLockedException;

	/**
	 * Create a {@link DataTransformer} for this diagram.
	 * 
	 * @param newId the new id
	 * @return the new processor or null
	 */
	public DataTransformer createDataTransformer(ProcessorType type, String newId, ProcessorDiagram diagram)
	throws ObjectCreationException, ObjectLockedException;

	/**
	 * Create a {@link ModelApplier} for this diagram.
	 * 
	 * @param model the model
	 * @param newId the new id
	 * @return the new processor or null
	 */
	public ModelApplier createModelApplier(ModelOutput model, String newId) throws ObjectCreationException,
	ObjectLockedException;

	/**
	 * Create a {@link ModelApplier} for this diagram.
	 * 
	 * @param model the model
	 * @param newId the new id
	 * @return the new processor or null
	 */
	public ModelApplier createModelApplier(ModelOutput model, String newId, ProcessorDiagram diagram)
			throws ObjectCreationException, ObjectLockedException;

	/**
	 * Create a {@link ModelApplier} for this diagram.
	 * 
	 * @param model the model
	 * @param newId the new id
	 * @return the new processor or null
	 */
	public ModelApplier createModelApplierAt(ModelOutput model, String newId, ProcessorDiagram diagram, int x,
			int y) throws ObjectCreationException, ObjectLockedException;

	/**
	 * Create a {@link DataWriter} for this diagram.
	 * 
	 * @param newId the new id
	 * @return the new processor or null
	 */
	public DataWriter createDataWriter(ProcessorType type, String newId) throws ObjectCreationException,
	ObjectLockedException;

	/**
	 * Create a {@link DataWriter} for this diagram.
	 * 
	 * @param newId the new id
	 * @return the new processor or null
	 */
	public DataWriter createDataWriter(ProcessorType type, String newId, ProcessorDiagram diagram)
	throws ObjectCreationException, ObjectLockedException;

	/**
	 * Create a {@link DocumentBuilder} for this diagram.
	 * 
	 * @param newId the new id
	 * @return the new processor or null
	 */
	public DocumentBuilder createDocumentBuilder(ProcessorType type, String newId) throws ObjectCreationException,
	ObjectLockedException;

	/**
	 * Create a {@link DocumentBuilder} for this diagram.
	 * 
	 * @param newId the new id
	 * @return the new processor or null
	 */
	public DocumentBuilder createDocumentBuilder(ProcessorType type, String newId, ProcessorDiagram diagram)
	throws ObjectCreationException, ObjectLockedException;

	/**
	 * Create a {@link ModelBuilder} for this diagram.
	 * 
	 * @param newId the new id
	 * @return the new processor or null
	 */
	public ModelBuilder createModelBuilder(ProcessorType type, String newId) throws ObjectCreationException,
	ObjectLockedException;

	/**
	 * Create a {@link ModelBuilder} for this diagram.
	 * 
	 * @param newId the new id
	 * @return the new processor or null
	 */
	public ModelBuilder createModelBuilder(ProcessorType type, String newId, ProcessorDiagram diagram)
	throws ObjectCreationException, ObjectLockedException;

	/**
	 * Create a {@link ModelBuilder} for this diagram.
	 * 
	 * @param model the model to build from
	 * @param newId the new id
	 * @return the new processor or null
	 */
	public ModelBuilder createModelBuilder(ModelOutput model, String newId) throws ObjectCreationException,
	ObjectLockedException;

	/**
	 * Create a {@link ModelBuilder} for this diagram.
	 * 
	 * @param model the model to build from
	 * @param newId the new id
	 * @return the new processor or null
	 */
	public ModelBuilder createModelBuilder(ModelOutput model, String newId, ProcessorDiagram diagram)
	throws ObjectCreationException, ObjectLockedException;


	/**
	 * Create a {@link ModelBuilder} for this diagram.
	 * 
	 * @param applier the model applier to build from
	 * @param newId the new id
	 * @return the new processor or null
	 */
	public ModelBuilder createModelBuilder(ModelApplier applier, String newId) throws ObjectCreationException,
	ObjectLockedException;

	/**
	 * Create a {@link ModelBuilder} for this diagram.
	 * 
	 * @param applier the model applier to build from
	 * @param newId the new id
	 * @return the new processor or null
	 */
	public ModelBuilder createModelBuilder(ModelApplier applier, String newId, ProcessorDiagram diagram)
	throws ObjectCreationException, ObjectLockedException;

	/**
	 * Create a {@link CompositeProcessor} for this diagram.
	 * 
	 * @param type the composite processor type
	 * @param newId the new id
	 * @return the new processor or null
	 */
	public CompositeProcessor createCompositeProcessor(CompositeProcessorType type, String newId) throws ObjectCreationException,
	ObjectLockedException;

	/**
	 * Create a {@link CompositeProcessor} for this diagram.
	 * 
	 * @param type the composite processor type
	 * @param newId the new id
	 * @param diagram the containing diagram
	 * @return the new processor or null
	 */
	public CompositeProcessor createCompositeProcessor(CompositeProcessorType type, String newId, ProcessorDiagram diagram)
			throws ObjectCreationException, ObjectLockedException;

	// ==========================
	// Creation with initial parameters
	// ==========================

	/**
	 * Create the processor of the standard type and store it in this factory. An id is required if the underlying implementation
	 * has unique ids among nodes. In the case of a String-based architecture, the same id may be used between several diagrams.
	 *
	 * @param type the standard type of processor to create
	 * @param id the processor's id, must be unique in most cases
	 * @param parameters node specific parameters - e.g., conditions for a filter
	 * @return the new processor or null
	 */
	public Processor createProcessor(String type, String id, Map<String, ?> parameters) throws ObjectCreationException,
	ObjectLockedException;

	/**
	 * Create the processor of the standard type and store it in the specified diagram. An id is required if the underlying
	 * implementation has unique ids among nodes. In the case of a String-based architecture, the same id may be used between
	 * several diagrams.
	 *
	 * @param type the standard type of processor to create
	 * @param id the processor's id, must be unique in most cases
	 * @return the new processor or null
	 */
	public Processor createProcessor(String type, String id, ProcessorDiagram diagram, Map<String, ?> parameters)
	throws ObjectCreationException, ObjectLockedException;

}
