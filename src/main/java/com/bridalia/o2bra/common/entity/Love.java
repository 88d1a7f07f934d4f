package com.bridalia.o2bra.common.entity;

import java.io.Serializable;

/**
 * The answer of /dynamic/favorites (NetWorkApi.getLove); nothing reads its content.
 */
public class Love implements Serializable {
}
