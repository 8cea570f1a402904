/*
 * Tells Hilt which concrete repository class to hand out whenever code asks for one of the
 * repository interfaces imported above. Each abstract @Binds method maps one interface, its return
 * type, to one implementation, its parameter type. Dagger generates the wiring at compile time, so
 * none of these methods is ever called at run time. Adding a repository means importing its
 * interface and implementation and adding one more binding of the same shape.
 */
package com.fenrito.beautycentermanagement.di

import com.fenrito.beautycentermanagement.data.repository.AmministratoreRepository
import com.fenrito.beautycentermanagement.data.repository.AmministratoreRepositoryImpl
import com.fenrito.beautycentermanagement.data.repository.AppuntamentiRepository
import com.fenrito.beautycentermanagement.data.repository.AppuntamentiRepositoryImpl
import com.fenrito.beautycentermanagement.data.repository.BuoniRepository
import com.fenrito.beautycentermanagement.data.repository.BuoniRepositoryImpl
import com.fenrito.beautycentermanagement.data.repository.CabineRepository
import com.fenrito.beautycentermanagement.data.repository.CabineRepositoryImpl
import com.fenrito.beautycentermanagement.data.repository.ClientiRepository
import com.fenrito.beautycentermanagement.data.repository.ClientiRepositoryImpl
import com.fenrito.beautycentermanagement.data.repository.ComunicazioniRepository
import com.fenrito.beautycentermanagement.data.repository.ComunicazioniRepositoryImpl
import com.fenrito.beautycentermanagement.data.repository.DipendentiRepository
import com.fenrito.beautycentermanagement.data.repository.DipendentiRepositoryImpl
import com.fenrito.beautycentermanagement.data.repository.FattureRepository
import com.fenrito.beautycentermanagement.data.repository.FattureRepositoryImpl
import com.fenrito.beautycentermanagement.data.repository.FidelityRepository
import com.fenrito.beautycentermanagement.data.repository.FidelityRepositoryImpl
import com.fenrito.beautycentermanagement.data.repository.FornitoriRepository
import com.fenrito.beautycentermanagement.data.repository.FornitoriRepositoryImpl
import com.fenrito.beautycentermanagement.data.repository.InformazioniRepository
import com.fenrito.beautycentermanagement.data.repository.InformazioniRepositoryImpl
import com.fenrito.beautycentermanagement.data.repository.LavoriRepository
import com.fenrito.beautycentermanagement.data.repository.LavoriRepositoryImpl
import com.fenrito.beautycentermanagement.data.repository.NegoziRepository
import com.fenrito.beautycentermanagement.data.repository.NegoziRepositoryImpl
import com.fenrito.beautycentermanagement.data.repository.NotificheRepository
import com.fenrito.beautycentermanagement.data.repository.NotificheRepositoryImpl
import com.fenrito.beautycentermanagement.data.repository.PremiRepository
import com.fenrito.beautycentermanagement.data.repository.PremiRepositoryImpl
import com.fenrito.beautycentermanagement.data.repository.PreventiviRepository
import com.fenrito.beautycentermanagement.data.repository.PreventiviRepositoryImpl
import com.fenrito.beautycentermanagement.data.repository.ProdottiRepository
import com.fenrito.beautycentermanagement.data.repository.ProdottiRepositoryImpl
import com.fenrito.beautycentermanagement.data.repository.PromemorieRepository
import com.fenrito.beautycentermanagement.data.repository.PromemorieRepositoryImpl
import com.fenrito.beautycentermanagement.data.repository.PromozioniRepository
import com.fenrito.beautycentermanagement.data.repository.PromozioniRepositoryImpl
import com.fenrito.beautycentermanagement.data.repository.SchedeClientiRepository
import com.fenrito.beautycentermanagement.data.repository.SchedeClientiRepositoryImpl
import com.fenrito.beautycentermanagement.data.repository.SchedeMorfologicheRepository
import com.fenrito.beautycentermanagement.data.repository.SchedeMorfologicheRepositoryImpl
import com.fenrito.beautycentermanagement.data.repository.SpeseRepository
import com.fenrito.beautycentermanagement.data.repository.SpeseRepositoryImpl
import com.fenrito.beautycentermanagement.data.repository.TrattamentiRepository
import com.fenrito.beautycentermanagement.data.repository.TrattamentiRepositoryImpl
import com.fenrito.beautycentermanagement.data.repository.TurniRepository
import com.fenrito.beautycentermanagement.data.repository.TurniRepositoryImpl

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
abstract class AppModule {

