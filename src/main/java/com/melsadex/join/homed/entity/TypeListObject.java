/*
 * Model of the column tree: a ret string and a list of top-level columns, each of which may hold
 * child columns of the same type to any depth. Each node carries an id, name, columnidx, label
 * position, content type, a style string and a program property. The parent link is not part of
 * the JSON and stays null until code walking the tree sets it.
 */
package com.melsadex.join.homed.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The column tree. ret comes back here as a string.
 */
public class TypeListObject implements Serializable {
    private String ret;
    private List<TypeChildren> type_list;

    public String getRet() {
        return ret;
    }

    public List<TypeChildren> getType_list() {
        return type_list;
    }

    public static class TypeChildren implements Serializable {
        private int id;
        private String name;
        private int columnidx;
        /**
         * Mapped from label_position. contentType below is likewise mapped from content_type, and
         * it is separate from the content_type held inside program_property.
         */
        @SerializedName("label_position")
        private int labelPosition;
        @SerializedName("content_type")
        private int contentType;
        private String style;
        private ProgramProperty program_property;
        /**
         * Null when the JSON has no children key, so a recursive walk must check for null before
         * descending.
         */
        private List<TypeChildren> children;
        /**
         * Transient, so neither Gson nor Java serialization reads or writes it. It is null after
         * parsing or deserializing until setParrentTypeChildren is called. Leaving it out also
         * keeps the child-to-parent cycle out of serialization.
         */
        private transient TypeChildren parrentTypeChildren;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getColumnidx() {
            return columnidx;
        }

        public int getLabelPosition() {
            return labelPosition;
        }

        public int getContentType() {
            return contentType;
        }

        /**
         * A JSON object text, or empty.
         */
        public String getStyle() {
            // Returned as the raw string; no parsing happens here.
            return style;
        }

        public ProgramProperty getProgram_property() {
            return program_property;
        }

        public List<TypeChildren> getChildren() {
            return children;
        }

        public void setChildren(List<TypeChildren> children) {
            this.children = children;
        }

        public TypeChildren getParrentTypeChildren() {
            return parrentTypeChildren;
        }

        public void setParrentTypeChildren(TypeChildren parrentTypeChildren) {
            this.parrentTypeChildren = parrentTypeChildren;
        }

        public static class ProgramProperty implements Serializable {
            private int content_type;

            public int getContent_type() {
                return content_type;
            }
        }
    }
}
