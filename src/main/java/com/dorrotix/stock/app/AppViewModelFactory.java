/*
 * Keeps one shared ViewModel factory for the process. The first getInstance call builds it with
 * the given Application and the repository from Injection.provideDemoRepository.
 */
package com.dorrotix.stock.app;

import android.annotation.SuppressLint;
import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.dorrotix.stock.data.StockRepository;

/**
 * describe ViewModel 工厂
 */

public class AppViewModelFactory extends ViewModelProvider.NewInstanceFactory {

    /**
     * The static field keeps an Application reference alive for the life of the process, and this
     * annotation suppresses the lint warning about that.
     */
    @SuppressLint("StaticFieldLeak")
    private static volatile AppViewModelFactory INSTANCE;
    private final Application mApplication;
    private final StockRepository mRepository;

    public static AppViewModelFactory getInstance(Application application) {

        // Double-checked locking on a volatile field: the first null check skips the lock on the
        // common path, and the second stops two threads from both building a factory.
        if (INSTANCE == null) {
            synchronized (AppViewModelFactory.class) {
                if (INSTANCE == null) {
                    // The Application passed to this first call is kept; arguments passed to later
                    // calls are ignored.
                    INSTANCE = new AppViewModelFactory(application, Injection.provideDemoRepository());
                }
            }
        }

        return INSTANCE;
    }

    @VisibleForTesting
    public static void destroyInstance() {
        // The next getInstance builds a new factory. The new factory gets the same repository
        // unless StockRepository.destroyInstance has also been called.
        INSTANCE = null;
    }


    private AppViewModelFactory(Application application, StockRepository repository) {
        this.mApplication = application;
        this.mRepository = repository;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        throw new IllegalArgumentException("Unknown ViewModel class: " + modelClass.getName());
    }
}
