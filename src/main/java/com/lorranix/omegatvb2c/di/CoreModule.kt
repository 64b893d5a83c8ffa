package com.lorranix.omegatvb2c.di

/** The B2C core module under the name the checked-in factories use. */
class CoreModule : B2CCoreModule()
