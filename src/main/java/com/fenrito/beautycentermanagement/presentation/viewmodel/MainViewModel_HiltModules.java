/*
 * Registers MainViewModel with Hilt. BindsModule puts it into a string-keyed ViewModel map under
 * its fully qualified class name, and KeyModule adds that same name to a set of strings.
 */
package com.fenrito.beautycentermanagement.presentation.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class MainViewModel_HiltModules {
  private MainViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.fenrito.beautycentermanagement.presentation.viewmodel.MainViewModel")
    public abstract ViewModel binds(MainViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Matches the StringKey on binds, so the key set and the map name the same view model.
      return "com.fenrito.beautycentermanagement.presentation.viewmodel.MainViewModel";
    }
  }
}
