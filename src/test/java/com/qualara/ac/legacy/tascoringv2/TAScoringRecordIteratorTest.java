/*
 * Builds a scoring run from in-memory parts and checks what it produces: a PathService proxy
 * answers the temp folder, a channel serves a single record, and a zip holds a category model with
 * two categories and their descriptor terms. TAScoringRecordIterator takes the channel, the task
 * parameters and a container over that zip. init must run before getDataModel and the hasNext/next
 * loop. The finally block releases the iterator and removes the registered service, so the
 * process-wide registrar is left without it even when an assertion fails.
 */
package com.qualara.ac.legacy.tascoringv2;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.qualara.ae.pathservice.PathService;
import com.qualara.analyticframework.api.container.zip.ZipInputStreamReadContainer;
import com.qualara.analyticframework.api.parameters.ParamValue;
import com.qualara.analyticframework.api.parameters.Parameter;
import com.qualara.analyticframework.api.parameters.Parameters;
import com.qualara.analyticframework.api.parameters.values.ListParamValue;
import com.qualara.analyticframework.api.parameters.values.StringParamValue;
import com.qualara.analyticframework.api.pull.RecordChannel;
import com.qualara.analyticframework.api.pull.RecordIterator;
import com.qualara.datamodel.DataModel;
import com.qualara.datarecord.DataVal;
import com.qualara.datarecord.Record;
import com.qualara.datarecord.StringVal;
import com.qualara.utilities.path.Path;
import com.qualara.utilities.services.ServiceRegistrar;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The scoring iterator run as a scoring task runs it: init from the task's parameters and the
 * container of the category model, then its data model and its records, each flagged in the categories whose
 * descriptors its text holds.
 */
class TAScoringRecordIteratorTest {

    @TempDir
    File tmp;

    @Test
    void eachRecordIsFlaggedInTheSelectedCategoriesThatItsTextHolds() throws Exception {
        // The handler ignores the method and its arguments, so any call on this PathService
        // returns the temp folder's path.
        ServiceRegistrar.get().registerService(PathService.class, (PathService) Proxy.newProxyInstance(
            getClass().getClassLoader(), new Class<?>[] { PathService.class }, (proxy, method, args) -> new Path(tmp.getPath())));
        DataModel model = new DataModel(Arrays.asList(new DataModel.Field("text", DataVal.DataType.STRING)));
        // The record answers the same string for any position, and reports one field to match the
        // model's single "text" field.
        final List<Record> records = Collections.<Record>singletonList(new Record() {
            public int getNumFields() {
                return 1;
            }

            public DataVal getField(int position) {
                return new StringVal("The staff were friendly.");
            }
        });
        // Each getRecordIterator call starts a fresh iterator over the list, so the channel can be
        // read again from its first record.
        RecordChannel channel = new RecordChannel() {
            public RecordIterator getRecordIterator() {
                final Iterator<Record> it = records.iterator();
                return new RecordIterator() {
                    public boolean hasNext() {
                        return it.hasNext();
                    }

                    public Record next() {
                        return it.next();
                    }
                };
            }

            public DataModel getDataModel() {
                return model;
            }
        };
        // "text" names the input field to score. The category names must match the model's
        // exactly, comma included. Scored fields hold "T" when a category matches and "F" when it
        // does not.
        Parameters parameters = new Parameters(Arrays.asList(new Parameter("language", new StringParamValue("en")),
            new Parameter("text", new StringParamValue("text")), new Parameter("sessionName", new StringParamValue("test")),
            new Parameter("selected_categories", new ListParamValue(Arrays.<ParamValue>asList(
                new StringParamValue("Price"), new StringParamValue("Staff, service")))),
            new Parameter("true_value", new StringParamValue("T")), new Parameter("false_value", new StringParamValue("F"))));
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("model.spssml"));
            // tm elements map the ids t1 to t3 to the terms price, staff and service; td elements
            // point a category's descriptors at those ids, and op OR lets any one of them match.
            out.write(("<spssml applicationName=\"TMWB\"><textModel><lexGroup><tm id=\"t1\" f=\"price\"/><tm id=\"t2\" f=\"staff\"/>"
                + "<tm id=\"t3\" f=\"service\"/></lexGroup><lexGroup>"
                + "<category name=\"Price\"><descriptors op=\"OR\"><td t=\"t1\"/></descriptors></category>"
                + "<category name=\"Staff, service\"><descriptors op=\"OR\"><td t=\"t2\"/><td t=\"t3\"/></descriptors></category>"
                + "</lexGroup></textModel></spssml>").getBytes(StandardCharsets.UTF_8));
        }
        TAScoringRecordIterator iterator = new TAScoringRecordIterator(null, channel, parameters,
            new ZipInputStreamReadContainer(new ByteArrayInputStream(zip.toByteArray())), model.toString());
        try {
            iterator.init();
            // The scored model keeps the input field first and adds one STRING field per selected
            // category, in the order the parameter lists them.
            assertEquals("DataModel[text:STRING, Price:STRING, Staff, service:STRING]", iterator.getDataModel().toString());
            List<String> scored = new ArrayList<>();
            while (iterator.hasNext()) {
                Record record = iterator.next();
                // Fields 1 and 2 are Price and "Staff, service"; joining them gives one two-letter
                // code per record. "The staff were friendly." holds staff but not price, so it
                // yields F then T, i.e. "FT".
                scored.add(((StringVal) record.getField(1)).getVal() + ((StringVal) record.getField(2)).getVal());
            }
            assertEquals(Arrays.asList("FT"), scored);
        } finally {
            // The iterator is released before the service it was built with is removed.
            iterator.release();
            ServiceRegistrar.get().removeService(PathService.class);
        }
    }
}
