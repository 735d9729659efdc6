// Stands in for the component framework's scoring (com.qualara.ae.componentframework.scoring): what a model takes and gives, as the native side reports it.
package com.qualara.ae.componentframework.scoring;

public class ModelCapabilities {
    private final String inputDataModel;
    private final String outputDataModel;
    private final String modelProp;

    public ModelCapabilities(String inputDataModel, String outputDataModel, String modelProp) {
        this.inputDataModel = inputDataModel;
        this.outputDataModel = outputDataModel;
        this.modelProp = modelProp;
    }

    public String getInputDataModel() {
        return inputDataModel;
    }

    public String getOutputDataModel() {
        return outputDataModel;
    }

    public String getModelProp() {
        return modelProp;
    }
}
