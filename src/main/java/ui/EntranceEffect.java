package ui;

/**
 * Choices of entrance effect, including NONE.
 */
public enum EntranceEffect {
    NONE,
    ELASTIC,
    FADE,
    CIRCULAR,
    OVERSHOOT
}
