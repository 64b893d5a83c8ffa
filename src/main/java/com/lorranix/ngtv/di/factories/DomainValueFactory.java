/*
 * Builds a B2CSessionManager by handing the PreferenceStore from its provider to
 * AppModule.provideB2CSessionManager. Each get() runs createValue, which reads the provider and
 * calls the module again.
 */
package com.lorranix.ngtv.di.factories;

import com.lorranix.common.persistence.PreferenceStore;
import com.lorranix.omegatvb2c.domain.session.B2CSessionManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DomainValueFactory implements Factory {
   private final AppModule module;
   private final Provider<PreferenceStore> commonValueProvider;
   public DomainValueFactory(AppModule module, Provider<PreferenceStore> commonValueProvider) {
      this.module = module;
      this.commonValueProvider = commonValueProvider;
   }
   public B2CSessionManager createValue() {
      return provideValue(this.module, this.commonValueProvider.get());
   }
   public static DomainValueFactory create(AppModule module, Provider<PreferenceStore> commonValueProvider) {
      return new DomainValueFactory(module, commonValueProvider);
   }
   /**
    * If the module returns null, Preconditions.checkNotNull throws NullPointerException with this
    * message, so a null value is never handed out.
    */
   public static B2CSessionManager provideValue(AppModule instance, PreferenceStore commonValue) {
      return Preconditions.checkNotNull(instance.provideB2CSessionManager(commonValue), "Cannot return null from a non-@Nullable @Provides method");
   }
   /**
    * Typed as Object because Factory is implemented raw; the runtime value is a B2CSessionManager.
    */
   @Override
   public Object get() {
      return this.createValue();
   }
}
