package com.qualara.psapi.transform;

import com.qualara.copyright.Copyright;
import com.qualara.psapi.core.ObjectCreationException;
import com.qualara.psapi.core.ObjectLockedException;
import com.qualara.psapi.core.OwnerException;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Support for defining a diagram, which is a related set of processors. Also responsible for grouping and housing processors.
 *
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Acme\r\n\r\nAcme SPSS Products: Modeler Common\r\n\r\n© Copyright Acme Ltd. 1994, 2013\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Acme Ltd.\r\n\r\n")
public interface ProcessorDiagram {
	
	/**
	 * Determine if this diagram is the owner of the specified processor.
	 *
	 * @param proc the processor
	 * @return whether the diagram is the owner
	 */
	boolean isOwner(Processor proc);

	/**
	 * Signal to the diagram that it should flush any cached or suspicious state.
	 */
	void flushCaches();

	/**
	 * Get the number of processors in the diagram.
	 *
	 * @return the number of processors
	 */
	int getProcessorCount();

	/**
	 * Get the number of processors in the diagram.
	 *
	 * @return the number of processors
	 */
	int size();

	/**
	 * Get an iterator for the processors in the diagram.
	 *
	 * @return an iterator
	 */
	@SuppressWarnings("rawtypes")
	Iterator processorIterator();

	/**
	 * Get an iterator for the processors in the diagram.
	 *
	 * @return an iterator
	 */
	@SuppressWarnings("rawtypes")
	Iterator iterator();

	/**
	 * Find the processor with the specified name(id).
	 *
	 * @param id the identifier (case-sensitive)
	 * @return the processor or null
	 */
	Processor findByID(String id);

	/**
	 * Find the first enabled processor with the specified type and default name.
	 *
	 * @param type the standard type
	 * @param name the default name (case-sensitive)
	 * @return the processor or null
	 */
	Processor findByType(String type, String name);

	/**
	 * Find all enabled processors with the specified type and default name.
	 *
	 * @param type the standard type
	 * @param name the default name (case-sensitive)
	 * @return the processors
	 */
	@SuppressWarnings("rawtypes")
	Collection findAll(String type, String name);

	// ===========================
	// Search
	// ===========================

	/**
	 * Find the enabled processor with the specified id.
	 *
	 * @param id the identifier (case-sensitive)
	 * @return the processor or null
	 */
	Processor findProcessorForID(String id);

	/**
	 * Find the enabled processor with the specified id.
	 *
	 * @param id the identifier (case-sensitive)
	 * @param includeNested whether to include nested diagrams
	 * @return the processor or null
	 */
	Processor findProcessorForID(String id, boolean includeNested);

	/**
	 * Find the enabled processors with the specified type.
	 *
	 * @param type the processor type
	 * @return the collection of processors
	 */
	@SuppressWarnings("rawtypes")
	Collection findProcessorType(ProcessorType type);

	/**
	 * Find the enabled processors with the specified label (display name).
	 *
	 * @param label the label
	 * @return the collection of processors
	 */
	@SuppressWarnings("rawtypes")
	Collection findProcessorLabel(String label);

	/**
	 * Find the enabled processors with the specified type and label.
	 *
	 * @param type the processor type
	 * @param label the label
	 * @return the collection of processors
	 */
	@SuppressWarnings("rawtypes")
	Collection findAll(ProcessorType type, String label);

	/**
	 * Find all enabled processors that pass the specified filter.
	 *
	 * @param filter the filter
	 * @param includeNested whether to include nested diagrams
	 * @return the collection of processors
	 */
	@SuppressWarnings("rawtypes")
	Collection findAll(ProcessorFilter filter, boolean includeNested);

	// ==========================
	// Editing - Adding processors
	// ==========================

	/**
	 * Replace the old processor with the new one. If relink is provided, the old processor's predecessors and successors are added
	 * to the new processor.
	 *
	 * @param oldProc the old processor
	 * @param newProc the new processor
	 * @param relink whether to relink pred and successors
	 */
	void replace(Processor oldProc, Processor newProc, boolean relink) throws OwnerException, ObjectLockedException,
	InvalidEditException;

	/**
	 * Delete the processor from the diagram.
	 *
	 * @param proc the processor
	 */
	void delete(Processor proc) throws OwnerException, ObjectLockedException;

	/**
	 * Delete all of the given processors.
	 *
	 * @param procs the processors
	 */	
	@SuppressWarnings("rawtypes")
	void deleteAll(Collection procs) throws OwnerException, ObjectLockedException;

	/**
	 * Clear the diagram.
	 */
	void clear() throws ObjectLockedException;

	// ==========================
	// Editing - manipulate links.
	// ==========================

	/**
	 * Best effort to link two processors. A default or fixed direction may be assumed between the two processors.
	 *
	 * @param proc1 the first processor
	 * @param proc2 the second processor
	 */
	void link(Processor proc1, Processor proc2) throws OwnerException, ObjectLockedException, InvalidEditException;

	/**
	 * Unlink two processors.
	 *
	 * @param proc1 the first processor
	 * @param proc2 the second processor
	 */
	void unlink(Processor proc1, Processor proc2) throws OwnerException, ObjectLockedException;

