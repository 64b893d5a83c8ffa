package com.lorranix.core.exception

/** The user cancelled the flow; not an error to report. */
class CanceledException : Exception()
