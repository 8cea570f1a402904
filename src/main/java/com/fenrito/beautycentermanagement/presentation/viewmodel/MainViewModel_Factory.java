/*
 * Builds MainViewModel objects for a Dagger graph from twenty-four use-case providers, one per
 * use-case type. The constructor, and the static create method that wraps it, only store the
 * providers, so no use case is resolved until get is called. Each get call asks every provider for
 * a value in declaration order and passes the results to newInstance. newInstance calls the
 * MainViewModel constructor with them in the same positional order. Apart from the providers the
 * factory holds no state, so one factory can serve any number of get calls, each returning a
 * separate view model.
 */
package com.fenrito.beautycentermanagement.presentation.viewmodel;

import com.fenrito.beautycentermanagement.domain.usecase.AmministratoreUseCase;
import com.fenrito.beautycentermanagement.domain.usecase.AppuntamentiUseCase;
import com.fenrito.beautycentermanagement.domain.usecase.BuoniUseCase;
import com.fenrito.beautycentermanagement.domain.usecase.CabineUseCase;
import com.fenrito.beautycentermanagement.domain.usecase.ClientiUseCase;
import com.fenrito.beautycentermanagement.domain.usecase.ComunicazioniUseCase;
import com.fenrito.beautycentermanagement.domain.usecase.DipendentiUseCase;
import com.fenrito.beautycentermanagement.domain.usecase.FattureUseCase;
import com.fenrito.beautycentermanagement.domain.usecase.FidelityUseCase;
import com.fenrito.beautycentermanagement.domain.usecase.FornitoriUseCase;
import com.fenrito.beautycentermanagement.domain.usecase.InformazioniUseCase;
import com.fenrito.beautycentermanagement.domain.usecase.LavoriUseCase;
import com.fenrito.beautycentermanagement.domain.usecase.NegoziUseCase;
import com.fenrito.beautycentermanagement.domain.usecase.NotificheUseCase;
import com.fenrito.beautycentermanagement.domain.usecase.PremiUseCase;
import com.fenrito.beautycentermanagement.domain.usecase.PreventiviUseCase;
import com.fenrito.beautycentermanagement.domain.usecase.ProdottiUseCase;
import com.fenrito.beautycentermanagement.domain.usecase.PromemorieUseCase;
import com.fenrito.beautycentermanagement.domain.usecase.PromozioniUseCase;
import com.fenrito.beautycentermanagement.domain.usecase.SchedeClientiUseCase;
import com.fenrito.beautycentermanagement.domain.usecase.SchedeMorfologicheUseCase;
import com.fenrito.beautycentermanagement.domain.usecase.SpeseUseCase;
import com.fenrito.beautycentermanagement.domain.usecase.TrattamentiUseCase;
import com.fenrito.beautycentermanagement.domain.usecase.TurniUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Implementing Dagger's Factory lets the graph use this class as a Provider of MainViewModel.
 * Holding Provider references instead of use-case objects delays the creation of every dependency
 * until a view model is actually requested.
 */
public final class MainViewModel_Factory implements Factory<MainViewModel> {
  /**
   * Each of the twenty-four fields below is final and set exactly once, in the constructor. Their
   * order mirrors the parameter order of the constructor, create, newInstance and the
   * MainViewModel constructor.
   */
  private final Provider<AmministratoreUseCase> amministratoreUseCaseProvider;

  private final Provider<ClientiUseCase> clientiUseCaseProvider;

  private final Provider<FidelityUseCase> fidelityUseCaseProvider;

  private final Provider<PremiUseCase> premiUseCaseProvider;

  private final Provider<LavoriUseCase> lavoriUseCaseProvider;

  private final Provider<AppuntamentiUseCase> appuntamentiUseCaseProvider;

  private final Provider<PromemorieUseCase> promemorieUseCaseProvider;

  private final Provider<FattureUseCase> fattureUseCaseProvider;

  private final Provider<TrattamentiUseCase> trattamentiUseCaseProvider;

