package com.galsavex.HeadLibs.Functions;

/**
 * An exception-assertion version of {@link Runnable}.
 */
@FunctionalInterface
public interface RunnableE {
    /**
     * The Empty {@link Runnable} is equal to {@code () -> {}}
     */
    Runnable EmptyRunnable = () -> {
    };


    /**
     * The Empty {@link RunnableE} is equal to {@code () -> {}}
     */
    RunnableE EmptyRunnableE = () -> {
    };

    /**
     * @see Runnable#run()
     */
    void run() throws Exception;
}
