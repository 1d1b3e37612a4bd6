package com.pritavex.utilities.logger;

/**
 * The log levels. Each level owns the codes from low to high, so a code tells its level.
 */
public enum TUBaseLogCode
{
    ERROR(100, 199),
    WARNING(200, 299),
    INFO(300, 399),
    DEBUG(400, 499);

    public final int low;
    public final int high;

    TUBaseLogCode(int low, int high)
    {
        this.low = low;
        this.high = high;
    }

    private boolean holds(int code)
    {
        return code >= low && code <= high;
    }

    public static boolean isError(int code)
    {
        return ERROR.holds(code);
    }

    public static boolean isWarning(int code)
    {
        return WARNING.holds(code);
    }

    public static boolean isInfo(int code)
    {
        return INFO.holds(code);
    }
}
