/*
 * Holds a type's id and name; equals and hashCode use id alone, so hash sets collapse entries
 * sharing an id whatever their names. Calling setId on an element already in a hash set strands it
 * under its old hash.
 */
package com.bridalia.o2bra.common.entity;

import java.io.Serializable;

/**
 * 品牌类型: id and name. Two Types are equal when their ids are.
 */
public class Types implements Serializable {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Types)) {
            return false;
        }
        Types other = (Types) o;
        // Two null ids count as equal.
        return id == null ? other.id == null : id.equals(other.id);
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }
}
