// Stands in for the component framework's wrapper API (com.qualara.ae.componentframework.wrapper): what drives one native component framework run.
package com.qualara.ae.componentframework.wrapper;

import com.qualara.ae.componentframework.ComponentFrameworkEvent;
import com.qualara.ae.componentframework.InitInfo;
import com.qualara.ae.componentframework.NotificationCallback;
import com.qualara.ae.componentframework.StreamsFactoryCallback;
import com.qualara.ae.componentframework.analytic.RecordIterator;
import com.qualara.ae.componentframework.scoring.ModelCapabilities;

public interface ComponentFrameworkWrapper {
    void initialize(InitInfo info, NotificationCallback notifObj, StreamsFactoryCallback streamFactObj);

    void prepare(String executionXML, String executionId);

    void addInputContainer(String containerId, String containerPath);

    void addInputContainer(String containerId, byte[] containerStream);

    void prepareOutputContainer(String containerId);

    void prepareOutputContainer(String containerId, boolean returnAsStream);

    void execute();

    void cancelExecute();

    ComponentFrameworkEvent getStatus();

    String getOuputDataModel();

    ModelCapabilities getModelCapabilities();

    void setInputDataModel(String inputDataModel);

    void setInputRecordIterator(RecordIterator inputIterator);

    RecordIterator getOutputRecordIterator();

    RecordIterator processRecord(RecordIterator inputIterator);

    void release();
}
