package app.sizing

import app.dimension.Dimension
import app.dimension.DimensionPair

/** Makes the sizes PDF pages are rendered at. */
object SizeFactory {
    fun ofPixels(width: Int, height: Int) = DimensionPair(Dimension.Pixel(width), Dimension.Pixel(height))
}
