/*
 * A ViewModel outlives configuration changes, so this LiveData keeps its value across rotation. It
 * holds no value until a caller sets one.
 */
package cn.com.jalnenor.azdome.model.bean.hi;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Holds the camera's current on/off state (audio or recording) for the live screens to observe.
 */
public class HiViewModel extends ViewModel {
    private final MutableLiveData<Boolean> current = new MutableLiveData<>();

    public MutableLiveData<Boolean> getCurrent() {
        return current;
    }
}