  private final Provider<PreventiviUseCase> preventiviUseCaseProvider;

  private final Provider<PromozioniUseCase> promozioniUseCaseProvider;

  private final Provider<ProdottiUseCase> prodottiUseCaseProvider;

  private final Provider<DipendentiUseCase> dipendentiUseCaseProvider;

  private final Provider<TurniUseCase> turniUseCaseProvider;

  private final Provider<BuoniUseCase> buoniUseCaseProvider;

  private final Provider<NotificheUseCase> notificheUseCaseProvider;

  private final Provider<ComunicazioniUseCase> comunicazioniUseCaseProvider;

  private final Provider<SchedeMorfologicheUseCase> schedeMorfologicheUseCaseProvider;

  private final Provider<SchedeClientiUseCase> schedeClientiUseCaseProvider;

  private final Provider<SpeseUseCase> speseUseCaseProvider;

  private final Provider<FornitoriUseCase> fornitoriUseCaseProvider;

  private final Provider<NegoziUseCase> negoziUseCaseProvider;

  private final Provider<InformazioniUseCase> informazioniUseCaseProvider;

  private final Provider<CabineUseCase> cabineUseCaseProvider;

  /**
   * Keeps the providers exactly as given, with no checks. A null provider is accepted here and
   * only fails, with a NullPointerException, when get calls it.
   */
  public MainViewModel_Factory(
      Provider<AmministratoreUseCase> amministratoreUseCaseProvider,
      Provider<ClientiUseCase> clientiUseCaseProvider,
      Provider<FidelityUseCase> fidelityUseCaseProvider,
      Provider<PremiUseCase> premiUseCaseProvider,
      Provider<LavoriUseCase> lavoriUseCaseProvider,
      Provider<AppuntamentiUseCase> appuntamentiUseCaseProvider,
      Provider<PromemorieUseCase> promemorieUseCaseProvider,
      Provider<FattureUseCase> fattureUseCaseProvider,
      Provider<TrattamentiUseCase> trattamentiUseCaseProvider,
      Provider<PreventiviUseCase> preventiviUseCaseProvider,
      Provider<PromozioniUseCase> promozioniUseCaseProvider,
      Provider<ProdottiUseCase> prodottiUseCaseProvider,
      Provider<DipendentiUseCase> dipendentiUseCaseProvider,
      Provider<TurniUseCase> turniUseCaseProvider,
      Provider<BuoniUseCase> buoniUseCaseProvider,
      Provider<NotificheUseCase> notificheUseCaseProvider,
      Provider<ComunicazioniUseCase> comunicazioniUseCaseProvider,
      Provider<SchedeMorfologicheUseCase> schedeMorfologicheUseCaseProvider,
      Provider<SchedeClientiUseCase> schedeClientiUseCaseProvider,
      Provider<SpeseUseCase> speseUseCaseProvider,
      Provider<FornitoriUseCase> fornitoriUseCaseProvider,
      Provider<NegoziUseCase> negoziUseCaseProvider,
      Provider<InformazioniUseCase> informazioniUseCaseProvider,
      Provider<CabineUseCase> cabineUseCaseProvider) {
    // These are plain assignments only. No provider is invoked during construction, so building
    // the factory creates no use case and has no side effects on any of them.
    this.amministratoreUseCaseProvider = amministratoreUseCaseProvider;
    this.clientiUseCaseProvider = clientiUseCaseProvider;
    this.fidelityUseCaseProvider = fidelityUseCaseProvider;
    this.premiUseCaseProvider = premiUseCaseProvider;
    this.lavoriUseCaseProvider = lavoriUseCaseProvider;
    this.appuntamentiUseCaseProvider = appuntamentiUseCaseProvider;
    this.promemorieUseCaseProvider = promemorieUseCaseProvider;
    this.fattureUseCaseProvider = fattureUseCaseProvider;
    this.trattamentiUseCaseProvider = trattamentiUseCaseProvider;
    this.preventiviUseCaseProvider = preventiviUseCaseProvider;
    this.promozioniUseCaseProvider = promozioniUseCaseProvider;
    this.prodottiUseCaseProvider = prodottiUseCaseProvider;
    this.dipendentiUseCaseProvider = dipendentiUseCaseProvider;
    this.turniUseCaseProvider = turniUseCaseProvider;
    this.buoniUseCaseProvider = buoniUseCaseProvider;
    this.notificheUseCaseProvider = notificheUseCaseProvider;
    this.comunicazioniUseCaseProvider = comunicazioniUseCaseProvider;
    this.schedeMorfologicheUseCaseProvider = schedeMorfologicheUseCaseProvider;
    this.schedeClientiUseCaseProvider = schedeClientiUseCaseProvider;
    this.speseUseCaseProvider = speseUseCaseProvider;
    this.fornitoriUseCaseProvider = fornitoriUseCaseProvider;
    this.negoziUseCaseProvider = negoziUseCaseProvider;
    this.informazioniUseCaseProvider = informazioniUseCaseProvider;
    this.cabineUseCaseProvider = cabineUseCaseProvider;
  }

