package com.bridalia.o2bra.feedsbra;

/**
 * One body-shape record of a user's list, filled through SomatoTypes' setters.
 */
public class Somatotype extends SomatoTypes {
	private static final long serialVersionUID = 1L;

	public Somatotype() {
		super();
	}
}
