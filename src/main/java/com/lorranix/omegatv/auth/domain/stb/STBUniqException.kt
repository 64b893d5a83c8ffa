package com.lorranix.omegatv.auth.domain.stb

/** The companion device service could not give the STB uniq. */
class STBUniqException : Exception("STB uniq is not available")
