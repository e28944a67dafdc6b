/*
 * Mutable subscription scheme, one per entry of a "subschemes" array.
 */
package com.obdafen.bhoutik.bean

data class SubProduct(
    var id: Int = 0,
    var name: String? = null,
    var pack: String? = null,
    var text: String? = null,
    var regMsg: String? = null)
