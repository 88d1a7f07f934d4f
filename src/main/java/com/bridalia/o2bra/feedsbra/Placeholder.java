/*
 * Empty package-private class with a no-argument constructor and no state.
 */
package com.bridalia.o2bra.feedsbra;

class Placeholder{
	
	Placeholder() {
	}
	
}
