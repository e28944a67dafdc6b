/*
 * Has no members, so an instance carries no data beyond its identity.
 */
package com.obdafen.bhoutik.bean

class Promo
