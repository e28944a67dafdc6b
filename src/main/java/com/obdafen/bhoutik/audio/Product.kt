/*
 * Mutable album entry whose defaults let it be built empty, then filled.
 */
package com.obdafen.bhoutik.audio

data class Product(
    var albumcode: String? = null,
    var name: String? = null,
    var artist: String? = null,
    var songs: Int = 0,
    var img_url: String? = null,
    var catcode: String? = null)
