package app.alnetro

/**
 * The readings the performance dashboard can show. The dashboard lists the supported ones in this
 * order.
 */
enum class PerfComponent {
    CPU_USAGE,
    CPU_FREQ,
    GPU,
    FPS,
    MEMORY,
    TEMP
}
