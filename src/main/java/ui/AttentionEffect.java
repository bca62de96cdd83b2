package ui;

/**
 * Choices of attention effect, including NONE.
 */
public enum AttentionEffect {
    NONE,
    HEARTBEAT,
    SHAKE,
    BREATH,
    ROTATE
}
