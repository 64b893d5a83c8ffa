package com.lorranix.omegatv.auth.data.api.service

/** The same auth endpoint interface, imported under this package by the Kotlin modules. */
typealias AuthService = com.lorranix.omegatv.auth.data.remote.api.AuthService
