/*
 * A VolleyError subtype that adds no fields or behavior.
 */
package com.bridalia.o2bra.network;

import com.android.volley.VolleyError;

public class O2NetWorkException extends VolleyError {
}
