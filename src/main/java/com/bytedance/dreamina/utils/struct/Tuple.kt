/*
 * Immutable groups of one to nine values, each slot with its own type. As data classes they
 * compare and hash by every slot in order and destructure by position, so val (a, b) = Tuple2(1,
 * "x") gives a = 1 and b = "x".
 */
package com.bytedance.dreamina.utils.struct

data class Tuple1<T1>(val first: T1)

data class Tuple2<T1, T2>(val first: T1, val second: T2)

data class Tuple3<T1, T2, T3>(val first: T1, val second: T2, val third: T3)

data class Tuple4<T1, T2, T3, T4>(val first: T1, val second: T2, val third: T3, val fourth: T4)

data class Tuple5<T1, T2, T3, T4, T5>(val first: T1, val second: T2, val third: T3, val fourth: T4, val fifth: T5)

data class Tuple6<T1, T2, T3, T4, T5, T6>(val first: T1, val second: T2, val third: T3, val fourth: T4, val fifth: T5, val sixth: T6)

data class Tuple7<T1, T2, T3, T4, T5, T6, T7>(val first: T1, val second: T2, val third: T3, val fourth: T4, val fifth: T5, val sixth: T6, val seventh: T7)

data class Tuple8<T1, T2, T3, T4, T5, T6, T7, T8>(val first: T1, val second: T2, val third: T3, val fourth: T4, val fifth: T5, val sixth: T6, val seventh: T7, val eighth: T8)

/**
 * Nine is the widest arity here; copy(third = v) replaces one slot and keeps the other eight.
 */
data class Tuple9<T1, T2, T3, T4, T5, T6, T7, T8, T9>(val first: T1, val second: T2, val third: T3, val fourth: T4, val fifth: T5, val sixth: T6, val seventh: T7, val eighth: T8, val ninth: T9)
