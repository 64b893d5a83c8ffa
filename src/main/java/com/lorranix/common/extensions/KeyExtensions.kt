package com.lorranix.common.extensions

import com.lorranix.common.time.AndroidUtil

/** True for the key codes AndroidUtil treats as Back. */
fun Int.isBackKey(): Boolean = AndroidUtil.isBackKey(this)

/** True for the key codes AndroidUtil treats as OK / confirm. */
fun Int.isOkKey(): Boolean = AndroidUtil.isOkKey(this)
