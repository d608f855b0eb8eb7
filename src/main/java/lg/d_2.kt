/*
 * Each constant builds on the last: c is 512, b is 4096, a is 8192.
 */
@file:JvmName("d_2")

package lg

const val c:Int = 512
const val b:Int = c * 8
const val a:Int = b * 2
