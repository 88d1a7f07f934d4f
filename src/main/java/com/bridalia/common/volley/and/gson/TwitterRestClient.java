package com.bridalia.common.volley.and.gson;

/**
 * The older version's name of the shared async HTTP client: the same class as
 * com.bridalia.o2bra.common.gson.TwitterRestClient (its static get/post), joined by extending it.
 */
public class TwitterRestClient extends com.bridalia.o2bra.common.gson.TwitterRestClient {
}
