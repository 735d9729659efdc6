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

	private String id;
	private String name;
	private final List<Processor> processors = new ArrayList<Processor>();

	public HostStream(String id, String name) {
		this.id = id;
		this.name = name;
	}

	void add(Processor processor) {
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
		return processors.contains(processor);
	}

	public int getProcessorCount() {
		return processors.size();
	}

	public int size() {
		return processors.size();
	}

	public Iterator processorIterator() {
		return new ArrayList<Processor>(processors).iterator();
	}

	public Iterator iterator() {
		return processorIterator();
	}

	public Processor findByID(String id) {
		return findProcessorForID(id);
	}

	public Processor findProcessorForID(String id) {
		for (Processor processor : processors) {
			if (processor.getID().equals(id)) {
				return processor;
			}
		}
		return null;
	}

	/** The host's streams hold no nested (supernode) diagrams, so nested and top-level searches agree. */
	public Processor findProcessorForID(String id, boolean includeNested) {
		return findProcessorForID(id);
	}

	// not played by this host
	public void clear() { throw HostObject.unplayed(); }
	public void close() { throw HostObject.unplayed(); }
	public int commentCount() { throw HostObject.unplayed(); }
	public List<Comment> comments() { throw HostObject.unplayed(); }
	public Processor create(String p0, String p1) { throw HostObject.unplayed(); }
	public Processor createAt(String p0, String p1, int p2, int p3) { throw HostObject.unplayed(); }
	public Comment createCommentAt(String p0, List<String> p1, int p2, int p3, int p4, int p5) { throw HostObject.unplayed(); }
	public CompositeProcessor createCompositeAt(String p0, List<Processor> p1, List<Comment> p2, int p3, int p4) { throw HostObject.unplayed(); }
	public Processor createModelApplier(ModelOutput p0, String p1) { throw HostObject.unplayed(); }
	public Processor createModelApplierAt(ModelOutput p0, String p1, int p2, int p3) { throw HostObject.unplayed(); }
	public ServerDatabaseConnection createServerDatabaseConnection(String p0, String p1, String p2, String p3) { throw HostObject.unplayed(); }
	public ServerDatabaseConnection createServerDatabaseConnection(List<Object> p0) { throw HostObject.unplayed(); }
	public void delete(Processor p0) { throw HostObject.unplayed(); }
	public void deleteAll(Collection p0) { throw HostObject.unplayed(); }
	public boolean deleteComment(Comment p0) { throw HostObject.unplayed(); }
	public boolean deleteComments(List<?> p0) { throw HostObject.unplayed(); }
	public void disconnect(Processor p0) { throw HostObject.unplayed(); }
	public List<?> expandComposite(CompositeProcessor p0) { throw HostObject.unplayed(); }
	public Collection findAll(ProcessorFilter p0, boolean p1) { throw HostObject.unplayed(); }
	public Collection findAll(ProcessorType p0, String p1) { throw HostObject.unplayed(); }
	public Collection findAll(String p0, String p1) { throw HostObject.unplayed(); }
	public Processor findByType(String p0, String p1) { throw HostObject.unplayed(); }
	public Comment findCommentByID(String p0) { throw HostObject.unplayed(); }
	public List findDownstream(List<Processor> p0) { throw HostObject.unplayed(); }
	public Collection findProcessorLabel(String p0) { throw HostObject.unplayed(); }
	public Collection findProcessorType(ProcessorType p0) { throw HostObject.unplayed(); }
	public List findUpstream(List<Processor> p0) { throw HostObject.unplayed(); }
	public List findUpstream(List<Processor> p0, boolean p1) { throw HostObject.unplayed(); }
	public void flushCaches() { throw HostObject.unplayed(); }
	public ConnectedServerInfo getConnectedServerInfo() { throw HostObject.unplayed(); }
	public ContentProvider getContentProvider() { throw HostObject.unplayed(); }
	public GlobalValues getGlobalValues() { throw HostObject.unplayed(); }
	public int getHeight() { throw HostObject.unplayed(); }
	public ProcessorFactory getProcessorFactory() { throw HostObject.unplayed(); }
	public Class getPropertyType(String p0) { throw HostObject.unplayed(); }
	public Object getPropertyValue(String p0) { throw HostObject.unplayed(); }
	public String getRuntimeName() { throw HostObject.unplayed(); }
	public ServerConnectionDescriptor getServerConnectionDescriptor() { throw HostObject.unplayed(); }
	public int getWidth() { throw HostObject.unplayed(); }
	public List insert(ProcessorDiagram p0, List p1, boolean p2) { throw HostObject.unplayed(); }
	public List insert(ProcessorDiagram p0, List p1, List p2, boolean p3) { throw HostObject.unplayed(); }
	public boolean isClosed() { throw HostObject.unplayed(); }
	public boolean isConnected() { throw HostObject.unplayed(); }
	public boolean isEnabled(Processor p0) { throw HostObject.unplayed(); }
	public boolean isExecuting() { throw HostObject.unplayed(); }
	public boolean isExportable(FileFormat p0) { throw HostObject.unplayed(); }
	public boolean isValidLink(Processor p0, Processor p1) { throw HostObject.unplayed(); }
	public void link(Processor p0, Processor p1) { throw HostObject.unplayed(); }
	public void link(Processor p0, List p1) { throw HostObject.unplayed(); }
	public void linkBetween(Processor p0, Processor p1, Processor p2) { throw HostObject.unplayed(); }
	public void linkPath(List p0) { throw HostObject.unplayed(); }
	public void linkUpdater(Processor p0, Processor p1) { throw HostObject.unplayed(); }
	public Processor predecessorAt(Processor p0, int p1) { throw HostObject.unplayed(); }
	public int predecessorCount(Processor p0) { throw HostObject.unplayed(); }
	public List predecessors(Processor p0) { throw HostObject.unplayed(); }
	public Iterator propertyIterator() { throw HostObject.unplayed(); }
	public void replace(Processor p0, Processor p1, boolean p2) { throw HostObject.unplayed(); }
	public ExecutionHandle run(String p0, Map<String, ?> p1, Processor[] p2, Collection p3) { throw HostObject.unplayed(); }
	public ExecutionHandle runAll(Collection p0) { throw HostObject.unplayed(); }
	public ExecutionHandle runScript(Collection p0) { throw HostObject.unplayed(); }
	public ExecutionHandle runSelected(Processor[] p0, Collection p1) { throw HostObject.unplayed(); }
	public void setEnabled(Processor p0, boolean p1) { throw HostObject.unplayed(); }
	public void setPropertyValue(String p0, Object p1) { throw HostObject.unplayed(); }
	public void setPropertyValues(Map p0) { throw HostObject.unplayed(); }
	public void setSize(int p0, int p1) { throw HostObject.unplayed(); }
	public ExecutionHandle spawn(String p0, Map<String, ?> p1, Processor[] p2, Collection p3) { throw HostObject.unplayed(); }
	public ExecutionHandle spawnScript(Collection p0) { throw HostObject.unplayed(); }
	public Processor successorAt(Processor p0, int p1) { throw HostObject.unplayed(); }
	public int successorCount(Processor p0) { throw HostObject.unplayed(); }
	public List successors(Processor p0) { throw HostObject.unplayed(); }
	public void unlink(Processor p0, Processor p1) { throw HostObject.unplayed(); }
	public void unlink(Processor p0, List p1) { throw HostObject.unplayed(); }
	public void unlinkPath(List p0) { throw HostObject.unplayed(); }
	public void unlinkUpdater(Processor p0, Processor p1) { throw HostObject.unplayed(); }
}
