/*
 * Fills a record buffer and a strings buffer through RecordSerializer, rebuilds the record from
 * them with RecordDeserializer and checks each field. TYPES and VALUES line up by position and
 * cover strings, longs, doubles, a date held as a double, nulls in string and long fields, and a
 * NULL-typed field. The strings buffer is set before serializeRecord runs. When the strings do not
 * fit, serializeRecord returns true, the deserializer reads the needed size from the record
 * buffer, and serializeStrings fills a larger buffer set afterwards.
 */
package com.qualara.ae.componentframework.analytic;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.ByteBuffer;

import org.junit.jupiter.api.Test;

/**
 * A record passed to the native side in the buffers that RecordSerializer fills, and read back
 * from them by RecordDeserializer.
 */
class RecordSerializerTest {

    /**
     * Position 4 is a DATE whose value is read as a double, 1.5e9.
     */
    private static final FieldType[] TYPES = { FieldType.STRING, FieldType.LONG, FieldType.DOUBLE, FieldType.STRING,
        FieldType.DATE, FieldType.STRING, FieldType.LONG, FieldType.NULL };

    private static final Object[] VALUES = { "Zürich", 42L, 2.5, "river", 1.5e9, null, null, null };

    /**
     * The typed getters cast the value at that position, so each is called only where the value
     * has that type or is null.
     */
    private static final Record RECORD = new Record() {
        public Double getDoubleValue(int position) {
            return (Double) VALUES[position];
        }

        public Long getLongValue(int position) {
            return (Long) VALUES[position];
        }

        public String getStringValue(int position) {
            return (String) VALUES[position];
        }

        public String asString(int position) {
            return String.valueOf(VALUES[position]);
        }

        public int getFieldsNumber() {
            return VALUES.length;
        }
    };

    private static void assertReadBack(ByteBuffer recordBuffer, ByteBuffer stringsBuffer) {
        RecordDeserializer deserializer = new RecordDeserializer(recordBuffer, TYPES);
        deserializer.setStringsByteBuffer(stringsBuffer);
        // drain is called before getRecord, with the strings buffer already set.
        deserializer.drain();
        Record back = deserializer.getRecord();
        assertEquals("Zürich", back.getStringValue(0));
        assertEquals(42L, back.getLongValue(1));
        assertEquals(2.5, back.getDoubleValue(2));
        assertEquals("river", back.getStringValue(3));
        assertEquals(1.5e9, back.getDoubleValue(4));
        assertNull(back.getStringValue(5));
        assertNull(back.getLongValue(6));
        // The NULL-typed field reads back as null from asString, although RECORD's own asString
        // would give the text "null".
        assertNull(back.asString(7));
    }

    @Test
    void recordRoundTripsThroughTheBuffers() throws Exception {
        // 8 fields times 9 bytes is 72, plus 8 gives 80; the long checked below sits at offset 72.
        ByteBuffer recordBuffer = ByteBuffer.allocate(TYPES.length * 9 + 8);
        ByteBuffer stringsBuffer = ByteBuffer.allocate(64);
        RecordSerializer serializer = new RecordSerializer(recordBuffer, TYPES);
        serializer.setStringsByteBuffer(stringsBuffer);

        assertFalse(serializer.serializeRecord(RECORD));
        // After one record has been serialized, the long after the field slots holds 1.
        assertEquals(1, recordBuffer.getLong(TYPES.length * 9));
        assertReadBack(recordBuffer, stringsBuffer);
    }

    @Test
    void eachRecordIsWrittenFromTheStartOfTheBuffer() throws Exception {
        ByteBuffer recordBuffer = ByteBuffer.allocate(TYPES.length * 9 + 8);
        ByteBuffer stringsBuffer = ByteBuffer.allocate(64);
        RecordSerializer serializer = new RecordSerializer(recordBuffer, TYPES);
        serializer.setStringsByteBuffer(stringsBuffer);

        assertFalse(serializer.serializeRecord(RECORD));
        // A second serialization into the same buffers still reads back as the one record, so each
        // call writes from the buffers' start instead of appending.
        assertFalse(serializer.serializeRecord(RECORD));
        assertReadBack(recordBuffer, stringsBuffer);
    }

    @Test
    void tooSmallStringsBufferAsksForTheSizeAndIsFilledLater() throws Exception {
        ByteBuffer recordBuffer = ByteBuffer.allocate(TYPES.length * 9 + 8);
        RecordSerializer serializer = new RecordSerializer(recordBuffer, TYPES);
        // 4 bytes is less than the 12 the strings need: "Zürich" takes 7 bytes in UTF-8 because ü
        // takes two, and "river" takes 5.
        serializer.setStringsByteBuffer(ByteBuffer.allocate(4));

        // true reports that the strings did not fit into the strings buffer.
        assertTrue(serializer.serializeRecord(RECORD));
        RecordDeserializer deserializer = new RecordDeserializer(recordBuffer, TYPES);
        long needed = deserializer.getStringBuffSizeReq();
        // The needed size is 7 + 5 = 12; the null string field adds nothing.
        assertEquals("Zürich".getBytes("UTF-8").length + "river".length(), needed);

        // the native side supplies a buffer of the size asked for, and the strings kept are written there
        ByteBuffer stringsBuffer = ByteBuffer.allocate((int) needed);
        serializer.setStringsByteBuffer(stringsBuffer);
        serializer.serializeStrings();
        assertReadBack(recordBuffer, stringsBuffer);
    }
}
