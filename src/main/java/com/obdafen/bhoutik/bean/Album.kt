/*
 * One album as parsed from a reply; only the song count is numeric.
 */
package com.obdafen.bhoutik.bean

data class Album(
    val albumcode: String,
    val catname: String,
    val artistname: String,
    val albumname: String,
    val cp: String,
    val release: String,
    val songs: Int,
    val image_location: String)
