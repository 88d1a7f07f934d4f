/*
 * Carries only an avatar URL, with a getter and no setter.
 */
package com.bridalia.o2bra.model;

import java.io.Serializable;

/**
 * 拼团成员.
 */
public class EditorBean implements Serializable {
    String avatar_url;

    public String getAvatar_url() {
        return avatar_url;
    }
}
