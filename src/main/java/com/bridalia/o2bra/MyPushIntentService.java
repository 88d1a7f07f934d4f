/*
 * Declares an empty class with no fields, methods or behavior.
 */
package com.bridalia.o2bra;

public class MyPushIntentService {}
