/*
 * Passes settings calls straight through to the SettingsRepository given at construction: observe
 * methods return its Observables unchanged and setters write through without checks. getAuthType
 * strips text from the stored value, and resetSettings clears five flags and then announces the
 * reset through EventHelper.
 */
package com.lorranix.ngtv.domain.interactors;

import com.lorranix.ngtv.domain.helpers.EventHelper;
import com.lorranix.ngtv.ui.homemenu.settings.SettingsContract;

import io.reactivex.Observable;

public class SettingsInteractor implements SettingsContract.SettingsInteractor {
    private final SettingsContract.SettingsRepository settings;

    public SettingsInteractor(SettingsContract.SettingsRepository settings) {
        this.settings = settings;
    }

    @Override
    public Observable<Boolean> observeFlagOne() {
        return settings.observeFlagOne();
    }

    @Override
    public Observable<Boolean> observeFlagTwo() {
        return settings.observeFlagTwo();
    }

    @Override
    public void setFlagOne(boolean state) {
        settings.setFlagOne(state);
    }

    @Override
    public Observable<Boolean> observeFlagThree() {
        return settings.observeFlagThree();
    }

    @Override
    public void setFlagThree(boolean state) {
        settings.setFlagThree(state);
    }

    @Override
    public Observable<Boolean> observeFlagFour() {
        return settings.observeFlagFour();
    }

    @Override
    public void setFlagFour(boolean state) {
        settings.setFlagFour(state);
    }

    @Override
    public void setFlagFive(boolean state) {
        settings.setFlagFive(state);
    }

    @Override
    public Observable<Boolean> observeFlagFive() {
        return settings.observeFlagFive();
    }

    @Override
    public void setFlagSix(boolean state) {
        settings.setFlagSix(state);
    }

    @Override
    public Observable<Boolean> observeFlagSix() {
        return settings.observeFlagSix();
    }

    @Override
    public void setFlagSeven(boolean state) {
        settings.setFlagSeven(state);
    }

    @Override
    public String getAuthType() {
        // Every occurrence of AuthByIP is removed, so XAuthByIP becomes X; a null value from the
        // repository throws NullPointerException here.
        return settings.getAuthType().replace("AuthByIP", "");
    }

    @Override
    public String getServerAddress(){
        return settings.getServerAddress();
    }

    @Override
    public void resetSettings() {
        // Flags one, three, four, seven and five are set to false in that order; flags two and six
        // keep their values, and flag two has no setter here.
        setFlagOne(false);
        setFlagThree(false);
        setFlagFour(false);
        setFlagSeven(false);
        setFlagFive(false);
        // Raised only after all five writes have been issued.
        EventHelper.handleEvent("RESET_SETTINGS");
    }
}
