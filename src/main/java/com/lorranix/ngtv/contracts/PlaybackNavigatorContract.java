package com.lorranix.ngtv.contracts;

/**
 * Opens and closes the panels of the playback screen: the menu (channel menu), the left and right
 * side panels, and the player itself.
 */
public interface PlaybackNavigatorContract {
    boolean isMenuOpened();

    void openMenu();

    void closeMenu();

    boolean isLeftPanelOpened();

    void openLeftPanel();

    void closeLeftPanel();

    boolean isRightPanelOpened();

    void openRightPanel();

    void closeRightPanel();

    /**
     * Closes every panel so that only the playing video shows.
     */
    void showPlayback();

    /**
     * Leaves the Kinozal or Mediateka screens for the TV player.
     */
    void openPlayer();
}
