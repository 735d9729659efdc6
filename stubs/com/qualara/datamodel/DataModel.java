// Stands in for the analytic server's data models (com.qualara.datamodel): the fields of a record, by name and position.
package com.qualara.datamodel;

import com.qualara.datarecord.DataVal;

import java.util.ArrayList;
import java.util.List;

public class DataModel {
    /** A field: its name and the kind of its values. */
    public static class Field {
        private final String name;
        private final DataVal.DataType type;

        public Field(String name, DataVal.DataType type) {
            this.name = name;
            this.type = type;
        }

        public String getName() {
            return name;
        }

        @Override
        public String toString() {
            return name + ":" + type;
        }
    }

    /** The fields, in their order. */
    public static class Fields {
        private final List<Field> fields;

        Fields(List<Field> fields) {
            this.fields = fields;
        }

        /** @return the position of the field of this name, or -1 */
        public int getFieldPos(String name) {
            for (int i = 0; i < fields.size(); i++) {
                if (fields.get(i).getName().equals(name)) {
                    return i;
                }
            }
            return -1;
        }

        /** @return the field of this name, or null */
        public Field getField(String name) {
            int pos = getFieldPos(name);
            return pos == -1 ? null : fields.get(pos);
        }

        public List<Field> asList() {
            return fields;
        }
    }

    private final Fields fields;

    public DataModel(List<Field> fields) {
        this.fields = new Fields(new ArrayList<>(fields));
    }

    public Fields getFields() {
        return fields;
    }

    @Override
    public String toString() {
        return "DataModel" + fields.asList();
    }
}
