package com.lorranix.ngtv.ui.activity

import com.lorranix.ngtv.mvp.router.ActivityRouter

/** An activity that, once done, goes on to the next screen through the router. */
abstract class BaseRouterActivity : BaseActivity() {

    val router: ActivityRouter
        get() = activityRouter
}
