/*
 * Receives a request's outcome: a result list on success, or an error signal.
 */
package com.bridalia.o2bra.common.gson;

import java.util.List;

public interface OperatorCallback {
	void success(List<?> list);

	void error();
	
	void failed();
}
