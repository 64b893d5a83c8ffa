package com.lorranix.core.exception

/** The server refuses this app version: the app must be updated. */
class OutdatedAppException : Exception()
