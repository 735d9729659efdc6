/*
 * Holds a stream's id, its name and an insertion-ordered list of nodes that only same-package code
 * can grow, through add. Lookups by id scan that list, the iterators run over copies, and the
 * nested search is the same as the top-level one. Every method that would edit, link, run or lay
 * out the stream throws UnsupportedOperationException.
 */
package com.qualara.examples.host;

import com.qualara.psapi.core.ConnectedServerInfo;
import com.qualara.psapi.core.ContentProvider;
import com.qualara.psapi.core.FileFormat;
import com.qualara.psapi.core.ServerConnectionDescriptor;
import com.qualara.psapi.data.GlobalValues;
import com.qualara.psapi.resource.ServerDatabaseConnection;
import com.qualara.psapi.task.ExecutionHandle;
import com.qualara.psapi.transform.Comment;
import com.qualara.psapi.transform.CompositeProcessor;
import com.qualara.psapi.transform.ModelOutput;
import com.qualara.psapi.transform.Processor;
import com.qualara.psapi.transform.ProcessorDiagram;
import com.qualara.psapi.transform.ProcessorFactory;
import com.qualara.psapi.transform.ProcessorFilter;
import com.qualara.psapi.transform.ProcessorStream;
import com.qualara.psapi.transform.ProcessorType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * A stream of the host: its id and name and the nodes it holds, found by their ids.
 */
public class HostStream implements ProcessorStream {

	/**
	 * Changeable through setID, but HostSession keys its streams map by the id given to openStream
	 * and is not told of the change.
	 */
	private String id;
	private String name;
	/**
	 * Kept in add order. Duplicates are not rejected, so a node added twice counts twice in size.
	 */
	private final List<Processor> processors = new ArrayList<Processor>();

	public HostStream(String id, String name) {
		this.id = id;
		this.name = name;
	}

	void add(Processor processor) {
		// The public create methods throw, so nodes enter only through this package-private
		// method. No id check is made, so two nodes may share an id.
		processors.add(processor);
	}

	public String getID() {
		return id;
	}

