/*
 * Sets up on disk everything the mapper's init reads: a TADs zip, an spssml file, a types file,
 * and an execution XML whose path is held in the job property execution.xml.mapper. A local-file
 * FileSystemProvider is registered in the shared ServiceRegistrar before init and removed in
 * finally, so other tests do not see it. After init the repository's summary file is checked. poll
 * is then fed three records through a channel, while a lambda emitter collects each key, task id
 * and first field. onComplete and the deletion of the unzipped TADs run whether or not the
 * assertions pass.
 */
package com.qualara.ta.job.extraction;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.qualara.ae.filesystem.FileSystemProvider;
import com.qualara.analyticframework.api.pull.KeyedRecord;
import com.qualara.analyticframework.api.pull.RecordChannel;
import com.qualara.analyticframework.api.pull.RecordIterator;
import com.qualara.datamodel.DataModel;
import com.qualara.datarecord.DataVal;
import com.qualara.datarecord.Record;
import com.qualara.datarecord.StringVal;
import com.qualara.mapreduce.task.TaskContext;
import com.qualara.ta.common.TAProperties;
import com.qualara.utilities.path.Path;
import com.qualara.utilities.services.ServiceRegistrar;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.uima.util.FileUtils;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The extraction mapper run as a map-reduce task runs it: init from the execution XML that a job
 * property names, then the keyed records of a channel emitted under their keys and the task's id.
 */
class TAExtractionMapperTest {

    /**
     * JUnit creates this folder for the test and deletes it afterwards. All input files and the
     * repository path are placed under it.
     */
    @TempDir
    File tmp;

    /**
     * Writes the text as UTF-8 and returns the file, so its path can go straight into a parameter.
     */
    private File write(String name, String text) throws Exception {
        File file = new File(tmp, name);
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    /**
     * Each keyed record has one string field equal to its key, so every emitted string repeats the
     * key at both ends, as in doc-1/4/doc-1.
     */
    private static KeyedRecord keyed(final String key) {
        return new KeyedRecord() {
            public String getKey() {
                return key;
            }

            public int getNumFields() {
                return 1;
            }

            public DataVal getField(int position) {
                return new StringVal(key);
            }
        };
    }

    @Test
    void aTaskStartsFromItsExecutionXmlAndEmitsTheKeyedRecordsOfItsChannel() throws Exception {
        // The archive holds a single empty entry under xtr. The tadsReadyZipHdfsLocation parameter
        // names tmp, the folder that holds it, not the zip itself.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(tmp, "tads_ready.zip")))) {
            zip.putNextEntry(new ZipEntry("xtr/resources.txt"));
        }
        File spssml = write("resources.spssml", "<spssml applicationName=\"TMWB\"/>");
        // The same file serves as both the base and the user type location.
        File types = write("types.txt", "Positive\n");
        String[][] params = { { "sessionName", "mapper-test" }, { "extractionSolution", "do1pass" }, { "outputFormat", "json" },
            { "mode", "concept" }, { "languages", "en" }, { "tadsReadyZipHdfsLocation", tmp.getPath() },
            { "LocalFinalRepositoryPath", new File(tmp, "repository").getPath() },
            { "groupingInputSpssmlLocation", spssml.getPath() }, { "typeBaseLocation", types.getPath() },
            { "typeUserLocation", types.getPath() } };
        // Builds ExecutionStream, Component and Parameters with one Parameter element per
        // name-value pair. The closing tags are appended on the line that writes the file.
        StringBuilder xml = new StringBuilder("<ExecutionStream><Component><Parameters>");
        for (String[] param : params) {
            xml.append("<Parameter name=\"").append(param[0]).append("\" value=\"").append(param[1]).append("\"/>");
        }
        final Properties job = new Properties();
        // The property holds the file's path, which is how init finds its parameters.
        job.setProperty("execution.xml.mapper", write("execution.xml", xml.append("</Parameters></Component></ExecutionStream>").toString()).getPath());
        // exists, readFile and delete act on local files named by the path's string, and
        // readFolder returns an empty list. A missing file surfaces from readFile as an
        // UncheckedIOException.
        ServiceRegistrar.get().registerService(FileSystemProvider.class, new FileSystemProvider() {
            public boolean exists(Path path) {
                return new File(path.asString()).exists();
            }

            public InputStream readFile(Path path) {
                try {
                    return new FileInputStream(path.asString());
                } catch (FileNotFoundException e) {
                    throw new UncheckedIOException(e);
                }
            }

            public List<Path> readFolder(Path path) {
                return Collections.emptyList();
            }

            public void delete(Path path) {
                new File(path.asString()).delete();
            }
        });
        TAExtractionMapper mapper = new TAExtractionMapper();
        try {
            // The context reports task id 4, which reappears in every emitted key.
            mapper.init(new TaskContext() {
                public int getTaskId() {
                    return 4;
                }

                public Properties getJobProperties() {
                    return job;
                }
            });
            // The summary is written under LocalFinalRepositoryPath. Reading it confirms that init
            // finished with the concept mode given in the parameters.
            assertTrue(new String(Files.readAllBytes(new File(tmp, "repository/summary.txt").toPath()), StandardCharsets.UTF_8)
                .startsWith("Extractor Initialisation for mode=concept completed"));

            // A plain Record, not a KeyedRecord, with no fields. It sits between the two keyed
            // records and is expected to produce no output.
            Record unkeyed = new Record() {
                public int getNumFields() {
                    return 0;
                }

                public DataVal getField(int position) {
                    return null;
                }
            };
            final Iterator<Record> records = Arrays.asList(keyed("doc-1"), unkeyed, keyed("doc-2")).iterator();
            final List<String> emitted = new ArrayList<>();
            // The iterator wraps the list's iterator, so poll sees the three records in list
            // order.
            mapper.poll(new RecordChannel() {
                public RecordIterator getRecordIterator() {
                    return new RecordIterator() {
                        public boolean hasNext() {
                            return records.hasNext();
                        }

                        public Record next() {
                            return records.next();
                        }
                    };
                }

                public DataModel getDataModel() {
                    return null;
                }
            }, (key, value) -> emitted.add(key.getKey() + "/" + key.getTaskId() + "/" + ((StringVal) value.getRecord().getField(0)).getVal()));
            // Only the keyed records appear, in input order, each with task id 4.
            assertEquals(Arrays.asList("doc-1/4/doc-1", "doc-2/4/doc-2"), emitted);
        } finally {
            // Runs in finally so the mapper is completed even when an assertion has failed.
            mapper.onComplete();
            ServiceRegistrar.get().removeService(FileSystemProvider.class);
            // the TADs are unzipped into the server's working folder, which the mapper keeps
            for (File tads : new File(TAProperties.LOCAL_FS_TEMP_DIR).listFiles((dir, name) -> name.startsWith("xtr-mapper-tads-mapper-test-"))) {
                // LOCAL_FS_TEMP_DIR lies outside tmp, so the folders unzipped for the session
                // mapper-test are found by name prefix and deleted here.
                FileUtils.deleteRecursive(tads);
            }
        }
    }
}
