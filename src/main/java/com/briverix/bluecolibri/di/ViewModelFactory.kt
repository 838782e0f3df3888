/*
 * Supplies ViewModels through Dagger. The module puts each ViewModel into a map keyed by its
 * class, and create looks up the requested class and calls get on its entry.
 */
package com.briverix.bluecolibri.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import viewmodel.CompanySelectorViewModel
import dagger.Binds
import dagger.MapKey
import dagger.multibindings.IntoMap
import javax.inject.Inject
import kotlin.reflect.KClass
import r7.a_2

class ViewModelFactory @Inject
constructor(
    private val viewModels: Map<Class<out ViewModel>, @JvmSuppressWildcards a_2<ViewModel>>
) : ViewModelProvider.Factory{

    // The cast holds because each entry is stored under its own class.
    @Suppress("UNCHECKED_CAST")
    override fun <T: ViewModel> create(modelClass: Class<T>): T =
        viewModels[modelClass]?.get() as T

    // Runtime retention and MapKey let Dagger use this KClass as the map key.
    @Target(AnnotationTarget.FUNCTION)
    @Retention(AnnotationRetention.RUNTIME)
    @MapKey
    internal annotation class ViewModelKey(val value: KClass<out ViewModel>)

    @dagger.Module
    internal abstract class ViewModelModule {

        /**
         * Each new ViewModel needs its own binding like this one, or create finds no entry for it.
         */
        @Binds
        @IntoMap
        @ViewModelKey(CompanySelectorViewModel::class)
        internal abstract fun companySelectorViewModel(companySelectorViewModel: CompanySelectorViewModel): ViewModel

        @Binds
        internal abstract fun bindViewModelFactory(factory: ViewModelFactory): ViewModelProvider.Factory
    }
}
