package com.qualara.psapi.transform;

import com.qualara.copyright.Copyright;
import com.qualara.psapi.model.ModelDetail;

import java.io.IOException;
import java.io.OutputStream;

/**
 * A model applier is an inline processor that also exposes its model's details, any PMML
 * statistics XML, and optional PMML export.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Modeler Common\r\n\r\n© Copyright Example Corp. 1994, 2022\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public interface ModelApplier
        extends InlineProcessor
{

    /**
     * This identifies the builder processor and stream that produced the applied model.
     */
    public String getBuilderProcessorID();

    public String getBuilderStreamID();

    public ModelDetail getModelDetail();

    /**
     * The result is localized, so it should be used only for display and never compared as a key.
     */
    public String getLocalizedAlgorithmName();

    /**
     * Returns the stat xml supplied by PMML models.
     * @return Stat XML.
     */
    public String getStatXML();

    /**
     * Returns whether there is stat xml supplied by PMML models.
     * @return true if there is stat xml, false otherwise.
     */
    public boolean hasStatXML();

    /**
     * Exports the model used by this ModelApplier as PMML and sends it to the
     * given output stream.
     * 
     * <p>This does nothing if canExportPmml returns false.
     * @param outputStream output stream to contain PMML.
     * @throws java.io.IOException if PMML cannot be created.
     */
    public void exportPmml(OutputStream outputStream) throws IOException;
    
    /**
     * States whether this ModelApplier can have its model exported as PMML.
     * 
     * <p>To be used with exportPmml method.
     * 
     * @return true if the model can be exported as PMML, false otherwise.
     */
    public boolean canExportPmml();
}
