package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.common.presenters;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Keeps the presenter's running requests and cancels them when it is destroyed.
 */
public class BasePresenter {
    private final CompositeDisposable disposables = new CompositeDisposable();

    public CompositeDisposable getDisposables() {
        return disposables;
    }

    public void onDestroy() {
        disposables.clear();
    }
}
