package com.lorranix.ngtv.ui.portraitmenu.views

/** The portrait full-screen popup under the name the media library uses. */
typealias PopupWindowPortrait = PopupContainerWindow
