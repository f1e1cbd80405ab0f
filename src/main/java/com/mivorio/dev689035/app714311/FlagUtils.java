/*
 * Tests whether bit value 8 is set, so 12 gives true and 4 gives false.
 */
package com.mivorio.dev689035.app714311;

public final class FlagUtils
{
    public static boolean isFlagSet(int flag)
    {
        return ((flag & 8) != 0);
    }
}