	/**
	 * Best effort to link one processor to a set of successors.
	 *
	 * @param pred the upstream processor
	 * @param succs the downstream processors
	 */
	@SuppressWarnings("rawtypes")
	void link(Processor pred, List succs) throws OwnerException, ObjectLockedException, InvalidEditException;

	/**
	 * Unlink one processor from a set of successors.
	 *
	 * @param pred the upstream processor
	 * @param succs the downstream processors
	 */
	@SuppressWarnings("rawtypes")
	void unlink(Processor pred, List succs) throws OwnerException, ObjectLockedException;

	/**
	 * Link a path of processors.
	 *
	 * @param path the processors along the path
	 */
	@SuppressWarnings("rawtypes")
	void linkPath(List path) throws OwnerException, ObjectLockedException, InvalidEditException;

	/**
	 * Insert a new processor between two existing processors.
	 *
	 * @param pred the predecessor, which must exist
	 * @param middle the new processor
	 * @param succ the successor, which must exist
	 */
	void linkBetween(Processor pred, Processor middle, Processor succ) throws OwnerException, ObjectLockedException, InvalidEditException;

	/**
	 * Unlink a path of processor.
	 *
	 * @param path the processors along the path
	 */
	@SuppressWarnings("rawtypes")
	void unlinkPath(List path) throws OwnerException, ObjectLockedException;

	/**
	 * Determine if the processors can be linked.
	 *
	 * @param proc1 the first processor
	 * @param proc2 the second processor
	 * @return whether the link is valid
	 */
	boolean isValidLink(Processor proc1, Processor proc2) throws OwnerException;

	/**
	 * Disconnect a processor from the diagram, which removes all pred and succ links.
	 * 
	 * @param proc the processor
	 */
	void disconnect(Processor proc) throws OwnerException, ObjectLockedException;

	// ==========================
	// Queries - topology.
	// ==========================

	/**
	 * Get the count of successors for the node.
	 * 
	 * @param proc the node
	 */
	int successorCount(Processor proc) throws OwnerException;

	/**
	 * Get the successors of the node.
	 * 
	 * @param proc the node
	 * @return a list of processors
	 */
	@SuppressWarnings("rawtypes")
	List successors(Processor proc) throws OwnerException;

	/**
	 * Get the nth successor of the processor.
	 * 
	 * @param proc the processor
	 * @param index the desired index
	 */
	Processor successorAt(Processor proc, int index) throws OwnerException;

	/**
	 * Get the count of predecessors for the processor.
	 * 
	 * @param proc the processor
	 */
	int predecessorCount(Processor proc) throws OwnerException;

	/**
	 * Get the predecessors of the processor.
	 * 
	 * @param proc the processor
	 * @return a list of processors
	 */
	@SuppressWarnings("rawtypes")
	List predecessors(Processor proc) throws OwnerException;

	/**
	 * Get the nth predecessor of the processor.
	 * 
	 * @param proc the processor
	 * @param index the desired index
	 */
	Processor predecessorAt(Processor proc, int index) throws OwnerException;

	// ==========================
	// Queries - Utility
	// ==========================

	/**
	 * Get whether the processor is 'enabled', meaning included for the next execution.
	 */
	boolean isEnabled(Processor proc) throws OwnerException;

	/**
	 * Set whether the processor is enabled.
	 * 
	 * @param proc the processor
	 * @param enabled whether it is enabled for the next run
	 */
	void setEnabled(Processor proc, boolean enabled) throws OwnerException;

	// ============================================
	// Creation - create an instance in the diagram
	// ============================================

	/**
	 * Create a processor with the specified type (id) in this diagram.
	 *
	 * @param type the processor type
	 * @param newId the new id if needed
	 * @return the new processor
	 */
	Processor create(String type, String newId) throws ObjectCreationException, ObjectLockedException;

	/**
	 * Create a processor with the specified type id at the given coordinates.
	 *
	 * @param type the processor type
	 * @param newId the new id if needed
	 * @param x the x coordinate
	 * @param y the y coordinate
	 * @return the new processor
	 */
	Processor createAt(String type, String newId, int x, int y) throws ObjectCreationException, ObjectLockedException;

	/**
	 * Create a model applier for the containing diagram.
	 * 
	 * @param model the model
	 * @param id the id of the new processor
	 */
	Processor createModelApplier(ModelOutput model, String id) throws ObjectCreationException, ObjectLockedException;

	/**
	 * Create a model applier for the containing diagram.
	 * 
	 * @param model the model
	 * @param id the id of the new processor
	 * @param x the x coordinate
	 * @param y the y coordinate
	 */
	Processor createModelApplierAt(ModelOutput model, String id, int x, int y) throws ObjectCreationException,
	ObjectLockedException;

	// =======================================
	// Property Set Support - e.g., Ref Stream
	// =======================================

	/**
	 * Get the factory for this diagram.
	 * 
	 * @return the processor factory
	 */
	ProcessorFactory getProcessorFactory();

