/*
 * Lookup table that turns a DevicesViewModel.State into a switch case number by indexing with the
 * state's ordinal: LOADING gives 1, ERROR 2 and SUCCESS 3. The array is sized to all states at
 * class load, so any state not set here reads 0.
 */
package com.lorranix.ngtv.ui.homemenu.devices;

/**
 * Maps {@link DevicesViewModel.State} ordinals to switch case indices.
 */
public final class DevicesViewModelStateMap {
  public static final int[] $SwitchMap$com$lorranix$ngtv$ui$homemenu$devices$DevicesViewModel$State = new int[DevicesViewModel.State.values().length];

  static {
    $SwitchMap$com$lorranix$ngtv$ui$homemenu$devices$DevicesViewModel$State[DevicesViewModel.State.LOADING.ordinal()] = 1;
    $SwitchMap$com$lorranix$ngtv$ui$homemenu$devices$DevicesViewModel$State[DevicesViewModel.State.ERROR.ordinal()] = 2;
    $SwitchMap$com$lorranix$ngtv$ui$homemenu$devices$DevicesViewModel$State[DevicesViewModel.State.SUCCESS.ordinal()] = 3;
  }
}