  /**
   * Runs each time the graph needs a MainViewModel. Every call returns a newly constructed object,
   * because newInstance always uses new and nothing is cached here.
   */
  @Override
  public MainViewModel get() {
    // Java evaluates these arguments left to right, so the providers are queried in exactly this
    // order, from amministratoreUseCaseProvider to cabineUseCaseProvider. If one throws, the rest
    // are skipped and no view model is built. For example, if turniUseCaseProvider throws,
    // buoniUseCaseProvider through cabineUseCaseProvider are never called. Whether two get calls
    // share a use-case object depends on how each provider is bound, not on this code.
    return newInstance(amministratoreUseCaseProvider.get(), clientiUseCaseProvider.get(), fidelityUseCaseProvider.get(), premiUseCaseProvider.get(), lavoriUseCaseProvider.get(), appuntamentiUseCaseProvider.get(), promemorieUseCaseProvider.get(), fattureUseCaseProvider.get(), trattamentiUseCaseProvider.get(), preventiviUseCaseProvider.get(), promozioniUseCaseProvider.get(), prodottiUseCaseProvider.get(), dipendentiUseCaseProvider.get(), turniUseCaseProvider.get(), buoniUseCaseProvider.get(), notificheUseCaseProvider.get(), comunicazioniUseCaseProvider.get(), schedeMorfologicheUseCaseProvider.get(), schedeClientiUseCaseProvider.get(), speseUseCaseProvider.get(), fornitoriUseCaseProvider.get(), negoziUseCaseProvider.get(), informazioniUseCaseProvider.get(), cabineUseCaseProvider.get());
  }

