/*
 * Integer helpers: nullIfMinValue maps Integer.MIN_VALUE to null; negateIf negates when the flag
 * is set.
 */
package ui;

public final class IntMath {
    public static final Integer nullIfMinValue(int value) {
        Integer it = value;
        return (it != Integer.MIN_VALUE) ? it : null;
    }

    public static final int negateIf(int $this$negateIf, boolean negate) {
        return negate ? (-$this$negateIf) : $this$negateIf;
    }
}
