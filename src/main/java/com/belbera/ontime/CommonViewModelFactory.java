/*
 * A factory that builds CommonViewModel with its no-argument constructor and passes any other
 * ViewModel class to the default factory.
 */
package com.belbera.ontime;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public class CommonViewModelFactory extends ViewModelProvider.NewInstanceFactory {

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // The unchecked cast is sound because this branch runs only when the class asked for is
        // CommonViewModel itself.
        if (modelClass == CommonViewModel.class) {
            return (T) new CommonViewModel();
        } else {
            return super.create(modelClass);
        }
    }
}
