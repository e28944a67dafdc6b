/*
 * One playable track as parsed; every field, duration and isfree included, is kept as a string.
 */
package com.obdafen.bhoutik.bean

data class Song(
    val contentid: String,
    val name: String,
    val name_bn: String,
    val artistname: String,
    val artistname_bn: String,
    val image_location: String,
    val url: String,
    val urlwowza: String,
    val duration: String,
    val catcode: String,
    val catname: String,
    val isfree: String)
