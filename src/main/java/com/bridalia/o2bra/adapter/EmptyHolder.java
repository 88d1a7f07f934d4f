/*
 * Declares a holder class that has no fields or methods.
 */
package com.bridalia.o2bra.adapter;

class EmptyHolder {
}