	/**
	 * Find upstream branches for the specified processors.
	 *
	 * @param procs the starting set of processors
	 * @return the upstream set of processors for all of the processors in procs
	 */
	@SuppressWarnings("rawtypes")
	List findUpstream(List<Processor> procs);

	/**
	 * Find upstream branches for the specified processors.
	 *
	 * @param procs the starting set of processors
	 * @param includeContext whether disabled nodes should be included
	 * @return the upstream set of processors for all of the processors in procs
	 */
	@SuppressWarnings("rawtypes")
	List findUpstream(List<Processor> procs, boolean includeContext);

	/**
	 * Find downstream branches for the specified processors.
	 *
	 * @param procs the starting set of processors
	 * @return the enabled set of processors for all of the processors in procs
	 */
	@SuppressWarnings("rawtypes")
	List findDownstream(List<Processor> procs);

	/**
	 * Insert a set of processors into this diagram. If relink is specified, and if a set of links is not specified, any roots of
	 * insert are relinked to the parents of the processors they are replacing.
	 *
	 * @param source the source diagram or null
	 * @param moveProcs the collection of processor to move to this diagram
	 * @param relink whether to relink invariant processors
	 * @return a list of processors
	 */
	@SuppressWarnings("rawtypes")
	List insert(ProcessorDiagram source, List moveProcs, boolean relink) throws ObjectLockedException,
	InvalidEditException;

	/**
	 * Insert a set of processors into this diagram. If relink is specified, and if a set of links is not specified, any roots of
	 * insert are relinked to the parents of the processors they are replacing.
	 *
	 * @param source the source diagram or null
	 * @param moveProcs the collection of processor to move to this diagram
	 * @param linkProcs the new set of linked processors
	 * @param relink whether to relink invariant processors
	 * @return a list of processors
	 */
	@SuppressWarnings("rawtypes")
	List insert(ProcessorDiagram source, List moveProcs, List linkProcs, boolean relink) throws ObjectLockedException,
	InvalidEditException;

	/**
	 * Best effort to link pred to succ. This method is permitted to add or remove links automatically.
	 *
	 * @param pred the requested predecessor
	 * @param succ the requested successor
	 */
	void linkUpdater(Processor pred, Processor succ) throws OwnerException, ObjectLockedException, InvalidEditException;

	/**
	 * Best effort to unlink pred from succ. This method is permitted to add or remove links automatically.
	 *
	 * @param pred the supposed predecessor
	 * @param succ the supposed successor
	 */
	void unlinkUpdater(Processor pred, Processor succ) throws OwnerException, ObjectLockedException;

	// =======================================
	// Size Management
	// =======================================

	/**
	 * Get the width of the diagram.
	 *
	 * @return the coordintate's value
	 */
	int getWidth();

	/**
	 * Get the height of the diagram.
	 *
	 * @return the coordintate's value
	 */
	int getHeight();

	/**
	 * Set the size of the diagram.
	 *
	 * @param width the width in coordinates
	 * @param height the height in coordinates
	 */	
	void setSize(int width, int height);

	// ==========================
	// Annotations
	// ==========================

	/**
	 * Get the diagram's number of comments.
	 *
	 * @return the number of comments
	 */
	int commentCount();

	/**
	 * Get the list of comments.
	 *
	 * @return the list of comments for this diagram
	 */
	public List<Comment> comments();

	/**
	 * Find a comment in this diagram using the id.
	 *
	 * @param commentId the comment's id
	 */
	public Comment findCommentByID(String commentId);

	/**
	 * Create a comment.
	 *
	 * @param id the comment's id
	 * @param text the text associated with the comment
	 * @param x the x coordinate
	 * @param y the y coordinate
	 * @param width the width of the comment (non-negative)
	 * @param height the height of the comment (non-negative)
	 * @return the comment
	 */
	public Comment createCommentAt(String id, List<String> text, int x, int y, int width,
			int height) throws ObjectLockedException;

	/**
	 * Delete a comment
	 *
	 * @param comment the comment to delete
	 * @return whether the comment was deleted
	 */
	public boolean deleteComment(Comment comment) throws OwnerException, ObjectLockedException;

	/**
	 * Delete some comments from the diagram.
	 *
	 * @param comments
	 *            the comments to delete
	 * @return whether the comment was deleted
	 */
	public boolean deleteComments(List<?> comments) throws OwnerException, ObjectLockedException;

	/**
	 * Create a composite processor from a list of processors and comments
	 * @param id
	 * @param processors
	 * @param comments
	 * @param x
	 * @param y
	 * @throws ObjectLockedException
	 * @throws InvalidEditException
	 */
	public CompositeProcessor createCompositeAt(String id, List<Processor> processors, List<Comment> comments, int x, int y)
			throws ObjectLockedException, InvalidEditException;

	/**
	 * Expand a composite processor: the composite gets deleted and its contents are added into the diagram.
	 * Added processors are returned.
	 * @param compositeProcessor
	 * @throws ObjectLockedException
	 * @throws InvalidEditException
	 */
	List<?> expandComposite(CompositeProcessor compositeProcessor) throws ObjectLockedException, InvalidEditException;
}
