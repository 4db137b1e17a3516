package ui

/** A view that re-resolves its colours and drawables when the skin (day/night) changes. */
interface Skinnable {
    fun applySkin()
}
