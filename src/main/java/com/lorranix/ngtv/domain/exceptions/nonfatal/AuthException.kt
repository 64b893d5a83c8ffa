package com.lorranix.ngtv.domain.exceptions.nonfatal

/**
 * Non-fatal report: The device sign-in failed.
 */
class AuthException() : Exception()
