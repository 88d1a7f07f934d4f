package com.bridalia.common.volley.and.gson;

/**
 * The older version's name of the request helper: the same class as
 * com.bridalia.o2bra.common.gson.Operator, joined by extending it.
 */
public class Operator extends com.bridalia.o2bra.common.gson.Operator {
}
