package app.dimension

/** A side of the size a PDF page is rendered at: a number of pixels. */
sealed class Dimension {
    data class Pixel(val value: Int) : Dimension()
}

/** The size a PDF page is rendered at: its width and height. */
data class DimensionPair(val width: Dimension, val height: Dimension)
