package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.common.presenters.di;

import android.content.Context;

import dagger.Module;
import dagger.Provides;

/**
 * Gives a screen's component the screen's context.
 */
@Module
public class ActivityModule {
    private final Context context;

    public ActivityModule(Context context) {
        this.context = context;
    }

    @Provides
    Context provideContext() {
        return context;
    }
}
