/*
 * Holds one instance in a nested holder class, created when Holder is first initialised.
 */
package com.mivorio.dev689035.app714311;

public final class Singleton
{
    private Singleton() {}

    static final class Holder
    {
        public static final Singleton INSTANCE = new Singleton();
    }
}
