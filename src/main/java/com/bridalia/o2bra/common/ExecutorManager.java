/*
 * Sends every task to one static cached pool, which reuses idle threads and otherwise starts new
 * ones without limit.
 */
package com.bridalia.o2bra.common;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One shared pool for background work.
 */
public class ExecutorManager {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public static void execute(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }
}
