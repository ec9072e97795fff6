package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.common.presenters.di;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

/**
 * The scope of a screen's component (Dagger has a component that depends on the @Singleton
 * AppComponent carry a scope of its own).
 */
@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface PerActivity {
}
