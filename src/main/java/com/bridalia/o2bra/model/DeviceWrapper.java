/*
 * Unwraps a top-level device key into a Device.
 */
package com.bridalia.o2bra.model;

public class DeviceWrapper {
	public  Device device; 

	public Device getDevice() {
		return device;
	}

}
