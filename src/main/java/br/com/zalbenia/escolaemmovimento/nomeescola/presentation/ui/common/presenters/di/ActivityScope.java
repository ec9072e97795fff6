package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.common.presenters.di;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

/**
 * The lifetime of a screen's component, which depends on the app's singleton component.
 */
@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface ActivityScope {
}