  /**
   * Static entry point that does nothing beyond calling the constructor with the same arguments in
   * the same order.
   */
  public static MainViewModel_Factory create(
      Provider<AmministratoreUseCase> amministratoreUseCaseProvider,
      Provider<ClientiUseCase> clientiUseCaseProvider,
      Provider<FidelityUseCase> fidelityUseCaseProvider,
      Provider<PremiUseCase> premiUseCaseProvider,
      Provider<LavoriUseCase> lavoriUseCaseProvider,
      Provider<AppuntamentiUseCase> appuntamentiUseCaseProvider,
      Provider<PromemorieUseCase> promemorieUseCaseProvider,
      Provider<FattureUseCase> fattureUseCaseProvider,
      Provider<TrattamentiUseCase> trattamentiUseCaseProvider,
      Provider<PreventiviUseCase> preventiviUseCaseProvider,
      Provider<PromozioniUseCase> promozioniUseCaseProvider,
      Provider<ProdottiUseCase> prodottiUseCaseProvider,
      Provider<DipendentiUseCase> dipendentiUseCaseProvider,
      Provider<TurniUseCase> turniUseCaseProvider,
      Provider<BuoniUseCase> buoniUseCaseProvider,
      Provider<NotificheUseCase> notificheUseCaseProvider,
      Provider<ComunicazioniUseCase> comunicazioniUseCaseProvider,
      Provider<SchedeMorfologicheUseCase> schedeMorfologicheUseCaseProvider,
      Provider<SchedeClientiUseCase> schedeClientiUseCaseProvider,
      Provider<SpeseUseCase> speseUseCaseProvider,
      Provider<FornitoriUseCase> fornitoriUseCaseProvider,
      Provider<NegoziUseCase> negoziUseCaseProvider,
      Provider<InformazioniUseCase> informazioniUseCaseProvider,
      Provider<CabineUseCase> cabineUseCaseProvider) {
    // The arguments pass straight through in parameter order. Every parameter has a distinct
    // Provider type, so passing them in the wrong order fails to compile rather than quietly
    // wiring the wrong use case into a slot.
    return new MainViewModel_Factory(amministratoreUseCaseProvider, clientiUseCaseProvider, fidelityUseCaseProvider, premiUseCaseProvider, lavoriUseCaseProvider, appuntamentiUseCaseProvider, promemorieUseCaseProvider, fattureUseCaseProvider, trattamentiUseCaseProvider, preventiviUseCaseProvider, promozioniUseCaseProvider, prodottiUseCaseProvider, dipendentiUseCaseProvider, turniUseCaseProvider, buoniUseCaseProvider, notificheUseCaseProvider, comunicazioniUseCaseProvider, schedeMorfologicheUseCaseProvider, schedeClientiUseCaseProvider, speseUseCaseProvider, fornitoriUseCaseProvider, negoziUseCaseProvider, informazioniUseCaseProvider, cabineUseCaseProvider);
  }

  /**
   * Builds a MainViewModel from use cases that are already resolved, with no providers involved.
   * get goes through this method too, so both paths share a single construction point.
   */
  public static MainViewModel newInstance(AmministratoreUseCase amministratoreUseCase,
      ClientiUseCase clientiUseCase, FidelityUseCase fidelityUseCase, PremiUseCase premiUseCase,
      LavoriUseCase lavoriUseCase, AppuntamentiUseCase appuntamentiUseCase,
      PromemorieUseCase promemorieUseCase, FattureUseCase fattureUseCase,
      TrattamentiUseCase trattamentiUseCase, PreventiviUseCase preventiviUseCase,
      PromozioniUseCase promozioniUseCase, ProdottiUseCase prodottiUseCase,
      DipendentiUseCase dipendentiUseCase, TurniUseCase turniUseCase, BuoniUseCase buoniUseCase,
      NotificheUseCase notificheUseCase, ComunicazioniUseCase comunicazioniUseCase,
      SchedeMorfologicheUseCase schedeMorfologicheUseCase,
      SchedeClientiUseCase schedeClientiUseCase, SpeseUseCase speseUseCase,
      FornitoriUseCase fornitoriUseCase, NegoziUseCase negoziUseCase,
      InformazioniUseCase informazioniUseCase, CabineUseCase cabineUseCase) {
    // The parameters map one to one, by position, onto the MainViewModel constructor. Adding,
    // removing or reordering a dependency there needs the same change here, in get, create, the
    // constructor and the field list, or the code will not compile.
    return new MainViewModel(amministratoreUseCase, clientiUseCase, fidelityUseCase, premiUseCase, lavoriUseCase, appuntamentiUseCase, promemorieUseCase, fattureUseCase, trattamentiUseCase, preventiviUseCase, promozioniUseCase, prodottiUseCase, dipendentiUseCase, turniUseCase, buoniUseCase, notificheUseCase, comunicazioniUseCase, schedeMorfologicheUseCase, schedeClientiUseCase, speseUseCase, fornitoriUseCase, negoziUseCase, informazioniUseCase, cabineUseCase);
  }
}