    @Binds
    abstract fun provideAmministratore(amministratoreRepositoryImpl: AmministratoreRepositoryImpl): AmministratoreRepository

    @Binds
    abstract fun provideAppuntamenti(appuntamentiRepositoryImpl: AppuntamentiRepositoryImpl): AppuntamentiRepository

    @Binds
    abstract fun provideBuoni(buoniRepositoryImpl: BuoniRepositoryImpl): BuoniRepository

    @Binds
    abstract fun provideCabine(cabineRepositoryImpl: CabineRepositoryImpl): CabineRepository

    @Binds
    abstract fun provideClienti(clientiRepositoryImpl: ClientiRepositoryImpl): ClientiRepository

    @Binds
    abstract fun provideComunicazioni(comunicazioniRepositoryImpl: ComunicazioniRepositoryImpl): ComunicazioniRepository

    @Binds
    abstract fun provideDipendenti(dipendentiRepositoryImpl: DipendentiRepositoryImpl): DipendentiRepository

    @Binds
    abstract fun provideFatture(fattureRepositoryImpl: FattureRepositoryImpl): FattureRepository

    @Binds
    abstract fun provideFidelity(fidelityRepositoryImpl: FidelityRepositoryImpl): FidelityRepository

    @Binds
    abstract fun provideFornitori(fornitoriRepositoryImpl: FornitoriRepositoryImpl): FornitoriRepository

    @Binds
    abstract fun provideInformazioni(informazioniRepositoryImpl: InformazioniRepositoryImpl): InformazioniRepository

    @Binds
    abstract fun provideLavori(lavoriRepositoryImpl: LavoriRepositoryImpl): LavoriRepository

    @Binds
    abstract fun provideNegozi(negoziRepositoryImpl: NegoziRepositoryImpl): NegoziRepository

    @Binds
    abstract fun provideNotifiche(notificheRepositoryImpl: NotificheRepositoryImpl): NotificheRepository

    @Binds
    abstract fun providePremi(premiRepositoryImpl: PremiRepositoryImpl): PremiRepository

    @Binds
    abstract fun providePreventivi(preventiviRepositoryImpl: PreventiviRepositoryImpl): PreventiviRepository

    @Binds
    abstract fun provideProdotti(prodottiRepositoryImpl: ProdottiRepositoryImpl): ProdottiRepository

    @Binds
    abstract fun providePromemorie(promemorieRepositoryImpl: PromemorieRepositoryImpl): PromemorieRepository

    @Binds
    abstract fun providePromozioni(promozioniRepositoryImpl: PromozioniRepositoryImpl): PromozioniRepository

    /**
     * Binding the same interface twice in one component is a duplicate-binding compile error, so
     * each of the 24 repository interfaces appears here exactly once.
     */
    @Binds
    abstract fun provideSchedeClienti(schedeClientiRepositoryImpl: SchedeClientiRepositoryImpl): SchedeClientiRepository

    @Binds
    abstract fun provideSchedeMorfologiche(schedeMorfologicheRepositoryImpl: SchedeMorfologicheRepositoryImpl): SchedeMorfologicheRepository

    @Binds
    abstract fun provideSpese(speseRepositoryImpl: SpeseRepositoryImpl): SpeseRepository

    @Binds
    abstract fun provideTrattamenti(trattamentiRepositoryImpl: TrattamentiRepositoryImpl): TrattamentiRepository

    /**
     * The parameter type must be a subtype of the return type. Dagger rejects the binding at
     * compile time otherwise, so a mismatched pair fails the build rather than the app.
     */
    @Binds
    abstract fun provideTurni(turniRepositoryImpl: TurniRepositoryImpl): TurniRepository

}
