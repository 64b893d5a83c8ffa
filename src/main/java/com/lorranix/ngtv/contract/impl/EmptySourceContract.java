/*
 * Implements SourceContract.Interactor and adds no members of its own.
 */
package com.lorranix.ngtv.contract.impl;

import com.lorranix.ngtv.contracts.SourceContract;

public class EmptySourceContract implements SourceContract.Interactor {

}
