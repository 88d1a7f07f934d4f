package com.bridalia.common.volley.and.gson;

/**
 * The older version's name of the request callback: the same interface as
 * com.bridalia.o2bra.common.gson.OperatorCallback, joined by extending it.
 */
public interface OperatorCallback extends com.bridalia.o2bra.common.gson.OperatorCallback {
}