	public void setID(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isOwner(Processor processor) {
		// List.contains compares with equals, so an equal node that was never added still counts
		// as owned.
		return processors.contains(processor);
	}

	public int getProcessorCount() {
		// Same value as size, duplicates included.
		return processors.size();
	}

	public int size() {
		return processors.size();
	}

	public Iterator processorIterator() {
		// Iterates over a copy taken now, so nodes added later are not seen, and removing through
		// the iterator changes only the copy.
		return new ArrayList<Processor>(processors).iterator();
	}

	public Iterator iterator() {
		// The same snapshot iterator as processorIterator.
		return processorIterator();
	}

	public Processor findByID(String id) {
		// Same search as findProcessorForID(String).
		return findProcessorForID(id);
	}

	public Processor findProcessorForID(String id) {
		// A linear scan in add order in which the first node whose id equals the argument wins.
		// For example, with nodes whose ids are a, b and a, findProcessorForID("a") returns the
		// first one.
		for (Processor processor : processors) {
			if (processor.getID().equals(id)) {
				return processor;
			}
		}
		// Returned for an unmatched id, and for a null argument too, since equals(null) is false.
		return null;
	}

	/** The host's streams hold no nested (supernode) diagrams, so nested and top-level searches agree. */
	public Processor findProcessorForID(String id, boolean includeNested) {
		return findProcessorForID(id);
	}

	// not played by this host
	public void clear() { throw HostObject.unplayed(); }
	/**
	 * close throws here, as do isClosed and isConnected below, whereas HostSession answers false
	 * for both.
	 */
	public void close() { throw HostObject.unplayed(); }
	public int commentCount() { throw HostObject.unplayed(); }
	public List<Comment> comments() { throw HostObject.unplayed(); }
	/**
	 * Creating by type throws, so nodes must be built elsewhere and registered through add.
	 */
	public Processor create(String type, String newId) { throw HostObject.unplayed(); }
	public Processor createAt(String type, String newId, int x, int y) { throw HostObject.unplayed(); }
	public Comment createCommentAt(String id, List<String> text, int x, int y, int width, int height) { throw HostObject.unplayed(); }
	public CompositeProcessor createCompositeAt(String id, List<Processor> processors, List<Comment> comments, int x, int y) { throw HostObject.unplayed(); }
	public Processor createModelApplier(ModelOutput model, String id) { throw HostObject.unplayed(); }
	public Processor createModelApplierAt(ModelOutput model, String id, int x, int y) { throw HostObject.unplayed(); }
	public ServerDatabaseConnection createServerDatabaseConnection(String DSN, String username, String password, String URL) { throw HostObject.unplayed(); }
	public ServerDatabaseConnection createServerDatabaseConnection(List<Object> parameters) { throw HostObject.unplayed(); }
	/**
	 * Nodes cannot be removed once added; deletion throws, so the list only grows.
	 */
	public void delete(Processor proc) { throw HostObject.unplayed(); }
	public void deleteAll(Collection procs) { throw HostObject.unplayed(); }
	public boolean deleteComment(Comment comment) { throw HostObject.unplayed(); }
	public boolean deleteComments(List<?> comments) { throw HostObject.unplayed(); }
	public void disconnect(Processor proc) { throw HostObject.unplayed(); }
	public List<?> expandComposite(CompositeProcessor compositeProcessor) { throw HostObject.unplayed(); }
	public Collection findAll(ProcessorFilter filter, boolean includeNested) { throw HostObject.unplayed(); }
	public Collection findAll(ProcessorType type, String label) { throw HostObject.unplayed(); }
	public Collection findAll(String type, String name) { throw HostObject.unplayed(); }
	public Processor findByType(String type, String name) { throw HostObject.unplayed(); }
	public Comment findCommentByID(String commentId) { throw HostObject.unplayed(); }
	public List findDownstream(List<Processor> procs) { throw HostObject.unplayed(); }
	public Collection findProcessorLabel(String label) { throw HostObject.unplayed(); }
	public Collection findProcessorType(ProcessorType type) { throw HostObject.unplayed(); }
	public List findUpstream(List<Processor> procs) { throw HostObject.unplayed(); }
	public List findUpstream(List<Processor> procs, boolean includeContext) { throw HostObject.unplayed(); }
	public void flushCaches() { throw HostObject.unplayed(); }
	public ConnectedServerInfo getConnectedServerInfo() { throw HostObject.unplayed(); }
	public ContentProvider getContentProvider() { throw HostObject.unplayed(); }
	public GlobalValues getGlobalValues() { throw HostObject.unplayed(); }
	/**
	 * No layout is kept: width, height and setSize all throw.
	 */
	public int getHeight() { throw HostObject.unplayed(); }
	public ProcessorFactory getProcessorFactory() { throw HostObject.unplayed(); }
	/**
	 * The stream exposes no properties: reads, writes and the property iterator all throw.
	 */
	public Class getPropertyType(String name) { throw HostObject.unplayed(); }
	public Object getPropertyValue(String name) { throw HostObject.unplayed(); }
	public String getRuntimeName() { throw HostObject.unplayed(); }
	public ServerConnectionDescriptor getServerConnectionDescriptor() { throw HostObject.unplayed(); }
	public int getWidth() { throw HostObject.unplayed(); }
	public List insert(ProcessorDiagram source, List moveProcs, boolean relink) { throw HostObject.unplayed(); }
	public List insert(ProcessorDiagram source, List moveProcs, List linkProcs, boolean relink) { throw HostObject.unplayed(); }
	public boolean isClosed() { throw HostObject.unplayed(); }
	public boolean isConnected() { throw HostObject.unplayed(); }
	public boolean isEnabled(Processor proc) { throw HostObject.unplayed(); }
	public boolean isExecuting() { throw HostObject.unplayed(); }
	public boolean isExportable(FileFormat format) { throw HostObject.unplayed(); }
	public boolean isValidLink(Processor proc1, Processor proc2) { throw HostObject.unplayed(); }
	/**
	 * Links are not kept, so linking, unlinking and predecessor or successor queries all throw.
	 */
	public void link(Processor proc1, Processor proc2) { throw HostObject.unplayed(); }
	public void link(Processor pred, List succs) { throw HostObject.unplayed(); }
	public void linkBetween(Processor pred, Processor middle, Processor succ) { throw HostObject.unplayed(); }
	public void linkPath(List path) { throw HostObject.unplayed(); }
	public void linkUpdater(Processor pred, Processor succ) { throw HostObject.unplayed(); }
	public Processor predecessorAt(Processor proc, int index) { throw HostObject.unplayed(); }
	public int predecessorCount(Processor proc) { throw HostObject.unplayed(); }
	public List predecessors(Processor proc) { throw HostObject.unplayed(); }
	public Iterator propertyIterator() { throw HostObject.unplayed(); }
	public void replace(Processor oldProc, Processor newProc, boolean relink) { throw HostObject.unplayed(); }
	/**
	 * Running throws in every form, so the host never executes a stream.
	 */
	public ExecutionHandle run(String script, Map<String, ?> parameters, Processor[] procs, Collection options) { throw HostObject.unplayed(); }
	public ExecutionHandle runAll(Collection options) { throw HostObject.unplayed(); }
	public ExecutionHandle runScript(Collection options) { throw HostObject.unplayed(); }
	public ExecutionHandle runSelected(Processor[] procs, Collection options) { throw HostObject.unplayed(); }
	public void setEnabled(Processor proc, boolean enabled) { throw HostObject.unplayed(); }
	public void setPropertyValue(String name, Object value) { throw HostObject.unplayed(); }
	public void setPropertyValues(Map values) { throw HostObject.unplayed(); }
	public void setSize(int width, int height) { throw HostObject.unplayed(); }
	public ExecutionHandle spawn(String script, Map<String, ?> parameters, Processor[] procs, Collection options) { throw HostObject.unplayed(); }
	public ExecutionHandle spawnScript(Collection options) { throw HostObject.unplayed(); }
	public Processor successorAt(Processor proc, int index) { throw HostObject.unplayed(); }
	public int successorCount(Processor proc) { throw HostObject.unplayed(); }
	public List successors(Processor proc) { throw HostObject.unplayed(); }
	public void unlink(Processor proc1, Processor proc2) { throw HostObject.unplayed(); }
	public void unlink(Processor pred, List succs) { throw HostObject.unplayed(); }
	public void unlinkPath(List path) { throw HostObject.unplayed(); }
	/**
	 * Each of these methods builds a fresh exception through HostObject.unplayed.
	 */
	public void unlinkUpdater(Processor pred, Processor succ) { throw HostObject.unplayed(); }
}
