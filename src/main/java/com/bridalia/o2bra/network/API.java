/*
 * Declares no fields or methods, so it holds no shared state.
 */
package com.bridalia.o2bra.network;

public class API {


}
